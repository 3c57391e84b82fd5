/*
 * Paints every block with the one state given at construction, whatever the world, position or
 * current state; a null state leaves every block unchanged.
 */
package com.fenrofen.axiom.tools.terraform;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class SingleClentaminatorPaintjob implements ClentaminatorPaintjob {

    private final BlockState blockState;

    public SingleClentaminatorPaintjob(BlockState blockState) {
        this.blockState = blockState;
    }

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        return this.blockState;
    }
}
