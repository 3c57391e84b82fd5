/*
 * Paints a grass top over a dirt layer of varying depth, with stone below it. The depth comes from
 * noise sampled at y = 0, so it stays constant down each column. The surface distance from
 * SurfaceDistancePaintjob then decides which layer this position falls in.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.level.levelgen.synth.NormalNoise;

public class GrassTerrainPaintjob extends SurfaceDistancePaintjob {

    private static final BlockState GRASS_BLOCK = Blocks.GRASS_BLOCK.defaultBlockState();
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    private static final BlockState STONE = Blocks.STONE.defaultBlockState();

    private final NormalNoise surfaceNoise;

    public GrassTerrainPaintjob() {
        RandomSource randomSource = new XoroshiroRandomSource(0L);
        this.surfaceNoise = NormalNoise.create(randomSource, -6, 1.0, 1.0, 1.0);
    }

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        double dirtNoise = this.surfaceNoise.getValue(x, 0.0, z);
        // Clamped to 1 to 10: noise 0 gives round(2.8) = 3, noise 1 gives round(5.55) = 6, and
        // noise -1 gives round(0.05) = 0, which is raised to 1.
        int dirtHeight = Math.max(1, Math.min(10, (int)Math.round(dirtNoise*2.75 + 2.8D)));

        int distance = this.getDistanceToSurface(blockGetter, x, y, z, dirtHeight+1);

        if (distance == -1 || distance > dirtHeight+1) {
            return STONE;
        }

        // With dirtHeight 3, distances 0 and 1 are grass, 2 to 4 are dirt, and anything not found
        // within 4 is stone.
        if (distance <= 1) {
            return GRASS_BLOCK;
        } else {
            return DIRT;
        }
    }
}
