// Stand-in for Blaze3D's RenderSystem: draws nothing; keeps the render state and every draw call so a run can be read.
package com.mojang.blaze3d.systems;

import com.mojang.blaze3d.pipeline.RenderPipeline;
import com.mojang.blaze3d.pipeline.RenderTarget;
import com.mojang.blaze3d.vertex.MeshData;

import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Matrix4fStack;
import org.joml.Vector4f;

public class RenderSystem {

    private static final Matrix4fStack modelViewStack = new Matrix4fStack(16);
    private static final Vector4f shaderColour = new Vector4f(1.0f);
    private static float lineWidth = 1.0f;
    private static final List<Draw> draws = new ArrayList<>();

    public static Matrix4fStack getModelViewStack() {
        return modelViewStack;
    }

    public static void setShaderColor(float r, float g, float b, float a) {
        shaderColour.set(r, g, b, a);
    }

    public static void lineWidth(float width) {
        lineWidth = width;
    }

    public static void draw(RenderPipeline pipeline, RenderTarget target, MeshData mesh) {
        // Unlike the game, nothing is drawn: the call is recorded with copies of the current
        // colour, line width and model-view matrix.
        draws.add(new Draw(pipeline, target, mesh, new Vector4f(shaderColour), lineWidth, new Matrix4f(modelViewStack)));
    }

    public static List<Draw> draws() {
        return draws;
    }

    public record Draw(RenderPipeline pipeline, RenderTarget target, MeshData mesh, Vector4f shaderColour, float lineWidth,
                       Matrix4f modelView) {
    }
}
