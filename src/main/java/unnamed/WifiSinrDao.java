/*
 * Wraps an ORMLite DAO for WifiMonitorSINR rows, offering insert and a fetch of the first row
 * whose "title_id" equals a given WifiMonitorTitle's id. SQLExceptions are logged and swallowed,
 * and the query returns null when one occurs.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiSinrDao {
    private static final FileLogger LOG = FileLogger.getInstance();
    private final Context mContext;
    private Dao<WifiMonitorSINR, Integer> dao;

    public WifiSinrDao(Context context) {
        this.mContext = context;
        try {
            // The DAO comes from the shared DBHelper; if getting it throws, the failure is only
            // logged.
            dao = DBHelper.getHelper(context).getDao(WifiMonitorSINR.class);
        } catch (SQLException e) {
            LOG.log("debug", "WifiMonitorSINRDao error!");
        }
    }

    public void insert(WifiMonitorSINR wifiMonitorSINR) {
        try {
            dao.create(wifiMonitorSINR);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    public WifiMonitorSINR queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            // Returns null both when no row matches and when the query throws.
            return dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
