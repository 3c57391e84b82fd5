// Stand-in for Fabric API's client connection events.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public class ClientPlayConnectionEvents {

    public static final Event<Join> JOIN = new Event<>(listeners -> client -> listeners.forEach(listener -> listener.onPlayReady(client)));

    public interface Join {
        /**
         * Only the client here; Fabric API also passes the network handler and a packet sender.
         */
        void onPlayReady(Minecraft client);
    }
}
