package com.huawei.modulelogincampus.controllerlogin.bean;

import android.graphics.PointF;

/**
 * A point at the top or bottom of BezierCircle's shape, with the control points left and right of
 * it; they move with it vertically.
 */
public class HPoint {
    public float xPoint;

    public float yPoint;

    public PointF left = new PointF();

    public PointF right = new PointF();

    public void setyPoint(float y) {
        yPoint = y;
        left.y = y;
        right.y = y;
    }

    public void adjustAllX(float deltaX) {
        xPoint += deltaX;
        left.x += deltaX;
        right.x += deltaX;
    }
}
