// Stand-in for Minecraft's RenderBuffers: the client's shared buffers.
package net.minecraft.client.renderer;

public class RenderBuffers {

    private final MultiBufferSource bufferSource = new MultiBufferSource();

    public MultiBufferSource bufferSource() {
        return this.bufferSource;
    }
}
