/*
 * Persists ApRelate rows through an ORMLite Dao keyed by Integer, which the constructor obtains
 * once from AcceptanceDbHelper and every method then shares. Each operation catches SQLException,
 * logs it at debug level and falls back instead of throwing: -1 for the delete, an empty
 * LinkedList for the queries, and nothing for add and update.
 */
package unnamed;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class ApRelateDao {
    private static final FileLogger logger = FileLogger.getInstance();

    private final Context context;

    private Dao<ApRelate, Integer> dao;

    public ApRelateDao(Context context) {
        this.context = context;
        try {
            this.dao = AcceptanceDbHelper.getInstance(context).getDao(ApRelate.class);
        } catch (SQLException e) {
            logger.log("debug", "NewCommandDao fail!");
        }
    }

    public void add(ApRelate newCommand) {
        try {
            this.dao.create(newCommand);
        } catch (SQLException e) {
            logger.log("debug", "add fail!");
        }
    }

    public int deleteById(ApRelate newCommand) {
        int count = -1;
        try {
            DeleteBuilder<ApRelate, Integer> deleteBuilder = dao.deleteBuilder();
            // Only the id of the passed object is used to match rows; the returned count is the
            // number of rows removed, 0 when nothing matched.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", newCommand.getId()));
            count = deleteBuilder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteApFromTitle fail!");
        }
        return count;
    }

    public List<ApRelate> getAll() {
        try {
            return dao.queryBuilder().query();
        } catch (SQLException e) {
            logger.log("debug", "getAllApRelate fail!");
            return new LinkedList<>();
        }
    }

    public List<ApRelate> queryById(int id) {
        try {
            return dao.queryBuilder().where().eq("id", id).query();
        } catch (SQLException e) {
            logger.log("debug", "queryListById fail!");
            return new LinkedList<>();
        }
    }

    public void update(ApRelate newCommand) {
        try {
            // ORMLite updates the row whose id equals this object's id.
            dao.update(newCommand);
        } catch (SQLException e) {
            logger.log("debug", "update fail!");
        }
    }
}
