/*
 * Reads and writes ping history rows through an ORMLite Dao obtained once from DBHelper in the
 * constructor. Every method catches SQLException and logs a short debug line. Failure shows only
 * in the return value: -1 from deleteById, null from the queries, nothing from add.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class PingHistoryDao {
    private static final FileLogger log = FileLogger.getInstance();
    private final Context context;
    private Dao<PingNewHistory, Integer> dao; // JavaBean 操作数据库对象

    public PingHistoryDao(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(PingNewHistory.class);
        } catch (SQLException e) {
            log.log("debug", "PingHistoryDao error!");
        }
    }

    // 增
    public void add(PingNewHistory spinnerInfo) {
        try {
            dao.create(spinnerInfo);
        } catch (SQLException e) {
            log.log("debug", "add error!");
        }
    }

    // 删
    public int deleteById(PingNewHistory spinnerInfo) {
        try {
            DeleteBuilder<PingNewHistory, Integer> deleteBuilder = dao.deleteBuilder();
            // Deletes by the record's id only, so other fields of the passed object do not matter;
            // the return value is the number of rows removed.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", spinnerInfo.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            log.log("debug", "deleteByTitle error!");
        }
        return -1;
    }

    // 查
    public List<PingNewHistory> queryAll() {
        List<PingNewHistory> list = null;
        try {
            list = dao.queryBuilder().query();
        } catch (SQLException e) {
            log.log("debug", "queryAll error!");
        }
        return list;
    }

    // 查
    public PingNewHistory queryById(int id) {
        PingNewHistory list = null;
        try {
            // Returns the first row whose id matches, or null when none matches or the query
            // fails.
            list = dao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            log.log("debug", "queryFirstById error!");
        }
        return list;
    }
}
