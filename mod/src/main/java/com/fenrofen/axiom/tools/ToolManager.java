/*
 * Static hub for the tool list and the one selected tool: input hooks and world rendering are
 * routed to the selected tool, and every tool's settings are kept in one NBT file, one compound
 * per tool name.
 */
package com.fenrofen.axiom.tools;

import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.tools.stamp.StampTool;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;

public class ToolManager {

    /**
     * Mutable so register can append; StampTool is always first and later tools follow in
     * registration order.
     */
    private static final List<Tool> tools = new ArrayList<>(List.of(new StampTool()));
    private static Tool selected = null;

    public static List<Tool> getTools() {
        // Returns the live list, not a copy, so changes made through it are seen here.
        return tools;
    }

    public static void register(Tool tool) {
        tools.add(tool);
    }

    public static Tool getSelected() {
        return selected;
    }

    /** The tool left is reset; null selects none. */
    public static void setSelected(Tool tool) {
        // Runs even when the same tool is selected again.
        if (selected != null) {
            selected.reset();
        }
        selected = tool;
    }

    /** GLFW's right button. */
    public static void onMousePress(int button) {
        // Ignored while the server has Axiom disabled.
        if (button == 1 && selected != null && AxiomClient.isAxiomActive()) {
            selected.callAction(UserAction.RIGHT_MOUSE, null);
        }
    }

    /** GLFW's Escape key. */
    public static void onKeyPress(int key) {
        // Escape reaches the tool only while it offers a prompt.
        if (key == 256 && selected != null && selected.listenForEsc() != null) {
            selected.callAction(UserAction.ESCAPE, null);
        }
    }

    /**
     * Gives each tool the settings saved under its name in the file, an empty tag where none were.
     */
    public static void loadSettings(Path file) {
        try {
            CompoundTag saved = Files.exists(file) ? NbtIo.read(file) : new CompoundTag();
            for (Tool tool : tools) {
                tool.loadSettings(saved.getCompound(tool.name()));
            }
        } catch (IOException e) {
            // The read happens before the loop, so a failed read loads no tool's settings.
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Saves each tool's settings under its name in the file.
     */
    public static void saveSettings(Path file) {
        CompoundTag saved = new CompoundTag();
        for (Tool tool : tools) {
            CompoundTag settings = new CompoundTag();
            tool.writeSettings(settings);
            // Tools sharing a name overwrite one another here, and the last one in the list wins.
            saved.put(tool.name(), settings);
        }
        try {
            // Creates the config folder on the first save.
            Files.createDirectories(file.getParent());
            NbtIo.write(saved, file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void render(WorldRenderContext context) {
        if (selected != null) {
            // Wall-clock nanoseconds fill nanoTimeUnsynced.
            selected.render(context.camera(), context.tickDelta(), System.nanoTime(), context.matrixStack(), context.projectionMatrix());
        }
    }

}
