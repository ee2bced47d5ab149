/*
 * Stores and looks up Wi-Fi monitor interference records through an ORMLite DAO taken from the
 * shared DBHelper in the constructor. SQL errors are logged and swallowed: a failed save only
 * logs, and a failed lookup returns null.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterference;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiMonitorInterferenceStore {
    private static final FileLogger logger = FileLogger.getInstance();
    private Context context;
    private Dao<WifiMonitorInterference, Integer> interferenceDao;

    public WifiMonitorInterferenceStore(Context context) {
        super();
        this.context = context;
        try {
            this.interferenceDao = DBHelper.getHelper(this.context).getDao(WifiMonitorInterference.class);
        } catch (SQLException e) {
            logger.log("debug", "WifiMonitorInterferenceDao error!");
        }
    }

    public void saveInterference(WifiMonitorInterference interference) {
        try {
            this.interferenceDao.create(interference);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    public WifiMonitorInterference findByTitle(WifiMonitorTitle title) {
        try {
            // Matches on the title_id column and returns the first row, or null when no row
            // matches.
            return this.interferenceDao.queryBuilder().where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            logger.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
