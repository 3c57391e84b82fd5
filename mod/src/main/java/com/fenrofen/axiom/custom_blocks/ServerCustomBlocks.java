package com.fenrofen.axiom.custom_blocks;

import net.minecraft.commands.arguments.blocks.BlockStateParser;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.Block;

public class ServerCustomBlocks {

    /** The state's id and properties, e.g. minecraft:wheat[age=7]. */
    public static String serialize(CustomBlockState state) {
        return state.toString();
    }

    /** Reads what serialize wrote; a missing or unknown state gives the fallback's default. */
    public static CustomBlockState deserialize(String serialized, Block fallback) {
        try {
            // The cast relies on every vanilla BlockState being a CustomBlockState. False rejects
            // NBT in the string.
            return (CustomBlockState) BlockStateParser.parseForBlock(BuiltInRegistries.BLOCK.asLookup(), serialized, false).blockState();
        } catch (Exception e) {
            // Any parse failure, such as an unknown property, falls back without a message.
            return (CustomBlockState) fallback.defaultBlockState();
        }
    }
}
