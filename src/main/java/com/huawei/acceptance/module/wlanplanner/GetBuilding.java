/*
 * Holds the building list parsed from the project request's response; the list is null until set,
 * which WlanPlanActivity checks before use.
 */
package com.huawei.acceptance.module.wlanplanner;

import java.util.List;
import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;

public class GetBuilding {
    
    private List<BulidingInfoBean> prjFloorList;
    
    public List<BulidingInfoBean> getPrjFloorList() {
        return prjFloorList;
    }
    
    public void setPrjFloorList(List<BulidingInfoBean> prjFloorList) {
        this.prjFloorList = prjFloorList;
    }
    
}
