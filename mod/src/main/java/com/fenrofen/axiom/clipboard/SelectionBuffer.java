package com.fenrofen.axiom.clipboard;

import com.fenrofen.axiom.render.regions.ChunkedBooleanRegion;
import com.fenrofen.axiom.utils.PositionConsumer;

import net.minecraft.core.BlockPos;

/**
 * The selected block positions: a box, or any set of positions.
 */
public abstract class SelectionBuffer {

    /**
     * AABB visits x outermost, then y, then z.
     */
    public abstract void forEach(PositionConsumer consumer);

    /**
     * The cheapest buffer holding the same positions.
     */
    public abstract SelectionBuffer optimize();

    /**
     * Releases what the buffer holds; it is not used afterwards.
     */
    public void close() {
    }

    /**
     * A new buffer of the positions inside the box from pos1 (minimum) to pos2 (maximum), both
     * inclusive, or with invert of those outside it. This buffer stays as it is.
     */
    public SelectionBuffer intersectAABB(BlockPos pos1, BlockPos pos2, boolean invert) {
        ChunkedBooleanRegion region = new ChunkedBooleanRegion();
        this.forEach((x, y, z) -> {
            // Both corners are inclusive. A pos1 above pos2 on any axis makes the box empty, so no
            // position counts as inside.
            boolean inside = pos1.getX() <= x && x <= pos2.getX() && pos1.getY() <= y && y <= pos2.getY()
                && pos1.getZ() <= z && z <= pos2.getZ();
            // Keeps inside positions when invert is false and outside ones when it is true.
            if (inside != invert) {
                region.add(x, y, z);
            }
        });
        // Always a Set, even when the result is a box; optimize can turn it back into one.
        return new Set(region);
    }

    /**
     * min and max are inclusive corners; min above max on any axis yields no positions.
     */
    public static class AABB extends SelectionBuffer {

        private final BlockPos min;
        private final BlockPos max;

        public AABB(BlockPos min, BlockPos max) {
            this.min = min;
            this.max = max;
        }

        @Override
        public void forEach(PositionConsumer consumer) {
            for (int x = this.min.getX(); x <= this.max.getX(); x++) {
                for (int y = this.min.getY(); y <= this.max.getY(); y++) {
                    for (int z = this.min.getZ(); z <= this.max.getZ(); z++) {
                        consumer.accept(x, y, z);
                    }
                }
            }
        }

        @Override
        public SelectionBuffer optimize() {
            return this;
        }
    }

    /**
     * Any set of positions, held in a region that close empties.
     */
    public static class Set extends SelectionBuffer {

        private final ChunkedBooleanRegion region;

        public Set(ChunkedBooleanRegion region) {
            this.region = region;
        }

        @Override
        public void forEach(PositionConsumer consumer) {
            this.region.forEach(consumer);
        }

        /**
         * Positions that fill their bounding box exactly become that box.
         */
        @Override
        public SelectionBuffer optimize() {
            int[] bounds = {Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MIN_VALUE};
            long[] count = {0};
            this.region.forEach((x, y, z) -> {
                bounds[0] = Math.min(bounds[0], x);
                bounds[1] = Math.min(bounds[1], y);
                bounds[2] = Math.min(bounds[2], z);
                bounds[3] = Math.max(bounds[3], x);
                bounds[4] = Math.max(bounds[4], y);
                bounds[5] = Math.max(bounds[5], z);
                count[0]++;
            });
            // For x 0..2, y 0..1, z 0..0 the box holds 3 * 2 * 1 = 6, so only a count of 6 becomes
            // a box. The cast makes the product long, so a large box doesn't overflow int. An
            // empty region keeps this buffer, since its bounds stay at their start values.
            if (count[0] == 0 || count[0] != (long) (bounds[3] - bounds[0] + 1) * (bounds[4] - bounds[1] + 1) * (bounds[5] - bounds[2] + 1)) {
                return this;
            }
            // The region is emptied because this Set is replaced and not used afterwards.
            this.close();
            return new AABB(new BlockPos(bounds[0], bounds[1], bounds[2]), new BlockPos(bounds[3], bounds[4], bounds[5]));
        }

        @Override
        public void close() {
            this.region.clear();
        }
    }

}
