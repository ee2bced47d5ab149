package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;

public class ApRelateDao2 {
    private static final FileLogger LOGGER = FileLogger.getInstance();

    private Dao<WifiMonitorApRelate, Integer> mDao;

    public ApRelateDao2(Context context) {
        try {
            // If this fails, mDao stays null, and every method below dereferences it.
            mDao = DBHelper.getHelper(context).getDao(WifiMonitorApRelate.class);
        } catch (SQLException e) {
            LOGGER.log("debug", "WifiMonitorApRelateDao error!");
        }
    }

    /**
     * Insert the given associate info to database
     *
     * @param wifiApRelate given link info
     */
    public void insert(WifiMonitorApRelate wifiApRelate) {
        try {
            // Insert errors are only logged, and the caller gets no signal.
            mDao.create(wifiApRelate);
        } catch (SQLException e) {
            LOGGER.log("debug", "add error!");
        }
    }

    /**
     * Delete data from database by given listening title
     *
     * @param monitorTitle given listening title
     * @return number of deleted rows, or -1 on error
     */
    public int deleteByTitle(WifiMonitorTitle monitorTitle) {
        try {
            DeleteBuilder<WifiMonitorApRelate, Integer> builder = mDao.deleteBuilder();
            // Matches rows whose "title_id" column equals the title's id. monitorTitle must be
            // non-null.
            builder.setWhere(builder.where().eq("title_id",
                monitorTitle.getId()));
            return builder.delete();
        } catch (SQLException e) {
            LOGGER.log("debug", "deleteFromTitle error!");
        }
        // -1 marks an error, which is distinct from 0 rows deleted.
        return -1;
    }

    /**
     * Query the first link info of the given listening title
     *
     * @param wifiMonitorTitle given listening title
     * @return access information, or null
     */
    public WifiMonitorApRelate queryByTitle(WifiMonitorTitle wifiMonitorTitle) {
        try {
            QueryBuilder<WifiMonitorApRelate, Integer> builder = mDao.queryBuilder();
            Where<WifiMonitorApRelate, Integer> where = builder.where();
            where.eq("title_id", wifiMonitorTitle.getId());
            // Returns only the first match, or null when nothing matches. A query error also
            // yields null, so the caller cannot tell the two apart.
            return builder.queryForFirst();
        } catch (SQLException exp) {
            LOGGER.log("debug", "queryByTitle error!");
        }
        return null;
    }

}
