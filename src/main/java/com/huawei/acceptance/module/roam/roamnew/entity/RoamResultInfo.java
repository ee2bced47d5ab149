/*
 * Holds roaming result data on top of ResultInfo: an int loss count from before the switch and a
 * long rate-negotiation switch time, each read and written through plain getters and setters.
 */
package com.huawei.acceptance.module.roam.roamnew.entity;

import com.huawei.acceptance.model.acceptance.ResultInfo;

public class RoamResultInfo extends ResultInfo {

    /**
     * 切换之前丢包
     */
    private int lossBefore;

    /**
     * 速率协商切换时间
     */
    private long switchTime ;

    public int getLossBefore() {
        return lossBefore;
    }

    public void setLossBefore(int lossBefore) {
        this.lossBefore = lossBefore;
    }

    public long getSwitchTime() {
        return switchTime;
    }

    public void setSwitchTime(long switchTime) {
        this.switchTime = switchTime;
    }
}
