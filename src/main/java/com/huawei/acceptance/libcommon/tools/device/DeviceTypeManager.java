package com.huawei.acceptance.libcommon.tools.device;

import java.util.Locale;

import unnamed.ModelNameResolver;

/**
 * The model, NE type and kind of a device from its serial number (ESN) or model name. A serial
 * whose model code is not known, or an empty model, gives "": such a device cannot be added.
 */
public final class DeviceTypeManager {
    private static final DeviceTypeManager INSTANCE = new DeviceTypeManager();

    private DeviceTypeManager() {
    }

    public static DeviceTypeManager getInstance() {
        return INSTANCE;
    }

    /**
     * The model name that the serial's model code stands for, "" when the code is not known.
     */
    public String getModelByEsn(String esn) {
        return ModelNameResolver.getInstance().getModelNameFromSerial(esn);
    }

    /**
     * The NE type the controller knows a model by (its name in capitals), "" for no model.
     */
    public String getNeTypeByModel(String model) {
        return model == null ? "" : model.trim().toUpperCase(Locale.ROOT);
    }

    public String getNeTypeByEsn(String esn) {
        return getNeTypeByModel(getModelByEsn(esn));
    }

    /**
     * The kind of device a model is: AR a router, S a switch (LSW), AC an access controller, USG a
     * firewall (FW), any other an AP; "" for no model.
     */
    public String getKindByModel(String model) {
        String name = getNeTypeByModel(model);
        if (name.isEmpty()) {
            return "";
        }
        if (name.startsWith("AR")) {
            return "AR";
        }
        if (name.startsWith("AC")) {
            return "AC";
        }
        if (name.startsWith("USG")) {
            return "FW";
        }
        if (name.startsWith("S") && !name.startsWith("SA")) {
            return "LSW";
        }
        return "AP";
    }

    /**
     * The kind of site (device group) a device of this serial belongs in, "" when not known.
     */
    public String getGroupTypeByEsn(String esn) {
        return getKindByModel(getModelByEsn(esn));
    }
}
