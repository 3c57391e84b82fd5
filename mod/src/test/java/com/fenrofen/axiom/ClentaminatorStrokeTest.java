package com.fenrofen.axiom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.terraform.ClentaminatorTool;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;

import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.fenrofen.axiom.Game.*;
import static com.fenrofen.axiom.core_rendering.AxiomRenderPipelines.TRANSLUCENT_BLOCKS;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

/**
 * The user paints a 9x9 grass floor at the bottom of the world from three blocks above it.
 */
class ClentaminatorStrokeTest {

    private Tool tool;

    @BeforeEach
    void start() {
        this.tool = select(ClentaminatorTool.class);
        // 81 blocks make the 9x9 floor, x and z from -4 to 4, at y -64.
        for (int i = 0; i < 81; i++) {
            set(i % 9 - 4, -64, i / 9 - 4, GRASS_BLOCK);
        }
        Minecraft.getInstance().player.setPos(0.5, -62.62, 0.5);
    }

    @AfterEach
    void end() {
        // Ambient occlusion is a static flag and one test switches it off.
        Minecraft.ambientOcclusion = true;
        leave(this.tool);
    }

    /** The vertex colours of the block previews drawn. */
    private Set<Integer> previewColours() {
        // Only the previews are drawn with the translucent block pipeline.
        return RenderSystem.draws().stream().filter(draw -> draw.pipeline() == TRANSLUCENT_BLOCKS)
                .flatMap(draw -> draw.mesh().vertices().stream()).map(vertex -> vertex.colour).collect(Collectors.toSet());
    }

    @Test
    void strokeFollowsTheAimAndPushesOneHistoryEntryUnlessEscaped() {
        set(1, -63, 0, SHORT_GRASS);
        // Escape during the stroke cancels it: no history entry is made and the short grass stays.
        assertEquals("", stroke(90, 0));
        assertEquals(SHORT_GRASS, at(1, -63, 0));

        // Looking down at 60 degrees aims one block south: the two balls above the floor.
        assertEquals("Painted 94 blocks", stroke(90, 60));
        // The moved aim reached the south edge but not the north one.
        assertEquals(STONE, at(0, -64, 4));
        assertEquals(GRASS_BLOCK, at(0, -64, -4));
        assertEquals(AIR, at(1, -63, 0));
    }

    @Test
    void voidAirIsSkippedClearingKeepsFluidsAndDecorationsStandOnlyOnTerrainAndThePreviewShowsThem() {
        set(1, -63, 0, WATER);
        set(0, -63, 1, SHORT_GRASS);
        set(0, -63, 4, STONE);
        // Of the ball's 123 blocks only the 76 at and above the floor are inside the world.
        assertEquals("Painted 76 blocks", stroke(90));
        // The preview tessellates the kept water as liquid, and the stone beside (0, -63, 3)
        // shades the top below it.
        assertTrue(previewColours().containsAll(Set.of(0xFF3F76E4, 0xFFCCCCCC)));
        assertEquals(WATER, at(1, -63, 0));
        assertEquals(AIR, at(0, -63, 1));

        CompoundTag farming = new CompoundTag();
        farming.putInt("TerrainType", 6);
        farming.putInt("DecorationType", 2);
        // Settings load from the tool's NBT. leave() resets them with an empty tag.
        this.tool.loadSettings(farming);
        Minecraft.ambientOcclusion = false;
        // 29 farmland and 25 crops on it; none over crops or water.
        assertEquals("Painted 54 blocks", stroke(90));
        // Without ambient occlusion the shaded top colour no longer appears.
        assertFalse(previewColours().contains(0xFFCCCCCC));
        assertEquals(WHEAT, at(1, -63, 0));
        assertEquals(AIR, at(1, -62, 0));
    }
}
