/*
 * Stores FloorInfo rows through an ORMLite Dao and looks them up by the title_id column, which
 * holds the id of the owning BuildingInfo. BuildingDao.deleteId calls deleteFromTitle before
 * removing a building, and getListByTitle returns the floors of one building. Each method logs and
 * swallows SQLException, leaving null for queries and -1 for deletes.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public class FloorDao {
    
    private final Context mContext;
    /**
     * Set only by the constructor; it stays null if the Dao lookup throws.
     */
    private Dao<FloorInfo,Integer> floorInfoHelper = null;
    
    public FloorDao(Context context){
        mContext = context;
        try {
            floorInfoHelper = DBHelper.getHelper(mContext).getDao(FloorInfo.class);
        } catch (SQLException e) {
            Log.e("sym", "FloorDaoSQLException");
        }
    }
    
    public void insertInfo(FloorInfo info){
        try {
            floorInfoHelper.create(info);
        } catch (SQLException e) {
            Log.e("sym", "floorDaoSQLException");            
        }
    }
    
    public List<FloorInfo> queryAll(){
        List<FloorInfo> floorList = null;
        try {
            floorList = floorInfoHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "floorDaoSQLException");
        }        
        return floorList;
    }
    
    /**
     * The argument is matched against title_id, not the floor's own id. This returns one floor of
     * the given building, or null when the building has none or the query fails; no order is set,
     * so which floor comes back is not fixed.
     */
    public FloorInfo queryById(int titleId){
        FloorInfo info = null;
        try {
            info = floorInfoHelper.queryBuilder().where().eq("title_id", titleId).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "floorDaoSQLException");
        }
        return info;
    }
    
    /**
     * Deletes every row one by one by id and returns 1, the same contract as
     * BuildingDao.deleteAll. Returns -1 when there were no rows or a delete threw; rows removed
     * before a failure stay removed.
     */
    public int deleteAll(){
        int nSuccess = -1;
        try {
            List<FloorInfo> list = floorInfoHelper.queryForAll();
            if(!list.isEmpty()){
                int nSize = list.size();
                for(int i = 0; i < nSize; i++){
                    floorInfoHelper.deleteById(list.get(i).getId());
                }
                return 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "FloorInfoSQLException");
        }
        return nSuccess;
    }
    
    /**
     * Performs the same insert as insertInfo; only the log text differs.
     */
    public void add(FloorInfo part){
        try {
            floorInfoHelper.create(part);
        } catch (SQLException e) {
            Log.e("sym",FloorDao.class.getName() + "SQLException");
        }
    }
    
    /**
     * Returns null on failure, and an empty list when the building has no floors.
     */
    public List<FloorInfo> getListByTitle( BuildingInfo singleHistoryTitle){
        List<FloorInfo> floorpartlist = null;
        try {
            Where <FloorInfo,Integer> where = 
            floorInfoHelper.queryBuilder().where();
            floorpartlist = where.eq("title_id", singleHistoryTitle.getId())
                    .query();
        } catch (SQLException e) {
            Log.e("sym", "floorDaoSQLException");
        }
        return floorpartlist;        
    }
    
    /**
     * Returns the number of floor rows removed. 0 is a valid result for a building with no floors,
     * and -1 means the delete threw.
     */
    public int deleteFromTitle(BuildingInfo singleHistoryTitle){
        int nSuccess = -1;
        try {
            DeleteBuilder<FloorInfo,Integer> deleteBuilder = floorInfoHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("title_id", singleHistoryTitle.getId()));
            nSuccess = deleteBuilder.delete();
        } catch (SQLException e) {
            Log.e("sym", "floorDaoSQLException");
        }
        return nSuccess;   
    }
    
    
}
