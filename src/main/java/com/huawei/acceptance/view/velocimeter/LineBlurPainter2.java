/*
 * Draws the same needle as NeedlePainterImp2, but replaces the inherited blur of radius 5 with a
 * blur of radius 2.
 */
package com.huawei.acceptance.view.velocimeter;

import android.graphics.BlurMaskFilter;

/**
 * 类功能描述 指针边缘模糊效果
 */

public class LineBlurPainter2 extends NeedlePainterImp2
{
    
    public LineBlurPainter2(int color, int margin,
        int bottomWidth)
    {
        super(color, margin, bottomWidth);
        mPaint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.SOLID));
    }
}
