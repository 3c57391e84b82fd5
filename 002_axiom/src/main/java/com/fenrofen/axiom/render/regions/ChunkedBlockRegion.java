package com.fenrofen.axiom.render.regions;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.level.block.state.BlockState;

/**
 * Block states by position, stored in 16x16x16 sections.
 */
public class ChunkedBlockRegion {

    private final Map<Long, BlockState[]> sections = new HashMap<>();
    private int count = 0;

    private static long sectionKey(int x, int y, int z) {
        return ((long) (x >> 4) & 0x3FFFFF) << 42 | ((long) (y >> 4) & 0xFFFFF) << 22 | ((long) (z >> 4) & 0x3FFFFF);
    }

    private static int index(int x, int y, int z) {
        return (y & 15) << 8 | (z & 15) << 4 | (x & 15);
    }

    public void addBlock(int x, int y, int z, BlockState state) {
        BlockState[] section = this.sections.computeIfAbsent(sectionKey(x, y, z), key -> new BlockState[4096]);
        if (section[index(x, y, z)] == null) {
            this.count++;
        }
        section[index(x, y, z)] = state;
    }

    /**
     * Keeps the state already recorded at the position, if any.
     */
    public void addBlockIfNotPresent(int x, int y, int z, BlockState state) {
        if (this.getBlockState(x, y, z) == null) {
            this.addBlock(x, y, z, state);
        }
    }

    public BlockState getBlockState(int x, int y, int z) {
        BlockState[] section = this.sections.get(sectionKey(x, y, z));
        return section == null ? null : section[index(x, y, z)];
    }

    public int count() {
        return this.count;
    }

    public void clear() {
        this.sections.clear();
        this.count = 0;
    }

    public void forEachEntry(PositionConsumer consumer) {
        for (Map.Entry<Long, BlockState[]> entry : this.sections.entrySet()) {
            long key = entry.getKey();
            int baseX = (int) (key >> 42) << 10 >> 6;
            int baseY = (int) (key >> 22 & 0xFFFFF) << 12 >> 8;
            int baseZ = (int) (key & 0x3FFFFF) << 10 >> 6;
            BlockState[] section = entry.getValue();
            for (int i = 0; i < section.length; i++) {
                if (section[i] != null) {
                    consumer.accept(baseX + (i & 15), baseY + (i >> 8), baseZ + (i >> 4 & 15), section[i]);
                }
            }
        }
    }

    public interface PositionConsumer {
        void accept(int x, int y, int z, BlockState state);
    }
}
