/*
 * Lists every registered block's default state as a selectable ImGui row and reports the one
 * clicked. Air can be left out, and the list can be narrowed by a predicate given to setFilter.
 * displayImgui draws into the current ImGui window each frame, and the default filter accepts
 * every state.
 */
package com.fenrofen.axiom.editor.widgets;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;

import imgui.ImGui;

import java.util.function.Predicate;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class SelectBlockWidget {

    private final boolean allowAir;
    private Predicate<CustomBlockState> filter = state -> true;

    public SelectBlockWidget(boolean allowAir) {
        this.allowAir = allowAir;
    }

    public void setFilter(Predicate<CustomBlockState> filter) {
        this.filter = filter;
    }

    /** The default state clicked this frame among those passing the filter, or null. */
    public CustomBlockState displayImgui() {
        for (ResourceLocation id : BuiltInRegistries.BLOCK.keySet()) {
            BlockState state = BuiltInRegistries.BLOCK.get(id).defaultBlockState();
            // The conditions run left to right, so a row is drawn only for states that pass the
            // air and filter checks. The loop returns at the first click, leaving later rows
            // undrawn that frame. The cast holds because the BlockState mixin makes every state a
            // CustomBlockState.
            if ((this.allowAir || !state.isAir()) && this.filter.test((CustomBlockState) state) && ImGui.selectable(id.toString())) {
                return (CustomBlockState) state;
            }
        }
        return null;
    }
}
