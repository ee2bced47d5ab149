/*
 * Maps integer scene codes to a scene's icon, display name string, safety flag and Wi-Fi monitor
 * timing preset. Each scene appears twice, as a base code and a _MORE code one higher that share
 * the same icon, name, flag and preset, except the default at code 0; the custom scene uses 101
 * and 102. Callers holding a code use the static ByType methods, which scan values() linearly and
 * fall back to a fixed result when no constant carries that code.
 */
package com.huawei.acceptance.modulewifitool.contants.commonenum;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.ResourceUtils;
import unnamed.SceneMonitorTimes;

/**
 * Codes are unique across constants, so the first match in each lookup is the only match; a
 * constant added with a reused code would be unreachable by code.
 */
public enum SceneTypeEnum{
    /**
     * Code 0 has name id 0, so it has no display string resource of its own, and it has no _MORE
     * twin.
     */
    DEFAULT_TYPE(0, R.mipmap.icon_scenes_add, 0, false) {
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getDefaultMonitorTimes();
        }
    },
    OFFICE_TYPE(1, R.mipmap.icon_scenes_office, R.string.scenes_name_office, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getDefaultMonitorTimes();
        }
    },
    /**
     * Each _MORE constant copies its base constant's icon, name, flag and preset, so code 2 and
     * code 1 give identical results in every lookup.
     */
    OFFICE_TYPE_MORE(2, R.mipmap.icon_scenes_office, R.string.scenes_name_office, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getDefaultMonitorTimes();
        }
    },
    HOTEL_TYPE(3, R.mipmap.icon_scenes_hotel, R.string.scenes_name_hotel, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getHotelMonitorTimes();
        }
    },
    HOTEL_TYPE_MORE(4, R.mipmap.icon_scenes_hotel, R.string.scenes_name_hotel, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getHotelMonitorTimes();
        }
    },
    EDUCATION_TYPE(5, R.mipmap.icon_scenes_education, R.string.scenes_name_education, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getEducationMonitorTimes();
        }
    },
    EDUCATION_TYPE_MORE(6, R.mipmap.icon_scenes_education, R.string.scenes_name_education, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getEducationMonitorTimes();
        }
    },
    MEDICAL_TYPE(7, R.mipmap.icon_scenes_medical, R.string.scenes_name_medical, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getMedicalMonitorTimes();
        }
    },
    MEDICAL_TYPE_MORE(8, R.mipmap.icon_scenes_medical, R.string.scenes_name_medical, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getMedicalMonitorTimes();
        }
    },
    MALL_TYPE(9, R.mipmap.icon_scenes_mall, R.string.scenes_name_mall, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getMallMonitorTimes();
        }
    },
    MALL_TYPE_MORE(10, R.mipmap.icon_scenes_mall, R.string.scenes_name_mall, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getMallMonitorTimes();
        }
    },
    HIGH_DESITY_TYPE(11, R.mipmap.icon_scenes_high_desity, R.string.scenes_name_high_desity, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getHighDensityMonitorTimes();
        }
    },
    HIGH_DESITY_TYPE_MORE(12, R.mipmap.icon_scenes_high_desity, R.string.scenes_name_high_desity, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getHighDensityMonitorTimes();
        }
    },
    EXHIBITION_TYPE(13, R.mipmap.icon_scenes_exhibition, R.string.scenes_name_exhibition, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getExhibitionMonitorTimes();
        }
    },
    EXHIBITION_TYPE_MORE(14, R.mipmap.icon_scenes_exhibition, R.string.scenes_name_exhibition, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getExhibitionMonitorTimes();
        }
    },
    WAREHOUSE_TYPE(15, R.mipmap.icon_scenes_waerhouse, R.string.scenes_name_warehouse, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getWarehouseMonitorTimes();
        }
    },
    WAREHOUSE_TYPE_MORE(16, R.mipmap.icon_scenes_waerhouse, R.string.scenes_name_warehouse, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getWarehouseMonitorTimes();
        }
    },
    AIRPORT_TYPE(17, R.mipmap.icon_scenes_airport, R.string.scenes_name_airport, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getAirportMonitorTimes();
        }
    },
    AIRPORT_TYPE_MORE(18, R.mipmap.icon_scenes_airport, R.string.scenes_name_airport, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getAirportMonitorTimes();
        }
    },
    RAIL_TYPE(19, R.mipmap.icon_scenes_rail, R.string.scenes_name_rail, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getRailMonitorTimes();
        }
    },
    RAIL_TYPE_MORE(20, R.mipmap.icon_scenes_rail, R.string.scenes_name_rail, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getRailMonitorTimes();
        }
    },
    /**
     * Shop floor has its own icon and name but reuses the warehouse timing preset.
     */
    SHOP_FLOOR_TYPE(21, R.mipmap.icon_scenes_shop_floor, R.string.scenes_name_shop_floor, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getWarehouseMonitorTimes();
        }
    },
    SHOP_FLOOR_TYPE_MORE(22, R.mipmap.icon_scenes_shop_floor, R.string.scenes_name_shop_floor, true){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getWarehouseMonitorTimes();
        }
    },
    /**
     * Mine likewise reuses the rail timing preset rather than one of its own.
     */
    MINE_TYPE(23, R.mipmap.icon_mine, R.string.scenes_name_mine, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getRailMonitorTimes();
        }
    },
    MINE_TYPE_MORE(24, R.mipmap.icon_mine, R.string.scenes_name_mine, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getRailMonitorTimes();
        }
    },
    /**
     * The custom scene sits at 101 and 102, outside the run from 0 to 24, has name id 0, and its
     * icon is the fallback for unknown codes in getDrawableIdByType.
     */
    SCENES_TYPE(101, R.mipmap.icon_scenes_custom, 0, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getDefaultMonitorTimes();
        }
    },
    SCENES_TYPE_MORE(102, R.mipmap.icon_scenes_custom, 0, false){
        @Override
        public WifiMonitorTimes getWifiMonitorTimes() {
            return SceneMonitorTimes.getDefaultMonitorTimes();
        }
    };


    /**
     * Scene code that the ByType lookups match on, rather than ordinal(), so reordering the
     * constants leaves lookups unchanged.
     */
    private final int type;
    private final int drawableId;
    /**
     * String resource id for the scene name; it is 0 for the default and custom scenes.
     */
    private final int nameId;
    /**
     * True only for the office, warehouse and shop floor pairs; every other constant carries
     * false.
     */
    private final boolean isSafetyOpen;

    SceneTypeEnum(int type, int drawableId, int nameId, boolean isSafetyOpen) {
        this.type = type;
        this.drawableId = drawableId;
        this.nameId = nameId;
        this.isSafetyOpen = isSafetyOpen;
    }

    public int getType() {
        return type;
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getNameId() {
        return nameId;
    }

    public boolean isSafetyOpen() {
        return isSafetyOpen;
    }

    /**
     * Starts from the custom-scene icon and overwrites it on the first matching code, so an
     * unknown code such as 50 yields the custom icon while 7 yields the medical icon.
     */
    public static int getDrawableIdByType(int type) {
        int drawableId = SCENES_TYPE.getDrawableId();
        for (SceneTypeEnum sceneType : SceneTypeEnum.values()) {
            if (sceneType.getType() == type) {
                drawableId = sceneType.getDrawableId();
                break;
            }
        }
        return drawableId;
    }

    /**
     * Unknown codes report false, the same as a known scene whose flag is off, so callers cannot
     * tell the two apart from this result.
     */
    public static boolean getIsSafetyOpenByType(int type) {
        for (SceneTypeEnum sceneType : SceneTypeEnum.values()) {
            if (sceneType.getType() == type) {
                return sceneType.isSafetyOpen();
            }
        }
        return false;
    }

    /**
     * Resolves the matched constant's nameId through ResourceUtils with the given context; an
     * unknown code returns an empty string without using the context.
     */
    public static String getNameByType(int type, Context context) {
        for (SceneTypeEnum sceneType : SceneTypeEnum.values()) {
            if (sceneType.getType() == type) {
                return ResourceUtils.getString(sceneType.getNameId(), context);
            }
        }
        return "";
    }

    /**
     * Each constant overrides this with its own preset; because the method is abstract, any new
     * constant must supply a body or the enum will not compile.
     */
    public abstract WifiMonitorTimes getWifiMonitorTimes();

    /**
     * Unknown codes get the default preset, the same one that codes 0, 1, 2, 101 and 102 return,
     * so an unrecognized code behaves like the default scene for monitoring.
     */
    public static WifiMonitorTimes getWifiMonitorTimesByType(int type) {
        for (SceneTypeEnum sceneType : SceneTypeEnum.values()) {
            if (sceneType.getType() == type) {
                return sceneType.getWifiMonitorTimes();
            }
        }
        return SceneMonitorTimes.getDefaultMonitorTimes();
    }
}
