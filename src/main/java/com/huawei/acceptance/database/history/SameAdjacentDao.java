/*
 * Keeps SameAdjacentHistory rows, which carry an integer type column alongside time and title_id,
 * in the shared database through an ORMLite Dao. Every read filters on type, and two of them add
 * time or the owning SingleHistoryTitle's id with and(). The delete by title ignores type and
 * clears all of that title's rows. Failures are logged and swallowed, giving null lists and a -1
 * delete result.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.model.history.SameAdjacentHistory;
import com.huawei.acceptance.model.history.SingleHistoryTitle;
import com.huawei.wlanapp.util.log.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class SameAdjacentDao {
    
    private final Context mContext;
    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<SameAdjacentHistory,Integer> sameAdjacentDaoHelper;
    
    public SameAdjacentDao(Context context){
        mContext = context;
        try {
            sameAdjacentDaoHelper = 
                DBHelper.getHelper(mContext).getDao(SameAdjacentHistory.class);
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao", "SQLException");
        }
    }
    
    public void add(SameAdjacentHistory sameAdjacentHistory){
        try{
            sameAdjacentDaoHelper.create(sameAdjacentHistory);
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao","SQLException");
        }
    }
    
    /**
     * Not every row: only those whose type equals the argument, in no set order.
     */
    public List<SameAdjacentHistory> getAllSameAdjecent(int type){
        List<SameAdjacentHistory> sameAdjacentHistories = null;
        try{
            sameAdjacentHistories = sameAdjacentDaoHelper.queryBuilder()
                                    .where()
                                    .eq("type", type)
                                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao","SQLException");
        }
        return sameAdjacentHistories;
    }
    
    /**
     * Rows must match both time and type. An empty list means no match; null means the query
     * threw.
     */
    public List<SameAdjacentHistory> querySameAdjecentListByTime(int time , int type){
        List<SameAdjacentHistory> sameAdjacentHistory = null;
        try{
            sameAdjacentHistory =  sameAdjacentDaoHelper.queryBuilder()
                    .where()
                    .eq("time", time)
                    .and()
                    .eq("type", type)
                    .query();
        }catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao","SQLException");
        }
        return sameAdjacentHistory;
    }
    
    /**
     * Deletes rows of every type for this title and returns how many were removed, or -1 if the
     * delete threw.
     */
    public int deleteSameAdjacentFromTitle(SingleHistoryTitle singleHistoryTitle){
        int nSuccess = -1;
        try {
            DeleteBuilder<SameAdjacentHistory,Integer> deleteBuilder = sameAdjacentDaoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            nSuccess = deleteBuilder.delete();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao","SQLException");
        }
        return nSuccess;
    }
    
    /**
     * For example, a title with id 3 and type 2 return only rows with title_id 3 and type 2.
     */
    public List<SameAdjacentHistory> getListByTitle(
            SingleHistoryTitle singleHistoryTitle , int type){
        List<SameAdjacentHistory> sameAdjacentHistories = null;
        try {
            Where <SameAdjacentHistory,Integer> where = 
                    sameAdjacentDaoHelper.queryBuilder().where();
            sameAdjacentHistories = where.eq("title_id", singleHistoryTitle.getId())
                    .and().eq("type", type)
                    .query();
        } catch (SQLException e) {
            LogUtil.getInstance().log("debug", "SameAdjacentDao","SQLException");
        }
        return sameAdjacentHistories;        
    }
    
}
