/*
 * Stores, lists, finds and deletes TracertTitle rows through an ORMLite Dao obtained from
 * DBHelper. Every SQLException is logged and swallowed, so callers learn of a failure only through
 * a -1 or null result. Deleting a title first removes its detail rows through
 * TracertDetailRepository.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class TracertTitleManager {

    private static final FileLogger logger = FileLogger.getInstance();

    private Dao<TracertTitle, Integer> dao = null;

    private final Context context;

    /**
     * constructor
     */
    public TracertTitleManager(Context context) {
        this.context = context;
        try {
            // If the lookup fails, the error is only logged and dao stays null.
            dao = DBHelper.getHelper(context).getDao(TracertTitle.class);
        } catch (SQLException e) {
            logger.log("debug", "TracertTitleDao error!");
        }
    }

    /**
     * 缓存到数据库
     *
     * @param tracertTitle 缓存对象
     */
    public void addTitle(TracertTitle tracertTitle) {
        try {
            // A failed insert is only logged; the caller is not told.
            dao.create(tracertTitle);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    /**
     * 删除该title及属于该title的日志
     *
     * @param tracertTitle 日志title
     * @return 删除的行数，失败返回-1
     */
    public int deleteTitle(TracertTitle tracertTitle) {
        try {
            DeleteBuilder<TracertTitle, Integer> builder = dao.deleteBuilder();
            Where<TracertTitle, Integer> where = builder.where();
            builder.setWhere(where.eq("id", tracertTitle.getId()));
            TracertDetailRepository tracertDetailRepository = new TracertDetailRepository(context);
            // Details are removed first. If their removal returns -1, the title row is left in
            // place and -1 is returned.
            if (tracertDetailRepository.deleteDetailsByTitle(tracertTitle) == -1) {
                return -1;
            }
            // Returns the row count of the title delete, which is 0 when no row has that id.
            return builder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteId error!");
            return -1;
        }
    }

    /**
     * 查询所有title
     *
     * @return title列表，失败返回null
     */
    public List<TracertTitle> queryAll() {
        List<TracertTitle> titles = null;
        try {
            // Null signals a failed query, while a table with no rows gives an empty list from
            // ORMLite.
            titles = dao.queryForAll();
        } catch (SQLException e) {
            logger.log("debug", "queryAll error!");
        }
        return titles;

    }

    /**
     * 根据ID查询title
     * @param tid title的ID
     * @return 查到的title，失败返回null
     */
    public TracertTitle queryById(int tid) {
        TracertTitle title = null;
        try {
            QueryBuilder<TracertTitle, Integer> builder = dao.queryBuilder();
            Where<TracertTitle, Integer> where = builder.where();
            where.eq("id", tid);
            // queryForFirst gives null when no row matches, so null here means either no match or
            // a failed query.
            title = builder.queryForFirst();
        } catch (SQLException e) {
            logger.log("debug", "queryById error!");
        }
        return title;
    }
}
