// Stand-in for Fabric API's client play networking: payloads to and from the local server.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class ClientPlayNetworking {

    public static void registerGlobalReceiver(ResourceLocation id, PlayChannelHandler handler) {
        LocalConnection.CLIENT_RECEIVERS.put(id, handler);
    }

    /**
     * The server handles the payload on its next tick, as the local player's; dropped when not
     * connected or when the server has no receiver for the id.
     */
    public static void send(ResourceLocation id, FriendlyByteBuf buf) {
        ServerPlayer player = LocalConnection.player;
        ServerPlayNetworking.PlayChannelHandler handler = LocalConnection.SERVER_RECEIVERS.get(id);
        // Dropped silently when not joined, where Fabric API throws IllegalStateException.
        if (player != null && handler != null) {
            player.server.execute(() -> handler.receive(player.server, player, buf));
        }
    }

    public interface PlayChannelHandler {
        void receive(Minecraft client, FriendlyByteBuf buf);
    }
}
