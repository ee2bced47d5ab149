/*
 * Groups everything recorded for one path under its pathId: lists of signal readings, located
 * points, test results and roaming records. The object is serializable and mapped by Gson.
 */
package com.huawei.acceptance.moduleplanner.bean;

import com.huawei.acceptance.datacommon.database.bean.RoamingData;
import com.huawei.acceptance.datacommon.database.bean.TestData;

import java.io.Serializable;
import java.util.List;

import com.google.gson.annotations.SerializedName;

public class PathData implements Serializable{
    private static final long serialVersionUID = 1L;
    /**
     * Every field starts null rather than empty, so a path with no data of a given kind returns
     * null from that getter.
     */
    private String pathId = null;
    private List<SignalData> signalData = null;
    /**
     * Gson maps the JSON key "locationData" to this field and "roamData" to roamingData below; the
     * other fields use their own names.
     */
    @SerializedName(value = "locationData")
    private List<LocationInfo> locationInfo = null;
    private List<TestData> testData = null;
    @SerializedName(value = "roamData")
    private List<RoamingData> roamingData = null;

    public List<LocationInfo> getLocationInfo() {
        return locationInfo;
    }

    public String getPathId() {
        return pathId;
    }

    public List<RoamingData> getRoamingData() {
        return roamingData;
    }

    public List<SignalData> getSignalData() {
        return signalData;
    }

    public List<TestData> getTestData() {
        return testData;
    }

    public void setLocationInfo(List<LocationInfo> locationInfo) {
        this.locationInfo = locationInfo;
    }

    public void setPathId(String pathId) {
        this.pathId = pathId;
    }

    public void setRoamingData(List<RoamingData> roamingData) {
        this.roamingData = roamingData;
    }

    public void setSignalData(List<SignalData> signalData) {
        this.signalData = signalData;
    }

    public void setTestData(List<TestData> testData) {
        this.testData = testData;
    }
}
