// Stand-in for Blaze3D's RenderPipeline: how a mesh is drawn, known by its name.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
