package com.huawei.acceptance.module.roam.service;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.PointF;
import android.view.MotionEvent;

/**
 * 质差详情界面允许的操作
 */
public interface IDrawViewService {
    /**
     * 将界面上点的位置转化为对应图片上的相对位置
     */
    PointF mapTouchToImage(float[] mTouchMapMatrix, MotionEvent mEventStart);

    /**
     * 将图片上的点转化为界面上的位置
     */
    Point mapToPixel(PointF pos,float[] mImgMapMatrix);

    /**
     * 将界面上的点转化为图片中的位置
     */
    PointF mapToImagePoint(float[] mTouchMapMatrix,Bitmap bmp);

    /**
     * 获取手指间距离
     */
    float getPinchDistance(MotionEvent mEventStart);

    /**
     * 获取手指触摸中心点
     */
    PointF getTouchCenter(MotionEvent mEventStart);

    /**
     * 将图片的点转化为界面上的位置
     */
    PointF getBitmapCenter(float[] mImgMapMatrix, Bitmap bmp);

    /**
     * 缩放图片
     */
    boolean checkScaleBounds(float newScale, Matrix mMatrix, Bitmap bmp);

    /**
     * 移动图片
     */
    boolean isMatrixInBounds(Matrix mImgMapMatrix, Bitmap bmp);

    /**
     * 判断质差点击的点是否在背景图上
     *
     * @return boolean
     */
    boolean isInsideBitmap(float x, float y, Matrix mImgMapMatrix, Bitmap bmp);

    /**
     * 画图
     */
    void drawBitmap(Canvas canvas, Bitmap mBmp);

    /**
     * 画图
     */
    void drawWithOverlay(Canvas canvas, Bitmap mBmp, Bitmap mOverlayBmp);

    /**
     * 画图
     */
    void drawCenteredOverlay(Canvas canvas, Bitmap mBmp, Bitmap mOverlayBmp);
}
