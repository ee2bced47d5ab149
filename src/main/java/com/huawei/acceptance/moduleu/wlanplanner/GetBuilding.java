/*
 * Wraps a list of BulidingInfoBean in prjFloorList; the setter stores the caller's list reference
 * and the getter returns that same reference.
 */
package com.huawei.acceptance.moduleu.wlanplanner;

import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;

import java.util.List;

public class GetBuilding {

    private List<BulidingInfoBean> prjFloorList;

    public List<BulidingInfoBean> getPrjFloorList() {
        return prjFloorList;
    }

    public void setPrjFloorList(List<BulidingInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
}
