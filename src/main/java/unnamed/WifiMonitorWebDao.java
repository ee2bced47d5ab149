/*
 * Stores and looks up WifiMonitorWeb rows through an ORMLite Dao obtained from DBHelper, linking
 * each row to its parent WifiMonitorTitle by the title_id column. Each operation catches
 * SQLException, writes a short debug line through FileLogger and returns a sentinel value instead
 * of throwing.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class WifiMonitorWebDao {
    private static final FileLogger LOGGER = FileLogger.getInstance();
    private Dao<WifiMonitorWeb, Integer> dao;

    public WifiMonitorWebDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(WifiMonitorWeb.class);
        } catch (SQLException e) {
            LOGGER.log("debug", "WifiMonitorWebDao error!");
        }
    }
    /**
     * 增
     *
     * @param web
     */
    public void addWeb(WifiMonitorWeb web) {
        try {
            dao.create(web);
        } catch (SQLException e) {
            LOGGER.log("debug", "add error!");
        }
    }

    /**
     * 通过title删
     *
     * @param title
     */
    public int deleteByTitle(WifiMonitorTitle title) {
        try {
            DeleteBuilder<WifiMonitorWeb, Integer> deleteBuilder = dao.deleteBuilder();
            // Matches every row whose title_id equals the title's id, so all webs of that title
            // are removed, not only one.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            LOGGER.log("debug", "deleteFromTitle error!");
            // -1 marks a database failure, as distinct from 0 when no row matched.
            return -1;
        }
    }

    /**
     * 通过title查询
     * @param title
     */
    public WifiMonitorWeb queryByTitle(WifiMonitorTitle title) {
        try {
            // queryForFirst gives the first matching row, or null when none match; null is also
            // returned on SQLException.
            return dao.queryBuilder().where().eq("title_id", title.getId()).queryForFirst();
        } catch (SQLException e) {
            LOGGER.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
