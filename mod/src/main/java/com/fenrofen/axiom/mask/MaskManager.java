package com.fenrofen.axiom.mask;

/**
 * The user's masks: the source mask limits where tools read, the destination mask where they
 * write. Both let everything through until the user sets one.
 */
public class MaskManager {

    /**
     * Public and mutable: assigning a new element replaces the mask for every later getter call.
     */
    public static MaskElement sourceMask = (context, x, y, z) -> true;
    public static MaskElement destMask = (context, x, y, z) -> true;

    public static MaskElement getSourceMask() {
        return sourceMask;
    }

    public static MaskElement getDestMask() {
        return destMask;
    }
}
