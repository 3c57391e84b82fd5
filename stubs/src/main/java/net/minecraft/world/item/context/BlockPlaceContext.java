// Stand-in for Minecraft's BlockPlaceContext: who places a block and which face they clicked.
package net.minecraft.world.item.context;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.player.Player;

public class BlockPlaceContext {

    private final Player player;
    private final Direction clickedFace;

    public BlockPlaceContext(Player player, Direction clickedFace) {
        this.player = player;
        this.clickedFace = clickedFace;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Direction getClickedFace() {
        return this.clickedFace;
    }
}
