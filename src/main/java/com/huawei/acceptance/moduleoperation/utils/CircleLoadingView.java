/*
 * Draws a ring-shaped progress indicator: a full base ring in one colour with an arc in a second
 * colour on top, whose angle comes from timed Handler ticks or from setProgress. startAnimation
 * resets the angle and posts the first tick. Each tick adds 360/period degrees per millisecond of
 * interval, reports the percent to the listener, and posts the next tick until the angle passes
 * 360. A finish message then hides the arc and can restart the cycle. The constructor reads
 * colours, width, radius, direction, period, frame rate and looping from XML attributes, and
 * onMeasure computes the arc bounds once.
 */
package com.huawei.acceptance.moduleoperation.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.huawei.acceptance.moduleoperation.R;

/**
 * 圆形进度加载的view
 */
public class CircleLoadingView extends View {

    /**
     * 进度回调
     */
    public interface ProgressListener {
        /**
         * 开始
         */
        void onStart();

        /**
         * 进度
         *
         * @param totalProgress 总进度
         * @param pressent      当前进度百分比
         */
        void onProgress(int totalProgress, float pressent);

        /**
         * 结束
         */
        void onFinish();
    }

    /* 每次进度变化的间隔时间，实际操作中，可能会有所误差 */
    private static final long PAINT_SPEED = 33;

    /**
     * Zero means that onMeasure uses half of the shorter view side instead.
     */
    private int radius;

    /* 基本进度圆弧画笔颜色  */
    private int baseColor = Color.parseColor("#e8e6e6");

    /* 当前进度画笔颜色 */
    private int progressColor = Color.parseColor("#1E90FF");

    /* 基本进度圆弧画笔 */
    private Paint basePaint;

    /* 当前进度画笔 */
    private Paint progressPaint;

    /* 画笔线宽 */
    private int strokeWidth = dpToPx(5);

    /**
     * True while ticks are running or after setProgress. onDraw draws the progress arc only then,
     * so after the finish message only the base ring remains.
     */
    private boolean animating = false;

    /**
     * Last measured size; half of it is the centre used for the rotation in onDraw.
     */
    private int viewWidth;

    private int viewHeight;

    /* 基本进度圆弧的范围，当前进度圆弧也按这个 */
    private RectF arcRect;

    /* 当前进度圆弧走过的度数，（0-360） */
    private float progressAngle = 0f;

    /* 圆弧的度数 */
    private float sweepAngle = 360;

    /* 是否顺时针绘制进度 */
    private boolean clockwise = true;

    /* 每次repaint所需要时间 */
    private long frameInterval = PAINT_SPEED;

    /* 每秒绘制的帧数，frameInterval = 1000 / frameRate */
    private int frameRate = 30;

    /* 走完一个进度所需要的时间 */
    private long period = 3000;

    /**
     * When true, the finish branch of the handler calls startAnimation again, so the ring cycles
     * without end.
     */
    private boolean loopProgress = false;

