// Stand-in for Minecraft's Pack: an offered pack's id and how to open its resources.
package net.minecraft.server.packs.repository;

import net.minecraft.network.chat.Component;
import net.minecraft.server.packs.PackResources;
import net.minecraft.server.packs.PackType;
import net.minecraft.world.flag.FeatureFlagSet;

public record Pack(String id, ResourcesSupplier resources) {

    public static Pack create(String id, Component title, boolean required, ResourcesSupplier resources, Info info, PackType type,
                              Position position, boolean fixedPosition, PackSource source) {
        // Keeps only id and resources; Minecraft's Pack also keeps title, type and position.
        return new Pack(id, resources);
    }

    public interface ResourcesSupplier {
        PackResources open(String id);
    }

    public record Info(Component description, int format, FeatureFlagSet requestedFeatures) {
    }

    public enum Position {
        BOTTOM
    }
}
