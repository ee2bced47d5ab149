/*
 * Stores, lists and deletes DriveInfo rows through an ORMLite DAO taken from the shared database
 * helper, matching rows on the title_id column of a DriveInfoTitle. Every SQLException is caught
 * and logged rather than thrown, so callers learn of failure only from the return value: null from
 * a query, -1 from a delete and nothing at all from an insert.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DriveInfo;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class DriveInfoDao {
    private Dao<DriveInfo, Integer> dao;
    private final Context context;
    private static final FileLogger logger = FileLogger.getInstance();

    public DriveInfoDao(Context context) {
        this.context = context;
        try {
            // A failure here is only logged, and dao is left unset.
            dao = DBHelper.getHelper(this.context).getDao(DriveInfo.class);
        } catch (SQLException e) {
            logger.log("debug", "DriveInfoDao error!");
        }
    }

    public void insert(DriveInfo dataDetail) {
        try {
            dao.create(dataDetail);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    public List<DriveInfo> queryByTitle(DriveInfoTitle title) {
        try {
            Where<DriveInfo, Integer> where = dao.queryBuilder().where();
            where.eq("title_id", title.getId());
            return where.query();
        } catch (SQLException e) {
            logger.log("debug", "getListByTitle error!");
        }
        // Reached only when the query threw, so callers must be ready for null here rather than an
        // empty list.
        return null;
    }

    public int deleteByTitle(DriveInfoTitle title) {
        try {
            DeleteBuilder<DriveInfo, Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            // Returns the number of rows ORMLite reports as removed; the -1 below means the delete
            // failed.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteInfoFromTitle error!");
        }
        return -1;
    }
}
