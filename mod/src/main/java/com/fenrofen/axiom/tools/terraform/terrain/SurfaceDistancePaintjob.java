/*
 * Gives subclasses a scan that counts how far up from a position the first non-solid block is,
 * using one MutableBlockPos shared by all calls on the instance.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.tools.terraform.ClentaminatorPaintjob;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public abstract class SurfaceDistancePaintjob implements ClentaminatorPaintjob {

    private final BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();

    // Returns -1 if the distance is greater than max
    public int getDistanceToSurface(BlockGetter blockGetter, int x, int y, int z, int max) {
        // Offset 0 is the position itself, so max 2 checks y, y+1 and y+2, which is three lookups.
        for (int i = 0; i <= max; i++) {
            BlockState block = blockGetter.getBlockState(this.mutableBlockPos.set(x, y+i, z));
            if (!ClentaminatorPaintjob.isSolid(block)) {
                return i;
            }
        }
        return -1;
    }
}
