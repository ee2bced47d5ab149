package com.huawei.acceptance.moduleoperation.opening.service;

import java.util.List;

/**
 * A device form that takes the labels chosen for the device (TagPopup).
 */
public interface DeviceMaintenanceView {
    /**
     * @param tags the ids of the labels chosen
     */
    void onTagsSelected(List<String> tags);
}
