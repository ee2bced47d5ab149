/*
 * Gives typed access to Wi-Fi monitor titles over LeaderApDao: insert, delete and a lookup by the
 * titleType column.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;

import java.util.List;

/**
 * DAO of the Wi-Fi monitor test titles.
 */
public class WifiMonitorTitleDao extends LeaderApDao<WifiMonitorTitle> {
    public WifiMonitorTitleDao(Context context) {
        super(context, WifiMonitorTitle.class);
    }

    public void addTitle(WifiMonitorTitle title) {
        insert(title);
    }

    /**
     * The value is passed to queryByField as an exact match on the titleType column.
     */
    public List<WifiMonitorTitle> queryTitlesByType(int titleType) {
        return queryByField("titleType", titleType);
    }

    public void deleteTitle(WifiMonitorTitle title) {
        delete(title);
    }
}
