// Stand-in for Minecraft's ServerPlayer: a player on a server, with the permission level its operator status gives.
package net.minecraft.server.level;

import java.util.UUID;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

public class ServerPlayer extends Player {

    /**
     * The level the server grants its operators.
     */
    private static final int OP_PERMISSION_LEVEL = 4;

    public final MinecraftServer server;
    private final UUID uuid;

    public ServerPlayer(MinecraftServer server, UUID uuid) {
        this.server = server;
        this.uuid = uuid;
    }

    public UUID getUUID() {
        return this.uuid;
    }

    public boolean hasPermissions(int level) {
        // Every op gets level 4 here; Minecraft reads each op's level from the ops list.
        return (this.server.getPlayerList().isOp(this.uuid) ? OP_PERMISSION_LEVEL : 0) >= level;
    }
}
