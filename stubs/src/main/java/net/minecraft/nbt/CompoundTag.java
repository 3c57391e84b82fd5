// Stand-in for Minecraft's CompoundTag: named values; a missing or mistyped value reads as 0, false or "".
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class CompoundTag implements Tag {

    final Map<String, Object> values = new LinkedHashMap<>();

    public void putString(String key, String value) {
        this.values.put(key, value);
    }

    public void putInt(String key, int value) {
        this.values.put(key, value);
    }

    public void putFloat(String key, float value) {
        this.values.put(key, value);
    }

    public void putBoolean(String key, boolean value) {
        this.values.put(key, value);
    }

    public void put(String key, Tag value) {
        this.values.put(key, value);
    }

    public boolean contains(String key) {
        return this.values.containsKey(key);
    }

    public Set<String> getAllKeys() {
        return this.values.keySet();
    }

    public String getString(String key) {
        return this.values.get(key) instanceof String value ? value : "";
    }

    /**
     * Only a value stored as an int reads back; the game's tag converts any other number (a float
     * 2.5 gives 2), where this gives 0.
     */
    public int getInt(String key) {
        return this.values.get(key) instanceof Integer value ? value : 0;
    }

    public float getFloat(String key) {
        return this.values.get(key) instanceof Float value ? value : 0;
    }

    public boolean getBoolean(String key) {
        return this.values.get(key) instanceof Boolean value && value;
    }

    public CompoundTag getCompound(String key) {
        return this.values.get(key) instanceof CompoundTag value ? value : new CompoundTag();
    }

    @Override
    public String toString() {
        return this.values.toString();
    }
}
