package com.fenrofen.axiom.render.regions;

import com.fenrofen.axiom.utils.PositionConsumer;

import java.util.BitSet;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * A set of block positions, kept as one bit per block of each 16x16x16 section that holds any.
 */
public class ChunkedBooleanRegion {

    private final Map<BlockPos, BitSet> sections = new HashMap<>();

    public void add(int x, int y, int z) {
        this.sections.computeIfAbsent(new BlockPos(x >> 4, y >> 4, z >> 4), pos -> new BitSet(4096))
            .set((y & 15) << 8 | (z & 15) << 4 | (x & 15));
    }

    public void forEach(PositionConsumer consumer) {
        this.sections.forEach((section, bits) -> bits.stream().forEach(index -> consumer.accept(section.getX() << 4 | index & 15,
            section.getY() << 4 | index >> 8, section.getZ() << 4 | index >> 4 & 15)));
    }

    public void clear() {
        this.sections.clear();
    }

}
