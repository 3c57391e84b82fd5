// Stand-in for Minecraft's FeatureFlagSet: the experimental features a pack asks for; here always none.
package net.minecraft.world.flag;

public final class FeatureFlagSet {

    private static final FeatureFlagSet EMPTY = new FeatureFlagSet();

    public static FeatureFlagSet of() {
        return EMPTY;
    }
}
