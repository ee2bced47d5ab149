/*
 * Draws a base bitmap with a framed outline and overlays a list of ProjectItem objects on it,
 * routing touch gestures to whichever item is hit. For drawing, the items are sorted by layer and
 * each drawable item is given the current draw matrix, view size and scale just before its own
 * draw call. For touches, shouldInterceptTouch sorts the items by index, highest first, hit-tests
 * them and stores the first hit in touchedItem. onTouchDown, onLongPress, onLongPressMove,
 * onLongPressRelease and onInterceptedTouch then forward to touchedItem, or, for a down with no
 * item, report a click inside the bitmap to the listener. The items list, itemCount and
 * touchedItem are shared between these paths.
 */
package com.huawei.acceptance.libcommon.commview.projectview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.huawei.libcommon.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import unnamed.ImageUtils;
import unnamed.RapidClickGuard;

/**
 * 画项目的基础视图
 *
 */
public abstract class BaseProjectView extends BaseCustomizeImageView {
    /**
     * Items are read and changed only while holding this list's lock. The list order alternates:
     * ascending layer after drawing, descending
     * index after a touch test.
     */
    private final List<ProjectItem> items = new ArrayList<ProjectItem>();

    /**
     * Number of items the draw, touch and recycle loops visit; set from items.size() by addItem
     * and reset, and zeroed by recycleBitmap.
     */
    private int itemCount = 0;
    
    private OnProjectViewClickListener clickListener;
    
    private LayerComparator layerComparator = new LayerComparator();
    
    private IndexComparator indexComparator = new IndexComparator();

    /**
     * Item that won the last hit test; stays set until the next test misses, so every later
     * gesture callback goes to the same item.
     */
    private ProjectItem touchedItem = null;

    public BaseProjectView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BaseProjectView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseProjectView(Context context) {
        super(context);
    }

    /**
     * 返回点击位置是否在拓扑图内部
     * 
     * @param x x
     * @param y y
     * @return true or false
     */
    private boolean isInsideBitmap(float x, float y) {
        // Both bounds are inclusive, so a point exactly on the bitmap's right or bottom edge still
        // counts as inside.
        if (0 <= toImageX(x) && toImageX(x) <= getBaseBitmapWidth()) {
            if (0 <= toImageY(y) && toImageY(y) <= getBaseBitmapHeight()) {
                return true;
            }
        }
        
        return false;
    }

    private void sortItemsDescending() {
        // Collections.sort is stable, so after the reverse the highest index comes first, and
        // items with equal index end up in the reverse of their previous order.
        Collections.sort(this.items, this.indexComparator);
        Collections.reverse(this.items);
    }

    private void sortByLayer() {
        Collections.sort(this.items, this.layerComparator);
    }

    /**
     * The base of classes of moving marker items
     *
     */
    public abstract class ProjectItem {
        // 0：按图片坐标处理触摸；1：按屏幕坐标处理触摸
        private int touchMode = 0;
        /**
         * Checked in onDraw; when false the item is skipped and its baseMatrix is not refreshed.
         */
        private boolean drawable = true;
        /**
         * Checked in shouldInterceptTouch; an untouchable item is never hit-tested, so it cannot
         * capture gestures.
         */
        private boolean touchable = true;
        private int layer = 0;
        private int index = 0; // 索引越大越靠前

        /**
         * Overwritten from the view's draw matrix on every onDraw, so mapX, mapY and the mode 0
         * transforms use the state from the last draw.
         */
        private Matrix baseMatrix = new Matrix();
        private float[] baseValues = new float[9];

        /**
         * Result of the latest translate, scale or applyTransform call, with its nine entries
         * copied to transformValues for subclasses to read.
         */
        protected Matrix transformMatrix = new Matrix();
        protected float[] transformValues = new float[9];
        /**
         * Set on each draw to entry 0 of the view's drawValues.
         */
        protected float scale = 1.0f;
        protected float viewWidth;
        protected float viewHeight;
        
        /**
         * 构造函数
         */
        public ProjectItem() {
        }

        /**
         * 画
         * 
         * @param canvas 画布
         * @param paint 画笔
         */
        public abstract void draw(Canvas canvas, Paint paint);

        /**
         * 重置
         */
        public abstract void reset();

        /**
         * 释放
         */
        public abstract void recycle();

        /**
         * 返回触摸事件类型，以区别点击点是否在Item上
         * 
         * @param x x
         * @param y y
         * @return true or false
         */
        public abstract boolean hitTest(float x, float y);

