/*
 * Shows a plan bitmap on a SurfaceView, scaled to fit the screen, and lets the user pan,
 * pinch-zoom and long-press it. Subclasses supply the bitmap and hooks such as drawViewWork, the
 * tap, drag and zoom callbacks, and longClickWork. Touch handling on the UI thread changes matrix
 * (with a values snapshot used by drawViewService for view/canvas coordinate conversion) and sets
 * the startDraw flag. A single-thread executor runs a loop that redraws only when startDraw is
 * set: it paints the plan and the subclass overlay into backgroundBitmap, then draws that through
 * matrix. mode selects the gesture: 0 default, 1 drag, 2 zoom, and any other value set through
 * setMode.
 */
package com.huawei.acceptance.module.wlanplanner.view;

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
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewConfiguration;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.module.roam.service.IDrawViewService;
import com.huawei.acceptance.module.roam.service.impl.DrawViewServiceImpl;
import com.huawei.acceptance.util.bitmaputil.BitmapUtils;
import com.huawei.acceptance.util.mathutil.MathUtils;

import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class CommonDrawView extends SurfaceView implements
		SurfaceHolder.Callback {

	protected Context mContext;

	protected Bitmap projectBitmap;

	/**
	 * 两点按下时的距离
	 */
	private float oldDist;

	private Matrix savedMatrix;

	/**
	 * Snapshot of matrix's nine entries. It is refreshed in loadView, pictureZoom,
	 * pictureMarkerClickZoom, on pointer-up and on finger-up, but not in pictureMove, so
	 * conversions during a drag use the pre-drag values.
	 */
	protected float[] values;

	protected PointF downPoint = new PointF();

	/**
	 * 1：拖拉模式 2：缩放模式 0：默认模式
	 */
	protected int mode = 0;

	/**
	 * Volatile because the UI thread sets it and the draw thread reads and clears it.
	 */
	private volatile boolean startDraw = false;

	private boolean isLongclick = false;

	private boolean isMoved = false;

	// 按下时触摸点的X、Y坐标
	private int mLastMotionX;

	private int mLastMotionY;

	/**
	 * Raw view coordinates at the start of a drag; pictureMove measures the finger's offset from
	 * this point.
	 */
	private final PointF canvasDownPoint = new PointF();

	private PointF mid = new PointF();

	private Matrix matrix;

	private Matrix matrixScale;

	private Bitmap backgroundBitmap;

	private int projectBitmapWith;

	private int projectBitmapHeight;

	private float scale;

	private boolean isPictureMove;

	/**
	 * 单线程执行绘制任务
	 */
	private ExecutorService executorService = Executors
	        .newSingleThreadExecutor();

	private SurfaceHolder mHolder;

	private MyThread myThread;

	protected IDrawViewService drawViewService;

	private Runnable longPressRunnable;

	private final BaseActivity messageActivity;

	private Bitmap singleBg = null;

	public CommonDrawView(Context context, InputStream picStream) {
		super(context);
		mContext = context;
		// Called on this constructor's path, so it runs before the subclass's field initializers
		// and constructor body. Only if it leaves projectBitmap null is the stream decoded, as
		// RGB_565.
		setProjectBitmap();
		if (projectBitmap == null) {
			BitmapFactory.Options opt = new BitmapFactory.Options();
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			opt.inPurgeable = true;
			opt.inInputShareable = true;
			projectBitmap = BitmapFactory.decodeStream(picStream, null, opt);
		}
		// The context must be the common BaseActivity, otherwise this cast throws.
		messageActivity = (BaseActivity) context;
		mHolder = getHolder();
		mHolder.addCallback(this);
		mHolder.setFormat(PixelFormat.TRANSLUCENT);// 设置背景透明
		initService();
		setOnLongClickListener(new ViewLongClickLisener());
		loadView();
		// singleBg is copied into backgroundBitmap by the draw thread whenever backgroundBitmap is
		// null.
		Drawable bgDrag = context.getResources().getDrawable(R.mipmap.real_ap);
		BitmapDrawable temp = (BitmapDrawable) bgDrag;
		singleBg = temp.getBitmap();
	}

	public CommonDrawView(Context context) {
		this(context, null);
	}

	/**
	 * Sizes backgroundBitmap to the plan and starts the matrix at the fit-to-screen scale, then
	 * requests a first frame.
	 */
	private void loadView() {
		initMatrix();
		projectBitmapWith = projectBitmap.getWidth();
		projectBitmapHeight = projectBitmap.getHeight();
		DisplayMetrics dm2 = new DisplayMetrics();
		messageActivity.getWindowManager().getDefaultDisplay().getMetrics(dm2);
		backgroundBitmap = BitmapUtils.getInstance().getBackgroundBitmap(
		        projectBitmapWith, projectBitmapHeight);
		float reducescale = getReduceScale();
		matrixScale.postScale(reducescale, reducescale, 0, 0);
		matrixScale.postTranslate(0, 0);
		matrix.set(matrixScale);
		matrix.getValues(values);
		scale = reducescale;
		setStartDraw(true);
	}

	/**
	 * Picks the smaller of the width and height ratios so the whole plan fits. Example: a
	 * 1080x1920 screen and a 2000x1000 plan give 0.54 and 1.92, so 0.54 is used.
	 */
	private float getReduceScale() {
		DisplayMetrics dm = new DisplayMetrics();
		messageActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightScreen = dm.heightPixels;
		int widthScreen = dm.widthPixels;

		float viewWidth = widthScreen;
		float viewHigth = heightScreen;

		float xScale = viewWidth / projectBitmapWith;
		float yScale = viewHigth / projectBitmapHeight;

		if (xScale > yScale) {
			return yScale;
		} else {
			return xScale;
		}
	}

	private void initService() {
		longPressRunnable = new Runnable() {
			@Override
			public void run() {
				performLongClick();
			}
		};

		drawViewService = new DrawViewServiceImpl(mContext);
	}

	private void initMatrix() {
		matrix = new Matrix();
		matrixScale = new Matrix();
		savedMatrix = new Matrix();
		oldDist = 1f;
		scale = 1;
		values = new float[9];
		values[0] = 1;
		values[4] = 1;
	}

	public void setStartDraw(boolean startDraw) {
		this.startDraw = startDraw;
	}

	/**
	 * 长时间按下屏幕后的触发事件
	 */
	private boolean onLongClickEvent(MotionEvent event) {
		// Schedules performLongClick after the system long-press timeout on finger-down. Moving
		// more than 10 px on either axis cancels it and sets isMoved, and finger-up cancels it
		// too. Once a long click has fired, the following move and up events are consumed, and the
		// up clears isLongclick.
		final int x = MathUtils.mathFloor(event.getX());
		final int y = MathUtils.mathFloor(event.getY());
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downPoint = drawViewService.changeCoordinateViewToCanvas(
				        values, event);
				mLastMotionX = x;
				mLastMotionY = y;
				isMoved = false;
				postDelayed(longPressRunnable,
				        ViewConfiguration.getLongPressTimeout());
				break;
			case MotionEvent.ACTION_MOVE:
				if (!isMoved
				        && (Math.abs(mLastMotionX - x) > 10 || Math
				                .abs(mLastMotionY - y) > 10)) {
					isMoved = true;
					removeCallbacks(longPressRunnable);
				}
				break;
			case MotionEvent.ACTION_UP:
				removeCallbacks(longPressRunnable);
				break;
			default:
				break;
		}
		if (isLongclick) {
			if (MotionEvent.ACTION_UP == event.getAction()) {
				isLongclick = false;
				return true;
			} else if (MotionEvent.ACTION_MOVE == event.getAction()) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!onLongClickEvent(event)) {// 长按事件
			// Masking exposes ACTION_POINTER_DOWN and ACTION_POINTER_UP, which carry a pointer
			// index in the upper bits.
			switch (event.getAction() & MotionEvent.ACTION_MASK) {
				case MotionEvent.ACTION_DOWN:
					nomalTouchDown(event);
					break;
				case MotionEvent.ACTION_POINTER_DOWN:
					mode = 2;
					pointerDownPictureZoom(event);
					break;
				case MotionEvent.ACTION_MOVE:
					// Moves count only after the 10 px threshold in onLongClickEvent, so small
					// jitter neither pans nor zooms.
					if (isMoved) {
						nomalTouchMove(event);
					}
					break;
				case MotionEvent.ACTION_UP:
					nomalTouchUP(event);
					setStartDraw(true);
					break;
				case MotionEvent.ACTION_POINTER_UP:
					// Lifting one finger ends the zoom; values picks up the final matrix for later
					// conversions.
					matrix.getValues(values);
					mode = 0;
					specialZoomWork();
					break;
				default:
					break;
			}
		}
		return true;
	}

	/**
	 * 手指抬起
	 */
	private void nomalTouchUP(MotionEvent event) {
		matrix.getValues(values);
		mode = 0;
		// A gesture that dragged goes to specialDragWork; a tap is converted to canvas coordinates
		// and back to a view Point before nomalTouchUPWork gets it.
		if (isPictureMove || isMoved) {
			specialDragWork();
			isPictureMove = false;
		} else {
			downPoint = drawViewService.changeCoordinateViewToCanvas(values,
			        event);
			Point viewPoint = drawViewService
			        .changeCoordinateCanvasToView(downPoint, values);
			nomalTouchUPWork(viewPoint);
		}
	}

	/**
	 * 手指移动
	 */
	private void nomalTouchMove(MotionEvent event) {
		// This class never sets mode 7; only a subclass calling setMode can route moves to
		// nomalTouchMoveWork.
		if (2 == mode) {
			pictureZoom(event);
		} else if (1 == mode) {
			pictureMove(event);
		} else if (7 == mode) {
			nomalTouchMoveWork(event, backgroundBitmap, mLastMotionX,
			        mLastMotionY);
		}
	}

	/**
	 * 拖动
	 */
	private void pictureMove(MotionEvent event) {
		isPictureMove = true;
		// Applies the translation to the matrix saved at finger-down, so the offset is absolute.
		// Example: down at (100,100) and now at (130,90) shifts the start matrix by (+30,-10).
		matrixScale.set(savedMatrix);
		matrixScale.postTranslate(event.getX() - canvasDownPoint.x,
		        event.getY() - canvasDownPoint.y);

		// A true result from pictureCheck rejects the new matrix, so the visible matrix stays as
		// it was.
		if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap)) {
			matrix.set(matrixScale);
			setStartDraw(true);
		}
	}

	/**
	 * 缩放
	 */
	private void pictureZoom(MotionEvent event) {
		matrixScale.set(savedMatrix);
		// 两指分开时，不断计算
		float newDist = drawViewService.spacing(event);
		// Ratio of the current finger spacing to the spacing at pointer-down, applied about the
		// saved midpoint. Example: 200 px growing to 300 px gives 1.5. The scale field then holds
		// this per-gesture ratio.
		scale = newDist / oldDist;
		matrixScale.postScale(scale, scale, mid.x, mid.y);
		if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap)) {
			// 如果超出最大最小，则不能缩放
			matrix.set(matrixScale);
			matrix.getValues(values);
			setStartDraw(true);
		}

	}

	/**
	 * Pans the saved matrix so that currentPoint moves onto pointCenterF, subject to the same
	 * pictureCheck rejection.
	 */
	protected void pictureMarkerClickZoom(PointF currentPoint,
	        PointF pointCenterF) {
		isPictureMove = true;
		matrixScale.set(savedMatrix);
		matrixScale.postTranslate(pointCenterF.x - currentPoint.x,
		        pointCenterF.y - currentPoint.y);
		if (!drawViewService.pictureCheck(matrixScale, backgroundBitmap)) {
			matrix.set(matrixScale);
			matrix.getValues(values);
			setStartDraw(true);
		}
	}

	/**
	 * 两点按下缩放图片
	 */
	private void pointerDownPictureZoom(MotionEvent event) {
		oldDist = drawViewService.spacing(event);
		savedMatrix.set(matrix);
		mid = drawViewService.midPoint(event);
	}

	/**
	 * 单点按下事件
	 */
	private void nomalTouchDown(MotionEvent event) {
		downPoint = drawViewService.changeCoordinateViewToCanvas(values, event);

		// Panning starts only when the subclass's nomalTouchDownWork returns false and mode is 0,
		// 1 or 2; any other mode keeps the finger-down for the subclass.
		if (!nomalTouchDownWork() && (mode == 1 || mode == 0 || mode == 2)) {
			// 移动地图
			isPictureMove = false;
			mode = 1;
			canvasDownPoint.set(event.getX(), event.getY());
			savedMatrix.set(matrix);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int formate, int width,
	        int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Each new surface gets its own loop runnable on the single executor thread;
		// surfaceDestroyed stops that loop by clearing isRun.
		myThread = new MyThread(mHolder);
		myThread.isRun = true;
		executorService.execute(myThread);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		myThread.isRun = false;
	}

	public abstract void setProjectBitmap();

	public abstract void drawViewWork(Canvas c);

	public abstract void longClickWork();

	public abstract boolean nomalTouchDownWork();

	public abstract void nomalTouchUPWork(Point viewPoint);

	public abstract void nomalTouchMoveWork(MotionEvent event, Bitmap bm,
	        float dfX, float dfY);

	public abstract void specialZoomWork();

	public abstract void specialDragWork();

	public void setMode(int mode) {
		this.mode = mode;
	}

	private class ViewLongClickLisener implements OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {
			isLongclick = true;
			longClickWork();
			return true;
		}
	}

	private final class MyThread implements Runnable {

		private final SurfaceHolder holder;

		private volatile boolean isRun;

		MyThread(SurfaceHolder holder) {
			this.holder = holder;
			isRun = true;
		}

		public void run() {
			// Polls continuously; drawView does work only while startDraw is set.
			while (isRun) {
				drawView();
			}
		}

		/**
		 * 画随手画图内容
		 */
		private void drawView() {
			synchronized (holder) {
				if (startDraw) {
					// The flag is cleared before drawing, so a change made mid-frame triggers
					// another frame. A null canvas puts the flag back so the frame is retried.
					setStartDraw(false);
					Canvas c = holder.lockCanvas();
					if (c == null) {
						setStartDraw(true);
						return;
					}
					c.drawColor(Color.WHITE);// 设置背景
					if (backgroundBitmap == null) {
						backgroundBitmap = singleBg.copy(Bitmap.Config.ARGB_8888, true);
					}
					// backgroundBitmap is repainted every frame, first with the plan and then with
					// the subclass overlay, and only then drawn to the screen through matrix.
					Canvas canvas = new Canvas(backgroundBitmap);
					drawViewService.drawProjectBitmap(canvas, projectBitmap);
					drawViewWork(canvas);
					c.drawBitmap(backgroundBitmap, matrix, null);
					holder.unlockCanvasAndPost(c);
				}
			}
		}
	}

	public void recyleBitmap() {
		// Drops the two bitmap references, and only while projectBitmap is present and not
		// recycled.
		if (projectBitmap != null && !projectBitmap.isRecycled()) {
			projectBitmap = null;
			backgroundBitmap = null;
		}
	}

	public float getScale() {
		return scale;
	}

	public void setScale(float scale) {
		this.scale = scale;
	}

}
