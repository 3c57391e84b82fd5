package com.fenrofen.axiom.utils;

import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;

public class RegionHelper {

    public record HistoryEntry(String description, int blockCount) {
    }

    public static final List<HistoryEntry> history = new ArrayList<>();

    // 3: neighbours updated and clients told.
    public static void pushBlockRegionChange(ChunkedBlockRegion region, String description) {
        region.forEachEntry((x, y, z, state) -> Minecraft.getInstance().level.setBlock(new BlockPos(x, y, z), state, 3));
        history.add(new HistoryEntry(description, region.count()));
    }
}
