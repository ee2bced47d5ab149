/*
 * Reads and writes chart rows linked to a history-record title through an ORMLite DAO that the
 * constructor gets from DBHelper. Rows are matched on the title_id column against the title's id.
 * Each SQLException is logged through FileLogger and turned into a fallback result: nothing for
 * insert, -1 for delete and null for query.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordChartInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * [图表相关的数据库]
 */
public class HistoryRecordChartDao {
    private final Context context;

    private Dao<HistoryRecordChartInfo, Integer> dao = null;

    public HistoryRecordChartDao(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(HistoryRecordChartInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
    }

    /**
     * 插入一条[图表]数据
     */
    public void insert(HistoryRecordChartInfo historyRecordTitle) {
        try {
            dao.create(historyRecordTitle);
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
    }

    /**
     * 图表删除数据
     *
     * @return 删除的条数，失败时为 -1
     */
    public int deleteByTitle(HistoryRecordInfoTitle historyRecordTitle) {
        // -1 marks a failed delete and stays distinct from 0, which means the delete matched no
        // rows.
        int deleteCount = -1;
        try {
            DeleteBuilder<HistoryRecordChartInfo, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", historyRecordTitle.getId()));
            deleteCount = deleteBuilder.delete();
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }
        return deleteCount;
    }

    /**
     * 根据标题查询图表数据
     *
     * @param title 标题
     * @return 图表数据，失败时为 null
     */
    public List<HistoryRecordChartInfo> queryByTitle(HistoryRecordInfoTitle title) {
        List<HistoryRecordChartInfo> datas = null;
        try {
            // Returns each row whose title_id equals title.getId(). A title with no charts gives
            // an empty list, not null.
            datas = dao.queryBuilder().where().eq("title_id", title.getId()).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("debug", "error!");
        }

        return datas;
    }
}
