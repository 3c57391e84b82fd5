// Stand-in for Minecraft's StairBlock: facing and corner shape.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.StairsShape;

public class StairBlock extends Block {

    public static final EnumProperty<StairsShape> SHAPE = BlockStateProperties.STAIRS_SHAPE;

    public StairBlock(Properties properties) {
        super(properties);
    }

    @Override
    public BlockState mirror(BlockState state, Mirror mirror) {
        // Unlike Minecraft, left and right corner shapes are not swapped.
        return super.mirror(state, mirror);
    }
}
