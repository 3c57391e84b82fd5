/*
 * Merges CustomBlockState into BlockState so vanilla states pass as custom ones; each method
 * forwards to the state itself.
 */
package com.fenrofen.axiom.mixin;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Makes every vanilla BlockState a CustomBlockState; getProperties is BlockState's own.
 */
@Mixin(BlockState.class)
public abstract class MixinBlockState implements CustomBlockState {

    @Override
    public BlockState getVanillaState() {
        // Going through Object lets the mixin class, which is unrelated to BlockState at compile
        // time, cast to it; at run time this is the BlockState.
        return (BlockState)(Object)this;
    }

    @Override
    public Object getCustomBlock() {
        return ((BlockState)(Object)this).getBlock();
    }

    @Override
    public <T extends Comparable<T>> CustomBlockState setPropertyUnsafe(Property<T> property, T value) {
        // setValue returns another BlockState, which this same mixin makes a CustomBlockState, so
        // the cast succeeds.
        return (CustomBlockState) ((BlockState)(Object)this).setValue(property, value);
    }

}
