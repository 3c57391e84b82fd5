/*
 * Fills with sand down to a noise-driven depth and sandstone below it, and uses sandstone for any
 * position resting on a non-solid block. The depth is sampled at y = 0, so it is the same for a
 * whole column, and it uses the same formula as GrassTerrainPaintjob.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.tools.terraform.ClentaminatorPaintjob;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public class SandTerrainPaintjob extends SurfaceDistancePaintjob {

    private static final BlockState SAND = Blocks.SAND.defaultBlockState();
    private static final BlockState SANDSTONE = Blocks.SANDSTONE.defaultBlockState();

    private final BlockPos.MutableBlockPos mutableBlockPos = new BlockPos.MutableBlockPos();
    private final NormalNoise surfaceNoise;

    public SandTerrainPaintjob() {
        RandomSource randomSource = new XoroshiroRandomSource(0L);
        this.surfaceNoise = NormalNoise.create(randomSource, -6, 1.0, 1.0, 1.0);
    }

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        BlockState below = blockGetter.getBlockState(this.mutableBlockPos.set(x, y-1, z));
        // Checked before the depth, so the bottom of an overhang is sandstone even at the surface.
        if (!ClentaminatorPaintjob.isSolid(below)) {
            return SANDSTONE;
        }

        double sandNoise = this.surfaceNoise.getValue(x, 0.0, z);
        // Noise 0 gives depth 3, noise 1 gives 6, and very low noise is clamped up to 1.
        int sandHeight = Math.max(1, Math.min(10, (int)Math.round(sandNoise*2.75 + 2.8D)));

        int distance = this.getDistanceToSurface(blockGetter, x, y, z, sandHeight+1);

        if (distance == -1 || distance > sandHeight+1) {
            return SANDSTONE;
        }

        // With depth 3, sand covers distances 0 to 4 and anything deeper is sandstone.
        return SAND;
    }
}
