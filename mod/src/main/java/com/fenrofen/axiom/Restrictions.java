/*
 * Holds the client's current editing restrictions as static fields, which other code reads
 * directly. update applies a server restrictions packet in a fixed order: it first tears down
 * features that are newly forbidden, comparing old flags with new ones, and only then copies the
 * new values over. It then clamps the reach limit, turns off each capability whose bit is clear,
 * and creates, adjusts or drops the rate limiter. constrainSelection clips a selection to the
 * stored bounds, and reset restores the permissive defaults.
 */
package com.fenrofen.axiom;

import com.google.common.util.concurrent.RateLimiter;
import com.fenrofen.axiom.capabilities.Capability;
import com.fenrofen.axiom.clipboard.Clipboard;
import com.fenrofen.axiom.clipboard.Placement;
import com.fenrofen.axiom.clipboard.SelectionBuffer;
import com.fenrofen.axiom.displayentity.DisplayEntityManipulator;
import com.fenrofen.axiom.editor.EditorUI;
import com.fenrofen.axiom.packets.AxiomClientboundRestrictions;
import com.fenrofen.axiom.render.regions.ChunkedBooleanRegion;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.tools.stamp.StampTool;
import com.fenrofen.axiom.utils.Box;

import java.util.List;

public class Restrictions {

    /**
     * Each flag is a single bit of allowedCapabilities, which update tests with a bitwise AND.
     */
    public static final int ALLOW_BULLDOZER = 1;
    public static final int ALLOW_REPLACE_MODE = 1 << 1;
    public static final int ALLOW_FORCE_PLACE = 1 << 2;
    public static final int ALLOW_NO_UPDATES = 1 << 3;
    public static final int ALLOW_TINKER = 1 << 4;
    public static final int ALLOW_INFINITE_REACH = 1 << 5;
    public static final int ALLOW_FAST_PLACE = 1 << 6;
    public static final int ALLOW_ANGEL_PLACEMENT = 1 << 7;
    public static final int ALLOW_NO_CLIP = 1 << 8;

    /**
     * As an int this is -1 with all 32 bits set, so every flag test passes.
     */
    public static final int ALLOW_ALL = 0xFFFFFFFF;

    public static boolean canImportBlocks = true;
    public static boolean canUseEditor = true;
    public static boolean canEditDisplayEntities = true;
    public static boolean canCreateAnnotations = true;
    public static int allowedCapabilities = ALLOW_ALL;
    /**
     * Negative values are kept as sent; update raises any limit from 0 to 7 up to 8.
     */
    public static int infiniteReachLimit = -1;

    /**
     * Null means no limit; update replaces it, adjusts its rate or sets it back to null.
     */
    public static RateLimiter rateLimiter = null;

    /**
     * An empty list makes constrainSelection return the selection untouched.
     */
    public static List<Box> bounds = List.of();
    public static Box globalBounds = null;

    public static void update(AxiomClientboundRestrictions restrictions) {
        // The old flag is read before the assignment further down, so the clipboard, placement and
        // stamp blueprints are cleared only when importing goes from allowed to denied.
        if (canImportBlocks && !restrictions.canImportBlocks) {
            Clipboard.INSTANCE.clearClipboard();
            Placement.INSTANCE.stopPlacement();

            for (Tool tool : ToolManager.getTools()) {
                if (tool instanceof StampTool stampTool) {
                    stampTool.clearBlueprints();
                }
            }
        }

        if (EditorUI.isActive() && !restrictions.canUseEditor) {
            EditorUI.toggleEnabled();
        }

        if (DisplayEntityManipulator.hasActiveGizmo() && !restrictions.canEditDisplayEntities) {
            DisplayEntityManipulator.disableActive();
        }

        canImportBlocks = restrictions.canImportBlocks;
        canUseEditor = restrictions.canUseEditor;
        canEditDisplayEntities = restrictions.canEditDisplayEntities;
        canCreateAnnotations = restrictions.canCreateAnnotations;
        allowedCapabilities = restrictions.allowedCapabilities;

        // For example, a limit of 3 becomes 8, while 20 and -1 pass through unchanged.
        if (restrictions.infiniteReachLimit >= 0 && restrictions.infiniteReachLimit < 8) {
            infiniteReachLimit = 8;
        } else {
            infiniteReachLimit = restrictions.infiniteReachLimit;
        }

        // A capability whose bit is set is left as it is, so these checks only switch capabilities
        // off and never back on.
        if ((allowedCapabilities & ALLOW_BULLDOZER) == 0) {
            Capability.BULLDOZER.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_REPLACE_MODE) == 0) {
            Capability.REPLACE_MODE.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_FORCE_PLACE) == 0) {
            Capability.FORCE_PLACE.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_NO_UPDATES) == 0) {
            Capability.NO_UPDATES.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_TINKER) == 0) {
            Capability.TINKER.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_INFINITE_REACH) == 0) {
            Capability.INFINITE_REACH.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_FAST_PLACE) == 0) {
            Capability.FAST_PLACE.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_ANGEL_PLACEMENT) == 0) {
            Capability.ANGEL_PLACEMENT.setEnabled(false);
        }
        if ((allowedCapabilities & ALLOW_NO_CLIP) == 0) {
            Capability.NO_CLIP.setEnabled(false);
        }

        // A rate of zero or less removes the limiter, and an existing limiter keeps its instance
        // and only has its rate changed.
        if (restrictions.maxSectionsPerSecond <= 0) {
            rateLimiter = null;
        } else if (rateLimiter != null) {
            rateLimiter.setRate(restrictions.maxSectionsPerSecond);
        } else {
            rateLimiter = RateLimiter.create(restrictions.maxSectionsPerSecond);
        }

        bounds = restrictions.bounds;
        globalBounds = restrictions.globalBounds;
    }

    public static SelectionBuffer constrainSelection(SelectionBuffer selectionBuffer) {
        if (!bounds.isEmpty()) {
            // A single box is clipped by intersectAABB; with several boxes each selected position
            // is tested against every box.
            if (bounds.size() == 1) {
                var box = bounds.get(0);
                selectionBuffer = selectionBuffer.intersectAABB(box.pos1(), box.pos2(), false);
            } else {
                var chunkedBooleanRegion = new ChunkedBooleanRegion();

                selectionBuffer.forEach((x, y, z) -> {
                    for (Box box : bounds) {
                        // Both ends of each box are inclusive, and a position inside overlapping
                        // boxes is simply added again.
                        if (box.pos1().getX() <= x && box.pos2().getX() >= x && box.pos1().getY() <= y
                                && box.pos2().getY() >= y && box.pos1().getZ() <= z && box.pos2().getZ() >= z) {
                            chunkedBooleanRegion.add(x, y, z);
                        }
                    }
                });

                // The input buffer is closed once iteration is done, because the new set-based
                // buffer replaces it.
                selectionBuffer.close();
                selectionBuffer = new SelectionBuffer.Set(chunkedBooleanRegion);
            }

            // Both branches pass through optimize before returning.
            return selectionBuffer.optimize();
        }

        return selectionBuffer;
    }

    public static void reset() {
        canImportBlocks = true;
        canUseEditor = true;
        canEditDisplayEntities = true;
        canCreateAnnotations = true;
        allowedCapabilities = ALLOW_ALL;
        infiniteReachLimit = -1;
        rateLimiter = null;
        bounds = List.of();
        globalBounds = null;
    }

}
