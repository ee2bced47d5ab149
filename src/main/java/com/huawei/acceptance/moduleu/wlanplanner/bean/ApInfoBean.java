/*
 * Holds one access point's placement and radio data: name, MAC, type, x/y position, per-band
 * channel strings, a colour and a list of frequency entries. Two getters choose between paired
 * fields: the type-name getter prefers apType over apTypeName, and the element-id getter prefers
 * id over elementId. No setter in this class writes apType or id, so through this class's setters
 * alone they keep their empty default and the getters return the field that was set.
 */
package com.huawei.acceptance.moduleu.wlanplanner.bean;

import android.text.TextUtils;

import java.util.List;

public class ApInfoBean {
    // AP名称
    private String apName = "";

    // AP的ID
    private String elementId = "";

    // AP的WlanMac
    private String apMac = "";

    // AP的类型名称
    private String apTypeName = "";

    // x的位置
    private float pointX;

    // y的位置
    private float pointY;

    // 2.4
    private String channel2 = "";

    // 5.8
    private String channel5 = "";

    private String apType = "";

    private String id = "";

    private String color = "";

    // 信道集合
    private List<ApInfoFrequency> apFreList;

    public List<ApInfoFrequency> getApFreList() {
        return apFreList;
    }

    public void setApFreList(List<ApInfoFrequency> apFreList) {
        this.apFreList = apFreList;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getChannel2() {
        return channel2;
    }

    public void setChannel2(String channel2) {
        this.channel2 = channel2;
    }

    public String getChannel5() {
        return channel5;
    }

    public void setChannel5(String channel5) {
        this.channel5 = channel5;
    }

    public String getApTypeName() {
        // TextUtils.isEmpty treats null and "" alike, so a value from setApTypeName is returned
        // only while apType is null or empty.
        return TextUtils.isEmpty(apType) ? apTypeName : apType;
    }

    public void setApTypeName(String apTypeName) {
        this.apTypeName = apTypeName;
    }

    public String getApMac() {
        return apMac;
    }

    public void setApMac(String apMac) {
        this.apMac = apMac;
    }

    public String getApName() {
        return apName;
    }

    public void setApName(String apName) {
        this.apName = apName;
    }

    public float getApPointX() {
        return pointX;
    }

    public void setApPointX(float pointX) {
        this.pointX = pointX;
    }

    public float getApPointY() {
        return pointY;
    }

    public void setApPointY(float pointY) {
        this.pointY = pointY;
    }

    public String getApElementId() {
        // setApElementId writes elementId, so the value it stores is hidden whenever id is
        // non-empty.
        return TextUtils.isEmpty(id) ? elementId : id;
    }

    public void setApElementId(String elementId) {
        this.elementId = elementId;
    }
}
