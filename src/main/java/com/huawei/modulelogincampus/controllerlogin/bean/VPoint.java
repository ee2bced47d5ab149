package com.huawei.modulelogincampus.controllerlogin.bean;

import android.graphics.PointF;

/**
 * A point on the left or right of BezierCircle's shape, with the control points above and below
 * it; they move with it horizontally.
 */
public class VPoint {
    public float xPoint;

    public float yPoint;

    public PointF top = new PointF();

    public PointF bottom = new PointF();

    public void setxPoint(float x) {
        xPoint = x;
        top.x = x;
        bottom.x = x;
    }

    public void adjustAllX(float deltaX) {
        xPoint += deltaX;
        top.x += deltaX;
        bottom.x += deltaX;
    }
}
