/*
 * Database access for ShareExcelInfo rows through an ORMLite Dao obtained from DBHelper at
 * construction. Each SQLException is caught and logged through FileLogger rather than thrown, and
 * the methods signal failure differently: insert returns nothing, deleteByTitle returns -1,
 * queryByTitle returns an empty list and queryAll returns null.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.ShareExcelInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class ShareExcelDao {
    // 与ShareExcelInfo实体对应的Dao
    private Dao<ShareExcelInfo, Integer> dao = null;

    private final Context context;

    public ShareExcelDao(Context context) {
        this.context = context;
        try {
            // If the Dao cannot be obtained, the failure is only logged and the field keeps its
            // null value.
            dao = DBHelper.getHelper(context).getDao(ShareExcelInfo.class);
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm", "ShareExcelInfoDao error!");
        }
    }

    /**
     * 添加记录
     *
     * @param shareExcelInfo 实体类
     */
    public void insert(ShareExcelInfo shareExcelInfo) {
        try {
            dao.create(shareExcelInfo);
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm", "add error!");
        }
    }

    /**
     * 删除title下所有分享测量记录
     *
     * @param titleInfo 分享记录实体对应的title行
     * @return 删除的记录数，失败时返回-1
     */
    public int deleteByTitle(HistoryRecordInfoTitle titleInfo) {
        int result;
        DeleteBuilder<ShareExcelInfo, Integer> deleteBuilder;
        try {
            deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", titleInfo.getId()));
            result = deleteBuilder.delete();
            return result;
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm", "deleteFromTitle error!");
            return -1;
        }
    }

    /**
     * 依据title查分享测量记录
     *
     * @param titleInfo title行的实体
     * @return 分享列表
     */
    public List<ShareExcelInfo> queryByTitle(HistoryRecordInfoTitle titleInfo) {
        List<ShareExcelInfo> shareExcelInfoList;
        try {
            // Uses the same title_id filter as deleteByTitle; on failure an empty list is
            // returned, so callers can iterate without a null check.
            shareExcelInfoList = dao.queryBuilder().where().eq("title_id", titleInfo.getId()).query();
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm", "getListByTitle error!");
            shareExcelInfoList = new ArrayList<>();
        }
        return shareExcelInfoList;
    }

    /**
     * 查询所有分享信息
     *
     * @return 所有分享信息
     */
    public List<ShareExcelInfo> queryAll() {
        // Starts as null and stays null if the query fails, unlike the empty list from
        // queryByTitle.
        List<ShareExcelInfo> shareExcelInfoList = null;
        try {
            shareExcelInfoList = dao.queryForAll();
        } catch (SQLException e) {
            FileLogger.getInstance().log("warm", "queryAll error!");
        }
        return shareExcelInfoList;
    }

}
