package com.huawei.acceptance.libcommon.controllerbean.bean;

import android.graphics.Canvas;
import android.graphics.PointF;

/**
 * 节点
 */
public abstract class Node {

    // 节点id
    private String elementId;

    // 经度
    private double longitude;

    // 纬度
    private double latitude;

    // elementid的x坐标
    private float pointX;

    // elementid的y坐标
    private float pointY;

    // 修复之前的elementid的x坐标
    private float pointBeforeX;

    // 修复之前的elementid的y坐标
    private float pointBeforeY;

    // 是否被选中
    private boolean selectStated;

    /**
     * 判断区域是否被选中
     * 
     * @param touch 触摸点位置
     * @return boolean
     */
    public abstract boolean isSelect(PointF touch);

    /**
     * 画线或面
     * 
     * @param canvas canvas
     */
    public abstract void draw(Canvas canvas);

    /**
     * @return Returns the elementId.
     */
    public final String getElementId() {
        // Final, like the other elementId and selection accessors, so subclasses cannot change how
        // identity and selection state are stored.
        return elementId;
    }

    /**
     * @return Returns the latitude.
     */
    public double getLatitude() {
        // Geographic coordinates are doubles, while drawing positions are floats for the Canvas
        // API.
        return latitude;
    }

    /**
     * @return Returns the longitude.
     */
    public double getLongitude() {
        return longitude;
    }

    /**
     * @return Returns the pointBeforeX.
     */
    public float getPointBeforeX() {
        // Holds the position before correction; nothing here keeps it in sync with pointX and
        // pointY, so callers must set both pairs.
        return pointBeforeX;
    }

    /**
     * @return Returns the pointBeforeY.
     */
    public float getPointBeforeY() {
        return pointBeforeY;
    }

    /**
     * @return Returns the pointX.
     */
    public float getPointX() {
        return pointX;
    }

    /**
     * @return Returns the pointY.
     */
    public float getPointY() {
        return pointY;
    }

    /**
     * @return Returns the selectStated.
     */
    public final boolean isSelectStated() {
        // Defaults to false; isSelect only tests a touch point and does not change this flag.
        return selectStated;
    }

    /**
     * @param elementId The elementId to set.
     */
    public final void setElementId(String elementId) {
        this.elementId = elementId;
    }

    /**
     * @param latitude The latitude to set.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    /**
     * @param longitude The longitude to set.
     */
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    /**
     * @param pointBeforeX The pointBeforeX to set.
     */
    public void setPointBeforeX(float pointBeforeX) {
        this.pointBeforeX = pointBeforeX;
    }

    /**
     * @param pointBeforeY The pointBeforeY to set.
     */
    public void setPointBeforeY(float pointBeforeY) {
        this.pointBeforeY = pointBeforeY;
    }

    /**
     * @param pointX The pointX to set.
     */
    public void setPointX(float pointX) {
        this.pointX = pointX;
    }

    /**
     * @param pointY The pointY to set.
     */
    public void setPointY(float pointY) {
        this.pointY = pointY;
    }

    /**
     * 设置区域选中状态
     * 
     * @param selectStated true被选中
     */
    public final void setSelectStated(boolean selectStated) {
        // Final, so subclasses cannot hook selection changes; redrawing after a change is up to
        // the caller.
        this.selectStated = selectStated;
    }
}
