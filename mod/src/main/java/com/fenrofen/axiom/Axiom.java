package com.fenrofen.axiom;

import com.fenrofen.axiom.configuration.Configuration;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.packets.AxiomServerboundHello;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.level.ServerPlayer;

/**
 * The main entrypoint: the server side of the handshake.
 */
public class Axiom implements ModInitializer {

    /**
     * The sections are static; the client fills them from the settings file at start.
     */
    public static final Configuration configuration = new Configuration();

    private static Axiom instance;

    public static Axiom getInstance() {
        return instance;
    }

    @Override
    public void onInitialize() {
        // Set only here, so getInstance returns null before Fabric initializes the mod.
        // ServerEvents relies on it during ticks.
        instance = this;
        ServerEvents.register();
        ServerPlayNetworking.registerGlobalReceiver(AxiomServerboundHello.ID, (server, player, buf) -> this.onHello(player));
    }

    /**
     * Axiom is for the server's operators.
     */
    public boolean hasPermission(ServerPlayer player) {
        return player.hasPermissions(2);
    }

    /**
     * A player without permission is remembered, so that gaining it later asks for a new
     * handshake.
     */
    private void onHello(ServerPlayer player) {
        // Permission is checked at hello time. After that, ServerEvents rechecks it every tick for
        // players in either set.
        if (this.hasPermission(player)) {
            ServerEvents.activeAxiomPlayers.add(player.getUUID());
            new AxiomClientboundEnable(true, ServerConfig.createDefault()).send(player);
        } else {
            ServerEvents.failedPermissionPlayers.add(player.getUUID());
        }
    }

}
