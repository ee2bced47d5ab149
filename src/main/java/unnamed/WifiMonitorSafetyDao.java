/*
 * Wraps an ORMLite Dao for WifiMonitorSafety rows, which point to a WifiMonitorTitle through the
 * title_id column. Rows can be inserted, deleted by title or looked up by title. An SQLException
 * is logged and turned into a quiet return value instead of propagating.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class WifiMonitorSafetyDao {

    private Dao<WifiMonitorSafety,Integer> dao;

    private static final FileLogger LOG = FileLogger.getInstance();

    public WifiMonitorSafetyDao(Context context) {
        // If getDao fails, dao stays null and later calls throw NullPointerException, which is not
        // caught.
        try {
            DBHelper helper = DBHelper.getHelper(context);
            dao = helper.getDao(WifiMonitorSafety.class);
        } catch (SQLException e) {
            LOG.log("debug","WifiMonitorSafetyDao error!");
        }
    }

    public void insert(WifiMonitorSafety safety) {
        try {
            dao.create(safety);
        } catch (SQLException e) {
            LOG.log("debug","add error!");
        }
    }

    /**
     * 根据title删除安全数据
     *
     * */
    public int deleteByTitle(WifiMonitorTitle title) {
        try {
            // Deletes every row whose title_id equals the title's id and returns the deleted
            // count. The result is 0 when nothing matches and -1 when SQL fails. A null title
            // throws NullPointerException, which is not caught.
            DeleteBuilder<WifiMonitorSafety,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id",title.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            LOG.log("debug","deleteFromTitle error!");
            return -1;
        }

    }

    /**
     * 根据title查询WifiMonitorSafety
     *
     * */
    public WifiMonitorSafety queryByTitle(WifiMonitorTitle title) {
        try {
            // Only the first matching row is returned, and any others for the same title are
            // ignored. Null means either no match or a failed query, and the caller cannot tell
            // which.
            return dao.queryBuilder().where().eq("title_id",title.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug","queryByTitle error!");
            return null;
        }
    }
}
