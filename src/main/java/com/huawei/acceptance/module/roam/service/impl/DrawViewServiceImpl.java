package com.huawei.acceptance.module.roam.service.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

import com.huawei.acceptance.module.roam.service.IDrawViewService;

/**
 * The picture arithmetic of the older floor-plan views: a matrix's values (scale and translation)
 * map touches on the screen to points of the picture and back; a drag or zoom is accepted only
 * while some of the picture stays on the screen and the scale stays between 0.1 and 10.
 */
public class DrawViewServiceImpl implements IDrawViewService {
    private static final float MIN_SCALE = 0.1f;

    private static final float MAX_SCALE = 10f;

    private final DisplayMetrics display;

    public DrawViewServiceImpl(Context context) {
        display = context.getResources().getDisplayMetrics();
    }

    @Override
    public PointF mapTouchToImage(float[] mTouchMapMatrix, MotionEvent mEventStart) {
        return new PointF((mEventStart.getX() - mTouchMapMatrix[Matrix.MTRANS_X]) / mTouchMapMatrix[Matrix.MSCALE_X],
            (mEventStart.getY() - mTouchMapMatrix[Matrix.MTRANS_Y]) / mTouchMapMatrix[Matrix.MSCALE_Y]);
    }

    @Override
    public Point mapToPixel(PointF pos, float[] mImgMapMatrix) {
        return new Point(Math.round(pos.x * mImgMapMatrix[Matrix.MSCALE_X] + mImgMapMatrix[Matrix.MTRANS_X]),
            Math.round(pos.y * mImgMapMatrix[Matrix.MSCALE_Y] + mImgMapMatrix[Matrix.MTRANS_Y]));
    }

    /**
     * The point of the picture at the screen's top left corner.
     */
    @Override
    public PointF mapToImagePoint(float[] mTouchMapMatrix, Bitmap bmp) {
        return new PointF(-mTouchMapMatrix[Matrix.MTRANS_X] / mTouchMapMatrix[Matrix.MSCALE_X],
            -mTouchMapMatrix[Matrix.MTRANS_Y] / mTouchMapMatrix[Matrix.MSCALE_Y]);
    }

    @Override
    public float getPinchDistance(MotionEvent mEventStart) {
        if (mEventStart.getPointerCount() < 2) {
            return 0f;
        }
        return (float) Math.hypot(mEventStart.getX(0) - mEventStart.getX(1), mEventStart.getY(0) - mEventStart.getY(1));
    }

    @Override
    public PointF getTouchCenter(MotionEvent mEventStart) {
        if (mEventStart.getPointerCount() < 2) {
            return new PointF(mEventStart.getX(), mEventStart.getY());
        }
        return new PointF((mEventStart.getX(0) + mEventStart.getX(1)) / 2, (mEventStart.getY(0) + mEventStart.getY(1)) / 2);
    }

    /**
     * Where the picture's centre is on the screen.
     */
    @Override
    public PointF getBitmapCenter(float[] mImgMapMatrix, Bitmap bmp) {
        return new PointF(bmp.getWidth() / 2f * mImgMapMatrix[Matrix.MSCALE_X] + mImgMapMatrix[Matrix.MTRANS_X],
            bmp.getHeight() / 2f * mImgMapMatrix[Matrix.MSCALE_Y] + mImgMapMatrix[Matrix.MTRANS_Y]);
    }

    /**
     * True when zooming the matrix by newScale keeps its scale between 0.1 and 10.
     */
    @Override
    public boolean checkScaleBounds(float newScale, Matrix mMatrix, Bitmap bmp) {
        float[] values = new float[9];
        mMatrix.getValues(values);
        float scale = values[Matrix.MSCALE_X] * newScale;
        return scale >= MIN_SCALE && scale <= MAX_SCALE;
    }

    /**
     * True when the matrix would put the whole picture off the screen (the move is then refused).
     */
    @Override
    public boolean isMatrixInBounds(Matrix mImgMapMatrix, Bitmap bmp) {
        return !isOnScreen(mImgMapMatrix, bmp);
    }

    /**
     * Moves the matrix by (x, y); true when some of the picture is still on the screen.
     */
    @Override
    public boolean isInsideBitmap(float x, float y, Matrix mImgMapMatrix, Bitmap bmp) {
        mImgMapMatrix.postTranslate(x, y);
        return isOnScreen(mImgMapMatrix, bmp);
    }

    private boolean isOnScreen(Matrix matrix, Bitmap bmp) {
        if (bmp == null) {
            return true;
        }
        RectF rect = new RectF(0, 0, bmp.getWidth(), bmp.getHeight());
        matrix.mapRect(rect);
        return rect.right > 0 && rect.bottom > 0 && rect.left < display.widthPixels && rect.top < display.heightPixels;
    }

    @Override
    public void drawBitmap(Canvas canvas, Bitmap mBmp) {
        if (mBmp != null) {
            canvas.drawBitmap(mBmp, 0, 0, null);
        }
    }

    @Override
    public void drawWithOverlay(Canvas canvas, Bitmap mBmp, Bitmap mOverlayBmp) {
        drawBitmap(canvas, mBmp);
        drawBitmap(canvas, mOverlayBmp);
    }

    /**
     * The picture at the top left and the overlay in the middle of the canvas.
     */
    @Override
    public void drawCenteredOverlay(Canvas canvas, Bitmap mBmp, Bitmap mOverlayBmp) {
        drawBitmap(canvas, mBmp);
        if (mOverlayBmp != null) {
            canvas.drawBitmap(mOverlayBmp, (canvas.getWidth() - mOverlayBmp.getWidth()) / 2f,
                (canvas.getHeight() - mOverlayBmp.getHeight()) / 2f, null);
        }
    }
}
