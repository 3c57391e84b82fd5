// Stand-in for the Minecraft client: the one instance the game runs.
package net.minecraft.client;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final PackRepository resourcePackRepository = new PackRepository();
    private final Map<ResourceLocation, byte[]> textures = new LinkedHashMap<>();

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public RenderBuffers renderBuffers() {
        return this.renderBuffers;
    }

    public PackRepository getResourcePackRepository() {
        return this.resourcePackRepository;
    }

    /**
     * Reads the textures of every pack the repository's sources now offer, in place of those read before.
     */
    public void reloadResourcePacks() {
        this.resourcePackRepository.reload();
        this.textures.clear();
        for (PackResources pack : this.resourcePackRepository.openAllSelected()) {
            for (String namespace : pack.getNamespaces(PackType.CLIENT_RESOURCES)) {
                pack.listResources(PackType.CLIENT_RESOURCES, namespace, "textures", (id, resource) -> {
                    try (InputStream in = resource.get()) {
                        this.textures.put(id, in.readAllBytes());
                    } catch (IOException e) {
                        throw new UncheckedIOException(e);
                    }
                });
            }
        }
    }

    public Map<ResourceLocation, byte[]> textures() {
        return this.textures;
    }
}
