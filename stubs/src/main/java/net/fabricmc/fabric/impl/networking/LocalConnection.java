// Stand-in for the connection of the game's one client to its integrated server: both sides in one process.
package net.fabricmc.fabric.impl.networking;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

public class LocalConnection {

    public static final Map<ResourceLocation, ServerPlayNetworking.PlayChannelHandler> SERVER_RECEIVERS = new HashMap<>();
    public static final Map<ResourceLocation, ClientPlayNetworking.PlayChannelHandler> CLIENT_RECEIVERS = new HashMap<>();

    /**
     * The player the local client plays as; null before it joins.
     */
    public static ServerPlayer player;

    public static void connect(ServerPlayer player) {
        LocalConnection.player = player;
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(Minecraft.getInstance());
    }
}
