package com.fenrofen.axiom.utils;

import net.minecraft.nbt.CompoundTag;

public class NbtGetter {

    public static int getIntOrDefault(CompoundTag tag, String key, int defaultValue) {
        return tag.contains(key) ? tag.getInt(key) : defaultValue;
    }
}
