/*
 * Small ImGui helpers for editor code: a labelled separator, a combo bound to a one-element int
 * array, and a block-state picker row.
 */
package com.fenrofen.axiom.editor;

import com.fenrofen.axiom.custom_blocks.CustomBlockState;
import com.fenrofen.axiom.editor.widgets.SelectBlockWidget;

import imgui.ImGui;
import imgui.type.ImInt;

public class ImGuiHelper {

    public static void separatorWithText(String text) {
        ImGui.text(text);
        ImGui.separator();
    }

    public static void combo(String label, int[] selected, String[] items) {
        // ImGui.combo works on an ImInt, so the array's value is copied in and the possibly
        // changed index is copied back, letting callers keep plain int[] state.
        ImInt index = new ImInt(selected[0]);
        ImGui.combo(label, index, items);
        selected[0] = index.get();
    }

    /** The state, and the widget's list to pick another. */
    public static CustomBlockState blockStateWidget(SelectBlockWidget widget, CustomBlockState state, String label, int id) {
        // The id scope keeps this picker's selectables distinct from other pickers drawn in the
        // same window with the same block names.
        ImGui.pushID(id);
        ImGui.text(label + ": " + state);
        CustomBlockState picked = widget.displayImgui();
        ImGui.popID();
        return picked == null ? state : picked;
    }
}
