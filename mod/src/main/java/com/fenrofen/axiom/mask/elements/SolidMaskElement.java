/*
 * Passes positions whose block state reports solid, read through the context's cached lookup.
 */
package com.fenrofen.axiom.mask.elements;

import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;

public class SolidMaskElement implements MaskElement {

    @Override
    public boolean test(MaskContext context, int x, int y, int z) {
        return context.getBlockState(x, y, z).isSolid();
    }
}
