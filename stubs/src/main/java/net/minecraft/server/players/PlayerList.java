// Stand-in for Minecraft's PlayerList: the players on the server and its operators.
package net.minecraft.server.players;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.impl.networking.LocalConnection;
import net.minecraft.server.level.ServerPlayer;

public class PlayerList {

    private final List<ServerPlayer> players = new ArrayList<>();
    private final Set<UUID> ops = new HashSet<>();

    /**
     * The player joins as the game's local client.
     */
    public void placeNewPlayer(ServerPlayer player) {
        this.players.add(player);
        LocalConnection.connect(player);
    }

    public List<ServerPlayer> getPlayers() {
        return this.players;
    }

    public void op(ServerPlayer player) {
        this.ops.add(player.getUUID());
    }

    public void deop(ServerPlayer player) {
        this.ops.remove(player.getUUID());
    }

    public boolean isOp(UUID uuid) {
        return this.ops.contains(uuid);
    }
}
