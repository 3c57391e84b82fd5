// Stand-in for Minecraft's PackResources: the files of one pack, by type and namespace.
package net.minecraft.server.packs;

import java.util.Set;
import java.util.function.BiConsumer;

import net.minecraft.resources.ResourceLocation;

public interface PackResources {

    Set<String> getNamespaces(PackType type);

    /** Each resource of the namespace under the folder path, with its bytes. */
    void listResources(PackType type, String namespace, String path, BiConsumer<ResourceLocation, byte[]> output);
}
