// Stand-in for Minecraft's MultiBufferSource: draws nothing; keeps what is queued into it.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.Font;

public class MultiBufferSource {

    private final List<Font.Text> queued = new ArrayList<>();

    public List<Font.Text> queued() {
        return this.queued;
    }
}
