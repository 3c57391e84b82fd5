/*
 * Draws the outline of a voxel shape at a block position, caching the outline mesh per instance.
 * The mesh is rebuilt when it is empty, when the shape differs by equals, or when the colour
 * changes, because the colour is baked into the vertices rather than set on the shader. Drawing is
 * a single depth-tested pass that does not write depth, placed at the block offset relative to the
 * camera.
 */
package com.fenrofen.axiom.render.renderable;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.fenrofen.axiom.core_rendering.AxiomRenderPipelines;
import com.fenrofen.axiom.core_rendering.AxiomRenderer;
import com.fenrofen.axiom.render.AxiomVertexData;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.render.Shapes;
import com.fenrofen.axiom.utils.RenderHelper;

import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.shapes.VoxelShape;

public class RenderableVoxelOutline {

    private final AxiomVertexData vertexData = new AxiomVertexData();
    private VoxelShape lastShape = null;
    private int lastColour = 0;

    public void render(AxiomWorldRenderContext rc, BlockPos offset, VoxelShape voxelShape, int colour) {
        // The isEmpty check also catches a clear() call, forcing a rebuild even when shape and
        // colour match the last values.
        if (this.vertexData.isEmpty() || !Objects.equals(this.lastShape, voxelShape) || this.lastColour != colour) {
            this.lastShape = voxelShape;
            this.lastColour = colour;

            this.vertexData.update(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH,
                    builder -> Shapes.blockOutline(builder, voxelShape, colour));
        }

        PoseStack poseStack = rc.poseStack();
        poseStack.pushPose();
        // The block position gives whole-block offsets, and the camera position is subtracted so
        // the mesh sits relative to the view.
        poseStack.translate(offset.getX() - rc.x(), offset.getY() - rc.y(), offset.getZ() - rc.z());
        RenderHelper.pushModelViewMatrix(poseStack.last().pose());

        AxiomRenderer.renderPipeline(AxiomRenderPipelines.LINES_WITHOUT_WRITE_DEPTH, null,this.vertexData.upload());

        RenderHelper.popModelViewStack();
        poseStack.popPose();
    }

    /**
     * Drops the mesh; the next render() rebuilds it from that call's shape and colour.
     */
    public void clear() {
        this.vertexData.clear();
    }

}
