/*
 * Mutable holder for one access point's display data: name, MAC, model name, two channel strings,
 * a position on the plane as two floats, a colour string and an element id. Each field has a plain
 * getter and setter with no checks, so unset strings stay null and unset coordinates stay 0.0f.
 */
package com.huawei.acceptance.moduleu.wlanplanner;

public class ApInfoBean {

    private String apName;
    private String apMac;
    private String apTypeName;
    private String channel5;
    private String channel2;
    /**
     * No unit or origin for the coordinates is set here; they are stored exactly as the caller
     * passes them.
     */
    private float pointX;
    private float pointY;
    private String color;
    private String elementId;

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
        return apTypeName;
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

    /**
     * The accessor names (getApPointX, getApElementId) differ from the field names, so JavaBeans
     * introspection sees properties apPointX, apPointY and apElementId rather than pointX, pointY
     * and elementId.
     */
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
        return elementId;
    }

    public void setApElementId(String elementId) {
        this.elementId = elementId;
    }

}
