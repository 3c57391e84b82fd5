package com.fenrofen.axiom.noise;

public interface NoiseInterface {

    float evaluate(double x, double y, double z);

    /**
     * The 2D noise is the plane y = 0 of the 3D noise.
     */
    default float evaluate(float x, float z) {
        // Implementations only need the 3D method; this slice comes with it.
        return this.evaluate(x, 0.0, z);
    }

}
