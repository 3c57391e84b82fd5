// Stand-in for Minecraft's block tags; Blocks fills them as it registers.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public class BlockTags {
    public static final TagKey<Block> LOGS = new TagKey<>();
    public static final TagKey<Block> BEEHIVES = new TagKey<>();
}
