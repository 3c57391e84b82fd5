package com.fenrofen.axiom.pather;

import com.fenrofen.axiom.RayCaster;
import com.fenrofen.axiom.tools.Tool;
import com.fenrofen.axiom.utils.PositionConsumer;

import net.minecraft.core.BlockPos;

/**
 * Hands the aimed block to the callback at each update; unless repeat is set, only when the aim
 * moved to another block.
 */
public class ToolPatherPoint {

    private final boolean repeat;
    private BlockPos last = null;

    public ToolPatherPoint(boolean repeat) {
        this.repeat = repeat;
    }

    public void update(PositionConsumer callback) {
        RayCaster.RaycastResult result = Tool.raycastBlock();
        // A missed raycast leaves last unchanged, so aiming back at the same block after a miss
        // does not fire again.
        if (result != null && (this.repeat || !result.getBlockPos().equals(this.last))) {
            this.last = result.getBlockPos();
            callback.accept(this.last.getX(), this.last.getY(), this.last.getZ());
        }
    }
}
