// Stand-in for Minecraft's MouseHandler: which buttons (GLFW numbers, 1 right) are down; a press goes to PRESS's listeners.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.event.Event;

public class MouseHandler {

    public static final Event<IntConsumer> PRESS = new Event<>(listeners -> button -> listeners.forEach(listener -> listener.accept(button)));

    private final Set<Integer> down = new HashSet<>();

    public void onPress(int button, boolean pressed) {
        if (!pressed) {
            this.down.remove(button);
        } else if (this.down.add(button)) {
            PRESS.invoker().accept(button);
        }
    }

    public boolean isButtonDown(int button) {
        return this.down.contains(button);
    }
}
