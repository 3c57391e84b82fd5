package com.fenrofen.axiom.tools;

import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.UserAction;
import com.fenrofen.axiom.tools.stamp.StampTool;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;

public class ToolManager {

    private static final List<Tool> tools = new ArrayList<>(List.of(new StampTool()));
    private static Tool selected = null;

    public static List<Tool> getTools() {
        return tools;
    }

    public static void register(Tool tool) {
        tools.add(tool);
    }

    // The tool left is reset; null selects none.
    public static void setSelected(Tool tool) {
        if (selected != null) {
            selected.reset();
        }
        selected = tool;
    }

    // GLFW's right button.
    public static void onMousePress(int button) {
        if (button == 1 && selected != null && AxiomClient.isAxiomActive()) {
            selected.callAction(UserAction.RIGHT_MOUSE, null);
        }
    }

    // GLFW's Escape key.
    public static void onKeyPress(int key) {
        if (key == 256 && selected != null && selected.listenForEsc() != null) {
            selected.callAction(UserAction.ESCAPE, null);
        }
    }

    public static void render(WorldRenderContext context) {
        if (selected != null) {
            selected.render(context.camera(), context.tickDelta(), System.nanoTime(), context.matrixStack(), context.projectionMatrix());
        }
    }

}
