// Stand-in for Blaze3D's Window: the game window's size in pixels.
package com.mojang.blaze3d.platform;

public class Window {

    /**
     * A fixed 854 by 480. The game's window reports its real size.
     */
    private final int width = 854;
    private final int height = 480;

    public int getWidth() {
        return this.width;
    }

    public int getHeight() {
        return this.height;
    }
}
