/*
 * Reads and writes WifiMonitorFrequencySignal rows through an ORMLite Dao taken from DBHelper,
 * linking each row to its parent WifiMonitorFrequency through the title_id column. Every
 * SQLException is logged and swallowed: insert just returns, delete returns -1 and query returns
 * an empty list. If the Dao cannot be created, signalDao stays null and each later call throws
 * NullPointerException, which is not caught.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;

import java.util.LinkedList;
import java.util.List;

public class WifiSignalDao2 {
    private static final FileLogger LOG = FileLogger.getInstance();

    private Dao<WifiMonitorFrequencySignal, Integer> signalDao;

    /**
     * constructor
     *
     * @param context 上下文
     */
    public WifiSignalDao2(Context context) {
        try {
            signalDao = DBHelper.getHelper(context).getDao(WifiMonitorFrequencySignal.class);
        } catch (java.sql.SQLException e) {
            LOG.log("debug", "WifiMonitorFrequencySignalDao error!" );
        }
    }

    /**
     * insert new data row
     *
     * @param rate WifiSignal struct
     */
    public void insertSignal(WifiMonitorFrequencySignal rate) {
        try {
            signalDao.create(rate);
        } catch (java.sql.SQLException e) {
            LOG.log("debug", "add error!");
        }
    }

    /**
     * delete data by rate title id
     *
     * @param frequency rate title
     * @return field num
     */
    public int deleteByFrequency(WifiMonitorFrequency frequency) {
        try {
            DeleteBuilder<WifiMonitorFrequencySignal, Integer> deleteBuilder = signalDao.deleteBuilder();
            // Unlike the query method, a null frequency is not checked here and throws
            // NullPointerException.
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", frequency.getId()));
            // Returns the number of rows deleted, 0 when none match the id.
            return deleteBuilder.delete();
        } catch (java.sql.SQLException e) {
            LOG.log("debug", "deleteFromTitle error!" );
            return -1;
        }
    }

    /**
     * query data
     *
     * @param frequency rate title
     * @return rate signal list
     */
    public List<WifiMonitorFrequencySignal> querySignalsByFrequency(WifiMonitorFrequency frequency) {
        try {
            // A null frequency yields an empty list without touching the database.
            if (frequency == null) {
                return new LinkedList<>();
            }
            QueryBuilder<WifiMonitorFrequencySignal, Integer> queryBuilder = signalDao.queryBuilder();
            queryBuilder.where().eq("title_id", frequency.getId());
            return queryBuilder.query();
        } catch (java.sql.SQLException e) {
            LOG.log("debug", "queryListByTitle error!" );
        }
        // Reached only when the query threw.
        return new LinkedList<>();
    }
}
