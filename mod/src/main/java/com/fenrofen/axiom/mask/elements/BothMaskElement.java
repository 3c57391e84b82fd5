/*
 * Logical AND of two masks; the second is not tested when the first fails.
 */
package com.fenrofen.axiom.mask.elements;

import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;

public record BothMaskElement(MaskElement first, MaskElement second) implements MaskElement {

    @Override
    public boolean test(MaskContext context, int x, int y, int z) {
        return this.first.test(context, x, y, z) && this.second.test(context, x, y, z);
    }
}
