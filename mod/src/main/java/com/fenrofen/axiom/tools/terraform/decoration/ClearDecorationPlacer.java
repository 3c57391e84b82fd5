/*
 * A decoration placer whose place ignores all its arguments, so no decoration block is added to
 * blockRegion for any position.
 */
package com.fenrofen.axiom.tools.terraform.decoration;

import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;
import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;
import com.fenrofen.axiom.tools.terraform.ClentaminatorDecorationPlacer;

import net.minecraft.world.level.BlockGetter;

/**
 * Places nothing: with it the tool clears decorations itself.
 */
public class ClearDecorationPlacer implements ClentaminatorDecorationPlacer {

    @Override
    public void place(BlockGetter blockGetter, ChunkedBlockRegion blockRegion, MaskElement element, MaskContext maskContext, int x, int y, int z) {
    }
}
