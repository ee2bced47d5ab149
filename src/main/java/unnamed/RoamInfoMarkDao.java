/*
 * Stores, lists and deletes RoamInfoMark rows through an ORMLite DAO taken from the shared
 * database helper, filtering on the title_id column of a MarkerTitle. SQL errors are logged and
 * swallowed. queryByTitle never returns null: a null title or a failed query both give an empty
 * LinkedList. A failed delete returns -1, and a failed insert is silent.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.RoamInfoMark;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

public class RoamInfoMarkDao {
    private Dao<RoamInfoMark, Integer> dao;
    private final Context context;
    private static final FileLogger logger = FileLogger.getInstance();

    public RoamInfoMarkDao(Context context) {
        this.context = context;
        try {
            dao = DBHelper.getHelper(this.context).getDao(RoamInfoMark.class);
        } catch (SQLException e) {
            logger.log("debug", "RoamInfoMarkDao error!");
        }
    }

    public void insert(RoamInfoMark info) {
        try {
            dao.create(info);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    public List<RoamInfoMark> queryByTitle(MarkerTitle title) {
        // A null title returns before the DAO is touched, so no query is built.
        if (title == null) {
            return new LinkedList<RoamInfoMark>();
        }
        try {
            Where<RoamInfoMark, Integer> where = dao.queryBuilder().where();
            where.eq("title_id", title.getId());
            return where.query();
        } catch (SQLException e) {
            // Falls back to an empty list so that callers can iterate without a null check.
            logger.log("debug", "queryListByTitle error!");
            return new LinkedList<RoamInfoMark>();
        }
    }

    public int deleteByTitle(MarkerTitle title) {
        try {
            DeleteBuilder<RoamInfoMark, Integer> deleteBuilder = dao.deleteBuilder();
            // title is not checked for null here. title.getId() would throw NullPointerException,
            // which the SQLException handler does not catch.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", title.getId()));
            // Returns the count of deleted rows; the -1 below means the delete failed.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteTitleByTitle error!");
        }
        return -1;
    }
}
