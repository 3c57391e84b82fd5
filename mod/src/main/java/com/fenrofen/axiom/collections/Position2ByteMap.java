package com.fenrofen.axiom.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A sparse byte per block position; positions never written read as the default value.
 */
public class Position2ByteMap {

    private record Position(int x, int y, int z) {}

    private final Map<Position, Byte> values = new HashMap<>();
    private final byte defaultValue;

    public Position2ByteMap(byte defaultValue) {
        this.defaultValue = defaultValue;
    }

    public byte get(int x, int y, int z) {
        return this.values.getOrDefault(new Position(x, y, z), this.defaultValue);
    }

    /**
     * Stores even when the result equals the default: default 0x0F and v 0x03 store 0x03.
     */
    public void binaryAnd(int x, int y, int z, byte v) {
        this.values.put(new Position(x, y, z), (byte) (this.get(x, y, z) & v));
    }

}
