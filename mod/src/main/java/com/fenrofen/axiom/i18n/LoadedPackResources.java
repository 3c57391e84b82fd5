/*
 * Serves in-memory bytes as a resource pack. Only client resources have a namespace, axiom, and
 * listing hands out each stored file under the requested folder together with its bytes.
 */
package com.fenrofen.axiom.i18n;

import java.util.Map;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;

/**
 * Client resources held in memory, by path in the axiom namespace; the id names the pack.
 */
public class LoadedPackResources implements PackResources {

    private final Map<String, byte[]> resources;

    public LoadedPackResources(String id, Map<String, byte[]> resources) {
        this.resources = resources;
    }

    @Override
    public Set<String> getNamespaces(PackType type) {
        // Server data requests get no namespaces, so listResources finds nothing for them.
        return type == PackType.CLIENT_RESOURCES ? Set.of("axiom") : Set.of();
    }

    @Override
    public void listResources(PackType type, String namespace, String path, BiConsumer<ResourceLocation, byte[]> output) {
        if (this.getNamespaces(type).contains(namespace)) {
            this.resources.forEach((file, bytes) -> {
                // The added slash makes this a folder match: for path textures, textures/a.png is
                // listed but textures_extra/b.png is not. Each key is used as the full resource
                // path.
                if (file.startsWith(path + "/")) {
                    output.accept(new ResourceLocation(namespace, file), bytes);
                }
            });
        }
    }
}
