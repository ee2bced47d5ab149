/*
 * Wraps an ORMLite Dao for TimingTestBean rows obtained from DBHelper. Each operation catches
 * SQLException and logs it. On failure, reads fall back to an empty list or null and writes do
 * nothing. insertAll writes a whole list in one transaction on a thread-bound connection, using a
 * savepoint so a failure rolls back every row it wrote.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.DatabaseConnection;

import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.List;

public class TimingTestDao {

    private static final FileLogger LOGGER = FileLogger.getInstance();

    private DBHelper dbHelper;
    private Dao<TimingTestBean, Integer> dao;

    /**
     * On failure only a log line is written, and dbHelper or dao stays null.
     */
    public TimingTestDao(Context context) {
        try {
            dbHelper = DBHelper.getHelper(context);
            dao = dbHelper.getDao(TimingTestBean.class);
        } catch (SQLException e) {
            LOGGER.log("debug", "TimingTestDao error!");
        }
    }

    public void insert(TimingTestBean bean){

        try {
            dao.create(bean);
        } catch (SQLException e) {
            LOGGER.log("debug", "add error!");
        }
    }

    /**
     * createOrUpdate inserts beans whose id is new and updates the rest. An empty list commits an
     * empty transaction.
     */
    public void insertAll(List<TimingTestBean> beans){

        DatabaseConnection databaseConnection = null;
        Savepoint            savepoint          = null;
        boolean              committed          = false;
        try {
            // startThreadConnection binds one connection to this thread, so the createOrUpdate
            // calls below run inside the same transaction.
            databaseConnection = dao.startThreadConnection();
            savepoint          = databaseConnection.setSavePoint(null);
            dao.setAutoCommit(databaseConnection, false);
            for (TimingTestBean bean : beans) {
                dao.createOrUpdate(bean);
            }
            databaseConnection.commit(savepoint);
            // committed is set only after commit returns, so the finally block rolls back after a
            // failure at any earlier step.
            committed = true;
        } catch (SQLException e) {
            LOGGER.log("debug", "addList error!");
        } finally {
            if (databaseConnection != null) {
                try {
                    // The savepoint check covers a failure before setSavePoint returned, when
                    // there is nothing to roll back to.
                    if (!committed && savepoint != null) {
                        databaseConnection.rollback(savepoint);
                    }
                    // Auto-commit is restored after both commit and rollback, before the
                    // connection is released.
                    dao.setAutoCommit(databaseConnection, true);
                } catch (SQLException e) {
                    LOGGER.log("debug", "addList rollback error!");
                }
                // This sits in its own try so the connection is still released when rollback or
                // the auto-commit reset throws.
                try {
                    dao.endThreadConnection(databaseConnection);
                } catch (SQLException e) {
                    LOGGER.log("debug", "addList endThreadConnection error!");
                }
            }
        }
    }

    public void remove(TimingTestBean bean){

        try {
            dao.delete(bean);
        } catch (SQLException e) {
            LOGGER.log("debug", "delete error!");
        }
    }

    public void removeAll(List<TimingTestBean> list){

        try {
            dao.delete(list);
        } catch (SQLException e) {
            LOGGER.log("debug", "deleteAll error!");
        }
    }

    /**
     * On failure this returns an empty list, unlike queryById, which returns null.
     */
    public List<TimingTestBean> queryAll(){
        List<TimingTestBean> list = new ArrayList<>();
        try {
            list = dao.queryForAll();
        } catch (SQLException e) {
            LOGGER.log("debug", "queryForAll error!");
        }
        return list;
    }
    public List<TimingTestBean> queryAllSortedByType()
    {
        List<TimingTestBean> list = new ArrayList<>();
        try
        {
            // false requests descending order on the type column.
            list = dao.queryBuilder().orderBy("type", false).query();
        }
        catch (SQLException e)
        {
            LOGGER.log("debug", "queryForAllOpen error!");
        }
        return list;
    }

    /**
     * Returns null both when no row has this id and when the query throws.
     */
    public TimingTestBean queryById(int id){
        TimingTestBean bean = null;
        try {
            bean = dao.queryForId(id);
        } catch (SQLException e) {
            LOGGER.log("debug", "queryForId error!");
        }
        return bean;
    }

    public void update(TimingTestBean bean){

        try {
            dao.update(bean);
        } catch (SQLException e) {
            LOGGER.log("debug", "update error!");
        }
    }
}
