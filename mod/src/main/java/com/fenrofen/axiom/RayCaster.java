package com.fenrofen.axiom;

import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class RayCaster {

    /**
     * The first block that hit accepts within reach along the ray (direction a unit vector),
     * marched in steps of 1/32 block; or null.
     */
    public static RaycastResult raycast(BlockGetter level, Vec3 from, Vec3 direction, double reach, Predicate<BlockState> hit) {
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        // Because 1/32 is exact in binary, t lands exactly on reach. A reach of 5 gives 161
        // samples.
        for (double t = 0; t <= reach; t += 1 / 32.0) {
            pos.set((int) Math.floor(from.x + direction.x * t), (int) Math.floor(from.y + direction.y * t), (int) Math.floor(from.z + direction.z * t));
            if (hit.test(level.getBlockState(pos))) {
                // A copy is returned because pos is reused on every step.
                return new RaycastResult(pos.immutable());
            }
        }
        return null;
    }

    public record RaycastResult(BlockPos blockPos) {

        public BlockPos getBlockPos() {
            return this.blockPos;
        }
    }
}
