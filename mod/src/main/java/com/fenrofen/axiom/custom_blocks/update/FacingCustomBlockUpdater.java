/*
 * Points a placed custom block along the direction the player looks most, ignoring the clicked
 * face and limited to the values its facing property allows. hasRequiredProperties passes only
 * when a facing property is found, which getStateForPlacement requires.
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

public class FacingCustomBlockUpdater implements CustomBlockUpdater {

    @Override
    public boolean hasRequiredProperties(Collection<Property<?>> properties) {
        return CustomBlockUpdater.findFacingProperty(properties) != null;
    }

    @Override
    public @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext) {
        // This throws at once if the state has no facing property, which hasRequiredProperties
        // rules out.
        EnumProperty<Direction> facing = Objects.requireNonNull(CustomBlockUpdater.findFacingProperty(blockState.getProperties()));

        // For example, a player looking steeply down and slightly north at a horizontal-only
        // facing gets DOWN skipped and NORTH chosen, because the directions are tried
        // nearest-first.
        for (Direction nearest : Direction.orderedByNearest(blockPlaceContext.getPlayer())) {
            if (facing.getPossibleValues().contains(nearest)) {
                return blockState.setPropertyUnsafe(facing, nearest);
            }
        }

        // This is reached only if the property allows none of the six directions.
        throw new FaultyImplementationError("Unable to find suitable direction");
    }
}
