// Stand-in for Minecraft's Shapes: makes voxel shapes.
package net.minecraft.world.phys.shapes;

public class Shapes {

    public static VoxelShape empty() {
        return new VoxelShape();
    }

    public static VoxelShape block() {
        return box(0, 0, 0, 1, 1, 1);
    }

    /**
     * No check here; Minecraft throws when a min exceeds its max.
     */
    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }

    /**
     * Whether op holds anywhere in the block, tested at the centre of each 1/16 cell, the grid
     * shapes are made on.
     */
    public static boolean joinIsNotEmpty(VoxelShape first, VoxelShape second, BooleanOp op) {
        for (int i = 0; i < 4096; i++) {
            double x = (i & 15) / 16.0 + 1 / 32.0;
            double y = (i >> 4 & 15) / 16.0 + 1 / 32.0;
            double z = (i >> 8) / 16.0 + 1 / 32.0;
            if (op.apply(first.contains(x, y, z), second.contains(x, y, z))) {
                return true;
            }
        }
        return false;
    }

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
