package com.fenrofen.axiom.custom_blocks;

public class ServerCustomBlocks {

    /** The state's id and properties, e.g. minecraft:wheat[age=7]. */
    public static String serialize(CustomBlockState state) {
        return state.toString();
    }
}
