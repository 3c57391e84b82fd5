// Stand-in for Forge's RegistryObject: the entry once its register has run, an error before.
package net.minecraftforge.registries;

import net.minecraft.resources.ResourceLocation;

public class RegistryObject<T> {

    private final ResourceLocation id;
    private T value;

    RegistryObject(ResourceLocation id) {
        this.id = id;
    }

    void bind(T value) {
        this.value = value;
    }

    public T get() {
        if (this.value == null) {
            throw new NullPointerException("Registry Object not present: " + this.id);
        }
        return this.value;
    }

    public ResourceLocation getId() {
        return this.id;
    }
}
