/*
 * Shows a floor-plan image on a SurfaceView, lets the user pan and pinch-zoom it, and leaves the
 * drawing of content, overlay and labels, and the response to taps and long presses, to
 * subclasses. Construction decodes the main image into a scaled projection, decodes an optional
 * overlay, registers the surface callbacks and long-click listener, and sets the first display
 * matrix. Touch handling on the UI thread updates displayMatrix, savedMatrix and matrixValues and
 * sets the startDraw flag. A DrawThread on a single-thread executor composes the projection,
 * overlay and subclass layers into cacheBitmap whenever that flag is set, then paints cacheBitmap
 * through displayMatrix. The public helpers draw marker icons, arrowed lines and location icons
 * for subclasses.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.wholenetacceptance.Marker;
import com.huawei.acceptance.model.wholenetacceptance.SelectPoint;
import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.HotMapMarker;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.RoamLocation;
import com.huawei.wlanapp.util.bitmaputil.BitmapCreator;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.fileutil.FileUtil;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 绘图基类
 */
public abstract class PaperDrawView extends SurfaceView implements SurfaceHolder.Callback {

    /**
     * Rounded height of the last icon drawn by drawMarker or drawHotMapMarker; it is also written
     * to selectPoint and shared preferences.
     */
    private float bitmapHeight;

    /**
     * Rounded width of the last marker icon drawn, kept and published the same way as
     * bitmapHeight.
     */
    private float bitmapWidth;

    /**
     * Width of projectBitmap as set by loadMainBitmap; stays 0 when no main image has been
     * decoded.
     */
    private int projectBitmapW;

    public int getProjectBitmapW() {
        return projectBitmapW;
    }

    private int projectBitmapH;

    public int getProjectBitmapH() {
        return projectBitmapH;
    }
    /**
     * Set by markNeedsRefresh and resetSurface; surfaceChanged consumes it by calling setupView
     * and then clears it.
     */
    private boolean needReload = false;  //判断是否加载路径资源

