// Stand-in for Minecraft's bamboo stalk.
package net.minecraft.world.level.block;

public class BambooStalkBlock extends Block {

    public BambooStalkBlock(Properties properties) {
        super(properties);
    }
}
