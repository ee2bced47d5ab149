/*
 * Draws a circular countdown control: a full background ring with a start or stop label, a
 * progress arc over it, and a centered mm:ss remaining time. Progress is held as a current count
 * and a maximum count. setMaxProgressCount should be called first, because setCurrentProgressCount
 * clamps to the maximum already set. setClickText switches between idle and testing, which changes
 * the ring color, the label, and whether the remaining time or "00:00" is shown.
 */
package com.huawei.acceptance.modulewifitool.module.gamespeed.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.modulewifitool.R;

import unnamed.MathUtils;

public class GameRoundProgressBar extends View {

    /**
     * Ring radius in pixels; onDraw can shrink it to half the view width.
     */
    private float m_radius;

    /**
     * Arc start in degrees, measured clockwise from 3 o'clock as in Canvas.drawArc; the default of
     * -90 starts the arc at the top.
     */
    private float m_startAngle;

    /**
     * Treated as seconds by formatTime; setCurrentProgressCount keeps the current count within 0
     * to this maximum.
     */
    private int m_maxProgressCount;

    private int m_currentProgressCount;

    /**
     * Both paints are recreated on every draw, and each is reused for its ring and then for text.
     */
    private Paint m_progressPaint;

    private Paint m_backgroundPaint;

    private int m_progressColor;

    private float m_barWidth;

    private float m_txSize;

    private int m_txColor;

    /**
     * True while a test runs; selects the ring color, the label text and the countdown display.
     */
    private boolean testing = false;

    public GameRoundProgressBar(Context context) {
        super(context);
    }

