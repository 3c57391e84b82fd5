// Stand-in for Minecraft's server: its players, and a tick that runs the queued tasks (incoming packets), then Fabric's end-of-tick event.
package net.minecraft.server;

import java.util.ArrayDeque;
import java.util.Queue;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {

    private final PlayerList playerList = new PlayerList();
    private final Queue<Runnable> tasks = new ArrayDeque<>();

    public PlayerList getPlayerList() {
        return this.playerList;
    }

    /**
     * Runs the task on the server thread at the start of the next tick.
     */
    public void execute(Runnable task) {
        this.tasks.add(task);
    }

    public void tickServer() {
        for (Runnable task; (task = this.tasks.poll()) != null; ) {
            task.run();
        }
        ServerTickEvents.END_SERVER_TICK.invoker().onEndTick(this);
    }
}
