package com.fenrofen.axiom.pather.async;

/**
 * Puts a tool's brush at each point of its path.
 */
public interface AsyncToolPather {
    /**
     * Called once per path point, in the order the provider queued them.
     */
    void brushAt(int x, int y, int z);
}
