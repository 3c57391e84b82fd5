// Stand-in for Minecraft's WorldVersion: the pack formats the running game reads.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public interface WorldVersion {
    int getPackVersion(PackType type);
}
