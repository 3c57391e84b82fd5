package com.fenrofen.axiom.render;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.fenrofen.axiom.utils.RenderHelper;

import net.minecraft.world.phys.shapes.VoxelShape;

import org.joml.Vector3f;

/**
 * Outlines as LINES (two vertices an edge, the normal along it); the filled box as one
 * TRIANGLE_STRIP.
 */
public class Shapes {

    /** Directional edges are coloured by the axis they run along: x red, y green, z blue. */
    private static final int[] AXIS_COLOURS = {0xFFFF0000, 0xFF00FF00, 0xFF0000FF};
    /**
     * Corners as bits (1: max x, 2: max y, 4: max z), four a face in strip order,
     * counter-clockwise seen from outside: down, up, north, south, west, east.
     */
    private static final int[] FACES = {0, 1, 4, 5, 2, 6, 3, 7, 0, 2, 1, 3, 4, 5, 6, 7, 0, 4, 2, 6, 1, 3, 5, 7};
    /** Face brightness like lit block faces, in the order above; the fill is at quarter alpha. */
    private static final float[] SHADES = {0.5f, 1.0f, 0.8f, 0.8f, 0.6f, 0.6f};

    public static void lineBox(BufferBuilder builder, float x1, float y1, float z1, float x2, float y2, float z2, float lineWidth) {
        net.minecraft.world.phys.shapes.Shapes.box(x1, y1, z1, x2, y2, z2).forAllEdges((ax, ay, az, bx, by, bz) ->
                line(builder, ax, ay, az, bx, by, bz, 0xFFFFFFFF, lineWidth));
    }

    public static void directionalLineBox(BufferBuilder builder, float x1, float y1, float z1, float x2, float y2, float z2, float lineWidth) {
        // An edge changes in one coordinate only; which one picks the colour index.
        net.minecraft.world.phys.shapes.Shapes.box(x1, y1, z1, x2, y2, z2).forAllEdges((ax, ay, az, bx, by, bz) ->
                line(builder, ax, ay, az, bx, by, bz, AXIS_COLOURS[ax != bx ? 0 : ay != by ? 1 : 2], lineWidth));
    }

    public static void blockOutline(BufferBuilder builder, VoxelShape shape, int colour) {
        // Uses the shared base width, unlike the box methods, which take one.
        shape.forAllEdges((ax, ay, az, bx, by, bz) -> line(builder, ax, ay, az, bx, by, bz, colour, RenderHelper.baseLineWidth));
    }

    public static void shadedBox(BufferBuilder builder, float x1, float y1, float z1, float x2, float y2, float z2) {
        // Indices 0..23, where i / 4 is the face: 24 corners make six faces.
        for (int i = 0; i < FACES.length; i++) {
            int corner = FACES[i];
            // For the east face, 0.6 * 255 = 153, grey 0x99.
            int grey = Math.round(SHADES[i / 4] * 255);
            // Alpha 0x40 is quarter opacity (64/255); the grey fills red, green and blue alike.
            int colour = 0x40000000 | grey << 16 | grey << 8 | grey;
            // Faces join by degenerate triangles: the previous face's last corner and the next
            // one's first go in twice.
            boolean joint = (i % 4 == 0 && i > 0) || (i % 4 == 3 && i < FACES.length - 1);
            for (int n = joint ? 2 : 1; n > 0; n--) {
                builder.addVertex((corner & 1) == 0 ? x1 : x2, (corner & 2) == 0 ? y1 : y2, (corner & 4) == 0 ? z1 : z2).setColor(colour);
            }
        }
    }

    private static void line(BufferBuilder builder, double x1, double y1, double z1, double x2, double y2, double z2, int colour, float lineWidth) {
        // LINES vertices carry the edge's unit direction as their normal, the same at both ends.
        Vector3f n = new Vector3f((float) (x2 - x1), (float) (y2 - y1), (float) (z2 - z1)).normalize();
        builder.addVertex((float) x1, (float) y1, (float) z1).setColor(colour).setNormal(n.x, n.y, n.z).setLineWidth(lineWidth);
        builder.addVertex((float) x2, (float) y2, (float) z2).setColor(colour).setNormal(n.x, n.y, n.z).setLineWidth(lineWidth);
    }
}
