package com.fenrofen.axiom.tools.terraform;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Picks the terrain state for one non-decoration block. ClentaminatorTool creates a new instance
 * at the start of each stroke.
 */
public interface ClentaminatorPaintjob {

    /** Null leaves the block unchanged. */
    BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z);

    /**
     * Terrain is whatever is not a decoration, so the surface lies under plants, trunks and
     * foliage.
     */
    static boolean isSolid(BlockState blockState) {
        return !ClentaminatorTool.isDecorationBlock(blockState);
    }
}
