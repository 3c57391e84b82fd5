package com.fenrofen.axiom.mask;

/**
 * A rule deciding whether a block position may be read or written.
 */
public interface MaskElement {
    /**
     * True where the position passes; blocks are read through the context.
     */
    boolean test(MaskContext context, int x, int y, int z);
}
