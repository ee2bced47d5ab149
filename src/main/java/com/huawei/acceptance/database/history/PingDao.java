/*
 * Saves and reads PingHistory rows through an ORMLite Dao from the shared DBHelper. Rows are
 * grouped under a SingleHistoryTitle by the title_id column: getListByTitle reads a title's rows
 * and deletePingFromTitle removes them. getAllPing and queryPingListById read across all titles.
 * SQLException is logged and swallowed, so lists come back null and the delete returns -1 on
 * failure.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.PingHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class PingDao {
    
    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<PingHistory,Integer> pingDaoHelper;
    private final Context mContext;
    
    public PingDao(Context context ){
        mContext = context;
        try {
            pingDaoHelper = DBHelper.getHelper(mContext).getDao(PingHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao", "SQLException");
        }
    }
    
    public void add(PingHistory pingHistory){
        try{
            pingDaoHelper.create(pingHistory);
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao","SQLException");
        }
    }
    
    /**
     * No filter or ordering is set, so rows come back in whatever order the database returns them.
     */
    public List<PingHistory> getAllPing(){
        List<PingHistory> pingHistories = null;
        try{
            pingHistories = pingDaoHelper.queryBuilder()
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao","SQLException");
        }
        return pingHistories;
    }
    
    /**
     * Filters on the time column, not the id. Returns null on failure and an empty list when
     * nothing matches.
     */
    public List<PingHistory> queryPingListById(int time){
        List<PingHistory> pingHistories = null;
        try{
            pingHistories = pingDaoHelper.queryBuilder()
                    .where()
                    .eq("time", time)
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao","SQLException");
        }
        return pingHistories;
    }
    
    /**
     * Returns the deleted-row count, which is 0 when the title had no ping rows.
     */
    public int deletePingFromTitle(SingleHistoryTitle singleHistoryTitle){
        int nSuccess = -1;
        try {
            DeleteBuilder<PingHistory,Integer> deleteBuilder =
                    pingDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            nSuccess = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao","SQLException");
        }
        return nSuccess;
    }
    
    public List<PingHistory> getListByTitle(SingleHistoryTitle singleHistoryTitle){
        List<PingHistory> pingHistories = null;
        try {
            Where <PingHistory,Integer> where =
                    pingDaoHelper.queryBuilder().where();
                    pingHistories = where.eq("title_id", singleHistoryTitle.getId()).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "PingDao","SQLException");
        }
        return pingHistories;        
    }
}
