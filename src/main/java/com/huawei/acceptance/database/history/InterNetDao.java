/*
 * Persists InterNetHistory rows through an ORMLite Dao and filters them by the integer columns
 * interType, time and resultType, plus title_id for the owning SingleHistoryTitle. Each query
 * joins its conditions with and(), so a method that takes more arguments can only return fewer
 * rows. Errors are logged and swallowed: list queries return null and the delete returns -1 when
 * the database call throws.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.InterNetHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class InterNetDao {
    
    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<InterNetHistory,Integer> interNetDaoHelper;
    private final Context mContext;
    
    public InterNetDao(Context context ){
        mContext = context;
        try {
            interNetDaoHelper = DBHelper.getHelper(mContext).getDao(InterNetHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao", "SQLException");
        }
    }
    
    public void add(InterNetHistory interNetHistory){
        try{
            interNetDaoHelper.create(interNetHistory);
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao","SQLException");
        }
    }
    
    /**
     * Despite the name, this returns only rows whose interType equals type, not every row.
     */
    public List<InterNetHistory> getAllList(int type){
        List<InterNetHistory> interNetHistories = null;
        try{
            interNetHistories =  interNetDaoHelper.queryBuilder()
                    .where()
                    .eq("interType", type)
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao","SQLException");
        }
        return interNetHistories;
    }
    
    /**
     * Both time and interType must match; an empty list means no match, null means the query
     * threw.
     */
    public List<InterNetHistory> queryListByTime(int time , int type){
        List<InterNetHistory> interNetHistories = null;
        try{
            interNetHistories =  interNetDaoHelper.queryBuilder()
                    .where()
                    .eq("time", time)
                    .and()
                    .eq("interType", type)
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao","SQLException");
        }
        return interNetHistories;
    }
    
    /**
     * Removes rows of every interType and resultType for the title and returns ORMLite's
     * deleted-row count.
     */
    public int deleteListFromTitle(SingleHistoryTitle singleHistoryTitle){
        int nSuccess = -1;
        try {
            DeleteBuilder<InterNetHistory,Integer> deleteBuilder = interNetDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            nSuccess = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao","SQLException");
        }
        return nSuccess;
    }
    
    /**
     * All three conditions must hold. For example, title id 5, type 1 and resultType 0 return only
     * rows with title_id 5, interType 1 and resultType 0.
     */
    public List<InterNetHistory> getListByTitle(SingleHistoryTitle singleHistoryTitle , int type,int resultType){
        List<InterNetHistory> interNetHistories = null;
        try {
            Where<InterNetHistory,Integer> where = 
                    interNetDaoHelper.queryBuilder().where();
            interNetHistories = where.
                                eq("title_id", singleHistoryTitle.getId())
                                .and().eq("interType", type)
                                .and().eq("resultType", resultType).query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "InterNetDao","SQLException");
        }
        return interNetHistories;        
    }
}
