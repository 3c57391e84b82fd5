// Stand-in for Blaze3D's MeshData: the vertices a BufferBuilder built, kept to be read instead of uploaded.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, VertexFormat format, List<Vertex> vertices) {

    public static final class Vertex {

        public final float x;
        public final float y;
        public final float z;
        public int colour;
        public float[] normal;
        public float lineWidth;

        Vertex(float x, float y, float z) {
            this.x = x;
            this.y = y;
            this.z = z;
        }
    }
}
