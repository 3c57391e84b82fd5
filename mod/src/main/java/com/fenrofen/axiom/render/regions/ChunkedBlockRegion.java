/*
 * Each 16x16x16 section is a 4096-slot state array under a packed long key, with null marking an
 * empty slot. Every add marks its section changed, and render first rebuilds the mesh of each
 * changed section and then draws all cached meshes, so edits show on the next render call. Blocks
 * leave only through clear, which drops the arrays, the meshes and the pending changes together.
 */
package com.fenrofen.axiom.render.regions;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.fenrofen.axiom.core_rendering.AxiomRenderPipelines;
import com.fenrofen.axiom.core_rendering.AxiomRenderer;
import com.fenrofen.axiom.render.AxiomVertexData;
import com.fenrofen.axiom.render.BlockTessellator;
import com.fenrofen.axiom.utils.RenderHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.XoroshiroRandomSource;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * Block states by position, stored in 16x16x16 sections.
 */
public class ChunkedBlockRegion {

    private final Map<Long, BlockState[]> sections = new HashMap<>();
    /**
     * Counts non-null slots over all sections; overwriting a filled slot leaves it unchanged.
     */
    private int count = 0;
    /**
     * Meshes persist across render calls and are rebuilt only for sections listed in
     * changedSections.
     */
    private final Map<Long, AxiomVertexData> meshes = new HashMap<>();
    private final Set<Long> changedSections = new HashSet<>();
    private final boolean ambientOcclusion;

    public ChunkedBlockRegion() {
        this(true);
    }

    /**
     * false: the preview is never shaded with ambient occlusion; true: as the client's smooth
     * lighting says.
     */
    public ChunkedBlockRegion(boolean ambientOcclusion) {
        this.ambientOcclusion = ambientOcclusion;
    }

    private static long sectionKey(int x, int y, int z) {
        // Packs section coordinates into 22 bits of x, 20 of y and 22 of z; block (17, -1, 3) is
        // section (1, -1, 0), stored as x field 1 and y field 0xFFFFF.
        return ((long) (x >> 4) & 0x3FFFFF) << 42 | ((long) (y >> 4) & 0xFFFFF) << 22 | ((long) (z >> 4) & 0x3FFFFF);
    }

    private static int index(int x, int y, int z) {
        // y takes the high bits, then z, then x: (17, 2, 35) gives 2 << 8 | 3 << 4 | 1 = 561.
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    private static BlockPos sectionOrigin(long key) {
        // Shifting a field up to the int's top bit and then arithmetically back down by four fewer
        // places sign-extends it and multiplies by 16: y field 0xFFFFF gives 0xFFFFF000 >> 8 =
        // -16.
        return new BlockPos((int) (key >> 42) << 10 >> 6, (int) (key >> 22 & 0xFFFFF) << 12 >> 8, (int) (key & 0x3FFFFF) << 10 >> 6);
    }

    public void addBlock(int x, int y, int z, BlockState state) {
        // The section is marked even when the same state is written again.
        this.changedSections.add(sectionKey(x, y, z));
        BlockState[] section = this.sections.computeIfAbsent(sectionKey(x, y, z), key -> new BlockState[4096]);
        // Only a slot going from empty to filled raises count.
        if (section[index(x, y, z)] == null) {
            this.count++;
        }
        section[index(x, y, z)] = state;
    }

    /**
     * Keeps the state already recorded at the position, if any.
     */
    public void addBlockIfNotPresent(int x, int y, int z, BlockState state) {
        // When a state is already present nothing happens, so the section is not marked changed
        // either.
        if (this.getBlockState(x, y, z) == null) {
            this.addBlock(x, y, z, state);
        }
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState[] section = this.sections.get(sectionKey(x, y, z));
        return section == null ? null : section[index(x, y, z)];
    }

    public int count() {
        return this.count;
    }

    public void clear() {
        this.sections.clear();
        this.count = 0;
        this.meshes.clear();
        this.changedSections.clear();
    }

    public void forEachEntry(PositionConsumer consumer) {
        this.sections.forEach((key, section) -> forEachInSection(key, section, consumer));
    }

    private static void forEachInSection(long key, BlockState[] section, PositionConsumer consumer) {
        BlockPos origin = sectionOrigin(key);
        for (int i = 0; i < section.length; i++) {
            if (section[i] != null) {
                // Undoes index(): slot 561 is local (1, 2, 3) from the section origin.
                consumer.accept(origin.getX() + (i & 15), origin.getY() + (i >> 8), origin.getZ() + (i >> 4 & 15), section[i]);
            }
        }
    }

    /**
     * A mesh a section, rebuilt when its blocks changed; drawn at opacity, and at throughOpacity
     * through the world.
     */
    public void render(Camera camera, Vec3 offset, PoseStack poseStack, Matrix4f projection, float opacity, float throughOpacity) {
        // Ambient occlusion needs both the constructor flag and the client's setting.
        BlockTessellator tessellator = new BlockTessellator(this.ambientOcclusion && Minecraft.useAmbientOcclusion(), true);
        RandomSource random = new XoroshiroRandomSource(0L);
        PoseStack blockPose = new PoseStack();
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        for (long key : this.changedSections) {
            // Vertices are built at x & 15, y & 15, z & 15, relative to the section, since the
            // draw below translates to the section origin.
            this.meshes.computeIfAbsent(key, k -> new AxiomVertexData()).update(VertexFormat.Mode.QUADS, DefaultVertexFormat.BLOCK,
                builder -> forEachInSection(key, this.sections.get(key), (x, y, z, state) ->
                    tessellator.tessellateBlockAndLiquidWithOffset(builder, Minecraft.getInstance().getBlockRenderer(), pos.set(x, y, z), random,
                        blockPose, Minecraft.getInstance().level, blockPose.last().pose(), new Matrix4f(), x & 15, y & 15, z & 15, state)));
        }
        // Emptied after rebuilding so the next call rebuilds only sections changed in between.
        this.changedSections.clear();

        Vec3 eye = camera.getPosition();
        this.meshes.forEach((key, mesh) -> {
            BlockPos origin = sectionOrigin(key);
            poseStack.pushPose();
            // Placement is camera-relative: origin x 16, offset 0 and eye x 20 put the section at
            // x -4.
            poseStack.translate(origin.getX() + offset.x - eye.x, origin.getY() + offset.y - eye.y, origin.getZ() + offset.z - eye.z);
            // This push is paired with the pop at the end of this lambda, so the model-view stack
            // stays balanced.
            RenderHelper.pushModelViewMatrix(poseStack.last().pose());
            AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, opacity);
            // The first pass draws at opacity with depth testing and the second at throughOpacity
            // ignoring depth, so hidden blocks still show faintly.
            AxiomRenderer.renderPipeline(AxiomRenderPipelines.TRANSLUCENT_BLOCKS, null, mesh.upload());
            AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, throughOpacity);
            AxiomRenderer.renderPipeline(AxiomRenderPipelines.TRANSLUCENT_BLOCKS_IGNORE_DEPTH, null, mesh.upload());
            // Restored to opaque white so later draws are not tinted.
            AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, 1.0f);
            RenderHelper.popModelViewStack();
            poseStack.popPose();
        });
    }

    public interface PositionConsumer {
        void accept(int x, int y, int z, BlockState state);
    }
}
