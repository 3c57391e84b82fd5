// Stand-in for the Minecraft client: the one instance the game runs.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    // The video option "smooth lighting".
    public static boolean ambientOcclusion = true;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return this.renderBuffers;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return this.blockRenderer;
    }

    public static boolean useAmbientOcclusion() {
        return ambientOcclusion;
    }
}
