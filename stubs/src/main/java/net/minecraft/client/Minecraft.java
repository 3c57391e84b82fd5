// Stand-in for the Minecraft client: the one instance the game runs.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.RenderBuffers;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.PackRepository;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;

public class Minecraft {

    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public LocalPlayer player;
    private final RenderBuffers renderBuffers = new RenderBuffers();
    private final PackRepository resourcePackRepository = new PackRepository();
    /** The textures the last reload read. */
    public final Map<ResourceLocation, byte[]> textures = new LinkedHashMap<>();
    public final MouseHandler mouseHandler = new MouseHandler();
    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    private final Window window = new Window();
    /** The video option "smooth lighting". */
    public static boolean ambientOcclusion = true;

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
     * Reads the packs synchronously and returns nothing, unlike the game's reloadResourcePacks,
     * which reloads asynchronously and returns a CompletableFuture.
     */
    public void reloadResourcePacks() {
        this.textures.clear();
        for (PackResources pack : this.resourcePackRepository.openAllSelected()) {
            pack.getNamespaces(PackType.CLIENT_RESOURCES)
                    .forEach(namespace -> pack.listResources(PackType.CLIENT_RESOURCES, namespace, "textures", this.textures::put));
        }
    }

    public Window getWindow() {
        return this.window;
    }

    public BlockRenderDispatcher getBlockRenderer() {
        return this.blockRenderer;
    }

    public static boolean useAmbientOcclusion() {
        return ambientOcclusion;
    }
}
