/*
 * Holds the floor list parsed from a building's floor request response; the list is null until
 * set, which WlanPlanActivity checks.
 */
package com.huawei.acceptance.module.wlanplanner;

import java.util.List;
import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;

public class GetFloor {
    
    private List<FloorInfoBean> prjFloorList;
    
    public List<FloorInfoBean> getPrjFloorList() {
        return prjFloorList;
    }
    
    public void setPrjFloorList(List<FloorInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
    
}
