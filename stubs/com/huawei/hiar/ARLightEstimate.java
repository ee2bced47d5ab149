/*
 * Stand-in for the HUAWEI AR Engine light estimate (com.huawei.hiar); the stand-in session has
 * none.
 */
package com.huawei.hiar;

public class ARLightEstimate {
    public float[] getPrimaryLightColor() {
        return new float[] {1.0f, 1.0f, 1.0f, 1.0f};
    }

    public float getPrimaryLightIntensity() {
        return 1.0f;
    }

    public float[] getSphericalHarmonicCoefficients() {
        return new float[27];
    }
}
