// Stand-in for Fabric API's server play networking: payloads to and from the players' clients.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public class ServerPlayNetworking {

    public static void registerGlobalReceiver(ResourceLocation id, PlayChannelHandler handler) {
        LocalConnection.SERVER_RECEIVERS.put(id, handler);
    }

    /**
     * Only the local player has a client in this process; the client drops ids it has no
     * receiver for.
     */
    public static void send(ServerPlayer player, ResourceLocation id, FriendlyByteBuf buf) {
        ClientPlayNetworking.PlayChannelHandler handler = LocalConnection.CLIENT_RECEIVERS.get(id);
        if (player == LocalConnection.player && handler != null) {
            handler.receive(Minecraft.getInstance(), buf);
        }
    }

    public interface PlayChannelHandler {
        void receive(MinecraftServer server, ServerPlayer player, FriendlyByteBuf buf);
    }
}
