/*
 * Holds whether a server has enabled Axiom on this client and with which config, and hooks the mod
 * into the client at start. Each join resets that state and the restrictions and sends a hello; an
 * enable packet sets the state again, and a redo-handshake packet sends another hello. Start-up
 * also loads the user settings and registers both tools, whose settings are kept in a file between
 * runs. It also routes mouse, key and world-render events to ToolManager and EditorUI.
 */
package com.fenrofen.axiom;

import com.fenrofen.axiom.bedrock.BedrockModelRegistry;
import com.fenrofen.axiom.configuration.Configuration;
import com.fenrofen.axiom.editor.EditorUI;
import com.fenrofen.axiom.packets.AxiomClientboundEnable;
import com.fenrofen.axiom.packets.AxiomClientboundRedoHandshake;
import com.fenrofen.axiom.packets.AxiomClientboundRestrictions;
import com.fenrofen.axiom.packets.AxiomServerboundHello;
import com.fenrofen.axiom.tools.ToolManager;
import com.fenrofen.axiom.tools.flatten.FlattenTool;
import com.fenrofen.axiom.tools.terraform.ClentaminatorTool;

import java.nio.file.Path;
import java.util.Set;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.WorldRenderEvents;
import net.minecraft.client.KeyboardHandler;
import net.minecraft.client.Minecraft;
import net.minecraft.client.MouseHandler;

/**
 * The client entrypoint: Axiom is active only while the server has enabled it.
 */
public class AxiomClient implements ClientModInitializer {

    private static boolean axiomActive = false;
    /**
     * Null until an enable packet arrives, and null again after each join.
     */
    private static ServerConfig serverConfig = null;

    public static boolean isAxiomActive() {
        return axiomActive;
    }

    /** The config of the server that enabled Axiom, else null. */
    public static ServerConfig getServerConfig() {
        return serverConfig;
    }

    @Override
    public void onInitializeClient() {
        // The settings are loaded before any receiver or tool is registered; a missing file keeps
        // the defaults.
        Configuration.load(Path.of("config", "axiom.properties"));
        Minecraft.getInstance().getResourcePackRepository().addSource(BedrockModelRegistry.INSTANCE);

        ClientPlayNetworking.registerGlobalReceiver(AxiomClientboundEnable.ID, (client, buf) -> onEnable(AxiomClientboundEnable.read(buf)));
        ClientPlayNetworking.registerGlobalReceiver(AxiomClientboundRedoHandshake.ID, (client, buf) -> new AxiomServerboundHello().send());
        ClientPlayNetworking.registerGlobalReceiver(AxiomClientboundRestrictions.ID,
            (client, buf) -> Restrictions.update(AxiomClientboundRestrictions.read(buf)));

        // Nothing from the previous world carries over; the server enables Axiom again if it
        // answers the hello.
        ClientPlayConnectionEvents.JOIN.register(client -> {
            axiomActive = false;
            serverConfig = null;
            BlockRotation.ignoreRotation = Set.of();
            Restrictions.reset();
            new AxiomServerboundHello().send();
        });

        ToolManager.register(new ClentaminatorTool());
        ToolManager.register(new FlattenTool());
        Path toolSettings = Path.of("config", "axiom-tools.nbt");
        ToolManager.loadSettings(toolSettings);
        // Settings are read from this file at start and written to it when the client stops, so
        // tool settings persist between runs.
        ClientLifecycleEvents.CLIENT_STOPPING.register(client -> ToolManager.saveSettings(toolSettings));
        MouseHandler.PRESS.register(ToolManager::onMousePress);
        KeyboardHandler.PRESS.register(ToolManager::onKeyPress);
        KeyboardHandler.PRESS.register(EditorUI::onKeyPress);
        KeyboardHandler.CHAR.register(EditorUI::onCharTyped);
        WorldRenderEvents.LAST.register(ToolManager::render);
        WorldRenderEvents.LAST.register(EditorUI::render);
    }

    private static void onEnable(AxiomClientboundEnable enable) {
        // A disable packet still stores its config. The ignore-rotation set is replaced only on
        // enable, so after a disable it keeps the earlier set until the next join clears it.
        axiomActive = enable.enabled();
        serverConfig = enable.config();
        if (enable.enabled()) {
            BlockRotation.ignoreRotation = enable.config().ignoreRotationSet();
        }
    }

}
