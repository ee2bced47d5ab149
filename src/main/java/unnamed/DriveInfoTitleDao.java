/*
 * Wraps an ORMLite Dao for DriveInfoTitle rows obtained from DBHelper. Each operation catches
 * SQLException, logs it and returns null, -1 or nothing instead of throwing. Deleting a title
 * first removes its linked rows through DriveInfoDao and keeps the title row if that step fails.
 */
package unnamed;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.DBHelper;
import com.huawei.acceptance.datacommon.database.bean.DriveInfoTitle;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class DriveInfoTitleDao
{
    private static final FileLogger LOGGER = FileLogger.getInstance();

    /**
     * Stays null if the lookup in the constructor throws.
     */
    private Dao<DriveInfoTitle,Integer> dao = null;

    /**
     * Kept only to build the DriveInfoDao used when deleting a title.
     */
    private final Context context;

    public DriveInfoTitleDao(Context context)
    {
        this.context = context;
        try
        {
            this.dao = DBHelper.getHelper(context).getDao(DriveInfoTitle.class);
        }
        catch(SQLException e)
        {
            LOGGER.log("debug", "DriveTitleDao error!");
        }
    }

    public void add(DriveInfoTitle driveInfoTitle)
    {
        try{
            dao.create(driveInfoTitle);
        }catch(SQLException e){
            LOGGER.log("debug", "add error!");
        }
    }

    /**
     * 根据表头名删除表头数据
     *
     * @param excelTitle 根据表头名删除
     * @return 删除的数量
     */
    public int deleteByExcelTitle(String excelTitle)
    {
        // Only the first row with this title is deleted. -1 means no such row was found, the query
        // failed, or the deletion failed.
        DriveInfoTitle driveTitle = queryByExcelTitle(excelTitle);
        if (driveTitle != null)
        {
            return deleteTitle(driveTitle);
        }
        return -1;
    }

    public int deleteTitle(DriveInfoTitle driveInfoTitle)
    {
        try{
            DeleteBuilder<DriveInfoTitle,Integer> deleteBuilder = dao.deleteBuilder();
            // Selects the single row whose id column equals the title's id.
            deleteBuilder.setWhere(deleteBuilder.where().eq("id",driveInfoTitle.getId()));
            // Rows linked to this title are removed through DriveInfoDao before the title row
            // itself. If they could not be deleted, the title row is kept and -1 is returned.
            if (new DriveInfoDao(context).deleteByTitle(driveInfoTitle) == -1) {
                return -1;
            }
            // Returns the count of deleted rows, which is 1 when a row has that id.
            return deleteBuilder.delete();
        }catch(SQLException e){
            LOGGER.log("debug", "deleteId error!");
        }
        // Reached only after an SQLException.
        return -1;
    }

    public List<DriveInfoTitle> queryAll(){
        // A failed query returns null rather than an empty list.
        List<DriveInfoTitle> list = null;
        try{
            list = dao.queryForAll();
        }catch(SQLException e){
            LOGGER.log("debug", "queryAll error!");
        }
        return list;
    }

    public DriveInfoTitle queryById(int id){
        DriveInfoTitle driveInfoTitle = null;
        try{
            // Returns the first row with that id, or null when none exists or the query fails.
            driveInfoTitle = dao.queryBuilder().where().eq("id",id).queryForFirst();
        }catch(SQLException e){
            LOGGER.log("debug", "queryById error!");
        }
        return driveInfoTitle;
    }

    public DriveInfoTitle queryByExcelTitle(String title){
        DriveInfoTitle driveInfoTitle = null;
        try{
            // Returns the first row whose excelTitle column matches, or null when none exists or
            // the query fails.
            driveInfoTitle = dao.queryBuilder().where().eq("excelTitle",title).queryForFirst();
        }catch(SQLException e){
            LOGGER.log("debug", "queryByTime error!");
        }
        return driveInfoTitle;
    }

    public void update(DriveInfoTitle driveInfoTitle){
        try{
            // ORMLite updates the row that has the entity's id, so the id must already be set.
            dao.update(driveInfoTitle);
        }catch(SQLException e){
            LOGGER.log("debug", "update error!");
        }
    }


}
