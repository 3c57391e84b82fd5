package com.fenrofen.axiom.displayentity;

import java.util.UUID;

public class DisplayEntityManipulator {

    /**
     * The display entity the gizmo is attached to; null when there is no gizmo.
     */
    public static UUID activeGizmo = null;

    public static boolean hasActiveGizmo() {
        return activeGizmo != null;
    }

    /**
     * Only forgets the gizmo; the entity itself is left as it is.
     */
    public static void disableActive() {
        activeGizmo = null;
    }

}
