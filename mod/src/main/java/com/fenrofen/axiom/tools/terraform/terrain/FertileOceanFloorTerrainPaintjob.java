/*
 * Chooses ocean floor blocks from three 3D noise fields sampled at block centres with a fixed
 * seed, so the same coordinates always give the same block. A Worley field decides clay patches
 * and a mud band around them. A simplex field scatters coarse dirt over what remains, the Worley
 * value again picks packed mud near clay, and dirt fills the rest.
 */
package com.fenrofen.axiom.tools.terraform.terrain;

import com.fenrofen.axiom.noise.NoiseInterface;
import com.fenrofen.axiom.noise.SimplexNoise;
import com.fenrofen.axiom.noise.WorleyNoise;
import com.fenrofen.axiom.tools.terraform.ClentaminatorPaintjob;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FertileOceanFloorTerrainPaintjob implements ClentaminatorPaintjob {

    private static final BlockState CLAY = Blocks.CLAY.defaultBlockState();
    private static final BlockState PACKED_MUD = Blocks.PACKED_MUD.defaultBlockState();
    private static final BlockState DIRT = Blocks.DIRT.defaultBlockState();
    private static final BlockState MUD = Blocks.MUD.defaultBlockState();
    private static final BlockState COARSE_DIRT = Blocks.COARSE_DIRT.defaultBlockState();

    /**
     * The other two fields use seed+1 and seed+2 so that their patterns differ from the first.
     */
    private final long seed = 817238123L;
    private final NoiseInterface worleyNoise = new WorleyNoise(this.seed, 1.0f, -1.0f, 0.75f, 0.25f);
    private final NoiseInterface mudNoise = new WorleyNoise(this.seed+1, 1.0f, 1.0f, 0.0f, 0.0f);
    private final NoiseInterface coarseDirtNoise = new SimplexNoise(this.seed+2);

    @Override
    public BlockState paint(BlockGetter blockGetter, BlockState current, int x, int y, int z) {
        float noise = this.worleyNoise.evaluate((x+0.5)/20, (y+0.5)/20, (z+0.5)/20);
        if (noise < 0.15) {
            return CLAY;
        } else if (noise < 0.4) {
            float mudNoise = this.mudNoise.evaluate((x+0.5)/16, (y+0.5)/16, (z+0.5)/16);
            // Mud gets rarer moving away from clay: noise 0.15 gives a threshold of 0.48 - 0.0675
            // = 0.4125, while noise 0.39 gives 0.48 - 0.4563 = 0.0237.
            float threshold = 0.48f - noise*noise*3.0f;
            if (mudNoise < threshold) {
                return MUD;
            }
        }

        float coarseDirtNoise = this.coarseDirtNoise.evaluate((x+0.5)/16, (y+0.5)/16, (z+0.5)/16);
        if (coarseDirtNoise > 0.5) {
            return COARSE_DIRT;
        }

        // Only reached for noise from 0.15 to 0.2 when neither mud nor coarse dirt was chosen.
        if (noise < 0.2) {
            return PACKED_MUD;
        }

        return DIRT;
    }

}
