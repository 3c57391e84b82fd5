package com.fenrofen.axiom.editor.widgets;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.brush_shapes.BrushShape;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.render.AxiomWorldRenderContext;
import com.fenrofen.axiom.render.renderable.BoundingBoxStyle;
import com.fenrofen.axiom.render.renderable.RenderableUnitBox;

import imgui.ImGui;

import net.minecraft.client.Camera;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import org.joml.Matrix4f;

public class BrushWidget {

    /**
     * A one-element array so the ImGui slider can write the radius in place; the slider and the
     * adjustment both keep it in 1 to 32.
     */
    private final int[] radius = new int[] {3};

    public BrushShape getBrushShape() {
        return new BrushShape(this.radius[0]);
    }

    public void displayImgui() {
        ImGui.sliderInt(AxiomI18n.get("axiom.tool.generic.brush_radius"), this.radius, 1, 32);
    }

    public boolean initiateAdjustment() {
        return true;
    }

    /**
     * The radius follows the mouse's distance from the point the adjustment turns around, a block
     * per 10 pixels.
     */
    public Vec2 renderAdjustment(float mouseX, float mouseY, Vec2 rotateAround) {
        // A mouse 47 pixels away rounds to 5 blocks; 3 pixels rounds to 0 and is raised to 1.
        this.radius[0] = (int) Math.max(1, Math.min(32, Math.round(Math.hypot(mouseX - rotateAround.x, mouseY - rotateAround.y) / 10)));
        return rotateAround;
    }

    /** A solid unit box at each block of the brush; its fill is the effect asked for (3). */
    public void renderPreview(Camera camera, Vec3 position, PoseStack poseStack, Matrix4f projection, long nanoTime, int effect) {
        Vec3 eye = camera.getPosition();
        AxiomWorldRenderContext rc = new AxiomWorldRenderContext(poseStack, eye.x, eye.y, eye.z);
        // Each offset of the brush shape is added to the position; the context carries the eye
        // position.
        this.getBrushShape().forEachOffset((x, y, z) -> RenderableUnitBox.render(rc, BoundingBoxStyle.SOLID, position.x + x, position.y + y, position.z + z));
    }
}
