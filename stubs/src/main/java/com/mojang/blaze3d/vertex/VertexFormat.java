// Stand-in for Blaze3D's VertexFormat: names a vertex layout; Mode says how vertices join into primitives.
package com.mojang.blaze3d.vertex;

public record VertexFormat(String name) {

    public enum Mode {
        LINES,
        TRIANGLE_STRIP,
        QUADS
    }
}
