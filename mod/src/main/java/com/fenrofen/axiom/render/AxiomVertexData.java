package com.fenrofen.axiom.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.function.Consumer;

import org.jetbrains.annotations.Nullable;

/**
 * One cached mesh: every upload hands on the mesh the last update built, until the next update or
 * clear.
 */
public class AxiomVertexData implements AutoCloseable {

    private @Nullable MeshData mesh;

    public void update(VertexFormat.Mode mode, VertexFormat format, Consumer<BufferBuilder> build) {
        BufferBuilder builder = new BufferBuilder(mode, format);
        build.accept(builder);
        this.mesh = builder.build();
    }

    /** Null while nothing is built. */
    public @Nullable MeshData upload() {
        // Returns the mesh without consuming it, so every call until clear hands on the same one.
        return this.mesh;
    }

    public boolean isEmpty() {
        return this.mesh == null;
    }

    public void clear() {
        this.mesh = null;
    }

    @Override
    public void close() {
        // Closing only drops the reference; the instance can be updated again afterwards.
        clear();
    }
}
