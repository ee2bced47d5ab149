/*
 * Data access for MarkerSummary rows through an ORMLite Dao taken from the shared DBHelper. Each
 * operation catches SQLException, logs a short message and falls back: insert does nothing
 * further, deleteByTitle returns -1 and queryByTitle returns null. Rows are tied to a MarkerTitle
 * through the title_id column, matched against the title's id.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.MarkerSummary;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;

public class MarkerSummaryDao {
    private final Context context;
    private Dao<MarkerSummary, Integer> dao;
    private final static FileLogger LOG = FileLogger.getInstance();

    public MarkerSummaryDao(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(context).getDao(MarkerSummary.class);
        } catch (SQLException e) {
            LOG.log("debug", "MarkerSummaryDao error!");
        }
    }

    public void insert(MarkerSummary markerSummary) {
        try {
            dao.create(markerSummary);
        } catch (SQLException e) {
            LOG.log("debug", "add error!");
        }

    }

    public int deleteByTitle(MarkerTitle markerTitle) {
        try {
            DeleteBuilder<MarkerSummary, Integer> delBuilder = dao.deleteBuilder();
            delBuilder.setWhere(delBuilder.where().eq("title_id", markerTitle.getId()));

            // Returns the number of deleted rows, which is 0 when the title has no summaries; -1
            // below marks a database error.
            return delBuilder.delete();
        } catch (SQLException e) {
            LOG.log("debug", "deleteMarkerFromTitle error!");
            return -1;
        }
    }

    public MarkerSummary queryByTitle(MarkerTitle markerTitle){
        try {
            // queryForFirst returns the first matching row, or null when none match, so null also
            // means the title has no summary, not only that an error occurred.
            return dao.queryBuilder().where().eq("title_id", markerTitle.getId()).queryForFirst();
        } catch (SQLException e) {
            LOG.log("debug", "queryByTitle error!");
            return null;
        }
    }
}
