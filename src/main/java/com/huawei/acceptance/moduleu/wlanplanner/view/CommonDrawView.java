/*
 * A SurfaceView that composes a base image with a decoded simulation image in an offscreen buffer
 * and draws that buffer to the screen through a display matrix, turning touches into drag,
 * pinch-zoom, tap and long-press actions. The constructor, or reloadSimulation, obtains the base
 * image, decodes the simulation bytes and stretches them to the base size. surfaceCreated starts a
 * render loop on a single-thread executor that polls drawRequested; callers ask for a frame with
 * setStartDraw(true), and the loop clears the flag and draws once. Touch events pass through
 * handleLongPressEvent first, then onTouchEvent dispatches on touchMode (1 drag, 2 zoom, 7
 * custom). Subclasses supply the base image, extra drawing and the reactions to taps.
 */
package com.huawei.acceptance.moduleu.wlanplanner.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.model.wholenetacceptance.SelectPoint;
import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.MeasurePoint;
import com.huawei.acceptance.moduleu.wholenetworkaccept.bean.SitePoint;
import com.huawei.wlanapp.util.bitmap.BitmapCreator;
import com.huawei.wlanapp.util.log.LogUtil;
import com.huawei.wlanapp.util.math.MathUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * initBaseBitmap is called from this class's constructor, so a subclass override runs before the
 * subclass's own field initializers and constructor body.
 */
public abstract class CommonDrawView extends SurfaceView implements SurfaceHolder.Callback {

    protected Context context;

    /**
     * Simulation overlay after resizing and transformBitmap, or the raw decode in fallback mode;
     * null means no overlay is passed to the draw service.
     */
    protected Bitmap scaledBitmap;
    /**
     * Supplied by initBaseBitmap or decoded from the constructor's stream; its size sets
     * bitmapWidth, bitmapHeight and the buffer size.
     */
    protected Bitmap baseBitmap;

    /**
     * Nine-value copy of displayMatrix used by drawService to map screen touches to image
     * coordinates; it is refreshed on init, zoom, pointer up and touch up, but not during a drag.
     */
    protected float[] matrixValues;

    protected Paint paint;
    protected SelectPoint firstSelectPoint;
    protected SelectPoint secondSelectPoint;

    /**
     * Latest touch mapped into image coordinates by drawService.mapTouchToImage.
     */
    protected PointF touchPoint = new PointF();

    // 触摸模式
    protected int touchMode = 0;
    // 绘制锁
    private boolean drawRequested = false;
    /**
     * Rounded screen position of the last ACTION_DOWN, used for the 10-pixel move threshold and
     * passed to onCustomTouch.
     */
    private int downX;
    private int downY;
    /**
     * Stays false until the pointer leaves a 10-pixel box around the down point; until then MOVE
     * events are ignored and UP is treated as a tap.
     */
    private boolean moved = false;

    /**
     * The context cast to BaseActivity, so constructing with any other context type throws
     * ClassCastException.
     */
    private final BaseActivity activity;
    /**
     * Set only when the base bitmap is known here; getReduceScale divides the screen width by
     * bitmapWidth.
     */
    private int bitmapWidth;
    private int bitmapHeight;
    /**
     * Offscreen image each frame is composed into before being drawn to the surface; if it is
     * still null at draw time the render thread uses apBitmap instead.
     */
    private Bitmap bufferBitmap;
    /**
     * Screen point the drag offset is measured from; it moves only when a drag step is accepted.
     */
    private final PointF dragStartPoint = new PointF();
    /**
     * Maps the buffer onto the screen; tempMatrix is scratch space and savedMatrix is the baseline
     * a gesture step starts from.
     */
    private Matrix displayMatrix;
    private Matrix tempMatrix;
    private Matrix savedMatrix;
    /**
     * Screen point pinch scaling is centred on, taken when the second finger goes down.
     */
    private PointF pinchCenter = new PointF();
    /**
     * Set by dragImage, so the following UP calls onTapCancel instead of reporting a tapped point.
     */
    private boolean dragging;
    /**
     * A single-thread executor runs submitted DrawThreads one after another, so a new loop waits
     * until the previous one sees running == false.
     */
    private ExecutorService renderExecutor = Executors.newSingleThreadExecutor();

    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed on UP or when the move
     * threshold is crossed; when it runs, performLongClick reaches LongClickListener.
     */
    private Runnable longPressRunnable;
    protected IDrawViewService drawService;

