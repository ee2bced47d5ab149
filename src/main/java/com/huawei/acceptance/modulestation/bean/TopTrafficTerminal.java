/*
 * Holds a host name, up and down traffic as doubles, and a unit string; no conversion ties the
 * numbers to the unit.
 */
package com.huawei.acceptance.modulestation.bean;

public class TopTrafficTerminal
{
    private double downTraffic;
    private String hostName;
    /**
     * One unit string is shared by both traffic values, and the class neither checks it nor scales
     * by it.
     */
    private String unit;
    private double upTraffic;

    public double getDownTraffic()
    {
        return this.downTraffic;
    }

    public String getHostName()
    {
        return this.hostName;
    }

    public String getUnit()
    {
        return this.unit;
    }

    public double getUpTraffic()
    {
        return this.upTraffic;
    }

    public void setDownTraffic(double downTraffic)
    {
        this.downTraffic = downTraffic;
    }

    public void setHostName(String hostName)
    {
        this.hostName = hostName;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setUpTraffic(double upTraffic)
    {
        this.upTraffic = upTraffic;
    }
}