    @SuppressLint("NewApi")
    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message message) {
            // 1111 is the tick message. With period 3000 and interval 33, each tick adds 0.12 × 33
            // = 3.96 degrees, so after about 91 ticks, roughly 3 seconds, the angle passes 360.
            if (message.what == 1111) {

                if (clockwise) {
                    progressAngle += (360f / period) * frameInterval;
                } else {
                    progressAngle -= (360f / period) * frameInterval;
                }
                if (listener != null) {
                    // The percent is the angle divided by 3.6: 180 degrees gives 50. The int
                    // argument is the same value truncated.
                    listener.onProgress((int) Math.abs(progressAngle / 3.6f),
                            Math.abs(progressAngle / 3.6f));
                }

                // The strict comparison means 360 itself still draws one more full arc before
                // finishing.
                if (Math.abs(progressAngle) > 360) {
                    animating = false;
                    handler.sendEmptyMessage(1000);
                } else {
                    animating = true;
                    invalidate();

                    /* 每frameInterval毫秒发送一次通知改变进行条*/
                    handler.sendEmptyMessageDelayed(1111, frameInterval);
                }

            } else {
                // Any other message, here the 1000 sent above, is the finish step. animating is
                // already false, so this invalidate draws only the base ring.
                if (listener != null) {
                    listener.onFinish();
                }
                invalidate();

                if (loopProgress) {
                    startAnimation();
                }
            }
            return false;
        }
    });

    private ProgressListener listener;

    public CircleLoadingView(Context context) {
        this(context, null);

    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Only the attributes present in XML override the field defaults above.
        TypedArray a = context.getTheme()
                .obtainStyledAttributes(attrs, R.styleable.CircleLoadingView, defStyleAttr, 0);
        for (int index = 0; index < a.getIndexCount(); index++) {
            int attr = a.getIndex(index);
            if (attr == R.styleable.CircleLoadingView_base_progress_light_color) {
                baseColor = a.getColor(attr, -1);
            } else if (attr == R.styleable.CircleLoadingView_progress_light_color) {
                progressColor = a.getColor(attr, -1);
            } else if (attr == R.styleable.CircleLoadingView_progress_width) {
                strokeWidth = a.getDimensionPixelSize(
                        attr,
                        (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, dpToPx(7), getResources().getDisplayMetrics()));
            } else if (attr == R.styleable.CircleLoadingView_progress_radius) {
                radius = a.getDimensionPixelSize(
                        attr, (int) TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP, 0, getResources()
                                        .getDisplayMetrics()));
            } else if (attr == R.styleable.CircleLoadingView_progress_clockwise) {
                clockwise = a.getBoolean(attr, true);
            } else if (attr == R.styleable.CircleLoadingView_progress_period) {
                period = a.getInteger(attr, 3000);
            } else if (attr == R.styleable.CircleLoadingView_progress_frame) {
                frameRate = a.getInteger(attr, 30);
                // Integer division: 30 gives 33 ms and 60 gives 16 ms. Without this attribute,
                // frameInterval keeps PAINT_SPEED.
                frameInterval = 1000 / frameRate;
            } else if (attr == R.styleable.CircleLoadingView_progress_recycler) {
                loopProgress = a.getBoolean(attr, false);
            }
        }
        // The TypedArray must be recycled once all attributes are read.
        a.recycle();
        // The paints are created after the attribute loop so they take the colours and width from
        // XML.
        progressPaint = createPaint(true);
        basePaint = createPaint(false);
    }

    private Paint createPaint(boolean process) {
        Paint paint = new Paint();
        if (process) {
            paint.setColor(progressColor);
        } else {
            paint.setColor(baseColor);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.BUTT);
        paint.setAntiAlias(true);
        return paint;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removes pending ticks so a detached view does not keep invalidating and calling the
        // listener.
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The bounds are computed only on the first measure, and later measures reuse them.
        if (arcRect == null) {
            if (radius == 0) {
                radius = (viewWidth > viewHeight ? viewHeight : viewWidth) / 2;
            }
            // The stroke is centred on the path, so the rectangle is inset by half the width to
            // keep the ring within the radius. For example, 200×100 with radius 0 and stroke 10
            // gives radius 50 and the rectangle (55, 5, 145, 95).
            arcRect = new RectF(viewWidth / 2 - radius + strokeWidth / 2,
                    viewHeight / 2 - radius + strokeWidth / 2,
                    viewWidth / 2 + radius - strokeWidth / 2,
                    viewHeight / 2 + radius - strokeWidth / 2);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        /* 旋转270,让进度从0点钟方向开始 */
        canvas.rotate(270, viewWidth / 2, viewHeight / 2);

        if (animating) {
            canvas.drawArc(arcRect, 0, sweepAngle, false, basePaint);
            // A negative angle, used for counter-clockwise progress, makes drawArc sweep the other
            // way from the same start.
            canvas.drawArc(arcRect, 0, progressAngle, false, progressPaint);
        } else {
            canvas.drawArc(arcRect, 0, sweepAngle, false, basePaint);
        }
    }

    public void setOnProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    /**
     * 直接设置进度
     *
     * @param progress 进度（0-100），超过100整数取余
     */
    public void setProgress(float progress) {
        // Java's % keeps the sign: 250 becomes 50 (180 degrees), -150 becomes -50, and exactly 100
        // stays 100 (360 degrees).
        if (Math.abs(progress) > 100) {
            progress %= 100;
        }
        if (clockwise) {
            progressAngle = progress * 3.6f;
        } else {
            progressAngle = -progress * 3.6f;
        }
        // Setting animating makes onDraw show the arc even though no tick is running.
        animating = true;
        invalidate();
    }

    /**
     * 开始动画
     */
    public void startAnimation() {
        if (listener != null) {
            listener.onStart();
        }
        progressAngle = 0;
        // Removing a pending tick first keeps two tick chains from running at once. A finish
        // message already queued is not removed.
        handler.removeMessages(1111);
        handler.sendEmptyMessageDelayed(1111, frameInterval);
    }

    /**
     * 结束动画
     */
    public void stopAnimation() {
        // Cancels both the ticks and a queued finish message, so onFinish and a loop restart do
        // not follow.
        handler.removeMessages(1111);
        handler.removeMessages(1000);
    }

    /**
     * 设置进度是否循环显示
     *
     * @param loopProgress loopProgress
     */
    public void setProgressRecycler(boolean loopProgress) {
        this.loopProgress = loopProgress;
    }

    /**
     * 设置半径大小
     * @param radius 半径
     */
    public void setRadius(int radius) {
        // Takes effect on the arc bounds only before the first measure, because onMeasure builds
        // arcRect once.
        this.radius = radius;
        invalidate();
    }

    /**
     * 设置画笔宽度
     * @param width 画笔宽度
     */
    public void setStrokeWidth(int width) {
        this.strokeWidth = width;
        this.basePaint.setStrokeWidth(width);
        this.progressPaint.setStrokeWidth(width);
        invalidate();
    }

    /**
     * Adds 0.5 before truncating to round: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25, so 14
     * px.
     */
    private int dpToPx(float dpValue) {
        final float scale = getContext().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
