/*
 * Stores, deletes and reads iperf test history rows through an ORMLite DAO obtained once from
 * DBHelper in the constructor. Each method catches SQLException, logs it and returns a fallback
 * value instead of throwing.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class IperfHistoryDao {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Context context;

    private Dao<IperfTestHistory, Integer> dao = null;

    public IperfHistoryDao(Context context) {
        this.context = context;

        // If the DAO cannot be obtained, the failure is only logged and dao stays null for the
        // rest of this object's life.
        try {
            DBHelper dbHelper = DBHelper.getHelper(context);
            dao = dbHelper.getDao(IperfTestHistory.class);
        } catch (SQLException e) {
            LOG.log("debug", "IperfHistoryDao error!");
        }
    }

    /**
     * 插入数据
     *
     * @param iperfTestHistory 数据
     */
    public void insert(IperfTestHistory iperfTestHistory) {
        try {
            dao.create(iperfTestHistory);
        } catch (SQLException e) {
            LOG.log("debug", "add IperfTestHistory error!");
        }
    }

    /**
     * 删除数据
     *
     * @param iperfTestHistory 数据
     */
    public int delete(IperfTestHistory iperfTestHistory) {
        int count;

        try {
            // Only the id of the argument is used; rows are matched on the id column, and the
            // result is the deleted-row count, or -1 when SQL fails.
            DeleteBuilder<IperfTestHistory, Integer> builder = dao.deleteBuilder();
            builder.setWhere(builder.where().eq("id", iperfTestHistory.getId()));
            count = builder.delete();
        } catch (SQLException e) {
            LOG.log("debug", "deleteApFromTitle error!");
            count = -1;
        }

        return count;
    }

    /**
     * 查询iperf历史记录
     *
     * @return List<IperfTestHistory> list
     */
    public List<IperfTestHistory> queryAll() {
        // Starts empty so a failed query returns an empty list rather than null.
        List<IperfTestHistory> aps = new ArrayList<>();


        try {
            aps = dao.queryForAll();
        } catch (SQLException e) {
            LOG.log("debug", "queryAllData error!");
        }

        return aps;
    }

    /**
     * 根据id查询iperf历史记录
     *
     * @param id id
     * @return IperfTestHistory 记录
     */
    public IperfTestHistory queryById(int id) {
        try {
            // queryForFirst gives null when no row matches, so a null result means either no such
            // id or a failed query.
            return dao.queryBuilder().where().eq("id", id).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryListById error!");
            return null;
        }
    }
}
