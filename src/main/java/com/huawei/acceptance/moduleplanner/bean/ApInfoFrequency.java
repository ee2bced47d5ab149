/*
 * Holds one frequency entry for an access point, as kept in the frequency lists of ApInfoBean and
 * ApInfoRadio: power, channel, frequency, band, signal type and an integer named freDouble.
 */
package com.huawei.acceptance.moduleplanner.bean;

/**
 * ap 频段相关信息
 */
public class ApInfoFrequency {
    /**
     * apPower and freDouble are primitive ints, so they read 0 until set, while the String fields
     * read null.
     */
    private int apPower;

    private String apChannel;

    private String apFrequency;

    private String freband;

    private String apSignalType;

    private int freDouble;

    public String getApChannel() {
        return apChannel;
    }

    public String getApFrequency() {
        return apFrequency;
    }

    public int getApPower() {
        return apPower;
    }

    public String getApSignalType() {
        return apSignalType;
    }

    public int getFreDouble() {
        return freDouble;
    }

    public String getFreband() {
        return freband;
    }

    public void setApChannel(String apChannel) {
        this.apChannel = apChannel;
    }

    public void setApFrequency(String apFrequency) {
        this.apFrequency = apFrequency;
    }

    public void setApPower(int apPower) {
        this.apPower = apPower;
    }

    public void setApSignalType(String apSignalType) {
        this.apSignalType = apSignalType;
    }

    public void setFreDouble(int freDouble) {
        this.freDouble = freDouble;
    }

    public void setFreband(String freband) {
        this.freband = freband;
    }
}
