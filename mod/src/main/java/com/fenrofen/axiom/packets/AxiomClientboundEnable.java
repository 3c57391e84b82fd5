/*
 * A record carrying the server's enable flag and, when enabled, its config. write and read keep
 * the same field order, and send serialises the record into a new buffer for one player.
 */
package com.fenrofen.axiom.packets;

import com.fenrofen.axiom.ServerConfig;

import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;

/**
 * The config follows only when enabled; a disable carries none.
 */
public record AxiomClientboundEnable(boolean enabled, ServerConfig config) {

    public static final ResourceLocation ID = new ResourceLocation("axiom", "enable");

    public void write(FriendlyByteBuf buf) {
        buf.writeBoolean(this.enabled);
        if (this.enabled) {
            this.config.write(buf);
        }
    }

    public static AxiomClientboundEnable read(FriendlyByteBuf buf) {
        boolean enabled = buf.readBoolean();
        // A disable packet reads back with a null config, so receivers need to check enabled
        // before using it.
        return new AxiomClientboundEnable(enabled, enabled ? ServerConfig.read(buf) : null);
    }

    public void send(ServerPlayer player) {
        FriendlyByteBuf buf = PacketByteBufs.create();
        this.write(buf);
        ServerPlayNetworking.send(player, ID, buf);
    }

}
