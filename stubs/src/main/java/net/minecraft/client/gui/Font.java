// Stand-in for Minecraft's Font: lays out no glyphs; queues each text it is asked to draw in the buffer source.
package net.minecraft.client.gui;

import net.minecraft.client.renderer.MultiBufferSource;

import org.joml.Matrix4f;

public class Font {

    public void drawInBatch(String text, float x, float y, int colour, boolean shadow, Matrix4f pose, MultiBufferSource buffers,
                            DisplayMode mode, int background, int packedLight) {
        buffers.queued().add(new Text(text, x, y, colour, shadow, new Matrix4f(pose), mode, background, packedLight));
    }

    public enum DisplayMode {
        POLYGON_OFFSET
    }

    public record Text(String text, float x, float y, int colour, boolean shadow, Matrix4f pose, DisplayMode mode, int background,
                       int packedLight) {
    }
}
