/*
 * Rotates a block state by the given rotation, except that any state whose block is in
 * ignoreRotation comes back unchanged; the set starts empty.
 */
package com.fenrofen.axiom;

import java.util.Set;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRotation {

    public static Set<Block> ignoreRotation = Set.of();

    public static BlockState rotate(BlockState blockState, Rotation rotation) {
        if (ignoreRotation.contains(blockState.getBlock())) {
            return blockState;
        }

        return blockState.rotate(rotation);
    }

}
