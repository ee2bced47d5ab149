/*
 * Stand-in for the HUAWEI AR Engine light estimate (com.huawei.hiar) and its states; the stand-in
 * session has none.
 */
package com.huawei.hiar;

public class ARLightEstimate {
    public enum State {
        NOT_VALID,
        VALID
    }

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
