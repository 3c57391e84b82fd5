// Stand-in for Minecraft's SharedConstants: the running game's version and the pack formats it reads.
package net.minecraft;

import net.minecraft.server.packs.PackType;

public class SharedConstants {

    public static WorldVersion getCurrentVersion() {
        return type -> type == PackType.CLIENT_RESOURCES ? 22 : 26;
    }

    public interface WorldVersion {
        int getPackVersion(PackType type);
    }
}
