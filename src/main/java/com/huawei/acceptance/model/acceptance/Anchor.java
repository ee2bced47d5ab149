/*
 * Canvas marker node that draws a density-scaled bitmap centred on its point and treats touches
 * within a fixed square around that point as a selection. It also carries a latitude/longitude
 * pair, raw coordinates and a timestamp, which callers set and read without any logic here.
 */
package com.huawei.acceptance.model.acceptance;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.controllerbean.bean.Node;

/**
 * 添加到Canvas上的热点图标
 *
 */
public class Anchor extends Node {
    private double latitude;
    private double longitude;
    private final float density;
    private Bitmap anchorBitmap;
    private float bitmapWidth;
    private float bitmapHeight;

    private float rawX;

    private float rawY;

    private long currentTime;

    /**
     * Decodes the bitmap once per instance and divides its pixel size by the display density, so
     * the stored size matches the 1/density scaling used in draw. For example, a 96 px image at
     * density 3 gives a width of 32.
     */
    public Anchor(Context context) {
        // 获取图片的宽高
        Resources resources = context.getResources();
        density = resources.getDisplayMetrics().density;
        anchorBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.anchor);
        bitmapWidth = anchorBitmap.getWidth() / density;
        bitmapHeight = anchorBitmap.getHeight() / density;
    }

    public Anchor(Context context, PointF pointFromCanvas) {
        this(context);
        setPointX(pointFromCanvas.x);
        setPointY(pointFromCanvas.y);
    }

    @Override
    public boolean isSelect(PointF point) {
        // The hit box is a fixed square reaching 40 units each way, with inclusive edges and no
        // link to the bitmap size. For a point at (100,100), a touch at (140,60) selects it but
        // (141,100) does not.
        return Math.abs(point.x - getPointX()) <= 40.0F && Math.abs(point.y - getPointY()) <= 40.0F;
    }

    @Override
    public void draw(Canvas canvas) {
        // decodeResource returns null when the resource cannot be decoded; in that case nothing is
        // drawn.
        if (anchorBitmap != null) {
            Matrix matrix = new Matrix();
            // Scale first, then translate: postTranslate applies after the scale, so the offset is
            // in canvas units. Subtracting half the scaled size centres the image, e.g. a 32-wide
            // image at x=100 starts at 84.
            matrix.postScale(1 / density, 1 / density);
            matrix.postTranslate(getPointX() - bitmapWidth / 2, getPointY() - bitmapHeight / 2);
            canvas.drawBitmap(anchorBitmap, matrix, null);
        }
    }

    /**
     * Returns a new PointF, so moving the returned point does not move the anchor.
     */
    public PointF getPointFromAnchor() {
        PointF pointF = new PointF();
        pointF.set(getPointX(), getPointY());
        return pointF;
    }

    public float getRawX() {
        return rawX;
    }

    public void setRawX(float rawX) {
        this.rawX = rawX;
    }

    public float getRawY() {
        return rawY;
    }

    public void setRawY(float rawY) {
        this.rawY = rawY;
    }

    public long getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    @Override
    public double getLatitude() {
        return latitude;
    }

    @Override
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    @Override
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
