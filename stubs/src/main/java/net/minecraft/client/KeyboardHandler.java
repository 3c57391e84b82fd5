// Stand-in for Minecraft's KeyboardHandler: a key press (GLFW numbers, 256 Escape) goes to PRESS's listeners, a typed character (a code point) to CHAR's.
package net.minecraft.client;

import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.event.Event;

public class KeyboardHandler {

    public static final Event<IntConsumer> PRESS = new Event<>(listeners -> key -> listeners.forEach(listener -> listener.accept(key)));
    /** Typed characters, apart from key presses. */
    public static final Event<IntConsumer> CHAR = new Event<>(listeners -> codePoint -> listeners.forEach(listener -> listener.accept(codePoint)));

    public void keyPress(int key) {
        PRESS.invoker().accept(key);
    }

    /** The window's character callback. */
    public void charTyped(int codePoint) {
        CHAR.invoker().accept(codePoint);
    }
}
