/*
 * Draws the overlay that sits above the camera preview: a translucent mask around the framing
 * rectangle, corner brackets, an optional border, a dashed outline, an animated scan line and a
 * tip image below the frame. setZxingConfig resolves the configured colours and builds every
 * Paint. setCameraManager supplies the rectangles, and onDraw reads them on every frame. onDraw
 * draws nothing until the camera manager and all four of its rectangles are available. After that
 * it starts a repeating animator once, and each animator update stores a new line position and
 * invalidates the view. stopAnimation discards the animator so that the next draw creates a new
 * one.
 */
package com.huawei.modulezxing.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.huawei.acceptance.libscan.R$color;
import com.huawei.acceptance.libscan.R$mipmap;
import com.huawei.modulezxing.bean.ZxingConfig;

import java.util.ArrayList;
import java.util.List;

import unnamed.CameraManager;
import unnamed.DensityUtil;
import unnamed.Point2;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation.
 */
public final class ViewfinderView extends View {
    private Bitmap legendBitmap;

    private Bitmap macTipBitmap;

    /**
     * 提示图片绘制的区域
     */
    private Rect bitmapRect;

    private Paint bitmapPaint;
    /**
     * paint to draw the 4 corners
     */
    private Paint cornerPaint;

    /**
     * paint to draw the frame border
     */
    private Paint framePaint;

    private TextPaint textPaint;

    /**
     * paint to draw mask
     */
    private Paint maskPaint;

    /**
     * paint laser line
     */
    private Paint linePaint;

    private Paint dashedPaint;
    /**
     * 相机管理器
     */
    private CameraManager cameraManager;

    private int maskColor;
    private int resultColor;

    private int reactColor;
    private int frameLineColor = -1;

    private int scanLineColor;


    private int linePosition;

    private List<Point2> resultPoints;

    private ValueAnimator scanAnimator;


    /**
     * 二维码识别页面的配置类
     */
    private ZxingConfig zxingConfig;

    public ViewfinderView(Context context) {
        this(context, null);
    }

    public ViewfinderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewfinderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Both tip images are decoded at construction. onDraw draws only one of them, chosen by
        // the Mac tip mode of the config.
        legendBitmap = BitmapFactory.decodeResource(context.getResources(), R$mipmap.scan_legend);
        macTipBitmap = BitmapFactory.decodeResource(context.getResources(), R$mipmap.scan_mac_tip);

