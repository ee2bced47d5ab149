/*
 * Holds one radio's channel, frequency, bandwidth, actual EIRP, and channel utilization and
 * interference rates. It also carries its AP's name and an int apMac, and all values are readable
 * only through getters.
 */
package com.huawei.acceptance.moduleoperation.leaderap.dto;

public class RadioDto {
    private int actEirp;
    private int apMac;
    private String apName;
    private int bandwidth;
    private int channel;
    private int frequency;
    private int radioId;
    private int chUtilizationRate;
    private int chInterferenceRate;

    public int getActEirp() {
        return actEirp;
    }

    public int getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    public int getBandwidth() {
        return bandwidth;
    }

    public int getChInterferenceRate() {
        return chInterferenceRate;
    }

    public int getChUtilizationRate() {
        return chUtilizationRate;
    }

    public int getChannel() {
        return channel;
    }

    public int getFrequency() {
        return frequency;
    }

    public int getRadioId() {
        return radioId;
    }
}
