package com.fenrofen.axiom.editor;

import com.fenrofen.axiom.AxiomClient;
import com.fenrofen.axiom.Restrictions;
import com.fenrofen.axiom.bedrock.BedrockPackLoader;
import com.fenrofen.axiom.i18n.AxiomI18n;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.tools.ToolManager;

import imgui.ImGui;
import imgui.ImGuiIO;
import imgui.flag.ImGuiKey;
import imgui.type.ImString;

import java.nio.file.Path;

import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderContext;
import net.minecraft.client.Minecraft;

/**
 * The editor's window: the tools, the selected tool's options and the Bedrock pack loader.
 */
public class EditorUI {

    /**
     * GLFW's grave accent key (`) opens and closes the editor.
     */
    public static final int KEY = 96;
    /** GLFW's Backspace key, the one key ImGui is given besides typed characters. */
    private static final int BACKSPACE = 259;

    private static boolean enabled = false;
    private static boolean contextCreated = false;
    private static boolean backspaceDown = false;
    /**
     * Holds up to 256 bytes of typed folder path, kept while the editor is closed.
     */
    private static final ImString packFolder = new ImString(256);

    public static boolean isActive() {
        return enabled;
    }

    public static void toggleEnabled() {
        enabled = !enabled;
    }

    /**
     * The editor key toggles the editor while Axiom is active and the server allows the editor;
     * Backspace is down for the open editor's next frame.
     */
    public static void onKeyPress(int key) {
        // Pressing the key while Axiom is inactive or the server forbids the editor does nothing,
        // so it can't be opened or closed then.
        if (key == KEY && AxiomClient.isAxiomActive() && Restrictions.canUseEditor) {
            toggleEnabled();
        }
        // Presses while the editor is closed are dropped, so none fires on opening.
        if (key == BACKSPACE && enabled) {
            backspaceDown = true;
        }
    }

    /**
     * A typed character goes to the open editor's ImGui context.
     */
    public static void onCharTyped(int codePoint) {
        if (enabled && contextCreated) {
            // Characters typed before the first open frame are dropped, because no context exists
            // yet.
            ImGui.getIO().addInputCharacter(codePoint);
        }
    }

    /**
     * Once a frame while open. ImGui's context is made on the first, so a client whose machine has
     * no ImGui natives still plays. Hidden while Axiom is inactive.
     */
    public static void render(WorldRenderContext context) {
        // Leaving Axiom hides the editor without clearing enabled, so it reappears when Axiom is
        // active again.
        if (!enabled || !AxiomClient.isAxiomActive()) {
            return;
        }
        if (!contextCreated) {
            ImGui.createContext();
            ImGui.getIO().getFonts().build();
            ImGui.getIO().setKeyMap(ImGuiKey.Backspace, BACKSPACE);
            contextCreated = true;
        }
        Minecraft minecraft = Minecraft.getInstance();
        ImGuiIO io = ImGui.getIO();
        io.setDisplaySize(minecraft.getWindow().getWidth(), minecraft.getWindow().getHeight());
        io.setMousePos((float) minecraft.mouseHandler.xpos(), (float) minecraft.mouseHandler.ypos());
        io.setMouseDown(0, minecraft.mouseHandler.isButtonDown(0));
        io.setKeysDown(BACKSPACE, backspaceDown);
        // Cleared once passed on, so each press reads as down for a single frame.
        backspaceDown = false;
        ImGui.newFrame();
        if (ImGui.begin(AxiomI18n.get("axiom.editor"))) {
            for (Tool tool : ToolManager.getTools()) {
                if (ImGui.selectable(tool.iconChar() + " " + tool.name(), tool == ToolManager.getSelected())) {
                    ToolManager.setSelected(tool);
                }
            }
            if (ToolManager.getSelected() != null) {
                ImGui.separator();
                ToolManager.getSelected().displayImguiOptions();
            }
            ImGuiHelper.separatorWithText(AxiomI18n.get("axiom.editor.bedrock_packs"));
            ImGui.inputText(AxiomI18n.get("axiom.editor.folder"), packFolder);
            if (ImGui.button(AxiomI18n.get("axiom.editor.load"))) {
                // Runs the whole load inside this frame.
                BedrockPackLoader.loadFolder(Path.of(packFolder.get()));
            }
        }
        // end must pair with begin even when begin returns false, as ImGui requires.
        ImGui.end();
        ImGui.render();
    }

}
