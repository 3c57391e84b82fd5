/*
 * Defines updaters that pick a placed custom block's state. hasRequiredProperties decides from a
 * block's properties whether an updater applies, and getStateForPlacement derives the state from
 * the placement context and may return null. findFacingProperty is a shared helper that looks for
 * a direction-valued facing property.
 */
package com.fenrofen.axiom.custom_blocks.update;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;

import java.util.Collection;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;

import org.jetbrains.annotations.Nullable;

/**
 * Sets a placed custom block's state from how it was placed.
 */
public interface CustomBlockUpdater {

    boolean hasRequiredProperties(Collection<Property<?>> properties);

    @Nullable CustomBlockState getStateForPlacement(CustomBlockState blockState, BlockPlaceContext blockPlaceContext);

    /**
     * The property named "facing" whose values are directions, or null.
     */
    @SuppressWarnings("unchecked")
    static @Nullable EnumProperty<Direction> findFacingProperty(Collection<Property<?>> properties) {
        for (Property<?> property : properties) {
            // Both the name and the value type are checked, so a property called facing whose
            // values are not all directions is passed over. That check is what lets the unchecked
            // cast below hold.
            if (property instanceof EnumProperty<?> enumProperty && property.getName().equals("facing")
                    && enumProperty.getPossibleValues().stream().allMatch(Direction.class::isInstance)) {
                return (EnumProperty<Direction>) enumProperty;
            }
        }
        return null;
    }

}
