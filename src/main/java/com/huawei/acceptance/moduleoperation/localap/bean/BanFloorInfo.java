/*
 * Holds ban ids with their deploy flags and names, the selected ban id, and a map of floor beans
 * keyed by string, all set and read as whole collections.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;

import java.util.List;
import java.util.Map;

/** 
 * Description: banIds和楼层等信息
 * 
 */
public class BanFloorInfo {
    /**
     * 信息map
     */
    private Map<String, List<ImageStatusFloorBean>> floorMap;

    /**
     * 选中banId
     */
    private String mSelectBanID;

    /**
     * 所有banId
     */
    private List<String> banIds;

    /**
     * 每个ban的部署状态标识(true:已部署，false:未部署)
     */
    private List<Boolean> banDeployList;

    /**
     * Nothing here keeps banIds, banDeployList and this map in step, so code that pairs banIds
     * with banDeployList by index must make their lengths match itself.
     */
    private Map<String, String> banIdBanNameMap;

    public List<Boolean> getBanDeployList() {
        return banDeployList;
    }

    public Map<String, String> getBanIdBanNameMap() {
        return banIdBanNameMap;
    }

    public List<String> getBanIds() {
        return banIds;
    }

    public Map<String, List<ImageStatusFloorBean>> getFloorMap() {
        return floorMap;
    }

    public String getmSelectBanID() {
        return mSelectBanID;
    }

    public void setBanDeployList(List<Boolean> banDeployList) {
        this.banDeployList = banDeployList;
    }

    public void setBanIdBanNameMap(Map<String, String> banIdBanNameMap) {
        this.banIdBanNameMap = banIdBanNameMap;
    }

    /**
     * Stores the given list itself, not a copy, so later changes by the caller show through
     * getBanIds.
     */
    public void setBanIds(List<String> banIds) {
        this.banIds = banIds;
    }

    public void setFloorMap(Map<String, List<ImageStatusFloorBean>> floorMap) {
        this.floorMap = floorMap;
    }

    public void setmSelectBanID(String mSelectBanID) {
        this.mSelectBanID = mSelectBanID;
    }
}
