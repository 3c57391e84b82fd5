package com.fenrofen.axiom.clipboard;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.Camera;

import org.joml.Matrix4f;

/**
 * Holds no state; its only member is static.
 */
public class Selection {

    /**
     * Would draw the selected blocks; no selection is kept, so it draws nothing.
     */
    public static void render(Camera camera, long nanoTime, PoseStack poseStack, Matrix4f projection, int effect) {
    }
}
