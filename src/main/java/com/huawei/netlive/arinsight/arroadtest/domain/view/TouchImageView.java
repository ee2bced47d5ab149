/*
 * Draws a bitmap through a public matrix inside a rounded-corner clip on a black background. Other
 * code changes imageMatrix directly and can call isBitmapTooSmall to reject a candidate matrix.
 * setBitmap resets the matrix to identity, and recycleBitmap frees the bitmap.
 */
package com.huawei.netlive.arinsight.arroadtest.domain.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 图片绘制与触摸事件处理
 *
 */
public class TouchImageView extends View {
    /**
     * 用于处理图片缩放、平移的矩阵
     */
    public Matrix imageMatrix = new Matrix();

    private Bitmap bitmap;

    public TouchImageView(@NonNull Context context) {
        this(context, null);
    }

    public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void drawClippedBitmap(Canvas canvas) {
        // 设置圆角
        final float rounded = 36f;
        Path path = new Path();
        path.moveTo(rounded, 0);
        path.lineTo(getWidth() - rounded, 0);
        path.quadTo(getWidth(), 0, getWidth(), rounded);
        path.lineTo(getWidth(), getHeight() - rounded);
        path.quadTo(getWidth(), getHeight(), getWidth() - rounded, getHeight());
        path.lineTo(rounded, getHeight());
        path.quadTo(0, getHeight(), 0, getHeight() - rounded);
        path.lineTo(0, rounded);
        path.quadTo(0, 0, rounded, 0);
        // The clip is set before the bitmap is drawn, so the image never paints outside the
        // rounded outline.
        canvas.clipPath(path);
        setBackgroundColor(Color.BLACK);
        Paint mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);

        // 绘制图片
        if (bitmap != null && !bitmap.isRecycled()) {
            canvas.save();
            canvas.drawBitmap(bitmap, imageMatrix, null);
            canvas.restore();
        }
    }

    /**
     * 判断图像是否小于最小缩放值
     *
     * @param matrix 缩放
     * @return 小于最小缩放值
     */
    public boolean isBitmapTooSmall(Matrix matrix) {
        // Requires an earlier setBitmap call with a non-null bitmap. The bitmap bounds are mapped
        // through the candidate matrix, and a side of 50 pixels or less counts as too small; for
        // example, a 200-pixel-wide image at scale 0.25 is exactly 50.
        RectF bounds = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bounds);
        return bounds.width() <= 50 || bounds.height() <= 50;
    }

    /**
     * 回收画面上的bitmap
     */
    public void recycleBitmap() {
        if (bitmap != null && !bitmap.isRecycled()) {
            // The reference is kept after recycling, and the isRecycled check in drawClippedBitmap
            // then skips it.
            bitmap.recycle();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawClippedBitmap(canvas);
    }

    /**
     * 设置显示的图片
     *
     * @param displayBitmap bitmap
     */
    public void setBitmap(Bitmap displayBitmap) {
        // The matrix is reset even when displayBitmap is null; in that case the previous bitmap
        // stays and is drawn untransformed.
        imageMatrix = new Matrix();
        if (displayBitmap != null) {
            bitmap = displayBitmap;
        }
        invalidate();
    }
}
