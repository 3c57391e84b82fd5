// Stand-in for Minecraft's XoroshiroRandomSource: a xoroshiro128++ generator seeded from a long.
package net.minecraft.world.level.levelgen;

import net.minecraft.util.RandomSource;

public class XoroshiroRandomSource implements RandomSource {

    private long s0;
    private long s1;

    public XoroshiroRandomSource(long seed) {
        this.setSeed(seed);
    }

    /**
     * SplitMix64 spreads the seed over both state words, which are then never both zero.
     */
    @Override
    public void setSeed(long seed) {
        this.s0 = mix(seed + 0x9E3779B97F4A7C15L);
        this.s1 = mix(seed + 2 * 0x9E3779B97F4A7C15L);
    }

    private static long mix(long z) {
        z = (z ^ (z >>> 30)) * 0xBF58476D1CE4E5B9L;
        z = (z ^ (z >>> 27)) * 0x94D049BB133111EBL;
        return z ^ (z >>> 31);
    }

    private long nextLong() {
        long a = this.s0;
        long b = this.s1;
        long result = Long.rotateLeft(a + b, 17) + a;
        b ^= a;
        this.s0 = Long.rotateLeft(a, 49) ^ b ^ (b << 21);
        this.s1 = Long.rotateLeft(b, 28);
        return result;
    }

    @Override
    public int nextInt(int bound) {
        // Lacks Minecraft's positive-bound check and rejection step, so results lean slightly.
        return (int) (((this.nextLong() >>> 32) * bound) >>> 32);
    }

    @Override
    public double nextDouble() {
        return (this.nextLong() >>> 11) * 0x1.0p-53;
    }
}
