/*
 * Mutable holder for one radio's band, channel, power and frequency values, used as the list
 * element type in ApInfoBean and ApInfoRadio.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

public class ApInfoFrequency {
    private String freband;

    private String apChannel;

    /**
     * apPower is an int and reads 0 if never set, while the string fields read null.
     */
    private int apPower;

    private String apFrequency;

    public String getFreband() {
        return freband;
    }

    public void setFreband(String freband) {
        this.freband = freband;
    }

    public String getApChannel() {
        return apChannel;
    }

    public void setApChannel(String apChannel) {
        this.apChannel = apChannel;
    }

    public int getApPower() {
        return apPower;
    }

    public void setApPower(int apPower) {
        this.apPower = apPower;
    }

    public String getApFrequency() {
        return apFrequency;
    }

    public void setApFrequency(String apFrequency) {
        this.apFrequency = apFrequency;
    }
}
