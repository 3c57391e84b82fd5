/*
 * Keeps an int per (x, z) column in a hash map keyed by an immutable record, so unwritten columns
 * read as the default without being stored. removeIf and forEachEntry visit entries in the hash
 * map's order, not by position.
 */
package com.fenrofen.axiom.collections;

import java.util.HashMap;
import java.util.Map;

/**
 * A sparse int per column (x, z); columns never written read as the default value.
 */
public class Position2dToIntMap {

    private record Position(int x, int z) {}

    private final Map<Position, Integer> values = new HashMap<>();
    private final int defaultValue;

    public Position2dToIntMap(int defaultValue) {
        this.defaultValue = defaultValue;
    }

    public int get(int x, int z) {
        return this.values.getOrDefault(new Position(x, z), this.defaultValue);
    }

    public void put(int x, int z, int v) {
        // Writing the default value still stores an entry, which removeIf and forEachEntry then
        // visit.
        this.values.put(new Position(x, z), v);
    }

    public void clear() {
        this.values.clear();
    }

    public Position2dToIntMap copy() {
        // The copy has its own map, so later writes to either map leave the other unchanged.
        Position2dToIntMap copy = new Position2dToIntMap(this.defaultValue);
        copy.values.putAll(this.values);
        return copy;
    }

    /** Whether any entry was removed. */
    public boolean removeIf(EntryPredicate predicate) {
        return this.values.entrySet().removeIf(entry -> predicate.test(entry.getKey().x(), entry.getKey().z(), entry.getValue()));
    }

    public void forEachEntry(EntryConsumer consumer) {
        this.values.forEach((position, v) -> consumer.accept(position.x(), position.z(), v));
    }

    public interface EntryPredicate {
        boolean test(int x, int z, int v);
    }

    public interface EntryConsumer {
        void accept(int x, int z, int v);
    }
}
