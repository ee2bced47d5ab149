/*
 * Persists and looks up WifiMonitorInterior rows through an ORMLite Dao obtained from the shared
 * DBHelper. SQLException from any step is logged at debug level and not rethrown.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterior;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiMonitorInteriorDao {
    private Dao<WifiMonitorInterior, Integer> dao;
    private static final FileLogger LOG = FileLogger.getInstance();

    /**
     * The Dao is looked up once here and reused by add and queryByTitle.
     */
    public WifiMonitorInteriorDao(Context mContext) {
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiMonitorInterior.class);
        } catch (SQLException e) {
            LOG.log("debug", "WifiMonitorInteriorDao error!");
        }
    }

    /**
     * add用于向表中增加数据
     */
    public void add(WifiMonitorInterior wifiMonitorInterior) {
        try {
            dao.create(wifiMonitorInterior);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    public WifiMonitorInterior queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            // Matches rows whose title_id column equals the given title's id and returns the first
            // one, or null when none match or the query fails.
            return dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle error!");
        }
        return null;
    }

}
