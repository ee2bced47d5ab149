/*
 * Persists WifiInfoBean rows with ORMLite, through a Dao taken from DBHelper when the object is
 * built. Each bean belongs to a WifiMonitorTitle through its "title_id" column, and the lookups
 * and the delete all filter on that id. Errors are logged and swallowed, so callers must handle
 * null lists, null beans and a -1 delete count.
 */
package com.huawei.acceptance.moduleu.wifimonitor.dao;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class WifiMonitorBeanDao {

    /**
     * Shared by every method. The constructor is the only place that sets it.
     */
    private Dao<WifiInfoBean,Integer> dao;

    public WifiMonitorBeanDao(Context context){
        DBHelper helper = DBHelper.getHelper(context);
        try {
            dao = helper.getDao(WifiInfoBean.class);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
    }

    /**
     * Inserts one bean. Callers get no signal of success, because a SQLException is only logged.
     */
    public void add(WifiInfoBean inputPojo){
        try {
            dao.create(inputPojo);
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
    }

    /**
     * Unfiltered read of the whole table, or null if the query fails.
     */
    public List<WifiInfoBean> queryAll(){
        List<WifiInfoBean> queryList = null;
        try {
            queryList = dao.queryBuilder().query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
        return queryList;
    }

    /**
     * Filters by a plain title id, matching the WifiMonitorTitle-based overload.
     */
    public List<WifiInfoBean> queryListByTitleId(int titleId){
        List<WifiInfoBean> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",titleId)
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
        return queryList;
    }

    public List<WifiInfoBean> queryListByTitle(WifiMonitorTitle title){
        List<WifiInfoBean> queryList = null;
        try {
            queryList = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .query();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
        return queryList;
    }

    /**
     * WifiMonitorGetResult reads a title's info bean through this method. Only the first matching
     * row is returned, and the result is null when there is no match or an error.
     */
    public WifiInfoBean queryByTitle(WifiMonitorTitle title){
        WifiInfoBean queryPojo = null;
        try {
            queryPojo = dao.queryBuilder()
                    .where().eq("title_id",title.getId())
                    .queryForFirst();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
        return queryPojo;
    }

    /**
     * Returns how many beans with this title id were removed, or -1 if the delete threw.
     */
    public int deleteFromTitle(WifiMonitorTitle title){
        int deleteNumber = -1;
        try {
            DeleteBuilder<WifiInfoBean,Integer> deleteBuilder = dao.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where()
                    .eq("title_id",title.getId()));
            deleteNumber = deleteBuilder.delete();
        } catch (SQLException e) {
            AcceptanceLogger.getInstence().log("debug",
                    "WifiMonitorBeanDao","SQLException");
        }
        return deleteNumber;
    }

}
