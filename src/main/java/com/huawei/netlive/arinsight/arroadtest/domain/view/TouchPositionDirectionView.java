/*
 * Shows a model image under a fixed center pointer and a dashed crosshair, and lets the user pan,
 * zoom and rotate the image. setImageBitmap must run first, because it stores the image and
 * computes the screen center and icon position that onDraw and the other methods rely on.
 * updateFromPoints draws the route onto a copy of the original image and moves the matrix so the
 * last point sits at the center, rotated by 270 minus the last segment's angle. buildTransform
 * returns the current rotation and the image point mapped from the center, optionally snapped to a
 * multiple of 90 degrees.
 */
package com.huawei.netlive.arinsight.arroadtest.domain.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.netlive.arinsight.arroadtest.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.BitmapLoader;
import unnamed.MarkerRecord2;
import unnamed.MatrixUtil;
import unnamed.PointEntity;
import unnamed.RouteRenderer;
import unnamed.ScreenUtils;
import unnamed.ToastUtil;
import unnamed.TouchMatrixCalculator;

/**
 * 绘制方向指南针，并更新矩阵数据
 *
 */
public class TouchPositionDirectionView extends View {
    private static final int GUIDE_COLOR = Color.parseColor("#29eaf6"); // 辅助线颜色
    /**
     * Both 180 and -180 are listed so that rotations near either end of the range snap.
     */
    private static final float[] SNAP_ANGLES = new float[]{0.0F, 90.0F, 180.0F, -90.0F, -180.0F};
    private final Paint paint;
    private final DashPathEffect effect;
    private Bitmap originalBitmap;
    private Bitmap displayBitmap;
    private Bitmap pointerIcon;
    private Matrix imageMatrix = new Matrix();
    private int centerX;
    private int centerY;
    private int iconX;
    private int iconY;
    /**
     * Set once the minimum-size toast is shown, so it repeats only after a gesture passes the size
     * check.
     */
    private boolean smallestToastShown;

    public TouchPositionDirectionView(@NonNull Context context) {
        this(context, null);
    }

