package com.fenrofen.axiom.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData.Vertex;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class ShapesTest {

    private static List<Vertex> build(Consumer<BufferBuilder> shape) {
        BufferBuilder builder = new BufferBuilder(VertexFormat.Mode.LINES, DefaultVertexFormat.POSITION_COLOR);
        shape.accept(builder);
        return builder.build().vertices();
    }

    private static Vector3f at(Vertex v) {
        return new Vector3f(v.x, v.y, v.z);
    }

    @Test
    void lineBoxesAreTheTwelveEdgesWithNormalsAlongThemAndDirectionalColoursByAxis() {
        List<Vertex> plain = build(b -> Shapes.lineBox(b, 1, 2, 3, 2, 4, 7, 2.5f));
        List<Vertex> directional = build(b -> Shapes.directionalLineBox(b, 1, 2, 3, 2, 4, 7, 2.5f));

        Set<List<Vector3f>> edges = new HashSet<>();
        for (int i = 0; i < plain.size(); i += 2) {
            Vector3f from = at(plain.get(i));
            Vector3f along = at(plain.get(i + 1)).sub(from);
            int axis = along.x != 0 ? 0 : along.y != 0 ? 1 : 2;
            // Min corner to max corner along exactly one axis.
            assertEquals(new Vector3f(1, 2, 3).get(axis), from.get(axis));
            assertEquals(new Vector3f(1, 2, 4).get(axis), along.length());
            assertEquals(along.normalize(), new Vector3f(plain.get(i).normal));
            assertEquals(0xFFFFFFFF, plain.get(i).colour);
            assertEquals(List.of(0xFFFF0000, 0xFF00FF00, 0xFF0000FF).get(axis), directional.get(i).colour);
            assertEquals(2.5f, plain.get(i + 1).lineWidth);
            edges.add(List.of(from, along));
        }
        assertEquals(12, edges.size());
    }

    @Test
    void shadedBoxIsOneStripCoveringEveryFaceWoundOutwards() {
        List<Vertex> strip = build(b -> Shapes.shadedBox(b, 0, 0, 0, 1, 2, 3));

        float area = 0;
        for (int i = 0; i + 2 < strip.size(); i++) {
            // Every other triangle of a strip is wound the other way round.
            Vector3f a = at(strip.get(i));
            Vector3f b = at(strip.get(i + 1 + i % 2));
            Vector3f c = at(strip.get(i + 2 - i % 2));
            Vector3f normal = new Vector3f(b).sub(a).cross(new Vector3f(c).sub(a));
            if (normal.length() > 0) {
                assertTrue(normal.dot(a.add(b).add(c).sub(1.5f, 3, 4.5f)) > 0);
                area += normal.length() / 2;
            }
        }
        assertEquals(2 * (1 * 2 + 2 * 3 + 1 * 3), area, 1e-5);
    }
}
