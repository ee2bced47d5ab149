/*
 * Stores Wi-Fi monitor intranet results through the generic LeaderApDao, whose insert does the
 * work. add only gives that insert a typed name.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorIntranet;

/**
 * DAO of the Wi-Fi monitor intranet speed results.
 */
public class WifiIntranetDao extends LeaderApDao<WifiMonitorIntranet> {
    public WifiIntranetDao(Context context) {
        super(context, WifiMonitorIntranet.class);
    }

    public void add(WifiMonitorIntranet result) {
        insert(result);
    }
}
