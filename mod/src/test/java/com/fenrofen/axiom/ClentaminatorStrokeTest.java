package com.fenrofen.axiom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.tools.terraform.ClentaminatorTool;
import com.fenrofen.axiom.utils.RegionHelper;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.Block;

import java.util.Set;
import java.util.stream.Collectors;

import org.joml.Matrix4f;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import static com.fenrofen.axiom.core_rendering.AxiomRenderPipelines.TRANSLUCENT_BLOCKS;
import static net.minecraft.world.level.block.Blocks.*;
import static org.junit.jupiter.api.Assertions.*;

// The user paints a 9x9 grass floor at the bottom of the world from three blocks above it.
class ClentaminatorStrokeTest {

    private final Minecraft mc = Minecraft.getInstance();
    private Tool tool;

    @BeforeEach
    void start() {
        Game.join(true);
        this.tool = ToolManager.getTools().stream().filter(ClentaminatorTool.class::isInstance).findFirst().orElseThrow();
        ToolManager.setSelected(this.tool);
        this.mc.level = new ClientLevel();
        for (int i = 0; i < 81; i++) {
            set(i % 9 - 4, -64, i / 9 - 4, GRASS_BLOCK);
        }
        this.mc.player = new LocalPlayer();
        this.mc.player.setPos(0.5, -62.62, 0.5);
    }

    @AfterEach
    void reset() {
        ToolManager.setSelected(null);
        this.tool.loadSettings(new CompoundTag());
        this.mc.level = null;
        this.mc.player = null;
        RenderSystem.draws().clear();
        Minecraft.ambientOcclusion = true;
        Game.reset();
    }

    private void set(int x, int y, int z, Block block) {
        this.mc.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    private Block at(int x, int y, int z) {
        return this.mc.level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    private void frame(float pitch) {
        this.mc.player.setRot(0, pitch);
        Camera camera = new Camera();
        camera.setup(this.mc.player);
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(camera, new PoseStack(), new Matrix4f(), 0));
    }

    // Presses the right button, a frame per pitch (0: Escape instead), releases, a frame; the history entries made.
    private String stroke(float... pitches) {
        RenderSystem.draws().clear();
        this.mc.mouseHandler.onPress(1, true);
        for (float pitch : pitches) {
            if (pitch == 0) {
                this.mc.keyboardHandler.keyPress(256);
            } else {
                frame(pitch);
            }
        }
        this.mc.mouseHandler.onPress(1, false);
        frame(90);
        String entries = String.join("|", RegionHelper.history.stream().map(RegionHelper.HistoryEntry::description).toList());
        RegionHelper.history.clear();
        return entries;
    }

    // The vertex colours of the block previews drawn.
    private Set<Integer> previewColours() {
        return RenderSystem.draws().stream().filter(draw -> draw.pipeline() == TRANSLUCENT_BLOCKS)
                .flatMap(draw -> draw.mesh().vertices().stream()).map(vertex -> vertex.colour).collect(Collectors.toSet());
    }

    @Test
    void strokeFollowsTheAimAndPushesOneHistoryEntryUnlessEscaped() {
        set(1, -63, 0, SHORT_GRASS);
        assertEquals("", stroke(90, 0));
        assertEquals(SHORT_GRASS, at(1, -63, 0));

        // Looking down at 60 degrees aims one block south: the two balls above the floor.
        assertEquals("Painted 94 blocks", stroke(90, 60));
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
        // The preview tessellates the kept water as liquid, and the stone beside (0, -63, 3) shades the top below it.
        assertTrue(previewColours().containsAll(Set.of(0xFF3F76E4, 0xFFCCCCCC)));
        assertEquals(WATER, at(1, -63, 0));
        assertEquals(AIR, at(0, -63, 1));

        CompoundTag farming = new CompoundTag();
        farming.putInt("TerrainType", 6);
        farming.putInt("DecorationType", 2);
        this.tool.loadSettings(farming);
        Minecraft.ambientOcclusion = false;
        // 29 farmland and 25 crops on it; none over crops or water.
        assertEquals("Painted 54 blocks", stroke(90));
        assertFalse(previewColours().contains(0xFFCCCCCC));
        assertEquals(WHEAT, at(1, -63, 0));
        assertEquals(AIR, at(1, -62, 0));
    }
}
