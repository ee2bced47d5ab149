/*
 * Models a configuration-detail result: an error code and message plus a list of DeviceConfig
 * entries, each holding ConfigState items that pair a feature identifier with an int state. Every
 * class here is Serializable and exposes only getters. No code in this file assigns the fields, so
 * they keep their defaults unless populated by other means.
 */
package com.huawei.acceptance.modulestation.tenant.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 配置详情结果
 */
public class ConfigDetailBean implements Serializable {

    private List<DeviceConfig> data;
    private String errCode;
    private String errmsg;

    public List<DeviceConfig> getData() {
        return data;
    }

    public String getErrCode() {
        return errCode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public static class DeviceConfig implements Serializable {

        private List<ConfigState> configStates;

        public List<ConfigState> getConfigStates() {
            return configStates;
        }

        public static class ConfigState implements Serializable {

            private String featureIdentify;
            /**
             * A bare int; this class gives no meaning to particular values.
             */
            private int state;

            public String getFeatureIdentify() {
                return featureIdentify;
            }

            public int getState() {
                return state;
            }

            private static class FeatureItem implements Serializable {
                private int state;
            }
        }
    }
}
