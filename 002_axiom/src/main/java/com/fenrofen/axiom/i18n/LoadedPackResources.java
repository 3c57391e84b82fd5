package com.fenrofen.axiom.i18n;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

// Client resources held in memory, by path in the axiom namespace.
public class LoadedPackResources implements PackResources {

    private final String id;
    private final Map<String, byte[]> resources;

    public LoadedPackResources(String id, Map<String, byte[]> resources) {
        this.id = id;
        this.resources = resources;
    }

    @Override
    public String packId() {
        return this.id;
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        return type == PackType.CLIENT_RESOURCES ? Set.of("axiom") : Set.of();
    }

    @Override
    public void listResources(PackType type, String namespace, String path, BiConsumer<ResourceLocation, byte[]> output) {
        if (this.getNamespaces(type).contains(namespace)) {
            this.resources.forEach((file, bytes) -> {
                if (file.startsWith(path + "/")) {
                    output.accept(new ResourceLocation(namespace, file), bytes);
                }
            });
        }
    }
}
