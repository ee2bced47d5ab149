/*
 * Wraps an ORMLite Dao for WifiMonitorChecked rows, obtained from the shared DBHelper. It offers
 * insert, delete and insert-or-update. Each SQLException is logged and swallowed, so callers get
 * no signal of failure.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiMonitorCheckedDao {

    private Dao<WifiMonitorChecked,Integer> dao;

    private static final FileLogger LOG = FileLogger.getInstance();

    public WifiMonitorCheckedDao(Context context) {
        // If getDao fails, dao stays null. Each later method then throws NullPointerException,
        // which the SQLException handlers do not catch.
        try {
            DBHelper helper = DBHelper.getHelper(context);
            dao = helper.getDao(WifiMonitorChecked.class);
        } catch (SQLException e) {
            LOG.log("debug","WifiMonitorCheckedDao error!");
        }
    }

    public void insert(WifiMonitorChecked checked) {
        try {
            dao.create(checked);
        } catch (SQLException e) {
            LOG.log("debug","add error!");
        }
    }

    public void delete(WifiMonitorChecked checked) {
        try {
            dao.delete(checked);
        } catch (SQLException e) {
            LOG.log("debug","delete error!");
        }
    }

    public void save(WifiMonitorChecked checked) {
        try {
            // createOrUpdate inserts when no row with the same id exists and updates that row
            // otherwise.
            dao.createOrUpdate(checked);
        } catch (SQLException e) {
            LOG.log("debug","update error!");
        }
    }
}
