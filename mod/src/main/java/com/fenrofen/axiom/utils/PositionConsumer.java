/*
 * A block-position callback; ChunkedBooleanRegion.forEach passes absolute coordinates.
 */
package com.fenrofen.axiom.utils;

@FunctionalInterface
public interface PositionConsumer {
    void accept(int x, int y, int z);
}
