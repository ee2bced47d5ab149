/*
 * Flattens the controller's buildings into one BanFloorEntity per floor and copies the building's
 * group, id, name and whole-deploy flag onto every row. It then rebuilds views of those rows:
 * distinct building ids, id-to-name and id-to-floors maps kept in row order, and a name lookup.
 * getBanIds also fills banDeployList, so getBanDeployList only matches the ids from the latest
 * getBanIds call.
 */
package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBarBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.moduleoperation.localap.view.BanInfoProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the controller's buildings of a device group, each with its floors, into the rows of the
 * local building/floor table: one row a floor, with its building; and those rows back into the
 * buildings and floors that the floor choice shows.
 */
public class BanFloorConverter implements BanInfoProvider {
    /**
     * Parallel to the list that getBanIds last returned: index i holds the whole-deploy flag of
     * building i, taken from that building's first row.
     */
    private final List<Boolean> banDeployList = new ArrayList<>();

    public List<BanFloorEntity> convert(List<ImageStatusFloorBarBean> buildings) {
        List<BanFloorEntity> rows = new ArrayList<>();
        if (buildings == null) {
            return rows;
        }
        for (ImageStatusFloorBarBean building : buildings) {
            // A building without a floor list yields no rows, so it is absent from every map built
            // from them.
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

    @Override
    public List<String> getBanIds(List<BanFloorEntity> rows) {
        List<String> banIds = new ArrayList<>();
        banDeployList.clear();
        for (BanFloorEntity row : rows) {
            // The first row of each building decides its position and its deploy flag; rows for A,
            // B, A give [A, B] with the flags of the first A row and the B row.
            if (!banIds.contains(row.getBuildingId())) {
                banIds.add(row.getBuildingId());
                banDeployList.add(row.isDeployWhole());
            }
        }
        return banIds;
    }

    @Override
    public Map<String, String> getBanNameMap(List<BanFloorEntity> rows) {
        Map<String, String> names = new LinkedHashMap<>();
        for (BanFloorEntity row : rows) {
            // A later row with the same building id overwrites the name, but the key keeps its
            // first position in the LinkedHashMap.
            names.put(row.getBuildingId(), row.getBuildingName());
        }
        return names;
    }

    @Override
    public Map<String, List<ImageStatusFloorBean>> getFloorMap(List<BanFloorEntity> rows) {
        Map<String, List<ImageStatusFloorBean>> floors = new LinkedHashMap<>();
        for (BanFloorEntity row : rows) {
            ImageStatusFloorBean floor = new ImageStatusFloorBean();
            floor.setBuildingId(row.getBuildingId());
            floor.setFloorId(row.getFloorId());
            floor.setFloorName(row.getFloorName());
            floor.setFloorNumber(row.getFloorNumber());
            floor.setDeployWhole(row.isDeployWhole());
            floors.computeIfAbsent(row.getBuildingId(), key -> new ArrayList<>()).add(floor);
        }
        return floors;
    }

    @Override
    public List<Boolean> getBanDeployList() {
        // A copy is returned, so callers never hold the list that the next getBanIds clears.
        return new ArrayList<>(banDeployList);
    }

    @Override
    public String getBanName(String banId, List<BanFloorEntity> rows) {
        for (BanFloorEntity row : rows) {
            if (row.getBuildingId() != null && row.getBuildingId().equals(banId)) {
                return row.getBuildingName();
            }
        }
        // No matching row, or a null banId, gives an empty string rather than null.
        return "";
    }
}
