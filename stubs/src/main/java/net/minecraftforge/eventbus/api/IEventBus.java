// Stand-in for Forge's event bus: listeners by event type, posted in registration order.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public interface IEventBus {

    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);

    /**
     * Forge's post returns whether the event was cancelled and orders listeners by priority; this
     * stub returns nothing and keeps plain registration order.
     */
    void post(Event event);

    static IEventBus create() {
        return new IEventBus() {
            private final List<Object[]> listeners = new ArrayList<>();

            @Override
            public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
                this.listeners.add(new Object[]{type, listener});
            }

            @Override
            @SuppressWarnings("unchecked")
            public void post(Event event) {
                for (Object[] listener : List.copyOf(this.listeners)) {
                    if (((Class<?>) listener[0]).isInstance(event)) {
                        ((Consumer<Event>) listener[1]).accept(event);
                    }
                }
            }
        };
    }
}