    private SurfaceHolder surfaceHolder;

    // AP图片
    private Bitmap apBitmap = null;
    /**
     * Set by LongClickListener; while true handleLongPressEvent swallows MOVE and UP, and the UP
     * resets it.
     */
    private boolean longClickFlag = false;

    // 点与点之间的距离
    private float pinchSpacing;
    /**
     * Set to the fit-to-width factor by initDisplayMatrix, then overwritten by each pinch step's
     * ratio, so it holds the last incremental factor rather than a cumulative zoom.
     */
    private float scale;

    // 第一个点标记的宽高
    private float firstMarkerWidth;
    private float firstMarkerHeight;
    // 第二个点标记的宽高
    private float secondMarkerWidth;
    private float secondMarkerHeight;

    // 标记是否要刷新;
    private boolean needsReinit = false;

    // 刷新仿真
    private boolean needsReload = false;

    // 仿真的数据
    private Bitmap simulationBitmap;

    /**
     * True when transformBitmap returned null and the raw bytes were decoded unscaled; it makes
     * drawFrame use drawCenteredOverlay instead of drawWithOverlay.
     */
    private boolean usingFallback = false;

    /**
     * Last simulation bytes; updateSimulationBitmap compares against them to skip decoding
     * identical data, and surfaceChanged reloads from them.
     */
    private byte[] sourceData = null;

    // 标记仿真是否存在
    private boolean simulationIsExist = false;

    /**
     * With no stream and no data, the base image must come from initBaseBitmap and no overlay is
     * built.
     */
    public CommonDrawView(Context context) {
        this(context, null, null);
    }

    public CommonDrawView(Context context, InputStream inputStream, byte[] data) {
        super(context);
        this.context = context;
        activity = (BaseActivity) context;
        paint = new Paint();
        initView(context, inputStream, data);
    }

