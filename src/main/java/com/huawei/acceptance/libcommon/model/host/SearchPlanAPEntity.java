/*
 * ORMLite-mapped record of a planned point: name, ESN, a style string, a point id, an int apType,
 * a floor id, X and Y coordinates and a status string, plus a generated id. SearchPlanApDaoImp is
 * its registered DAO and filters on the planPointName, planPointEsn, planPointStyle and apType
 * columns, so renaming any of those columns means updating that DAO as well. Every accessor is a
 * plain field read or write with no validation.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "SearchPlanAPEntity", daoClass = SearchPlanApDaoImp.class)
public class SearchPlanAPEntity
{
    private static final long serialVersionUID = 1L;

    /**
     * Filled in by the database on insert; a new object holds 0 until it has been created through
     * the DAO.
     */
    @DatabaseField(generatedId = true)
    private long id; // id自增

    /**
     * AP名称
     */
    @DatabaseField(columnName = "planPointName")
    private String planPointName;

    /**
     * AP ESN
     */
    @DatabaseField(columnName = "planPointEsn")
    private String planPointEsn;

    /**
     * AP数据类型
     */
    @DatabaseField(columnName = "planPointStyle")
    private String planPointStyle;

    @DatabaseField(columnName = "planPointId")
    private String planPointId;

    /**
     * Both deleteapByType and queryByType in SearchPlanApDaoImp filter on this column.
     */
    @DatabaseField(columnName = "apType")
    private int apType;

    @DatabaseField(columnName = "floorId")
    private String floorId;

    /**
     * Stored exactly as given; unlike the real coordinates in SearchRealAPEntity, no rounding is
     * applied.
     */
    @DatabaseField(columnName = "planpointX")
    private double planpointX;

    @DatabaseField(columnName = "planpointY")
    private double planpointY;

    @DatabaseField(columnName = "planpointStatus")
    private String planpointStatus;

    public int getApType()
    {
        return apType;
    }

    /**
     * This accessor and setFloorIdss are the only way to reach the floorId column.
     */
    public String getFloorIdss()
    {
        return floorId;
    }

    public long getId()
    {
        return id;
    }

    public String getPlanPointEsn()
    {
        return planPointEsn;
    }

    public String getPlanPointId()
    {
        return planPointId;
    }

    public String getPlanPointName()
    {
        return planPointName;
    }

    public String getPlanPointStyle()
    {
        return planPointStyle;
    }

    public String getPlanpointStatus()
    {
        return planpointStatus;
    }

    public double getPlanpointX()
    {
        return planpointX;
    }

    public double getPlanpointY()
    {
        return planpointY;
    }

    public void setApType(int apType)
    {
        this.apType = apType;
    }

    public void setFloorIdss(String floorId)
    {
        this.floorId = floorId;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setPlanPointEsn(String planPointEsn)
    {
        this.planPointEsn = planPointEsn;
    }

    public void setPlanPointId(String planPointId)
    {
        this.planPointId = planPointId;
    }

    public void setPlanPointName(String planPointName)
    {
        this.planPointName = planPointName;
    }

    public void setPlanPointStyle(String planPointStyle)
    {
        this.planPointStyle = planPointStyle;
    }

    public void setPlanpointStatus(String planpointStatus)
    {
        this.planpointStatus = planpointStatus;
    }

    public void setPlanpointX(double planpointX)
    {
        this.planpointX = planpointX;
    }

    public void setPlanpointY(double planpointY)
    {
        this.planpointY = planpointY;
    }
}
