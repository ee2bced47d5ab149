/*
 * Persists WifiMonitorFrequencySignal rows through an ORMLite Dao obtained from DBHelper. In this
 * table the "title_id" column holds the id of a WifiMonitorFrequency, not of a WifiMonitorTitle,
 * and every filtered method matches on it. WifiMonitorGetResult reads these lists per frequency
 * record, and WifiMonitorFrequencyDao.deleteFromTitle clears them before it removes the parent
 * frequency. Errors are logged and turned into null or -1.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorFrequencySignalDao {

    /**
     * Set by the constructor; used by every method.
     */
    private Dao<WifiMonitorFrequencySignal,Integer> dao;

    public WifiMonitorFrequencySignalDao(Context context){
        DBHelper helper = DBHelper.getHelper(context);
        try {
            dao = helper.getDao(WifiMonitorFrequencySignal.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
    }

    /**
     * Inserts one signal row. Any SQLException is logged only.
     */
    public void add(WifiMonitorFrequencySignal inputPojo){
        try {
            dao.create(inputPojo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
    }

    /**
     * Returns every signal row for every frequency record, or null if the query fails.
     */
    public List<WifiMonitorFrequencySignal> queryAll(){
        List<WifiMonitorFrequencySignal> queryList = null;
        try {
            queryList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
        return queryList;
    }

    /**
     * The id passed here must be a WifiMonitorFrequency id, because that is what "title_id" holds
     * in this table.
     */
    public List<WifiMonitorFrequencySignal> queryListByTitleId(int titleId){
        List<WifiMonitorFrequencySignal> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
        return queryList;
    }

    /**
     * Despite the parameter name, the filter uses the frequency record's id. WifiMonitorGetResult
     * calls this with the same-frequency and then the adjacent-frequency record and merges the two
     * lists.
     */
    public List<WifiMonitorFrequencySignal> queryListByTitle(WifiMonitorFrequency title){
        List<WifiMonitorFrequencySignal> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
        return queryList;
    }

    /**
     * Returns the first signal row of a frequency record. It is null when there is none or the
     * query throws.
     */
    public WifiMonitorFrequencySignal queryByTitle(WifiMonitorFrequency title){
        WifiMonitorFrequencySignal queryPojo = null;
        try {
            queryPojo = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
        return queryPojo;
    }

    /**
     * Called by WifiMonitorFrequencyDao.deleteFromTitle for each parent record. It returns the
     * number of signal rows deleted, or -1 on error.
     */
    public int deleteFromTitle(WifiMonitorFrequency title){
        int deleteNumber = -1;
        try {
            DeleteBuilder<WifiMonitorFrequencySignal,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where()
                    .eq("title_id",title.getId()));
            deleteNumber = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorFrequencySignalDao","SQLException");
        }
        return deleteNumber;
    }

}
