// Stand-in for Minecraft's Shapes: makes voxel shapes.
package net.minecraft.world.phys.shapes;

public class Shapes {

    public static VoxelShape empty() {
        return new VoxelShape();
    }

    public static VoxelShape block() {
        return box(0, 0, 0, 1, 1, 1);
    }

    public static VoxelShape box(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
        return new VoxelShape(minX, minY, minZ, maxX, maxY, maxZ);
    }

    public interface DoubleLineConsumer {
        void consume(double x1, double y1, double z1, double x2, double y2, double z2);
    }
}
