// BRIDGE (status part, J10): unnamed/MonitorResultBuilder (J3's, with the Wi-Fi monitor beans it
// needs) is not built yet; this is its getFactoryInfo, reduced to the exact OUI lookup. Delete when
// src/main/java/unnamed/MonitorResultBuilder.java is built.
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;

public final class MonitorResultBuilder {
    private MonitorResultBuilder() {
    }

    public static FactoryInfo getFactoryInfo(Context context, String mac) {
        if (context == null || mac == null || mac.length() < 8) {
            return null;
        }
        return new FactoryInfoDao(context).queryByOui(mac.substring(0, 8));
    }
}
