/*
 * Stamps the brush shape at each path point and forwards each covered position to the consumer,
 * remembering the positions already handled.
 */
package com.fenrofen.axiom.pather.async;

import com.fenrofen.axiom.brush_shapes.BrushShape;
import com.fenrofen.axiom.utils.PositionConsumer;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

/**
 * Hands each block under the brush to the consumer once.
 */
public class AsyncToolPatherUnique implements AsyncToolPather {

    private final BrushShape brushShape;
    private final PositionConsumer consumer;
    private final Set<BlockPos> handled = new HashSet<>();

    public AsyncToolPatherUnique(BrushShape brushShape, PositionConsumer consumer) {
        this.brushShape = brushShape;
        this.consumer = consumer;
    }

    @Override
    public void brushAt(int x, int y, int z) {
        this.brushShape.forEachOffset((dx, dy, dz) -> {
            // HashSet.add returns false for a position already seen, so overlapping brush stamps
            // along a path reach the consumer once. The set only grows for this instance's
            // lifetime.
            if (this.handled.add(new BlockPos(x + dx, y + dy, z + dz))) {
                this.consumer.accept(x + dx, y + dy, z + dz);
            }
        });
    }
}
