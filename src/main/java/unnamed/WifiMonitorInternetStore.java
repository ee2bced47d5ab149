/*
 * Stores and looks up WifiMonitorInternet rows through an ORMLite DAO obtained from DBHelper,
 * matching rows to a WifiMonitorTitle by its id in the "title_id" column. Every SQLException is
 * caught and logged, so callers get a sentinel result instead of an exception.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

/**
 * 断网绘制表
 */
public class WifiMonitorInternetStore {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Dao<WifiMonitorInternet, Integer> dao;

    public WifiMonitorInternetStore(Context context) {
        try {
            // If the DAO cannot be created, the error is only logged and dao stays null for later
            // calls.
            dao = DBHelper.getHelper(context).getDao(WifiMonitorInternet.class);
        } catch (SQLException e) {
            LOG.log("debug", "WifiMonitorInternetDao error!");
        }
    }

    /**
     * 新建绘制数据
     */
    public void insert(WifiMonitorInternet wifiMonitorInternet) {
        try {
            dao.create(wifiMonitorInternet);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    /**
     * 在title删除图形
     *
     * @param wifiMonitorTitle 测量
     * @return 结果
     */
    public int deleteByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            DeleteBuilder<WifiMonitorInternet, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", wifiMonitorTitle.getId()));
            // Returns the number of rows deleted, or -1 when the delete fails.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            LOG.log("debug", "deleteFromTitle error!");
        }
        return -1;
    }

    public WifiMonitorInternet queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            // Returns null both when no row matches and when the query fails. With several
            // matches, only the first one returned is used.
            return dao.queryBuilder().where().eq("title_id", wifiMonitorTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle er");
        }
        return null;
    }

}
