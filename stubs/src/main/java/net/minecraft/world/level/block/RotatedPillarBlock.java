// Stand-in for Minecraft's pillar blocks such as logs, with their axis.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;

public class RotatedPillarBlock extends Block {

    public RotatedPillarBlock(Properties properties) {
        super(properties);
    }

    @Override
    protected void createBlockStateDefinition(StateDefinition.Builder builder) {
        builder.add(BlockStateProperties.AXIS);
    }
}
