package com.fenrofen.axiom.render.regions;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.render.renderable.BoundingBoxStyle;
import com.fenrofen.axiom.render.renderable.RenderableUnitBox;
import com.fenrofen.axiom.utils.PositionConsumer;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

/**
 * A set of block positions, kept as one bit per block of each 16x16x16 section that holds any.
 */
public class ChunkedBooleanRegion {

    /**
     * Keys are section coordinates (block >> 4). Bits use the same y<<8 | z<<4 | x layout as
     * ChunkedBlockRegion.
     */
    private final Map<BlockPos, BitSet> sections = new HashMap<>();

    /**
     * The section's bitset is created on first use, and adding a position twice changes nothing.
     */
    public void add(int x, int y, int z) {
        this.sections.computeIfAbsent(new BlockPos(x >> 4, y >> 4, z >> 4), pos -> new BitSet(4096))
            .set((y & 15) << 8 | (z & 15) << 4 | (x & 15));
    }

    public void forEach(PositionConsumer consumer) {
        // OR is enough because section << 4 has its low four bits clear, also for negatives. For
        // example, section -1 with x bits 15 gives -16 | 15 = -1.
        this.sections.forEach((section, bits) -> bits.stream().forEach(index -> consumer.accept(section.getX() << 4 | index & 15,
            section.getY() << 4 | index >> 8, section.getZ() << 4 | index >> 4 & 15)));
    }

    public int count() {
        // Counts every bit on each call, so the cost grows with the number of sections.
        return this.sections.values().stream().mapToInt(BitSet::cardinality).sum();
    }

    public void clear() {
        this.sections.clear();
    }

    /**
     * A unit box at each position moved by offset: style 8 (blocks to be removed) filled, the
     * others (previews) outlined.
     */
    public void render(Camera camera, Vec3 offset, PoseStack poseStack, Matrix4f projection, long nanoTime, int style) {
        Vec3 eye = camera.getPosition();
        AxiomWorldRenderContext rc = new AxiomWorldRenderContext(poseStack, eye.x, eye.y, eye.z);
        BoundingBoxStyle boxStyle = style == 8 ? BoundingBoxStyle.SOLID : BoundingBoxStyle.OUTLINE;
        this.forEach((x, y, z) -> RenderableUnitBox.render(rc, boxStyle, offset.x + x, offset.y + y, offset.z + z));
    }

}
