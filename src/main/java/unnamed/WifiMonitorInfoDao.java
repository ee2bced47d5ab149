package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInfo;

/**
 * DAO of the Wi-Fi monitor scanned AP results.
 */
public class WifiMonitorInfoDao extends LeaderApDao<WifiMonitorInfo> {
    public WifiMonitorInfoDao(Context context) {
        super(context, WifiMonitorInfo.class);
    }

    public void addInfo(WifiMonitorInfo result) {
        insert(result);
    }
}
