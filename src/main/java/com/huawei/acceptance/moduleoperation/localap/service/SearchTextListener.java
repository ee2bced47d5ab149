package com.huawei.acceptance.moduleoperation.localap.service;

import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;

/**
 * Told which found device group was picked.
 */
public interface SearchTextListener {
    void onEquipmentSelected(EquipmentEntity equipment);
}
