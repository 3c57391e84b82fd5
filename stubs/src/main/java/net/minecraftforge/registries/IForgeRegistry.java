// Stand-in for a Forge registry: entries by id.
package net.minecraftforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public class IForgeRegistry<T> {

    private final Map<ResourceLocation, T> entries = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (this.entries.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    /**
     * An unknown id gives null here, while Forge's defaulted registries, such as items, return
     * their default entry.
     */
    public T getValue(ResourceLocation id) {
        return this.entries.get(id);
    }

    public Map<ResourceLocation, T> getEntries() {
        return this.entries;
    }
}
