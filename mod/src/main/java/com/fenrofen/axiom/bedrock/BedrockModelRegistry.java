/*
 * Holds block models built from Bedrock packs, the block states they replace, a render type for
 * each of those states, and one optional set of pack resources. The loader clears and refills it
 * through the shared INSTANCE. Model lookups go by model location and render-type lookups go by
 * state. As a RepositorySource, it offers the stored resources as a client pack.
 */
package com.fenrofen.axiom.bedrock;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import net.minecraft.SharedConstants;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockModelShaper;
import net.minecraft.client.resources.model.UnbakedModel;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.server.packs.repository.Pack;
import net.minecraft.server.packs.repository.PackSource;
import net.minecraft.server.packs.repository.RepositorySource;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BedrockModelRegistry implements RepositorySource {

    /**
     * Shared instance that BedrockPackLoader clears and refills on each successful import.
     */
    public static BedrockModelRegistry INSTANCE = new BedrockModelRegistry();

    /**
     * Keyed by the model location derived from each state, not by the state itself, so getModel
     * expects such a location.
     */
    private Map<ResourceLocation, UnbakedModel> models = new HashMap<>();
    private Set<BlockState> usedStates = new HashSet<>();
    private Map<BlockState, RenderType> overrideRenderTypeMap = new HashMap<>();
    private PackResources packResources = null;

    public boolean hasModelsOrResources() {
        return !this.models.isEmpty() || this.packResources != null;
    }

    public @Nullable UnbakedModel getModel(ResourceLocation id) {
        return this.models.get(id);
    }

    public @Nullable RenderType getRenderType(BlockState state) {
        return this.overrideRenderTypeMap.get(state);
    }

    public boolean usingState(BlockState state) {
        return usedStates.contains(state);
    }

    /**
     * After clear() the three fields hold immutable empty collections, so each empty one is
     * swapped for a mutable map or set before inserting. Putting a state that is already present
     * overwrites its model and render type.
     */
    public void putModel(BlockState state, UnbakedModel model, RenderType renderType) {
        if (this.models.isEmpty()) {
            this.models = new HashMap<>();
        }
        if (this.usedStates.isEmpty()) {
            this.usedStates = new HashSet<>();
        }
        if (this.overrideRenderTypeMap.isEmpty()) {
            this.overrideRenderTypeMap = new HashMap<>();
        }

        this.models.put(BlockModelShaper.stateToModelLocation(state), model);
        this.usedStates.add(state);
        this.overrideRenderTypeMap.put(state, renderType);
    }

    /**
     * Also drops the pack resources, so loadPacks offers no pack until setResources is called
     * again.
     */
    public void clear() {
        this.models = Map.of();
        this.usedStates = Set.of();
        this.overrideRenderTypeMap = Map.of();
        this.packResources = null;
    }

    public void setResources(PackResources packResources) {
        this.packResources = packResources;
    }

    @Override
    public void loadPacks(Consumer<Pack> consumer) {
        // A pack is offered only when resources are set. Its supplier reads packResources when the
        // pack is opened rather than when it is created, and the pack is placed at the bottom of
        // the pack order.
        if (this.packResources != null) {
            // The pack format is taken from the running game version, so it matches the current
            // client resource format.
            int packVersion = SharedConstants.getCurrentVersion().getPackVersion(PackType.CLIENT_RESOURCES);
            Pack.Info info = new Pack.Info(Component.literal("Bedrock Models (Axiom)"), packVersion, FeatureFlagSet.of());

            Pack pack = Pack.create("axiom_bedrock_models", Component.literal("Axiom Bedrock Models"), true, packId -> {
                return this.packResources;
            }, info, PackType.CLIENT_RESOURCES, Pack.Position.BOTTOM, true, PackSource.BUILT_IN);

            consumer.accept(pack);
        }
    }
}
