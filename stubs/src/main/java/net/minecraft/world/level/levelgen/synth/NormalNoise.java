// Stand-in for Minecraft's NormalNoise: octaves of seeded gradient (Perlin) noise.
package net.minecraft.world.level.levelgen.synth;

import net.minecraft.util.RandomSource;

public class NormalNoise {

    private final double[] amplitudes;
    private final double[] frequencies;
    /**
     * Per octave: a shuffled table (doubled) and a random shift, so lattice points, where the
     * noise is 0, do not line up with y 0.
     */
    private final int[][] tables;
    private final double[][] shifts;
    private double amplitudeSum;

    /**
     * Octave i has frequency 2^(firstOctave+i) and weight amplitudes[i]; the weighted sum is
     * divided by the total weight, so values stay within about [-1, 1].
     */
    public static NormalNoise create(RandomSource random, int firstOctave, double... amplitudes) {
        return new NormalNoise(random, firstOctave, amplitudes);
    }

    /**
     * Minecraft halves the weight of each finer octave and skips octaves of amplitude 0, while
     * here every octave is sampled with its amplitude as given.
     */
    private NormalNoise(RandomSource random, int firstOctave, double[] amplitudes) {
        int n = amplitudes.length;
        this.amplitudes = amplitudes;
        this.frequencies = new double[n];
        this.tables = new int[n][512];
        this.shifts = new double[n][3];
        for (int o = 0; o < n; o++) {
            this.frequencies[o] = Math.pow(2.0, firstOctave + o);
            this.amplitudeSum += Math.abs(amplitudes[o]);
            for (int i = 0; i < 3; i++) {
                this.shifts[o][i] = random.nextDouble() * 256.0;
            }
            int[] p = this.tables[o];
            for (int i = 0; i < 256; i++) {
                p[i] = i;
            }
            for (int i = 255; i > 0; i--) {
                int j = random.nextInt(i + 1);
                int swap = p[i];
                p[i] = p[j];
                p[j] = swap;
            }
            System.arraycopy(p, 0, p, 256, 256);
        }
    }

    /**
     * Minecraft's NormalNoise sums two octave sets, the second at slightly scaled inputs, and
     * scales the sum by a factor taken from the octave span; this stub samples one set and divides
     * by the total absolute amplitude.
     */
    public double getValue(double x, double y, double z) {
        double value = 0.0;
        for (int o = 0; o < this.amplitudes.length; o++) {
            double f = this.frequencies[o];
            double[] s = this.shifts[o];
            value += this.amplitudes[o] * sample(this.tables[o], x*f + s[0], y*f + s[1], z*f + s[2]);
        }
        return value / this.amplitudeSum;
    }

    private static double sample(int[] p, double x, double y, double z) {
        int xi = (int) Math.floor(x);
        int yi = (int) Math.floor(y);
        int zi = (int) Math.floor(z);
        x -= xi;
        y -= yi;
        z -= zi;
        xi &= 255;
        yi &= 255;
        zi &= 255;
        double u = fade(x);
        double v = fade(y);
        double w = fade(z);
        int a = p[xi] + yi;
        int b = p[xi + 1] + yi;
        int aa = p[a] + zi;
        int ab = p[a + 1] + zi;
        int ba = p[b] + zi;
        int bb = p[b + 1] + zi;
        return lerp(w,
            lerp(v, lerp(u, grad(p[aa], x, y, z), grad(p[ba], x-1, y, z)),
                lerp(u, grad(p[ab], x, y-1, z), grad(p[bb], x-1, y-1, z))),
            lerp(v, lerp(u, grad(p[aa+1], x, y, z-1), grad(p[ba+1], x-1, y, z-1)),
                lerp(u, grad(p[ab+1], x, y-1, z-1), grad(p[bb+1], x-1, y-1, z-1))));
    }

    private static double fade(double t) {
        return t * t * t * (t * (t * 6 - 15) + 10);
    }

    private static double lerp(double t, double a, double b) {
        return a + t * (b - a);
    }

    /** The dot product with one of the twelve cube-edge gradients. */
    private static double grad(int h, double x, double y, double z) {
        double u = (h & 15) < 8 ? x : y;
        double v = (h & 15) < 4 ? y : (h & 13) == 12 ? x : z;
        return ((h & 1) == 0 ? u : -u) + ((h & 2) == 0 ? v : -v);
    }
}
