package com.fenrofen.axiom.utils;

import com.mojang.blaze3d.systems.RenderSystem;

import org.joml.Matrix4f;

public class RenderHelper {

    /**
     * Width every line mesh is built with; the renderables rebuild their meshes when it changes.
     */
    public static float baseLineWidth = 1.0f;

    /**
     * Every push must be matched by popModelViewStack, or later draws inherit this matrix and the
     * stack keeps growing.
     */
    public static void pushModelViewMatrix(Matrix4f matrix) {
        RenderSystem.getModelViewStack().pushMatrix().mul(matrix);
    }

    public static void popModelViewStack() {
        RenderSystem.getModelViewStack().popMatrix();
    }
}
