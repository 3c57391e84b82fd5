package com.fenrofen.axiom.brush_shapes;

import com.fenrofen.axiom.utils.PositionConsumer;

/**
 * A ball: the offsets from its centre no farther than the radius.
 */
public record BrushShape(int radius) {

    /**
     * Visits each offset once, centre included. Radius 1 gives 7 offsets, radius 0 only (0, 0, 0),
     * and a negative radius none.
     */
    public void forEachOffset(PositionConsumer consumer) {
        for (int x = -this.radius; x <= this.radius; x++) {
            for (int y = -this.radius; y <= this.radius; y++) {
                for (int z = -this.radius; z <= this.radius; z++) {
                    if (x*x + y*y + z*z <= this.radius*this.radius) {
                        consumer.accept(x, y, z);
                    }
                }
            }
        }
    }
}
