package com.fenrofen.axiom.noise;

/**
 * Smooth balls, one at each Worley feature point; their falloffs add up, clamped to [0, 1]: 1 at
 * a ball's centre, 0 where no ball reaches.
 */
public class MetaballNoise implements NoiseInterface {

    private final long seed;
    private final float frequency;
    private final float radius;

    /**
     * The position is multiplied by frequency; radius is in cells and at most 1.
     */
    public MetaballNoise(long seed, float frequency, float radius) {
        this.seed = seed;
        this.frequency = frequency;
        this.radius = radius;
    }

    @Override
    public float evaluate(double x, double y, double z) {
        double sum = 0.0;
        // A radius above 1 would let balls from cells outside the searched 3×3×3 block reach the
        // point and be missed.
        for (double d : WorleyNoise.squaredDistances(this.seed, x*this.frequency, y*this.frequency, z*this.frequency)) {
            // With radius 0.5 and distance 0.25: d = 0.0625, t = 0.75, contribution 0.5625.
            double t = 1.0 - d / (this.radius*this.radius);
            if (t > 0.0) {
                sum += t*t;
            }
        }
        return (float) Math.min(1.0, sum);
    }

}
