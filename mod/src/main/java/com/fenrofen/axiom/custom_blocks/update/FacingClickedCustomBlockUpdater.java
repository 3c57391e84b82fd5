/*
 * Picks a facing for a placed custom block. It prefers the face the player clicked, and otherwise
 * uses the nearest direction the player looks toward that the block's facing property allows.
 * hasRequiredProperties passes only when a facing property is found, and getStateForPlacement
 * relies on that.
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

public class FacingClickedCustomBlockUpdater implements CustomBlockUpdater {

    @Override
    public boolean hasRequiredProperties(Collection<Property<?>> properties) {
        return CustomBlockUpdater.findFacingProperty(properties) != null;
    }

    @Override
    public @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext) {
        // requireNonNull makes a state without a facing property fail here at once, so this method
        // assumes a state that passed hasRequiredProperties.
        EnumProperty<Direction> facing = Objects.requireNonNull(CustomBlockUpdater.findFacingProperty(blockState.getProperties()));

        Direction clicked = blockPlaceContext.getClickedFace();
        // For a facing limited to horizontal values, clicking a top or bottom face fails this
        // check, and the loop below decides instead.
        if (facing.getPossibleValues().contains(clicked)) {
            return blockState.setPropertyUnsafe(facing, blockPlaceContext.getClickedFace());
        }

        // orderedByNearest ranks all six directions by how closely the player looks along them, so
        // the first allowed one is the best match.
        for (Direction nearest : Direction.orderedByNearest(blockPlaceContext.getPlayer())) {
            if (facing.getPossibleValues().contains(nearest)) {
                return blockState.setPropertyUnsafe(facing, nearest);
            }
        }

        // This is reached only if the property allows none of the six directions.
        throw new FaultyImplementationError("Unable to find suitable direction");
    }
}
