package unnamed;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;

/**
 * Test thresholds each scene starts from. Nothing in the callers tells the scenes' own values
 * apart, so every scene gets a new copy of the default preset.
 */
public final class SceneMonitorTimes {
    private SceneMonitorTimes() {
    }

    public static WifiMonitorTimes getDefaultMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getHotelMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getEducationMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getMedicalMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getMallMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getHighDensityMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getExhibitionMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getWarehouseMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getAirportMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }

    public static WifiMonitorTimes getRailMonitorTimes() {
        return SceneConfigUtil.defaultWifiMonitorTimes();
    }
}
