/*
 * Writes every block of a region into the client's loaded level, then records one history entry
 * with the description, the region's block count and any source info.
 */
package com.fenrofen.axiom.utils;

import com.fenrofen.axiom.render.regions.ChunkedBlockRegion;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class RegionHelper {

    /** sourceInfo: what made the change (Tool.getSourceInfo), or null. */
    public record HistoryEntry(String description, int blockCount, CompoundTag sourceInfo) {
    }

    /**
     * Entries are appended in call order and never removed here.
     */
    public static final List<HistoryEntry> history = new ArrayList<>();

    public static void pushBlockRegionChange(ChunkedBlockRegion region, String description) {
        pushBlockRegionChange(region, description, null);
    }

    /** 3: neighbours updated and clients told. */
    public static void pushBlockRegionChange(ChunkedBlockRegion region, String description, CompoundTag sourceInfo) {
        // Needs a loaded client level; positions are set in the region's section order.
        region.forEachEntry((x, y, z, state) -> Minecraft.getInstance().level.setBlock(new BlockPos(x, y, z), state, 3));
        history.add(new HistoryEntry(description, region.count(), sourceInfo));
    }
}
