/*
 * Draws the number labels of a dial. It places numCount labels evenly along a 240-degree arc that
 * starts at 150 degrees, and turns each label so it lies along the arc. onSizeChanged must run
 * before draw, because until then the radius and centre are zero. The single Paint is shared by
 * all labels, and setColor updates both the field and the Paint.
 */
package com.huawei.acceptance.view.velocimeter;

import android.graphics.Canvas;
import android.graphics.Paint;

import unnamed.MathUtils;

/**
 * 类功能描述 绘制仪表盘上的数字
 *  
 */
public class InsideVelocimeterPainterImp2 implements InsideVelocimeterPainter2
{
    /**
     * 仪表盘数字的个数
     */
    private int numCount = 9;
    
    /**
     * 文字颜色
     */
    private int color;
    
    /**
     * 半径
     */
    private int mR;
    
    /**
     * 圆心x坐标
     */
    private int mCx;
    
    /**
     * 圆心y坐标
     */
    private int mCy;
    
    /**
     * 文体尺寸
     */
    private int textSize;
    
    private Paint paint;
    
    private int width;
    
    private int height;
    
    /**
     * 边距
     */
    private int margin;
    
    /**
     * Holds the angle of the label being drawn in degrees. draw overwrites it on each loop pass.
     */
    private int angle;
    
    public InsideVelocimeterPainterImp2(int color, int textSize, int numCount,
        int margin)
    {
        this.color = color;
        this.textSize = textSize;
        this.numCount = numCount;
        this.margin = margin;
        initPainter();
    }
    
    private void initPainter()
    {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
    }
    
    /**
     * Uses half the smaller side minus the margin as the radius. For example, a 400x300 view with
     * margin 20 gives radius 130 and centre (200,150).
     */
    private void initCircle()
    {
        mR = Math.min(width, height) / 2 - margin;
        mCx = width / 2;
        mCy = height / 2;
    }
    
    @Override
    public void draw(Canvas canvas)
    {
        for (int i = 0; i < numCount; i++)
        {
            // Spaces the labels evenly from 150 to 390 degrees. With numCount 9 the step is 30, so
            // label 4 sits at 270, which is the top of the dial because the canvas y axis points
            // down.
            angle = MathUtils.floatToInt(240f / ((numCount - 1) * 1f) * i + 150f);
            int[] pointCache = getPointFromAngleAndRadius(angle, mR);
            paint.setTextSize(textSize);
            paint.setTextAlign(Paint.Align.CENTER);
            // save and restore keep each label's rotation from adding up across the loop.
            canvas.save();
            // Rotating by angle+90 around the label point makes the text tangent to the arc, so
            // the label at 270 degrees comes out upright.
            canvas.rotate(angle + 90, pointCache[0], pointCache[1]);
            // Maps the index to a table value, and any index past 8 gets 120. The text drawn is
            // that value plus 77, so index 4 prints "87".
            int num = 0;
            if (i == 0)
            {
                num = 0;
            }
            else if (i == 1)
            {
                num = 1;
            }
            else if(i == 2)
            {
                num = 2;
            }
            else if(i == 3)
            {
                num = 5;
            }
            else if(i == 4)
            {
                num = 10;
            }
            else if(i == 5)
            {
                num = 20;
            }
            else if(i ==6)
            {
                num = 40;
            }
            else if(i == 7)
            {
                num = 80;
            }
            else if(i == 8)
            {
                num = 100;
            }
            else
            {
                num = 120;
            }
            canvas.drawText(String.valueOf(77+num), pointCache[0], pointCache[1], paint);
            canvas.restore();
        }
    }

    @Override
    public void setColor(int color)
    {
        this.color = color;
        paint.setColor(color);
    }
    
    @Override
    public int getColor()
    {
        return color;
    }
    
    /**
     * 控件尺寸变化时重新计算圆心和半径
     * 
     * @param height Current height of this view.
     * @param width Current width of this view.
     */
    @Override
    public void onSizeChanged(int height, int width)
    {
        this.height = height;
        this.width = width;
        initCircle();
    }
    
    /**
     * Converts degrees to radians, then offsets from the centre set by initCircle. Coordinates
     * become ints through MathUtils.ceilToInt.
     */
    private int[] getPointFromAngleAndRadius(int angle, int radius)
    {
        int px = 0;
        int py = 0;
        double pxD = radius * Math.cos(angle * Math.PI / 180) + mCx;
        double pyD = radius * Math.sin(angle * Math.PI / 180) + mCy;
        px =MathUtils.ceilToInt(pxD);
        py = MathUtils.ceilToInt(pyD);
        return new int[] { px, py };
    }
}
