// Stand-in for Blaze3D's RenderPipeline: how a mesh is drawn (its name and the depth test and write).
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location, boolean depthTest, boolean depthWrite) {
}