    public TouchPositionDirectionView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchPositionDirectionView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.paint = new Paint();
        this.effect = new DashPathEffect(new float[]{10, 10}, 0);
    }

    /**
     * 矫正角度到90的倍数，角度在0度、±90度、±180度
     *
     * @param angle 当前角度
     * @return 矫正后角度
     */
    private float snapAngle(float angle) {
        for (float snap : SNAP_ANGLES) {
            // Angles within 2 degrees snap: 88.5 returns 90, while 87 is returned unchanged.
            if (Math.abs(angle - snap) < 2) {
                return snap;
            }
        }
        return angle;
    }

    private void showSmallestToast() {
        if (!smallestToastShown) {
            smallestToastShown = true;
            ToastUtil.show(getContext().getString(R.string.arroadtest_smallest_state));
        }
    }

    /**
     * 返回当前旋转角度及屏幕中心对应的图片坐标
     *
     * @param correctAngle 是否将角度矫正到0度、±90度、±180度
     * @return 角度与中心点记录
     */
    public MarkerRecord2 buildTransform(boolean correctAngle) {
        // centerX and centerY are 0 until setImageBitmap has decoded the pointer icon.
        float[] newCenter = MatrixUtil.mapPoints(imageMatrix, new float[]{centerX, centerY});
        if (correctAngle) {
            float angle = snapAngle(MatrixUtil.getRotation(imageMatrix));
            // Both branches pass 0 as the last MarkerRecord2 argument and differ only in snapping.
            return new MarkerRecord2(angle, newCenter[0], newCenter[1], 0);
        } else {
            float angle = MatrixUtil.getRotation(imageMatrix);
            return new MarkerRecord2(angle, newCenter[0], newCenter[1], 0);
        }
    }

    /**
     * 设置模型图bitmap
     *
     * @param bitmap 模型图
     */
    public void setImageBitmap(Bitmap bitmap) {
        // The matrix is reset even for a null bitmap, and a null argument keeps the previous
        // images.
        imageMatrix = new Matrix();
        if (bitmap != null) {
            this.originalBitmap = bitmap;
            this.displayBitmap = bitmap;
        }
        pointerIcon = BitmapLoader.decodeResource(getResources(), R.drawable.pointer_icon);
        // If the pointer icon fails to decode, the center and icon position are not updated and no
        // redraw is requested.
        if (pointerIcon == null) {
            return;
        }
        centerX = ScreenUtils.getScreenWidth(getContext()) / 2;
        centerY = ScreenUtils.getScreenHeight(getContext()) / 2;
        iconX = centerX - pointerIcon.getWidth() / 2;
        // Example: a 100x100 icon with the center at (540, 960) is placed with its top-left corner
        // at (490, 868).
        iconY = centerY - (int) (pointerIcon.getHeight() * 0.92);
        invalidate();
    }

    /**
     * 判断当前角度是否接近0度、±90度、±180度但尚未对齐
     *
     * @return 接近且未完全对齐时返回true
     */
    public Boolean isAtSnapAngle() {
        float angle = MatrixUtil.getRotation(imageMatrix);
        return angle != snapAngle(angle);
    }

    /**
     * 判断是否小于最小缩放值
     *
     * @param matrix 缩放矩阵
     * @return 是否小于最小缩放值
     */
    public boolean isBitmapTooSmall(Matrix matrix) {
        // Requires displayBitmap to be set; a side of 100 pixels or less counts as too small.
        RectF bounds = new RectF(0, 0, displayBitmap.getWidth(), displayBitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds.width() <= 100 || bounds.height() <= 100;
    }

    /**
     * 回收画面上的bitmap
     */
    public void recycleBitmaps() {
        // Both are checked because displayBitmap is either the same object as originalBitmap or a
        // separate copy, and the isRecycled check prevents recycling the same object twice.
        if (originalBitmap != null && !originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (displayBitmap != null && !displayBitmap.isRecycled()) {
            displayBitmap.recycle();
        }
    }

    /**
     * 根据位置数据更新预览图及矩阵
     *
     * @param points 位置数据
     */
    public void updateFromPoints(List<PointEntity> points) {
        int count = points.size();
        Bitmap.Config config = originalBitmap.getConfig();
        // The route is drawn onto a mutable copy so originalBitmap stays unchanged; each call
        // starts again from the original, so earlier routes do not build up.
        Bitmap copy = originalBitmap.copy(config, true);
        Canvas canvas = new Canvas(copy);
        if (!points.isEmpty()) {
            RouteRenderer.drawRoute(getContext(), canvas, points);
        }
        canvas.save();
        displayBitmap = copy;

        imageMatrix.reset();
        // With no points, the copy is shown under an identity matrix.
        if (points.isEmpty()) {
            return;
        }
        PointEntity last = points.get(count - 1);
        // The image is translated so the last point reaches the screen center, then rotated about
        // that center so the point stays in place. Example: center (540, 960) and last point (100,
        // 200) give a translation of (440, 760).
        imageMatrix.setTranslate(centerX - last.getPointX(), centerY - last.getPointY());

        // A heading needs two points; with only one, the image is translated but not rotated.
        if (count > 1) {
            PointEntity previous = points.get(count - 2);
            float angle = (float) RouteRenderer.calculateAngle(previous, last);
            imageMatrix.postRotate(270 - angle, centerX, centerY);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        setBackgroundColor(Color.BLACK);

        // 背景图片
        if (displayBitmap != null) {
            canvas.save();
            canvas.drawBitmap(displayBitmap, imageMatrix, null);
        }

        // 辅助线
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(5);
        paint.setColor(GUIDE_COLOR);
        paint.setPathEffect(effect);
        canvas.drawLine(0, centerY, getWidth(), centerY, paint);
        canvas.drawLine(centerX, 0, centerX, getHeight(), paint);

        // 中心位置图片
        canvas.drawBitmap(pointerIcon, iconX, iconY, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 双手缩放，平移
        List<Matrix> matrices = TouchMatrixCalculator.transformMatrices(event,
                new ArrayList<>(Arrays.asList(imageMatrix)), true);
        if (matrices.isEmpty()) {
            return true;
        }
        // The gesture's candidate matrix is checked before it is applied; a result that is too
        // small keeps the old matrix and shows the toast once.
        if (isBitmapTooSmall(matrices.get(0))) {
            showSmallestToast();
        } else {
            smallestToastShown = false;
            imageMatrix.set(matrices.get(0));
            invalidate();
        }
        return true;
    }
}
