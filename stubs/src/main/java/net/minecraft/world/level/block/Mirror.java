// Stand-in for Minecraft's Mirror: LEFT_RIGHT swaps north and south, FRONT_BACK east and west.
package net.minecraft.world.level.block;

public enum Mirror {
    NONE, LEFT_RIGHT, FRONT_BACK
}
