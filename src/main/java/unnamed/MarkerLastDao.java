/*
 * Wraps an ORMLite Dao for MarkerLast rows, obtained from the app's DBHelper, with add, update,
 * delete and query-by-title operations. Each operation catches SQLException, logs a short message,
 * and falls back to -1, an empty list or no effect, so callers never see SQLException. Deleting by
 * id first deletes the marker's linked monitor title through WifiMonitorTitleDao, using the same
 * Context.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.MarkerLast;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class MarkerLastDao {
    private static final FileLogger LOGGER = FileLogger.getInstance();
    private final Context context;
    private Dao<MarkerLast, Integer> dao;

    /**
     * If DBHelper fails, the failure is only logged and dao stays null.
     */
    public MarkerLastDao(Context context) {
        this.context = context;
        try {
            DBHelper helper = DBHelper.getHelper(context);
            dao = helper.getDao(MarkerLast.class);
        } catch (SQLException e) {
            LOGGER.log("debug", "MarkerLastDao error!");
        }
    }

    public void add(MarkerLast ml) {
        try {
            dao.create(ml);
        } catch (SQLException e) {
            LOGGER.log("debug", "add error!");
        }
    }

    public int deleteByTitle(MarkerTitle markertitle) {
        try {
            DeleteBuilder<MarkerLast, Integer> db = dao.deleteBuilder();
            Where<MarkerLast, Integer> where = db.where();
            // Matches rows whose title_id column equals the title's id; the result is the number
            // of rows deleted.
            db.setWhere(where.eq("title_id", markertitle.getId()));
            return db.delete();
        } catch (SQLException e) {
            LOGGER.log("debug", "deleteMarkerFromTitle error!");
            return -1;
        }
    }

    public int deleteById(MarkerLast last) {
        try {
            // The linked monitor title is removed before the marker row, so if the row delete then
            // fails, the title is already gone.
            new WifiMonitorTitleDao(context).deleteTitle(last.getWifiMonitorTitle());
            DeleteBuilder<MarkerLast, Integer> db = dao.deleteBuilder();
            Where<MarkerLast, Integer> where = db.where();
            db.setWhere(where.eq("id", last.getId()));
            return db.delete();
        } catch (SQLException e) {
            LOGGER.log("debug", "deleteTitleById error!");
            return -1;
        }
    }

    public List<MarkerLast> queryByTitle(MarkerTitle markerTitle) {
        try {
            QueryBuilder<MarkerLast, Integer> qb = dao.queryBuilder();
            Where<MarkerLast, Integer> where = qb.where();
            where.eq("title_id", markerTitle.getId());
            // The eq call above adds its condition to the query builder's own where clause, so no
            // setWhere is needed before querying.
            return qb.query();
        } catch (SQLException e) {
            LOGGER.log("debug", "queryListByTitle error!");
            // Returns a fresh empty list on failure, so callers can iterate without a null check.
            return new LinkedList<>();
        }
    }

    public void update(MarkerLast markerLast) {
        try {
            dao.update(markerLast);
        } catch (SQLException e) {
            LOGGER.log("debug", "update error!");
        }
    }
}
