/*
 * Inverts a mask, passing exactly the positions the wrapped element rejects.
 */
package com.fenrofen.axiom.mask.elements;

import com.fenrofen.axiom.mask.MaskContext;
import com.fenrofen.axiom.mask.MaskElement;

public record NotMaskElement(MaskElement element) implements MaskElement {

    @Override
    public boolean test(MaskContext context, int x, int y, int z) {
        return !this.element.test(context, x, y, z);
    }
}
