/*
 * Wraps an ORMLite Dao for MarkerTitle rows, obtained from DBHelper in the constructor. Each
 * operation catches SQLException and logs it through FileLogger. It then returns a fallback: -1
 * for deletes, an empty LinkedList for queries, and nothing for inserts. Deleting a title first
 * clears its related rows through MarkerLastDao and RoamInfoMarkDao, then removes the title by id.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.LinkedList;
import java.util.List;

/**
 * 标题数据管理
 */
public class MarkerTitleManager {
    private static final FileLogger logger = FileLogger.getInstance();

    /**
     * Stays null if DBHelper.getHelper or getDao throws SQLException in the constructor, which
     * only logs the failure.
     */
    private Dao<MarkerTitle, Integer> dao;
    /**
     * Kept so that deleteTitle can create MarkerLastDao and RoamInfoMarkDao for the same context.
     */
    private final Context context;

    public MarkerTitleManager(Context context) {
        this.context = context;
        DBHelper helper;
        try {
            helper = DBHelper.getHelper(context);
            dao = helper.getDao(MarkerTitle.class);
        } catch (SQLException e) {
            logger.log("debug", "MarkerTitleDao error!");
        }
    }

    /**
     * 增加数据
     *
     * @param title 标题
     */
    public void addTitle(MarkerTitle title) {
        try {
            dao.create(title);
        } catch (SQLException e) {
            logger.log("debug", "add error!");
        }
    }

    /**
     *  删除标题
     */
    public int deleteTitle(MarkerTitle markerTitle) {
        try {
            // 删除标题之前，先删除该标题关联的数据
            if (new MarkerLastDao(context).deleteByTitle(markerTitle) == -1
                    || new RoamInfoMarkDao(context).deleteByTitle(markerTitle) == -1) {
                return -1;
            }
            // 删除标题
            DeleteBuilder<MarkerTitle, Integer> deleteBuilder = dao.deleteBuilder();
            Where<MarkerTitle, Integer> where = deleteBuilder.where();
            deleteBuilder.setWhere(where.eq("id", markerTitle.getId()));
            // Returns the number of rows deleted by the id match, or 0 when no title has that id.
            return deleteBuilder.delete();
        } catch (SQLException e) {
            logger.log("debug", "deleteTitleById error!");
        }
        return -1;
    }

    public List<MarkerTitle> queryListById(int id) {
        try {
            Where<MarkerTitle, Integer> where = dao.queryBuilder().where();
            where.eq("id",id);
            // Holds every row whose id equals the argument; the list is empty when none match.
            return where.query();
        } catch (SQLException e) {
            logger.log("debug", "queryListById error!");
        }
        return new LinkedList<>();
    }

    /**
     * 查询所有标题
     *
     * @return 标题列表
     */
    public List<MarkerTitle> queryAllTitles() {
        try {
            return dao.queryBuilder().query();
        } catch (SQLException e) {
            logger.log("debug", "querytAllTitle error!");
        }
        return new LinkedList<>();
    }

}
