/*
 * Draws a guide overlay made of three parts: a gray filled band below the highlighted area, a gray
 * offscreen bitmap with transparent holes cut where each HoleBean rectangle lies, and a stroked
 * frame around the holes' combined bounds. The bitmap is drawn at those bounds. setDate must run
 * before a draw with holes, since it computes the bounds, margin, bitmap and bitmap canvas that
 * onDraw uses; releaseBitmap frees the bitmap. The view is clickable, so it takes touches over the
 * area it covers.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.huawei.acceptance.libcommon.controllerbean.device.HoleBean;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ScreenUtils;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

/**
 * 引导图
 */

public class GuideView extends RelativeLayout {
    private List<HoleBean> holes;

    /**
     * Union of all hole rectangles. setDate resets it before taking the union, so earlier bounds
     * are dropped.
     */
    private RectF holeBounds;

    private Paint paint;

    /**
     * Canvas over the offscreen bitmap, distinct from the canvas passed to onDraw.
     */
    private Canvas canvas;

    private Bitmap bitmap;

    private PorterDuffXfermode clearMode;

    private RectF bottomRect;

    // 边距
    private float margin;

    public GuideView(Context context) {
        super(context);
        initPaint();
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public GuideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    /**
     * 计算亮区扩大后的坐标
     */
    private RectF expand(RectF rect) {
        // Grows the rectangle by half the margin on every side; with a margin of 100,
        // (10,20,50,60) becomes (-40,-30,100,110).
        RectF rect1 = new RectF();
        rect1.left = rect.left - margin / 2;
        rect1.top = rect.top - margin / 2;
        rect1.right = rect.right + margin / 2;
        rect1.bottom = rect.bottom + margin / 2;
        return rect1;
    }

    /**
     * 初始化画笔
     */

    private void initPaint() {
        // 去除亮区的画笔
        clearMode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        // 高亮框的画笔
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(ResourceUtil.getColor(R.color.gray_guide));
        holeBounds = new RectF();

        // setWillNotDraw(false) is needed because a layout skips onDraw by default.
        setClickable(true);
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (holes != null && !holes.isEmpty()) {
            paint.setStyle(Paint.Style.FILL);
            if (bottomRect != null) {
                canvas.drawRect(bottomRect, paint);
            }
            // CLEAR mode makes each hole rectangle transparent in the gray bitmap rather than
            // painting over it.
            paint.setXfermode(clearMode);
            int size = holes.size();
            for (int i = 0; i < size; i++) {
                RectF rectF = holes.get(i).getRectF();
                // Shifts the hole from screen coordinates into the bitmap's, whose origin sits at
                // the bounds' top-left corner.
                rectF.offset(-holeBounds.left, -holeBounds.top);
                // Drawn on the bitmap's canvas, not the view's, so only the bitmap loses pixels.
                this.canvas.drawRect(rectF, paint);
            }
            canvas.drawBitmap(bitmap, holeBounds.left, holeBounds.top, null);
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            // The frame's stroke width is a tenth of the margin.
            paint.setStrokeWidth(DensityUtils.toFloat(DensityUtils.multiply(margin, 0.10000000149011612)));
            canvas.drawRect(expand(holeBounds), paint);
        }
    }

    public void setDate(List<HoleBean> holeBeans) {
        holes = holeBeans;
        holeBounds.setEmpty();

        if (holes != null && !holes.isEmpty()) {
            int size = holes.size();
            for (int m = 0; m < size; m++) {
                HoleBean item = holes.get(m);
                holeBounds.union(item.getRectF());
            }
        }

        // Margin is the largest gap from the bounds to a screen edge; on a 1080 by 1920 screen
        // with bounds (100,200,500,600) the gaps are 100, 200, 580 and 1320, so the margin is
        // 1320.
        margin = Math.max(Math.max(holeBounds.left, holeBounds.top),
            Math.max(ScreenUtils.getScreenWidth(getContext()) - holeBounds.right,
                ScreenUtils.getScreenHeight(getContext()) - holeBounds.bottom));
        // A null or empty list, or holes whose union has no positive width and height, ends in
        // UnsupportedOperationException, so callers need at least one hole with real area.
        if (!(holeBounds.width() > 0 && holeBounds.height() > 0)) {
            bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
            throw new UnsupportedOperationException(
                ResourceUtil.getString(R.string.wlan_exception_guideview, getContext()));
        }

        bitmap = Bitmap.createBitmap(DensityUtils.toInt(holeBounds.width()),
            DensityUtils.toInt(holeBounds.height()), Bitmap.Config.ARGB_8888);

        // Band from just below the holes to the bottom of the screen, both edges shifted down by
        // the status bar height.
        bottomRect = new RectF(0, holeBounds.bottom + ScreenUtils.getStatusBarHeight(getContext()),
            ScreenUtils.getScreenWidth(getContext()),
            ScreenUtils.getScreenHeight(getContext()) + ScreenUtils.getStatusBarHeight(getContext()));
        canvas = new Canvas(bitmap);
        canvas.drawColor(ResourceUtil.getColor(R.color.gray));
    }

    /**
     * Do not use bitmap after call this method
     */
    public void releaseBitmap() {
        if (bitmap != null) {

            bitmap.recycle();
            bitmap = null;
        }
    }
}
