/*
 * Picks a facing for a placed custom block that points away from the clicked face, or back toward
 * the player. The clicked face is tried first, then the opposites of the player's look directions
 * in order of closeness. hasRequiredProperties passes only when a facing property is found, and
 * getStateForPlacement then requires it.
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

public class FacingClickedOppositeCustomBlockUpdater implements CustomBlockUpdater {

    @Override
    public boolean hasRequiredProperties(Collection<Property<?>> properties) {
        return CustomBlockUpdater.findFacingProperty(properties) != null;
    }

    @Override
    public @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext) {
        // This throws at once if the state has no facing property, so it assumes a state that
        // passed hasRequiredProperties.
        EnumProperty<Direction> facing = Objects.requireNonNull(CustomBlockUpdater.findFacingProperty(blockState.getProperties()));

        Direction clicked = blockPlaceContext.getClickedFace();
        if (facing.getPossibleValues().contains(clicked)) {
            // The opposite of the clicked face is stored, so clicking a neighbour's east face
            // gives WEST.
            return blockState.setPropertyUnsafe(facing, blockPlaceContext.getClickedFace().getOpposite());
        }

        // Each candidate is flipped before checking, so a player looking mostly north gets SOUTH,
        // a block facing them, provided SOUTH is allowed.
        for (Direction nearest : Direction.orderedByNearest(blockPlaceContext.getPlayer())) {
            if (facing.getPossibleValues().contains(nearest.getOpposite())) {
                return blockState.setPropertyUnsafe(facing, nearest.getOpposite());
            }
        }

        // This is reached only if no opposite of any of the six directions is an allowed value.
        throw new FaultyImplementationError("Unable to find suitable direction");
    }
}
