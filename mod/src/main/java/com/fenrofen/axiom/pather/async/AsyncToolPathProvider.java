/*
 * Turns successive raycast hits into a gap-free line of block positions queued for the pather.
 * update spreads the work over calls, finish flushes what is left, and close discards it.
 */
package com.fenrofen.axiom.pather.async;

import com.fenrofen.axiom.RayCaster;
import com.fenrofen.axiom.tools.Tool;

import java.util.ArrayDeque;
import java.util.Queue;

import net.minecraft.core.BlockPos;

/**
 * Each update queues the blocks on the way from the last aimed one to the new one and hands the
 * pather at most four.
 */
public class AsyncToolPathProvider {

    private final AsyncToolPather pather;
    private final Queue<BlockPos> queue = new ArrayDeque<>();
    private BlockPos last = null;

    public AsyncToolPathProvider(AsyncToolPather pather) {
        this.pather = pather;
    }

    public void update() {
        RayCaster.RaycastResult result = Tool.raycastBlock();
        if (result != null) {
            BlockPos to = result.getBlockPos();
            BlockPos from = this.last == null ? to : this.last;
            int dx = to.getX() - from.getX();
            int dy = to.getY() - from.getY();
            int dz = to.getZ() - from.getZ();
            int steps = Math.max(Math.abs(dx), Math.max(Math.abs(dy), Math.abs(dz)));
            // The first hit queues only itself (i starts at 0 and steps is 0). Later hits skip i =
            // 0, the block queued last time, so an unchanged aim queues nothing.
            for (int i = this.last == null ? 0 : 1; i <= steps; i++) {
                float part = (float) i / Math.max(1, steps);
                // Example: from (0,0,0) to (3,1,0), steps is 3 and the parts 1/3, 2/3 and 1 give
                // (1,0,0), (2,1,0) and (3,1,0). Math.max keeps part defined when steps is 0.
                this.queue.add(from.offset(Math.round(dx * part), Math.round(dy * part), Math.round(dz * part)));
            }
            this.last = to;
        }
        for (int i = 0; i < 4 && !this.queue.isEmpty(); i++) {
            this.brushAt(this.queue.poll());
        }
    }

    public void finish() {
        while (!this.queue.isEmpty()) {
            this.brushAt(this.queue.poll());
        }
    }

    public void close() {
        this.queue.clear();
    }

    private void brushAt(BlockPos pos) {
        this.pather.brushAt(pos.getX(), pos.getY(), pos.getZ());
    }
}
