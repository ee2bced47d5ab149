/*
 * Shows a map decoded from a stream, stretched to the screen, with an optional floor plan, inside
 * a SurfaceView whose subclasses draw base, top and overlay layers. A single-thread executor runs
 * a loop that redraws whenever the volatile startDraw flag is set. Each frame draws the map into
 * an off-screen bitmap, lets the subclass layers draw on it, then paints that bitmap onto the
 * surface through currentMatrix. Touch handling on the UI thread turns one-finger moves into drags
 * and two-finger moves into zooms by updating currentMatrix under its lock. It also detects taps
 * and long presses and reports them through abstract callbacks, while helper methods draw markers,
 * roam marks and arrowed lines for the layers.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.view;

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
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.ShowRoamInfoMark;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.DefaultImageGestureHandler;
import unnamed.FileLogger;
import unnamed.FileUtils2;
import unnamed.ImageGestureHandler;
import unnamed.ImageUtils;
import unnamed.MathUtils;
import unnamed.SettingsStore;
import unnamed.ViewSize;

/**
 * 画布视图类，用于加载并显示需要绘制点和线的背景图像。<br>
 */
public abstract class PaperDrawView extends SurfaceView implements SurfaceHolder.Callback {
    /**
     * Set by requestRefresh and consumed by the next surfaceChanged, which then rescales the view
     * for the new surface width and clears it.
     */
    private boolean isRefreshing = false;

    // Bitmap对象：原始地图
    protected Bitmap originalBitmap;

    /**
     * Bitmap对象：按屏幕尺寸缩放后的地图
     */
    protected Bitmap projectBitmap;

    // Bitmap对象：原始户型图
    protected Bitmap simulationBitmap;

    /**
     * 标记图标的尺寸
     */
    protected ViewSize size;
    /**
     * Nine values of currentMatrix, refreshed after each zoom step, finger lift and
     * initialisation; touch positions are mapped through it into map coordinates.
     */
    protected float[] matrixValues;

    /**
     * Created in initListeners; supplies finger spacing, midpoints, bounds checks, coordinate
     * mapping and the transformed map drawing used by both touch handling and the draw thread.
     */
    protected ImageGestureHandler gestureHandler;

    /**
     * 用于绘图的子线程任务
     */
    private DrawThread drawThread;

    /**
     * 当前选中的点位置
     */
    protected PointF touchPoint = new PointF();

    /**
     * Holds NONE, DRAG or ZOOM; a subclass may also set 7 through setMode, which routes moves to
     * onCustomMove and survives ACTION_DOWN until a finger lift sets NONE.
     */
    protected int mode = NONE;
    protected Context context;

    /**
     * Cast from the constructor's context, so construction throws ClassCastException unless the
     * context is an Activity; used to read display metrics.
     */
    private final Activity activity;

    // 用于控制绘图的标识
    private volatile boolean startDraw;
    /**
     * View-pixel position of the last ACTION_DOWN, truncated to int; the 10 px move threshold is
     * measured from it and it is passed to onCustomMove.
     */
    private int lastY;
    private int lastX;

    /**
     * Size of the screen-scaled map; stays 0 until a map has been decoded.
     */
    private int projectWidth;
    private int projectHeight;

    // 拖动的起始位置
    private final PointF downPoint = new PointF();
    /**
     * Size of the last marker icon drawn by drawMarker.
     */
    private float iconHeight;
    private float iconWidth;
    /**
     * Set when handleDrag runs and cleared by the next ACTION_DOWN or at the end of an ACTION_UP
     * that was not a tap; together with mMoved it decides tap versus gesture end.
     */
    private boolean moved;

    /**
     * Gesture modes stored in mode; ZOOM starts when a second finger lands and NONE follows any
     * finger lift.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;

    /**
     * Stream given to the constructor; moves are processed only when it was non-null, so a view
     * built without a map ignores drags and zooms.
     */
    private InputStream inputStream;

    /**
     * Posted on ACTION_DOWN with the system long-press timeout and removed on a move past 10 px or
     * on ACTION_UP; when it runs it triggers LongClickListener.
     */
    private Runnable longPressRunnable;
    /**
     * True once the current touch has moved more than 10 px from the down point on either axis;
     * reset on each ACTION_DOWN.
     */
    private boolean mMoved = false;
    // 是否处于长按状态，长按后拦截随后的移动和抬起事件
    private boolean longTouch = false;

