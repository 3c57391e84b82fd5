package com.fenrofen.axiom;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

/**
 * Starts the Fabric mods once per test run; players join a new server as the local client.
 */
final class Game {

    static final Map<String, List<Object>> MODS = start();

    private static Map<String, List<Object>> start() {
        try {
            return FabricLoaderImpl.start();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server handles the client's hello in one tick.
     */
    static ServerPlayer join(boolean operator) {
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        if (operator) {
            server.getPlayerList().op(player);
        }
        server.getPlayerList().placeNewPlayer(player);
        server.tickServer();
        return player;
    }

    /**
     * Joining clears what the client was told.
     */
    static void reset() {
        join(false);
        ServerEvents.activeAxiomPlayers.clear();
        ServerEvents.failedPermissionPlayers.clear();
    }
}
