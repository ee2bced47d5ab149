/*
 * Reads and writes WifiMonitorChecked rows through an ORMLite Dao created from this package's
 * DBHelper. The rows are keyed to a WifiMonitorTitle by "title_id", which every filtered query and
 * the delete match against. Each database call catches SQLException and only logs it, so a failed
 * call gives null or -1 instead of an exception.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.database.DBHelper;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorChecked;
import com.huawei.acceptance.moduleu.wifimonitor.bean.db.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorCheckedDao {

    /**
     * Created once in the constructor and reused by all of the methods.
     */
    private Dao<WifiMonitorChecked,Integer> dao;

    public WifiMonitorCheckedDao(Context context){
        DBHelper helper = DBHelper.getHelper(context);
        try {
            dao = helper.getDao(WifiMonitorChecked.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
    }

    /**
     * Inserts the row with Dao.create. The number of rows created is not passed back, and an error
     * is just logged.
     */
    public void add(WifiMonitorChecked inputPojo){
        try {
            dao.create(inputPojo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
    }

    /**
     * All rows, unfiltered. The result is null when the query throws.
     */
    public List<WifiMonitorChecked> queryAll(){
        List<WifiMonitorChecked> queryList = null;
        try {
            queryList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
        return queryList;
    }

    /**
     * Filters on a bare title id rather than a WifiMonitorTitle.
     */
    public List<WifiMonitorChecked> queryListByTitleId(int titleId){
        List<WifiMonitorChecked> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
        return queryList;
    }

    public List<WifiMonitorChecked> queryListByTitle(WifiMonitorTitle title){
        List<WifiMonitorChecked> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
        return queryList;
    }

    /**
     * Takes the first row for the title, ignoring any others. It returns null when none exists or
     * the query fails. WifiMonitorGetResult does not use this method: it takes the checked flags
     * from title.getWifiMonitorChecked().
     */
    public WifiMonitorChecked queryByTitle(WifiMonitorTitle title){
        WifiMonitorChecked queryPojo = null;
        try {
            queryPojo = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
        return queryPojo;
    }

    /**
     * Deletes every row with this title id and returns the count ORMLite reports, or -1 after a
     * SQLException.
     */
    public int deleteFromTitle(WifiMonitorTitle title){
        int deleteNumber = -1;
        try {
            DeleteBuilder<WifiMonitorChecked,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where()
                    .eq("title_id",title.getId()));
            deleteNumber = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorCheckedDao","SQLException");
        }
        return deleteNumber;
    }

}
