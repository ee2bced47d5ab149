/*
 * Stores and reads ApRelateHistory rows through an ORMLite Dao taken once from the shared DBHelper
 * in the constructor. Rows are inserted one at a time, read all at once, or filtered by their time
 * column. They can also be read and deleted in bulk by the title_id column that ties them to a
 * SingleHistoryTitle. Every method catches SQLException, logs a fixed message and falls back to a
 * default: null for the list queries and -1 for the delete, so callers must check for those
 * values. Each later call uses the Dao field the constructor sets, so the constructor's lookup
 * must succeed first.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.ApRelateHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class ApRelateDao {
    
    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<ApRelateHistory,Integer> apDaoHelper;
    private final Context mContext;
    
    public ApRelateDao(Context context ){
        mContext = context;
        try {
            apDaoHelper = DBHelper.getHelper(mContext).getDao(ApRelateHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao", "SQLException");
        }
    }
    
    public void add(ApRelateHistory apRelate){
        try{
            apDaoHelper.create(apRelate);
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao","SQLException");
        }
    }
    
    public List<ApRelateHistory> getAllApRelate(){
        List<ApRelateHistory> apRelateHistories = null;
        try{
            apRelateHistories =  apDaoHelper.queryBuilder()
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao","SQLException");
        }
        return apRelateHistories;
    }
    
    /**
     * Despite the method and parameter names, this matches the time column, not the row id. An
     * empty list means no row matched; null means the query threw.
     */
    public List<ApRelateHistory> queryListById(int time){
        List<ApRelateHistory> apRelateHistories = null;
        try{
            apRelateHistories =  apDaoHelper.queryBuilder()
                    .where()
                    .eq("time", time)
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao","SQLException");
        }
        return apRelateHistories;
    }
    
    /**
     * Returns ORMLite's count of deleted rows, so 0 means the title had no rows and -1 means the
     * delete threw.
     */
    public int deleteApFromTitle(SingleHistoryTitle singleHistoryTitle){
        int nSuccess = -1;
        try {
            DeleteBuilder<ApRelateHistory,Integer> deleteBuilder = apDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            nSuccess = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao","SQLException");
        }
        return nSuccess;
    }
    
    /**
     * Returns every row whose title_id equals the title's id, with no ordering set. The result is
     * null on failure and empty when the title has no rows.
     */
    public List<ApRelateHistory> getListByTitle(SingleHistoryTitle singleHistoryTitle){
        List<ApRelateHistory> apRelateHistories = null;
        try {
            Where <ApRelateHistory,Integer> where = 
                    apDaoHelper.queryBuilder().where();
            apRelateHistories = where.eq("title_id", singleHistoryTitle.getId())
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "ApRelateDao","SQLException");
        }
        return apRelateHistories;        
    }
    
}
