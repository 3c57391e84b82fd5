// Stand-in for Fabric API's world render events: LAST runs once a frame, after the world is drawn.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.fabricmc.fabric.api.event.Event;

public class WorldRenderEvents {

    public static final Event<Last> LAST = new Event<>(listeners -> context -> listeners.forEach(listener -> listener.onLast(context)));

    public interface Last {
        void onLast(WorldRenderContext context);
    }
}
