/*
 * Wraps a list of FloorInfoBean in prjFloorList; the setter stores the caller's list reference and
 * the getter returns that same reference.
 */
package com.huawei.acceptance.moduleu.wlanplanner;

import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;

import java.util.List;

public class GetFloor {

    private List<FloorInfoBean> prjFloorList;

    public List<FloorInfoBean> getPrjFloorList() {
        return prjFloorList;
    }

    public void setPrjFloorList(List<FloorInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
}
