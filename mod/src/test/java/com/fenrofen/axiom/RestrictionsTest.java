/*
 * Tests how the static Restrictions state on the client follows a restrictions packet, whether the
 * packet is sent through a joined server or applied directly with Restrictions.update. Each test
 * fills in its own packet. The cleanup rejoins and then resets the static state tests change:
 * reach limit, capabilities, clipboard, placement and stamp blueprints.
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
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.tools.stamp.StampTool;
import com.fenrofen.axiom.utils.Box;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.*;

class RestrictionsTest {

    private final AxiomClientboundRestrictions restrictions = new AxiomClientboundRestrictions();
    /**
     * The cast assumes the first registered tool is the stamp tool, and fails if it is not.
     */
    private final StampTool stampTool = (StampTool) ToolManager.getTools().get(0);

    @AfterEach
    void reset() {
        Game.reset();
        // -1 stands for no reach limit, the value a fresh join also gives.
        Restrictions.infiniteReachLimit = -1;
        for (Capability capability : Capability.values()) {
            capability.setEnabled(false);
        }
        Clipboard.INSTANCE.clearClipboard();
        Placement.INSTANCE.stopPlacement();
        this.stampTool.clearBlueprints();
    }

    @Test
    void restrictionsFromTheServerApplyUntilTheNextJoin() {
        this.restrictions.canUseEditor = false;
        this.restrictions.allowedCapabilities = Restrictions.ALLOW_BULLDOZER;
        this.restrictions.bounds = List.of(box(0, 0, 0, 15, 15, 15), box(-16, 0, 0, -1, 15, 15));
        this.restrictions.globalBounds = box(-64, -64, -64, 64, 64, 64);
        this.restrictions.infiniteReachLimit = 20;
        // The packet goes to an operator who has just joined, and the assertions below read what
        // the client stored from it.
        this.restrictions.send(Game.join(true));

        assertFalse(Restrictions.canUseEditor);
        assertEquals(Restrictions.ALLOW_BULLDOZER, Restrictions.allowedCapabilities);
        assertEquals(this.restrictions.bounds, Restrictions.bounds);
        assertEquals(this.restrictions.globalBounds, Restrictions.globalBounds);

        // A second join resets the stored values: the editor is allowed again, bounds are empty
        // and the reach limit is -1.
        Game.join(true);
        assertTrue(Restrictions.canUseEditor);
        assertEquals(List.of(), Restrictions.bounds);
        assertEquals(-1, Restrictions.infiniteReachLimit);
    }

    @Test
    void reachLimitBelowEightIsRaisedToEightAndNegativeMeansNone() {
        this.restrictions.infiniteReachLimit = 3;
        // A limit below eight is raised to eight, so 3 is stored as 8.
        Restrictions.update(this.restrictions);
        assertEquals(8, Restrictions.infiniteReachLimit);

        this.restrictions.infiniteReachLimit = -1;
        Restrictions.update(this.restrictions);
        assertEquals(-1, Restrictions.infiniteReachLimit);
    }

    @Test
    void capabilitiesMissingFromTheMaskAreSwitchedOffAndNotBackOn() {
        Capability.TINKER.setEnabled(true);
        Capability.NO_CLIP.setEnabled(true);
        // ~ALLOW_TINKER sets every bit except tinker's, so only TINKER is switched off.
        this.restrictions.allowedCapabilities = ~Restrictions.ALLOW_TINKER;
        Restrictions.update(this.restrictions);
        assertFalse(Capability.TINKER.isEnabled());
        assertTrue(Capability.NO_CLIP.isEnabled());

        // Allowing everything again does not turn TINKER back on.
        this.restrictions.allowedCapabilities = Restrictions.ALLOW_ALL;
        Restrictions.update(this.restrictions);
        assertFalse(Capability.TINKER.isEnabled());
    }

    @Test
    void rateLimiterIsCreatedThenAdjustedInPlaceThenRemoved() {
        this.restrictions.maxSectionsPerSecond = 10;
        // Capture the limiter created for 10 sections per second.
        Restrictions.update(this.restrictions);
        RateLimiter limiter = Restrictions.rateLimiter;

        this.restrictions.maxSectionsPerSecond = 20;
        Restrictions.update(this.restrictions);
        // The same limiter object is kept, with its rate changed to 20.
        assertSame(limiter, Restrictions.rateLimiter);
        assertEquals(20, limiter.getRate());

        this.restrictions.maxSectionsPerSecond = 0;
        // A rate of 0 removes the limiter altogether.
        Restrictions.update(this.restrictions);
        assertNull(Restrictions.rateLimiter);
    }

    @Test
    void losingARightClosesWhatUsesItOnlyWhenItWasHeld() {
        // Every feature that depends on one of the three rights is made active before they are
        // taken away.
        Clipboard.INSTANCE.content = new CompoundTag();
        Placement.INSTANCE.placing = true;
        this.stampTool.blueprints.add(new CompoundTag());
        EditorUI.toggleEnabled();
        DisplayEntityManipulator.activeGizmo = UUID.randomUUID();
        this.restrictions.canImportBlocks = false;
        this.restrictions.canUseEditor = false;
        this.restrictions.canEditDisplayEntities = false;
        // One update removes importing, which clears the clipboard, placement and blueprints,
        // along with the editor and display-entity editing.
        Restrictions.update(this.restrictions);

        assertNull(Clipboard.INSTANCE.content);
        assertFalse(Placement.INSTANCE.placing);
        assertEquals(List.of(), this.stampTool.blueprints);
        assertFalse(EditorUI.isActive());
        assertFalse(DisplayEntityManipulator.hasActiveGizmo());

        Clipboard.INSTANCE.content = new CompoundTag();
        // The rights were already off before this update, so the new clipboard content survives.
        Restrictions.update(this.restrictions);
        assertNotNull(Clipboard.INSTANCE.content);
    }

    @Test
    void editorKeyOpensTheEditorOnlyWhileAxiomIsActiveAndTheServerAllowsIt() {
        KeyboardHandler keyboard = Minecraft.getInstance().keyboardHandler;
        // A non-operator join leaves Axiom inactive, so the key does nothing.
        Game.join(false);
        keyboard.keyPress(EditorUI.KEY);
        assertFalse(EditorUI.isActive());

        this.restrictions.canUseEditor = false;
        // An operator whom the server denies the editor still cannot open it.
        this.restrictions.send(Game.join(true));
        keyboard.keyPress(EditorUI.KEY);
        assertFalse(EditorUI.isActive());

        // With no restrictions sent, the key opens the editor and pressing it again closes it.
        ServerPlayer player = Game.join(true);
        keyboard.keyPress(EditorUI.KEY);
        assertTrue(EditorUI.isActive());
        keyboard.keyPress(EditorUI.KEY);
        assertFalse(EditorUI.isActive());

        // Open as the server takes Axiom away: a frame draws nothing (tests have no ImGui natives).
        keyboard.keyPress(EditorUI.KEY);
        player.server.getPlayerList().deop(player);
        player.server.tickServer();
        // The frame is fired with a null context.
        WorldRenderEvents.LAST.invoker().onLast(null);
        assertTrue(EditorUI.isActive());
        // Closing the editor here stops it leaking into later tests.
        EditorUI.toggleEnabled();
    }

    @Test
    void selectionIsConstrainedToOneBoxOrToTheUnionOfSeveral() {
        SelectionBuffer selection = new SelectionBuffer.AABB(new BlockPos(0, 0, 0), new BlockPos(3, 3, 3));
        // With no bounds set, the same selection instance comes back.
        assertSame(selection, Restrictions.constrainSelection(selection));

        // The bound 1..2 on each axis intersects the 0..3 selection in a 2x2x2 box of 8 positions,
        // and the result stays an AABB.
        this.restrictions.bounds = List.of(box(1, 1, 1, 2, 2, 2));
        Restrictions.update(this.restrictions);
        SelectionBuffer inOne = Restrictions.constrainSelection(selection);
        assertInstanceOf(SelectionBuffer.AABB.class, inOne);
        assertEquals(8, positions(inOne).size());
        assertTrue(positions(inOne).contains(new BlockPos(2, 1, 2)));

        // The first box keeps (0,0,0) and (0,0,1). The second box, which runs x 3..9, overlaps the
        // selection only at (3,0,0). Their union holds 3 positions.
        this.restrictions.bounds = List.of(box(0, 0, 0, 0, 0, 1), box(3, 0, 0, 9, 0, 0));
        Restrictions.update(this.restrictions);
        SelectionBuffer inSeveral = Restrictions.constrainSelection(selection);
        assertEquals(Set.of(new BlockPos(0, 0, 0), new BlockPos(0, 0, 1), new BlockPos(3, 0, 0)), positions(inSeveral));
    }

    private static Box box(int x1, int y1, int z1, int x2, int y2, int z2) {
        return new Box(new BlockPos(x1, y1, z1), new BlockPos(x2, y2, z2));
    }

    private static Set<BlockPos> positions(SelectionBuffer selection) {
        Set<BlockPos> positions = new HashSet<>();
        // Collects every position the selection visits, whatever its type.
        selection.forEach((x, y, z) -> positions.add(new BlockPos(x, y, z)));
        return positions;
    }
}
