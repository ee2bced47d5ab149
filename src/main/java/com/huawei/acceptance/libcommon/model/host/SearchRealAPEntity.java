/*
 * ORMLite-mapped record of a real access point: name, int type, ESN, MAC, floor, planned and real
 * coordinates, deploy status, style string, status, reason code, trunk flag and plan point id,
 * plus a generated id. SearchRealAPDaoImp is its registered DAO and filters on the apName, apEsn,
 * apType, apStyle and apDeployStatus columns. Most accessors are plain, but the real-coordinate
 * setters round to one decimal place, and two accessor pairs share the apType field.
 */
package com.huawei.acceptance.libcommon.model.host;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.math.BigDecimal;
import java.math.RoundingMode;

// 创建数据表
@DatabaseTable(tableName = "SearchRealAPEntity", daoClass = SearchRealAPDaoImp.class)
public class SearchRealAPEntity
{
    /**
     * Filled in by the database on insert and written back by ORMLite; 0 on a new object.
     */
    @DatabaseField(generatedId = true)
    private long id; // id自增

    @DatabaseField(columnName = "apName")
    private String apName;

    /**
     * Reached through both getApType/setApType and getApTpye/setApTpye, which read and write this
     * same field.
     */
    @DatabaseField(columnName = "apType")
    private int apType;

    @DatabaseField(columnName = "apEsn")
    private String apEsn;

    @DatabaseField(columnName = "mac")
    private String mac;

    @DatabaseField(columnName = "floorId")
    private String floorId;

    /**
     * Planned positions are stored exactly as given, with no rounding.
     */
    @DatabaseField(columnName = "planPositionX")
    private double planPositionX;

    @DatabaseField(columnName = "planPositionY")
    private double planPositionY;

    /**
     * Holds at most one decimal place when written through setApRealX; values loaded from the
     * database are put into the field directly by ORMLite's default field access and are not
     * rounded again.
     */
    @DatabaseField(columnName = "apRealX")
    private double apRealX;

    @DatabaseField(columnName = "apRealY")
    private double apRealY;

    /**
     * The value 4 is what SearchRealAPDaoImp.queryUnDeployAp selects.
     */
    @DatabaseField(columnName = "apDeployStatus")
    private int apDeployStatus;

    @DatabaseField(columnName = "apStyle")
    private String apStyle;

    @DatabaseField(columnName = "apStatus")
    private int apStatus;

    @DatabaseField(columnName = "reason")
    private int reason;

    @DatabaseField(columnName = "trunk")
    private boolean trunk;

    @DatabaseField(columnName = "planPointId")
    private String planPointId;

    public int getApDeployStatus()
    {
        return apDeployStatus;
    }

    public String getApEsn()
    {
        return apEsn;
    }

    public String getApName()
    {
        return apName;
    }

    public double getApRealX()
    {
        return apRealX;
    }

    public double getApRealY()
    {
        return apRealY;
    }

    public int getApStatus()
    {
        return apStatus;
    }

    public String getApStyle()
    {
        return apStyle;
    }

    public int getApTpye()
    {
        return apType;
    }

    public int getApType()
    {
        return apType;
    }

    public String getFloorId()
    {
        return floorId;
    }

    public long getId()
    {
        return id;
    }

    public String getMac()
    {
        return mac;
    }

    public String getPlanPointId()
    {
        return planPointId;
    }

    public double getPlanPositionX()
    {
        return planPositionX;
    }

    public double getPlanPositionY()
    {
        return planPositionY;
    }

    public int getReason()
    {
        return reason;
    }

    public boolean isTrunk()
    {
        return trunk;
    }

    public void setApDeployStatus(int apDeployStatus)
    {
        this.apDeployStatus = apDeployStatus;
    }

    public void setApEsn(String apEsn)
    {
        this.apEsn = apEsn;
    }

    public void setApName(String apName)
    {
        this.apName = apName;
    }

    public void setApRealX(double apRealX)
    {
        // BigDecimal.valueOf works from the double's shortest decimal string, so 2.25 becomes 2.25
        // and HALF_UP turns it into 2.3, -2.25 becomes -2.3 because ties round away from zero,
        // 3.14159 becomes 3.1, and 5.0 stays 5.0. NaN or an infinite value makes valueOf throw
        // NumberFormatException.
        BigDecimal decimal = BigDecimal.valueOf(apRealX);
        // The rounded value is turned back into a double, so 2.3 is stored as the nearest double,
        // not as an exact decimal.
        this.apRealX = decimal.setScale(1,
                RoundingMode.HALF_UP).doubleValue();
    }

    public void setApRealY(double apRealY)
    {
        // Uses the same one-decimal HALF_UP rounding as setApRealX, so -0.05 becomes -0.1 and 1.04
        // becomes 1.0.
        BigDecimal decimal = BigDecimal.valueOf(apRealY);
        this.apRealY = decimal.setScale(1,
                RoundingMode.HALF_UP).doubleValue();
    }

    public void setApStatus(int apStatus)
    {
        this.apStatus = apStatus;
    }

    public void setApStyle(String apStyle)
    {
        this.apStyle = apStyle;
    }

    /**
     * Writes the same field as setApType, so whichever of the two is called last decides the
     * stored apType.
     */
    public void setApTpye(int apType)
    {
        this.apType = apType;
    }

    public void setApType(int apType)
    {
        this.apType = apType;
    }

    public void setFloorId(String floorId)
    {
        this.floorId = floorId;
    }

    public void setId(long id)
    {
        this.id = id;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setPlanPointId(String planPointId)
    {
        this.planPointId = planPointId;
    }

    public void setPlanPositionX(double planPositionX)
    {
        this.planPositionX = planPositionX;
    }

    public void setPlanPositionY(double planPositionY)
    {
        this.planPositionY = planPositionY;
    }

    public void setReason(int reason)
    {
        this.reason = reason;
    }

    public void setTrunk(boolean trunk)
    {
        this.trunk = trunk;
    }
}
