/*
 * Draws a circular progress ring and updates it through setProgress and setType. A gray
 * full-circle track sits under a coloured arc that starts at the top. The centre shows either
 * score text or, once finished, a bitmap icon, with a status line below it. setProgress turns a
 * percent into the arc's sweep and asks for a redraw. setType switches between in-progress (0) and
 * finished (1), which changes the arc colour and what onDraw puts in the centre. onDraw reuses
 * paints[0] for every shape and text, resetting stroke, style and colour between steps, and takes
 * both centre coordinates from the view's width alone.
 */
package com.huawei.acceptance.module.highspeed.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.huawei.acceptance.R;
import unnamed.AppContextHolder;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.DensityUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;

/**
 * 高速测试进度条(弧形进度条)
 */
public class HightSpeedTestProgressBar extends View {
    private Paint[] paints;

    private RectF arcRect;

    private Context context;

    private float sweepAngle = 360F;

    private String scoreText = "100";

    private String statusText = "";

    private int grayColor;

    private int arcColor;

    // 0: 测试中，1: 测试完成
    private int type;

    private Bitmap monitorIcon;

    /**
     *
     * 检测进度条
     *
     * @param context 上下文
     * @param attrs 属性
     * @param defStyleAttrs 默认属性
     */
    public HightSpeedTestProgressBar(Context context, AttributeSet attrs, int defStyleAttrs) {
        // defStyleAttrs is not passed on to View; it is only written to the log below.
        super(context, attrs);
        type = 0;
        this.context = context;
        paints = new Paint[4];
        for (int i = 0; i < paints.length; i++) {
            paints[i] = new Paint();
        }
        arcRect = new RectF();
        // Both colours are read once here; setType later replaces arcColor.
        grayColor = ResourceUtil.getColor(R.color.gray_progress);
        arcColor = ResourceUtil.getColor(R.color.check_fail_text_color);
        FileLogger.getInstance().log("debug", "defStyleAtttr" + defStyleAttrs);
    }

    /**
     *
     * 检测进度条
     *
     * @param context 上下文
     */
    public HightSpeedTestProgressBar(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so every
        // constructor ends up initialising the paints, rect and colours.
        this(context, null);
        this.context = context;
    }

    /**
     *
     * 检测进度条
     *
     * @param context 上下文
     * @param attrs 属性
     */
    public HightSpeedTestProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemViewDimen = 0F;
        // Integer division, so an odd width rounds down: width 301 gives a centre of 150.
        itemViewDimen = getWidth() / 2;
        itemViewDimen = MathUtils.intToFloat((int) (itemViewDimen));
        // Subtracting half the 8dp stroke keeps the stroke's outer edge inside the view. At
        // density 2 with width 300, the centre is 150, the stroke 16px and the radius 142, so the
        // outer edge lands exactly at 150.
        float ovalSize = itemViewDimen - (scaleSize(8) / 2);
        paints[0].setColor(grayColor);
        paints[0].setStyle(Paint.Style.STROKE);
        paints[0].setStrokeWidth(scaleSize(8));
        paints[0].setAntiAlias(true);
        paints[0].setStrokeCap(Paint.Cap.ROUND);
        canvas.drawCircle(itemViewDimen, itemViewDimen, ovalSize, paints[0]);
        paints[0].setColor(arcColor);
        arcRect.set(itemViewDimen - ovalSize, itemViewDimen - ovalSize, itemViewDimen + ovalSize,
            itemViewDimen + ovalSize);
        // While testing, the arc sweeps clockwise from 12 o'clock by sweepAngle. Once finished,
        // the full circle is drawn whatever the last progress was.
        if (type == 0) {
            canvas.drawArc(arcRect, -90F, sweepAngle, false, paints[0]);
        } else {
            canvas.drawArc(arcRect, -90F, 360F, false, paints[0]);
        }
        // The same paint is switched from stroke to fill so the text below renders as solid
        // glyphs.
        paints[0].setStrokeWidth(0F);
        paints[0].setStyle(Paint.Style.FILL);
        paints[0].setColor(ResourceUtil.getColor(R.color.white));
        paints[0].setTextSize(scaleSize(26));
        float behindLength = paints[0].measureText(scoreText);
        if (type == 1) {
            // The icon is decoded on every draw while type is 1. It is centred horizontally, with
            // its top edge one bitmap width above the centre.
            monitorIcon = BitmapFactory.decodeResource(getResources(),
                R.mipmap.wifi_monitor_excellent);
            int bitmapWidth = monitorIcon.getWidth();
            canvas.drawBitmap(monitorIcon, itemViewDimen - (bitmapWidth / 2),
                itemViewDimen - bitmapWidth, paints[0]);
        } else {
            // The score is centred horizontally from its measured width, and its baseline sits 8dp
            // above the centre.
            canvas.drawText(scoreText, itemViewDimen - behindLength / 2, itemViewDimen - scaleSize(8),
                paints[0]);
        }
        paints[0].setColor(ResourceUtil.getColor(R.color.white));
        paints[0].setTextSize(scaleSize(12));
        // The horizontal offset for the status line comes from the width of the acceptance_score
        // string, not from statusText.
        float itemLengh = paints[0].measureText(ResourceUtil.getString(R.string.acceptance_score, context));
        // Any type other than 0 or 1 leaves statusText at its previous value, which is initially
        // empty.
        if (type == 1) {
            statusText = ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_end,context);
        } else if (type == 0) {
            statusText = ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_start,context);
        }

        // Baseline is 22dp below the centre, under the score or icon.
        canvas.drawText(statusText, itemViewDimen - itemLengh / 2, scaleSize(22) + itemViewDimen,
            paints[0]);
    }

    private int scaleSize(int size) {
        // Converts using the application context from AppContextHolder, not this view's context.
        return DensityUtil.dpToPx(AppContextHolder.getInstance().getContext(),size);
    }

    public void setProgress(float percent) {
        // Maps 0–100 percent to 0–360 degrees, e.g. 50 gives 180. Values are not clamped.
        sweepAngle = percent * 360 / 100;
        invalidate();
    }

    public void setType(int type) {
        // No invalidate here, so the new colour and content appear on the next redraw, for example
        // the next setProgress call.
        this.type = type;
        if (type == 0) {
            arcColor = ResourceUtil.getColor(R.color.check_fail_text_start);
        } else if (type == 1) {
            arcColor = ResourceUtil.getColor(R.color.green_accept);
        }
    }
}
