/*
 * Wraps an ORMLite DAO for HistoryHorizontalInfo rows, obtained through DBHelper, to insert rows
 * and to delete the rows tied to a title. SQL failures are written to FileLogger instead of being
 * thrown.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.HistoryHorizontalInfo;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class HistoryHorizontalRepository {
    private Dao<HistoryHorizontalInfo, Integer> dao = null;
    private final Context context;

    public HistoryHorizontalRepository(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(HistoryHorizontalInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm","HistoryHorizontalInfoDao error!");
        }
    }

    public void addHistory(HistoryHorizontalInfo historyHorizontalInfo){
        try {
            dao.create(historyHorizontalInfo);
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm","add error!");
        }
    }

    /**
     * Deletes rows whose title_id column equals title.getId() and returns how many were removed,
     * or -1 when the delete raised SQLException.
     */
    public int deleteByTitle(HistoryRecordInfoTitle title) {
        int deleteNum = -1;
        try {
            DeleteBuilder<HistoryHorizontalInfo, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            deleteNum = deleteBuilder.delete();
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm","deleteFromTitle error!");
        }
        return deleteNum;
    }


}
