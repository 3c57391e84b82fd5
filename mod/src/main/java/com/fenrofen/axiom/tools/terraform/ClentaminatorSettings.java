package com.fenrofen.axiom.tools.terraform;

import imgui.ImGui;

import net.minecraft.nbt.CompoundTag;

public interface ClentaminatorSettings {

    void displayImguiOptions();

    void writeSettings(CompoundTag tag);

    /** Reads the keys writeSettings writes; absent keys give the defaults. */
    void loadSettings(CompoundTag tag);

    default void displayImGuiOptionsWithBorder() {
        // Zero width and height let the child fill the available space. The "##" prefix hides the
        // label and keeps only the ID. beginChild and endChild must stay paired.
        ImGui.beginChild("##ClentaminatorSettings", 0, 0, true);
        this.displayImguiOptions();
        ImGui.endChild();
    }
}
