/*
 * Draws a ring chart on top of a TextView: an orchid disc, four coloured wedges that start at the
 * top and sweep clockwise by percentages given to the four setters, a white centre disc that turns
 * the wedges into ring segments, and a centred bold label. onMeasure loads the colours and calls
 * initDrawParams, which builds the Paint and derives the centre and radii from the measured width,
 * so onDraw relies on a measure pass having run first. The setters only store an end angle, which
 * is used at the next draw.
 */
package com.huawei.acceptance.libcommon.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Path.Direction;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import unnamed.MathUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 自定义一个能够开启抗锯齿的View
 */
@SuppressLint("DrawAllocation")
public class RingView extends TextView {
    /**
     * One Paint is used for every shape and the label; it is created again on each measure pass
     * and recoloured before each fill.
     */
    private Paint paint;

    /**
     * This colour and the four below it are reloaded from resources on every onMeasure call.
     */
    private int engleGrayColor;

    private int orchidColor;

    private int greenColor;

    private int orangeColor;

    private int redColor;

    private String text;

    /**
     * End angle in degrees of the gray wedge. Canvas arcs put 0 at three o'clock and run
     * clockwise, so 270 is the top, and this default gives a zero sweep that draws nothing.
     */
    private float angle = 270;

    private float centerX;

    private float centerY;

    /**
     * Half the measured width; wedges reach this radius, while the white centre disc uses
     * innerRadius, a third of the width.
     */
    private float externalRadius;

    private float innerRadius;

    private int measuredWidth;

    /**
     * End angles of the green, orange and red wedges, on the same scale as angle.
     */
    private float secAngle = 270;

    private float thiAngle = 270;

    private float fouAngle = 270;

    /**
     * 构造函数
     *
     * @param context 上下文
     */
    public RingView(Context context) {
        super(context);
    }

