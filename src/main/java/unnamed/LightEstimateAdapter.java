/*
 * Presents a light estimate from either of two AR backends through one set of getters. Each
 * constructor assigns one backend object and records its type, and every getter checks that type
 * to choose which object to query.
 */
package unnamed;

import com.google.ar.core.LightEstimate;
import com.huawei.hiar.ARLightEstimate;
import com.huawei.netlive.sceneengine.enums.ARType;

public class LightEstimateAdapter extends SensorBase<ARLightEstimate, LightEstimate> {
    public LightEstimateAdapter(ARLightEstimate engineLight) {
        this.engineLight = engineLight;
        this.type = ARType.AR_ENGINE;
    }

    public LightEstimateAdapter(LightEstimate coreLight) {
        this.coreLight = coreLight;
        this.type = ARType.AR_CORE;
    }

    public float[] getColorCorrection() {
        if(this.type == ARType.AR_CORE) {
            // A new four-element array is filled starting at offset 0.
            float[] correction = new float[4];
            this.coreLight.getColorCorrection(correction, 0);
            return correction;
        }
        return this.engineLight.getPrimaryLightColor();
    }

    public float getLightIntensity() {
        if(this.type == ARType.AR_CORE) {
            // Only the first entry of the main-light intensity array is returned.
            return this.coreLight.getEnvironmentalHdrMainLightIntensity()[0];
        }
        return this.engineLight.getPrimaryLightIntensity();
    }

    public float[] getSphericalHarmonics() {
        if(this.type == ARType.AR_CORE) {
            return this.coreLight.getEnvironmentalHdrAmbientSphericalHarmonics();
        }
        return this.engineLight.getSphericalHarmonicCoefficients();
    }
}
