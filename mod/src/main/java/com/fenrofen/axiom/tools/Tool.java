package com.fenrofen.axiom.tools;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.RayCaster;
import com.fenrofen.axiom.ServerConfig;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.restrictions.AxiomPermission;

import java.util.EnumSet;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.phys.Vec2;

import org.joml.Matrix4f;

/**
 * A tool the user selects from the tool bar.
 */
public interface Tool {

    /**
     * ToolManager calls this on the tool being left when another is selected.
     */
    void reset();

    /**
     * ToolManager passes a null context for both mouse and Escape actions.
     */
    UserAction.ActionResult callAction(UserAction action, Object context);

    /**
     * ToolManager passes System.nanoTime() as nanoTimeUnsynced.
     */
    void render(Camera camera, float tickDelta, long nanoTimeUnsynced, PoseStack poseStack, Matrix4f projection);

    void displayImguiOptions();

    /** The prompt for Escape while the tool wants it, else null. */
    String listenForEsc();

    /**
     * ToolManager saves and loads settings under this key, so two tools with the same name share
     * one entry.
     */
    String name();

    void writeSettings(CompoundTag tag);

    /**
     * Receives an empty tag when nothing was saved for this tool.
     */
    void loadSettings(CompoundTag tag);

    char iconChar();

    default boolean initiateAdjustment() {
        return false;
    }

    default Vec2 renderAdjustment(float mouseX, float mouseY, Vec2 rotateAround) {
        return null;
    }

    default boolean showToolSmoothing() {
        return false;
    }

    default String keybindId() {
        return null;
    }

    /**
     * An empty set means the tool needs no server rights.
     */
    default EnumSet<AxiomPermission> requiredPermissions() {
        return EnumSet.noneOf(AxiomPermission.class);
    }

    /**
     * Writes name() as the source name and, on request, the settings tag.
     */
    default void writeSourceInfo(CompoundTag tag, boolean includeSettings) {
        tag.putString("SourceName", this.name());
        if (includeSettings) {
            CompoundTag settings = new CompoundTag();
            this.writeSettings(settings);
            tag.put("SourceSettings", settings);
        }
    }

    /** What made a change, for its history entry: null unless the server's config asks for it. */
    static CompoundTag getSourceInfo(Tool tool) {
        ServerConfig config = AxiomClient.getServerConfig();
        if (config == null || !config.setBufferSourceInfo()) {
            return null;
        }
        CompoundTag tag = new CompoundTag();
        tool.writeSourceInfo(tag, config.setBufferSourceSettings());
        return tag;
    }

    /** The first block that is not air. */
    static RayCaster.RaycastResult raycastBlock() {
        return raycastBlock(true, true, true);
    }

    /**
     * Within 128 blocks of the player's eyes, the first solid block; the flags let a block holding
     * fluid, a replaceable one (short grass) and any other non-solid one (a flower) stop the ray
     * too.
     */
    static RayCaster.RaycastResult raycastBlock(boolean fluids, boolean replaceable, boolean nonSolid) {
        Minecraft minecraft = Minecraft.getInstance();
        if (minecraft.level == null || minecraft.player == null) {
            return null;
        }
        // Air never stops the ray, and a solid block always does. Fluid is checked before
        // replaceability, so a replaceable block holding fluid follows the fluids flag.
        return RayCaster.raycast(minecraft.level, minecraft.player.getEyePosition(), minecraft.player.getViewVector(1.0f), 128, state -> !state.isAir()
            && (state.isSolid() || (!state.getFluidState().isEmpty() ? fluids : state.canBeReplaced() ? replaceable : nonSolid)));
    }

    /** 1: the right button. */
    static boolean isMouseDown(int button) {
        // Button numbers are GLFW mouse button indices.
        return Minecraft.getInstance().mouseHandler.isButtonDown(button);
    }

    /** A use in progress stops when the server takes Axiom away. */
    static boolean cancelUsing() {
        return !AxiomClient.isAxiomActive();
    }
}
