/*
 * Draws the round cap that sits on the dial arc at the needle's current angle. onSizeChanged must
 * run before draw, because it sets the centre (mCx, mCy) and the radius mR; before that they are
 * 0. setValue stores a degree offset that draw adds to a fixed start of 135°. The paint is always
 * white; the color field is only stored by the constructor and setColor and returned by getColor.
 */
package com.huawei.acceptance.moduleu.speed.view;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.huawei.acceptance.view.velocimeter.Painter;
import unnamed.DensityUtil;
import unnamed.MathUtils;

/**
 * 功能简述: 仪表指针末端画笔
 */

public class EndPaint implements Painter {
    protected Paint paint;
    private float plusAngle = 0;
    private int color;
    /**
     * These sizes start as dp and are converted to pixels once, in initPainter; strokeWidth and
     * scaleMargin are converted but not used in draw.
     */
    private int outWidth = 3;// 外圈的宽度
    private int outInnerMargin = 14;// 拐角处dp
    private int innerWidth = 10;// 内圈宽度
    private float angle = 0;
    private int strokeWidth = 13;// 指针下面拐角的一小段小宽度尺子的刻度线长度
    private int scaleMargin = 15;// 指针离刻度线的距离
    private int margin;
    private int mCx;
    private int mCy;
    private int mR;
    private Context context;

    @Override
    public void setColor(int color) {
        this.color = color;
    }

    @Override
    public int getColor() {
        return color;
    }

    public EndPaint(Context context, int colorId, int margin) {
        this.context = context;
        this.color = colorId;
        this.margin = margin;
        initPainter();
    }

    private void initPainter() {
        innerWidth = DensityUtil.dp2px(context, innerWidth);
        outWidth = DensityUtil.dp2px(context, outWidth);
        outInnerMargin = DensityUtil.dp2px(context, outInnerMargin);
        strokeWidth = DensityUtil.dp2px(context, strokeWidth);
        scaleMargin = DensityUtil.dp2px(context, scaleMargin);
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(Color.WHITE);// 设置颜色
        paint.setStrokeWidth(innerWidth + 5);// 画笔宽度
        paint.setStyle(Paint.Style.FILL);// 画笔样式为填充
    }

    @Override
    public void draw(Canvas canvas) {
        // The cap sits inside the outer ring: with mR 300, margin 10 and density 1 this is 300 -
        // (10 + 3 + 14) = 273 px.
        int dialRadius = mR - (margin + outWidth + outInnerMargin);
        // Angles are in degrees, clockwise from the positive x axis because screen y grows
        // downwards; plusAngle 0 gives 135° (lower left), plusAngle 270 gives 405°, the same point
        // as 45° (lower right).
        angle = plusAngle + MathUtils.intToFloat(135);
        int[] peakPiont = getPointFromAngleAndRadius(angle, dialRadius);
        canvas.drawCircle(peakPiont[0], peakPiont[1], innerWidth / 2 + 5, paint);
        // The blur filter is set after drawing, so it applies from the next draw call onwards.
        paint.setMaskFilter(new BlurMaskFilter(5, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    public void onSizeChanged(int h, int w) {
        // The radius is half the width; the height only sets the vertical centre.
        mCx = w / 2;
        mCy = h / 2;
        mR = mCx;
    }

    /**
     * 根据数值计算角度
     *
     * @param value 指针数值
     */
    public void setValue(float value) {
        plusAngle = value;
    }

    /**
     * 根据角度与半径返回对应点的坐标(x,y)
     *
     * @param angle ：角度
     * @param mR    ：半径
     */
    private int[] getPointFromAngleAndRadius(float angle, int mR) {
        // cos（角度*Math.PI/180）*半径
        double x = mR * Math.cos(angle * Math.PI / 180) + mCx;
        // sin（角度*Math.PI/180）*半径
        double y = mR * Math.sin(angle * Math.PI / 180) + mCy;
        // Rounds the double coordinates to whole pixels through float.
        return new int[]{MathUtils.floatToInt(MathUtils.toFloat(x)), MathUtils.floatToInt(MathUtils.toFloat(y))};
    }
}
