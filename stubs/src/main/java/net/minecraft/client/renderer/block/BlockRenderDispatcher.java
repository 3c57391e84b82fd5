// Stand-in for Minecraft's BlockRenderDispatcher: hands out block models and puts liquids into a buffer.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.BufferBuilder;

import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

import org.joml.Matrix4f;

public class BlockRenderDispatcher {

    private final ModelBlockRenderer modelRenderer = new ModelBlockRenderer();

    /** Full blocks are cubes that ask for ambient occlusion; plants' crossed models do not. */
    public BakedModel getBlockModel(BlockState state) {
        return new BakedModel(state.blocksMotion());
    }

    public ModelBlockRenderer getModelRenderer() {
        return this.modelRenderer;
    }

    /** A water-coloured cube at its place in the 16-block section. */
    public void renderLiquid(BlockPos pos, BlockAndTintGetter level, BufferBuilder buffer, BlockState blockState, FluidState fluidState) {
        ModelBlockRenderer.cube(level, pos, new Matrix4f().translation(pos.getX() & 15, pos.getY() & 15, pos.getZ() & 15), buffer, false, 0xFF3F76E4);
    }
}
