/*
 * Draws a text string by queuing it through the font into the client's shared buffer source, with
 * full-bright lighting and polygon offset. The cache fields and vertex map are not read by
 * render(); close() only releases whatever the map holds.
 */
package com.fenrofen.axiom.render.renderable;

import com.fenrofen.axiom.render.AxiomVertexData;

import java.util.LinkedHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

public class RenderableText implements AutoCloseable {

    private final LinkedHashMap<RenderType, AxiomVertexData> vertexDataMap = new LinkedHashMap<>();
    private Font lastFont;
    private String lastText;
    private float lastX = 0;
    private float lastY = 0;
    private int lastColour = 0;
    private boolean lastShadow = false;
    private int lastPackIndex = 0;

    @Override
    public void close() {
        // Closes each held vertex buffer before emptying the map so none is left open.
        this.vertexDataMap.values().forEach(AxiomVertexData::close);
        this.vertexDataMap.clear();
    }

    public void render(Matrix4f modelView, Font font, String text, float x, float y, int colour, boolean shadow) {
        Minecraft minecraft = Minecraft.getInstance();

        // 0xF000F0 is full-bright packed light
        font.drawInBatch(text, x, y, colour, shadow, modelView, minecraft.renderBuffers().bufferSource(),
                Font.DisplayMode.POLYGON_OFFSET, 0, 0xF000F0);
    }

}
