package com.huawei.acceptance.libcommon.tools;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.libcommon.R;

/**
 * Shows a kept BOQ plan's values in the app's language. The values are kept as the calculation
 * page showed them; a scenario kept under the other language's name shows under the name the app
 * uses now. Bandwidths, switch models and environments are figures and model names, shown as
 * kept.
 */
public class LanguageConverter {
    private static final String[][] SCENES = {
        {"移动办公、普通商超", "Office, Supermarket"},
        {"酒店宿舍、无线医疗", "Hotel, Dormitory, Wireless medical care"},
        {"普通电子教室、商超密集区", "Electronic Classroom, Supermarket dense"},
        {"高密覆盖", "High-density coverage"},
        {"无线定位", "Wireless positioning"},
    };

    private static final int[] SCENE_NAMES = {R.string.smobile, R.string.shotel, R.string.sclass,
        R.string.shdconverage, R.string.swlct};

    public String convertScene(String language, String scene) {
        for (int i = 0; i < SCENES.length; i++) {
            if (SCENES[i][0].equals(scene) || SCENES[i][1].equals(scene)) {
                return ResourceUtil.getString(SCENE_NAMES[i]);
            }
        }
        return scene;
    }

    public String convertBandwidth(String language, String bandwidth) {
        return bandwidth;
    }

    public String convertSwitchType(String language, String switchType) {
        return switchType;
    }

    public String convertEnvMessage(String language, String envMessage) {
        return envMessage;
    }
}
