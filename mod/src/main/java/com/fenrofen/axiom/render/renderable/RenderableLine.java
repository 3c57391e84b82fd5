/*
 * Draws a single coloured line segment in the world, keeping one cached two-vertex mesh that runs
 * from the origin to the segment's offset. render() rebuilds that mesh only when the offset or the
 * global base line width changes, then moves it to the start point relative to the camera. The
 * colour is applied through the shader, so a colour change alone never rebuilds the mesh. Each
 * call draws twice: a full-alpha depth-tested pass, then a fainter pass that ignores depth, so
 * hidden parts still show through.
 */
package com.fenrofen.axiom.render.renderable;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.fenrofen.axiom.core_rendering.AxiomRenderPipelines;
import com.fenrofen.axiom.core_rendering.AxiomRenderer;
import com.fenrofen.axiom.render.AxiomVertexData;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.utils.RenderHelper;

import java.util.Objects;

import net.minecraft.world.phys.Vec3;

public class RenderableLine implements AutoCloseable {

    /**
     * Owned by this instance and released by close(); close() sets it to null, so render() must
     * not run after close().
     */
    private AxiomVertexData vertexData = new AxiomVertexData();
    /**
     * Cache key for the mesh shape; null forces a build on the first render().
     */
    private Vec3 lastDelta = null;
    private float lastLineWidth = 0;

    @Override
    public void close() {
        if (this.vertexData != null) {
            this.vertexData.close();
            this.vertexData = null;
        }
    }

    public void render(AxiomWorldRenderContext rc, Vec3 from, Vec3 to, int colour) {
        Vec3 delta = to.subtract(from);
        // Rebuild the cached line only when its shape or the line width changed
        if (!Objects.equals(this.lastDelta, delta) || this.lastLineWidth != RenderHelper.baseLineWidth) {
            this.lastDelta = delta;
            this.lastLineWidth = RenderHelper.baseLineWidth;

            this.vertexData.update(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR_NORMAL_LINE_WIDTH, builder -> {
                double dx = delta.x;
                double dy = delta.y;
                double dz = delta.z;
                // Unit direction used as the line normal, e.g. delta (3,4,0) gives dist 5 and
                // normal (0.6,0.8,0).
                double dist = Math.sqrt(dx*dx + dy*dy + dz*dz);
                float nx = (float) (dx / dist);
                float ny = (float) (dy / dist);
                float nz = (float) (dz / dist);
                // Vertices are baked white so the shader colour set below alone decides the final
                // colour.
                builder.addVertex(0.0f, 0.0f, 0.0f).setColor(0xFFFFFFFF).setNormal(nx, ny, nz).setLineWidth(RenderHelper.baseLineWidth);
                builder.addVertex((float)delta.x, (float)delta.y, (float)delta.z).setColor(0xFFFFFFFF).setNormal(nx, ny, nz).setLineWidth(RenderHelper.baseLineWidth);
            });
        }

        // Unpacks ARGB, e.g. 0x80FF0000 gives a≈0.502, r=1, g=0, b=0.
        float a = ((colour >> 24) & 0xff) / 255.0f;
        float r = ((colour >> 16) & 0xff) / 255.0f;
        float g = ((colour >> 8) & 0xff) / 255.0f;
        float b = (colour & 0xff) / 255.0f;

        PoseStack poseStack = rc.poseStack();
        poseStack.pushPose();
        // Geometry starts at the origin, so this translation places it at 'from', offset by the
        // camera position held in rc.
        poseStack.translate(from.x - rc.x(), from.y - rc.y(), from.z - rc.z());
        RenderHelper.pushModelViewMatrix(poseStack.last().pose());
        AxiomRenderer.setLineWidthLegacy(RenderHelper.baseLineWidth);

        AxiomRenderer.setShaderColour(r, g, b, a);
        AxiomRenderer.renderPipeline(AxiomRenderPipelines.LINES_WITHOUT_WRITE_DEPTH, null, this.vertexData.upload());
        // Draw again through geometry, fainter
        AxiomRenderer.setShaderColour(r, g, b, a*0.3f);
        AxiomRenderer.renderPipeline(AxiomRenderPipelines.LINES_IGNORE_DEPTH, null, this.vertexData.upload());

        // Reset to white so later draws sharing the shader colour are not tinted.
        AxiomRenderer.setShaderColour(1.0f, 1.0f, 1.0f, 1.0f);

        // Pops in reverse order of the pushes above.
        RenderHelper.popModelViewStack();
        poseStack.popPose();
    }
}
