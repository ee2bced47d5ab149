/*
 * Plain holder pairing a named entry with a device id, a device name and a flow value kept as a
 * String, with only getters and setters.
 */
package com.huawei.acceptance.modulestation.bean;

public class TopNFlowInterfaceBean
{
    private String deviceId;

    private String deviceName;

    /**
     * Text, not a number, so sorting or summing by flow needs parsing first; a null stays null.
     */
    private String flowValue;

    private String name;

    public String getDeviceId()
    {
        return this.deviceId;
    }

    public String getDeviceName()
    {
        return this.deviceName;
    }

    public String getFlowValue()
    {
        return this.flowValue;
    }

    public String getName()
    {
        return this.name;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setFlowValue(String flowValue)
    {
        this.flowValue = flowValue;
    }

    public void setName(String name)
    {
        this.name = name;
    }
}
