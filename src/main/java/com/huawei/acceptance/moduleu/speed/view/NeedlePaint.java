/*
 * Draws the dial needle as a filled four-sided shape that runs from just outside the centre dot
 * out to the scale, narrowing towards the tip. onSizeChanged must run before draw: it sets the
 * centre, the needle length dialRadius and the two half-angles top and bottom, which are in
 * radians. draw turns these into degrees on either side of the needle angle (135° plus the
 * setValue offset) and joins the four corners. Unlike EndPaint, setColor also recolours the paint.
 * All dp sizes become pixels once, in initPainter, so the painter must be rebuilt for a different
 * density.
 */
package com.huawei.acceptance.moduleu.speed.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.huawei.acceptance.view.velocimeter.Painter;
import unnamed.DensityUtil;
import unnamed.MathUtils;

/**
 * 功能简述: 仪表的指针部分
 */

public class NeedlePaint implements Painter {
    protected Paint paint;
    private float plusAngle = 0;
    private int color;
    private int outWidth = 3;// 外圈的宽度
    private int outInnerMargin = 14;// 拐角处dp
    private int innerWidth = 10;// 内圈宽度
    private float angle = 0;
    private int strokeWidth = 13;// 指针下面拐角的一小段小宽度尺子的刻度线长度
    private int scaleMargin = 15;// 指针离刻度线的距离
    /**
     * Half widths: the tip is 2 * topLength wide and the base 2 * bottomLength.
     */
    private int topLength = 2;// 指针上边的长度的一半
    private int bottomLength = 3;// 指针下边的长度的一半
    private int centerPiontR = 6;// 中心点半径
    /**
     * The base corners lie at centerPiontR + centerBgWidthr + centerMargin from the centre, which
     * is 6 + 3 + 7 = 16 px at density 1.
     */
    private int centerMargin = 7;// 指针的末端坐标到中心点

    private int centerBgWidthr = 3;// 遮罩的宽度

    private int margin;
    private int mCx;
    private int mCy;
    private int mR;

    private int dialRadius;
    private double top = 0;
    private double bottom = 0;
    private Context context;

    @Override
    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    @Override
    public int getColor() {
        return color;
    }

    public NeedlePaint(Context context, int colorId, int margin) {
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
        topLength = DensityUtil.dp2px(context, topLength);
        bottomLength = DensityUtil.dp2px(context, bottomLength);
        centerPiontR = DensityUtil.dp2px(context, centerPiontR);
        centerMargin = DensityUtil.dp2px(context, centerMargin);
        centerBgWidthr = DensityUtil.dp2px(context, centerBgWidthr);
        paint = new Paint();
        paint.setAntiAlias(true);// 抗锯齿
        paint.setColor(color);// 设置颜色
    }

    @Override
    public void draw(Canvas canvas) {
        // Same angle convention as the cap painter: degrees clockwise from the positive x axis,
        // starting at 135°.
        angle = plusAngle + MathUtils.intToFloat(135);
        Path p = new Path();
        p.reset();
        // bottom and top are radians and are converted to degrees here, because
        // getPointFromAngleAndRadius takes degrees.
        int[] bottomMin = getPointFromAngleAndRadius(angle - bottom * 180 / Math.PI, centerPiontR + centerBgWidthr + centerMargin);
        int[] bottomMax = getPointFromAngleAndRadius(angle + bottom * 180 / Math.PI, centerPiontR + centerBgWidthr + centerMargin);
        // The tip corners are at dialRadius, turned by ±top; since top is atan(topLength /
        // dialRadius), they are about 2 * topLength apart.
        int[] topMin = getPointFromAngleAndRadius(angle - top * 180 / Math.PI, dialRadius);
        int[] topMax = getPointFromAngleAndRadius(angle + top * 180 / Math.PI, dialRadius);
        // Corners are visited base, base, tip, tip in that order so the edges do not cross and the
        // shape fills as one quadrilateral rather than a bow tie.
        p.moveTo(bottomMin[0], bottomMin[1]);
        p.lineTo(bottomMax[0], bottomMax[1]);
        p.lineTo(topMax[0], topMax[1]);
        p.lineTo(topMin[0], topMin[1]);
        p.lineTo(bottomMin[0], bottomMin[1]);
        p.close();
        canvas.drawPath(p, paint);
    }

    @Override
    public void onSizeChanged(int h, int w) {
        mCx = w / 2;
        mCy = h / 2;
        mR = mCx;
        // The needle stops inside the ring, the inner band and the scale: with mR 300, margin 10
        // and density 1, 300 - (10 + 3 + 14 + 10 + 13 + 15) = 235 px.
        dialRadius = mR - (margin + outWidth + outInnerMargin + innerWidth + strokeWidth + scaleMargin);
        // Half-angle that gives a tip of width 2 * topLength at distance dialRadius: topLength 2
        // and dialRadius 235 give about 0.0085 rad.
        top = Math.atan(MathUtils.intToDouble(topLength) / MathUtils.intToDouble(dialRadius));
        // The base half-angle divides by a fixed 33, not by the base distance: bottomLength 3
        // gives atan(3 / 33), about 0.0907 rad or 5.2°.
        bottom = Math.atan(MathUtils.intToDouble(bottomLength) / MathUtils.intToDouble(33));
    }

    /**
     * 根据数值计算角度
     *
     * @param value 指针数值
     */
    public void setValue(float value) {
        // value is a degree offset from the 135° start, not a speed.
        plusAngle = value;
    }

    /**
     * 根据角度与半径返回对应点的坐标(x,y)
     *
     * @param angle 角度
     * @param mR    半径
     */
    private int[] getPointFromAngleAndRadius(double angle, int mR) {
        // cos（角度*Math.PI/180）*半径
        double x = mR * Math.cos(angle * Math.PI / 180) + mCx;
        // sin（角度*Math.PI/180）*半径
        double y = mR * Math.sin(angle * Math.PI / 180) + mCy;
        return new int[]{MathUtils.floatToInt(MathUtils.toFloat(x)), MathUtils.floatToInt(MathUtils.toFloat(y))};
    }

}
