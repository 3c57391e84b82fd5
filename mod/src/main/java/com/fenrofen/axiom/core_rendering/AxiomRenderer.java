package com.fenrofen.axiom.core_rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.MeshData;

import org.jetbrains.annotations.Nullable;

/**
 * The one path every renderable draws through.
 */
public class AxiomRenderer {

    /**
     * Later draws keep this tint until it is set again.
     */
    public static void setShaderColour(float r, float g, float b, float a) {
        RenderSystem.setShaderColor(r, g, b, a);
    }

    /** The fixed-function line width, beside the width each line vertex carries. */
    public static void setLineWidthLegacy(float width) {
        RenderSystem.lineWidth(width);
    }

    /** A null target is the main one; a null mesh (nothing built) draws nothing. */
    public static void renderPipeline(RenderPipeline pipeline, @Nullable RenderTarget target, @Nullable MeshData mesh) {
        if (mesh != null) {
            RenderSystem.draw(pipeline, target, mesh);
        }
    }
}
