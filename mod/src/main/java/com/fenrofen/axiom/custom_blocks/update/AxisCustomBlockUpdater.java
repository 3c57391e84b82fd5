/*
 * Sets a placed custom block's axis from the face the player clicked, and reports itself usable
 * only when the block's properties include the standard axis property.
 */
package com.fenrofen.axiom.custom_blocks.update;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;

import java.util.Collection;

import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class AxisCustomBlockUpdater implements CustomBlockUpdater {

    @Override
    public boolean hasRequiredProperties(Collection<Property<?>> properties) {
        return properties.contains(BlockStateProperties.AXIS);
    }

    @Override
    public @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext) {
        // The clicked face's axis is stored directly: clicking a north or south face gives Z, an
        // east or west face gives X, and a top or bottom face gives Y.
        return blockState.setPropertyUnsafe(BlockStateProperties.AXIS, blockPlaceContext.getClickedFace().getAxis());
    }
}
