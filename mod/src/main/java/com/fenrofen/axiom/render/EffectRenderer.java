package com.fenrofen.axiom.render;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.fenrofen.axiom.core_rendering.AxiomRenderPipelines;

import java.util.function.BiConsumer;

public class EffectRenderer {

    /**
     * The effect number picks the pipeline and target the draw goes through; 3 is a translucent
     * fill into the main target (null).
     */
    public static void render(BiConsumer<RenderPipeline, RenderTarget> draw, int effect) {
        // Only effect 3 is known; any other number throws rather than drawing nothing.
        switch (effect) {
            case 3 -> draw.accept(AxiomRenderPipelines.TRANSLUCENT_FILL, null);
            default -> throw new IllegalArgumentException("Unknown effect " + effect);
        }
    }
}
