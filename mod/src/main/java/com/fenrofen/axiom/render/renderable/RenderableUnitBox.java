/*
 * Draws a one-block outline box, optionally filled, at a world position using three meshes shared
 * by every caller. The meshes all span the unit cube from 0 to 1 and are built lazily on first
 * use; all three are dropped and rebuilt whenever the global base line width changes. render()
 * picks the plain or directional outline by style, draws it in two passes (depth-tested at alpha
 * 0.5, then through geometry at 0.15) and, for SOLID, also sends the shaded box through
 * EffectRenderer.
 */
package com.fenrofen.axiom.render.renderable;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.fenrofen.axiom.core_rendering.AxiomRenderPipelines;
import com.fenrofen.axiom.core_rendering.AxiomRenderer;
import com.fenrofen.axiom.render.AxiomVertexData;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.render.EffectRenderer;
import com.fenrofen.axiom.render.Shapes;
import com.fenrofen.axiom.utils.RenderHelper;

public class RenderableUnitBox {

    private static final AxiomVertexData directionalLineBox = new AxiomVertexData();
    private static final AxiomVertexData lineBox = new AxiomVertexData();
    private static final AxiomVertexData shadedBox = new AxiomVertexData();
    /**
     * Width the cached meshes were built with; starting at 0 means the first call with any nonzero
     * width clears the still-empty meshes first.
     */
    private static float lastLineWidth = 0.0f;

    public static void render(AxiomWorldRenderContext rc, BoundingBoxStyle style, double x, double y, double z) {
        // Cached meshes depend on the line width, so drop them when it changes
        if (RenderHelper.baseLineWidth != lastLineWidth) {
            lastLineWidth = RenderHelper.baseLineWidth;
            directionalLineBox.clear();
            lineBox.clear();
            // The shaded box takes no width argument but is cleared too, so it is rebuilt
            // alongside the others.
            shadedBox.clear();
        }

        // Each isEmpty check builds a mesh only on first use or after the width reset above.
        if (directionalLineBox.isEmpty()) {
            directionalLineBox.update(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH,
                    builder -> Shapes.directionalLineBox(builder, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, RenderHelper.baseLineWidth));
        }

        if (lineBox.isEmpty()) {
            lineBox.update(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH,
                    builder -> Shapes.lineBox(builder, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, RenderHelper.baseLineWidth));
        }

        if (shadedBox.isEmpty()) {
            shadedBox.update(VertexFormat.Mode.TRIANGLE_STRIP, DefaultVertexFormat.POSITION_COLOR,
                    builder -> Shapes.shadedBox(builder, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f));
        }

        PoseStack poseStack = rc.poseStack();
        poseStack.pushPose();
        // Because the mesh spans 0..1, the box covers x..x+1 on each axis, e.g. (10,64,-3) fills
        // up to (11,65,-2).
        poseStack.translate(x - rc.x(), y - rc.y(), z - rc.z());
        RenderHelper.pushModelViewMatrix(poseStack.last().pose());

        // Plain outline unless the style asks for the directional one; SOLID also uses the plain
        // outline here.
        AxiomVertexData lineVertices = lineBox;
        if (style == BoundingBoxStyle.DIRECTIONAL_OUTLINE) {
            lineVertices = directionalLineBox;
        }

        AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, 0.5f);
        AxiomRenderer.renderPipeline(AxiomRenderPipelines.LINES_WITHOUT_WRITE_DEPTH, null, lineVertices.upload());
        AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, 0.15f);
        AxiomRenderer.renderPipeline(AxiomRenderPipelines.LINES_IGNORE_DEPTH, null, lineVertices.upload());
        // Restored to opaque white before the effect pass and later draws.
        AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, 1.0f);

        if (style == BoundingBoxStyle.SOLID) {
            EffectRenderer.render((pipeline, target) -> AxiomRenderer.renderPipeline(pipeline, target,
                    shadedBox.upload()), 3);
        }

        RenderHelper.popModelViewStack();
        poseStack.popPose();
    }

}
