// Stand-in for Minecraft's BooleanOp: how two shapes combine, point by point.
package net.minecraft.world.phys.shapes;

public interface BooleanOp {

    BooleanOp ONLY_SECOND = (first, second) -> !first && second;

    boolean apply(boolean first, boolean second);
}
