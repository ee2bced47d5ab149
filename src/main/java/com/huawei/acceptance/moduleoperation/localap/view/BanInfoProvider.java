package com.huawei.acceptance.moduleoperation.localap.view;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;

import java.util.List;
import java.util.Map;

/**
 * The buildings and floors of the local building/floor table (one row a floor), as the floor
 * choice shows them.
 */
public interface BanInfoProvider {
    /**
     * The buildings' ids in the order of the rows.
     */
    List<String> getBanIds(List<BanFloorEntity> rows);

    Map<String, String> getBanNameMap(List<BanFloorEntity> rows);

    /**
     * Each building's floors.
     */
    Map<String, List<ImageStatusFloorBean>> getFloorMap(List<BanFloorEntity> rows);

    /**
     * Whether each building of the last getBanIds is deployed as a whole.
     */
    List<Boolean> getBanDeployList();

    String getBanName(String banId, List<BanFloorEntity> rows);
}
