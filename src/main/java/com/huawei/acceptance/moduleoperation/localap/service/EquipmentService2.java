package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceQueryApi;

import java.util.ArrayList;

import unnamed.JsonUtils;

/**
 * Lists, for a screen, the tenant's device groups (sites): all of them, those whose name holds a
 * text, by name either way round; and the buildings and floors of one of them.
 */
public class EquipmentService2 extends EquipmentService {
    private final DeviceGroupView view;

    private String keyword = "";

    private boolean descending;

    public EquipmentService2(DeviceGroupView view) {
        super(view);
        this.view = view;
    }

    public void queryDeviceGroups() {
        DeviceGroupBean request = view.buildDeviceGroupRequest();
        request.setKeyword(keyword);
        request.setSort(descending ? "-name" : "name");
        DeviceQueryApi.call(view.getControllerActivity(), () -> api.queryDevices(request),
            result -> view.onDeviceGroupListLoaded(
                JsonUtils.toJson(result.getData() == null ? new ArrayList<>() : result.getData())),
            () -> view.onDeviceGroupListLoaded(null));
    }

    /**
     * Lists the groups again in the other order of their names.
     */
    public void sort() {
        descending = !descending;
        queryDeviceGroups();
    }

    /**
     * Lists the groups whose name holds the text ("" for all).
     */
    public void search(String name) {
        keyword = name == null ? "" : name.trim();
        queryDeviceGroups();
    }
}