        /**
         * 返回值表示是否已完成对触摸事件的处理
         * 
         * @param x x
         * @param y y
         * @return true or false
         */
        protected boolean onTouch(float x, float y) {
            // Returning false lets shouldInterceptTouch report that the gesture is not
            // intercepted, even though the item stays recorded as touchedItem.
            return false;
        }

        /**
         * 截获对于BaseProjectView的触摸事件
         * 
         * @param event MotionEvent
         */
        protected void onInterceptedTouch(MotionEvent event) {
        }

        /**
         * 按下事件
         * 
         * @param x x
         * @param y y
         */
        protected void onDown(float x, float y) {
        }

        /**
         * 长按事件
         * 
         * @param x x
         * @param y y
         */
        protected void onLongPress(float x, float y) {
        }

        /**
         * 长按退出事件
         */
        protected void onLongPressRelease() {
        }

        /**
         * 长按移动事件
         * 
         * @param x x
         * @param y y
         */
        protected void onLongPressMove(float x, float y) {
        }

        public final int getLayer() {
            return layer;
        }

        public final int getIndex() {
            return index;
        }

        /**
         * 设置是否可见
         * 
         * @param b 是否可见
         */
        public final void setDrawable(boolean b) {
            drawable = b;
        }

        /**
         * 设置是否可点击state为Touchable
         * 
         * @param b 是否可点击
         */
        public final void setTouchable(boolean b) {
            touchable = b;
        }

        /**
         * 设置所在层数
         * 
         * @param value 层数
         */
        public final void setLayer(int value) {
            layer = value;
        }

        /**
         * 设置索引
         * 
         * @param value 索引
         */
        public final void setIndex(int value) {
            index = value;
        }

        /**
         * 屏幕x坐标换算
         * 
         * @param x value
         * @return float
         */
        protected final float mapX(float x) {
            // Uses only the scale (entry 0) and translation (entry 2) of the base matrix, so any
            // skew is ignored; with scale 2 and translation 10, x = 5 maps to 20.
            return x * baseValues[0] + baseValues[2];
        }

        /**
         * 屏幕y坐标换算
         * 
         * @param y value
         * @return float
         */
        protected final float mapY(float y) {
            return y * baseValues[4] + baseValues[5];
        }

        /**
         * 根据特定规则进行平移操作
         * 
         * @param dx x方向偏移
         * @param dy y方向偏移
         */
        protected final void translate(float dx, float dy) {
            translateWithMode(dx, dy, touchMode);
        }

        /**
         * 根据特定规则进行缩放操作
         * 
         * @param dx x方向偏移
         * @param dy y方向偏移
         * @param dv value
         */
        protected final void scale(float dx, float dy, float dv) {
            scaleWithMode(dx, dy, touchMode, dv);
        }

        /**
         * 根据特定规则进行平移操作
         * 
         * @param dx x方向偏移
         * @param dy y方向偏移
         * @param mode 模式
         */
        protected final void translateWithMode(float dx, float dy, int mode) {
            // Reset first so each call replaces the previous transform instead of adding to it.
            transformMatrix.reset();
            transformMatrix.postTranslate(dx, dy);
            if (mode == 0) {
                // In mode 0 the offset is in image units and the base matrix is applied after it;
                // with base scale 2 and translation 10, dx = 5 gives transformValues[0] = 2 and
                // transformValues[2] = 2 * 5 + 10 = 20. Mode 1 keeps the raw offset in screen
                // units.
                transformMatrix.postConcat(baseMatrix);
            }
            transformMatrix.getValues(transformValues);
        }

        /**
         * 根据特定规则进行缩放操作
         * 
         * @param dx x方向偏移
         * @param dy y方向偏移
         * @param mode 模式
         * @param s value
         */
        protected final void scaleWithMode(float dx, float dy, int mode, float s) {
            transformMatrix.reset();
            // Scale is applied before the translation, so dx and dy are not scaled; for mode 1, s
            // = 0.5 and dx = 3 give transformValues[0] = 0.5 and transformValues[2] = 3.
            transformMatrix.postScale(s, s);
            transformMatrix.postTranslate(dx, dy);
            if (mode == 0) {
                transformMatrix.postConcat(baseMatrix);
            }
            transformMatrix.getValues(transformValues);
        }

        /**
         * 位移
         * 
         * @param m Matrix
         */
        protected final void applyTransform(Matrix m) {
            applyTransformWithMode(m, touchMode);
        }

