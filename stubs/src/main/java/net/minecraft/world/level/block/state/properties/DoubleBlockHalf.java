// Stand-in for Minecraft's DoubleBlockHalf.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum DoubleBlockHalf implements StringRepresentable {
    /**
     * Minecraft declares UPPER before LOWER.
     */
    LOWER, UPPER;

    @Override
    public String getSerializedName() {
        return this.name().toLowerCase();
    }
}
