/*
 * Builds a seeded permutation table once in the constructor and evaluates 3D simplex noise from
 * it. evaluate skews the input to find the enclosing simplex, then sums the falloff-weighted
 * gradient contributions of its four corners, each computed by corner, and scales the sum.
 */
package com.fenrofen.axiom.noise;

import java.util.Random;

/**
 * 3D simplex noise in [-1, 1]; the seed shuffles the gradient table.
 */
public class SimplexNoise implements NoiseInterface {

    private static final double SKEW = 1.0 / 3.0;
    private static final double UNSKEW = 1.0 / 6.0;

    /**
     * The table is twice 256 long so that nested lookups reach index 511 at most without wrapping.
     * For example, with kk+1 = 256, perm[256] is at most 255, and 256 + 255 = 511.
     */
    private final int[] perm = new int[512];

    public SimplexNoise(long seed) {
        Random random = new Random(seed);
        for (int i = 0; i < 256; i++) {
            this.perm[i] = i;
        }
        // A Fisher–Yates shuffle of 0..255 driven by the seed, so equal seeds give equal tables.
        for (int i = 255; i > 0; i--) {
            int j = random.nextInt(i + 1);
            int swap = this.perm[i];
            this.perm[i] = this.perm[j];
            this.perm[j] = swap;
        }
        System.arraycopy(this.perm, 0, this.perm, 256, 256);
    }

    @Override
    public float evaluate(double x, double y, double z) {
        // Skewing by a third of the coordinate sum maps the simplex grid onto integer cubes;
        // UNSKEW maps the cell origin back, giving the offset from the first corner.
        double s = (x + y + z) * SKEW;
        int i = (int) Math.floor(x + s);
        int j = (int) Math.floor(y + s);
        int k = (int) Math.floor(z + s);
        double t = (i + j + k) * UNSKEW;
        double x0 = x - i + t;
        double y0 = y - j + t;
        double z0 = z - k + t;

        // The simplex's second and third corners step along the largest, then the two largest
        // components of the offset.
        int i1 = 0, j1 = 0, k1 = 0, i2 = 1, j2 = 1, k2 = 1;
        // Example: for offsets 0.5, 0.3 and 0.1, x is the largest, so the second corner is
        // (1,0,0); y is above z, so the third corner is (1,1,0).
        if (x0 >= y0 && x0 >= z0) {
            i1 = 1;
            if (y0 >= z0) k2 = 0; else j2 = 0;
        } else if (y0 >= z0) {
            j1 = 1;
            if (x0 >= z0) k2 = 0; else i2 = 0;
        } else {
            k1 = 1;
            if (x0 >= y0) j2 = 0; else i2 = 0;
        }

        int ii = i & 255;
        int jj = j & 255;
        int kk = k & 255;
        double n = this.corner(ii, jj, kk, x0, y0, z0)
            + this.corner(ii+i1, jj+j1, kk+k1, x0 - i1 + UNSKEW, y0 - j1 + UNSKEW, z0 - k1 + UNSKEW)
            + this.corner(ii+i2, jj+j2, kk+k2, x0 - i2 + 2*UNSKEW, y0 - j2 + 2*UNSKEW, z0 - k2 + 2*UNSKEW)
            + this.corner(ii+1, jj+1, kk+1, x0 - 1 + 3*UNSKEW, y0 - 1 + 3*UNSKEW, z0 - 1 + 3*UNSKEW);
        // Scales the summed corner falloffs to about [-1, 1].
        return (float) (32.0 * n);
    }

    private double corner(int i, int j, int k, double x, double y, double z) {
        double t = 0.6 - x*x - y*y - z*z;
        if (t <= 0.0) {
            return 0.0;
        }
        // One of the twelve cube-edge gradients, chosen by the shuffled table.
        int h = this.perm[i + this.perm[j + this.perm[k]]] & 15;
        double u = h < 8 ? x : y;
        double v = h < 4 ? y : h == 12 || h == 14 ? x : z;
        t *= t;
        return t * t * (((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v));
    }

}
