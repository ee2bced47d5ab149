/*
 * Reads and writes ping records through an ORMLite DAO obtained from DBHelper in the constructor.
 * Each operation catches SQLException, logs a short debug message and reports failure only through
 * its return value: nothing for add, -1 for delete, null for query.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class WifiPingRepository {
    private static final FileLogger log = FileLogger.getInstance();
    private Dao<WifiMonitorPing, Integer> pingDao;

    public WifiPingRepository(Context context) {
        try {
            // If the DAO lookup fails, pingDao stays null and the error is only logged.
            this.pingDao = DBHelper.getHelper(context).getDao(WifiMonitorPing.class);
        } catch (SQLException e) {
            log.log("debug", "WifiMonitorPingDao error!");
        }
    }

    public void addPing(WifiMonitorPing wifiMonitorPing) {
        try {
            this.pingDao.create(wifiMonitorPing);
        } catch (SQLException e) {
            log.log("debug", "add error!");
        }
    }

    public int deleteByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            DeleteBuilder<WifiMonitorPing, Integer> deleteBuilder = this.pingDao.deleteBuilder();
            // Matches every row whose title_id column equals the title's id; delete returns how
            // many rows were removed.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", wifiMonitorTitle.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            log.log("debug", "deleteFromTitle error!");
            return -1;
        }
    }

    public WifiMonitorPing queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            // Returns only the first matching row, or null when no row matches.
            return this.pingDao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            log.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