    /**
     * 初始化View
     */
    private void initView(Context context, InputStream inputStream, byte[] data) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Runs first so a subclass can provide baseBitmap; the stream is decoded only when that
        // leaves it null, and only that branch sets the size fields and bufferBitmap.
        initBaseBitmap();
        //只有在baseBitmap不存在时初始化
        if (baseBitmap == null) {
            BitmapFactory.Options bmpFactoryOptionRef = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4 and keeps no alpha
            // channel.
            bmpFactoryOptionRef.inPreferredConfig = Bitmap.Config.RGB_565;
            bmpFactoryOptionRef.inPurgeable = true;
            bmpFactoryOptionRef.inInputShareable = true;
            if (inputStream != null) {
                try {
                    // Rewinds a stream that may have been read before; a failed reset is only
                    // logged and decoding continues from the current position.
                    inputStream.reset();
                } catch (IOException e) {
                    LogUtil.getInstance().log("error", "CommonDrawview", "refreshSimulationView error");
                }
            }
            baseBitmap = BitmapFactory.decodeStream(inputStream, null, bmpFactoryOptionRef);
            if (baseBitmap != null) {
                bitmapWidth = baseBitmap.getWidth();
                bitmapHeight = baseBitmap.getHeight();
                DisplayMetrics outDisplay = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(outDisplay);
                // The buffer matches the base size so base and overlay compose at 1:1 and only
                // displayMatrix scales to the screen.
                bufferBitmap = BitmapCreator.getInstance().createBitmap(bitmapWidth, bitmapHeight);
            }
        }
        //由仿真生成的位图
        if (data == null || baseBitmap == null) {
            Log.e("refreshView", "仿真清除: 275");
            scaledBitmap = null;
        } else {
            sourceData = data;
            //将图片转化为bitmap
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bmpFactoryOptions.inPurgeable = true;
            bmpFactoryOptions.inInputShareable = true;
            simulationBitmap = BitmapCreator.decodeBitmap(sourceData, bmpFactoryOptions);
            Log.e("refreshView", "refreshView13: " + System.currentTimeMillis());
            //缩放源图与目标图片高度的比例,使得图片大小一样
            Matrix matrix = new Matrix();
            // Width and height are scaled separately, e.g. base 1000x800 and simulation 250x200
            // give 4 and 4; differing aspect ratios stretch the overlay unevenly.
            Float scaleW = MathUtil.toDecimal(baseBitmap.getWidth()).floatValue()
                    / MathUtil.toDecimal(simulationBitmap.getWidth()).floatValue();
            Float scaleH = MathUtil.toDecimal(baseBitmap.getHeight()).floatValue()
                    / MathUtil.toDecimal(simulationBitmap.getHeight()).floatValue();
            matrix.postScale(scaleW, scaleH);
            //路径真正生成的bitmap
            scaledBitmap = BitmapCreator.transformBitmap(Bitmap.createBitmap(simulationBitmap
                    , 0, 0, simulationBitmap.getWidth(), simulationBitmap.getHeight(), matrix, true), 50);
            //对scaledBitmap是否是null进行判断
            if (scaledBitmap == null) {
                usingFallback = true;
                //重新通过将字节数组转化为输入流的方法传递图片
                InputStream stream = BitmapCreator.toInputStream(sourceData);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                scaledBitmap = BitmapFactory.decodeStream(stream, null, options);
            } else {
                usingFallback = false;
            }
        }
        // Registers this view for surface lifecycle callbacks; the render loop exists only between
        // surfaceCreated and surfaceDestroyed.
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        initLongPressAndService();
        setOnLongClickListener(new LongClickListener());
        // Must follow the width assignment above because getReduceScale divides by bitmapWidth.
        initDisplayMatrix();
        // A mutable copy is needed because drawFrame may wrap apBitmap in a Canvas, and a Canvas
        // requires a mutable bitmap.
        apBitmap = ((BitmapDrawable) context.getResources().getDrawable(R.mipmap.real_ap))
                .getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);
        firstSelectPoint = new SelectPoint();
        secondSelectPoint = new SelectPoint();
    }

    /**
     * 更新状态刷新仿真
     */
    public void refreshSimulation(byte[] data) {
        updateSimulationBitmap(data);
        setStartDraw(true);
        Log.e("startDraw", "1");
    }

    /**
     * Re-decodes only when the bytes differ from sourceData or no overlay exists; null data or a
     * missing base clears the overlay. It does not request a frame itself.
     */
    public void updateSimulationBitmap(byte[] data) {
        Log.e("refreshView", "refreshView11: " + System.currentTimeMillis());
        if (data != null && baseBitmap != null) {
            Log.e("refreshView", "refreshView12: " + System.currentTimeMillis());
            if (!Arrays.equals(data, sourceData) || scaledBitmap == null) {
                sourceData = data;
                //将图片转化为bitmap
                BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
                bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
                bmpFactoryOptions.inPurgeable = true;
                bmpFactoryOptions.inInputShareable = true;
                simulationBitmap = BitmapCreator.decodeBitmap(sourceData, bmpFactoryOptions);
                Log.e("refreshView", "refreshView13: " + System.currentTimeMillis());
                //缩放源图与目标图片高度的比例,使得图片大小一样
                Matrix matrix = new Matrix();
                Float scaleW = MathUtil.toDecimal(baseBitmap.getWidth()).floatValue()
                        / MathUtil.toDecimal(simulationBitmap.getWidth()).floatValue();
                Float scaleH = MathUtil.toDecimal(baseBitmap.getHeight()).floatValue()
                        / MathUtil.toDecimal(simulationBitmap.getHeight()).floatValue();
                matrix.postScale(scaleW, scaleH);
                //路径真正生成的bitmap
                scaledBitmap = BitmapCreator.transformBitmap(Bitmap.createBitmap(simulationBitmap
                        , 0, 0, simulationBitmap.getWidth(), simulationBitmap.getHeight(), matrix, true), 50);
                //对scaledBitmap是否是null进行判断
                if (scaledBitmap == null) {
                    usingFallback = true;
                    //重新通过将字节数组转化为输入流的方法传递图片
                    InputStream stream = BitmapCreator.toInputStream(sourceData);
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inPreferredConfig = Bitmap.Config.RGB_565;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    scaledBitmap = BitmapFactory.decodeStream(stream, null, options);
                } else {
                    usingFallback = false;
                }
            }
            Log.e("refreshView", "refreshView14: " + System.currentTimeMillis());
        } else {
            Log.e("refreshView", "仿真清除: 338");
            scaledBitmap = null;
        }
    }

    /**
     * 清除Canvas，并且要重新初始化Canvas
     */
    public void resetCanvas() {
        initDisplayMatrix();
        firstSelectPoint = new SelectPoint();
        secondSelectPoint = new SelectPoint();
    }

    /**
     * 初始化显示矩阵，按屏幕宽度缩小图片
     */
    private void initDisplayMatrix() {
        initMatrices();
        float scale = getReduceScale();
        //图片等比例缩小
        displayMatrix.postScale(scale, scale, 0, 0);
        //平移图片
        displayMatrix.postTranslate(0, 0);
        tempMatrix.set(displayMatrix);
        tempMatrix.getValues(matrixValues);
        this.scale = scale;
        setStartDraw(true);
        Log.e("startDraw", "2");
    }

    /**
     * 图片缩小规则
     */
    private float getReduceScale() {
        DisplayMetrics outDisplay = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outDisplay);
        return (float) outDisplay.widthPixels / bitmapWidth;
    }

    /**
     * Each call replaces both the runnable and the draw service; reloadSimulation calls it again.
     */
    private void initLongPressAndService() {
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                CommonDrawView.this.performLongClick();
            }
        };
        drawService = new DrawViewServiceImpl(context);
    }

    /**
     * Indices 0 and 4 of Android's 3x3 matrix layout are the X and Y scale; pinchSpacing starts at
     * 1 so a ratio taken before startZoom does not divide by zero.
     */
    private void initMatrices() {
        displayMatrix = new Matrix();
        tempMatrix = new Matrix();
        savedMatrix = new Matrix();
        pinchSpacing = 1;
        scale = 1;
        matrixValues = new float[9];
        matrixValues[0] = 1;
        matrixValues[4] = 1;
    }

    /**
     * The render loop draws one frame when it sees true and clears the flag before drawing.
     */
    public void setStartDraw(boolean startDraw) {
        this.drawRequested = startDraw;
        Log.e("startDraw", "3");
    }

    /**
     * Returns true only while a long click is in effect, consuming the rest of that gesture.
     * getAction() is unmasked here, so pointer actions reach the default case. Example: DOWN at
     * (100,100), MOVE to (108,105) stays inside the box; MOVE to (112,100) gives dx 12 > 10, sets
     * moved and cancels the long press.
     */
    private boolean handleLongPressEvent(MotionEvent motionEvent) {
        int x = MathUtil.roundToInt(motionEvent.getX());
        int y = MathUtil.roundToInt(motionEvent.getY());
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint = drawService.mapTouchToImage(matrixValues, motionEvent);
                downX = x;
                downY = y;
                moved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!moved && (Math.abs(downX - x) > 10 || Math.abs(downY - y) > 10)) {
                    moved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // After a long press, MOVE and UP are consumed so no drag, zoom or tap follows, and the UP
        // clears the flag for the next gesture.
        if (longClickFlag) {
            if (MotionEvent.ACTION_UP == motionEvent.getAction()) {
                longClickFlag = false;
                return true;
            } else if (MotionEvent.ACTION_MOVE == motionEvent.getAction()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Always returns true so the view keeps receiving the rest of each gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //处理长按事件，如果是长按事件返回true，否则返回false
        if (!handleLongPressEvent(event)) {
            // Masking strips the pointer index so multi-touch down and up match their cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    startDrag(event);
                    break;
                // 进入放大模式
                case MotionEvent.ACTION_POINTER_DOWN:
                    touchMode = 2;
                    startZoom(event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Moves inside the 10-pixel threshold are ignored, so small jitter neither
                    // drags nor zooms.
                    if (moved) {
                        handleTouchMove(event);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    handleTouchUp(event);
                    setStartDraw(true);
                    Log.e("startDraw", "4");
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Leaving zoom mode with touchMode 0 means the remaining finger does not drag
                    // until a new DOWN.
                    displayMatrix.getValues(matrixValues);
                    touchMode = 0;
                    onPointerUp();
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    /**
     * Decides between tap and drag: an UP with no drag and no threshold crossing is mapped to an
     * image point, then to a pixel via mapToPixel, and reported to onPointChanged.
     */
    private void handleTouchUp(MotionEvent event) {
        displayMatrix.getValues(matrixValues);
        touchMode = 0;
        if (!dragging && !moved) {
            touchPoint = drawService.mapTouchToImage(matrixValues, event);
            onPointChanged(drawService.mapToPixel(touchPoint, matrixValues));
        } else {
            onTapCancel();
            dragging = false;
        }
    }

    /**
     * Mode 0 ignores moves; mode 7 is reached only through setMode and hands the event to the
     * subclass.
     */
    private void handleTouchMove(MotionEvent event) {
        if (2 == touchMode) {
            zoomImage(event);
        } else if (1 == touchMode) {
            dragImage(event);
        } else if (7 == touchMode) {
            onCustomTouch(event, bufferBitmap, downX, downY);
        }
    }

    /**
     * The offset from the last accepted point and tempMatrix go to drawService.isInsideBitmap;
     * only when it returns true are the matrices updated and dragStartPoint advanced. Otherwise
     * nothing changes and the next offset is still measured from the last accepted point.
     */
    private void dragImage(MotionEvent mv) {
        dragging = true;
        float disX = mv.getX() - dragStartPoint.x;
        float disY = mv.getY() - dragStartPoint.y;
        tempMatrix.set(savedMatrix);
        if (drawService.isInsideBitmap(disX, disY, tempMatrix, bufferBitmap)) {
            dragStartPoint.set(mv.getX(), mv.getY());
            displayMatrix.set(tempMatrix);
            savedMatrix.set(tempMatrix);
            setStartDraw(true);
            Log.e("startDraw", "5");
        }
    }

    /**
     * 图片放大缩小的主要代码
     */
    private void zoomImage(MotionEvent mv) {
        tempMatrix.set(savedMatrix);
        float space = drawService.getPinchDistance(mv);
        scale = space / pinchSpacing;
        if (drawService.checkScaleBounds(scale, tempMatrix, bufferBitmap)) {
            pinchSpacing = space;
            tempMatrix.postScale(scale, scale, pinchCenter.x, pinchCenter.y);
            displayMatrix.set(tempMatrix);
            displayMatrix.getValues(matrixValues);
            setStartDraw(true);
            Log.e("startDraw", "6");
            savedMatrix.set(tempMatrix);
        }
    }

    /**
     * Records the starting spacing, baseline matrix and centre that zoomImage measures from.
     */
    private void startZoom(MotionEvent event) {
        pinchSpacing = drawService.getPinchDistance(event);
        savedMatrix.set(displayMatrix);
        pinchCenter = drawService.getTouchCenter(event);
    }

    /**
     * A drag starts only when canStartDrag returns false and the mode is 0, 1 or 2; mode 7 stays
     * as set, so custom handling keeps receiving moves.
     */
    private void startDrag(MotionEvent mv) {
        touchPoint = drawService.mapTouchToImage(matrixValues, mv);
        if (!canStartDrag()) {
            if (touchMode == 1 || touchMode == 0 || touchMode == 2) {
                dragging = false;
                touchMode = 1;
                dragStartPoint.set(mv.getX(), mv.getY());
                savedMatrix.set(displayMatrix);
            }
        }
    }

    /**
     * Read by the deferred reload in surfaceChanged; false makes that reload clear the overlay.
     */
    public void setSimulationNeed(boolean simulationNeed) {
        simulationIsExist = simulationNeed;
    }

    /**
     * Applies deferred requests here: a pending reinit resets the view, and a pending reload
     * rebuilds images from sourceData.
     */
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Log.e("refreshView", "refreshView: " + System.currentTimeMillis());
        if (needsReinit) {
            resetCanvas();
            needsReinit = false;
        }
        if (needsReload) {
            reloadSimulation(sourceData, simulationIsExist);
            needsReload = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder arg0) {
        renderThread = new DrawThread(surfaceHolder);
        renderThread.running = true;
        renderExecutor.execute(renderThread);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // The loop stops after its current iteration; this method does not wait for it.
        renderThread.running = false;
    }

    /**
     * For example, 7 routes MOVE events to onCustomTouch.
     */
    public void setMode(int touchMode) {
        this.touchMode = touchMode;
    }

    public void requestReinit() {
        needsReinit = true;
    }

    public float getScale() {
        return scale;
    }

    public void setScale(float scale) {
        this.scale = scale;
    }

    /**
     * 绘制第一个点
     */
    public void drawFirstPoint(Canvas canvas, MeasurePoint measurePoint) {
        // x坐标
        float pointData;
        // y坐标
        float pointData2;
        int status;
        if (null != measurePoint) {
            pointData = measurePoint.getPointX();
            pointData2 = measurePoint.getPointY();
            status = measurePoint.getStatus();
            Paint pointPaint = new Paint();
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setAntiAlias(true);
            Log.e("DrawMarker", "status == " + status);
            int color;
            switch (status) {
                case 1:
                    color = Color.RED;
                    break;
                case 2:
                    color = Color.GREEN;
                    break;
                default:
                    color = Color.RED;
                    break;
            }
            pointPaint.setColor(color);
            firstMarkerWidth = 20.0F;
            firstMarkerHeight = 20.0F;
            Log.e("PaperDrawView", "drawMarker getPointX---- " + pointData);
            Log.e("PaperDrawView", "drawMarker getPointY()---- " + pointData2);
            // 第一个坐标点 圆形
            canvas.drawCircle(pointData, pointData2, 10, pointPaint);
            firstSelectPoint.setBitmapWidth(firstMarkerWidth);
            firstSelectPoint.setBitmapHeight(firstMarkerHeight);
        }
    }

    /**
     * 绘制第二个点
     */
    public void drawSecondPoint(Canvas canvas, MeasurePoint measurePoint) {
        // x坐标
        float pointData;
        // y坐标
        float pointData2;
        int status;
        if (null != measurePoint) {
            pointData = measurePoint.getPointX();
            pointData2 = measurePoint.getPointY();
            status = measurePoint.getStatus();
            Paint pointPaint = new Paint();
            pointPaint.setStyle(Paint.Style.FILL);
            pointPaint.setAntiAlias(true);
            Log.e("DrawMarker", "status == " + status);
            int color;
            switch (status) {
                case 1:
                    color = Color.RED;
                    break;
                case 2:
                    color = Color.GREEN;
                    break;
                default:
                    color = Color.RED;
                    break;
            }
            pointPaint.setColor(color);
            secondMarkerWidth = 20.0F;
            secondMarkerHeight = 20.0F;
            Log.e("PaperDrawView", "drawMarker getPointX---- " + pointData);
            Log.e("PaperDrawView", "drawMarker getPointY()---- " + pointData2);
            // 第二个坐标点 圆形
            canvas.drawCircle(pointData, pointData2, 10, pointPaint);
            secondSelectPoint.setBitmapWidth(secondMarkerWidth);
            secondSelectPoint.setBitmapHeight(secondMarkerHeight);
        }
    }

    /**
     * Decodes the icon on every call and places its bottom centre on the point: a 40x60 icon at
     * (300,500) is drawn from (280,440). sitePoint is dereferenced, so it must not be null.
     */
    public void drawSiteSurveyPoint(Canvas canvas, SitePoint sitePoint) {
        Log.e("CommonDrawView", "drawSiteSurveyPoint");
        Matrix matrix = new Matrix();
        // x坐标
        float pointDataX = MathUtil.toFloat(sitePoint.getPointX());
        // y坐标
        float pointDataY = MathUtil.toFloat(sitePoint.getPointY());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.single_location_icon_new);
        if(null != bitmap){
            float bitmapWidth = Math.round(bitmap.getWidth());
            float bitmapHeight = Math.round(bitmap.getHeight());

            Log.e("CommonDrawView", "bitmap width === " + bitmap.getWidth());
            Log.e("CommonDrawView", "bitmap height === " + bitmap.getHeight());
            Log.e("CommonDrawView", "drawSiteSurveyPoint getPointX---- " + pointDataX);
            Log.e("CommonDrawView", "drawSiteSurveyPoint getPointY()---- " + pointDataY);
            matrix.postTranslate(pointDataX-(bitmapWidth / 2.f), pointDataY - bitmapHeight);
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    /**
     * Called from the constructor and from reloadSimulation; leaving baseBitmap null lets the
     * constructor decode its stream instead.
     */
    public abstract void initBaseBitmap();

    /**
     * Returning true stops ACTION_DOWN from starting a drag.
     */
    public abstract boolean canStartDrag();

    /**
     * Runs after longClickFlag is set, so the rest of the gesture is already being swallowed.
     */
    public abstract void onLongPress();

    /**
     * Called on UP when the gesture dragged or crossed the move threshold instead of tapping.
     */
    public abstract void onTapCancel();

    public abstract void onPointerUp();

    /**
     * Runs on the render thread each frame on the buffer canvas after base and overlay, so drawing
     * is in image pixels and is transformed by displayMatrix.
     */
    public abstract void drawExtras(Canvas canvas);

    /**
     * Receives the tapped position after mapping through matrixValues and mapToPixel.
     */
    public abstract void onPointChanged(Point point);

    /**
     * The last two arguments receive downX and downY, the screen position of the gesture's DOWN.
     */
    public abstract void onCustomTouch(MotionEvent motionEvent, Bitmap bitmap, float disX, float disY);

    /**
     * 再一次绘制仿真
     */
    public void requestSimulationReload() {
        needsReload = true;
        surfaceHolder.setFormat(PixelFormat.OPAQUE);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
    }

    /**
     * 刷新仿真数据
     */
    private void reloadSimulation(byte[] data, boolean isNeedSimulation) {
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        initBaseBitmap();
        if (baseBitmap != null) {
            bitmapWidth = baseBitmap.getWidth();
            bitmapHeight = baseBitmap.getHeight();
            DisplayMetrics outDisplay = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(outDisplay);
            bufferBitmap = BitmapCreator.getInstance().createBitmap(bitmapWidth, bitmapHeight);
        }
        //由仿真生成的位图
        if (data == null || baseBitmap == null || !isNeedSimulation) {
            Log.e("refreshView", "仿真清除: 275");
            scaledBitmap = null;
        } else {
            sourceData = data;
            //将图片转化为bitmap
            BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
            bmpFactoryOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            bmpFactoryOptions.inPurgeable = true;
            bmpFactoryOptions.inInputShareable = true;
            simulationBitmap = BitmapCreator.decodeBitmap(sourceData, bmpFactoryOptions);
            Log.e("refreshView", "refreshView13: " + System.currentTimeMillis());
            //缩放源图与目标图片高度的比例,使得图片大小一样
            Matrix matrix = new Matrix();
            Float scaleW = MathUtil.toDecimal(baseBitmap.getWidth()).floatValue()
                    / MathUtil.toDecimal(simulationBitmap.getWidth()).floatValue();
            Float scaleH = MathUtil.toDecimal(baseBitmap.getHeight()).floatValue()
                    / MathUtil.toDecimal(simulationBitmap.getHeight()).floatValue();
            matrix.postScale(scaleW, scaleH);
            //路径真正生成的bitmap
            scaledBitmap = BitmapCreator.transformBitmap(Bitmap.createBitmap(simulationBitmap
                    , 0, 0, simulationBitmap.getWidth(), simulationBitmap.getHeight(), matrix, true), 50);
            //对scaledBitmap是否是null进行判断
            if (scaledBitmap == null) {
                usingFallback = true;
                //重新通过将字节数组转化为输入流的方法传递图片
                InputStream stream = BitmapCreator.toInputStream(sourceData);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.RGB_565;
                options.inPurgeable = true;
                options.inInputShareable = true;
                scaledBitmap = BitmapFactory.decodeStream(stream, null, options);
            } else {
                usingFallback = false;
            }
        }
        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);
        initLongPressAndService();
        setOnLongClickListener(new LongClickListener());
        initDisplayMatrix();
        apBitmap = ((BitmapDrawable) this.context.getResources().getDrawable(R.mipmap.real_ap))
                .getBitmap()
                .copy(Bitmap.Config.ARGB_8888, true);
        firstSelectPoint = new SelectPoint();
        secondSelectPoint = new SelectPoint();
    }


    // 绘制。
    private DrawThread renderThread;

    /**
     * A Runnable run on renderExecutor; every frame is drawn on that worker thread.
     */
    private final class DrawThread implements Runnable {

        private final SurfaceHolder holder;
        /**
         * Volatile so the write in surfaceDestroyed on another thread is seen by the loop.
         */
        private volatile boolean running;

        DrawThread(SurfaceHolder holder) {
            this.holder = holder;
            running = true;
        }

        @Override
        public void run() {
            // Checks the draw flag repeatedly while running, holding the holder's lock for each
            // check.
            while (running) {
                synchronized (holder) {
                    tryDraw();
                }
            }
        }

        private void tryDraw() {
            if (drawRequested) {
                drawFrame();
            }
        }

        private void drawFrame() {
            // Cleared before drawing, so a request arriving during this frame yields another
            // frame.
            setStartDraw(false);
            // lockCanvas can return null when the surface is unavailable; the frame is then
            // skipped and, with the flag already cleared, is not retried until the next request.
            Canvas canvas = holder.lockCanvas();
            if (canvas != null) {
                canvas.drawColor(context.getResources().getColor(R.color.transparent_blue));
                if (bufferBitmap == null) {
                    bufferBitmap = apBitmap;
                }
                Canvas bufferedCanvas = new Canvas(bufferBitmap);
                // The fallback overlay was not stretched to the base, so it is drawn with
                // drawCenteredOverlay.
                if (usingFallback) {
                    drawService.drawCenteredOverlay(bufferedCanvas, baseBitmap, scaledBitmap);
                } else {
                    drawService.drawWithOverlay(bufferedCanvas, baseBitmap, scaledBitmap);
                }
                drawExtras(bufferedCanvas);
                // The composed buffer reaches the screen only through displayMatrix, which carries
                // all pan and zoom.
                canvas.drawBitmap(bufferBitmap, displayMatrix, null);
                holder.unlockCanvasAndPost(canvas);
            }
        }
    }

    /**
     * Returning true marks the long click handled; the flag it sets makes handleLongPressEvent
     * swallow the rest of the gesture.
     */
    private class LongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View v) {
            longClickFlag = true;
            onLongPress();
            return true;
        }
    }
}
