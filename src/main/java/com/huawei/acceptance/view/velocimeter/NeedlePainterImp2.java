/*
 * Draws the dial needle as a filled triangle. Its tip lies on a circle of radius width/2 minus
 * margin, and its two base corners sit bottomWidth from the centre, at right angles to the needle.
 * setValue stores a degree offset that is added to the 150-degree start, so 0 points at the start
 * of the scale. onSizeChanged must run first to set the width and centre. mPaint is protected so
 * subclasses can swap its mask filter after construction.
 */
package com.huawei.acceptance.view.velocimeter;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import unnamed.MathUtils;

/**
 * 类功能描述 绘制指针
 * 
 */
public class NeedlePainterImp2 implements NeedlePainter2
{
    
    /**
     * 边距
     */
    private int margin;
    
    /**
     * 颜色
     */
    private int mColor;
    
    /**
     * 画笔
     */
    protected Paint mPaint;
    
    /**
     * 控件宽度
     */
    private int width;
    
    /**
     * 圆心x坐标
     */
    private int mCx;
    
    /**
     * 圆心y坐标
     */
    private int mCy;
    
    private int bottomWidth;
    
    /**
     * Holds the offset in degrees from the 150-degree start, as set by setValue.
     */
    private float plusAngle = 0;
    
    public NeedlePainterImp2(int color, int margin, int bottomWidth)
    {
        mColor = color;
        this.margin = margin;
        this.bottomWidth = bottomWidth;
        initPainter();
    }
    
    private void initPainter()
    {
        mPaint = new Paint();
        mPaint.setColor(mColor);
        BlurMaskFilter bmf = new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID);
        mPaint.setMaskFilter(bmf);
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        // The tip radius is based on the width only. For example, width 400 and margin 20 give
        // 180.
        int mR = width / 2 - margin;
        // A value of 120 gives 270 degrees, so the needle points straight up.
        int angle = MathUtils.floatToInt(150f + plusAngle);
        int[] topPointCache = getPointFromAngleAndRadius(angle, mR);
        // The base corners are 90 degrees either side of the needle direction, which makes the
        // base perpendicular to it.
        int left = angle - 90;
        int[] leftPointCache = getPointFromAngleAndRadius(left, bottomWidth);
        int right = angle + 90;
        int[] rightPointCache = getPointFromAngleAndRadius(right, bottomWidth);
        Path path = new Path();
        path.reset();;
        path.moveTo(topPointCache[0], topPointCache[1]);
        path.lineTo(leftPointCache[0], leftPointCache[1]);
        path.lineTo(rightPointCache[0], rightPointCache[1]);
        path.close();
        canvas.drawPath(path, mPaint);
    }
    
    @Override
    public void setColor(int color)
    {
        this.mColor = color;
        mPaint.setColor(color);
    }
    
    @Override
    public int getColor()
    {
        return mColor;
    }
    
    @Override
    public void onSizeChanged(int height, int width)
    {
        this.width = width;
        mCx = width / 2;
        mCy = height / 2;
    }
    
    @Override
    public void setValue(float angle)
    {
        this.plusAngle = angle;
    }
    
    /**
     * Same polar-to-canvas conversion as the label painter, but it converts with
     * MathUtils.truncateToInt.
     */
    private int[] getPointFromAngleAndRadius(float angle, int mR)
    {
        int px = 0;
        int py = 0;
        double pxD = mR * Math.cos(angle * Math.PI / 180) + mCx;
        double pyD = mR * Math.sin(angle * Math.PI / 180) + mCy;
        px = MathUtils.truncateToInt(pxD);
        py = MathUtils.truncateToInt(pyD);
        return new int[] { px, py };
    }
}
