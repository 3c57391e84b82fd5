// Stand-in for Minecraft's farmland and its moisture.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class FarmBlock extends Block {

    public FarmBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        builder.add(BlockStateProperties.MOISTURE);
    }
}
