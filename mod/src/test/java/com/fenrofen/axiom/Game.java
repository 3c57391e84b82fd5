/*
 * Test harness shared by the mod's client tests. Loading the class starts the Fabric mods once,
 * and join() makes a new server with a new player, optionally an operator, and ticks it once.
 * select() joins as an operator, selects a registered tool and gives the client a new level and
 * player. set, at and stroke use that level and player, so select must come first. stroke()
 * simulates a right-button drag, firing WorldRenderEvents.LAST once per frame, and returns the
 * history it produced. leave() resets the tool, level, player, draws and history that select and
 * stroke touch, then calls reset().
 */
package com.fenrofen.axiom;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.utils.RegionHelper;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.fabricmc.loader.impl.FabricLoaderImpl;
import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.block.Block;

import org.joml.Matrix4f;

/**
 * Starts the Fabric mods once per test run; players join a new server as the local client and use
 * tools.
 */
public final class Game {

    /**
     * This runs once, the first time the class is used. Tests that only need the mods started can
     * simply read this field.
     */
    static final Map<String, List<Object>> MODS = start();
    private static final Minecraft mc = Minecraft.getInstance();

    private static Map<String, List<Object>> start() {
        try {
            return FabricLoaderImpl.start();
        } catch (Exception e) {
            // A static initializer cannot throw checked exceptions, so a start failure is wrapped
            // and stops the class from initializing.
            throw new IllegalStateException(e);
        }
    }

    /**
     * The server handles the client's hello in one tick.
     */
    public static ServerPlayer join(boolean operator) {
        // Each join makes a new server, so state kept on an earlier server does not carry over.
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = new ServerPlayer(server, UUID.randomUUID());
        if (operator) {
            // The operator grant is made before the player is placed and before the tick.
            server.getPlayerList().op(player);
        }
        server.getPlayerList().placeNewPlayer(player);
        // This single tick is where the server handles the client's hello.
        server.tickServer();
        return player;
    }

    /**
     * Joining clears what the client was told.
     */
    static void reset() {
        // Joining as a non-operator resets what the client was told. The two static player sets in
        // ServerEvents are then cleared so the next test starts with none tracked.
        join(false);
        ServerEvents.activeAxiomPlayers.clear();
        ServerEvents.failedPermissionPlayers.clear();
    }

    /** An operator in an empty level, the registered tool of that type selected. */
    public static <T extends Tool> T select(Class<T> type) {
        join(true);
        // Takes the first registered tool that is an instance of type. A subclass also matches,
        // and orElseThrow fails the test if there is none.
        T tool = type.cast(ToolManager.getTools().stream().filter(type::isInstance).findFirst().orElseThrow());
        ToolManager.setSelected(tool);
        mc.level = new ClientLevel();
        mc.player = new LocalPlayer();
        return tool;
    }

    public static void leave(Tool tool) {
        ToolManager.setSelected(null);
        // Loading an empty tag undoes any settings a test loaded into the tool.
        tool.loadSettings(new CompoundTag());
        mc.level = null;
        mc.player = null;
        RenderSystem.draws().clear();
        RegionHelper.history.clear();
        reset();
    }

    public static void set(int x, int y, int z, Block block) {
        // Flag 3 combines Minecraft's neighbour-update bit (1) and send-to-clients bit (2).
        mc.level.setBlock(new BlockPos(x, y, z), block.defaultBlockState(), 3);
    }

    public static Block at(int x, int y, int z) {
        return mc.level.getBlockState(new BlockPos(x, y, z)).getBlock();
    }

    /**
     * Sets yaw 0 and the given pitch, builds a camera from the player, and fires the last
     * world-render event with an identity projection and a partial tick of 0.
     */
    private static void frame(float pitch) {
        mc.player.setRot(0, pitch);
        Camera camera = new Camera();
        camera.setup(mc.player);
        WorldRenderEvents.LAST.invoker().onLast(new WorldRenderContext(camera, new PoseStack(), new Matrix4f(), 0));
    }

    /**
     * Aims at the first pitch, presses the right button, a frame per pitch (0: Escape instead),
     * releases, a frame; the history entries made.
     */
    public static String stroke(float... pitches) {
        // Clearing first makes the returned history and the recorded draws cover this stroke only.
        RenderSystem.draws().clear();
        RegionHelper.history.clear();
        // The rotation is set before the press so that the press aims at the first pitch.
        mc.player.setRot(0, pitches[0]);
        mc.mouseHandler.onPress(1, true);
        for (float pitch : pitches) {
            // 0 is a sentinel: it sends key 256 (GLFW Escape) and never renders a frame. For
            // example, stroke(90, 0) presses at 90, draws a frame at 90, presses Escape, releases
            // and draws a final frame at 90.
            if (pitch == 0) {
                mc.keyboardHandler.keyPress(256);
            } else {
                frame(pitch);
            }
        }
        mc.mouseHandler.onPress(1, false);
        frame(90);
        // Entries are joined with "|", so a stroke that made no history entry returns "".
        return String.join("|", RegionHelper.history.stream().map(RegionHelper.HistoryEntry::description).toList());
    }
}
