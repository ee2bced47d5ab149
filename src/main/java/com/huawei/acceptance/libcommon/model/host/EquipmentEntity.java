/*
 * ORMLite-mapped row describing an equipment entry: a name, an equipmentId, a tenant name and an
 * int type, plus a database-generated id. EquipmentDaoImpl is registered as its DAO and filters on
 * the equipmentName, equipmentId and type columns by exactly these names.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "EquipmentEntity", daoClass = EquipmentDaoImpl.class)
public class EquipmentEntity
{
    
    /**
     * The database assigns this value when the row is created through the DAO, and ORMLite writes
     * it back into the field; a new object holds 0 until then.
     */
    @DatabaseField(columnName = "id", canBeNull = false, generatedId = true)
    private long id;
    
    /**
     * 网管名称
     */
    @DatabaseField(columnName = "equipmentName", canBeNull = true)
    private String equipmentName;
    
    /**
     * 网管地址
     */
    @DatabaseField(columnName = "equipmentId", canBeNull = true)
    private String equipmentId;
    
    /**
     * 租户名称
     */
    @DatabaseField(columnName = "tenantName", canBeNull = true)
    private String tenantName;
    
    /**
     * 类型为网管还是demo30100
     */
    @DatabaseField(columnName = "type", canBeNull = true)
    private int type;
    
    public String getEquipmentId()
    {
        return equipmentId;
    }
    
    public String getEquipmentName()
    {
        return equipmentName;
    }
    
    public long getId()
    {
        return id;
    }
    
    public String getTenantName()
    {
        return tenantName;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setEquipmentId(String equipmentId)
    {
        this.equipmentId = equipmentId;
    }
    
    public void setEquipmentName(String eqName)
    {
        this.equipmentName = eqName;
    }
    
    public void setId(long id)
    {
        this.id = id;
    }
    
    public void setTenantName(String tenantName)
    {
        this.tenantName = tenantName;
    }
    
    /**
     * Rows stored with type 2 are the ones EquipmentDaoImpl.deleteAllEquipment removes.
     */
    public void setType(int type)
    {
        this.type = type;
    }
}
