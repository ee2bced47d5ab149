/*
 * Reads and writes RecordTitleInfo rows through an ORMLite Dao that the constructor takes from
 * DBHelper. Each method catches SQLException, logs a fixed message and returns a fallback instead
 * of throwing: nothing for insert, -1 for delete and null for both queries.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.RecordTitleInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class RecordTitleInfoDao {
    private static final FileLogger log = FileLogger.getInstance();
    private final Context context;
    /**
     * Stays null if the constructor's getDao call fails; each method below uses it directly.
     */
    private Dao<RecordTitleInfo, Integer> dao = null;

    public RecordTitleInfoDao(Context context) {
        this.context = context;
        try {
            this.dao = DBHelper.getHelper(context).getDao(RecordTitleInfo.class);
        } catch (SQLException e) {
            log.log("error", "RecordTitleInfoDao error!");
        }
    }

    public void insertRecordTitle(RecordTitleInfo recordTitleInfo) {
        try {
            this.dao.create(recordTitleInfo);
        } catch (SQLException e) {
            log.log("error", "add error!");
        }
    }

    /**
     * Matches on id only, so the argument's other fields play no part. Returns the row count from
     * delete(), which is 0 when no row has that id.
     */
    public int deleteRecordTitle(RecordTitleInfo recordTitleInfo) {
        try {
            DeleteBuilder<RecordTitleInfo, Integer> deleteBuilder = this.dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", recordTitleInfo.getId()));
            return deleteBuilder.delete();
        } catch (SQLException e) {
            log.log("debug", "deleteByTitle error!");
            return -1;
        }
    }

    /**
     * A null result means the query failed, unlike an empty list, which means the table has no
     * rows.
     */
    public List<RecordTitleInfo> queryAllRecordTitles() {
        try {
            return this.dao.queryForAll();
        } catch (SQLException e) {
            log.log("error", "queryAll error!");
            return null;
        }
    }

    /**
     * Returns the first row whose time column equals the argument, or null when none match or the
     * query fails.
     */
    public RecordTitleInfo queryRecordTitleByDate(String time) {
        try {
            return this.dao.queryBuilder().where().eq("time", time).queryForFirst();
        } catch (SQLException e) {
            log.log("error", "queryByDate error!");
            return null;
        }
    }
}
