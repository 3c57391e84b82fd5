// Stand-in for Minecraft's FluidState: no fluid, or water.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class FluidState {

    public static final FluidState EMPTY = new FluidState(() -> Blocks.AIR.defaultBlockState());
    public static final FluidState WATER = new FluidState(() -> Blocks.WATER.defaultBlockState());

    private final Supplier<BlockState> legacyBlock;

    private FluidState(Supplier<BlockState> legacyBlock) {
        this.legacyBlock = legacyBlock;
    }

    public boolean isEmpty() {
        return this == EMPTY;
    }

    /**
     * The block that stands for this fluid alone: air for none, water for water.
     */
    public BlockState createLegacyBlock() {
        return this.legacyBlock.get();
    }
}
