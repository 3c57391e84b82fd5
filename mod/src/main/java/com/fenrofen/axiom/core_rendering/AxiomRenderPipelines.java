package com.fenrofen.axiom.core_rendering;

import com.mojang.blaze3d.pipeline.RenderPipeline;

/**
 * Each pipeline is identified by its axiom: id, and every constant's name matches its id.
 */
public class AxiomRenderPipelines {

    /** Hidden where blocks are in front; writes no depth, so it hides nothing drawn later. */
    public static final RenderPipeline LINES_WITHOUT_WRITE_DEPTH = new RenderPipeline("axiom:lines_without_write_depth");
    /** Drawn through blocks. */
    public static final RenderPipeline LINES_IGNORE_DEPTH = new RenderPipeline("axiom:lines_ignore_depth");
    public static final RenderPipeline TRANSLUCENT_FILL = new RenderPipeline("axiom:translucent_fill");
    /** Block previews where nothing is in front, and faintly through blocks. */
    public static final RenderPipeline TRANSLUCENT_BLOCKS = new RenderPipeline("axiom:translucent_blocks");
    public static final RenderPipeline TRANSLUCENT_BLOCKS_IGNORE_DEPTH = new RenderPipeline("axiom:translucent_blocks_ignore_depth");
}
