// Stand-in for Minecraft's Direction: the six block faces and their maths.
package net.minecraft.core;

import java.util.Arrays;
import java.util.Comparator;

import net.minecraft.util.StringRepresentable;
import net.minecraft.world.entity.Entity;

public enum Direction implements StringRepresentable {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    private final Vec3i normal;

    Direction(int x, int y, int z) {
        this.normal = new Vec3i(x, y, z);
    }

    public int getStepX() {
        return this.normal.getX();
    }

    public int getStepY() {
        return this.normal.getY();
    }

    public int getStepZ() {
        return this.normal.getZ();
    }

    public Axis getAxis() {
        return this.normal.getX() != 0 ? Axis.X : this.normal.getY() != 0 ? Axis.Y : Axis.Z;
    }

    public Direction getOpposite() {
        return values()[this.ordinal() ^ 1];
    }

    /**
     * Turns a horizontal direction a quarter clockwise seen from above.
     */
    public Direction getClockWise() {
        return switch (this) {
            case NORTH -> EAST;
            case EAST -> SOUTH;
            case SOUTH -> WEST;
            case WEST -> NORTH;
            default -> throw new IllegalStateException("Unable to get clockwise direction of " + this);
        };
    }

    /**
     * All six directions, the one the entity looks along most first and its opposite last.
     */
    public static Direction[] orderedByNearest(Entity entity) {
        double pitch = Math.toRadians(entity.getViewXRot(1.0f));
        double yaw = Math.toRadians(entity.getViewYRot(1.0f));
        double x = -Math.sin(yaw) * Math.cos(pitch);
        double y = -Math.sin(pitch);
        double z = Math.cos(yaw) * Math.cos(pitch);
        Direction[] directions = values();
        Arrays.sort(directions, Comparator.comparingDouble(d -> -(d.getStepX() * x + d.getStepY() * y + d.getStepZ() * z)));
        return directions;
    }

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase();
    }

    public enum Axis implements StringRepresentable {
        X, Y, Z;

        @Override
        public String getSerializedName() {
            return this.name().toLowerCase();
        }
    }
}
