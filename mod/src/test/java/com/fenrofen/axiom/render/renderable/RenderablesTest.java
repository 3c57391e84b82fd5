/*
 * Checks the draws that the render helpers record in RenderSystem.draws(): which pipeline, mesh,
 * shader colour and model-view each one uses. It also checks when a helper reuses its cached mesh
 * and when it rebuilds it, and what text gets queued. The render context places the camera at (10,
 * 64, 10), and positions are drawn relative to it.
 */
package com.fenrofen.axiom.render.renderable;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.systems.RenderSystem.Draw;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.utils.RenderHelper;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.joml.Vector4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static com.fenrofen.axiom.core_rendering.AxiomRenderPipelines.*;
import static org.junit.jupiter.api.Assertions.*;

class RenderablesTest {

    private final AxiomWorldRenderContext rc = new AxiomWorldRenderContext(new PoseStack(), 10, 64, 10);
    /**
     * The static list of recorded draws, shared by every test and cleared after each one together
     * with the line width.
     */
    private final List<Draw> draws = RenderSystem.draws();

    @AfterEach
    void reset() {
        this.draws.clear();
        RenderHelper.baseLineWidth = 1.0f;
    }

    private MeshData lastMesh() {
        return this.draws.get(this.draws.size() - 1).mesh();
    }

    @Test
    void lineDrawsTwoPassesInTheCallersColourAndRebuildsOnlyForANewDeltaOrWidth() {
        RenderableLine line = new RenderableLine();
        // Alpha 0x80 is 128, which gives the 128/255 shader alpha below.
        line.render(this.rc, new Vec3(11, 65, 10), new Vec3(13, 65, 10), 0x80FF0000);

        float alpha = 128 / 255.0f;
        // The line draws twice: first depth-tested without writing depth, then ignoring depth,
        // with the second pass at 0.3 times the alpha.
        assertEquals(List.of(LINES_WITHOUT_WRITE_DEPTH, LINES_IGNORE_DEPTH), this.draws.stream().map(Draw::pipeline).toList());
        assertEquals(List.of(new Vector4f(1, 0, 0, alpha), new Vector4f(1, 0, 0, alpha * 0.3f)),
                this.draws.stream().map(Draw::shaderColour).toList());
        // The mesh runs from the origin; the model-view matrix moves it to from, relative to the
        // camera.
        MeshData mesh = lastMesh();
        // Both passes use one mesh.
        assertSame(mesh, this.draws.get(0).mesh());
        // The delta from (11,65,10) to (13,65,10) is (2,0,0), so the second vertex sits at x = 2.
        assertEquals(2, mesh.vertices().get(1).x);
        // White vertices, so what shows is the shader colour alone.
        assertTrue(mesh.vertices().stream().allMatch(v -> v.colour == 0xFFFFFFFF));
        // (11,65,10) minus the camera at (10,64,10) gives the translation (1,1,0).
        assertEquals(new Vector3f(1, 1, 0), this.draws.get(0).modelView().getTranslation(new Vector3f()));
        // The model-view stack is back to identity once the line has been drawn.
        assertEquals(new Matrix4f(), RenderSystem.getModelViewStack());

        // Different endpoints but the same (2,0,0) delta, and only the colour changes, so the
        // cached mesh is reused.
        line.render(this.rc, new Vec3(0, 0, 0), new Vec3(2, 0, 0), 0xFF00FF00);
        assertSame(mesh, lastMesh());
        line.render(this.rc, new Vec3(0, 0, 0), new Vec3(0, 3, 0), 0xFF00FF00);
        // A new delta, (0,3,0), makes the line rebuild its mesh.
        assertNotSame(mesh, mesh = lastMesh());
        RenderHelper.baseLineWidth = 2.0f;
        // A different base line width alone also causes a rebuild.
        line.render(this.rc, new Vec3(0, 0, 0), new Vec3(0, 3, 0), 0xFF00FF00);
        assertNotSame(mesh, lastMesh());
    }

    @Test
    void unitBoxStylePicksThePlainOrDirectionalOutlineAndSolidAddsTheFill() {
        RenderableUnitBox.render(this.rc, BoundingBoxStyle.OUTLINE, 10, 64, 10);
        MeshData plain = lastMesh();
        RenderableUnitBox.render(this.rc, BoundingBoxStyle.DIRECTIONAL_OUTLINE, 10, 64, 10);
        MeshData directional = lastMesh();
        RenderableUnitBox.render(this.rc, BoundingBoxStyle.SOLID, 10, 64, 10);

        // Outline and directional outline each take 2 passes. Solid takes 3: the two outline
        // passes plus a fill. That makes 7 draws.
        assertEquals(7, this.draws.size());
        assertTrue(plain.vertices().stream().allMatch(v -> v.colour == 0xFFFFFFFF));
        assertTrue(directional.vertices().stream().anyMatch(v -> v.colour == 0xFFFF0000));
        // Draw 5 is the solid box's second outline pass, which reuses the plain outline mesh.
        assertSame(plain, this.draws.get(5).mesh());
        assertEquals(TRANSLUCENT_FILL, this.draws.get(6).pipeline());
        assertEquals(VertexFormat.Mode.TRIANGLE_STRIP, lastMesh().mode());
        // The fill is a triangle strip drawn with a white shader colour.
        assertEquals(new Vector4f(1), this.draws.get(6).shaderColour());
    }

    @Test
    void voxelOutlineBakesTheColourRebuildsForANewShapeOrColourOrAfterClearAndDrawsNoEmptyShape() {
        RenderableVoxelOutline outline = new RenderableVoxelOutline();
        BlockPos pos = new BlockPos(10, 64, 10);
        var slab = Shapes.box(0, 0, 0, 1, 0.5, 1);
        outline.render(this.rc, pos, Shapes.block(), 0xFF00FFFF);
        MeshData mesh = lastMesh();
        // A full block has 12 edges, each made of 2 vertices, for 24.
        assertEquals(24, mesh.vertices().size());
        // Unlike the line, the outline bakes its colour into the vertices.
        assertTrue(mesh.vertices().stream().allMatch(v -> v.colour == 0xFF00FFFF));

        outline.render(this.rc, pos, Shapes.block(), 0xFF00FFFF);
        assertSame(mesh, lastMesh());
        outline.render(this.rc, pos, slab, 0xFF00FFFF);
        assertNotSame(mesh, mesh = lastMesh());
        outline.render(this.rc, pos, slab, 0xFFFFFFFF);
        assertNotSame(mesh, mesh = lastMesh());
        outline.clear();
        outline.render(this.rc, pos, slab, 0xFFFFFFFF);
        assertNotSame(mesh, lastMesh());
        // An empty shape builds no mesh, and nothing is drawn.
        outline.render(this.rc, pos, Shapes.empty(), 0xFFFFFFFF);
        // Each of the five earlier renders made one draw. The empty shape added none.
        assertEquals(5, this.draws.size());
    }

    @Test
    void textIsQueuedWithTheCallersTextPositionAndColour() {
        Matrix4f modelView = new Matrix4f().translate(1, 2, 3);
        new RenderableText().render(modelView, new Font(), "12 x 3 x 4", 5, -6, 0xFFFFEE00, true);

        // Beyond what the caller passes, the queued text also carries a polygon-offset display
        // mode, a background of 0 and a fixed light value.
        assertEquals(List.of(new Font.Text("12 x 3 x 4", 5, -6, 0xFFFFEE00, true, modelView, Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0)),
                Minecraft.getInstance().renderBuffers().bufferSource().queued());
    }
}
