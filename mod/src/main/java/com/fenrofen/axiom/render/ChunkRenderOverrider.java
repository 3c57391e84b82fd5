/*
 * Holders are string names in a static set; setBlock records a state for a position only while
 * that set is non-empty, and the release that empties the set also clears every recorded state.
 */
package com.fenrofen.axiom.render;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Blocks the world is drawn with instead of its own while anyone holds the overrider.
 */
public class ChunkRenderOverrider {

    private static final Set<String> holders = new HashSet<>();
    private static final Map<BlockPos, BlockState> overrides = new HashMap<>();

    /**
     * Holders form a set, so acquiring twice under one name is undone by a single release.
     */
    public static void acquire(String holder) {
        holders.add(holder);
    }

    public static void release(String holder) {
        holders.remove(holder);
        if (holders.isEmpty()) {
            overrides.clear();
        }
    }

    public static void setBlock(int x, int y, int z, BlockState state) {
        if (!holders.isEmpty()) {
            overrides.put(new BlockPos(x, y, z), state);
        }
    }
}
