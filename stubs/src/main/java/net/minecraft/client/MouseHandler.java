// Stand-in for Minecraft's MouseHandler: the cursor, buttons down (GLFW, 1 right), PRESS events.
package net.minecraft.client;

import java.util.HashSet;
import java.util.Set;
import java.util.function.IntConsumer;

import net.fabricmc.fabric.api.event.Event;

public class MouseHandler {

    public static final Event<IntConsumer> PRESS = new Event<>(listeners -> button -> listeners.forEach(listener -> listener.accept(button)));

    private final Set<Integer> down = new HashSet<>();
    /**
     * Never set here, so the cursor always reads as 0, 0, unlike the game, which tracks it.
     */
    private double xpos;
    private double ypos;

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

    public double xpos() {
        return this.xpos;
    }

    public double ypos() {
        return this.ypos;
    }
}
