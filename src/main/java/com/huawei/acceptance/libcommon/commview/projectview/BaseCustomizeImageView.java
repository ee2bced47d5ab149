/*
 * Base view for viewing a bitmap by touch: it draws baseBitmap through drawMatrix, which is
 * rebuilt as baseMatrix (a uniform scale that fits the bitmap width to the view width) followed by
 * supportMatrix (the user's accumulated pan and pinch zoom). The values of drawMatrix are cached
 * in drawValues for the pan bounds checks and for converting view coordinates to image
 * coordinates. onTouchEvent tracks up to two pointer ids and dispatches each event to down, move
 * or up handlers, then stores the latest positions of the tracked pointers so the next move can
 * compute deltas from them. A delayed runnable turns a still single press into a long press, while
 * moving more than 20 pixels or adding a second finger switches to pan/zoom. Subclasses hook in
 * through the empty protected callbacks and can take over a whole gesture through
 * shouldInterceptTouch.
 */
package com.huawei.acceptance.libcommon.commview.projectview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import unnamed.MathUtils;

public class BaseCustomizeImageView extends View {
    protected Context context;
    /**
     * Fit-to-width scale; its MSCALE_X, cached in baseValues, is the reference scale for the zoom
     * limits.
     */
    protected Matrix baseMatrix = new Matrix();
    protected float[] baseValues = new float[9];
    protected Matrix supportMatrix = new Matrix();
    /**
     * Always rebuilt as baseMatrix then supportMatrix, followed by getValues into drawValues; the
     * bounds checks and toImageX/Y read only drawValues, so they go stale if the copy step is
     * skipped.
     */
    protected Matrix drawMatrix = new Matrix();
    protected float[] drawValues = new float[9];
    protected Paint paint = new Paint();
    protected int viewWidth = 0;
    protected int viewHeight = 0;
    protected Handler handler;
    public Bitmap baseBitmap;
    /**
     * Position of the first finger's down, used for the 20px movement threshold; -1 means no
     * threshold check is pending.
     */
    private float startX = -1;
    private float startY = -1;
    /**
     * Pointer id slots; -1 marks a free slot.
     */
    private int pointer1Id = -1;
    private int pointer2Id = -1;
    /**
     * Last known position of each slot, written at the end of onTouchEvent; -1 means not yet
     * known.
     */
    private float pointer1X = -1;
    private float pointer1Y = -1;
    private float pointer2X = -1;
    private float pointer2Y = -1;
    /**
     * 0 means no gesture has started yet (a lift is then treated as a tap), 1 is set by
     * LongPressRunnable, and 2 means pan/zoom.
     */
    private int touchMode = 0;
    private LongPressRunnable longPressRunnable = new LongPressRunnable();
    /**
     * Chosen at ACTION_DOWN and cleared only on ACTION_UP; while it is set, every event goes to
     * onInterceptedTouch.
     */
    private boolean intercepting = false;
    /**
     * Set by markForReset and consumed by the next onSizeChanged.
     */
    private boolean needsReset = false;

    public BaseCustomizeImageView(Context context) {
        super(context);
        this.context = context;
        handler = new Handler();
    }

