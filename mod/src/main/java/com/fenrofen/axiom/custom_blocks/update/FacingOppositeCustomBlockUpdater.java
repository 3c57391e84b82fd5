/*
 * Points a placed custom block opposite to the direction the player looks most, so it faces the
 * player, limited to the values its facing property allows. hasRequiredProperties passes only when
 * a facing property is found, which getStateForPlacement requires.
 */
package com.fenrofen.axiom.custom_blocks.update;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;
import com.fenrofen.axiom.exceptions.FaultyImplementationError;

import java.util.Collection;
import java.util.Objects;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

public class FacingOppositeCustomBlockUpdater implements CustomBlockUpdater {

    @Override
    public boolean hasRequiredProperties(Collection<Property<?>> properties) {
        return CustomBlockUpdater.findFacingProperty(properties) != null;
    }

    @Override
    public @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext) {
        // This throws at once if the state has no facing property, which hasRequiredProperties
        // rules out.
        EnumProperty<Direction> facing = Objects.requireNonNull(CustomBlockUpdater.findFacingProperty(blockState.getProperties()));

        // Each look direction is flipped before checking: a player looking mostly east gets WEST.
        // If that is not allowed, the next-nearest direction's opposite is tried.
        for (Direction nearest : Direction.orderedByNearest(blockPlaceContext.getPlayer())) {
            if (facing.getPossibleValues().contains(nearest.getOpposite())) {
                return blockState.setPropertyUnsafe(facing, nearest.getOpposite());
            }
        }

        throw new FaultyImplementationError("Unable to find suitable direction");
    }
}
