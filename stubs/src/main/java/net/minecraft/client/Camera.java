// Stand-in for Minecraft's Camera: where a frame is seen from.
package net.minecraft.client;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class Camera {

    private Vec3 position = Vec3.ZERO;

    public Vec3 getPosition() {
        return this.position;
    }

    public void setup(Entity entity) {
        this.position = entity.getEyePosition();
    }
}
