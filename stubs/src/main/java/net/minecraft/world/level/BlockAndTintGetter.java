// Stand-in for Minecraft's BlockAndTintGetter: what the block renderer reads.
package net.minecraft.world.level;

public interface BlockAndTintGetter extends BlockGetter {
}
