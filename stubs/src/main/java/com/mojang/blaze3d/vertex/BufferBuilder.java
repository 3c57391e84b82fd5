// Stand-in for Blaze3D's BufferBuilder: keeps the vertices it is given and builds them into a MeshData.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public class BufferBuilder {

    private final VertexFormat.Mode mode;
    private final VertexFormat format;
    private final List<MeshData.Vertex> vertices = new ArrayList<>();
    private MeshData.Vertex last;

    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
        this.format = format;
    }

    public BufferBuilder addVertex(float x, float y, float z) {
        this.vertices.add(this.last = new MeshData.Vertex(x, y, z));
        return this;
    }

    public BufferBuilder setColor(int argb) {
        this.last.colour = argb;
        return this;
    }

    public BufferBuilder setNormal(float x, float y, float z) {
        this.last.normal = new float[] {x, y, z};
        return this;
    }

    public BufferBuilder setLineWidth(float width) {
        this.last.lineWidth = width;
        return this;
    }

    /** Null when no vertex was added: there is nothing to draw. */
    public @Nullable MeshData build() {
        return this.vertices.isEmpty() ? null : new MeshData(this.mode, this.format, List.copyOf(this.vertices));
    }
}
