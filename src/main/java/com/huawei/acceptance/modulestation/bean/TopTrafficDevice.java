/*
 * Holds one device's id, name, int status, esn and a double traffic figure, with plain accessors
 * and a toString that prints all five fields.
 */
package com.huawei.acceptance.modulestation.bean;

public class TopTrafficDevice
{
    private String deviceId;
    private String deviceName;
    private int deviceStatus;
    private String esn;
    /**
     * A double, so it can hold fractions, and it defaults to 0.0 when unset.
     */
    private double traffic;

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public int getDeviceStatus()
    {
        return this.deviceStatus;
    }

    public String getEsn()
    {
        return this.esn;
    }

    public double getTraffic()
    {
        return this.traffic;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setDeviceStatus(int deviceStatus)
    {
        this.deviceStatus = deviceStatus;
    }

    public void setEsn(String esn)
    {
        this.esn = esn;
    }

    public void setTraffic(double traffic)
    {
        this.traffic = traffic;
    }

    @Override
    public String toString()
    {
        // Quotes the three text fields but not the numbers, and a null text field prints as 'null'
        // inside quotes. For example: TopTrafficDevice{esn='null', deviceId='d1', deviceName='n',
        // deviceStatus=0, traffic=0.0}.
        return "TopTrafficDevice{esn='" + this.esn + '\'' + ", deviceId='" + this.deviceId + '\'' + ", deviceName='" + this.deviceName + '\'' + ", deviceStatus=" + this.deviceStatus + ", traffic=" + this.traffic + '}';
    }
}
