// Stand-in for Minecraft's structure void: never drawn.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class StructureVoidBlock extends Block {

    public StructureVoidBlock(Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape getRenderShape(BlockState state) {
        return RenderShape.INVISIBLE;
    }
}
