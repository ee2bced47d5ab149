/*
 * ORMLite DAO for equipment rows with three targeted operations: bulk delete by a fixed type
 * value, delete by equipmentId, and lookup by equipmentName. Each one builds a single equality
 * where clause, prepares it and hands it to the inherited delete or query, returning a row count
 * or a list of entities. The column-name constants must stay in step with the columnName values
 * declared on EquipmentEntity.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.huawei.acceptance.libcommon.util.dbutil.DatabaseHelper;
import com.j256.ormlite.dao.BaseDaoImpl;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.PreparedDelete;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class EquipmentDaoImpl extends BaseDaoImpl<EquipmentEntity, Integer>
{
    
    /**
     * 网管名称
     */
    private static final String EQUIPMENT_NAME = "equipmentName";
    
    /**
     * 网管id
     */
    private static final String EQUIPMENT_ID = "equipmentId";
    
    /**
     * 网管类型
     */
    private static final String TYPE = "type";
    
    /**
     * Uses the connection source held by DatabaseHelper.
     */
    public EquipmentDaoImpl(DatabaseHelper datahelper) throws SQLException
    {
        super(datahelper.getConnectionSource(), EquipmentEntity.class);
    }
    
    /**
     * Has the (ConnectionSource, Class) form that ORMLite's DaoManager uses to build the DAO
     * registered in the entity's daoClass.
     */
    public EquipmentDaoImpl(ConnectionSource connectionSource,
            Class<EquipmentEntity> dataClass) throws SQLException
    {
        super(connectionSource, dataClass);
    }
    
    /**
     * 删除所有网管
     * @return
     * @throws SQLException
     */
    public int deleteAllEquipment() throws SQLException
    {
        DeleteBuilder<EquipmentEntity, Integer> deleteBuilder = deleteBuilder();
        // Only rows whose type column equals 2 are removed; rows with any other type value are
        // kept.
        deleteBuilder.where().eq(TYPE, 2);
        PreparedDelete<EquipmentEntity> prepareDelete = deleteBuilder.prepare();
        return delete(prepareDelete);
    }
    
    /**
     * 根据网管id删除网管
     * @param id
     * @return
     * @throws SQLException
     */
    public int deleteEquipmentById(String id) throws SQLException
    {
        DeleteBuilder<EquipmentEntity, Integer> deleteBuilder = deleteBuilder();
        // Every row sharing this equipmentId is deleted, and the returned count covers all of
        // them.
        deleteBuilder.where().eq(EQUIPMENT_ID, id);
        PreparedDelete<EquipmentEntity> prepareDelete = deleteBuilder.prepare();
        return delete(prepareDelete);
    }
    
    /**
     * 根据网管名称查询
     * @param equipmentName
     * @return
     * @throws SQLException
     */
    public List<EquipmentEntity> queryEquipmentByName(String equipmentName)
        throws SQLException
    {
        QueryBuilder<EquipmentEntity, Integer> queryBuilder = queryBuilder();
        
        // Exact equality, not a partial match; several rows may share a name, which is why a list
        // comes back, empty when none match.
        queryBuilder.where().eq(EQUIPMENT_NAME, equipmentName);
        PreparedQuery<EquipmentEntity> prepare = queryBuilder.prepare();
        return query(prepare);
    }
}
