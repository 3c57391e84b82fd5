package com.fenrofen.axiom.clipboard;

/**
 * Placing the clipboard's content into the world.
 */
public class Placement {

    public static final Placement INSTANCE = new Placement();

    /**
     * True while the clipboard is being placed; stopPlacement only clears this flag.
     */
    public boolean placing = false;

    public void stopPlacement() {
        this.placing = false;
    }

}
