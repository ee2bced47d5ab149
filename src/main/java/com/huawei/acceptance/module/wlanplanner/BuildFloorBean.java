/*
 * Pairs one building with its floors; the floor list starts as an empty list rather than null,
 * though setFloorList can replace it with any value.
 */
package com.huawei.acceptance.module.wlanplanner;

import java.util.ArrayList;
import java.util.List;

public class BuildFloorBean {
    
    private BulidingInfoBean build;
    
    private List<FloorInfoBean> floorList = new ArrayList<FloorInfoBean>(16);
    
    public BulidingInfoBean getBuild() {
        return build;
    }
    
    public void setBuild(BulidingInfoBean build) {
        this.build = build;
    }
    
    public List<FloorInfoBean> getFloorList() {
        return floorList;
    }
    
    public void setFloorList(List<FloorInfoBean> floorList) {
        this.floorList = floorList;
    }
    
}
