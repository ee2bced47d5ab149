package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;

/**
 * DAO of the Wi-Fi monitor thresholds and test settings.
 */
public class WifiMonitorTimesDao extends LeaderApDao<WifiMonitorTimes> {
    public WifiMonitorTimesDao(Context context) {
        super(context, WifiMonitorTimes.class);
    }
}