    /**
     * The context is cast to Activity, so any other Context throws ClassCastException. inputPath
     * is also kept as picStream, whose non-null value is what allows ACTION_MOVE to pan or zoom.
     */
    public PaperDrawView(Context context, InputStream inputPath,
                         InputStream simupath) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        this.picStream = inputPath;
        initView(context, inputPath, simupath);
    }

    /**
     * 获取底图
     *
     * @return
     */
    public Bitmap getProjectBitmap() {
        return projectBitmap;
    }

    /**
     * With both streams null, no main image or overlay is decoded and picStream is null, so move
     * events never pan or zoom this view.
     */
    public PaperDrawView(Context context) {
        this(context, null, null);
    }

    /**
     * 初始化绘制方法
     *
     * @param context
     */
    private void initView(Context context, InputStream picinput,
                          InputStream noteinput) {
        // The stream is reset before decoding so a stream that has already been read decodes from
        // its mark; a reset failure is only logged and decoding still runs.
        if (originalBitmap == null && picinput != null) {
            if (picinput != null) {
                try {
                    picinput.reset();
                } catch (IOException e) {
                    LogUtil.getLog().log("error", "PaperDrawView", "refreshSimulationView error");
                }
            }
            loadMainBitmap(picinput);
        }
        // A null overlay stream clears overlayBitmap.
        loadOverlayBitmap(noteinput);
        // Registering the callback is what makes surfaceCreated start the draw loop; the
        // translucent format lets areas not covered by the image show through.
        surfaceHolder = getHolder(); // 获得SurfaceHolder对象
        surfaceHolder.addCallback(this); // 添加回调
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        // Must run before any touch event, since every gesture handler calls drawViewService.
        initServices();
        OnLongClickListener clickListener = new LongClickListener();
        setOnLongClickListener(clickListener);
        // Relies on viewWidth from loadMainBitmap; without a decoded image viewWidth is 0 and the
        // scale stays 1.
        fitToScreen();
        // picStream still references this stream after it is closed, but it is only tested for
        // null from then on.
        FileUtil.closeStream(picinput);
        // Copied as a mutable ARGB_8888 bitmap because drawFrame may use it as cacheBitmap and
        // wrap it in a Canvas, which requires a mutable bitmap.
        placeholdBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.wholenet_bg)).getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);
        selectPoint = new SelectPoint();
    }

    /**
     * 加载预览图
     *
     * @param simInput
     */
    public void loadBitmapStream(InputStream simInput) {
        // Decodes the stream as the overlay and asks the draw thread for a new frame.
        loadPreviewBitmap(simInput);
        setStartDraw(true);
    }

    /**
     * 初始化预览图
     *
     * @param input
     */
    public void loadPreviewBitmap(InputStream input) {
        // Kept so a later surfaceChanged reload can pass it to setupView as the overlay input
        // again.
        previewBitmapSteam = input;
        if (input != null) {
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // RGB_565 uses two bytes per pixel instead of four but drops the alpha channel.
            opts.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是AGB_888
            opts.inPurgeable = true;
            opts.inInputShareable = true;
            overlayBitmap = BitmapFactory.decodeStream(input,
                    null, opts);
        } else {
            overlayBitmap = null;
        }
        // Reset after decoding so the same stream can be decoded again on the next reload.
        if (previewBitmapSteam != null) {
            try {
                previewBitmapSteam.reset();
            } catch (IOException e) {
                LogUtil.getLog().log("error", "CommonDrawview", "refreshSimulationView error");
            }
        }
    }

    /**
     * 设置绘图区域尺寸
     */
    private void fitToScreen() {
        // Sets the scale to screen width divided by projection width. Example: the projection of a
        // plain view is the screen size, 1080 / 1080 gives 1; a hot-map view keeps the image
        // width, say 2160, giving 0.5 so the image fits the screen width.
        initMatrices();
        scale = getReduceScale();
        matrix1.postScale(scale, scale, 0, 0);
        matrix1.postTranslate(0, 0);
        displayMatrix.set(matrix1);
        // 矩阵真实值
        displayMatrix.getValues(matrixValues);
        setStartDraw(true);
    }

    /**
     * 刷新
     */
    public void markNeedsRefresh() {
        // Only sets a flag; the rebuild happens on the next surfaceChanged callback.
        needReload = true;
    }

    /**
     * 根据实际尺寸获取缩放比例
     *
     * @return
     */
    private float getReduceScale() {
        // Also records screenW, which setupView later divides by when the display width changes.
        float reduceScale;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenW = dm.widthPixels;
        reduceScale = viewWidth == 0 ? 1.0f : (float) screenW / viewWidth;
        return reduceScale;
    }

    /**
     * 初始化绘图对象，服务
     */
    private void initServices() {
        // Posted on ACTION_DOWN after the long-press timeout and removed on ACTION_UP or on
        // movement past 10 pixels; when it runs, performLongClick fires LongClickListener.
        longClickPerformer = new Runnable() {

            @Override
            public void run() {
                performLongClick();
            }
        };
        drawViewService = new DrawViewServiceImpl(context);
    }

    /**
     * 初始化变换矩阵
     */
    private void initMatrices() {
        // Indices 0 and 4 are the X and Y scale entries of Android's 3x3 matrix, so the cached
        // values start as identity; pinchDistance starts at 1 so a ratio taken before any
        // pointer-down never divides by zero.
        displayMatrix = new Matrix();
        savedMatrix = new Matrix();
        matrix1 = new Matrix();
        pinchDistance = 1;
        matrixValues = new float[9];
        scale = 1.0f;
        matrixValues[0] = 1.0f;
        matrixValues[4] = 1.0f;
    }

    /**
     * 开始绘制
     *
     * @param start
     */
    public void setStartDraw(boolean start) {
        // startDraw is volatile because the draw thread polls it while touch handlers set it.
        startDraw = start;
    }

    /**
     * 判断是否是长按或双击
     *
     * @param event 用户点击事件
     * @return 是否是长按或双击
     */
    private boolean isLongClickOrDoubleClick(MotionEvent event) {
        // Returns true only after a long press has fired: each following MOVE is swallowed, and
        // the UP is swallowed and clears doublePerformed, so the finger lifted after a long press
        // neither pans nor counts as a tap.
        boolean doubleClick = false;
        int dy = MathUtil.toInt(event.getY());
        int dx = MathUtil.toInt(event.getX());
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                touchPoint = drawViewService.mapTouchToImage(matrixValues, event);
                downY = dy;
                downX = dx;
                isAction = false;
                // The long-press runnable fires unless a move past the slop or an UP removes it
                // first.
                postDelayed(longClickPerformer,
                        ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement slop is 10 pixels on either axis. Example: down at (100,100), move to
                // (105,112): dy is 12, so isAction becomes true and the long press is cancelled.
                if (!isAction && (Math.abs(downY - dy) > 10 || Math.abs(downX - dx) > 10)) {
                    isAction = true;
                    removeCallbacks(longClickPerformer);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longClickPerformer);
                break;
            default:
                break;
        }
        if (doublePerformed) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                doublePerformed = false;
                doubleClick = true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                doubleClick = true;
            }
        }
        return doubleClick;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Events consumed after a long press skip all pan, zoom and tap handling.
        if (isLongClickOrDoubleClick(event)) {
            return true;
        }
        // Masking the action lets secondary pointer down and up events match whatever pointer
        // index they carry.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onTouchDown(event);
                break;
            case MotionEvent.ACTION_UP:
                onTouchUp(event);
                setStartDraw(true);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Mode drops to NONE, so the remaining finger cannot pan until a new ACTION_DOWN
                // sets DRAG again.
                displayMatrix.getValues(matrixValues);
                touchMode = NONE;
                onPointerUp();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // onPointerDown records the baseline distance and centre that pinchZoom measures
                // against.
                touchMode = ZOOM;
                onPointerDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 只有进行了拖动或者放大操作后，才能够开始移动
                if (isAction && picStream != null) {
                    Log.e("PaperDrawView", "picStream----" + picStream);
                    onTouchMove(event);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * 触摸释放事件
     *
     * @param event 用户点击事件
     */
    private void onTouchUp(MotionEvent event) {
        // A touch with no slop movement and no drag counts as a tap: it is mapped to image
        // coordinates, then to pixels, and passed to onPointSelected; any other release goes to
        // onTouchRelease.
        displayMatrix.getValues(matrixValues);
        touchMode = NONE;
        if (!isAction && !hasDragged) {
            touchPoint = drawViewService.mapTouchToImage(matrixValues, event);
            Point p = drawViewService.mapToPixel(touchPoint, matrixValues);
            onPointSelected(p);
        } else {
            onTouchRelease();
            hasDragged = false;
        }
    }

    /**
     * 移动屏幕事件
     *
     * @param event
     */
    private void onTouchMove(MotionEvent event) {
        // In CUSTOM mode, set through setMode, the raw event goes to the subclass with cacheBitmap
        // and the down coordinates.
        if (touchMode == ZOOM) {
            pinchZoom(event);
        } else if (touchMode == DRAG) {
            dragImage(event);
        } else if (touchMode == CUSTOM) {

            handleCustomTouch(event, cacheBitmap, downX, downY);
        }
    }

    /**
     * 拖拽布图
     *
     * @param event
     */
    protected void dragImage(MotionEvent event) {
        // hasDragged is set even if the move is rejected, so the later release is never treated as
        // a tap.
        hasDragged = true;
        float dx = event.getX() - startPoint.x;
        float dy = event.getY() - startPoint.y;
        // This method applies no translation itself; whatever drawViewService.isInsideBitmap
        // leaves in matrix1 becomes the display matrix.
        matrix1.set(savedMatrix);
        if (drawViewService.isInsideBitmap(dx, dy, matrix1, cacheBitmap)) {
            // startPoint only advances on accepted moves, so a rejected move's offset is measured
            // again from the last accepted point.
            startPoint.set(event.getX(), event.getY());
            synchronized (displayMatrix) {
                displayMatrix.set(matrix1);
            }
            savedMatrix.set(matrix1);
            setStartDraw(true);
        }
    }

    /**
     * 双指缩放响应事件
     *
     * @param event
     */
    protected void pinchZoom(MotionEvent event) {
        // The scale is incremental: the new finger distance over the last accepted one, applied on
        // top of savedMatrix around the pinch centre. Example: baseline 200, now 220 gives 1.1;
        // once accepted the baseline becomes 220, so 242 later gives 1.1 again. A rejected step
        // keeps the old baseline.
        matrix1.set(savedMatrix);
        float newDist = drawViewService.getPinchDistance(event);
        // The scale field is overwritten with this step ratio, so getScale reports the last step
        // rather than the total zoom.
        scale = newDist / pinchDistance;
        //在新尺寸下，坐标点确认点击范围
        if (drawViewService.checkScaleBounds(scale, matrix1, cacheBitmap)) {
            pinchDistance = newDist;
            matrix1.postScale(scale, scale, middlePoint.x, middlePoint.y);
            // Locked because the draw thread reads displayMatrix while painting.
            synchronized (displayMatrix) {
                displayMatrix.set(matrix1);
            }
            displayMatrix.getValues(matrixValues);
            setStartDraw(true);
            savedMatrix.set(matrix1);
        }
    }

    /**
     * 两指触碰屏幕
     *
     * @param event
     */
    private void onPointerDown(MotionEvent event) {
        // Baseline distance, matrix and centre for the pinch that follows.
        pinchDistance = drawViewService.getPinchDistance(event);
        savedMatrix.set(displayMatrix);
        middlePoint = drawViewService.getTouchCenter(event);
    }

    /**
     * 单指点击屏幕
     *
     * @param event
     */
    private void onTouchDown(MotionEvent event) {
        // touchPoint holds the image-space position, which onLongPress implementations can read.
        touchPoint = drawViewService.mapTouchToImage(matrixValues, event);
        // CUSTOM mode is left unchanged here, so a subclass's custom touch mode survives new
        // touches.
        if (touchMode == NONE || touchMode == DRAG || touchMode == ZOOM) {
            hasDragged = false;
            touchMode = DRAG;
            startPoint.set(event.getX(), event.getY());
            savedMatrix.set(displayMatrix);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Only a flagged reload rebuilds the view. A null main stream keeps the existing
        // originalBitmap, and the stored preview stream is reused as the overlay.
        if (needReload) {
            setupView(context, null, previewBitmapSteam);
            needReload = false;
        }
    }

    /**
     * Re-registers callbacks and listeners and recreates the service. For views other than
     * WholeNetHotDrawView it rescales the current view by new width over the recorded screenW.
     * Example: 1080 before and 1920 now gives about 1.78 around the origin. Hot-map views are
     * refitted with fitToScreen instead.
     */
    public void setupView(Context context, InputStream picinput, InputStream noteinput) {
        if (originalBitmap == null && picinput != null) {
            loadMainBitmap(picinput);
        }
        loadOverlayBitmap(noteinput);
        surfaceHolder = getHolder(); // 获得SurfaceHolder对象
        surfaceHolder.addCallback(this); // 添加回调
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        initServices();
        OnLongClickListener listener = new LongClickListener();
        setOnLongClickListener(listener);
        if (!(this instanceof WholeNetHotDrawView)) {
            // screenW must be non-zero here; it is set by getReduceScale during construction.
            DisplayMetrics dm = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
            float temp = MathUtil.toFloat(dm.widthPixels)
                    / MathUtil.toFloat(screenW);
            screenW = dm.widthPixels;


            matrix1.set(savedMatrix);
            matrix1.postScale(temp, temp, 0, 0);
            synchronized (displayMatrix) {
                displayMatrix.set(matrix1);
            }
            displayMatrix.getValues(matrixValues);
            savedMatrix.set(matrix1);


            scale = temp / scale;
            setStartDraw(true);
        } else {
            fitToScreen();
        }
        FileUtil.closeStream(picinput);
        placeholdBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.wholenet_bg)).getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);
        selectPoint = new SelectPoint();
    }

    /**
     * Plain views stretch the image to the full display size without keeping its aspect ratio;
     * hot-map views keep the image's own size. Example: a 3000x2000 image on a 1080x1920 display
     * becomes a 1080x1920 projection. If decoding returns null, no field changes.
     */
    private void loadMainBitmap(InputStream input) {

        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是AGB_888
        opt.inPurgeable = true;
        opt.inInputShareable = true;
        originalBitmap = BitmapFactory.decodeStream(input, null, opt);

        if (originalBitmap != null) {
            if (!(this instanceof WholeNetHotDrawView)) {
                viewWidth = dm.widthPixels;
                viewHeight = dm.heightPixels;
            } else {
                viewWidth = originalBitmap.getWidth();
                viewHeight = originalBitmap.getHeight();
            }
            projectBitmap = Bitmap.createScaledBitmap(originalBitmap, viewWidth, viewHeight, true);

            int width = projectBitmap.getWidth();
            int height = projectBitmap.getHeight();
            projectBitmapW = width;
            projectBitmapH = height;
            Log.e("sym", "width :" + width + "height :" + height + "scale :" + scale);
            // Subclasses receive the scaled projection through this hook.
            setProjectBitmap(projectBitmap);
            // cacheBitmap has the projection's size and is the target every frame is composed
            // into.
            cacheBitmap = BitmapCreator.getInstance().createBitmap(viewWidth, viewHeight);
        }
    }

    /**
     * 加载底图
     *
     * @param noteinput
     */
    private void loadOverlayBitmap(InputStream noteinput) {
        if (noteinput != null) {
            try {
                // Reset first so a stream that was read before decodes from its mark; a failure is
                // only logged.
                noteinput.reset();
            } catch (IOException e) {
                LogUtil.getLog().log("error", "PaperDrawview", "refreshSimulationView error");
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565; // 默认是AGB_888
            opt.inPurgeable = true;
            opt.inInputShareable = true;
            overlayBitmap = BitmapFactory.decodeStream(noteinput, null, opt);
        } else {
            overlayBitmap = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // onDetachedFromWindow shuts the executor down, so a surface created after reattaching
        // needs a new one.
        if (drawExecutor.isShutdown()) {
            drawExecutor = Executors.newSingleThreadExecutor();
        }
        // A new DrawThread is made per surface; the previous one stops when surfaceDestroyed
        // clears its running flag.
        drawThread = new DrawThread(surfaceHolder);
        drawThread.running = true;
        drawExecutor.execute(drawThread);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // running is volatile, so the loop exits after its current pass.
        drawThread.running = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // shutdown refuses new tasks but does not stop a running loop; that loop ends only through
        // its running flag.
        drawExecutor.shutdown();
    }

    /**
     * CUSTOM sends moves to handleCustomTouch; DRAG, ZOOM and NONE are otherwise driven by the
     * touch handlers.
     */
    public void setMode(int mode) {
        touchMode = mode;
    }

    /**
     * Invoked through performLongClick from longClickPerformer; setting doublePerformed makes
     * isLongClickOrDoubleClick swallow the rest of the gesture.
     */
    private class LongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            onLongPress();
            doublePerformed = true;
            return true;
        }
    }

    public abstract void onLongPress();

    /**
     * Loops for as long as the surface exists, drawing a frame only when startDraw is set.
     */
    private final class DrawThread implements Runnable {
        private final SurfaceHolder surfaceHolder;
        private volatile boolean running;

        DrawThread(SurfaceHolder surfaceHolder) {
            this.surfaceHolder = surfaceHolder;
            running = true;
        }

        @Override
        public void run() {
            // Polls startDraw continuously; while it is false, no frame is drawn.
            while (running) {
                tryDraw();
            }
        }

        private void tryDraw() {
            synchronized (surfaceHolder) {
                if (startDraw) {  //  是否需要重绘
                    drawFrame();
                }
            }
        }

        private void drawFrame() {
            // Cleared before drawing so a request made during this frame is not lost; if
            // lockCanvas returns null because the surface is not ready, the flag is restored and
            // the next pass tries again.
            setStartDraw(false);
            Canvas canvas = surfaceHolder.lockCanvas();
            if (canvas == null) {
                setStartDraw(true);
                return;
            }
            // The background is filled first because the transformed cacheBitmap may not cover the
            // whole surface.
            canvas.drawColor(getResources().getColor(R.color.transparent_blue));
            // After a failed decode or recycleBitmaps, both references fall back to the
            // placeholder, so cacheBitmap and projectBitmap can be the same object.
            if (cacheBitmap == null) {
                cacheBitmap = placeholdBitmap;
            }
            if (projectBitmap == null) {
                projectBitmap = placeholdBitmap;
            }
            // Layers are drawn in order: projection with centred overlay, then content, overlay
            // and labels, each on top of the last.
            Canvas canvas1 = new Canvas(cacheBitmap);
            drawViewService.drawCenteredOverlay(canvas1, projectBitmap,
                    overlayBitmap);
            drawContent(canvas1);
            drawOverlay(canvas1);
            drawLabels(canvas1);
            // Shares the lock used by the touch handlers so a frame never reads a half-updated
            // matrix.
            synchronized (displayMatrix) {
                canvas.drawBitmap(cacheBitmap, displayMatrix, null);
            }
            surfaceHolder.unlockCanvasAndPost(canvas);
        }
    }

    /**
     * 释放bitmap缓存
     */
    public void recycleBitmaps() {
        // Only drops the references; the next frame falls back to the placeholder bitmap.
        if (projectBitmap != null && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            cacheBitmap = null;
        }
    }

    /**
     * Holds whichever value was written last: the fit ratio, the last pinch step, setupView's
     * result or setScale.
     */
    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    public abstract void drawContent(Canvas canvas);

    public abstract void drawOverlay(Canvas canvas);

    public abstract void drawLabels(Canvas canvas);

    public abstract void onTouchRelease();

    public abstract void handleCustomTouch(MotionEvent event, Bitmap projectBitmap, float x,
                                           float y);

    public abstract void setProjectBitmap(Bitmap projectBitmap);

    public abstract void onPointSelected(Point pixelCoordinates);

    public abstract void onPointerUp();

    /**
     * Touch modes stored in touchMode; CUSTOM is reached only through setMode.
     */
    protected final static int DRAG = 1;    //拖动
    protected final static int ZOOM = 2;    //缩放
    protected final static int CUSTOM = 7;  //自定义
    protected final static int NONE = 0;

    protected Bitmap overlayBitmap;

    private Runnable longClickPerformer;
    protected Context context;

    /**
     * Screen coordinates of the last ACTION_DOWN, used for the slop test and passed to
     * handleCustomTouch.
     */
    private int downX, downY;
    /**
     * True once the finger has moved past the 10-pixel slop in the current gesture.
     */
    private boolean isAction = false;
    private boolean hasDragged;
    protected int touchMode = NONE;

    protected Bitmap projectBitmap;
    protected Bitmap originalBitmap;

    private final PointF startPoint = new PointF();
    /**
     * Snapshot of displayMatrix refreshed on release, pointer-up, zoom and fit; during a drag it
     * keeps the values from before the drag until the finger lifts.
     */
    protected float[] matrixValues;
    /**
     * Size of projectBitmap and cacheBitmap in pixels.
     */
    protected int viewWidth, viewHeight;
    protected IDrawViewService drawViewService;

    private Bitmap cacheBitmap, placeholdBitmap = null;

    /**
     * displayMatrix is what the draw thread paints with, savedMatrix is the baseline at gesture
     * start and after each accepted step, and matrix1 is scratch space rebuilt from savedMatrix on
     * every move.
     */
    private Matrix displayMatrix, savedMatrix, matrix1;
    private float pinchDistance;
    private float scale;

    /**
     * Pinch centre in screen coordinates, the pivot for zoom steps.
     */
    private PointF middlePoint = new PointF();

    private volatile boolean startDraw = false;
    private SurfaceHolder surfaceHolder;
    private DrawThread drawThread;
    private ExecutorService drawExecutor = Executors.newSingleThreadExecutor();
    private boolean doublePerformed = false;
    protected SelectPoint selectPoint;
    protected PointF touchPoint = new PointF();
    /**
     * Display width when the scale was last computed; setupView divides the new width by it.
     */
    private int screenW = 0;
    private final Activity activity;
    private InputStream picStream;
    private InputStream previewBitmapSteam = null; // 预览图流

    /**
     * Only stored and returned here.
     */
    private String projectBitmapUrl;

    public String getProjectBitmapUrl() {
        return projectBitmapUrl;
    }

    public void setProjectBitmapUrl(String projectBitmapUrl) {
        this.projectBitmapUrl = projectBitmapUrl;
    }

    /**
     * Switching the pixel format away and back makes the SurfaceView rebuild its surface and call
     * surfaceChanged, which sees needReload set.
     */
    public void resetSurface() {
        needReload = true;
        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 用于标记漫游图标（绘制标记图片以及标记ID和测试状态）
     *
     * @param canvas
     * @param marker
     */
    public void drawMarker(Canvas canvas, Marker marker) {
        // Icon by status: -1 and 1 show the pretest icon, 2 the qualified icon and 3 the failed
        // icon; any other status draws neither icon nor label. The icon is decoded on every call.
        Matrix imageMatrix2 = new Matrix();
        int status = marker.getStatus();
        int idx = marker.getIndex();
        float x = marker.getPointX();
        float y = marker.getPointY();
        Bitmap bit2 = null;
        Log.e("zyq", "status == " + status);
        switch (status) {
            case -1:// 默认未开始测试状态
                bit2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pretest_icon);
                break;
            case 1:
                bit2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.pretest_icon);
                break;
            case 2:// 已通过
                bit2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qualified_icon);
                break;
            case 3:// 未通过
                bit2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.failed_icon);
                break;
            default:
                break;
        }
        if (bit2 != null) {
            bitmapWidth = Math.round(bit2.getWidth());
            bitmapHeight = Math.round(bit2.getHeight());
            Log.e("PaperDrawView", "bitmap width === " + bit2.getWidth());
            Log.e("PaperDrawView", "bitmap height === " + bit2.getHeight());
            Log.e("PaperDrawView", "drawMarker bitmapWidth---- " + bitmapWidth);
            Log.e("PaperDrawView", "drawMarker bitmapHeight---- " + bitmapHeight);
            Log.e("PaperDrawView", "drawMarker getPointX---- " + marker.getPointX());
            Log.e("PaperDrawView", "drawMarker getPointY()---- " + marker.getPointY());
            // Places the icon's bottom centre on the marker point. Example: a 40x60 icon at
            // (200,300) gets its top-left corner at (180,240).
            imageMatrix2.postTranslate(marker.getPointX() - bitmapWidth / 2,
                    marker.getPointY() - bitmapHeight);

            canvas.drawBitmap(bit2, imageMatrix2, null);
            selectPoint.setBitmapWidth(bitmapWidth);
            selectPoint.setBitmapHeight(bitmapHeight);
            // The icon size is published so other code can read it without drawing.
            SharedPreferencesUtil.getInstance(context).saveFloat("bitmap_width", bitmapWidth);
            SharedPreferencesUtil.getInstance(context).saveFloat("bitmap_height", bitmapHeight);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(25F);
            paint.setColor(Color.BLACK);
            // The label starts 35 pixels left of the point and 25 below it.
            canvas.drawText(context.getResources().getString(R.string.acceptance_point) + " " + idx, x - 35F, y + 25F,
                    paint);
        }
    }

    /**
     * 用于标记热点打点漫游图标（绘制标记图片以及标记ID和测试状态）
     *
     * @param canvas
     * @param hotMarker
     */
    public void drawHotMapMarker(Canvas canvas, HotMapMarker hotMarker, int pathId, int pointId) {
        Log.e("sym", "drawHotMapMarker");
        Matrix imageMatrix2 = new Matrix();
        float x = hotMarker.getPointX();
        float y = hotMarker.getPointY();
        // Always the qualified icon; the label joins pathId and pointId, so path 2, point 5 reads
        // 2-5.
        Bitmap bit2 = BitmapFactory.decodeResource(context.getResources(), R.mipmap.qualified_icon);
        if (bit2 != null) {
            bitmapWidth = Math.round(bit2.getWidth());
            bitmapHeight = Math.round(bit2.getHeight());
            Log.e("PaperDrawView", "bitmap width === " + bit2.getWidth());
            Log.e("PaperDrawView", "bitmap height === " + bit2.getHeight());
            Log.e("PaperDrawView", "drawHotMapMarker bitmapWidth---- " + bitmapWidth);
            Log.e("PaperDrawView", "drawHotMapMarker bitmapHeight---- " + bitmapHeight);
            Log.e("PaperDrawView", "drawHotMapMarker getPointX---- " + hotMarker.getPointX());
            Log.e("PaperDrawView", "drawHotMapMarker getPointY()---- " + hotMarker.getPointY());
            imageMatrix2.postTranslate(hotMarker.getPointX() - bitmapWidth / 2,
                    hotMarker.getPointY() - bitmapHeight);

            canvas.drawBitmap(bit2, imageMatrix2, null);
            selectPoint.setBitmapWidth(bitmapWidth);
            selectPoint.setBitmapHeight(bitmapHeight);
            SharedPreferencesUtil.getInstance(context).saveFloat("bitmap_width", bitmapWidth);
            SharedPreferencesUtil.getInstance(context).saveFloat("bitmap_height", bitmapHeight);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setTextSize(25F);
            paint.setColor(Color.BLACK);
            canvas.drawText(context.getResources().getString(R.string.acceptance_point) + " " + pathId + "-" + pointId, x - 35F, y + 25F, paint);
        }
    }

    public float getBitmapHeight() {
        return bitmapHeight;
    }

    public void setBitmapHeight(float bitmapHeight) {
        this.bitmapHeight = bitmapHeight;
    }

    public float getBitmapWidth() {
        return bitmapWidth;
    }

    public void setBitmapWidth(float bitmapWidth) {
        this.bitmapWidth = bitmapWidth;
    }

    /**
     * 缩放Bitmap图片
     *
     * @param bitmap
     * @param newWidth
     * @param newHeight
     * @return
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float newWidth, float newHeight) {
        Bitmap newBitmap = null;
        if (null == bitmap) {
            return newBitmap;
        }
        int newBitmapWidth = bitmap.getWidth();
        int newBitmapHeight = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Each axis gets its own factor. Example: 200x100 to 100x100 gives 0.5 on X and 1 on Y.
        matrix.postScale(newWidth / newBitmapWidth, newHeight / newBitmapHeight);

        newBitmap = Bitmap.createBitmap(bitmap, 0, 0, newBitmapWidth, newBitmapHeight, matrix, true);
        // The source bitmap is recycled unless it is returned, so callers must not use it after
        // this call.
        if (newBitmap != bitmap && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
        return newBitmap;
    }

    /**
     * 绘制鼠标释放点在缓存图上拉动的线条和箭头
     *
     * @param canvas  需要绘制的图片
     * @param marker1 绘制的起始点
     * @param marker2 绘制的结束点
     */
    public void drawArrowLine(Canvas canvas, HotMapMarker marker1, HotMapMarker marker2) {

        // Draws a dashed line, then a solid line over the same segment, then a filled arrowhead at
        // marker2. DashPathEffect intervals alternate on and off: 0 on, 18 off, 26 on, 6 off.
        float startX = marker1.getPointX();
        float startY = marker1.getPointY();
        float stopX = marker2.getPointX();
        float stopY = marker2.getPointY();
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(getResources().getColor(R.color.new_button_bg_color));
        p.setAntiAlias(true);// 消除锯齿
        p.setStrokeWidth(2f);
        p.setPathEffect(new DashPathEffect(new float[]{0f, 18f, 26f, 6}, 0));
        canvas.drawLine(startX, startY, stopX, stopY, p);

        //绘制两点之间的箭头
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setColor(getResources().getColor(R.color.line_green));
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2f);

        // arrow是箭头长度
        double arrow = 25;

        //弧度旋转后的向量模
        double h = Math.sqrt(arrow * arrow + 10 * 10);
        double theta1 = Math.atan(10 / arrow);

        double[] arrPoint1 = rotateVec1(stopX - startX, stopY - startY, theta1, true, h);
        double[] arrPoint2 = rotateVec1(stopX - startX, stopY - startY, -theta1, true, h);

        // Each wing point is the end point minus the line direction rotated by plus or minus
        // theta1 and scaled to h, so it sits 25 back along the line and 10 to one side. Example:
        // start (0,0), stop (100,0) gives wings at (75,-10) and (75,10).
        Double xp1 = stopX - arrPoint1[0];
        Double yp1 = stopY - arrPoint1[1];
        Double xp2 = stopX - arrPoint2[0];
        Double yp2 = stopY - arrPoint2[1];

        // intValue truncates toward zero, so wing points can shift by up to one pixel.
        int x11 = xp1.intValue();
        int y11 = yp1.intValue();

        int x22 = xp2.intValue();
        int y22 = yp2.intValue();


        canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        // 画箭头
        Path path = new Path();
        path.moveTo(stopX, stopY);
        path.lineTo(x11, y11);
        path.lineTo(x22,y22);
        path.close();

        canvas.drawPath(path, mPaint);
    }

    /**
     * 绘制起始点以及结束点，以及连线连个点的规划线（带箭头）
     *
     * @param canvas  需要绘制的图片
     * @param marker1 绘制的起始点
     * @param marker2 绘制的结束点
     */
    public void drawMarkerLine(Canvas canvas, Marker marker1, Marker marker2) {
        // Same geometry as drawArrowLine; status 2 is the value drawMarker shows with the
        // qualified icon.
        float startX = marker1.getPointX();
        float startY = marker1.getPointY();
        float stopX = marker2.getPointX();
        float stopY = marker2.getPointY();
        // 两点都已通过时使用正常颜色，否则为红色
        Paint p = new Paint();
        p.setStyle(Paint.Style.FILL_AND_STROKE);
        p.setColor(getResources().getColor(R.color.new_button_bg_color));
        if (marker1.getStatus() != 2 || marker2.getStatus() != 2) {
            p.setColor(Color.RED);
        }
        p.setAntiAlias(true);// 消除锯齿
        p.setStrokeWidth(2f);
        p.setPathEffect(new DashPathEffect(new float[]{0f, 18f, 26f, 6}, 0));
        canvas.drawLine(startX, startY, stopX, stopY, p);

        //绘制两点之间的箭头
        Paint mPaint = new Paint();
        mPaint.setAntiAlias(true);//消除锯齿
        mPaint.setColor(getResources().getColor(R.color.line_green));
        if (marker1.getStatus() != 2 || marker2.getStatus() != 2) {
            mPaint.setColor(Color.RED);
        }
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setStrokeWidth(2f);

        // arrow是箭头长度
        double arrow = 25;

        //弧度旋转后的向量模
        double h = Math.sqrt(10 * 10 + arrow * arrow);
        double theta1 = Math.atan(10 / arrow);

        // Wing points are derived as in drawArrowLine: rotate the direction by plus and minus
        // theta1, scale to h, subtract from the end point.
        double[] arrPoint1 = rotateVec1(stopX - startX, stopY - startY, theta1, true, h);
        double[] arrPoint2 = rotateVec1(stopX - startX, stopY - startY, -theta1, true, h);

        Double xp1 = stopX - arrPoint1[0];
        Double yp1 = stopY - arrPoint1[1];
        Double xp2 = stopX - arrPoint2[0];
        Double yp2 = stopY - arrPoint2[1];

        int x11 = xp1.intValue();
        int y11 = yp1.intValue();

        int x22 = xp2.intValue();
        int y22 = yp2.intValue();


        canvas.drawLine(startX, startY, stopX, stopY, mPaint);

        // 画箭头
        Path path = new Path();
        path.moveTo(stopX, stopY);
        path.lineTo(x11, y11);
        path.lineTo(x22,y22);
        path.close();

        canvas.drawPath(path, mPaint);
    }


    /**
     * 原始矢量逆时针旋转theta之后的向量
     *
     * @param startX
     * @param startY
     * @param theta  旋转角
     * @param sign   是否按向量模缩放，否则返回零向量
     * @param h      向量模
     * @return x 和 y轴上的向量
     */
    public double[] rotateVec1(float startX, float startY, double theta, boolean sign, double h) {
        // Standard rotation: in y-up axes the turn is counter-clockwise, and on screen, where y
        // grows downward, it appears clockwise. With sign false the result stays {0,0}; otherwise
        // the rotated vector is normalised and multiplied by h.
        double[] pointArr = new double[2];
        double xC = startX * Math.cos(theta) - startY * Math.sin(theta);
        double yC = startX * Math.sin(theta) + startY * Math.cos(theta);

        if (sign) {

            double pValue = Math.sqrt(xC * xC + yC * yC);
            pointArr[0] = xC / pValue * h;
            pointArr[1] = yC / pValue * h;
        }
        return pointArr;
    }

    /**
     * 漫游标记图标绘制
     *
     * @param canvas
     * @param location
     */
    public void drawLocationMarker(Canvas canvas, RoamLocation location) {
        // The label shows index plus one, so point index 0 is shown as 1.
        float x = location.getX();
        float y = location.getY();
        int i = location.getPoint().getIndex() + 1;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        Matrix matrix = new Matrix();
        // Scaling by 1/density undoes the density scaling BitmapFactory applies when decoding a
        // resource. Example: at density 3, a 90x90 decoded icon is drawn as 30x30.
        matrix.preScale(1.0f / density, 1.0f / density);
        Bitmap locationBitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.roam_location_icon);
        // Centres the scaled icon on (x, y - 25), so it sits above the location point.
        matrix.postTranslate(x - Math.round(locationBitmap.getWidth() / density) / 2f,
                y - Math.round(locationBitmap.getHeight() / density) / 2f - 25F);
        canvas.drawBitmap(locationBitmap, matrix, null);

        TextPaint pt = new TextPaint();
        pt.setAntiAlias(true);
        pt.setTextSize(25F);
        pt.setColor(Color.WHITE);
        // The white number is shifted 8 pixels left for one digit and 17 for two or more, placing
        // it over the icon.
        canvas.drawText(i + "", i < 10 ? x - 8 : x - 17, y - 16F, pt);
    }
}
