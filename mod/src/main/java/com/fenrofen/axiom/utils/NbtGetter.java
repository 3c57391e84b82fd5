/*
 * Forwards an int lookup with its fallback value to VersionUtilsNbt.
 */
package com.fenrofen.axiom.utils;

import com.fenrofen.axiom.VersionUtilsNbt;

import net.minecraft.nbt.CompoundTag;

public class NbtGetter {

    public static int getIntOrDefault(CompoundTag tag, String key, int defaultValue) {
        return VersionUtilsNbt.helperCompoundTagGetIntOr(tag, key, defaultValue);
    }
}
