/*
 * Gathers radio settings for one device and turns them into a JSON string for a request built on
 * BaseHttpRequest. Callers fill the fields through the setters, and the three overrides then
 * supply the request parts: only getConditionUrl carries the settings, getStringEntity always
 * yields an empty JSON object and getHttpEntity always returns null. getConditionUrl reads the
 * fields at call time and keeps no copy, so every setting must be in place before it is called.
 * The JSON keys match RfResponse.RfDataBean's fields name for name, so a read result can be copied
 * over field by field.
 */
package com.huawei.acceptance.modulestation.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import org.apache.http.HttpEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class ModifyRfRequestEntity extends BaseHttpRequest {

    /**
     * Gain, power, channel and bandwidth values are kept as strings and sent exactly as given,
     * with no range or format check.
     */
    private String antenna2Dot4Gain;

    private String antenna2th5Gain;

    private String antenna5Gain;

    private String deviceId;

    private String deviceName;

    /**
     * A primitive int, so unlike every other field here it can never be left out of the JSON; it
     * is sent as 0 when never set.
     */
    private int flexibleRadio;

    /**
     * The Boolean fields are boxed: null means not set and drops the key from getConditionUrl's
     * output, while false is sent as false.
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
     * Sent under its own key beside radio5Channel; nothing here keeps the two values consistent.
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

    /**
     * getConditionUrl
     *
     * @return the radio settings as a JSON string
     */
    @Override
    public String getConditionUrl() {
        // Each call builds a fresh object from the current field values, so a setting changed
        // after a call shows up only in the next call's output.
        JSONObject conditionJson = new JSONObject();
        try {
            // org.json's put removes the key when the value is null, so unset String and Boolean
            // fields are omitted rather than sent as null; for example, with only deviceId "a1"
            // and radio5Enabled true set, the output holds just deviceId, radio5Enabled and
            // flexibleRadio 0.
            conditionJson.put("radio2dot4Enabled", radio2dot4Enabled);
            conditionJson.put("radio2dot4Power", radio2dot4Power);
            conditionJson.put("radio2dot4Channel", radio2dot4Channel);
            conditionJson.put("radio2dot4Bandwidth", radio2dot4Bandwidth);
            conditionJson.put("antenna2Dot4Gain", antenna2Dot4Gain);
            conditionJson.put("radio2BandwidthEnable", radio2BandwidthEnable);
            conditionJson.put("radio5Enabled", radio5Enabled);
            conditionJson.put("radio5Power", radio5Power);
            conditionJson.put("radio5Channel", radio5Channel);
            conditionJson.put("radio5Channel2", radio5Channel2);
            conditionJson.put("antenna5Gain", antenna5Gain);
            conditionJson.put("radio5Bandwidth", radio5Bandwidth);
            conditionJson.put("radio5BandwidthEnable", radio5BandwidthEnable);
            conditionJson.put("radio2th5Enabled", radio2th5Enabled);
            conditionJson.put("radio2th5Power", radio2th5Power);
            conditionJson.put("radio2th5Channel", radio2th5Channel);
            conditionJson.put("antenna2th5Gain", antenna2th5Gain);
            conditionJson.put("radio2th5Bandwidth", radio2th5Bandwidth);
            conditionJson.put("radio2th5BandwidthEnable", radio2th5BandwidthEnable);
            // Uses the int overload of put, so this key is present in every successful result,
            // even when flexibleRadio was never set.
            conditionJson.put("flexibleRadio", flexibleRadio);
            conditionJson.put("deviceId", deviceId);
            conditionJson.put("deviceName", deviceName);
        } catch (JSONException e) {
            // On a JSONException the remaining puts are skipped and the failure is only logged at
            // info level; the keys added so far are still returned below, so callers get a partial
            // object instead of an error.
            AppLogger.getInstance().log("info", "ModifyRfRequestEntity getConditionUrl error!");
        }

        return conditionJson.toString();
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

    /**
     * getHttpEntity
     *
     * @return always null
     */
    @Override
    public HttpEntity getHttpEntity() {
        // Returning null means this object offers no HttpEntity; its settings appear only in the
        // string from getConditionUrl.
        return null;
    }

    /**
     * getStringEntity
     *
     * @return an empty JSON object
     */
    @Override
    public String getStringEntity() {
        // A fresh empty object serializes to {}, so this body is identical for every instance
        // whatever fields were set.
        JSONObject json = new JSONObject();
        return json.toString();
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
     * Passing null here removes radio5Power from the next getConditionUrl output instead of
     * sending an empty value.
     */
    public void setRadio5Power(String radio5Power) {
        this.radio5Power = radio5Power;
    }
}
