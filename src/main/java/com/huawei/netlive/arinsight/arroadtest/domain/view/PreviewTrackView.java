/*
 * Shows a track bitmap, positioned by a translation matrix, and lets a tap on a track area set the
 * direction in the AR configuration. updateTrack stores the bitmap and the area list. While
 * auto-centering is on, it also re-centers the image using the view size recorded in
 * onSizeChanged. onTouchEvent first tests the tap against the areas. Only when auto-centering is
 * off does it apply pinch and drag through the touch calculator, rejecting any matrix that would
 * shrink the image to 100 pixels or less on either side.
 */
package com.huawei.netlive.arinsight.arroadtest.domain.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

import com.huawei.netlive.arinsight.arroadtest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.ArEngineManager;
import unnamed.MatrixUtil;
import unnamed.ToastUtil;
import unnamed.TouchMatrixCalculator;
import unnamed.TrackArea;

/**
 * 路测预览track
 *
 */
public class PreviewTrackView extends View {
    private Bitmap bitmap;
    private int viewWidth;
    private int viewHeight;
    /**
     * Set once the minimum-size toast is shown, so the toast appears only once until a gesture
     * passes the size check again.
     */
    private boolean smallestToastShown;
    private final Matrix imageMatrix = new Matrix();
    /**
     * While true, every updateTrack call overwrites imageMatrix and touch gestures are not
     * applied.
     */
    private boolean autoCenter = true;

    private List<TrackArea> trackPoints = new ArrayList<>();

    public PreviewTrackView(Context context) {
        super(context);
    }

    /**
     * 点击轨迹，设置指南针的方向值
     *
     * @param event 点击事件
     */
    private void handleTap(MotionEvent event) {
        // Only a first finger going down counts as a tap; moves, lifts and extra pointers are
        // ignored.
        if ((event.getAction() & MotionEvent.ACTION_MASK) != MotionEvent.ACTION_DOWN) {
            return;
        }
        float[] touchPoint = {event.getX(), event.getY()};
        // The touch point is mapped through imageMatrix before it is compared with the area
        // bounds, and the loop stops at the first area that contains it.
        float[] imagePoint = MatrixUtil.mapPoints(imageMatrix, touchPoint);
        for (TrackArea trackPoint : trackPoints) {
            if (trackPoint.getLeft() <= imagePoint[0] && imagePoint[0] <= trackPoint.getRight()
                    && trackPoint.getTop() <= imagePoint[1] && imagePoint[1] <= trackPoint.getBottom()) {
                ArEngineManager.getInstance().getArConfig().setDirection(trackPoint.getDirection());
                return;
            }
        }
    }

    private boolean isBitmapTooSmall(Matrix matrix) {
        if (bitmap == null) {
            return false;
        }
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        // Example: a 400x300 bitmap scaled by 0.3 maps to 120x90; the height 90 is at most 100, so
        // the gesture is rejected.
        return bounds.width() <= 100 || bounds.height() <= 100;
    }

    private void showSmallestToast() {
        if (!smallestToastShown) {
            smallestToastShown = true;
            ToastUtil.show(getContext().getString(R.string.arroadtest_smallest_state));
        }
    }

    /**
     * 更新轨迹实际位置
     *
     * @param displayBitmap 图片
     * @param offsetX 位移X轴
     * @param offsetY 位移Y轴
     * @param locList 位置信息列表
     */
    public void updateTrack(Bitmap displayBitmap, float offsetX, float offsetY, List<TrackArea> locList) {
        if (displayBitmap != null) {
            bitmap = displayBitmap;
        }

        if (autoCenter) {
            imageMatrix.reset();
            // Example: in a 1080x1920 view an offset of (200, 500) gives a translation of (340,
            // 460), which puts image point (200, 500) at the view center.
            imageMatrix.setTranslate(viewWidth / 2f - offsetX, viewHeight / 2f - offsetY);
        }

        // 反转位置列表顺序
        Collections.reverse(locList);
        trackPoints = locList;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.save();
            canvas.drawBitmap(bitmap, imageMatrix, null);
            canvas.restore();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        this.viewWidth = w;
        this.viewHeight = h;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        handleTap(event);

        if (autoCenter) {
            // Returning false here skips gesture handling after the tap test, because updateTrack
            // resets the matrix while auto-centering anyway.
            return false;
        }

        // 双手缩放，平移
        List<Matrix> matrices = TouchMatrixCalculator.transformMatrices(event,
                new ArrayList<>(Arrays.asList(imageMatrix)), true);
        // An empty result means this event produced no transform, but the event is still consumed.
        if (matrices.isEmpty()) {
            return true;
        }
        if (isBitmapTooSmall(matrices.get(0))) {
            showSmallestToast();
        } else {
            smallestToastShown = false;
            imageMatrix.set(matrices.get(0));
            invalidate();
        }
        return true;
    }

    /**
     * 设置自动居中
     *
     * @param autoCenter 是否自动居中
     */
    public void setAutoCenter(boolean autoCenter) {
        this.autoCenter = autoCenter;
        invalidate();
    }
}
