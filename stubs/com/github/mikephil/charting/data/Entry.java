/*
 * Stand-in replacing MPAndroidChart's Entry (com.github.mikephil.charting.data), which no registry
 * here serves: one point of a data set, with an optional object the caller attaches.
 */
package com.github.mikephil.charting.data;

public class Entry {
    private final float mX;
    private float mY;
    private Object mData;

    public Entry(float x, float y) {
        this(x, y, null);
    }

    public Entry(float x, float y, Object data) {
        mX = x;
        mY = y;
        mData = data;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public void setY(float y) {
        mY = y;
    }

    public Object getData() {
        return mData;
    }

    public void setData(Object data) {
        mData = data;
    }
}
