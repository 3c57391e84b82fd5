/*
 * Turns block states into vertex data in a BufferBuilder through the game's block render
 * dispatcher, choosing ambient-occluded or flat model tessellation for each block. One path copies
 * a model-view matrix, translates it by an integer offset and also emits fluid geometry; the other
 * draws only the model through a caller-supplied pose stack. Two flags fixed at construction steer
 * both paths: ambient occlusion, and model caching, which when off makes the block's
 * position-dependent offset get applied here.
 */
package com.fenrofen.axiom.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class BlockTessellator {

    private final boolean useAmbientOcclusion;
    private final boolean cacheModel;

    public BlockTessellator(boolean useAmbientOcclusion, boolean cacheModel) {
        this.useAmbientOcclusion = useAmbientOcclusion;
        this.cacheModel = cacheModel;
    }

    public BlockTessellator() {
        // Reads the client's ambient occlusion setting once, so later setting changes need a new
        // instance; caching is on.
        this(Minecraft.useAmbientOcclusion(), true);
    }

    public void tessellateBlockAndLiquidWithOffset(BufferBuilder bufferBuilder, BlockRenderDispatcher blockRenderer, BlockPos.MutableBlockPos blockPos, RandomSource random,
                                                   PoseStack poseStack, BlockAndTintGetter level, Matrix4f collectingModelViewMatrix, Matrix4f modelViewMatrix,
                                                   int offsetX, int offsetY, int offsetZ, BlockState blockState) {
        // A fixed seed makes randomly chosen model variants repeat identically on every call for
        // the same block.
        random.setSeed(42L);
        RenderShape renderShape = blockState.getRenderShape();
        if (renderShape == RenderShape.MODEL) {
            BakedModel bakedModel = blockRenderer.getBlockModel(blockState);
            // Copying first leaves modelViewMatrix untouched, so the same base matrix can be
            // reused for each block.
            collectingModelViewMatrix.set(modelViewMatrix);

            collectingModelViewMatrix.translate(offsetX, offsetY, offsetZ);
            if (!this.cacheModel) {
                // Using an empty getter makes the offset depend only on the state and position,
                // not on neighbouring blocks.
                Vec3 offset = blockState.getOffset(EmptyBlockGetter.INSTANCE, blockPos);
                collectingModelViewMatrix.translate((float) offset.x, (float) offset.y, (float) offset.z);
            }
            // Emissive blocks render flat: a state with light emission 15 skips ambient occlusion
            // even when both flags allow it.
            if (this.useAmbientOcclusion && (blockState.getLightEmission() == 0) && bakedModel.useAmbientOcclusion()) {
                blockRenderer.getModelRenderer().tesselateWithAO(level, bakedModel, blockState, blockPos, poseStack, bufferBuilder, true,
                        random, blockState.getSeed(blockPos), OverlayTexture.NO_OVERLAY);
            } else {
                blockRenderer.getModelRenderer().tesselateWithoutAO(level, bakedModel, blockState, blockPos, poseStack, bufferBuilder, true,
                         random, blockState.getSeed(blockPos), OverlayTexture.NO_OVERLAY);
            }
        }

        // Checked regardless of render shape, so a waterlogged block emits both its model and its
        // liquid.
        FluidState fluidState = blockState.getFluidState();
        if (!fluidState.isEmpty()) {
            blockRenderer.renderLiquid(blockPos, level, bufferBuilder, blockState, fluidState);
        }
    }

    public void tessellateBlock(BlockRenderDispatcher blockRenderDispatcher, BlockState blockState, BlockAndTintGetter previewLevel,
        BlockPos blockPos, BufferBuilder bufferBuilder, RandomSource random, PoseStack emptyPose
    ) {
        RenderShape renderShape = blockState.getRenderShape();
        if (renderShape == RenderShape.MODEL) {
            if (!this.cacheModel) {
                Vec3 offset = blockState.getOffset(EmptyBlockGetter.INSTANCE, blockPos);
                // The translation stays on the caller's pose stack after this method returns, so
                // repeated calls accumulate unless the caller resets it.
                emptyPose.translate((float) offset.x, (float) offset.y, (float) offset.z);
            }

            BakedModel bakedModel = blockRenderDispatcher.getBlockModel(blockState);
            // Unlike the offset variant, the random source is not reseeded here, so variant choice
            // depends on the caller's seeding.
            if (this.useAmbientOcclusion && blockState.getLightEmission() == 0 && bakedModel.useAmbientOcclusion()) {
                blockRenderDispatcher.getModelRenderer().tesselateWithAO(previewLevel, bakedModel, blockState, blockPos,
                    emptyPose, bufferBuilder, true, random, blockState.getSeed(blockPos), OverlayTexture.NO_OVERLAY);
            } else {
                blockRenderDispatcher.getModelRenderer().tesselateWithoutAO(previewLevel, bakedModel, blockState, blockPos,
                    emptyPose, bufferBuilder, true, random, blockState.getSeed(blockPos), OverlayTexture.NO_OVERLAY);
            }
        }
    }

}
