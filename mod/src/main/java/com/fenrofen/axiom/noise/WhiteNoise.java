package com.fenrofen.axiom.noise;

/**
 * Uniform values in [0, 1), one per unit cell, fixed by the seed.
 */
public class WhiteNoise implements NoiseInterface {

    private final long seed;

    public WhiteNoise(long seed) {
        this.seed = seed;
    }

    @Override
    public float evaluate(double x, double y, double z) {
        long hash = hash(this.seed, (int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
        // The top 24 bits over 2^24 give [0, 1) exactly as a float, at most 0.99999994.
        return (hash >>> 40) * 0x1.0p-24f;
    }

    /**
     * 64 well-mixed bits per seed and cell (SplitMix64 finaliser).
     */
    static long hash(long seed, int x, int y, int z) {
        long h = seed ^ x * 0x9E3779B97F4A7C15L ^ y * 0xC2B2AE3D27D4EB4FL ^ z * 0x165667B19E3779F9L;
        h = (h ^ (h >>> 30)) * 0xBF58476D1CE4E5B9L;
        h = (h ^ (h >>> 27)) * 0x94D049BB133111EBL;
        return h ^ (h >>> 31);
    }

}
