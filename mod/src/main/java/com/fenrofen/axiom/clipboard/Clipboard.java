package com.fenrofen.axiom.clipboard;

import net.minecraft.nbt.CompoundTag;

/**
 * One shared instance holds the copied content; clearing it drops the content.
 */
public class Clipboard {

    public static final Clipboard INSTANCE = new Clipboard();

    /**
     * The copied blocks; null while the clipboard is empty.
     */
    public CompoundTag content = null;

    public void clearClipboard() {
        this.content = null;
    }

}
