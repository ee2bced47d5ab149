/*
 * A SurfaceView base class that shows a base image scaled to fit the screen and lets the user
 * drag, pinch-zoom, tap and long-press on it; subclasses supply the image and react to each
 * gesture. Every touch goes through onTouchEvent, which first runs long-press tracking and then,
 * unless that consumed the event, dispatches by action to handlers that rebuild matrixRoam from
 * savedMatrixRoam and set startDrawRoam. A loop submitted to a single-thread executor in
 * surfaceCreated redraws whenever startDrawRoam is set. It composes the base image and the
 * subclass drawing into backgroundBitmapRoam, then paints that bitmap through matrixRoam. The mode
 * field is the shared gesture state: 1 drag, 2 pinch zoom, 0 after a lift, and 7 forwards moves to
 * nomalTouchMoveWork.
 */
package com.huawei.acceptance.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;

import unnamed.FileUtils2;
import unnamed.MathUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * APP画底图，通用绘图控件封装
 **/
public abstract class CommonDrawView extends SurfaceView
        implements SurfaceHolder.Callback {
    /**
     * 实际绘制的图片
     **/
    private Bitmap backgroundBitmapRoam;
    /**
     * 是否拖动了画面，用来判断抬起时是拖动结束还是点击
     **/
    private boolean isPictureMove;
    /**
     * 上下文activity，用于获取屏幕尺寸
     **/
    private final Activity messageActivityRoam;
    /**
     * 按下时保存的矩阵，拖动和缩放以此为基准
     **/
    private Matrix savedMatrixRoam;
    /**
     * 处理多点触摸的初始缩放比例
     **/
    private float oldDistRoam;
    /**
     * 图片原始宽度
     **/
    private int projectBitmapWithRoam;

    /**
     * 当前进行的操作方
     **/
    protected int mode;
    /**
     * projectBitmap当前操作值记录（Matrix3x3参数9个）
     **/
    protected float[] values;
    /**
     * 正常cancanvas操作、和ontouch监听绑定
     **/
    private Matrix matrixRoam;
    /**
     * 画布指针
     **/
    private SurfaceHolder mHolder;
    /**
     * 是否需要重绘
     **/
    private boolean startDrawRoam;
    /**
     * 普通点击事件写入坐标偏移量在模式中存取
     **/
    protected PointF downPointRoam;
    /**
     * 图片原始高度
     **/
    private int projectBitmapHeightRoam;
    /**
     * 处理多点触摸事件的中心点
     **/
    private PointF midRoam;
    /**
     * 正常cancanvas操作、和多点触摸绑定
     **/
    private Matrix matrixScaleRoam;
    /**
     * 是否处于长按状态
     **/
    private boolean isLongclick;
    /**
     * 多点触摸按下时和移动后比例
     **/
    private float scaleRoam;
    /**
     * 是否已移动超出阈值
     **/
    private boolean isMovedRoam;
    /**
     * 拖动时上一次的触摸坐标
     **/
    private final PointF canvasDownPointRoam;
    /**
     * MyThread处理自绘的线程对象
     **/
    private MyThread myThreadRoam;
    /**
     * 长按监听事件处理
     **/
    private Runnable longPressRunnableRoam;
    /**
     * 按下时记录位置（此值和mLastMotionYRoam区分是否进行移动操作）
     **/
    private int mLastMotionXRoam;
    /**
     * 按下时记录位置（此值和mLastMotionXRoam区分是否进行移动操作）
     **/
    private int mLastMotionYRoam;

    /**
     * 底图
     **/
    protected Bitmap projectBitmap;

    /**
     * Runs the drawing loop; being single-threaded, a loop submitted by a later surfaceCreated
     * only starts once the previous loop has stopped.
     */
    private ExecutorService executorService;

    /**
     * Resource bitmap whose mutable copy becomes the drawing target when backgroundBitmapRoam is
     * null.
     */
    private Bitmap singleBg;

    /**
     * Created in initService; does the touch-to-image mapping, bounds checks, pinch distance and
     * base image drawing used below.
     */
    protected IDrawViewService drawViewServiceRoam;

    /**
     * 上下文
     */
    protected Context mContext;

    /**
     * Delegates with no stream and no image path.
     */
    public CommonDrawView(Context context) {
        this(context, null, null);
    }

    /**
     * setProjectBitmap is a subclass call made from this constructor, so it runs before the
     * subclass's own field initialisers; istr is never read here, only closed.
     */
    public CommonDrawView(Context context, InputStream istr, String projectBg) {
        super(context);
        mode = 0;
        isLongclick = false;
        isMovedRoam = false;
        startDrawRoam = false;
        executorService = Executors.newSingleThreadExecutor();
        singleBg = null;
        mContext = context;
        downPointRoam = new PointF();
        canvasDownPointRoam = new PointF();
        midRoam = new PointF();
        // The subclass hook gets the first chance; if it leaves projectBitmap null, projectBg is
        // decoded with sampling fitted to the screen size.
        setProjectBitmap();
        if (null == projectBitmap) {
            BitmapFactory.Options option = new BitmapFactory.Options();
            // RGB_565 stores 2 bytes per pixel instead of 4 for ARGB_8888, halving the memory of a
            // large plan image.
            option.inPreferredConfig = Bitmap.Config.RGB_565;
            option.inPurgeable = true;
            option.inInputShareable = true;
            WindowManager wmg = (WindowManager) getContext()
                    .getSystemService(Context.WINDOW_SERVICE);
            int vmWidth = wmg.getDefaultDisplay().getWidth();
            int vmheigh = wmg.getDefaultDisplay().getHeight();
            projectBitmap = BitmapUtils.getInstance()
                    .getFitSampleBitmap(projectBg, vmWidth, vmheigh);
        }
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        messageActivityRoam = (Activity) context;
        mHolder = getHolder();
        // Registering the callback is what makes surfaceCreated start the draw loop.
        mHolder.addCallback(this);
        mHolder.setFormat(PixelFormat.TRANSLUCENT);
        initService();
        setOnLongClickListener(new LongClickListener());
        // Must follow setProjectBitmap and the fallback decode, because loadView reads the image
        // size.
        loadView();
        FileUtils2.closeQuietly(istr);
        singleBg = ((BitmapDrawable) context.getResources()
                .getDrawable(R.mipmap.signal_bg)).getBitmap();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A fresh runnable each time, since surfaceDestroyed leaves the previous one stopped.
        myThreadRoam = new MyThread(mHolder);
        myThreadRoam.running = true;
        executorService.execute(myThreadRoam);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The loop sees the cleared flag at its next check and returns, freeing the executor
        // thread.
        myThreadRoam.running = false;
    }

    /**
     * The matrices and values array are created only here, even when no base image was loaded.
     */
    private void loadView() {
        initMatrix();
        if (null != projectBitmap) {
            projectBitmapWithRoam = projectBitmap.getWidth();
            projectBitmapHeightRoam = projectBitmap.getHeight();
            DisplayMetrics dm = new DisplayMetrics();
            messageActivityRoam.getWindowManager().getDefaultDisplay()
                    .getMetrics(dm);
            // The composite bitmap has the base image's size; drawFrame redraws the image and the
            // overlays into it each frame.
            backgroundBitmapRoam = BitmapUtils.getInstance()
                    .getBackgroundBitmap(projectBitmapWithRoam, projectBitmapHeightRoam);
            float scale = getReduceScaleRoam();
            // Scaling about the origin keeps the image's top-left corner at the view's top-left.
            matrixScaleRoam.postScale(scale, scale, new PointF(0, 0).x,
                    new PointF(0, 0).y);
            matrixScaleRoam.postTranslate(0, 0);
            matrixRoam.set(matrixScaleRoam);
            // Copies the fitted matrix into values so that the first tap is mapped with the fitted
            // scale rather than the identity.
            matrixRoam.getValues(values);
            scaleRoam = scale;
            setStartDrawRoam(true);
        }
    }

    // 取宽高缩放比例中较小的一个
    private float getReduceScaleRoam() {
        DisplayMetrics dm = new DisplayMetrics();
        messageActivityRoam.getWindowManager().getDefaultDisplay().getMetrics(dm);
        float screenWidth = MathUtils.toFloat(dm.widthPixels);
        float screenHeight = MathUtils.toFloat(dm.heightPixels);
        // Example: on a 1080x1920 screen with a 2000x1000 image, scale_X is 0.54 and scale_Y is
        // 1.92; the smaller, 0.54, is kept so the whole image fits.
        float scale_X = screenWidth / projectBitmapWithRoam;
        float scale_Y = screenHeight / projectBitmapHeightRoam;
        float scale = scale_X;
        if (scale_X > scale_Y) {
            scale = scale_Y;
        }
        return scale;
    }

    // 长按监听
    private void initService() {
        // Posted on each down and cancelled on lift or real movement; performLongClick triggers
        // LongClickListener, which sets isLongclick.
        longPressRunnableRoam = new Runnable() {
            @Override
            public void run() {
                performLongClick();
            }
        };
        drawViewServiceRoam = new DrawViewServiceImpl(mContext);
    }

    private void initMatrix() {
        matrixRoam = new Matrix();
        matrixScaleRoam = new Matrix();
        savedMatrixRoam = new Matrix();
        // Pinch baseline of 1 until pointerDownPictureZoomRoam replaces it with the real finger
        // distance.
        oldDistRoam = 1f;
        scaleRoam = 1f;
        // Indices 0 and 4 hold the X and Y scale in Android's 3x3 matrix layout, so values starts
        // as the identity when no image was loaded.
        values = new float[9];
        values[0] = 1;
        values[4] = 1;
    }

    public void setStartDrawRoam(boolean startDrawRoam) {
        this.startDrawRoam = startDrawRoam;
    }

    /**
     * 长按监听
     * @param event 触摸事件
     * @return 长按状态下抬起或移动时返回true，表示事件已处理
     */
    private boolean onLongClickEvent(MotionEvent event) {
        boolean isTrue = true;
        final int iMoveX = MathUtils.roundToInt((double) event.getX());
        final int iMoveY = MathUtils.roundToInt((double) event.getY());
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Maps the down point through the current values so that subclasses can read it in
                // image coordinates.
                downPointRoam = drawViewServiceRoam.mapTouchToImage(this.values, event);
                mLastMotionXRoam = iMoveX;
                mLastMotionYRoam = iMoveY;
                isMovedRoam = false;
                // Waits the system long-press timeout; if the runnable is not removed by then, the
                // long click fires.
                postDelayed(longPressRunnableRoam, ViewConfiguration.getLongPressTimeout());
                break;
            case MotionEvent.ACTION_MOVE:
                if (!isMovedRoam) {
                    final int deltaX = mLastMotionXRoam - iMoveX;
                    final int deltaY = mLastMotionYRoam - iMoveY;
                    // Example: down at (100,100) and move to (105,112) gives deltaY -12, whose
                    // absolute value 12 exceeds 10, so the press counts as moved and the long
                    // press is cancelled. onTouchEvent also needs isMovedRoam before it drags.
                    if (Math.abs(deltaX) > 10 || Math.abs(deltaY) > 10) {
                        isMovedRoam = true;
                        removeCallbacks(longPressRunnableRoam);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                removeCallbacks(longPressRunnableRoam);
                break;
            default:
                break;
        }
        // The switch above runs for every event; only after a long click are MOVE and UP consumed,
        // with UP also clearing the flag, so the drag and tap handlers stay out of a long press.
        if (isLongclick) {
            if (MotionEvent.ACTION_UP == event.getAction()) {
                isLongclick = false;
            } else if (MotionEvent.ACTION_MOVE == event.getAction()) {
                // 长按后的移动同样视为已处理
            } else {
                isTrue = false;
            }
        } else {
            isTrue = false;
        }
        return isTrue;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!onLongClickEvent(event)) {
            // The mask strips the pointer index, so second-finger down and up events match their
            // cases.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    nomalTouchDownRoam(event);
                    break; // 单点按下
                case MotionEvent.ACTION_MOVE:
                    // Moves are ignored until the finger has passed the 10-pixel threshold, so a
                    // jittery tap is not taken as a drag.
                    if (isMovedRoam) {
                        nomalTouchMoveRoam(event);
                    }
                    break; // 单点拖动
                case MotionEvent.ACTION_UP:
                    nomalTouchUPRoam(event);
                    setStartDrawRoam(true);
                    break; // 单点抬起
                // After the second finger lifts, mode is 0, so a remaining finger cannot drag
                // until the next full down.
                case MotionEvent.ACTION_POINTER_UP:
                    matrixRoam.getValues(values);
                    mode = 0;
                    specialZoomWork();
                    break; // 多点抬起
                case MotionEvent.ACTION_POINTER_DOWN:
                    mode = 2;
                    pointerDownPictureZoomRoam(event);
                    break; // 多点按下
                default:
                    break;
            }
        }
        // Always true, so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void nomalTouchUPRoam(MotionEvent event) {
        matrixRoam.getValues(values);
        mode = 0;
        // A lift after any drag is reported through specialDragWork; otherwise it is a tap.
        if (isPictureMove || isMovedRoam) { // 当前为拖动了地图
            specialDragWork();
            isPictureMove = false;
        } else { // 地图点击事件
            // A tap is remapped with the current values and then converted to a pixel point for
            // the subclass.
            downPointRoam = drawViewServiceRoam.mapTouchToImage(this.values, event);
            final Point pixelPt = drawViewServiceRoam.mapToPixel(downPointRoam,
                    this.values);
            nomalTouchUPWork(pixelPt);
        }
    }

    private void nomalTouchMoveRoam(MotionEvent event) {
        // Modes 1 and 2 are set by this class; 7 is only reached through setMode from outside.
        if (2 == mode) {// 对地图的缩放
            pictureZoomRoam(event);
        } else if (1 == mode) {// 对地图的拖动
            pictureMoveRoam(event);
        } else if (7 == mode) {// 单点移动
            nomalTouchMoveWork(event, backgroundBitmapRoam, mLastMotionXRoam,
                    mLastMotionYRoam);
        }
    }

    protected void pictureMarkerClickZoom(PointF mouseLastPoint, PointF containerMouseDown) {
        isPictureMove = true;
        matrixScaleRoam.set(savedMatrixRoam);
        // Starts again from savedMatrixRoam and offsets it by containerMouseDown minus
        // mouseLastPoint; the result is committed only when isMatrixInBounds returns false.
        matrixScaleRoam.postTranslate(containerMouseDown.x - mouseLastPoint.x, containerMouseDown.y
                - mouseLastPoint.y);
        if (!drawViewServiceRoam.isMatrixInBounds(matrixScaleRoam, backgroundBitmapRoam)) {
            matrixRoam.set(matrixScaleRoam);
            setStartDrawRoam(true);
        }
    }

    private void pictureMoveRoam(MotionEvent event) {
        isPictureMove = true;
        final float dx = event.getX() - canvasDownPointRoam.x;
        final float dy = event.getY() - canvasDownPointRoam.y;
        matrixScaleRoam.set(savedMatrixRoam);
        // dx, dy and the reset matrix go to isInsideBitmap; when it returns true, the matrix
        // becomes both the shown and the saved matrix and this point becomes the new reference, so
        // each move is measured from the last accepted one.
        if (drawViewServiceRoam.isInsideBitmap(dx, dy, matrixScaleRoam, backgroundBitmapRoam)) {
            canvasDownPointRoam.set(event.getX(), event.getY());
            matrixRoam.set(matrixScaleRoam);
            savedMatrixRoam.set(matrixScaleRoam);
            setStartDrawRoam(true);
        }
    }

    private void pictureZoomRoam(MotionEvent event) {
        matrixScaleRoam.set(savedMatrixRoam);
        float newDist = drawViewServiceRoam.getPinchDistance(event);
        // Example: fingers 200 px apart at pointer-down and now 300 px apart give a ratio of 1.5.
        // scaleRoam keeps this ratio even when the bounds check rejects it.
        scaleRoam = newDist / oldDistRoam;
        // 缩放比例在允许范围内时才进行缩放
        if (drawViewServiceRoam.checkScaleBounds(scaleRoam, matrixScaleRoam, backgroundBitmapRoam)) {
            // The accepted distance and matrix become the new baseline, so later moves scale
            // relative to this step, not to the first touch.
            oldDistRoam = newDist;
            matrixScaleRoam.postScale(scaleRoam, scaleRoam, midRoam.x, midRoam.y);
            matrixRoam.set(matrixScaleRoam);
            matrixRoam.getValues(values);
            setStartDrawRoam(true);
            savedMatrixRoam.set(matrixScaleRoam);
        }
    }

    private void pointerDownPictureZoomRoam(MotionEvent event) {
        oldDistRoam = drawViewServiceRoam.getPinchDistance(event);
        // The distance, matrix and finger midpoint recorded here are the baseline for every
        // pictureZoomRoam call until the fingers lift.
        savedMatrixRoam.set(matrixRoam);
        midRoam = drawViewServiceRoam.getTouchCenter(event);
    }

    private void nomalTouchDownRoam(MotionEvent event) {
        downPointRoam = drawViewServiceRoam.mapTouchToImage(this.values, event);
        // Modes outside 0, 1 and 2, such as 7, survive the down, so a subclass mode is not
        // replaced by a drag.
        if (mode == 1 || mode == 0 || mode == 2) { // 拖动，触摸事件
            isPictureMove = false;
            mode = 1;
            canvasDownPointRoam.set(event.getX(), event.getY());
            savedMatrixRoam.set(matrixRoam);
        }
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void recyleBitmap() {
        // Only clears the references; with backgroundBitmapRoam null, the next frame draws onto a
        // copy of singleBg.
        if (null != projectBitmap && !projectBitmap.isRecycled()) {
            projectBitmap = null;
            backgroundBitmapRoam = null;
        }
    }

    /**
     * 单点监听事件
     * @param event
     * @param bitmap
     * @param mLastMotionXRoam
     * @param mLastMotionYRoam
     */
    public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap bitmap,
                                            float mLastMotionXRoam, float mLastMotionYRoam);

    /**
     * 单点监听事件
     * @return
     */
    public abstract boolean nomalTouchDownWork();

    /**
     * Receives the pixel point of a tap, derived from mapTouchToImage and then mapToPixel.
     */
    public abstract void nomalTouchUPWork(Point point);

    /**
     * 自绘方法
     */
    public abstract void drawViewWork(Canvas canvas);

    /**
     * 设置底图
     */
    public abstract void setProjectBitmap();

    /**
     * 长按监听事件
     */
    public abstract void longClickWork();

    /**
     * 多点监听事件中移动、放大离手后
     */
    public abstract void specialZoomWork();

    /**
     * 单点监听事件中拖动离手后
     */
    public abstract void specialDragWork();

    /**
     * Holds the fitted scale after loading and, after pinching, the last step ratio rather than a
     * cumulative zoom.
     */
    public float getScale() {
        return scaleRoam;
    }

    public void setScale(float scale) {
        this.scaleRoam = scale;
    }

    /**
     * A Runnable that the executor runs, despite its name.
     */
    private final class MyThread implements Runnable {
        private final SurfaceHolder holder;
        /**
         * Volatile so that the UI thread's write from surfaceDestroyed is seen by the loop.
         */
        private volatile boolean running;

        MyThread(SurfaceHolder holder) {
            this.holder = holder;
            running = true;

        }

        @Override
        public void run() {
            while (running) {
                drawFrame();
            }
        }

        /**
         * 开始绘图
         */
        private void drawFrame() {
            synchronized (holder) {
                if (startDrawRoam) {
                    // The flag is cleared before drawing, so a request arriving during this frame
                    // causes one more frame.
                    setStartDrawRoam(false);
                    Canvas canvas = null;
                    // lockCanvas can return null while the surface is not ready; the frame is then
                    // dropped with the flag already cleared.
                    canvas = holder.lockCanvas();
                    if (canvas != null) {
                        canvas.drawColor(Color.WHITE);
                        // With no composite bitmap, a mutable copy of the resource background
                        // loaded last in the constructor is drawn into instead.
                        if (null == backgroundBitmapRoam) {
                            backgroundBitmapRoam = singleBg.copy(Bitmap.Config.ARGB_8888, true);
                        }
                        // The base image is redrawn into the composite, the subclass draws on top,
                        // and the whole composite is painted through matrixRoam, so drag and zoom
                        // move overlays and image together.
                        Canvas containerCanavs = new Canvas(backgroundBitmapRoam);
                        drawViewServiceRoam.drawBitmap(containerCanavs, projectBitmap);
                        drawViewWork(containerCanavs);
                        canvas.drawBitmap(backgroundBitmapRoam, matrixRoam, null);
                        holder.unlockCanvasAndPost(canvas);
                    }
                }
            }
        }
    }

    /**
     * 长按监听
     */
    private class LongClickListener implements OnLongClickListener {

        @Override
        public boolean onLongClick(View v) {
            // Makes onLongClickEvent consume the following moves and the lift, so they do not drag
            // or tap.
            isLongclick = true;
            longClickWork();
            return true;
        }
    }

}
