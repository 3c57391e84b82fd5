/*
 * A tool holding a list of blueprint tags; every action goes unhandled, and reset, render, options
 * and settings are empty.
 */
package com.fenrofen.axiom.tools.stamp;

import com.mojang.blaze3d.vertex.PoseStack;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.tools.Tool;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Camera;
import net.minecraft.nbt.CompoundTag;

import org.joml.Matrix4f;

/**
 * Stamps blueprints, saved structures, into the world.
 */
public class StampTool implements Tool {

    /**
     * Public and mutable: callers add to it directly, and reset leaves it alone.
     */
    public final List<CompoundTag> blueprints = new ArrayList<>();

    public void clearBlueprints() {
        this.blueprints.clear();
    }

    @Override
    public void reset() {
    }

    @Override
    public UserAction.ActionResult callAction(UserAction action, Object context) {
        return UserAction.ActionResult.NOT_HANDLED;
    }

    @Override
    public void render(Camera camera, float tickDelta, long nanoTimeUnsynced, PoseStack poseStack, Matrix4f projection) {
    }

    @Override
    public void displayImguiOptions() {
    }

    @Override
    public String listenForEsc() {
        // Returns null, so ToolManager never passes Escape to this tool.
        return null;
    }

    @Override
    public String name() {
        // Also the key its settings are saved under and the SourceName in source info.
        return "Stamp";
    }

    @Override
    public void writeSettings(CompoundTag tag) {
    }

    @Override
    public void loadSettings(CompoundTag tag) {
    }

    @Override
    public char iconChar() {
        return ' ';
    }

}
