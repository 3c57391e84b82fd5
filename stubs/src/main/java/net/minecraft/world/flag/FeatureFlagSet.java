// Stand-in for Minecraft's FeatureFlagSet: the experimental features a pack asks for; here none.
package net.minecraft.world.flag;

public final class FeatureFlagSet {

    public static FeatureFlagSet of() {
        return new FeatureFlagSet();
    }
}
