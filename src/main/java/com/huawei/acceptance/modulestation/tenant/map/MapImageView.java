/*
 * Shows a map image that can be pinched to zoom and dragged with one or more fingers, keeping
 * marker views and an optional pop-up view aligned with points on the image. A single Matrix holds
 * the image transform: onGlobalLayout fits the image once, then onScale and clampTranslation
 * change it. Every change and every onDraw call updateMarkerPositions, which maps each marker's
 * image point through that matrix into view translations. The marker and pop-up views are added
 * and laid out by the caller; this view only moves and scales them.
 */
package com.huawei.acceptance.modulestation.tenant.map;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.huawei.acceptance.libcommon.tools.number.DensityUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ClickableViewAccessibility")
public class MapImageView extends ImageView
        implements  ScaleGestureDetector.OnScaleGestureListener, View.OnTouchListener,
        ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Markers in insertion order; each supplies an image position, an id compared in
     * highlightMarker, and the view that gets translated.
     */
    private final List<MapMarker> markers = new ArrayList<>();
    private View popView;
    /**
     * While true, each global layout pass tries to refit the image; it is cleared after one fit
     * and re-armed by setOnce.
     */
    private boolean fitPending = true;
    private final float[] matrixValues = new float[9];

    // 缩放手势帮助类
    private ScaleGestureDetector scaleDetector = null;
    // 缩放矩阵
    private final Matrix matrix = new Matrix();
    // 上次多指中心点坐标
    private float lastTouchX;
    private float lastTouchY;
    /**
     * Finger count of the previous touch event, used to reseed the gesture center when fingers are
     * added or lifted.
     */
    private int lastPointerCount;
    private MapMarker selectedMarker;

    public MapImageView(Context context) {
        this(context, null);
    }

    public MapImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type makes the image draw with the matrix set here rather than one the
        // ImageView computes.
        super.setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, this);
        setOnTouchListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so a detached view receives no layout
        // callbacks.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * Fits the whole image by the smaller of the width and height ratios, pinned left and centered
     * vertically. For a 1080x1920 view and a 2160x1000 image the ratios are 0.5 and 1.92, so scale
     * is 0.5 and dy is (1920 - 500) / 2 = 710. With no drawable it returns early and keeps
     * fitPending set, so a later layout pass retries.
     */
    @Override
    public void onGlobalLayout() {
        if (!fitPending) return;

        Drawable d = getDrawable();
        if (d == null) return;

        float viewWidth = getWidth();
        float viewHeight = getHeight();

        float dWidth = d.getIntrinsicWidth();
        float dHeight = d.getIntrinsicHeight();

        // 取较小的缩放比例
        float scale = viewWidth;
        // A zero intrinsic size leaves the view size itself as the ratio instead of dividing by
        // zero.
        if (DensityUtils.compare(dWidth, 0) != 0) {
            scale /= dWidth;
        }
        float scaleY = DensityUtils.compare(dHeight, 0) == 0 ? viewHeight : viewHeight / dHeight;
        if (!(scale < scaleY)) {
            scale = scaleY;
        }

        // 重置 matrix，再缩放
        matrix.setTranslate(0, 0);
        matrix.postScale(scale, scale);

        // 平移图片，使其垂直居中
        float dy = (viewHeight - dHeight * scale) / 2f;
        matrix.postTranslate(0, dy);

        setImageMatrix(matrix);
        updateMarkerPositions();
        fitPending = false;  // 标记首次适应只执行一次
    }

    /**
     * Puts each marker's bottom center on its image point, which is multiplied by twice the
     * current scale and offset by the transformed image's top-left corner. With left 10, top 20,
     * scale 0.5, point (100, 40) and a 30x40 marker, the translation is (95, 20). Measured sizes
     * are used, so an unmeasured marker gets no centering offset.
     */
    @SuppressLint("NewApi")
    private void updateMarkerPositions() {
        RectF matrixRectF = getMatrixRectF();
        for (MapMarker marker : markers) {
            float sx = marker.getPositionX();
            float sy = marker.getPositionY();

            float screenX = matrixRectF.left + sx * getScale() * 2 - marker.getMarkerView().getMeasuredWidth() / 2f;
            float screenY = matrixRectF.top + sy * getScale() * 2 - marker.getMarkerView().getMeasuredHeight();

            marker.getMarkerView().setTranslationX(screenX);
            marker.getMarkerView().setTranslationY(screenY);

            // 弹窗处理
            if (selectedMarker == marker && popView != null) {
                popView.setTranslationX(screenX - popView.getWidth() / 2f + marker.getMarkerView().getMeasuredWidth() / 2f);
                popView.setTranslationY(screenY - popView.getHeight() / 2f - dpToPx(getContext(), 75f));
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        updateMarkerPositions();
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        return true;
    }

    /**
     * Keeps the scale between 1 and 5: zooming in is allowed below 5 and zooming out above 1, and
     * a factor that would cross a bound is cut so the scale lands on it. Scale 4 with factor 1.5
     * becomes factor 1.25. From a fitted scale of 0.5, zooming out does nothing, and a factor of
     * 1.2 would give 0.6, so it becomes 2 and the scale jumps to 1.
     */
    @SuppressLint("NewApi")
    @Override public boolean onScale(ScaleGestureDetector detector) {
        float scale = getScale();
        float scaleFactor = detector.getScaleFactor();

        if (getDrawable() == null) return true;

        if ((scale < 5 && scaleFactor > 1.0f) || (scale > 1.0f && scaleFactor < 1.0f)) {
            if (scaleFactor * scale < 1.0f && DensityUtils.compare(0, scale) != 0) {
                scaleFactor = 1.0f / scale;
            }
            if (scaleFactor * scale > 5 && DensityUtils.compare(0, scale) != 0) {
                scaleFactor = 5 / scale;
            }

            // 重点：按照焦点缩放而不是原点
            matrix.postScale(scaleFactor, scaleFactor, detector.getFocusX(), detector.getFocusY());
            setImageMatrix(matrix);
            updateMarkerPositions();
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {

    }

    /**
     * 获取当前缩放比例
     * @return 缩放比例
     */
    public final float getScale() {
        // Reading only the X scale is enough because every postScale here scales both axes
        // equally.
        matrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Passes each event to the scale detector and also pans by the movement of the average
     * position of all fingers, so a pinch and a drag can happen in one gesture. When the finger
     * count changes, the stored center resets to the new average, so adding or lifting a finger
     * does not make the image jump.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int pointerCount = event.getPointerCount();
        float x = 0;
        float y = 0;
        for (int i = 0; i < pointerCount; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        if (pointerCount > 0) {
            x /= pointerCount;
            y /= pointerCount;
        }
        if (pointerCount != lastPointerCount) {
            lastTouchX = x;
            lastTouchY = y;
        }
        RectF rectF = getMatrixRectF();
        lastPointerCount = pointerCount;


        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastTouchX;
                float dy = y - lastTouchY;
                clampTranslation(rectF, dx, dy);
                lastTouchX = x;
                lastTouchY = y;
                break;
            case MotionEvent.ACTION_CANCEL:
            // Zero guarantees that the next touch's finger count differs, so the center is
            // reseeded there.
            case MotionEvent.ACTION_UP:
                // 重置多指
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Blocks movement only in a direction that would push the image further out once it already
     * lies entirely past that edge, so an image beyond the right edge can still be dragged back
     * left.
     */
    private void clampTranslation(RectF rectF, float dx, float dy) {
        if (getDrawable() == null) return;

        if (rectF.left >= getWidth() && dx > 0) dx = 0;
        if (rectF.right <= 0 && dx < 0) dx = 0;

        if (rectF.top >= getHeight() && dy > 0) dy = 0;
        if (rectF.bottom <= 0 && dy < 0) dy = 0;

        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    /**
     * 获得变换矩阵的Rect
     * @return 变换矩阵的Rect
     */
    private RectF getMatrixRectF() {
        // Image bounds in view coordinates under the current matrix, or an empty rect at the
        // origin when there is no drawable.
        Matrix matrix2 = matrix;
        RectF rectF = new RectF();
        Drawable d = getDrawable();
        if (d != null) {
            rectF.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix2.mapRect(rectF);
        }
        return rectF;
    }

    /**
     * Passing true makes the next layout pass refit the image, for example after a new drawable is
     * set.
     */
    public void setOnce(boolean once) {
        this.fitPending = once;
    }

    public void setPopView(View view) {
        this.popView = view;
    }
    /**
     * Enlarges the marker whose id equals highlightId to 1.3 times, resets all others to normal
     * size, and makes the match the pop-up's anchor. With several equal ids the last one wins, and
     * with no match the previous selection stays.
     */
    @SuppressLint("NewApi")
    public void highlightMarker(String highlightId) {
        for (MapMarker marker : markers) {
            if (marker.getEsn() != null && marker.getEsn().equals(highlightId)) {
                marker.getMarkerView().setScaleX(1.3f);
                marker.getMarkerView().setScaleY(1.3f);
                selectedMarker = marker;
            } else {
                marker.getMarkerView().setScaleX(1f);
                marker.getMarkerView().setScaleY(1f);
            }
        }
    }

    public void addMarker(MapMarker marker) {
        markers.add(marker);
    }

    public void clearMarkers() {
        markers.clear();
    }
    /**
     * At 480 dpi the factor is 3, so 75 dp gives 225 px.
     */
    private float dpToPx(Context context, float dp) {
        return dp * (getDensityDpi(context) / 160f);
    }

    private int getDensityDpi(Context context) {
        return context.getResources().getDisplayMetrics().densityDpi;
    }

}
