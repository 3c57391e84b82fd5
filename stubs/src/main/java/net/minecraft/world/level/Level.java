// Stand-in for Minecraft's Level: a map of placed blocks, air elsewhere, void air outside the build height.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements BlockAndTintGetter {

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();

    public int getMinBuildHeight() {
        return -64;
    }

    public int getMaxBuildHeight() {
        return 320;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        if (pos.getY() < this.getMinBuildHeight() || pos.getY() >= this.getMaxBuildHeight()) {
            return Blocks.VOID_AIR.defaultBlockState();
        }
        return this.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /**
     * Ignores the flags and returns true even when the state is unchanged; Minecraft sends updates
     * by flags and returns false then.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (pos.getY() < this.getMinBuildHeight() || pos.getY() >= this.getMaxBuildHeight()) {
            return false;
        }
        if (state.isAir()) {
            this.blocks.remove(pos.immutable());
        } else {
            this.blocks.put(pos.immutable(), state);
        }
        return true;
    }

    public Map<BlockPos, BlockState> getBlocks() {
        return this.blocks;
    }
}
