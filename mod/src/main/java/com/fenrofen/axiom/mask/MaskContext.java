/*
 * Wraps a block getter for mask tests and caches the state of the last position looked up, so
 * several elements testing one position read the level once.
 */
package com.fenrofen.axiom.mask;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

/**
 * The level a mask reads, with the state of the position under test remembered until reset.
 */
public class MaskContext {

    private final BlockGetter level;
    private final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
    private BlockState cachedState = null;

    public MaskContext(BlockGetter level) {
        this.level = level;
    }

    /**
     * Call this before reusing the context after the level may have changed; otherwise an
     * unchanged position returns the stale state.
     */
    public MaskContext reset() {
        this.cachedState = null;
        return this;
    }

    public BlockState getBlockState(int x, int y, int z) {
        // The null check also covers the first call, made while pos still holds its starting
        // coordinates.
        if (this.cachedState == null || this.pos.getX() != x || this.pos.getY() != y || this.pos.getZ() != z) {
            this.cachedState = this.level.getBlockState(this.pos.set(x, y, z));
        }
        return this.cachedState;
    }
}