    /**
     * Display size captured when the map was decoded; 0 until then, which makes getReduceScale
     * return 0.
     */
    protected int screenWidth;
    protected int screenHeight;
    /**
     * Screen-sized off-screen buffer that each frame draws the map and layers into before it is
     * copied to the surface; the background stands in while it is absent.
     */
    private Bitmap tempBitmap;

    /**
     * 根据矩阵进行移动时，移动后的矩阵
     */
    private Matrix tempMatrix;

    /**
     * Read by the draw thread and written by touch handling, so writes and the frame copy lock on
     * it; savedMatrix below is the baseline each drag or zoom step starts from.
     */
    private Matrix currentMatrix;
    private Matrix savedMatrix;
    /**
     * Finger spacing at the last accepted zoom step; each step scales by the new spacing over this
     * value, so the factors are incremental.
     */
    private float savedSpacing;
    /**
     * Set to the initial screen ratio by initDraw, to the latest incremental zoom factor by
     * handleZoom, and to the new ratio divided by its old value by resetView.
     */
    private float scale;
    /**
     * Runs the DrawThread loop; recreated in surfaceCreated if onDetachedFromWindow has shut it
     * down.
     */
    private ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Pivot for zooming, taken from the two fingers at ACTION_POINTER_DOWN.
     */
    private PointF midPoint = new PointF();
    /**
     * Mutable ARGB_8888 copy of the wholenet_bg resource that replaces a missing buffer or map; it
     * must be mutable because drawFrame wraps the buffer in a Canvas.
     */
    private Bitmap background = null;
    /**
     * Display width recorded at the last scale computation; resetView divides the new width by it.
     */
    private int lastScreenWidth = 0;

    /**
     * Builds a view with no map or floor plan: screenWidth stays 0, so the initial scale is 0, and
     * moves are never processed.
     */
    public PaperDrawView(Context context) {
        this(context, null, null);
    }

    /**
     * Decodes the streams and sets up surface, listeners and matrices right away, so when a map
     * decodes the subclass's setProjectBitmap runs before the subclass constructor body.
     */
    public PaperDrawView(Context context, InputStream inputStream, InputStream inputSimulation) {
        super(context);
        this.context = context;
        activity = (Activity) context;
        this.inputStream = inputStream;
        // 通过外部传入的输入流获得原始地图以及户型图Bitmap
        init(context, inputStream, inputSimulation);
    }

