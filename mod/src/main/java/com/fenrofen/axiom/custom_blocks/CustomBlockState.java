package com.fenrofen.axiom.custom_blocks;

import java.util.Collection;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

/**
 * A block state as Axiom sees it. Every vanilla BlockState is one through MixinBlockState: its
 * vanilla state is itself and its custom block is its Block.
 */
public interface CustomBlockState {

    BlockState getVanillaState();

    /**
     * Returned as Object, since it may be a vanilla Block or another type.
     */
    Object getCustomBlock();

    Collection<Property<?>> getProperties();

    /**
     * Unchecked: the property must be one of this state's own.
     */
    <T extends Comparable<T>> CustomBlockState setPropertyUnsafe(Property<T> property, T value);

}
