/*
 * Persists BuildingInfo rows through an ORMLite Dao and removes them together with their floors.
 * deleteId builds a FloorDao on the stored context and deletes floor rows whose title_id equals
 * the building id before deleting the building itself, so the building's id is what links the two
 * tables. Errors are logged through android.util.Log and swallowed; queries return null and
 * deletes return -1 on failure.
 */
package com.huawei.acceptance.database.history;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class BuildingDao {
    
    /**
     * Kept so deleteId can build a FloorDao on the same context.
     */
    private final Context mContext;
    /**
     * Column name used by queryById; the delete builder in deleteId repeats the literal.
     */
    private static final String ID = "id";
    private Dao<BuildingInfo,Integer> buildingHelper = null;
    
    public BuildingDao(Context context){
        mContext = context;
        try{
            buildingHelper = DBHelper.getHelper(context).getDao(BuildingInfo.class);
            
        }catch(SQLException e){
            Log.e("sym", "BuildingDaoSQLException");
        }
    }
    
    public void insertInfo(BuildingInfo info){
        try {
            buildingHelper.create(info);
        } catch (SQLException e) {
            Log.e("sym", "BuildingInfoSQLException");
        }
    }
    
    public List<BuildingInfo> queryAll(){
        List<BuildingInfo> buildingList = null;
        try {
            buildingList = buildingHelper.queryForAll();
        } catch (SQLException e) {
            Log.e("sym", "BuildingInfoSQLException");
        } 
        return buildingList;
    }
    
    public BuildingInfo queryById(int id){
        BuildingInfo info = null;
        try {
            // queryForFirst yields null when no row has this id, so null means either no match or
            // a failed query.
            info = buildingHelper.queryBuilder().where().eq(ID, id).queryForFirst();
        } catch (SQLException e) {
            Log.e("sym", "BuildingInfoSQLException");
        }
        return info;
    }
    
    /**
     * Deletes row by row using each entity's id. Returns 1 once the loop finishes, and -1 when the
     * table was already empty or a call threw. If a delete throws partway through, the rows
     * deleted before it stay deleted and -1 is still returned.
     */
    public int deleteAll(){
        int nSuccess = -1;
        try {
            List<BuildingInfo> list = buildingHelper.queryForAll();
            if(!list.isEmpty()){
                int nSize = list.size();
                for(int i = 0; i < nSize; i++){
                    buildingHelper.deleteById(list.get(i).getId());
                }
                return 1;
            }
        } catch (SQLException e) {
            Log.e("sym", "BuildingInfoSQLException");
        }
        return nSuccess;
    }
    
    /**
     * Performs the same insert as insertInfo; only the logged message differs.
     */
    public void add(BuildingInfo part){
        try {
            buildingHelper.create(part);
        } catch (SQLException e) {
            Log.e("sym",BuildingInfo.class.getName() + "SQLException");
        }
    }
    
    public int deleteId(BuildingInfo part){
        int nSuccess = -1;
        try {
            DeleteBuilder<BuildingInfo,Integer> deleteBuilder = buildingHelper.deleteBuilder();
            deleteBuilder.setWhere(deleteBuilder.where().eq("id", part.getId()));
            // Floors are deleted first. FloorDao.deleteFromTitle catches its own errors, so a
            // failed floor delete does not stop the building delete below.
            FloorDao floorDao = new FloorDao(mContext);
            floorDao.deleteFromTitle(part);
            // The result counts only building rows removed, normally 0 or 1, not the floors
            // deleted above.
            nSuccess = deleteBuilder.delete();
            
        } catch (SQLException e) {
            Log.e("sym",BuildingDao.class.getName() + "SQLException");
        }
        return nSuccess;
    }
    
}
