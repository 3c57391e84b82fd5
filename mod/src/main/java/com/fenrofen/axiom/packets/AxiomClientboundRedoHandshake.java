package com.fenrofen.axiom.packets;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * Asks the client to send its hello again; it carries no data.
 */
public record AxiomClientboundRedoHandshake() {

    public static final ResourceLocation ID = new ResourceLocation("axiom", "redo_handshake");

    public void send(ServerPlayer player) {
        // An empty buffer: the channel id alone tells the client to send its hello again.
        ServerPlayNetworking.send(player, ID, PacketByteBufs.create());
    }

}
