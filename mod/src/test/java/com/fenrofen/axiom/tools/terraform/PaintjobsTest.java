/*
 * Tests the terraform paintjobs and decoration placers against blocks set directly in one Level. A
 * paintjob is asked for the block it would give at each y of a column, with null answers kept. A
 * placer writes into a fresh ChunkedBlockRegion, and two of its positions are read back as text.
 */
package com.fenrofen.axiom.tools.terraform;

import com.fenrofen.axiom.configuration.Configuration;
import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.tools.terraform.decoration.CropsDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.decoration.GrassyDecorationPlacer;
import com.fenrofen.axiom.tools.terraform.terrain.*;

import java.util.function.Supplier;
import java.util.stream.IntStream;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

import org.junit.jupiter.api.Test;

import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

class PaintjobsTest {

    private final Level level = new Level();
    private final MaskElement all = (context, x, y, z) -> true;

    private void set(int x, int y, int z, Block block) {
        this.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    private Object[] paint(ClentaminatorPaintjob job, int x, int z, int... ys) {
        // Keeps each answer's Block in the order the ys were given; a null state stays null, so it
        // can match a null entry in the expected array.
        return IntStream.of(ys).mapToObj(y -> job.paint(this.level, null, x, y, z)).map(state -> state == null ? null : state.getBlock()).toArray();
    }

    /** What the placer puts at (x, 1, 0) and above it. */
    private String place(ClentaminatorDecorationPlacer placer, MaskElement mask, int x) {
        ChunkedBlockRegion region = new ChunkedBlockRegion();
        placer.place(this.level, region, mask, new MaskContext(this.level), x, 1, 0);
        // An empty position reads as null in the text, so "null null" means nothing was placed.
        return region.getBlockState(x, 1, 0) + " " + region.getBlockState(x, 2, 0);
    }

    @Test
    void surfacePaintjobsLayerByDepthUnderTheFirstNonSolidBlock() {
        IntStream.range(0, 15).forEach(y -> set(0, y, 0, STONE));
        set(2, 0, 2, STONE);
        set(4, 1, 4, OAK_LOG);
        // Stone fills y 0..14 at (0, 0), so y 15 is the first non-solid block: farmland changes
        // only 14 and 13 and gives null at 15 and 12.
        assertArrayEquals(new Block[] {null, FARMLAND, DIRT, null}, paint(new FarmlandTerrainPaintjob(new FarmlandTerrainPaintjob.Settings()), 0, 0, 15, 14, 13, 12));
        assertArrayEquals(new Block[] {GRASS_BLOCK, GRASS_BLOCK, DIRT, STONE}, paint(new GrassTerrainPaintjob(), 0, 0, 15, 14, 13, 1));
        // A trunk is no terrain: the ground under it is the surface.
        assertArrayEquals(new Block[] {GRASS_BLOCK}, paint(new GrassTerrainPaintjob(), 4, 4, 0));
        assertArrayEquals(new Block[] {SAND, SANDSTONE}, paint(new SandTerrainPaintjob(), 0, 0, 14, 1));
        assertArrayEquals(new Block[] {SANDSTONE}, paint(new SandTerrainPaintjob(), 2, 2, 0));
    }

    @Test
    void groundWaveNarrowedToNothingFallsBackToDirtOrToGravelAndOverAirToAndesite() {
        set(0, -1, 0, STONE);
        assertArrayEquals(new Block[] {DIRT}, paint(waveZero(DirtGroundTerrainPaintjob::new, PACKED_MUD, COARSE_DIRT), 0, 0, 0));
        // Gravel at y 0, which rests on the stone at y -1; andesite at y 1, which has air under
        // it.
        assertArrayEquals(new Block[] {GRAVEL, ANDESITE}, paint(waveZero(GravelGroundTerrainPaintjob::new, COBBLESTONE, STONE), 0, 0, 0, 1));
    }

    /**
     * The blocks two apart either side of x 0 each narrow the wave between them to the variant
     * they took.
     */
    private ClentaminatorPaintjob waveZero(Supplier<ClentaminatorPaintjob> jobs, Block first, Block second) {
        // Each attempt builds a new job and keeps the first whose paint at y 0 gives first at x -1
        // and second at x 1.
        for (int attempt = 0; attempt < 1000; attempt++) {
            ClentaminatorPaintjob job = jobs.get();
            if (paint(job, -1, 0, 0)[0] == first && paint(job, 1, 0, 0)[0] == second) {
                return job;
            }
        }
        // fail always throws; the return only satisfies the compiler.
        return fail("No seed in 1000 narrowed the wave to " + first + " and " + second);
    }

    @Test
    void cropsStandOnFarmlandUnlessForcedAndTallGrassIsTwoBlocksWhereTheMaskAllowsUnlessConfiguredNotTall() {
        set(0, 0, 0, FARMLAND);
        CropsDecorationPlacer.Settings crops = new CropsDecorationPlacer.Settings();
        assertTrue(place(new CropsDecorationPlacer(crops, false), this.all, 0).startsWith("minecraft:wheat"));
        // No farmland under x 1: an unforced placer places nothing, while a forced one still
        // plants wheat.
        assertEquals("null null", place(new CropsDecorationPlacer(crops, false), this.all, 1));
        assertTrue(place(new CropsDecorationPlacer(crops, true), this.all, 1).startsWith("minecraft:wheat"));

        GrassyDecorationPlacer grassy = new GrassyDecorationPlacer(new GrassyDecorationPlacer.Settings());
        // The first x in 0..999 whose upper position gets a block; the asserts below reuse it, so
        // they rely on the placer choosing the same at the same x.
        int x = IntStream.range(0, 1000).filter(i -> !place(grassy, this.all, i).endsWith("null")).findFirst().orElseThrow();
        assertEquals("minecraft:tall_grass[half=lower] minecraft:tall_grass[half=upper]", place(grassy, this.all, x));
        assertEquals("minecraft:short_grass null", place(grassy, (context, px, py, pz) -> py < 2, x));
        Configuration.internal.tallGrassIsActuallyNotTall = true;
        // The flag is static: the finally restores it for the other tests even when the assertion
        // fails.
        try {
            assertEquals("minecraft:tall_grass[half=lower] null", place(new GrassyDecorationPlacer(new GrassyDecorationPlacer.Settings()), this.all, x));
        } finally {
            Configuration.internal.tallGrassIsActuallyNotTall = false;
        }
    }
}
