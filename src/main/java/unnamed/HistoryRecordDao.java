/*
 * Stores and reads HistoryRecordInfo rows through an ORMLite DAO that DBHelper supplies when the
 * object is built. Records are linked to a HistoryRecordInfoTitle by the "title_id" column, which
 * both deletion and lookup filter on. Every SQLException is logged through FileLogger and
 * swallowed, so callers get a default value instead of an exception.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HistoryRecordDao {
    private final Context context;

    /**
     * Stays null if the constructor's getDao call throws.
     */
    private Dao<HistoryRecordInfo, Integer> dao = null;

    public HistoryRecordDao(Context context) {
        this.context = context;
        try {
            this.dao = DBHelper.getHelper(context).getDao(HistoryRecordInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
    }

    /**
     * 插入一条记录
     *
     * @param info see {@link HistoryRecordInfo}
     */
    public void insertRecord(HistoryRecordInfo info) {
        try {
            // A failed insert is only logged, and the caller gets no sign of it.
            dao.create(info);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
    }

    /**
     * Removes every record whose title_id equals the title's id. Returns the number of deleted
     * rows, or -1 when the delete throws SQLException.
     */
    public int deleteByTitle(HistoryRecordInfoTitle title) {
        int result = -1;
        try {
            DeleteBuilder<HistoryRecordInfo, Integer> deleteBuilder = dao.deleteBuilder();
            Where<HistoryRecordInfo, Integer> where = deleteBuilder.where();
            where.eq("title_id", title.getId());
            deleteBuilder.setWhere(where);
            result = deleteBuilder.delete();
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
        return result;
    }

    /**
     * 依据title对象查询所有相关联的记录数据
     *
     * @param title see {@link HistoryRecordInfoTitle}
     * @return 测试数据记录集合
     */
    public List<HistoryRecordInfo> queryByTitle(HistoryRecordInfoTitle title) {
        // Starts as an empty list, so every early or failed exit returns an empty list rather than
        // null.
        List<HistoryRecordInfo> list = new ArrayList<>();
        // A null dao left by a failed constructor, or a null title, yields no rows without
        // touching the database.
        if (dao == null) {
            return list;
        }
        if (title == null) {
            return list;
        }
        try {
            QueryBuilder<HistoryRecordInfo, Integer> queryBuilder = dao.queryBuilder();
            Where<HistoryRecordInfo, Integer> where = queryBuilder.where();
            where.eq("title_id", title.getId());
            queryBuilder.setWhere(where);
            // The list is replaced only once the query succeeds.
            list = queryBuilder.query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("error", "error!");
        }
        return list;
    }
}
