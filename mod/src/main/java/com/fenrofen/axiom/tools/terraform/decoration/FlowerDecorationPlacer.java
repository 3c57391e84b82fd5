/*
 * Scatters dandelions, poppies and blue orchids using four noise fields with fixed seeds. A
 * per-column white noise thins placement, two simplex fields sampled on a 12-block scale cut out
 * patches, and a fourth white noise picks the flower. The world is never read, so the result
 * depends only on x and z.
 */
package com.fenrofen.axiom.tools.terraform.decoration;

import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.noise.SimplexNoise;
import com.fenrofen.axiom.noise.WhiteNoise;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.tools.terraform.ClentaminatorDecorationPlacer;

import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Blocks;

public class FlowerDecorationPlacer implements ClentaminatorDecorationPlacer {

    private final WhiteNoise whiteNoise = new WhiteNoise(1705875030);
    private final SimplexNoise simplexNoise = new SimplexNoise(-523106418);
    private final SimplexNoise simplexNoise2 = new SimplexNoise(918563837);
    private final WhiteNoise flowerNoise = new WhiteNoise(-1413739262);

    @Override
    public void place(BlockGetter blockGetter, ChunkedBlockRegion blockRegion, MaskElement element, MaskContext maskContext, int x, int y, int z) {
        float whiteBase = this.whiteNoise.evaluate(x, z);
        // Columns whose base value is above 0.4 get no flower.
        if (whiteBase > 0.4) return;
        float simplex = this.simplexNoise.evaluate(x/12.0f, z/12.0f);
        float simplex2 = this.simplexNoise2.evaluate(x/12.0f, z/12.0f);
        // A flower is placed only where both simplex values are below 0.6, so either field alone
        // can leave a bare patch.
        if (!(simplex >= 0.6) && !(simplex2 >= 0.6)) {
            float flower = this.flowerNoise.evaluate(x, z);
            // The flower value is split into thirds: below 0.333 gives a dandelion, below 0.666 a
            // poppy, and anything else a blue orchid.
            if (flower < 0.333) {
                blockRegion.addBlock(x, y, z, Blocks.DANDELION.defaultBlockState());
            } else if (flower < 0.666) {
                blockRegion.addBlock(x, y, z, Blocks.POPPY.defaultBlockState());
            } else {
                blockRegion.addBlock(x, y, z, Blocks.BLUE_ORCHID.defaultBlockState());
            }
        }
    }

}
