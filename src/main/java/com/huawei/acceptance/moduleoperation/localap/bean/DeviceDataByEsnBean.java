/*
 * Serves two roles at once: a request keyed by esn, and a serializable holder for one device's
 * details. As a request, the esn is appended to the URL as a path segment and also sent as an esn=
 * body, while getHttpEntity yields a form with no fields. The remaining fields are plain state
 * behind paired accessors, and toString prints each instance field for logging. Rates and counts
 * come in two shapes: some are text and read null until set, others are floats and read 0.0 until
 * set.
 */
package com.huawei.acceptance.moduleoperation.localap.bean;

import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.message.BasicNameValuePair;

public class DeviceDataByEsnBean extends BaseHttpRequest implements Serializable
{
    /**
     * Fixed serial version; changing it makes streams written with the old value fail to
     * deserialize into this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Static, so the logger is not part of the serialized form.
     */
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private String deviceId;

    /**
     * Both getConditionUrl and getStringEntity read this field on every call, so it must be set
     * before either runs, or the text "null" is sent.
     */
    private String esn;

    private String deviceName;

    private String type;

    private String version;

    private String status;

    private String startupTime;

    private String runTime;

    private String ip;

    private String lanIp;

    private String description;

    private String faultTime;

    /**
     * Starts as "" rather than null, so a device with no group prints deviceGroupId='' in
     * toString; calling setDeviceGroupId(null) still stores null.
     */
    private String deviceGroupId = "";

    private String deviceGroupName;

    /**
     * Coordinates are kept as text; this class does no parsing or range checking on them.
     */
    private String gisLon;

    private String gisLat;

    private String building;

    private String floor;

    /**
     * terminalNumbers, memoryRatio, totalFlow, the 2g and 5g user statistics, diskUseRatio, upFlow
     * and downFlow are floats that default to 0.0. cpuRatio, userNum, assSuccessRatio and
     * offlineRatio are Strings that default to null, so callers must handle both kinds.
     */
    private float terminalNumbers;

    private String cpuRatio;

    private float memoryRatio;

    private String userNum;

    private float totalFlow;

    private String assSuccessRatio;

    private String offlineRatio;

    private float userStatisticOf2g;

    private float userStatisticOf5g;

    private float diskUseRatio;

    private float upFlow;

    private float downFlow;

    /**
     * The indoor map path coordinates are also plain text.
     */
    private String indoorMapPathX;

    private String indoorMapPathY;

    private String mac;

    private String deviceGroupType;

    /**
     * A separate String field next to the float diskUseRatio. Each has its own accessors, and
     * setting one leaves the other unchanged.
     */
    private String disdUseRatio;

    public String getAssSuccessRatio()
    {
        return assSuccessRatio;
    }

    public String getBuilding()
    {
        return building;
    }

    /**
     * Builds a path segment from the esn: esn "ABC" gives "/ABC". The value is concatenated as is,
     * and a null esn gives "/null".
     */
    @Override
    public String getConditionUrl()
    {
        return "/" + esn;
    }

    public String getCpuRatio()
    {
        return cpuRatio;
    }

    public String getDescription()
    {
        return description;
    }

    public String getDeviceGroupId()
    {
        return deviceGroupId;
    }

    public String getDeviceGroupName()
    {
        return deviceGroupName;
    }

    public String getDeviceGroupType()
    {
        return deviceGroupType;
    }

    public String getDeviceId()
    {
        return deviceId;
    }

    public String getDeviceName()
    {
        return deviceName;
    }

    public String getDisdUseRatio()
    {
        return disdUseRatio;
    }

    public float getDiskUseRatio()
    {
        return diskUseRatio;
    }

    public float getDownFlow()
    {
        return downFlow;
    }

    public String getEsn()
    {
        return esn;
    }

    public String getFaultTime()
    {
        return faultTime;
    }

    public String getFloor()
    {
        return floor;
    }

    public String getGisLat()
    {
        return gisLat;
    }

    public String getGisLon()
    {
        return gisLon;
    }

    /**
     * Returns a form with no fields, encoded as UTF-8. The IOException catch exists because that
     * constructor declares UnsupportedEncodingException; on that path the error is logged and null
     * is returned.
     */
    @Override
    public HttpEntity getHttpEntity()
    {
        try
        {
            List<BasicNameValuePair> basicNameValuePairs = new ArrayList<>(16);

            return new UrlEncodedFormEntity(basicNameValuePairs, "UTF-8");
        }
        catch (IOException e)
        {
            LOGGER.log("error", "getHttpEntity error");
        }
        return null;
    }

    public String getIndoorMapPathX()
    {
        return indoorMapPathX;
    }

    public String getIndoorMapPathY()
    {
        return indoorMapPathY;
    }

    public String getIp()
    {
        return ip;
    }

    public String getLanIp()
    {
        return lanIp;
    }

    public String getMac()
    {
        return mac;
    }

    public float getMemoryRatio()
    {
        return memoryRatio;
    }

    public String getOfflineRatio()
    {
        return offlineRatio;
    }

    public String getRunTime()
    {
        return runTime;
    }

    public String getStartupTime()
    {
        return startupTime;
    }

    public String getStatus()
    {
        return status;
    }

    /**
     * The body is esn= followed by the raw esn; for example, "ABC" gives "esn=ABC". This is the
     * same value the condition URL carries.
     */
    @Override
    public String getStringEntity()
    {
        return "esn=" + esn;
    }

    public float getTerminalNumbers()
    {
        return terminalNumbers;
    }

    public float getTotalFlow()
    {
        return totalFlow;
    }

    public String getType()
    {
        return type;
    }

