// Stand-in for Minecraft's VoxelShape: a list of boxes, six coordinates each (min x, y, z, max x, y, z).
package net.minecraft.world.phys.shapes;

import java.util.Arrays;

public class VoxelShape {

    final double[] boxes;

    VoxelShape(double... boxes) {
        this.boxes = boxes;
    }

    /** The twelve edges of every box: for each axis, the four edges running along it. */
    public void forAllEdges(Shapes.DoubleLineConsumer consumer) {
        for (int i = 0; i < this.boxes.length; i += 6) {
            for (int axis = 0; axis < 3; axis++) {
                for (int corner = 0; corner < 4; corner++) {
                    double[] from = new double[3];
                    double[] to = new double[3];
                    from[axis] = this.boxes[i + axis];
                    to[axis] = this.boxes[i + 3 + axis];
                    int u = (axis + 1) % 3;
                    int v = (axis + 2) % 3;
                    from[u] = to[u] = this.boxes[i + u + ((corner & 1) * 3)];
                    from[v] = to[v] = this.boxes[i + v + ((corner >> 1) * 3)];
                    consumer.consume(from[0], from[1], from[2], to[0], to[1], to[2]);
                }
            }
        }
    }

    boolean contains(double x, double y, double z) {
        for (int i = 0; i < this.boxes.length; i += 6) {
            if (this.boxes[i] <= x && x <= this.boxes[i + 3] && this.boxes[i + 1] <= y && y <= this.boxes[i + 4]
                    && this.boxes[i + 2] <= z && z <= this.boxes[i + 5]) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean equals(Object o) {
        // Equal by boxes; Minecraft's shapes do not override equals, so they compare by identity.
        return o instanceof VoxelShape other && Arrays.equals(other.boxes, this.boxes);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.boxes);
    }
}
