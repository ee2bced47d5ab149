/*
 * Wraps a view that describes a cutout: getRadius gives half of the view's smaller side and
 * getRectF its on-screen bounds. Both return zero values when the view is null.
 */
package com.huawei.acceptance.libcommon.controllerbean.device;

import android.graphics.RectF;
import android.view.View;

public class HoleBean {
    
    private View mHole;
    
    private int mType;
    
    public static final int TYPE_RECTANGLE = 1;
    
    public HoleBean(View hole, int type){
        this.mHole = hole;
        this.mType = type;
    }
    
    public int getRadius() {
        int rv = 0;
        if (mHole != null) {
            // Integer division rounds down; e.g. a 100x41 view gives 20.
            rv = Math.min(mHole.getWidth(), mHole.getHeight()) / 2;
        }
        return rv;
    }
    
    public RectF getRectF() {
        RectF rectf = new RectF();
        if (mHole != null) {
            int[] location = new int[2];
            mHole.getLocationOnScreen(location);
            // Each edge moves 3 pixels inward; e.g. a 100x40 view at (10,20) gives left 13, top
            // 23, right 107, bottom 57.
            rectf.left = location[0] + 3;
            rectf.top = location[1] + 3;
            rectf.right = location[0] + mHole.getWidth() - 3;
            rectf.bottom = location[1] + mHole.getHeight() - 3;
        }
        return rectf;
    }

    public int getType() {
        return mType;
    }
}
