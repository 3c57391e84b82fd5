// Stand-in for Minecraft's PackResources: the files of one pack, by type and namespace.
package net.minecraft.server.packs;

import java.io.InputStream;
import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.IoSupplier;

public interface PackResources {

    String packId();

    Set<String> getNamespaces(PackType type);

    /**
     * Hands out every resource of the namespace under the folder {@code path}.
     */
    void listResources(PackType type, String namespace, String path, ResourceOutput output);

    interface ResourceOutput extends BiConsumer<ResourceLocation, IoSupplier<InputStream>> {
    }
}
