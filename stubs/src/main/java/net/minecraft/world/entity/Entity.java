// Stand-in for Minecraft's Entity: position and view rotation.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class Entity {

    private Vec3 position = Vec3.ZERO;
    private float xRot;
    private float yRot;

    public void setPos(double x, double y, double z) {
        this.position = new Vec3(x, y, z);
    }

    /**
     * Pitch (positive looks down) and yaw (0 looks south, 90 west) in degrees.
     */
    public void setRot(float yRot, float xRot) {
        this.yRot = yRot;
        this.xRot = xRot;
    }

    /**
     * partialTick is ignored; Minecraft blends from the previous tick's rotation.
     */
    public float getViewXRot(float partialTick) {
        return this.xRot;
    }

    public float getViewYRot(float partialTick) {
        return this.yRot;
    }

    /** A standing player's eyes, 1.62 above its feet. */
    public Vec3 getEyePosition() {
        return this.position.add(0, 1.62, 0);
    }

    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(this.xRot);
        double yaw = Math.toRadians(-this.yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }
}
