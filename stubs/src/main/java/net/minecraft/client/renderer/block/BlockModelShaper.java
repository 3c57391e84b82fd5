// Stand-in for Minecraft's BlockModelShaper: a block state's model id, one per state.
package net.minecraft.client.renderer.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class BlockModelShaper {

    public static ResourceLocation stateToModelLocation(BlockState state) {
        return new ResourceLocation(state.toString());
    }
}
