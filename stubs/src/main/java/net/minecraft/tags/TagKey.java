// Stand-in for Minecraft's TagKey: a set of entries.
package net.minecraft.tags;

import java.util.HashSet;
import java.util.Set;

public class TagKey<T> {

    private final Set<T> entries = new HashSet<>();

    public void add(T entry) {
        this.entries.add(entry);
    }

    public boolean contains(T entry) {
        return this.entries.contains(entry);
    }
}
