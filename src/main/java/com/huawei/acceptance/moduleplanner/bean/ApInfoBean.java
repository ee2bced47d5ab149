/*
 * Holds one access point's display and placement data: type, two channel strings, name, MAC,
 * color, float map coordinates, a frequency list and flags. Two getters merge paired fields and
 * prefer the newer field when it is non-empty, so callers get one id and one type name whichever
 * of the pair was filled. The copy constructor gives a new bean that can be changed field by field
 * without touching the source.
 */
package com.huawei.acceptance.moduleplanner.bean;

import android.text.TextUtils;

import java.util.List;

/**
 * AP基础信息
 */
public class ApInfoBean {
    /**
     * Most String fields start as empty strings rather than null, so their getters return "" until
     * set; siteId and signalTypeValue have no initializer and start null.
     */
    private String apTypeName = "";

    private String apType = "";

    private String channel2 = "";

    private String channel5 = "";

    private String apName = "";

    private String apMac = "";

    private String siteId;

    private String elementId = ""; // 老的场景返回该字段

    private  String id = ""; // 新的场景返回该字段

    private String color = "";

    // ap坐标
    private float pointX;

    private float pointY;

    private List<ApInfoFrequency> apFreList;

    // 是否启用APRU 仿真
    private boolean isRu;

    // ap类型与上一次相比是否有上下电
    private String sourceSwitchType = "";

    // 类型用于显示（W1中的ap）
    private String signalTypeValue;

    public ApInfoBean() {
    }

    /**
     * Copies field by field. The strings are immutable, but apFreList is the same list object, so
     * adding to or removing from it shows in both beans.
     */
    public ApInfoBean(ApInfoBean apInfoBean) {
        this.apTypeName = apInfoBean.apTypeName;
        this.apType = apInfoBean.apType;
        this.channel2 = apInfoBean.channel2;
        this.channel5 = apInfoBean.channel5;
        this.apName = apInfoBean.apName;
        this.apMac = apInfoBean.apMac;
        this.elementId = apInfoBean.elementId;
        this.id = apInfoBean.id;
        this.color = apInfoBean.color;
        this.pointX = apInfoBean.pointX;
        this.pointY = apInfoBean.pointY;
        this.apFreList = apInfoBean.apFreList;
        this.signalTypeValue = apInfoBean.signalTypeValue;
        this.isRu = apInfoBean.isRu;
        this.sourceSwitchType = apInfoBean.sourceSwitchType;
    }

    /**
     * 获取ApID用于查询
     *
     * @return String
     */
    public String getApElementId() {
        // TextUtils.isEmpty is true for null or "", so a non-empty id wins. With id "" and
        // elementId "e1" the result is "e1", and if both are empty the result is elementId.
        return TextUtils.isEmpty(id) ? elementId : id;
    }

    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    public String getApMac() {
        return apMac;
    }

    public String getApName() {
        return apName;
    }

    public float getApPointX() {
        return pointX;
    }

    public float getApPointY() {
        return pointY;
    }

    public String getApTypeName() {
        // Same rule as getApElementId: apType is returned when non-empty, otherwise apTypeName, so
        // setApTypeName has no visible effect while apType holds text.
        return TextUtils.isEmpty(apType) ? apTypeName : apType;
    }

    public String getChannel2() {
        return channel2;
    }

    public String getChannel5() {
        return channel5;
    }

    public String getColor() {
        return color;
    }

    public String getSignalTypeValue() {
        return signalTypeValue;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSourceSwitchType() {
        return sourceSwitchType;
    }

    public boolean isIsRu() {
        return isRu;
    }

    /**
     * Writes only elementId, so getApElementId keeps returning id while id is non-empty.
     */
    public void setApElementId(String apElementId) {
        this.elementId = apElementId;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public void setApPointX(float apPointX) {
        this.pointX = apPointX;
    }

    public void setApPointY(float apPointY) {
        this.pointY = apPointY;
    }

    public void setApTypeName(String apTypeName) {
        this.apTypeName = apTypeName;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public void setChannel5(String channel5) {
        this.channel5 = channel5;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setRu(boolean ru) {
        isRu = ru;
    }

    public void setSignalTypeValue(String signalTypeValue) {
        this.signalTypeValue = signalTypeValue;
    }

    public void setSourceSwitchType(String sourceSwitchType) {
        this.sourceSwitchType = sourceSwitchType;
    }
}
