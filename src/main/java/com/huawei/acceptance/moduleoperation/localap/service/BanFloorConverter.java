package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBarBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the controller's buildings of a device group, each with its floors, into the rows of the
 * local building/floor table: one row a floor, with its building.
 */
public class BanFloorConverter {
    public List<BanFloorEntity> convert(List<ImageStatusFloorBarBean> buildings) {
        List<BanFloorEntity> rows = new ArrayList<>();
        if (buildings == null) {
            return rows;
        }
        for (ImageStatusFloorBarBean building : buildings) {
            if (building.getFloorList() == null) {
                continue;
            }
            for (ImageStatusFloorBean floor : building.getFloorList()) {
                BanFloorEntity row = new BanFloorEntity();
                row.setGroupId(building.getDeviceGroupId());
                row.setBuildingId(building.getBuildingId());
                row.setBuildingName(building.getBuildingName());
                row.setDeployWhole(building.isDeployWholes());
                row.setFloorId(floor.getFloorId());
                row.setFloorName(floor.getFloorName());
                row.setFloorNumber(floor.getFloorNumber());
                rows.add(row);
            }
        }
        return rows;
    }
}