        /**
         * 根据特定规则进行位移操作
         * 
         * @param m Matrix
         * @param mode 模式
         */
        protected final void applyTransformWithMode(Matrix m, int mode) {
            transformMatrix.reset();
            // The caller's matrix is copied in through postConcat, so later changes to m do not
            // affect transformMatrix.
            transformMatrix.postConcat(m);
            if (mode == 0) {
                transformMatrix.postConcat(baseMatrix);
            }
            transformMatrix.getValues(transformValues);
        }

    }

    private static class LayerComparator implements Comparator<ProjectItem>, Serializable {
        private static final long serialVersionUID = 3806427190864036628L;
        
        @Override
        public int compare(ProjectItem item1, ProjectItem item2) {
            // Null items sort before any non-null item; items with equal layers compare as 0 and
            // keep their relative order under the stable sort.
            if (item1 == null) {
                return -1;
            }
            if (item2 == null) {
                return 1;
            }
            if (item1.getLayer() < item2.getLayer()) {
                return -1;
            }
            if (item1.getLayer() > item2.getLayer()) {
                return 1;
            }

            return 0;
        }
    }
    
    private static class IndexComparator implements Comparator<ProjectItem>, Serializable {
        private static final long serialVersionUID = -5168147442119365153L;
        
        @Override
        public int compare(ProjectItem item1, ProjectItem item2) {
            if (item1 == null) {
                return -1;
            }
            if (item2 == null) {
                return 1;
            }
            if (item1.getIndex() < item2.getIndex()) {
                return -1;
            }
            if (item1.getIndex() > item2.getIndex()) {
                return 1;
            }

            return 0;
        }
    }
    
    
    @Override
    protected final void onTouchDown(float x, float y) {
        if (touchedItem != null) {
            // Mode 0 items receive coordinates converted by toImageX and toImageY, and mode 1
            // items receive the raw view coordinates. Any other mode receives nothing.
            if (touchedItem.touchMode == 0) {
                touchedItem.onDown(toImageX(x), toImageY(y));
            } else if (touchedItem.touchMode == 1) {
                touchedItem.onDown(x, y);
            }
        } else {
            // A tap reaches the listener only when no item was hit, the point lies on the bitmap,
            // and RapidClickGuard.isRecentClick() returns false.
            if (clickListener != null && isInsideBitmap(x, y) && !RapidClickGuard.isRecentClick()) {
                clickListener.onClick(x, y);
            }
        }

    }
    
    @Override
    protected final boolean shouldInterceptTouch(float x, float y) {
        boolean hit = false;

        // 触摸坐标点所属items的编号确定
        synchronized (this.items) {
            // Sorting by descending index makes the first item that reports a hit the front-most
            // one, which is the one that wins the touch.
            sortItemsDescending();
            int i = 0;
            // hit can only become true just before the break, so after the loop it is true exactly
            // when some touchable item accepted the point.
            while (i < this.itemCount) {
                touchedItem = this.items.get(i);
                if (touchedItem.touchable) {
                    if (touchedItem.touchMode == 0) {
                        hit = touchedItem.hitTest(toImageX(x), toImageY(y));
                    } else if (touchedItem.touchMode == 1) {
                        hit = touchedItem.hitTest(x, y);
                    }
                    if (hit) {
                        break;
                    }
                }
                i += 1;
            }

        }
        if (hit) {
            if (touchedItem.touchMode == 0) {
                // The item's onTouch result becomes the intercept decision, so an item can be hit
                // (and so receive later gesture callbacks) without claiming the event.
                return touchedItem.onTouch(toImageX(x), toImageY(y));
            } else if (touchedItem.touchMode == 1) {
                return touchedItem.onTouch(x, y);
            }
        } else {
            // Clearing touchedItem on a miss sends later down events to the click listener instead
            // of a stale item.
            touchedItem = null;
        }

        return false;
    }

    @Override
    protected final void onInterceptedTouch(MotionEvent event) {
        if (touchedItem != null) {
            touchedItem.onInterceptedTouch(event);
        }
    }

    @Override
    protected final void onLongPress(float x, float y) {
        if (touchedItem != null) {
            if (touchedItem.touchMode == 0) {
                touchedItem.onLongPress(toImageX(x), toImageY(y));
            } else if (touchedItem.touchMode == 1) {
                touchedItem.onLongPress(x, y);
            }
        }

    }

    @Override
    protected final void onLongPressRelease() {
        if (touchedItem != null) {
            touchedItem.onLongPressRelease();
        }
    }

