package com.fenrofen.axiom.render;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * What a world renderable draws with: the pose stack and the camera position.
 */
public record AxiomWorldRenderContext(PoseStack poseStack, double x, double y, double z) {
}
