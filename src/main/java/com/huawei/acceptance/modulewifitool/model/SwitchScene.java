/*
 * Holds the switch-related counts of one sizing: core switches, APs, floors, wired terminals and
 * buildings, each an int defaulting to 0. CalDetail keeps one instance of it.
 */
package com.huawei.acceptance.modulewifitool.model;

import java.io.Serializable;

public class SwitchScene implements Serializable {
    private int coreSwitchCount;
    private int apCount;
    private int floorCount;
    private int wiredTerminalCount;
    private int buildingCount;

    /**
     * The accessors spell APCount with capitals while the field is apCount, so bean tools see a
     * property named APCount.
     */
    public int getAPCount() {
        return apCount;
    }

    public int getBuildingCount() {
        return buildingCount;
    }

    public int getCoreSwitchCount() {
        return coreSwitchCount;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public int getWiredTerminalCount() {
        return wiredTerminalCount;
    }

    public void setAPCount(int apCount) {
        this.apCount = apCount;
    }

    public void setBuildingCount(int buildingCount) {
        this.buildingCount = buildingCount;
    }

    /**
     * No checks are made, so negative counts are stored as given.
     */
    public void setCoreSwitchCount(int coreSwitchCount) {
        this.coreSwitchCount = coreSwitchCount;
    }

    public void setFloorCount(int floorCount) {
        this.floorCount = floorCount;
    }

    public void setWiredTerminalCount(int wiredTerminalCount) {
        this.wiredTerminalCount = wiredTerminalCount;
    }

    public enum Type {

    }
}
