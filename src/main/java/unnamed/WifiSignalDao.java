/*
 * Stores and looks up WifiMonitorSignal rows through an ORMLite Dao obtained from DBHelper. save
 * inserts a row, while deleteByTitle and findByTitle match the title_id column against a
 * WifiMonitorTitle's id. SQL errors are logged at debug level and turned into no effect, -1 or
 * null instead of being thrown.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class WifiSignalDao {

    private static final FileLogger LOG = FileLogger.getInstance();

    private Dao<WifiMonitorSignal, Integer> dao;

    public WifiSignalDao(Context context) {
        try {
            DBHelper dbHelper = DBHelper.getHelper(context);
            this.dao = dbHelper.getDao(WifiMonitorSignal.class);
        } catch (SQLException e) {
            LOG.log("debug", "WifiMonitorSignalDao error!");
        }
    }

    public void save(WifiMonitorSignal wifiMonitorResult) {
        try {
            dao.create(wifiMonitorResult);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    /**
     * Returns the number of rows deleted, so 0 means no match, while -1 signals an SQL error.
     */
    public int deleteByTitle(WifiMonitorTitle title) {
        try {
            DeleteBuilder<WifiMonitorSignal, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            LOG.log("debug", "deleteSignalFromTitle error!");
            return -1;
        }
    }

    public WifiMonitorSignal findByTitle(WifiMonitorTitle title) {
        try {
            // Returns only the first matching row, or null when none matches; null also results
            // from an SQL error, so the two cases look the same to the caller.
            return dao.queryBuilder().where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle error!");
            return null;
        }
    }

}
