/*
 * Stores and reads TracertDetail rows through an ORMLite Dao obtained from DBHelper, linking
 * details to a TracertTitle by matching the title_id column with the title's id. Each SQLException
 * is caught and logged; callers see it only as a -1 or null return, or not at all when adding.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TracertDetail;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class TracertDetailRepository {

    private Context context;

    private static final FileLogger logger = FileLogger.getInstance();

    private Dao<TracertDetail, Integer> detailDao;

    public TracertDetailRepository(Context context) {
        this.context = context;
        try {
            // If getDao throws, the error is only logged and detailDao stays null, and every
            // method below depends on it.
            detailDao = DBHelper.getHelper(context).getDao(TracertDetail.class);
        } catch (SQLException e) {
            logger.log("debug", "TracertDetailDao error!");
        }
    }

    public void addDetail(TracertDetail tracertDetail) {
        try {
            detailDao.create(tracertDetail);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    public int deleteDetailsByTitle(TracertTitle tracertTitle) {
        try {
            DeleteBuilder<TracertDetail, Integer> deleteBuilder = detailDao.deleteBuilder();
            Where<TracertDetail, Integer> where = deleteBuilder.where().eq("title_id", tracertTitle.getId());
            deleteBuilder.setWhere(where);
            // Returns the number of rows deleted, 0 when the title has none.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteDetailFromTitle error!");
            return -1;
        }
    }

    public List<TracertDetail> getDetailsByTitle(TracertTitle tracertTitle) {
        try {
            return detailDao.queryBuilder().where().eq("title_id", tracertTitle.getId()).query();
        } catch (SQLException e) {
            logger.log("debug", "getListByTitle error!");
            // Null marks a failed query, distinct from the empty list returned for a title without
            // details.
            return null;
        }
    }

}