    @Override
    protected final void onLongPressMove(float x, float y) {
        if (touchedItem != null) {
            if (touchedItem.touchMode == 0) {
                touchedItem.onLongPressMove(toImageX(x), toImageY(y));
            } else if (touchedItem.touchMode == 1) {
                touchedItem.onLongPressMove(x, y);
            }
        }
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        canvas.drawColor(context.getResources().getColor(R.color.transparent_blue));
        super.onDraw(canvas);
        if (null != baseBitmap) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setDither(true);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(5);
            // Outlines the bitmap's drawn area: left is drawValues[2] and right is left plus
            // drawValues[0] times the bitmap width. For example, a translation of 10, a scale of 2
            // and a width of 100 give the span 10 to 210, stroked 5 px wide.
            canvas.drawRect(drawValues[2],
                    drawValues[5],
                    drawValues[2] + drawValues[0] * getBaseBitmapWidth(),
                    drawValues[5] + drawValues[4] * getBaseBitmapHeight(),
                    paint);
        }
        synchronized (this.items) {
            // Ascending layer order draws lower layers first, so items with a higher layer are
            // painted over them.
            sortByLayer();
            for (int count = 0; count < this.itemCount; count++) {
                ProjectItem item = this.items.get(count);
                if (item.drawable) {
                    // Each item's base matrix is refreshed here before it draws, so its mapX and
                    // mapY follow the current zoom and pan.
                    item.baseMatrix.set(drawMatrix);
                    item.baseMatrix.getValues(item.baseValues);
                    item.viewWidth = this.viewWidth;
                    item.viewHeight = this.viewHeight;
                    item.scale = drawValues[0];
                    // The shared paint is reset before each item so no item inherits another
                    // item's style or color.
                    paint.reset();
                    item.draw(canvas, paint);
                }
            }
        }

    }
    
    @Override
    protected void onTransformChanged() {
        super.onTransformChanged();
    }
    
    @Override
    public void reset() {
        super.reset();
        synchronized (this.items) {
            // Resynchronizes itemCount with the list before resetting every item.
            this.itemCount = this.items.size();
            for (int i = 0; i < this.itemCount; i++) {
                this.items.get(i).reset();
            }
        }
    }
    
    @Override
    public void recycleBitmap() {
        super.recycleBitmap();
        clickListener = null;
        // Items are recycled before the list is cleared, and itemCount is zeroed so the draw and
        // touch loops see no items afterwards.
        for (int i = 0; i < this.itemCount; i++) {
            this.items.get(i).recycle();
        }
        this.items.clear();
        this.itemCount = 0;
    }
    
    /**
     * 添加ProjectItem方式
     * 
     * @param item ProjectItem
     */
    public void addItem(final ProjectItem item) {
        synchronized (this.items) {
            // Null items and items already in the list (by contains) are ignored, and the list
            // stays in layer order after each add.
            if (item != null && !this.items.contains(item)) {
                this.items.add(item);
                sortByLayer();
                this.itemCount = this.items.size();
            }
        }
        // Redraw is requested outside the lock, so the new item appears on the next draw even when
        // it was a duplicate.
        this.postInvalidateSafely();
    }
    
    /**
     * topo中的点击选择按钮
     * 
     */
    public interface OnProjectViewClickListener {
        /**
         * 
         * @param x x
         * @param y y
         */
        void onClick(float x, float y);
    }
    
    /**
     * ONProjectViewClickListener事件
     * 
     * @param listener OnProjectViewClickListener
     */
    public void setOnProjectViewClickListener(OnProjectViewClickListener listener) {
        // Passing null disables click reporting; recycleBitmap also clears it.
        clickListener = listener;
    }
    
    /**
     * topo中的点击选择长按事件
     * 
     */
    public interface OnProjectViewLongClickListener {
        
    }
    
    /**
     * 设置ProjectViewLongClickListener事件
     * 
     * @param listener OnProjectViewLongClickListener
     */
    public void setOnProjectViewLongClickListener(OnProjectViewLongClickListener listener) {
        
    }
    
    /**
     * 接口
     * 
     */
    public interface OnCameraMoveListener {
    }
    
    /**
     * ONCameraMoveListener事件
     * 
     * @param listener OnCameraMoveListener
     */
    public void setOnCameraMoveListener(OnCameraMoveListener listener) {
        
    }
    
    public void setProjectBitmap(byte[] bitmapSrc) {
        // A null array is ignored and the current base bitmap is kept; otherwise it is decoded as
        // RGB_565, which has no alpha and uses 2 bytes per pixel.
        if (bitmapSrc != null) {
            BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
            bitmapOptions.inPreferredConfig = Bitmap.Config.RGB_565;
            setBaseBitmap(ImageUtils.decodeBytes(bitmapSrc, bitmapOptions));
        }
    }
    
}
