/*
 * Shows a bitmap under a transform matrix on a SurfaceView and lets the user pan it with one
 * finger, zoom it with two and long-press it, leaving taps, drag ends and custom gestures to
 * subclasses. Touch handling on the UI thread updates savedMatrix and sets needsDraw. A DrawThread
 * on a single-thread executor polls that flag, draws the source and subclass content into
 * canvasBitmap and paints it to the surface through savedMatrix. mode selects the gesture: 0 idle,
 * 1 drag, 2 pinch, 7 a subclass gesture.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.helper.bitmap.BitmapCache;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.service.DefaultTouchHelper;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CommonDrawView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Touch point mapped by touchHelper through matrixValues, refreshed on each down and on a
     * tap's up.
     */
    protected PointF lastPoint = new PointF();

    protected int mode = 0;

    /**
     * Set from touch handling on the UI thread, read and cleared by DrawThread; a frame is drawn
     * only while it is true.
     */
    private boolean needsDraw = false;

    protected Bitmap sourceBitmap;

    private boolean longPressed = false;

    /**
     * True once the first finger has left its down point by more than 10 px2dp units; moves reach
     * drag, pinch or custom handling only after that.
     */
    private boolean moved = false;

    private Runnable longPressRunnable;
    private final PointF startPoint = new PointF();

    private PointF pinchCenter = new PointF();

    private float pinchDistance;

    private float scale;

    private SurfaceHolder surfaceHolder;

    private DrawThread drawThread;

    private ExecutorService drawExecutor = Executors.newSingleThreadExecutor();

    protected Context context;

    private final LoginBaseActivity activity;

    private Bitmap signalBitmap = null;

    protected TouchHelper touchHelper;

    private Bitmap canvasBitmap;

    /**
     * savedMatrix is what the surface is drawn with and startMatrix is the baseline of the current
     * gesture step. currentMatrix is scratch space built from startMatrix and committed to the
     * other two only when touchHelper accepts the step.
     */
    private Matrix savedMatrix;

    private Matrix startMatrix;

    private Matrix currentMatrix;

    protected float[] matrixValues;

    private int downX;

    private int downY;

    private boolean dragging;

    private int bitmapWidth;
    private int bitmapHeight;

    public CommonDrawView(Context context) {
        this(context, null);
    }

    public CommonDrawView(Context context, InputStream inputStream) {
        super(context);
        this.context = context;
        // initLayers runs before sourceBitmap is decoded and before subclass field initializers; a
        // subclass that sets sourceBitmap there skips the decode.
        initLayers();
        if (sourceBitmap == null) {
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            sourceBitmap = BitmapFactory.decodeStream(inputStream, null, opt);
        }
        // Assigned before initBitmap, whose fit scale reads display metrics through it; a Context
        // that is not a LoginBaseActivity throws ClassCastException.
        activity = (LoginBaseActivity) context;
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        initHelpers();
        setOnLongClickListener(new LongClickListener());
        initBitmap();
        signalBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.drawable.signal_bg)).getBitmap();
    }

    private void dragMove(MotionEvent event) {
        dragging = true;
        // The offset is measured from startPoint, which moves only when a step is committed; if
        // applyDrag returns false, the next move measures again from the last committed point.
        float x = event.getX() - startPoint.x;
        float y = event.getY() - startPoint.y;
        currentMatrix.set(startMatrix);// 设置数据和start矩阵一样
        if (touchHelper.applyDrag(x, y, currentMatrix, canvasBitmap)) {
            startPoint.set(event.getX(), event.getY());
            savedMatrix.set(currentMatrix);
            startMatrix.set(currentMatrix);
            setStartDraw(true);
        }
    }

    private void pinchZoom(MotionEvent event) {
        currentMatrix.set(startMatrix);// 设置当前矩阵，和初始图片的矩阵相同
        float newDistance = touchHelper.calculateDistance(event);
        if (0 != DensityUtils.compare(0.0F, pinchDistance)) {
            scale = newDistance / pinchDistance;
        }
        // Steps compound: fingers going from 200 to 300 px apart give 1.5, then 300 to 330 give
        // 1.1, for 1.65 in total. A rejected step keeps pinchDistance and startMatrix, so the next
        // ratio is taken against the last accepted distance.
        if (touchHelper.canZoom(scale, currentMatrix, canvasBitmap)) {
            pinchDistance = newDistance;
            // 以双指中心点缩放
            currentMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
            savedMatrix.set(currentMatrix);
            savedMatrix.getValues(matrixValues);
            setStartDraw(true);
            startMatrix.set(currentMatrix);// 重置数据
        }
    }

    private void startPinch(MotionEvent event) {
        pinchDistance = touchHelper.calculateDistance(event);
        startMatrix.set(savedMatrix);
        // The zoom centre is taken once here and stays fixed for the whole pinch.
        pinchCenter = touchHelper.calculateMidPoint(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so moved and downX/downY are current for the switch below; after a long press
        // it consumes the rest of the gesture.
        if (handleLongPressTouch(event)) {
            return true;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mode = 2;
                startPinch(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moved) {
                    dispatchMove(event);
                }
                break;
            case MotionEvent.ACTION_UP:
                handleUp(event);
                setStartDraw(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one finger of a pinch ends all gestures; the remaining finger does
                // nothing until a new down.
                savedMatrix.getValues(matrixValues);
                mode = 0;
                onPointerReset();
                break;
            default:
        }
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A new DrawThread is made for each surface; the single-thread executor starts it only
        // after an earlier one has left its loop, which surfaceDestroyed brings about.
        drawThread = new DrawThread(surfaceHolder);
        drawThread.running = true;
        drawExecutor.execute(drawThread);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawThread.running = false;
    }

    private final class DrawThread implements Runnable {
        private final SurfaceHolder surfaceHolder;
        private volatile boolean running;

        DrawThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
            running = true;
        }

        @Override
        public void run() {
            while (running) {
                drawFrame();
            }
        }

        private void drawFrame() {
            synchronized (surfaceHolder) {
                if (!needsDraw) {
                    return;
                }
                // Cleared before drawing so that a request made while this frame renders yields
                // another frame; restored below when no canvas is available.
                setStartDraw(false);// 状态重置
                // 锁住画布
                Canvas canvas = surfaceHolder.lockCanvas();
                if (canvas == null) {
                    setStartDraw(true);
                    return;
                }
                canvas.drawColor(Color.WHITE);

                if (canvasBitmap == null) {
                    // Without a source bitmap, a copy of the signal background is drawn on instead.
                    canvasBitmap = signalBitmap.copy(Bitmap.Config.ARGB_8888, true);
                }
                // The source, then subclass content, go into canvasBitmap, which is drawn over
                // white through savedMatrix.
                Canvas bitmapCanvas = new Canvas(canvasBitmap);
                touchHelper.drawBitmap(bitmapCanvas, sourceBitmap);
                drawContent(bitmapCanvas);
                canvas.drawBitmap(canvasBitmap, savedMatrix, null);
                // 解锁画布
                surfaceHolder.unlockCanvasAndPost(canvas);
            }
        }
    }

    private boolean handleLongPressTouch(MotionEvent event) {
        int x = DensityUtils.px2dp(event.getX());
        int y = DensityUtils.px2dp(event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastPoint = touchHelper.mapTouchPoint(matrixValues, event);
                downX = x;
                downY = y;
                // Each down resets moved and posts the long-press runnable. Its performLongClick
                // reaches LongClickListener after the long-press timeout unless an up, or a move
                // past the threshold, removes it first.
                moved = false;
                // 长按事件
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_UP:
                // 移除长按runnable
                removeCallbacks(longPressRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                if (moved) {
                    break;
                }
                // Down at (100, 100) and a move to (105, 111) exceed 10 on y, so the gesture
                // counts as moved and the long press is cancelled.
                if (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            default:
        }
        if (longPressed) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                longPressed = false;
                return true;
            }
            if (MotionEvent.ACTION_MOVE == event.getAction()) {
                return true;
            }
        }
        return false;
    }

    /**
     * After a pinch this is the last step's ratio, not the total zoom, because pinchZoom
     * overwrites scale on every step.
     */
    public float getScale() {
        return scale;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public void setStartDraw(boolean isStartDraw) {
        needsDraw = isStartDraw;
    }

    /**
     * Takes the smaller ratio so the whole bitmap fits: display 1080x1920 and bitmap 2160x1920
     * give 0.5 and 1.0, so 0.5. A zero bitmap dimension makes that axis 0, which is then returned.
     */
    private float getReduceScale() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int displayHeight = metrics.heightPixels;
        int displayWidth = metrics.widthPixels;
        float scaleWidth = (bitmapWidth == 0) ? 0 : (float) displayWidth / bitmapWidth;
        float scaleHeight = (bitmapHeight == 0) ? 0 : (float) displayHeight / bitmapHeight;
        return (scaleWidth > scaleHeight) ? scaleHeight : scaleWidth;
    }

    private class LongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View view) {
            longPressed = true;
            onLongPress();
            return true;
        }
    }

    private void initMatrices() {
        savedMatrix = new Matrix();
        currentMatrix = new Matrix();
        startMatrix = new Matrix();
        pinchDistance = 1;
        scale = 1;
        matrixValues = new float[9];
        // Only indices 0 and 4, the scale entries, are set to 1, so matrixValues reads as unit
        // scale until savedMatrix is copied into it.
        matrixValues[0] = 1;
        matrixValues[4] = 1;
    }

    private void initHelpers() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };
        touchHelper = new DefaultTouchHelper(context);
    }

    private void initBitmap() {
        initMatrices();
        if (null != sourceBitmap) {
            bitmapWidth = sourceBitmap.getWidth();
            bitmapHeight = sourceBitmap.getHeight();
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay()
                    .getMetrics(metrics);
            Bitmap temp = BitmapCache.getInstance().getBitmap(bitmapWidth, bitmapHeight);
            // Drawing through a Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy.
            canvasBitmap = temp.copy(Bitmap.Config.ARGB_8888, true);
            // 按屏幕大小缩放图片
            float scale = getReduceScale();
            currentMatrix.postScale(scale, scale, 0, 0);
            currentMatrix.postTranslate(0, 0);
            savedMatrix.set(currentMatrix);// 备份当前矩阵
            // matrixValues mirrors savedMatrix for mapTouchPoint; it is refreshed here, after each
            // zoom step and on up and pointer up, but not during a drag.
            savedMatrix.getValues(matrixValues);
            this.scale = scale;
            setStartDraw(true);
        }
    }

    private void dispatchMove(MotionEvent event) {
        // Mode 7 is set only by a subclass, through setMode or the field; handleDown leaves it in
        // place.
        if (2 == mode) {
            pinchZoom(event);
        } else if (1 == mode) {
            dragMove(event);
        } else if (7 == mode) {
            handleCustomTouch(event, canvasBitmap, downX, downY);
        }
    }

    private void handleUp(MotionEvent event) {
        savedMatrix.getValues(matrixValues);// 从当前矩阵中获取值
        mode = 0;
        // A drag or a threshold move ends as onDragEnd; only a plain tap remaps lastPoint and gets
        // onTouchEnd.
        if (dragging || moved) {
            onDragEnd();
            dragging = false;
            return;
        }
        lastPoint = touchHelper.mapTouchPoint(matrixValues, event);
        onTouchEnd();
    }

    private void handleDown(MotionEvent event) {
        // 获取起始点击坐标位置
        lastPoint = touchHelper.mapTouchPoint(matrixValues, event);
        // Lets a subclass veto the down after lastPoint is updated, leaving mode unchanged.
        if (shouldIgnoreTouch()) {
            return;
        }
        if (mode == 1 || mode == 0
                || mode == 2) {
            dragging = false;
            mode = 1;
            startPoint.set(event.getX(), event.getY());
            startMatrix.set(savedMatrix);
        }
    }

    public void releaseBitmaps() {
        // canvasBitmap is cleared only together with a live sourceBitmap; the next drawn frame
        // rebuilds it from signalBitmap.
        if (null != sourceBitmap && !sourceBitmap.isRecycled()) {
            // Only references are dropped here. No bitmap is recycled.
            sourceBitmap = null;
            canvasBitmap = null;
        }
    }

    /**
     * 长按事件由子视图处理
     */
    public abstract void onLongPress();

    /**
     * 拖动结束，点击抬起时发生过拖动
     */
    public abstract void onDragEnd();

    /**
     * 点击抬起，且没有发生拖动
     */
    public abstract void onTouchEnd();

    /**
     * 多指中的一指抬起时由子视图处理
     */
    public abstract void onPointerReset();

    /**
     * 是否忽略当前事件回调
     *
     * @return boolean
     */
    public abstract boolean shouldIgnoreTouch();

    /**
     * 处理子视图自定义事件
     *
     * @param event
     *            event
     * @param canvasBitmap
     *            canvasBitmap
     * @param downX
     *            downX
     * @param downY
     *            downY
     */
    public abstract void handleCustomTouch(MotionEvent event, Bitmap canvasBitmap, float downX, float downY);

    /**
     * 初始化画布图层信息
     */
    public abstract void initLayers();

    /**
     * 画内容
     *
     * @param canvas
     *            canvas
     */
    public abstract void drawContent(Canvas canvas);

}
