package com.fenrofen.axiom.utils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.block.Block;

public class NetworkHelper {

    /**
     * A block goes over the wire as its numeric id in the block registry.
     */
    public static void writeBlock(FriendlyByteBuf buf, Block block) {
        buf.writeVarInt(BuiltInRegistries.BLOCK.getId(block));
    }

    /**
     * The reader only gets the right block if its registry assigns the same ids as the writer's.
     */
    public static Block readBlock(FriendlyByteBuf buf) {
        return BuiltInRegistries.BLOCK.byId(buf.readVarInt());
    }

}
