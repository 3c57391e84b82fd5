// Stand-in for Fabric API's WorldRenderContext: what a frame is drawn with.
package net.fabricmc.fabric.api.client.rendering.v1;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

public record WorldRenderContext(Camera camera, PoseStack matrixStack, Matrix4f projectionMatrix, float tickDelta) {
}