    public float getUpFlow()
    {
        return upFlow;
    }

    public String getUserNum()
    {
        return userNum;
    }

    public float getUserStatisticOf2g()
    {
        return userStatisticOf2g;
    }

    public float getUserStatisticOf5g()
    {
        return userStatisticOf5g;
    }

    public String getVersion()
    {
        return version;
    }

    public void setAssSuccessRatio(String assSuccessRatio)
    {
        this.assSuccessRatio = assSuccessRatio;
    }

    public void setBuilding(String building)
    {
        this.building = building;
    }

    public void setCpuRatio(String cpuRatio)
    {
        this.cpuRatio = cpuRatio;
    }

    public void setDescription(String description)
    {
        this.description = description;
    }

    public void setDeviceGroupId(String deviceGroupId)
    {
        this.deviceGroupId = deviceGroupId;
    }

    public void setDeviceGroupName(String deviceGroupName)
    {
        this.deviceGroupName = deviceGroupName;
    }

    public void setDeviceGroupType(String deviceGroupType)
    {
        this.deviceGroupType = deviceGroupType;
    }

    public void setDeviceId(String deviceId)
    {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName)
    {
        this.deviceName = deviceName;
    }

    public void setDisdUseRatio(String disdUseRatio)
    {
        this.disdUseRatio = disdUseRatio;
    }

    public void setDiskUseRatio(float diskUseRatio)
    {
        this.diskUseRatio = diskUseRatio;
    }

    public void setDownFlow(float downFlow)
    {
        this.downFlow = downFlow;
    }

    /**
     * Takes effect on the next condition URL and body, since both are rebuilt from esn on every
     * call.
     */
    public void setEsn(String esn)
    {
        this.esn = esn;
    }

    public void setFaultTime(String faultTime)
    {
        this.faultTime = faultTime;
    }

    public void setFloor(String floor)
    {
        this.floor = floor;
    }

    public void setGisLat(String gisLat)
    {
        this.gisLat = gisLat;
    }

    public void setGisLon(String gisLon)
    {
        this.gisLon = gisLon;
    }

    public void setIndoorMapPathX(String indoorMapPathX)
    {
        this.indoorMapPathX = indoorMapPathX;
    }

    public void setIndoorMapPathY(String indoorMapPathY)
    {
        this.indoorMapPathY = indoorMapPathY;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setLanIp(String lanIp)
    {
        this.lanIp = lanIp;
    }

    public void setMac(String mac)
    {
        this.mac = mac;
    }

    public void setMemoryRatio(float memoryRatio)
    {
        this.memoryRatio = memoryRatio;
    }

    public void setOfflineRatio(String offlineRatio)
    {
        this.offlineRatio = offlineRatio;
    }

    public void setRunTime(String runTime)
    {
        this.runTime = runTime;
    }

    public void setStartupTime(String startupTime)
    {
        this.startupTime = startupTime;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTerminalNumbers(float terminalNumbers)
    {
        this.terminalNumbers = terminalNumbers;
    }

    public void setTotalFlow(float totalFlow)
    {
        this.totalFlow = totalFlow;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public void setUpFlow(float upFlow)
    {
        this.upFlow = upFlow;
    }

    public void setUserNum(String userNum)
    {
        this.userNum = userNum;
    }

    public void setUserStatisticOf2g(float userStatisticOf2g)
    {
        this.userStatisticOf2g = userStatisticOf2g;
    }

    public void setUserStatisticOf5g(float userStatisticOf5g)
    {
        this.userStatisticOf5g = userStatisticOf5g;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    /**
     * Prints each instance field in declaration order. String values are quoted and floats are
     * left bare, so an unset String shows as 'null' and an unset float as 0.0. LOGGER and
     * serialVersionUID are not included.
     */
    @Override
    public String toString()
    {
        return "DeviceDataByEsnBean{" + "deviceId='" + deviceId + '\''
                + ", esn='" + esn + '\'' + ", deviceName='" + deviceName + '\''
                + ", type='" + type + '\'' + ", version='" + version + '\''
                + ", status='" + status + '\'' + ", startupTime='"
                + startupTime + '\'' + ", runTime='" + runTime + '\''
                + ", ip='" + ip + '\'' + ", lanIp='" + lanIp + '\''
                + ", description='" + description + '\'' + ", faultTime='"
                + faultTime + '\'' + ", deviceGroupId='" + deviceGroupId + '\''
                + ", deviceGroupName='" + deviceGroupName + '\'' + ", gisLon='"
                + gisLon + '\'' + ", gisLat='" + gisLat + '\'' + ", building='"
                + building + '\'' + ", floor='" + floor + '\''
                + ", terminalNumbers=" + terminalNumbers + ", cpuRatio='"
                + cpuRatio + '\'' + ", memoryRatio=" + memoryRatio
                + ", userNum='" + userNum + '\'' + ", totalFlow=" + totalFlow
                + ", assSuccessRatio='" + assSuccessRatio + '\''
                + ", offlineRatio='" + offlineRatio + '\''
                + ", userStatisticOf2g=" + userStatisticOf2g
                + ", userStatisticOf5g=" + userStatisticOf5g
                + ", diskUseRatio=" + diskUseRatio + ", upFlow=" + upFlow
                + ", downFlow=" + downFlow + ", indoorMapPathX='"
                + indoorMapPathX + '\'' + ", indoorMapPathY='" + indoorMapPathY
                + '\'' + ", mac='" + mac + '\'' + ", deviceGroupType='"
                + deviceGroupType + '\'' + ", disdUseRatio='" + disdUseRatio
                + '\'' + '}';
    }
}
