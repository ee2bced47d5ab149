/*
 * Wraps an ORMLite DAO for WifiInfoBean rows, offering insert and a lookup of the row linked to a
 * WifiMonitorTitle through the "title_id" column. SQL errors and a DAO that failed to load are
 * logged and turned into no-ops or null results.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class WifiInfoDao {
    private static final FileLogger LOG = FileLogger.getInstance();
    private Dao<WifiInfoBean, Integer> dao;

    public WifiInfoDao(Context mContext) {
        try {
            dao = DBHelper.getHelper(mContext).getDao(WifiInfoBean.class);
        } catch (SQLException e) {
            LOG.log("debug", "WifiMonitorBeanDao error!");
        }
    }

    public void insert(WifiInfoBean wifiMonitorBean) {
        try {
            // dao stays null when getDao threw in the constructor; this guard turns that case into
            // a logged no-op.
            if (dao == null) {
                LOG.log("debug", "add error!");
                return;
            }
            dao.create(wifiMonitorBean);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    public WifiInfoBean queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            if (dao == null) {
                LOG.log("debug", "queryByTitle error!");
                return null;
            }
            // Matches on the title's id and returns the first row, or null if none matches.
            return dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
