// Stand-in for Minecraft's bamboo shoot.
package net.minecraft.world.level.block;

public class BambooSaplingBlock extends Block {

    public BambooSaplingBlock(Properties properties) {
        super(properties);
    }
}