    /**
     * 构造函数
     *
     * @param context 上下文
     * @param attrs   属性
     */
    public RingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param attrs    属性
     * @param defStyle 风格
     */
    public RingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only the measured width is used, so the ring is centred on a square of that width. Integer
     * division applies: a width of 301 gives 150 for the outer radius and centre and 100 for the
     * inner radius, before MathUtils.toFloat.
     */
    private void initDrawParams() {
        setPadding(0, 0, 0, 0);
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(orchidColor);
        measuredWidth = getMeasuredWidth();
        externalRadius = MathUtils.toFloat(measuredWidth / 2);
        innerRadius = MathUtils.toFloat(measuredWidth / 3);
        centerX = MathUtils.toFloat(measuredWidth / 2);
        centerY = MathUtils.toFloat(measuredWidth / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The orchid outer disc shows wherever no wedge covers the ring.
        paint.setColor(orchidColor);
        Path path = new Path();
        path.reset();

        path.addCircle(centerX, centerY, externalRadius, Direction.CCW);
        path.close();
        canvas.drawPath(path, paint);

        path.reset();
        paint.setColor(Color.WHITE);
        path.addCircle(centerX, centerY, innerRadius, Direction.CCW);
        path.close();
        canvas.drawPath(path, paint);

        // Each wedge is a full slice from the centre, so it also covers the white disc just drawn.
        drawSector(canvas, 270);
        path.reset();

        // Repainting the white disc over the wedges leaves only the band between innerRadius and
        // externalRadius coloured.
        paint.setColor(Color.WHITE);
        path.addCircle(centerX, centerY, innerRadius, Direction.CCW);
        path.close();
        canvas.drawPath(path, paint);

        // 设置文本画笔
        String label = text != null ? text : getText().toString();
        // A label stored by setText(String) takes precedence over the TextView's own text; an
        // empty label draws nothing.
        if (label.length() > 0) {
            paint.setColor(Color.BLACK);
            paint.setFakeBoldText(true);
            paint.setTextSize(15);
            // Subtracting half the text width centres it horizontally. Since ascent is negative,
            // subtracting (descent + ascent) / 2 from centerY lowers the baseline so the middle of
            // the glyphs sits on the centre.
            canvas.drawText(label, centerX - paint.measureText(label) / 2,
                    centerY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure has to run first so that getMeasuredWidth in initDrawParams reads the
        // width from this pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        orchidColor = ResourceUtil.getColor(com.huawei.libcommon.R.color.orchid);
        greenColor = ResourceUtil.getColor(com.huawei.libcommon.R.color.ring_green);
        engleGrayColor = ResourceUtil.getColor(com.huawei.libcommon.R.color.divide_line_bg);
        orangeColor = ResourceUtil.getColor(com.huawei.libcommon.R.color.list_item_orange);
        redColor = ResourceUtil.getColor(com.huawei.libcommon.R.color.list_item_red);
        initDrawParams();
    }

    /**
     * 设置所占百分比
     *
     * @param data 百分比数值
     */
    public void setAngle(float data) {
        // Turns a percentage into an end angle: 25 gives 270 + 90 = 360, a quarter turn clockwise
        // from the top, and 100 gives 630, a full circle.
        this.angle = 270 + (360 * data / 100);
    }

    /**
     * 设置所占百分比
     *
     * @param data 百分比数值
     */
    public void setFouAngle(float data) {
        // Same percentage mapping, used as the red wedge's end angle.
        this.fouAngle = 270 + (360 * data / 100);
    }

    /**
     * 设置所占百分比
     *
     * @param data 百分比数值
     */
    public void setSecAngle(float data) {
        // Same percentage mapping, used as the green wedge's end angle.
        this.secAngle = 270 + (360 * data / 100);
    }

    /**
     * 设置显示文本
     *
     * @param text 文本
     */
    public void setText(String text) {
        // This overload of TextView's setText receives String arguments and only stores the value
        // for onDraw; the TextView's own text stays unchanged.
        this.text = text;
    }

    /**
     * 设置所占百分比
     *
     * @param fouAngle 百分比数值
     */
    public void setThiAngle(float fouAngle) {
        // Same percentage mapping, stored as the orange wedge's end angle.
        this.thiAngle = 270 + (360 * fouAngle / 100);
    }

    /**
     * Draws four wedges in the order red, orange, gray and green, each from startAngle to its own
     * end angle. Later wedges paint over earlier ones, so where ranges overlap green shows first,
     * then gray, orange and red. Each path is a triangle from the centre to the start and end
     * points, followed by a separate arc contour between those points.
     */
    private void drawSector(Canvas canvas, float startAngle) {
        Path path;
        paint.setColor(redColor);
        path = new Path();
        path.moveTo(centerX, centerY);
        // A point on the outer circle is x = cx + r·cos θ, y = cy + r·sin θ, with θ in radians.
        // Because y points down, 270° gives (cx, cy − r), which is the top.
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * startAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * startAngle / 180)));
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * fouAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * fouAngle / 180)));
        path.close();
        path.addArc(new RectF(centerX - externalRadius, centerY - externalRadius, centerX + externalRadius,
                centerY + externalRadius), startAngle, fouAngle - startAngle);
        canvas.drawPath(path, paint);

        paint.setColor(orangeColor);
        path = new Path();
        path.moveTo(centerX, centerY);
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * startAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * startAngle / 180)));
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * thiAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * thiAngle / 180)));
        path.close();
        path.addArc(new RectF(centerX - externalRadius, centerY - externalRadius, centerX + externalRadius,
                centerY + externalRadius), startAngle, thiAngle - startAngle);
        canvas.drawPath(path, paint);

        paint.setColor(engleGrayColor);
        path = new Path();
        path.moveTo(centerX, centerY);
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * startAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * startAngle / 180)));
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * angle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * angle / 180)));
        path.close();
        path.addArc(new RectF(centerX - externalRadius, centerY - externalRadius, centerX + externalRadius,
                centerY + externalRadius), startAngle, angle - startAngle);
        canvas.drawPath(path, paint);

        paint.setColor(greenColor);
        path = new Path();
        path.moveTo(centerX, centerY);
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * startAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * startAngle / 180)));
        path.lineTo(centerX + MathUtils.toFloat(externalRadius * Math.cos(Math.PI * secAngle / 180)),
                centerY + MathUtils.toFloat(externalRadius * Math.sin(Math.PI * secAngle / 180)));
        path.close();
        path.addArc(new RectF(centerX - externalRadius, centerY - externalRadius, centerX + externalRadius,
                centerY + externalRadius), startAngle, secAngle - startAngle);
        canvas.drawPath(path, paint);
    }
}
