/*
 * Stores and queries CSI history records through an ORMLite DAO obtained from the app's database
 * helper. Every method first checks for a missing DAO, and, as with any SQLException, it only logs
 * the problem. Writes then do nothing, and queries return an empty LinkedList, so no SQLException
 * reaches callers.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.CSIHistoryEntity;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * CSI 历史记录 dao
 */
public class CSIHistoryDao {
    private final static FileLogger log = FileLogger.getInstance();
    /**
     * Stays null if creating the DAO failed; every method below tests for that.
     */
    private Dao<CSIHistoryEntity, Integer> dao;

    public CSIHistoryDao(Context context) {
        try {
            dao = DBHelper.getHelper(context).getDao(CSIHistoryEntity.class);
        } catch (SQLException e) {
            log.log("debug", "CSIHistoryDao error!");
        }
    }

    public void add(CSIHistoryEntity historyValue) {
        if (dao == null) {
            log.log("debug", "add error!");
            return;
        }
        try {
            dao.create(historyValue);
        } catch (SQLException e) {
            log.log("debug", "add error!");
        }
    }

    public void deleteByIds(List<Integer> ids) {
        if (dao == null) {
            log.log("debug", "deleteById error!");
            return;
        }
        try {
            dao.deleteIds(ids);
        } catch (SQLException e) {
            log.log("debug", "deleteById error!");
        }
    }

    public List<CSIHistoryEntity> queryAllDesc() {
        if (dao == null) {
            log.log("debug", "queryAllDESC error!");
            return new LinkedList<>();
        }
        try {
            // Orders by the id column descending, so the highest id comes first.
            return dao.queryBuilder().orderBy("id", false).query();
        } catch (SQLException e) {
            log.log("debug", "queryAllDESC error!");
        }
        return new LinkedList<>();
    }

    public List<CSIHistoryEntity> queryToday() {
        if (dao == null) {
            log.log("debug", "queryTodayHistory error!");
            return new LinkedList<>();
        }
        Date date = new Date();
        // Formats the current date as yyyy-MM-dd in the default time zone. The LIKE pattern with a
        // trailing % then matches time strings that begin with that date, so stored times must
        // start in the same format.
        String dateString = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(date);
        try {
            return dao.queryBuilder().where().like("time", dateString + "%").query();
        } catch (SQLException e) {
            log.log("debug", "queryTodayHistory error!");
        }
        return new LinkedList<>();
    }
}