    public GameRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor reads the XML attributes; the other two leave radius, bar width,
        // text size and colors at zero.
        readAttributes(context, attrs);
    }

    public GameRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // x,y坐标对应的是圆心相应的位置
        int centerX = getWidth() / 2;
        int centerY = getHeight() / 2;
        // 当圆半径大于View半径的时候，防止圆出现在边缘。
        if (centerX < m_radius) {
            // The clamp overwrites m_radius, so the smaller radius stays for later draws even if
            // the view grows.
            m_radius = centerX;
        }

        drawBackgroundRing(canvas, centerX, centerY);

        m_progressPaint = new Paint();
        m_progressPaint.setStyle(Paint.Style.STROKE);
        m_progressPaint.setStrokeWidth(m_barWidth);
        m_progressPaint.setColor(m_progressColor);
        m_progressPaint.setAntiAlias(true); // 抗衡圆角处的微小锯齿
        RectF oval = new RectF();
        oval.left = centerX - m_radius; // 左边
        oval.right = centerX + m_radius; // 右边
        oval.top = centerY - m_radius; // 上边
        oval.bottom = centerY + m_radius; // 下边
        // Sweeps getProgress() degrees from m_startAngle without a center wedge, drawn over the
        // background ring.
        canvas.drawArc(oval, m_startAngle, getProgress(), false, m_progressPaint);

        // The same paint becomes a text paint at twice the label size, with its baseline half a
        // text size below the center.
        m_progressPaint.setStrokeWidth(0);
        m_progressPaint.setColor(m_txColor);
        m_progressPaint.setTextAlign(Paint.Align.CENTER);
        m_progressPaint.setTextSize(m_txSize * 2);
        m_progressPaint.setTypeface(Typeface.DEFAULT_BOLD);
        m_progressPaint.setAntiAlias(true);
        if (testing) {
            canvas.drawText(getRemainingTimeText(), centerX, centerY + m_txSize / 2, m_progressPaint);
        } else {
            // When idle the display is fixed at 00:00, whatever the counts are.
            canvas.drawText("00:00", centerX, centerY + m_txSize / 2, m_progressPaint);
        }
    }

    private void drawBackgroundRing(Canvas canvas, int x, int y) {
        m_backgroundPaint = new Paint();
        m_backgroundPaint.setStyle(Paint.Style.STROKE);
        m_backgroundPaint.setStrokeWidth(m_barWidth);
        if (testing) {
            m_backgroundPaint.setColor(getResources().getColor(R.color.bg_line_color));
        } else {
            m_backgroundPaint.setColor(getResources().getColor(R.color.LightSkyBlue));
        }
        m_backgroundPaint.setAntiAlias(true);
        RectF background = new RectF();
        background.left = x - m_radius;
        background.right = x + m_radius;
        background.top = y - m_radius;
        background.bottom = y + m_radius;
        // Full circle, in bg_line_color while testing and LightSkyBlue when idle.
        canvas.drawArc(background, 0, 360, false, m_backgroundPaint);

        m_backgroundPaint.setStrokeWidth(0);
        m_backgroundPaint.setColor(getResources().getColor(R.color.bg_line_color));
        m_backgroundPaint.setTextAlign(Paint.Align.CENTER);
        m_backgroundPaint.setTextSize(m_txSize);
        m_backgroundPaint.setTypeface(Typeface.DEFAULT);
        m_backgroundPaint.setAntiAlias(true);
        // The label's baseline sits halfway between the center and the ring's bottom edge, below
        // the time text.
        canvas.drawText(getText(), x, y + m_radius / 2, m_backgroundPaint);
    }

    /**
     * 读取属性
     *
     * @param context 应用上下文
     * @param attrs   属性集合
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        // Values are read with getFloat and used directly as pixels; the defaults come from
        // dpToPx.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameRoundProgressBar);

        m_progressColor = array.getColor(R.styleable.GameRoundProgressBar_progressColor,
                getResources().getColor(R.color.LightSkyBlue));
        m_txColor = array.getColor(R.styleable.GameRoundProgressBar_txColor,
                getResources().getColor(R.color.LightSkyBlue));
        m_barWidth = array.getFloat(R.styleable.GameRoundProgressBar_barWidth, dpToPx(context, 10));
        m_radius = array.getFloat(R.styleable.GameRoundProgressBar_radius, dpToPx(context, 60));
        m_startAngle = array.getFloat(R.styleable.GameRoundProgressBar_startAngle, -90);
        m_txSize = array.getFloat(R.styleable.GameRoundProgressBar_txSize, dpToPx(context, 15));
        // The TypedArray is recycled only after every read is done.
        array.recycle();
    }

    private String formatTwoDigits(int time) {

        // Pads single digits, so 5 becomes 05.
        if (time < 10) {
            return "0" + Integer.toString(time);
        } else {
            return "" + time;
        }
    }

    private String getRemainingTimeText() {
        return formatTime(m_maxProgressCount, m_currentProgressCount);
    }

    private String formatTime(int maxProgressCount, int currentProgressCount) {
        // For example, max 180 and current 55 leave 125 seconds: 2 minutes and 5 seconds, shown as
        // 02:05.
        int remainingTimeSeconds = maxProgressCount - currentProgressCount;
        int minute = remainingTimeSeconds / 60;
        int second = remainingTimeSeconds % 60;

        return formatTwoDigits(minute) + ":" + formatTwoDigits(second);
    }

    private int getProgress() {
        int progress = 360;
        // A zero maximum, or a current count above the maximum, draws the full 360; otherwise the
        // angle is integer degrees, so 30 of 120 gives 90.
        if (m_maxProgressCount != 0 && m_currentProgressCount <= m_maxProgressCount) {
            progress = (m_currentProgressCount * 360) / m_maxProgressCount;
        }

        return progress;
    }

    private String getText() {
        String text;
        if (testing) {
            text = getResources().getString(R.string.game_speed_button_test_stop);
        } else {
            text = getResources().getString(R.string.game_speed_button_test_start);
        }

        return text;
    }

    public float dpToPx(Context context, float dp) {
        // Scales dp by DisplayMetrics.density and adds 0.5 through MathUtils before converting to
        // float.
        return MathUtils.toFloat(MathUtils.add2(MathUtils.multiply2(dp,
                context.getResources().getDisplayMetrics().density), 0.5));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Takes the offered size whatever the measure mode, so wrap_content fills the space the
        // parent allows.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    public void setClickText(boolean isTest) {
        testing = isTest;
        // postInvalidate schedules a redraw and can be called off the UI thread.
        postInvalidate();
    }

    public void setCurrentProgressCount(int count) {
        // Clamps to 0 through m_maxProgressCount, so while the maximum is still 0 any count
        // becomes 0.
        if (count <= 0) {
            m_currentProgressCount = 0;
        } else if (count > m_maxProgressCount) {
            m_currentProgressCount = m_maxProgressCount;
        } else {
            m_currentProgressCount = count;
        }

        postInvalidate();
    }

    public void setMaxProgressCount(int count) {
        // No redraw is requested here; the new maximum appears on the next invalidate, for example
        // from setCurrentProgressCount.
        m_maxProgressCount = count;
    }
}
