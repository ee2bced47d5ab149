/*
 * Stand-in replacing MPAndroidChart's Highlight (com.github.mikephil.charting.highlight), which no
 * registry here serves: the selected entry of a chart (x, y and data set) and where it was drawn.
 */
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float mX;
    private final float mY;
    private final int mDataSetIndex;
    private float mDrawX;
    private float mDrawY;

    /**
     * @param x the entry's x; for pie and radar charts the index of the slice or spoke
     */
    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /**
     * The data index chooses among the data objects of a combined chart; the charts here hold one,
     * so there is nothing to choose.
     */
    public void setDataIndex(int dataIndex) {
    }

    /**
     * Records the pixel position the renderer drew the highlight at; markers are placed there.
     */
    public void setDraw(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    public float getDrawX() {
        return mDrawX;
    }

    public float getDrawY() {
        return mDrawY;
    }

    /**
     * Whether both point at the same entry of the same set.
     */
    public boolean equalTo(Highlight other) {
        return other != null && other.mX == mX && other.mY == mY && other.mDataSetIndex == mDataSetIndex;
    }
}
