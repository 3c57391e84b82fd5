package com.fenrofen.axiom.noise;

/**
 * Cellular noise: one random feature point per unit cell; F1 and F2 are the distances to the
 * nearest and the second nearest point.
 */
public class WorleyNoise implements NoiseInterface {

    private final long seed;
    private final float frequency;
    private final float f1Weight;
    private final float f2Weight;
    private final float offset;

    /**
     * The value is offset + f1Weight*F1 + f2Weight*F2 at the position times frequency.
     */
    public WorleyNoise(long seed, float frequency, float f1Weight, float f2Weight, float offset) {
        this.seed = seed;
        this.frequency = frequency;
        this.f1Weight = f1Weight;
        this.f2Weight = f2Weight;
        this.offset = offset;
    }

    @Override
    public float evaluate(double x, double y, double z) {
        // The MAX_VALUE sentinels are replaced by the first two distances; 27 candidates always
        // fill both.
        double f1 = Double.MAX_VALUE;
        double f2 = Double.MAX_VALUE;
        for (double d : squaredDistances(this.seed, x*this.frequency, y*this.frequency, z*this.frequency)) {
            if (d < f1) {
                f2 = f1;
                f1 = d;
            } else if (d < f2) {
                f2 = d;
            }
        }
        // Distances are compared squared and rooted only here. Weights -1 and 1 give F2 - F1, zero
        // on cell borders.
        return (float) (this.offset + this.f1Weight*Math.sqrt(f1) + this.f2Weight*Math.sqrt(f2));
    }

    /**
     * Squared distances to the feature points of the 27 cells around the position.
     */
    static double[] squaredDistances(long seed, double x, double y, double z) {
        // floor, not a cast, so negative coordinates land in the right cell: -0.5 is cell -1.
        int cx = (int) Math.floor(x);
        int cy = (int) Math.floor(y);
        int cz = (int) Math.floor(z);
        double[] result = new double[27];
        int n = 0;
        for (int i = cx-1; i <= cx+1; i++) {
            for (int j = cy-1; j <= cy+1; j++) {
                for (int k = cz-1; k <= cz+1; k++) {
                    long h = WhiteNoise.hash(seed, i, j, k);
                    // Three 21-bit fields of the hash give the point's offset in [0, 1) on each
                    // axis; 0x1FFFFF is 2^21 - 1.
                    double dx = i + (h & 0x1FFFFF) * 0x1.0p-21 - x;
                    double dy = j + (h >>> 21 & 0x1FFFFF) * 0x1.0p-21 - y;
                    double dz = k + (h >>> 42 & 0x1FFFFF) * 0x1.0p-21 - z;
                    result[n++] = dx*dx + dy*dy + dz*dz;
                }
            }
        }
        return result;
    }

}
