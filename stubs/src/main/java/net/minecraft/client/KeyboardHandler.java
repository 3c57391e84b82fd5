// Stand-in for Minecraft's KeyboardHandler: a key press (GLFW numbers, 256 Escape) goes to PRESS's listeners.
package net.minecraft.client;

import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.event.Event;

public class KeyboardHandler {

    public static final Event<IntConsumer> PRESS = new Event<>(listeners -> key -> listeners.forEach(listener -> listener.accept(key)));

    public void keyPress(int key) {
        PRESS.invoker().accept(key);
    }
}
