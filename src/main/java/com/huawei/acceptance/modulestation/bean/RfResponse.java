/*
 * Wraps a reply made of an errcode, an errmsg and one RfDataBean holding a device's radio
 * settings. RfDataBean carries the same 22 names as the keys ModifyRfRequestEntity writes in
 * getConditionUrl, so a read result can be copied field by field into that request. Every member
 * is a plain field with a getter and setter, and nothing is converted or checked. data stays null
 * until set, so callers must check it before reading any setting.
 */
package com.huawei.acceptance.modulestation.bean;

public class RfResponse {
    private RfDataBean data;
    /**
     * errcode and errmsg are strings kept as given; nothing here maps an errcode to success or
     * failure.
     */
    private String errcode;
    private String errmsg;

    public RfDataBean getData() {
        return data;
    }

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setData(RfDataBean data) {
        this.data = data;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }

    /**
     * Static nested, so instances can exist and be built without an enclosing RfResponse.
     */
    public static class RfDataBean {
        /**
         * Gain, power, channel and bandwidth values are strings, not numbers, so callers must
         * parse them before doing arithmetic or range checks.
         */
        private String antenna2Dot4Gain;
        private String antenna2th5Gain;
        private String antenna5Gain;
        /**
         * deviceId and deviceName come back alongside the settings, so copying into
         * ModifyRfRequestEntity carries the device identity across as well.
         */
        private String deviceId;
        private String deviceName;
        /**
         * A primitive int that reads 0 when never set, so 0 and absent cannot be told apart; once
         * copied into ModifyRfRequestEntity, this key is always sent.
         */
        private int flexibleRadio;
        /**
         * The Boolean flags are boxed and may be null; unboxing a null one, as in if
         * (getRadio5Enabled()), throws NullPointerException, whereas Boolean.TRUE.equals treats
         * null as false.
         */
        private Boolean radio2BandwidthEnable;
        private String radio2dot4Bandwidth;
        private String radio2dot4Channel;
        private Boolean radio2dot4Enabled;
        private String radio2dot4Power;
        private String radio2th5Bandwidth;
        private Boolean radio2th5BandwidthEnable;
        private String radio2th5Channel;
        private Boolean radio2th5Enabled;
        private String radio2th5Power;
        private String radio5Bandwidth;
        private Boolean radio5BandwidthEnable;
        private String radio5Channel;
        /**
         * Stored separately from radio5Channel; nothing here keeps the two values consistent.
         */
        private String radio5Channel2;
        private Boolean radio5Enabled;
        private String radio5Power;

        public String getAntenna2Dot4Gain() {
            return antenna2Dot4Gain;
        }

        public String getAntenna2th5Gain() {
            return antenna2th5Gain;
        }

        public String getAntenna5Gain() {
            return antenna5Gain;
        }

        public String getDeviceId() {
            return deviceId;
        }

        public String getDeviceName() {
            return deviceName;
        }

        public int getFlexibleRadio() {
            return flexibleRadio;
        }

        public Boolean getRadio2BandwidthEnable() {
            return radio2BandwidthEnable;
        }

        public String getRadio2dot4Bandwidth() {
            return radio2dot4Bandwidth;
        }

        public String getRadio2dot4Channel() {
            return radio2dot4Channel;
        }

        /**
         * Returns the boxed value, so a null passed to setRadio2dot4Enabled comes back as null,
         * not false.
         */
        public Boolean getRadio2dot4Enabled() {
            return radio2dot4Enabled;
        }

        public String getRadio2dot4Power() {
            return radio2dot4Power;
        }

        public String getRadio2th5Bandwidth() {
            return radio2th5Bandwidth;
        }

        public Boolean getRadio2th5BandwidthEnable() {
            return radio2th5BandwidthEnable;
        }

        public String getRadio2th5Channel() {
            return radio2th5Channel;
        }

        public Boolean getRadio2th5Enabled() {
            return radio2th5Enabled;
        }

        public String getRadio2th5Power() {
            return radio2th5Power;
        }

        public String getRadio5Bandwidth() {
            return radio5Bandwidth;
        }

        public Boolean getRadio5BandwidthEnable() {
            return radio5BandwidthEnable;
        }

        public String getRadio5Channel() {
            return radio5Channel;
        }

        public String getRadio5Channel2() {
            return radio5Channel2;
        }

        public Boolean getRadio5Enabled() {
            return radio5Enabled;
        }

        public String getRadio5Power() {
            return radio5Power;
        }

        public void setAntenna2Dot4Gain(String antenna2Dot4Gain) {
            this.antenna2Dot4Gain = antenna2Dot4Gain;
        }

        public void setAntenna2th5Gain(String antenna2th5Gain) {
            this.antenna2th5Gain = antenna2th5Gain;
        }

        public void setAntenna5Gain(String antenna5Gain) {
            this.antenna5Gain = antenna5Gain;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public void setDeviceName(String deviceName) {
            this.deviceName = deviceName;
        }

        public void setFlexibleRadio(int flexibleRadio) {
            this.flexibleRadio = flexibleRadio;
        }

        public void setRadio2BandwidthEnable(Boolean radio2BandwidthEnable) {
            this.radio2BandwidthEnable = radio2BandwidthEnable;
        }

        public void setRadio2dot4Bandwidth(String radio2dot4Bandwidth) {
            this.radio2dot4Bandwidth = radio2dot4Bandwidth;
        }

        public void setRadio2dot4Channel(String radio2dot4Channel) {
            this.radio2dot4Channel = radio2dot4Channel;
        }

        public void setRadio2dot4Enabled(Boolean radio2dot4Enabled) {
            this.radio2dot4Enabled = radio2dot4Enabled;
        }

        public void setRadio2dot4Power(String radio2dot4Power) {
            this.radio2dot4Power = radio2dot4Power;
        }

        public void setRadio2th5Bandwidth(String radio2th5Bandwidth) {
            this.radio2th5Bandwidth = radio2th5Bandwidth;
        }

        public void setRadio2th5BandwidthEnable(Boolean radio2th5BandwidthEnable) {
            this.radio2th5BandwidthEnable = radio2th5BandwidthEnable;
        }

        public void setRadio2th5Channel(String radio2th5Channel) {
            this.radio2th5Channel = radio2th5Channel;
        }

        public void setRadio2th5Enabled(Boolean radio2th5Enabled) {
            this.radio2th5Enabled = radio2th5Enabled;
        }

        public void setRadio2th5Power(String radio2th5Power) {
            this.radio2th5Power = radio2th5Power;
        }

        public void setRadio5Bandwidth(String radio5Bandwidth) {
            this.radio5Bandwidth = radio5Bandwidth;
        }

        public void setRadio5BandwidthEnable(Boolean radio5BandwidthEnable) {
            this.radio5BandwidthEnable = radio5BandwidthEnable;
        }

        public void setRadio5Channel(String radio5Channel) {
            this.radio5Channel = radio5Channel;
        }

        public void setRadio5Channel2(String radio5Channel2) {
            this.radio5Channel2 = radio5Channel2;
        }

        public void setRadio5Enabled(Boolean radio5Enabled) {
            this.radio5Enabled = radio5Enabled;
        }

        /**
         * Stores the string as given; a null here, once copied into ModifyRfRequestEntity, leaves
         * radio5Power out of that request's JSON.
         */
        public void setRadio5Power(String radio5Power) {
            this.radio5Power = radio5Power;
        }
    }
}
