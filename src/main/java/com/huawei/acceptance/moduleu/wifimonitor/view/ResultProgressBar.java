/*
 * Draws a circular progress ring with a score and a unit character centered inside it. A gray full
 * circle is drawn first, then a green arc from the top whose length comes from setProgress, then
 * the text. All of it is sized from the view's width. Until setProgress is called, the arc covers
 * the full circle.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import unnamed.DensityUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import unnamed.MathUtils;
import unnamed.ResourceUtils;

/**
 * 自定义每日测试结果的进度条.
 */
public class ResultProgressBar extends View {
    private int grayColor;

    private RectF arcRect;

    private Paint[] paints;

    private int progressColor;

    /**
     * Arc length in degrees. A value of 360 draws the whole ring.
     */
    private float sweepAngle = 360;

    private String scoreText = "0";

    public ResultProgressBar(Context context) {
        this(context, null);
    }

    public ResultProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 实例化的逻辑，init
     */
    public ResultProgressBar(Context context, AttributeSet attrs, int defStyleAtttr) {
        // defStyleAtttr is only logged, and super receives only the context and attrs.
        super(context, attrs);
        paints = new Paint[4];

        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }

        arcRect = new RectF();
        grayColor = ResourceUtils.getColor(R.color.gray_progress);
        progressColor = ResourceUtils.getColor(R.color.green_accept);
        LogUtil.getInstance().log("debug","ScoreProgressBar","defStyleAtttr" + defStyleAtttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Both center coordinates come from the width, so the ring fits a square view. For
        // example, a width of 200 px at a density where dp(8) is 16 px gives cx = cy = 100 and
        // radius = 100 - 8 = 92, which keeps the 16 px stroke inside the edge.
        int widthSize = getWidth();
        float cx = MathUtils.toFloat(widthSize / 2);
        float cy = MathUtils.toFloat(widthSize / 2);
        float radius = cx - dp(8) / 2;


        paints[0].setColor(grayColor);
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeWidth(dp(8));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(cx, cy, radius, paints[0]);

        paints[0].setColor(progressColor);
        arcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
        // -90 degrees starts the arc at the top, and it sweeps clockwise by sweepAngle.
        canvas.drawArc(arcRect, -90, sweepAngle, false, paints[0]);

        // The same paint is reused for text, so the stroke width and style must be reset before
        // the score is drawn.
        paints[0].setStrokeWidth(0);
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setColor(grayColor);//设置字体颜色
        paints[0].setTextSize(dp(32));//设置字体大小为32
        float textWidth = paints[0].measureText(scoreText);//获取字体的长度
        Paint unitPaint = new Paint();//定义笔刷，用于绘制单元“分”字。
        unitPaint.setStrokeWidth(0);//设置不用画中间的线，如果为1的话，字体看起来会有点变粗。
        unitPaint.setStyle(Paint.Style.FILL);//必须设置项，用于设置字体。
        unitPaint.setTextSize(dp(20));//设置字体大小为20
        unitPaint.setColor(grayColor);//设置字体颜色
        float unitTextWidth = unitPaint.measureText("分");//获取“分”字的宽度。
        // Together, the score and unit span textWidth + unitTextWidth. Starting the score at cx
        // minus half of that total, and the unit at cx + textWidth/2 - unitTextWidth/2, centers
        // the pair. Their baseline sits dp(30)/2 below the center.
        canvas.drawText(scoreText, cx - textWidth / 2f - unitTextWidth / 2f, cy + dp(30) / 2, paints[0]);//绘制分数
        canvas.drawText("分", cx + textWidth / 2f - unitTextWidth / 2f, cy + dp(30) / 2, unitPaint);//绘制分字

    }

    /**
     * Converts using the application context from AppContextHolder, not the view's own context.
     */
    private int dp(int dpValue) {
        return DensityUtil.dp2px(AppContextHolder.getInstance().getContext(), dpValue);
    }

    /**
     * Progress is a percentage. For example, 50 gives 360 * 50 / 100 = 180 degrees, which is half
     * the ring, and invalidate schedules a redraw.
     */
    public void setProgress(float progress) {
        sweepAngle = 360 * progress / 100;
        invalidate();
    }
}
