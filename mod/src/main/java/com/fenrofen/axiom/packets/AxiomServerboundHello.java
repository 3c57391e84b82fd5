package com.fenrofen.axiom.packets;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PacketByteBufs;
import net.minecraft.resources.ResourceLocation;

/**
 * The client's side of the handshake; its arrival is the whole message.
 */
public record AxiomServerboundHello() {

    public static final ResourceLocation ID = new ResourceLocation("axiom", "hello");

    public void send() {
        // The payload is empty; the server reacts to the channel id alone.
        ClientPlayNetworking.send(ID, PacketByteBufs.create());
    }

}
