/*
 * Reads a boolean or int from a tag, using the caller's default when the key is absent rather than
 * the getter's result.
 */
package com.fenrofen.axiom;

import net.minecraft.nbt.CompoundTag;

public class VersionUtilsNbt {

    public static boolean helperCompoundTagGetBooleanOr(CompoundTag tag, String key, boolean defaultValue) {
        return tag.contains(key) ? tag.getBoolean(key) : defaultValue;
    }

    public static int helperCompoundTagGetIntOr(CompoundTag tag, String key, int defaultValue) {
        return tag.contains(key) ? tag.getInt(key) : defaultValue;
    }
}
