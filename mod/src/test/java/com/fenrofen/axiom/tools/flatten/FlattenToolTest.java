package com.fenrofen.axiom.tools.flatten;

import com.fenrofen.axiom.ServerConfig;
import com.fenrofen.axiom.mask.MaskManager;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.utils.RegionHelper;

import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.fenrofen.axiom.Game.*;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * Grass at 0, a 3x3 bump at 2 (its middle at 1) at z 2..4, a 3x3 pit at -2 at z 6..8. Looking
 * south from (0, 12, 0), pitch 90 aims at (0, 0, 0), 75 at the bump's middle, 65 at the pit's.
 */
class FlattenToolTest {

    private FlattenTool tool;

    @BeforeEach
    void ground() {
        this.tool = select(FlattenTool.class);
        for (int i = 0; i < 60; i++) {
            // 60 columns, x -2..2 by z -2..9, with stone from y -3 up to each top. The outer rows
            // at x ±2 stay at 0. For example, i 27 gives x 0, z 3 and top 1, the bump's middle.
            int x = i % 5 - 2, z = i / 5 - 2, top = x * x > 1 ? 0 : z > 5 && z < 9 ? -2 : z > 1 && z < 5 ? (x == 0 && z == 3 ? 1 : 2) : 0;
            for (int y = -3; y < top; y++) {
                set(x, y, z, STONE);
            }
            set(x, top, z, GRASS_BLOCK);
        }
        // The middle of the column at x 0, z 0. The pitches in the class comment are aimed from
        // here.
        Minecraft.getInstance().player.setPos(0.5, 12, 0.5);
        sharpness(0);
    }

    @AfterEach
    void end() throws Exception {
        // Both would otherwise carry into the next test. The mask is static, so it is set back to
        // pass every block.
        press("lockY", false);
        MaskManager.destMask = (context, x, y, z) -> true;
        leave(this.tool);
    }

    private void sharpness(int sharpness) {
        CompoundTag settings = new CompoundTag();
        settings.putInt("BrushRadius", 1);
        settings.putInt("Height", 4);
        settings.putInt("Sharpness", sharpness);
        this.tool.loadSettings(settings);
    }

    /** What the tool's ImGui buttons set (ImGui is not run). */
    private void press(String button, boolean value) throws Exception {
        var field = FlattenTool.class.getDeclaredField(button);
        field.setAccessible(true);
        field.setBoolean(this.tool, value);
    }

    /** The tops at x = 0, z = 0..8. */
    private String tops() {
        // Scans down from y 3, above every top, to the first block that is not air.
        return IntStream.rangeClosed(0, 8).mapToObj(z -> IntStream.iterate(3, y -> y - 1).filter(y -> at(0, y, z) != AIR).findFirst().getAsInt() + "")
                .collect(Collectors.joining(","));
    }

    @Test
    void strokeMovesColumnsOneBlockTowardTheClickedHeightUnlessEscaped() {
        new AxiomClientboundEnable(true, new ServerConfig(1, true, true, 5, 16, true, Set.of(), Set.of(), 1)).send(join(true));
        // An empty message, and the tops below are still the ground as built.
        assertEquals("", stroke(90, 75, 0));
        assertEquals("0,0,2,1,2,0,-2,-2,-2", tops());

        // The bump's middle, lowered, would fit its lowered neighbours worse: kept. Under raised
        // grass is dirt.
        assertEquals("Flattened 26 blocks", stroke(90, 75, 65));
        // Each changed column moved one block: the bump's edges went from 2 to 1 and the pit from
        // -2 to -1.
        assertEquals("0,0,1,1,1,0,-1,-1,-1", tops());
        assertEquals(DIRT, at(0, -2, 7));
        assertEquals("{SourceName=Flatten Tool, SourceSettings={BrushRadius=1, Height=4, Sharpness=0}}", RegionHelper.history.get(0).sourceInfo() + "");
    }

    @Test
    void sharpnessAllowsColumnsThatFitTheirNeighboursWorse() {
        sharpness(4);
        assertEquals("Flattened 9 blocks", stroke(90, 75));
        // Nine blocks, the 3x3 bump. Its middle now drops to 0 too, and the pit keeps -2.
        assertEquals("0,0,1,0,1,0,-2,-2,-2", tops());
    }

    @Test
    void strokesFlattenTowardTheLockedYAndStopWhereTheDestinationMaskSays() throws Exception {
        press("pendingLockY", true);
        assertEquals("", stroke(65));
        MaskManager.destMask = (context, x, y, z) -> x != 1;
        // Beside the bump, 4 above the locked Y, the row at z 1 would fit worse lowered: kept.
        assertEquals("Flattened 4 blocks", stroke(90));
        assertEquals("-1,0,2,1,2,0,-2,-2,-2", tops());
        // x 1 is outside the destination mask, so its grass stays at 0 while x 0, z 0 fell to -1.
        assertEquals(GRASS_BLOCK, at(1, 0, 0));
    }
}