    public BaseCustomizeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        handler = new Handler();
    }

    public BaseCustomizeImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        handler = new Handler();
    }

    /**
     *  通过一个比例计算出baseMatrix
     */
    private void initBaseMatrix() {
        baseMatrix.reset();
        if (baseBitmap == null) {
            return;
        }
        int bitmapW = baseBitmap.getWidth();
        int bitmapH = baseBitmap.getHeight();
        if (bitmapW == 0 || bitmapH == 0) {
            return;
        }
        // For example, a view width of 1080 and a bitmap width of 540 give scale 2 on both axes;
        // the aspect ratio is kept, so the scaled height may be larger or smaller than the view.
        float scale = (float) viewWidth / bitmapW;
        baseMatrix.setScale(scale, scale);
        baseMatrix.getValues(baseValues);
    }

    /**
     * 应用双指/单指的位移/缩放
     */
    private void applyTouchTransform(MotionEvent event, int pointerId) {
        float dx = 0;
        float dy = 0;
        //用视图宽高乘以一个阈值,计算出允许露出的黑边宽度
        float marginX = viewWidth * 0.1f;
        float marginY = viewHeight * 0.1f;
        float scaleFactor = drawValues[Matrix.MSCALE_X];
        if (hasTwoPointers()) {
            //双指检查能否缩放
            float oldCenterX = (pointer1X + pointer2X) / 2;
            float oldCenterY = (pointer1Y + pointer2Y) / 2;
            double oldDistance = distance(pointer1X, pointer1Y, pointer2X, pointer2Y);
            float newCenterX = (getPointerX(event, pointer1Id) + getPointerX(event, pointer2Id)) / 2;
            float newCenterY = (getPointerY(event, pointer1Id) + getPointerY(event, pointer2Id)) / 2;
            double newDistance = distance(getPointerX(event, pointer1Id), getPointerY(event, pointer1Id),
                    getPointerX(event, pointer2Id), getPointerY(event, pointer2Id));
            double scale = 0;
            // If the fingers started at the same point, scale stays 0, and the lower-limit test
            // below rejects it whenever the base scale is above zero.
            if (MathUtils.compareDouble(0, oldDistance) != 0) {
                scale = newDistance / oldDistance;
            }
            float minScale = baseValues[Matrix.MSCALE_X];
            // A zoom is refused only if it grows past 3 while above the base scale, or shrinks
            // below 0.1 while below it. For example, scaleFactor 2.8 times 1.2 gives 3.36, which
            // is refused when the base scale is 2. The pivot is the old finger center, and the pan
            // follows the center's movement.
            if (!(scaleFactor * scale > 3 && scaleFactor * scale > minScale && scale > 1)
                    && !(scaleFactor * scale < 0.1f && scaleFactor * scale < minScale && scale < 1)) {
                scaleFactor *= scale;
                supportMatrix.postScale((float) scale, (float) scale, oldCenterX, oldCenterY);
            }
            dx = newCenterX - oldCenterX;
            dy = newCenterY - oldCenterY;
        } else {
            //单指检查能否平移
            if (pointer1Id == pointerId
                    && pointer1X != -1 && pointer1Y != -1) {
                dx = getPointerX(event, pointer1Id) - pointer1X;
                dy = getPointerY(event, pointer1Id) - pointer1Y;
            } else if (pointer2Id == pointerId
                    && pointer2X != -1 && pointer2Y != -1) {
                dx = getPointerX(event, pointer2Id) - pointer2X;
                dy = getPointerY(event, pointer2Id) - pointer2Y;
            }
        }
        // Each axis is checked on its own, so a drag that is blocked at one edge still moves along
        // the other axis.
        if (canMoveHorizontally(scaleFactor, dx, marginX)) {
            supportMatrix.postTranslate(dx, 0);
        }

        if (canMoveVertically(scaleFactor, dy, marginY)) {
            supportMatrix.postTranslate(0, dy);
        }
    }

    /**
     * Posted with the system long-press timeout on the first finger's down; an up, a second
     * finger, movement past the threshold, or a cancel removes it. When it runs, it clears
     * startX/startY so that later moves skip the threshold and reach onLongPressMove.
     */
    private class LongPressRunnable implements Runnable {
        float downX;
        float downY;

        void setDownPosition(float x, float y) {
            this.downX = x;
            this.downY = y;
        }

        @Override
        public void run() {
            touchMode = 1;
            startX = -1;
            startY = -1;
            onLongPress(downX, downY);
        }
    }

    private void handlePointerMove(MotionEvent event, int pointerId) {
        if (intercepting) {
            onInterceptedTouch(event);
            return;
        }
        //如果位移量过小返回
        if (startX != -1 && startY != -1
                && distance(getPointerX(event, pointerId), getPointerY(event, pointerId)
                , startX, startY) < 20) {
            return;
        }

        if (touchMode == 1) {
            onLongPressMove(getPointerX(event, pointerId), getPointerY(event, pointerId));
            return;
        }

        //非长按下的移动就判定为拖拽移动或缩放
        touchMode = 2;
        removeCallbacks(longPressRunnable);
        startX = -1;
        startY = -1;
        applyTouchTransform(event, pointerId);
        // The same base-then-support rebuild as in setBaseBitmap and onSizeChanged.
        drawMatrix.reset();
        drawMatrix.postConcat(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        drawMatrix.getValues(drawValues);
        onTransformChanged();
    }

    private void handlePointerDown(MotionEvent event, int pointerId) {
        if (intercepting) {
            onInterceptedTouch(event);
            return;
        }
        //如果还没有登记任何手指,就登记这个事件手指
        if (pointer1Id == -1 && pointer2Id == -1) {
            pointer1Id = pointerId;
            startX = getPointerX(event, pointerId);
            startY = getPointerY(event, pointerId);
            longPressRunnable.setDownPosition(startX, startY);
            postDelayed(longPressRunnable, ViewConfiguration.getLongPressTimeout());
            //如果手指数为2就把模式转换,定位开始坐标为-1
        } else {
            if (touchMode == 1) {
                onLongPressRelease();
            }
            touchMode = 2;
            startX = -1;
            startY = -1;
            removeCallbacks(longPressRunnable);
            if (pointer1Id == -1) {
                pointer1Id = pointerId;
            } else {
                pointer2Id = pointerId;
            }
        }
    }

    private void handlePointerUp(MotionEvent event, int pointerId) {
        if (intercepting) {
            onInterceptedTouch(event);
            return;
        }
        // Lifting while still in mode 0 is a tap: the long press is cancelled and onTouchDown
        // receives the lift position.
        if (touchMode == 0) {
            removeCallbacks(longPressRunnable);
            onTouchDown(getPointerX(event, pointerId), getPointerY(event, pointerId));
        }
        if (touchMode == 1) {
            onLongPressRelease();
        }
        if (pointer1Id == pointerId) {
            pointer1Id = -1;
        } else if (pointer2Id == pointerId) {
            pointer2Id = -1;
        }
        // Mode returns to 0 only when both slots are free, so lifting one of two fingers keeps
        // mode 2 and the remaining finger pans.
        if (pointer1Id == -1 && pointer2Id == -1) {
            touchMode = 0;
            startX = -1;
            startY = -1;
        }
    }

    private void handleTouchAction(MotionEvent event, int pointerId) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                intercepting = shouldInterceptTouch(getPointerX(event, pointerId),
                        getPointerY(event, pointerId));
                if (intercepting) {
                    onInterceptedTouch(event);
                } else {
                    handlePointerDown(event, pointerId);
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                handlePointerDown(event, pointerId);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                handlePointerUp(event, pointerId);
                break;

            // Clears all gesture state without calling onLongPressRelease.
            case MotionEvent.ACTION_CANCEL:
                if (intercepting) {
                    onInterceptedTouch(event);
                } else {
                    removeCallbacks(longPressRunnable);
                    touchMode = 0;
                    pointer1Id = -1;
                    pointer2Id = -1;
                    startX = -1;
                    startY = -1;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (intercepting) {
                    onInterceptedTouch(event);
                    intercepting = false;
                } else {
                    handlePointerUp(event, pointerId);
                }
                break;

            case MotionEvent.ACTION_MOVE:
                handlePointerMove(event, pointerId);
                break;
            default:
                if (intercepting) {
                    onInterceptedTouch(event);
                }
        }
    }

    /**
     * Requires stored positions as well as ids; positions are filled at the end of the event that
     * registered the pointer, so zooming starts with the next move.
     */
    private boolean hasTwoPointers() {
        return pointer1Id != -1 && pointer2Id != -1
                && pointer1X != -1 && pointer1Y != -1
                && pointer2X != -1 && pointer2Y != -1;
    }

    /**
     * Refuses a move that would take the image's right edge left of marginX (10% of the view
     * width) while moving left, or its left edge past viewWidth - marginX while moving right. For
     * example, with viewWidth 1000 and marginX 100, a right edge at 120 with dx -30 would end at
     * 90 and is refused.
     */
    private boolean canMoveHorizontally(float scaleFactor, float dx, float marginX) {
        float right = getBaseBitmapWidth() * scaleFactor + drawValues[Matrix.MTRANS_X] + dx;
        float left = drawValues[Matrix.MTRANS_X] + dx;
        return !(right < marginX && dx < 0) && !(left > viewWidth - marginX && dx > 0);
    }

    private boolean canMoveVertically(float scaleFactor, float dy, float marginY) {
        float bottom = getBaseBitmapHeight() * scaleFactor + drawValues[Matrix.MTRANS_Y] + dy;
        float top = drawValues[Matrix.MTRANS_Y] + dy;
        return !(bottom < marginY && dy < 0) && !(top > viewHeight - marginY && dy > 0);
    }

    protected void onTransformChanged() {

    }

    protected void onLongPress(float x, float y) {

    }

    protected void onLongPressRelease() {

    }

    protected void onLongPressMove(float x, float y) {

    }

    protected void onTouchDown(float x, float y) {

    }

    /**
     * The no-argument Handler is bound to the Looper of the thread that built the view, so
     * invalidate runs there even when called from another thread.
     */
    public final void postInvalidateSafely() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                invalidate();
            }
        });
    }

    /**
     * Returns every matrix to identity and refreshes the cached values, which makes toImageX/Y the
     * identity, and recycles the bitmap.
     */
    public void reset() {
        baseMatrix.reset();
        baseMatrix.getValues(baseValues);
        supportMatrix.reset();
        drawMatrix.reset();
        drawMatrix.getValues(drawValues);
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
    }

    /**
     * Inverts only the scale and translation of drawMatrix, which are the only operations applied
     * to it here. For example, scale 2 and translation 100 map view x 300 to image x 100; a zero
     * scale returns 0.
     */
    public final float toImageX(float viewX) {
        if (MathUtils.compareFloat(0.0f, drawValues[Matrix.MSCALE_X]) == 0) {
            return 0.0f;
        }
        return (viewX - drawValues[Matrix.MTRANS_X]) / drawValues[Matrix.MSCALE_X];
    }

    public final float toImageY(float viewY) {
        if (MathUtils.compareFloat(0.0f, drawValues[Matrix.MSCALE_Y]) == 0) {
            return 0.0f;
        }
        return (viewY - drawValues[Matrix.MTRANS_Y]) / drawValues[Matrix.MSCALE_Y];
    }

    /**
     * The pointer id is mapped to its index in this event, so the id must be present in the event.
     */
    protected final float getPointerX(MotionEvent event, int pointerId) {
        return event.getX(event.findPointerIndex(pointerId));
    }

    protected final float getPointerY(MotionEvent event, int pointerId) {
        return event.getY(event.findPointerIndex(pointerId));
    }

    /**
     * Falls back to the view size when there is no bitmap, so the bounds math still has an extent.
     */
    protected final int getBaseBitmapHeight() {
        return baseBitmap == null ? viewHeight : baseBitmap.getHeight();
    }

    protected final int getBaseBitmapWidth() {
        return baseBitmap == null ? viewWidth : baseBitmap.getWidth();
    }

    /**
     * After this call, the next onSizeChanged refits the bitmap to the new width and drops the
     * user's pan and zoom.
     */
    public final void markForReset() {
        this.needsReset = true;
    }

    protected final double distance(float x1, float y1, float x2, float y2) {
        return Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    protected boolean shouldInterceptTouch(float x, float y) {
        return false;
    }

    protected void onInterceptedTouch(MotionEvent event) {

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (handler != null) {
            // Removes the pending invalidate runnables posted through handler.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (baseBitmap == null) {
            return;
        }
        // Resetting the paint before each draw keeps any changes a subclass made to it from
        // affecting the bitmap.
        paint.reset();
        canvas.drawBitmap(baseBitmap, drawMatrix, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        viewHeight = getHeight();
        // Without a pending reset, a size change only updates viewWidth/viewHeight and keeps the
        // old base scale.
        if (needsReset) {
            needsReset = false;
            supportMatrix.reset();
            initBaseMatrix();
            drawMatrix.reset();
            drawMatrix.postConcat(baseMatrix);
            drawMatrix.postConcat(supportMatrix);
            drawMatrix.getValues(drawValues);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The id belongs to the pointer that caused the action; for moves, the action index is
        // that of the first pointer.
        int pointerId = event.getPointerId(event.getActionIndex());
        if ((pointer1Id == -1 || pointer1Id == pointerId)
                || (pointer2Id == -1 || pointer2Id == pointerId)
        ) {
            handleTouchAction(event, pointerId);
            // Stores the positions of the tracked pointers after handling, so the next move's
            // delta is measured from this event.
            if (pointer1Id != -1) {
                pointer1X = getPointerX(event, pointer1Id);
                pointer1Y = getPointerY(event, pointer1Id);
            } else {
                pointer1X = -1;
                pointer1Y = -1;
            }
            if (pointer2Id != -1) {
                pointer2X = getPointerX(event, pointer2Id);
                pointer2Y = getPointerY(event, pointer2Id);
            } else {
                pointer2X = -1;
                pointer2Y = -1;
            }
            invalidate();
        }
        // Returns true for every event, so the view receives the rest of each gesture after its
        // down.
        return true;
    }

    public boolean hasBaseBitmap() {
        return baseBitmap != null;
    }

    /**
     * A null bitmap is ignored; a different old bitmap is recycled, so callers must not use it
     * again. The fit uses the current viewWidth, so before the first layout the scale is 0 unless
     * markForReset makes onSizeChanged refit it.
     */
    public void setBaseBitmap(Bitmap newBitmap) {
        if (newBitmap == null) {
            return;
        }
        if (baseBitmap != null && !baseBitmap.equals(newBitmap)) {
            baseBitmap.recycle();
        }
        baseBitmap = newBitmap;
        initBaseMatrix();
        supportMatrix.reset();
        drawMatrix.reset();
        drawMatrix.postConcat(baseMatrix);
        drawMatrix.postConcat(supportMatrix);
        drawMatrix.getValues(drawValues);
        postInvalidateSafely();
    }

    /**
     * Unlike reset, leaves the matrices and cached values as they are.
     */
    public void recycleBitmap() {
        if (baseBitmap != null) {
            baseBitmap.recycle();
            baseBitmap = null;
        }
    }
}
