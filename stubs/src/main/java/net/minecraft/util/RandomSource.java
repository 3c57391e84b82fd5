// Stand-in for Minecraft's RandomSource: a seedable random number generator.
package net.minecraft.util;

public interface RandomSource {
    void setSeed(long seed);

    int nextInt(int bound);

    double nextDouble();
}
