package com.huawei.acceptance.moduleoperation.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusFloorBean;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;

import java.util.List;

/**
 * Lookups in a site's buildings ("bans") and floors.
 */
public final class BanFloorUtil {
    private BanFloorUtil() {
    }

    /**
     * The building a floor belongs to; "" when no entry names that floor.
     */
    public static String findBanId(List<BanFloorEntity> banFloors, String floorId) {
        if (banFloors != null && floorId != null) {
            for (BanFloorEntity entity : banFloors) {
                if (floorId.equals(entity.getFloorId())) {
                    return entity.getBuildingId();
                }
            }
        }
        return "";
    }

    /**
     * The label a floor is shown by: the number of the floor with that name (the name itself when
     * the floor has no number, or when no floor has that name).
     */
    public static String findFloorName(List<ImageStatusFloorBean> floors, String floorName) {
        if (floors != null) {
            for (ImageStatusFloorBean floor : floors) {
                if (TextUtils.equals(floor.getFloorName(), floorName) && !TextUtils.isEmpty(floor.getFloorNumber())) {
                    return floor.getFloorNumber();
                }
            }
        }
        return floorName == null ? "" : floorName;
    }

    /**
     * A device's roles as one text, e.g. "AP, LSW"; "" for none.
     */
    public static String getRoleText(Context context, String[] roles) {
        return roles == null ? "" : TextUtils.join(", ", roles);
    }
}