        // Initialize these once for performance rather than calling them every time in onDraw().
        maskColor = ContextCompat.getColor(getContext(), R$color.viewfinder_mask);
        resultColor = ContextCompat.getColor(getContext(), R$color.result_view);
        resultPoints = new ArrayList<>(10);
    }

    /**
     * Converts dp to pixels and truncates the result. For example, 2 dp at density 3.0 gives 6 px.
     */
    private int dipToPx(int dipValue) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dipValue, getResources().getDisplayMetrics());
    }

    /**
     * set the config
     *
     * @param zxingConfig
     */
    public void setZxingConfig(ZxingConfig zxingConfig) {
        this.zxingConfig = zxingConfig;

        int[] location = new int[2];
        // Reads the view's position in its window, where location[1] is the y coordinate.
        getLocationInWindow(location);

        // A y of 0 is stored as null, not 0, so the config reads as "no offset" when the view sits
        // at the top of the window.
        Integer offset = location[1] == 0 ? null : location[1];
        zxingConfig.setOffsetY(offset);

        // The config holds resource ids, so each one is resolved here to an ARGB colour int before
        // any Paint uses it.
        reactColor = ContextCompat.getColor(getContext(), zxingConfig.getReactColor());

        // -1 is kept as "no frame border". Any other value is resolved from its resource id.
        frameLineColor = zxingConfig.getFrameLineColor() != -1
                ? ContextCompat.getColor(getContext(), zxingConfig.getFrameLineColor()) : -1;

        scanLineColor = ContextCompat.getColor(getContext(), zxingConfig.getScanLineColor());

        // The Paints are created only here, so this must run before onDraw reaches its drawing
        // calls. Calling it again replaces every Paint.
        initPaints();
    }

    /**
     * 收集绘图要使用的对象
     */
    private void initPaints() {
        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(DensityUtil.toPx(16.0F));

        cornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cornerPaint.setColor(reactColor);
        cornerPaint.setStyle(Paint.Style.FILL);
        cornerPaint.setStrokeWidth(dipToPx(1));

        // framePaint is created only when a border colour is set. drawCorners checks the same -1
        // condition before it uses framePaint.
        if (frameLineColor != -1) {
            framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            framePaint.setColor(ContextCompat.getColor(getContext(), zxingConfig.getFrameLineColor()));
            framePaint.setStrokeWidth(dipToPx(1));
            framePaint.setStyle(Paint.Style.STROKE);
        }

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(dipToPx(2));
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setDither(true);
        linePaint.setColor(scanLineColor);

        dashedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        dashedPaint.setStrokeWidth(dipToPx(1));
        dashedPaint.setStyle(Paint.Style.STROKE);
        // The dash pattern is 4 px drawn, then 4 px skipped, starting at phase 0.
        dashedPaint.setPathEffect(new DashPathEffect(new float[]{4, 4}, 0));
        dashedPaint.setColor(scanLineColor);
    }

    /**
     * Shared with startAnimation, which reads top and bottom from this field for the scan line's
     * range.
     */
    private Rect framingRect = new Rect();

    @Override
    public void onDraw(Canvas canvas) {
        if (cameraManager == null) {
            return; // not ready yet, early draw before done configuring
        }

        // framingRect bounds the mask, corners and scan line, blackRect gets the dashed outline,
        // and the two preview rectangles are only checked for null.
        framingRect = cameraManager.getFramingRect();
        Rect previewFramingRect = cameraManager.getPreviewFramingRect();
        Rect blackRect = cameraManager.getBlackRect();
        Rect previewRect = cameraManager.getPreviewRect();

        // If any rectangle is still unavailable, the frame is left blank.
        if (framingRect == null || previewFramingRect == null || blackRect == null || previewRect == null) {
            return;
        }

        // 这里开始绘制了
        startAnimation();

        // The mask covers the whole canvas, so it is sized from the canvas, not from the framing
        // rectangle.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // draw the mask
        drawMask(canvas, framingRect, width, height);

        // draw the frame and 4 corners
        drawCorners(canvas, framingRect);

        // draw the dashed rect
        drawDashedRect(canvas, blackRect);

        // draw the scan line
        drawScanLine(canvas, framingRect);

        // 绘制图片提示
        if (bitmapRect == null) {
            // bitmapRect is computed only once. Later changes to the framing rectangle or the tip
            // mode do not resize it.
            bitmapRect = new Rect();
            bitmapRect.left = framingRect.left;
            bitmapRect.right = framingRect.right;
            // The tip image starts 60 px below the frame and spans the frame's full width.
            bitmapRect.top = framingRect.bottom + 60;
            if (null != zxingConfig && zxingConfig.isMacTipMode()) {
                // The height is scaled to keep the bitmap's aspect ratio. For example, a 600 px
                // wide frame and a 300×100 bitmap give 100*600/300 = 200 px. A bitmap of zero
                // width gives a rectangle of zero height instead of dividing by zero.
                bitmapRect.bottom = macTipBitmap.getWidth() == 0 ? bitmapRect.top :
                        bitmapRect.top + macTipBitmap.getHeight() * bitmapRect.width() / macTipBitmap.getWidth();
            } else {
                bitmapRect.bottom = legendBitmap.getWidth() == 0 ? bitmapRect.top :
                        bitmapRect.top + legendBitmap.getHeight() * bitmapRect.width() / legendBitmap.getWidth();
            }
        }
        if (null != zxingConfig && zxingConfig.isMacTipMode()) {
            // A null source rectangle draws the whole bitmap, scaled into bitmapRect.
            canvas.drawBitmap(macTipBitmap, null, bitmapRect, bitmapPaint);
        } else {
            canvas.drawBitmap(legendBitmap, null, bitmapRect, bitmapPaint);
        }
    }

    /**
     * 绘制黑色半透明部分
     *
     * @param canvas
     * @param rect
     * @param width
     * @param height
     */
    private void drawMask(Canvas canvas, Rect rect, int width, int height) {
        maskPaint.setColor(maskColor);
        // Draws four bands: above, left, right and below. The +1 on the right and bottom bands
        // keeps the framing rectangle's last row and column unmasked.
        canvas.drawRect(0, 0, width, rect.top, maskPaint);
        canvas.drawRect(0, rect.top, rect.left, rect.bottom + 1, maskPaint);
        canvas.drawRect(rect.right + 1, rect.top, width, rect.bottom + 1, maskPaint);
        canvas.drawRect(0, rect.bottom + 1, width, height, maskPaint);
    }

    /**
     * 绘制扫描框的边框
     *
     * @param canvas
     * @param rect
     */
    private void drawCorners(Canvas canvas, Rect rect) {
        if (frameLineColor != -1)
            canvas.drawRect(rect, framePaint);
        // The corner length is 7% of the frame width, and the bar thickness is 20% of that length,
        // capped at 15 px. For example, a width of 500 gives a length of 35 and a thickness of 7.
        // A width of 1500 gives a length of 105, and its thickness of 21 is capped to 15.
        float cornerLength = rect.width() * 0.07f;
        float cornerWidth = Math.min(cornerLength * 0.2f, 15f);
        // Each corner is two bars drawn just outside the frame. The horizontal bar reaches
        // cornerWidth past the vertical one, which fills the outer corner square.
        canvas.drawRect(rect.left - cornerWidth, rect.top, rect.left, rect.top + cornerLength, cornerPaint);
        canvas.drawRect(rect.left - cornerWidth, rect.top - cornerWidth, rect.left + cornerLength,
                rect.top, cornerPaint);
        canvas.drawRect(rect.right, rect.top, rect.right + cornerWidth,
                rect.top + cornerLength, cornerPaint);
        canvas.drawRect(rect.right - cornerLength, rect.top - cornerWidth, rect.right + cornerWidth,
                rect.top, cornerPaint);
        canvas.drawRect(rect.left - cornerWidth, rect.bottom - cornerLength, rect.left, rect.bottom,
                cornerPaint);
        canvas.drawRect(rect.left - cornerWidth, rect.bottom, rect.left + cornerLength,
                rect.bottom + cornerWidth, cornerPaint);
        canvas.drawRect(rect.right, rect.bottom - cornerLength, rect.right + cornerWidth,
                rect.bottom, cornerPaint);
        canvas.drawRect(rect.right - cornerLength, rect.bottom, rect.right + cornerWidth,
                rect.bottom + cornerWidth, cornerPaint);
    }

    /**
     * 绘制黑色扫描框的周边虚线
     *
     * @param canvas
     * @param rect
     */
    private void drawDashedRect(Canvas canvas, Rect rect) {
        // Outlines the rectangle from getBlackRect with the dashed scan-line paint.
        canvas.drawRect(rect, dashedPaint);
    }

    /**
     * 绘制移动扫描线
     *
     * @param canvas
     * @param rect
     */
    private void drawScanLine(Canvas canvas, Rect rect) {
        // linePosition is an absolute canvas y coordinate set by the animator. It is 0 until the
        // first update.
        canvas.drawLine(rect.left, linePosition, rect.right, linePosition, linePaint);
    }

    /**
     * start the animation
     */
    private void startAnimation() {
        // The null check means that repeated onDraw calls, including those caused by the
        // animator's own invalidate, never start a second animator.
        if (scanAnimator == null) {
            // The animator runs from framingRect.top to framingRect.bottom over 3 seconds, slowing
            // near the bottom. It jumps back to the top and repeats without end. The range is
            // fixed when the animator is created.
            scanAnimator = ValueAnimator.ofInt(framingRect.top, framingRect.bottom);
            scanAnimator.setDuration(3000L);
            scanAnimator.setInterpolator(new DecelerateInterpolator());
            scanAnimator.setRepeatMode(ValueAnimator.RESTART);
            scanAnimator.setRepeatCount(ValueAnimator.INFINITE);
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    linePosition = (int) animation.getAnimatedValue();
                    // Each update redraws the whole overlay so that the line moves.
                    invalidate();
                }
            });
            scanAnimator.start();
        }
    }

    /**
     * Invalidate the entire view.
     */
    public void refresh() {
        invalidate();
    }

    public void stopAnimation() {
        if (scanAnimator != null) {
            // end() jumps to the final value and fires one last update. Setting the field to null
            // lets the next onDraw build a new animator with the current framing rectangle.
            scanAnimator.end();
            scanAnimator.cancel();
            scanAnimator = null;
        }
    }

    /**
     * 设置相机管理器
     *
     * @param cameraManager
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    /**
     * Appends under a lock on the list. Once the list holds more than 20 points, the oldest are
     * cleared until 10 remain. For example, 21 points lose the first 11.
     */
    public void addResultPoint(Point2 point) {
        List<Point2> points = resultPoints;
        synchronized (points) {
            points.add(point);
            int size = points.size();
            if (size > 20) {
                // trim it
                points.subList(0, size - 10).clear();
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zxingConfig != null) {
            int[] location = new int[2];
            getLocationInWindow(location);
            // Unlike setZxingConfig, this stores the raw window y even when it is 0, so the offset
            // becomes 0, not null.
            zxingConfig.setOffsetY(location[1]);
        }
    }
}
