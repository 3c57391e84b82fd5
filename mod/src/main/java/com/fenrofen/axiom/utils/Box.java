package com.fenrofen.axiom.utils;

import net.minecraft.core.BlockPos;

/**
 * A box of blocks, both corners inclusive.
 */
public record Box(BlockPos pos1, BlockPos pos2) {
}
