package com.fenrofen.axiom.editor;

public class EditorUI {

    private static boolean enabled = false;

    public static boolean isActive() {
        return enabled;
    }

    public static void toggleEnabled() {
        enabled = !enabled;
    }

}
