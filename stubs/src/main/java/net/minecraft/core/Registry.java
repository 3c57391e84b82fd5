// Stand-in for Minecraft's registry: entries by id, by key and by number.
package net.minecraft.core;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.resources.ResourceLocation;

public class Registry<T> {

    private final List<T> byId = new ArrayList<>();
    private final Map<ResourceLocation, T> byKey = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> keys = new IdentityHashMap<>();

    /**
     * A name registered twice is simply added again here, where the game's registry throws on a
     * duplicate key.
     */
    public static <T, V extends T> V register(Registry<T> registry, String name, V value) {
        ResourceLocation id = new ResourceLocation("minecraft", name);
        registry.byId.add(value);
        registry.byKey.put(id, value);
        registry.keys.put(value, id);
        return value;
    }

    public ResourceLocation getKey(T value) {
        return this.keys.get(value);
    }

    public T get(ResourceLocation id) {
        return this.byKey.get(id);
    }

    public int getId(T value) {
        return this.byId.indexOf(value);
    }

    public T byId(int id) {
        return id >= 0 && id < this.byId.size() ? this.byId.get(id) : null;
    }

    public Set<ResourceLocation> keySet() {
        return this.byKey.keySet();
    }

    /** The registry serves as its own lookup. */
    public Registry<T> asLookup() {
        return this;
    }
}