    /**
     * Runs before the main touch dispatch. Example: a down at (100,100) then a move to (105,112)
     * differs by 12 px vertically, over 10, so mMoved is set and the pending long press is
     * cancelled. Returns true only while a long press is active, swallowing its moves and final up
     * so they cause no drag or tap.
     */
    private boolean handleLongPressEvent(MotionEvent event) {
        int tempY = MathUtils.truncateToInt(event.getY());
        int tempX = MathUtils.truncateToInt(event.getX());
        // Uses the unmasked action, so pointer-down and pointer-up events fall to the default case
        // here.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchPoint = gestureHandler.mapToPointF(matrixValues, event);
                lastY = tempY;
                lastX = tempX;
                mMoved = false;
                postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mMoved && (Math.abs(lastY - tempY) > 10 || Math.abs(lastX - tempX) > 10)) {
                    mMoved = true;
                    removeCallbacks(longPressRunnable);
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnable);
                break;
            default:
                break;
        }
        // longTouch is set by LongClickListener; the up that ends the press also clears it.
        if (longTouch) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                longTouch = false;
                return true;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE){
                return true;
            }
        }
        return false;
    }

    /**
     * Receives performLongClick from longPressRunnable; calls the subclass hook, then marks the
     * touch as a long press so the rest of the gesture is swallowed.
     */
    private class LongClickListener implements OnLongClickListener {
        @Override
        public boolean onLongClick(View view) {
            onLongPress();
            longTouch = true;
            return true;
        }
    }

    /**
     * Loop run on the executor; it spins while running and draws only when startDraw is set, so
     * callers request a frame with setStartDraw(true).
     */
    private final class DrawThread implements Runnable {
        private final SurfaceHolder holder;
        private volatile boolean running;

        DrawThread(SurfaceHolder holder) {
            this.holder = holder;
            running = true;
        }

        void setRunning(boolean run) {
            running = run;
        }

        /**
         * Clears the request flag before drawing so a request made during this frame causes
         * another; if the surface cannot be locked the flag is restored and the loop retries.
         */
        private void drawFrame() {
            // 修改标识，表明当前绘图动作已完成
            setStartDraw(false);

            // 获得画布
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                setStartDraw(true);
                return;
            }
            // 填充画布
            canvas.drawColor(getResources().getColor(R.color.transparent_blue));

            // 位图未准备好时使用背景图
            if (null == tempBitmap) {
                // Before a map is decoded, or after recycleBitmaps, the background stands in for
                // both the buffer and the map.
                tempBitmap = background;
            }
            if (null == projectBitmap) {
                projectBitmap = background;
            }

            // 画布绘制流程
            Canvas tempCanvas = new Canvas(tempBitmap);

            // 绘制地图及户型图
            gestureHandler.drawTransformed(tempCanvas, projectBitmap, simulationBitmap);

            // 依次绘制各图层
            drawBaseLayer(tempCanvas);
            // Layers are drawn in this order, so overlay content covers the top layer and the top
            // layer covers the base.
            drawTopLayer(tempCanvas);
            drawOverlay(tempCanvas);

            // 最后绘制到当前画布上
            synchronized (currentMatrix) {
                // The UI thread may replace currentMatrix mid-gesture, hence the lock; drawing the
                // buffer through it makes drags and zooms move the whole frame.
                canvas.drawBitmap(tempBitmap, currentMatrix, null);
            }
            // 同步内容并释放画布
            holder.unlockCanvasAndPost(canvas);
        }

        /**
         * The flag is checked inside the holder lock, so only one frame per holder is built at a
         * time.
         */
        private void drawLocked() {
            synchronized (holder) {
                if (startDraw) {
                    drawFrame();
                }
            }
        }

        @Override
        public void run() {
            // Spins until surfaceDestroyed calls setRunning(false); executor shutdown alone does
            // not end it.
            while (running)
                drawLocked();
        }
    }

    /**
     * 设置变换矩阵和缩放矩阵，并初始化放大参数，保存当前矩阵，用于图片的移动<br>
     */
    private void initMatrices() {
        // 设置变换矩阵，并将放大和移动合为一个变换矩阵参数
        currentMatrix = new Matrix();
        // Every matrix starts at identity with unit spacing and scale; only the scale entries of
        // matrixValues are filled here, and initDraw then overwrites the array from currentMatrix.
        savedMatrix = new Matrix();
        tempMatrix = new Matrix();
        savedSpacing = 1.0f;
        matrixValues = new float[9];
        scale = 1f;
        matrixValues[Matrix.MSCALE_X] = scale;
        matrixValues[Matrix.MSCALE_Y] = scale;
    }

    /**
     * Snapshots spacing, matrix and finger midpoint when a second finger lands, so handleZoom
     * scales relative to this state around a fixed pivot.
     */
    private void startZoom(MotionEvent event) {
        savedSpacing = gestureHandler.getSpacing(event);
        savedMatrix.set(currentMatrix);
        midPoint = gestureHandler.getMidPoint(event);
    }

    /**
     * Ratio of current display width to the width at which the map was decoded: right after
     * decoding both come from the same metrics, giving 1; with no map screenWidth is 0 and the
     * result is 0. Also records the width for resetView.
     */
    private float getReduceScale() {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 计算放大的比例尺
        float reduceScale=screenWidth==0?0:(float) dm.widthPixels / screenWidth;
        lastScreenWidth = dm.widthPixels;
        return reduceScale;
    }

    /**
     * 长按时回调
     */
    public abstract void onLongPress();


    /**
     * 标记开始绘图
     * @param start 是否开始启动绘图的子线程，还是停止
     */
    public void setStartDraw(boolean start) {
        // Volatile because the draw thread reads it; true asks for one more frame.
        startDraw = start;
    }

    /**
     * 处理单指拖动事件
     * @param event motionevent event
     */
    protected void handleDrag(MotionEvent event) {
        // Offsets are measured from downPoint, which moves to the current position only when a
        // step is accepted; a rejected step leaves both matrices unchanged, so the next move is
        // measured from the last accepted point. What gets committed is tempMatrix after isInside
        // has received it.
        moved = true;
        float dragX = event.getX() - downPoint.x;
        float dragY = event.getY() - downPoint.y;
        tempMatrix.set(savedMatrix);
        if (gestureHandler.isInside(dragX, dragY, tempMatrix, tempBitmap)) {
            downPoint.set(event.getX(), event.getY());
            synchronized (currentMatrix) {
                currentMatrix.set(tempMatrix);
            }
            savedMatrix.set(tempMatrix);
            setStartDraw(true);
        }
        // Called on every drag step, accepted or not.
        onDragUpdate();
    }

    public abstract void onDragUpdate();
    /**
     * 处理双指缩放动作
     * @param event motionevent event
     */
    protected void handleZoom(MotionEvent event) {
        // Example: fingers 200 px apart at the last accepted step and now 220 px apart give scale
        // 1.1, applied around midPoint; on acceptance savedSpacing becomes 220 so the next step is
        // relative again, while a rejected step keeps the old spacing.
        tempMatrix.set(savedMatrix);
        float newSpacing = gestureHandler.getSpacing(event);
        scale = newSpacing / savedSpacing;
        if (gestureHandler.isOutside(scale, tempMatrix, tempBitmap)) {
            savedSpacing = newSpacing;
            tempMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
            synchronized (currentMatrix) {
                currentMatrix.set(tempMatrix);
            }
            currentMatrix.getValues(matrixValues);
            setStartDraw(true);
            savedMatrix.set(tempMatrix);
        }
    }

    /**
     * Drops the references to the scaled map and the buffer without calling recycle; the next
     * frame then uses the background for both.
     */
    public void recycleBitmaps() {
        if (projectBitmap != null && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            tempBitmap = null;
        }

    }

    /**
     * Takes effect on the next surfaceChanged, not immediately.
     */
    public void requestRefresh() {
        isRefreshing = true;
    }

    /**
     * Rotates (x, y) by angle radians and, when flag is set, rescales it to length. Example: (10,
     * 0) with angle 0 and length 5 gives (5, 0). A zero vector or zero length returns the rotated
     * vector unscaled; with flag false the result stays {0, 0}.
     */
    public double[] computeOffset(float x, float y, double angle, boolean flag, double length) {
        double[] result = new double[2];
        // 按角度旋转向量
        double rotatedY = x * Math.sin(angle) + y * Math.cos(angle);
        double rotatedX = x * Math.cos(angle) - y * Math.sin(angle);
        if (flag) {
            double magnitude = Math.sqrt(rotatedX * rotatedX + rotatedY * rotatedY);
            if (MathUtils.compareDouble(0, magnitude) == 0 || MathUtils.compareDouble(0, length) == 0) {
                result[0] = rotatedX;
                result[1] = rotatedY;
            } else {
                rotatedX = (rotatedX / magnitude) * length;
                rotatedY = (rotatedY / magnitude) * length;
                result[0] = rotatedX;
                result[1] = rotatedY;
            }
        }
        return result;
    }

    public Bitmap getProjectBitmap() {
        return projectBitmap;
    }

    /**
     * These size getters return 0 until a map is decoded.
     */
    public int getProjectBitmapH() {
        return projectHeight;
    }

    public int getProjectBitmapW() {
        return projectWidth;
    }

    /**
     * Not a cumulative zoom: after a pinch it holds only the last step's factor.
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

    /**
     * Re-applies setup after a surface change: decodes a map only if none exists yet, rescales
     * savedMatrix around the origin by new display width over the last recorded width, and closes
     * the given stream. Example: width 1080 becoming 2340 gives 2.1667; with no recorded width the
     * ratio is 0.
     */
    public void resetView(Context context, InputStream inputStream, InputStream inputSimulation) {
        if (null == originalBitmap && inputStream != null) {
            decodeOriginal(inputStream);
        }

        // Like the original map, a null stream keeps the floor plan already decoded.
        if (inputSimulation != null) {
            decodeSimulation(inputSimulation);
        }

        surfaceHolder = getHolder();

        surfaceHolder.addCallback(this);
        // 设置视图透明
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        initListeners();

        setOnLongClickListener(new LongClickListener());

        // 初始化绘图参数
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 计算放大比例尺
        float reduceScale = 0;
        if (lastScreenWidth != 0) {
            reduceScale = MathUtils.intToFloat(dm.widthPixels) / MathUtils.intToFloat(lastScreenWidth);
        }
        lastScreenWidth = dm.widthPixels;
        tempMatrix.set(savedMatrix);
        // x方向与y方向按同一比例尺以原点为中心缩放
        tempMatrix.postScale(reduceScale, reduceScale, 0f, 0F);

        // 初始化矩阵
        synchronized (currentMatrix) {
            currentMatrix.set(tempMatrix);
        }
        currentMatrix.getValues(matrixValues);
        savedMatrix.set(tempMatrix);
        // Skips the division when scale is 0; otherwise scale becomes the new ratio divided by its
        // previous value.
        if (MathUtils.compareFloat(0F, scale) !=0) {
            scale = reduceScale / scale;
        }
        setStartDraw(true);

        // 图片流关闭
        FileUtils2.closeQuietly(inputStream);

        // 初始化背景
        background = ((BitmapDrawable) context
            .getResources().getDrawable(R.mipmap.wholenet_bg)).getBitmap()
            .copy(Bitmap.Config.ARGB_8888, true);

        // 记录图标尺寸
        size = new ViewSize();
    }

    /**
     * Called on ACTION_UP after a drag or a move past 10 px, in place of onPointTouched.
     */
    public abstract void onTouchEnd();

    /**
     * Called on a tap with the touch mapped through matrixValues into map coordinates.
     */
    public abstract void onPointTouched(Point point);

    /**
     * Receives moves while mode is 7, with the buffer and the view-pixel down position.
     */
    public abstract void onCustomMove(MotionEvent event, Bitmap tempBitmap, float x, float y);

    /**
     * Called when one finger of a multi-touch lifts; mode is already NONE.
     */
    public abstract void onPointerUp();
    /**
     * 设置按屏幕缩放后的地图
     * @param state state
     */
    public abstract void setProjectBitmap(Bitmap state);

    /**
     * 处理大多数的触屏事件
     * @param event MotionEvent
     * @return boolean
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A swallowed long-press event ends dispatch here; the method always returns true so the
        // view keeps receiving the rest of the gesture.
        if(handleLongPressEvent(event)) {
            return true;
        }
        // 多指触控：设置模式和上一个点的位置
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                onActionDown(event);
                break;
            case MotionEvent.ACTION_MOVE:
                // 最小移动值 且 图像不为空
                if (mMoved && inputStream != null) {
                    // Moves under the 10 px threshold are ignored, and because downPoint was set
                    // at ACTION_DOWN the first drag step includes the distance travelled before
                    // the threshold.
                    onActionMove(event);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // 两指按下
                mode = ZOOM;
                startZoom(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Freezes the zoom result into matrixValues; the remaining finger does not drag
                // until a new ACTION_DOWN.
                currentMatrix.getValues(matrixValues);
                mode = NONE;
                onPointerUp();
                break;
            case MotionEvent.ACTION_UP:
                onActionUp(event);
                // Requests a frame so the end state of any gesture is shown.
                setStartDraw(true);
                break;
            default:
                break;
        }
        return true;
    }

    private void onActionMove(MotionEvent event) {
        if (mode == ZOOM) {
            handleZoom(event);
        } else if (mode == DRAG) {
            handleDrag(event);
        } else if (mode == 7) {
            onCustomMove(event, tempBitmap, lastX, lastY);
        }
    }

    private void onActionUp(MotionEvent event) {
        currentMatrix.getValues(matrixValues);
        mode = NONE;
        // A touch counts as a tap only if it neither crossed the 10 px threshold nor produced a
        // drag step; otherwise it ends the gesture.
        if (!mMoved && !moved) {
            touchPoint = gestureHandler.mapToPointF(matrixValues, event);
            onPointTouched(gestureHandler.mapToPoint(touchPoint,matrixValues));
        } else {
            onTouchEnd();
            moved = false;
        }
    }

    private void onActionDown(MotionEvent event) {
        touchPoint = gestureHandler.mapToPointF(matrixValues, event);
        // Mode 7 set by a subclass is kept so its custom handling continues; the other modes
        // restart a drag from the current matrix.
        if (mode == DRAG || mode == NONE || mode == ZOOM) {
            moved = false;
            mode = DRAG;
            downPoint.set(event.getX(), event.getY());
            savedMatrix.set(currentMatrix);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // Passing null streams keeps the decoded bitmaps and only rescales the matrices for the
        // new width.
        if (isRefreshing) {
            resetView(context,null,null);
            isRefreshing = false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Shutdown happens on detach, so a re-attached view needs a new executor before it can run
        // the loop again.
        if (executor.isShutdown()) {
            executor = Executors.newSingleThreadExecutor();
        }
        // A new loop starts for each created surface; the previous one stopped when
        // surfaceDestroyed cleared its running flag.
        drawThread = new DrawThread(surfaceHolder);
        drawThread.setRunning(true);
        executor.execute(drawThread);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        drawThread.setRunning(false);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the executor from taking new tasks; the running loop itself ends through
        // surfaceDestroyed.
        executor.shutdown();
    }

    /**
     * 绘制基础图层
     * @param canvas canvas
     */
    public abstract void drawBaseLayer(Canvas canvas);

    /**
     * 绘制两个点之间的箭头连线
     * @param canvas canvas
     * @param markerTopCurrent markerTopCurrent
     * @param markerTopNext markerTopNext
     */
    public void drawArrowLine(Canvas canvas, Marker markerTopCurrent, Marker markerTopNext) {
        // Draws a dashed line, then a solid line over the same segment, then a filled arrowhead at
        // the next marker. Status 2 on both markers, the value drawMarker shows with the qualified
        // icon, selects resource colours; any other combination draws red.
        float y1 = markerTopCurrent.getPointY();
        float x1 = markerTopCurrent.getPointX();
        float y2 = markerTopNext.getPointY();
        float x2 = markerTopNext.getPointX();

        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        if (markerTopCurrent.getStatus() == 2 && markerTopNext.getStatus() == 2){
            paint.setColor(getResources().getColor(R.color.new_button_bg_color));
        } else {
            paint.setColor(Color.RED);
        }
        // 设置画笔的锯齿效果
        paint.setAntiAlias(true);
        // 设置画笔的线宽
        paint.setStrokeWidth(2);
        // 设置画笔虚线
        paint.setPathEffect(new DashPathEffect(new float[]{0, 18, 26, 6}, 0));

        canvas.drawLine(x1, y1, x2, y2, paint);

        Paint paint1 = new Paint();
        paint1.setAntiAlias(true);
        if (markerTopCurrent.getStatus() == 2 && markerTopNext.getStatus() == 2){
            paint1.setColor(getResources().getColor(R.color.line_green));
        } else {
            paint1.setColor(Color.RED);
        }
        paint1.setStyle(Paint.Style.FILL);
        paint1.setStrokeWidth(2);
        // These values put each arrowhead corner 25 px back along the line and 10 px to its side,
        // since 25² + 10² = 725 and 10 / 25 = 0.4. Example: from (0,0) to (100,0) the offsets are
        // (25, ±10), giving corners (75, -10) and (75, 10).
        double alpha = Math.atan(0.4);
        double distance = Math.sqrt(725);
        double[] arrow1 = computeOffset(x2 - x1, y2 - y1, alpha, true, distance);
        double[] arrow2 = computeOffset(x2 - x1, y2 - y1, -alpha, true, distance);
        // xTop and xLeft hold y coordinates and yTop and yLeft hold x coordinates, which is why
        // lineTo receives (yt, xt); intValue truncates toward zero.
        Double xTop = y2 - arrow1[1];
        Double yTop = x2 - arrow1[0];
        Double xLeft = y2 - arrow2[1];
        Double yLeft = x2 - arrow2[0];
        int xt = xTop.intValue();
        int yt = yTop.intValue();
        int xl = xLeft.intValue();
        int yl = yLeft.intValue();
        // Drawn with the solid paint over the dashed line, so it covers the dashes.
        canvas.drawLine(x1, y1, x2, y2, paint1);

        // When both markers coincide, computeOffset returns zero offsets and the arrowhead
        // collapses to the tip.
        Path arrowPath = new Path();
        arrowPath.moveTo(x2, y2);
        arrowPath.lineTo(yt, xt);
        arrowPath.lineTo(yl, xl);
        arrowPath.close();
        canvas.drawPath(arrowPath, paint1);

    }

    /**
     * 根据传入定点信息绘制不同状态的Marker<br>
     * @param canvas canvas
     * @param marker 记录点的状态，位置信息，索引信息的Marker索引类
     */
    public void drawMarker(Canvas canvas, Marker marker) {
        // Decodes the icon for the status on every call: -1 and 1 use the pretest icon, 2 the
        // qualified icon, 3 the failed icon, and any other status draws nothing and records no
        // size.
        Matrix matrix = new Matrix();
        Bitmap markerBitmap = null;
        int status = marker.getStatus();
        int index = marker.getIndex();
        float markerX = marker.getPointX();
        float markerY = marker.getPointY();

        switch (status) {
            case -1:
                markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.pretest_icon);
                break;
            case 2:
                markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.qualified_icon);
                break;
            case 3:
                markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.failed_icon);
                break;
            case 1:
                markerBitmap = BitmapFactory.decodeResource(context.getResources(),
                        R.mipmap.pretest_icon);
                break;
            default:
                break;
        }
        if (null == markerBitmap) {
            return;
        }
        // 绘制画点
        iconWidth = MathUtils.intToFloat(markerBitmap.getWidth());
        iconHeight = MathUtils.intToFloat(markerBitmap.getHeight());
        // Anchors the icon's bottom centre on the marker point. Example: a 40 × 60 icon at (200,
        // 300) is drawn from (180, 240).
        matrix.postTranslate(
            marker.getPointX() - (iconWidth / 2),
            marker.getPointY() - iconHeight
        );

        canvas.drawBitmap(markerBitmap, matrix, null);

        // 记录图标的高和宽
        size.setHeight(iconHeight);
        // The icon size is stored both in size and in SettingsStore for every marker drawn, so the
        // last drawn icon's size is what remains.
        size.setWidth(iconWidth);

        // 记录图片的长宽
        SettingsStore.getInstance(context)
            .putFloat("bitmap_height", iconHeight);
        SettingsStore.getInstance(context)
            .putFloat("bitmap_width", iconWidth);

        //绘制index
        Paint textPaint = new Paint();
        textPaint.setTextSize(25);
        // 设置画笔的锯齿效果
        textPaint.setAntiAlias(true);
        textPaint.setColor(Color.BLACK);

        // The label is the acceptance_point string, a space and the marker index, drawn 35 px left
        // of and 25 px below the point.
        String index1 = context.getResources().getString(R.string.acceptance_point) + " " + index;
        canvas.drawText(index1, markerX - 35, markerY + 25, textPaint);

    }

    /**
     * 绘制覆盖图层
     * @param canvas canvas
     */
    public abstract void drawOverlay(Canvas canvas);

    /**
     * 绘制漫游热点
     * @param canvas canvas
     */
    public void drawRoamMark(Canvas canvas, ShowRoamInfoMark showRoamInfoMark) {
        // Shows the roam mark's index plus one, so index 0 appears as 1.
        int index = showRoamInfoMark.getRoamInfoMark().getIndex() + 1;
        float markerY = showRoamInfoMark.getPointFY();
        float markerX = showRoamInfoMark.getPointFX();
        // 绘制背景
        final float scale = context.getResources().getDisplayMetrics().density;
        Matrix matrix = new Matrix();
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
                R.mipmap.roam_location_icon);
        // The local scale is the display density, not the zoom field. The icon is shrunk by
        // 1/density, centred on the point and raised 25 px: at density 3 a 90 × 90 decode is drawn
        // 30 × 30 from (x - 15, y - 40). With density 0 no transform is applied and the icon sits
        // at the canvas origin.
        if(MathUtils.compareFloat(0,scale)!=0){
            final float s = 1.0F / scale;
            matrix.preScale(s, s);
            int width = Math.round(bitmap.getWidth() / scale);
            int height = Math.round(bitmap.getHeight() / scale);
            float postX = markerX - width / 2.0F;
            float postY = markerY - height / 2.0F - 25;
            matrix.postTranslate(postX, postY);
        }
        canvas.drawBitmap(bitmap, matrix, null);

        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(25);
        float wh = 0f;
        // Shifts the number left by 8 px for one digit and 17 px for two or more; it is drawn 16
        // px above the point.
        if (index < 10) {
            wh = markerX - 8;
        } else {
            wh = markerX - 17;
        }
        float hh = markerY - 16;
        canvas.drawText(index + "" , wh, hh , textPaint);
    }

    /**
     * 绘制顶部图层
     * @param canvas canvas
     */
    public abstract void drawTopLayer(Canvas canvas);


    /**
     * Decodes the map as RGB_565 and stretches it to the full display width and height, ignoring
     * its aspect ratio, then records screen and map sizes, hands the scaled map to the subclass
     * and creates a screen-sized buffer. A failed decode leaves all of these unset.
     */
    private void decodeOriginal(InputStream inputStream) {
        // 获得屏幕范围尺寸
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(dm);

        // 获得原始地图
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        options.inPurgeable = true;
        options.inInputShareable = true;
        originalBitmap = android.graphics.BitmapFactory.decodeStream(inputStream, null, options);
        if (null != originalBitmap) {
            // 获得根据屏幕同等比例尺绘制的图像
            projectBitmap = android.graphics.Bitmap
                .createScaledBitmap(originalBitmap, dm.widthPixels, dm.heightPixels, true);

            // 记录地图和屏幕的尺寸
            screenWidth = dm.widthPixels;
            screenHeight = dm.heightPixels;
            projectWidth = projectBitmap.getWidth();
            projectHeight = projectBitmap.getHeight();
            // 把背景放在最下层
            setProjectBitmap(projectBitmap);
            tempBitmap = ImageUtils.getInstance().getBackgroundBitmap(screenWidth, screenHeight);
        }
    }

    /**
     * 获得户型图
     *
     * @param inputSimulation 户型图流
     */
    private void decodeSimulation(InputStream inputSimulation) {
        // reset needs the stream to support mark; if it throws, the error is logged and decoding
        // continues from the current position.
        if (inputSimulation != null) {
            try {
                inputSimulation.reset();
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "refreshSimulationView error");
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            options.inPurgeable = true;
            options.inInputShareable = true;
            simulationBitmap = android.graphics.BitmapFactory.decodeStream(inputSimulation, null, options);
        } else {
            // A null stream clears any floor plan decoded earlier.
            simulationBitmap = null;
        }
    }

    /**
     * 数据初始化：初始化多点按下的缩放倍数，如果图片流不为空，获得原始布局的位图
     * 如果户型图流不为空，获得户型图的位图，置入相应的缓存空间
     *
     * @param context         context
     * @param inputStream     原始布局图片文件流
     * @param inputSimulation 户型图文件流
     */
    private void init(Context context, InputStream inputStream, InputStream inputSimulation) {
        // Rewinds the stream first; the decode must come before initDraw because the initial scale
        // is computed from the screenWidth it records.
        if (null == originalBitmap && inputStream != null) {
            try {
                inputStream.reset();
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "refreshSimulationView error");
            }
            decodeOriginal(inputStream);
        }

        // Unlike resetView, a null floor-plan stream here sets simulationBitmap to null.
        decodeSimulation(inputSimulation);

        surfaceHolder = getHolder();
        surfaceHolder.addCallback(this);
        // 设置视图透明
        surfaceHolder.setFormat(PixelFormat.TRANSLUCENT);

        initListeners();

        setOnLongClickListener(new LongClickListener());

        // 初始化绘图参数
        initDraw();

        // 图片流关闭
        FileUtils2.closeQuietly(inputStream);

        // 初始化背景
        background = ((BitmapDrawable) context
            .getResources().getDrawable(R.mipmap.wholenet_bg)).getBitmap()
            .copy(Bitmap.Config.ARGB_8888, true);

        // 记录图标尺寸
        size = new ViewSize();

    }

    /**
     * 初始化绘图参数
     */
    private void initDraw() {
        // 准备变换矩阵
        initMatrices();
        // 计算放大的比例尺
        float reduceScale = getReduceScale();
        // 以原点为中心按比例尺缩放
        tempMatrix.postScale(reduceScale, reduceScale, 0f, 0F);
        tempMatrix.postTranslate(0, 0);

        // 初始化矩阵
        currentMatrix.set(tempMatrix);
        // matrixValues and scale start from the same ratio as the first frame; savedMatrix stays
        // identity until the first ACTION_DOWN, so a resetView before any touch scales from
        // identity.
        currentMatrix.getValues(matrixValues);
        scale = reduceScale;
        // 标记开始绘制
        setStartDraw(true);
    }

    /**
     * Holder the callbacks are registered on; surfaceCreated hands it to each new DrawThread.
     */
    private SurfaceHolder surfaceHolder;

    /**
     * Called from both init and resetView, each time replacing the long-press runnable and the
     * gesture handler.
     */
    private void initListeners() {
        // 长按事件的监听器
        longPressRunnable = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };

        // 绘图手势处理的监听器，用于设置事件的，放大，移动等功能
        gestureHandler = new DefaultImageGestureHandler(context);
    }
}
