// Stand-in for Minecraft's client-side player.
package net.minecraft.client.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public class LocalPlayer extends Player {

    public final List<Component> chat = new ArrayList<>();

    /**
     * Only collects the message; nothing is shown.
     */
    public void sendSystemMessage(Component component) {
        this.chat.add(component);
    }
}
