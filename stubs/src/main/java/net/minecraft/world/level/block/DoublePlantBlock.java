// Stand-in for Minecraft's two-block plants, lower and upper half.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class DoublePlantBlock extends Block {

    public DoublePlantBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        builder.add(BlockStateProperties.DOUBLE_BLOCK_HALF);
    }
}
