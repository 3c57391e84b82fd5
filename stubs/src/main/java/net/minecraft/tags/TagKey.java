// Stand-in for Minecraft's TagKey: a named set of entries.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class TagKey<T> {

    private final ResourceLocation location;
    private final Set<T> entries = new HashSet<>();

    public TagKey(ResourceLocation location) {
        this.location = location;
    }

    public void add(T entry) {
        this.entries.add(entry);
    }

    public boolean contains(T entry) {
        return this.entries.contains(entry);
    }

    public ResourceLocation location() {
        return this.location;
    }
}
