// Stand-in for Minecraft's crop block.
package net.minecraft.world.level.block;

public class CropBlock extends Block {

    public CropBlock(Properties properties) {
        super(properties);
    }
}
