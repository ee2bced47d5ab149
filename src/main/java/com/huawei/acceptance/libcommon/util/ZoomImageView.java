/*
 * Image view that the user drags with one finger and pinch-zooms with two. It moves and scales the
 * whole view through its translation and scale properties, not the image matrix. onTouchEvent
 * tracks a mode: 1 after the first finger goes down, 2 after a second, and 0 after any finger
 * lifts. In mode 1, each move adds the raw coordinate change since the last event to the stored
 * offsets. In mode 2, the scale is the pinch ratio applied to the scale at the second finger's
 * touch, kept within 1 to 5.
 */
package com.huawei.acceptance.libcommon.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

public class ZoomImageView extends AppCompatImageView {

    /**
     * ZoomImageView当前的缩放级别。
     */
    private float scale = 1.0f;

    /**
     * 上次手指触摸的横坐标
     */
    private float lastTouchX;

    /**
     * 上次手指触摸的纵坐标
     */
    private float lastTouchY;

    /**
     * X方向上的偏移值
     */
    private float translationX;

    /**
     * Y方向上的偏移值
     */
    private float translationY;

    /**
     * 0 means no gesture, 1 dragging, 2 pinching; only onTouchEvent sets it.
     */
    private int touchMode;

    /**
     * Finger distance when the second finger went down; later pinch ratios divide by it.
     */
    private float startSpacing;

    /**
     * Scale taken when the second finger goes down. Pinch ratios are applied to it.
     */
    private float startScale = 1.0f;

    /**
     * 图片放大的最大倍数
     */
    private float maxScale = 5.0f;

    /**
     * 图片缩小的最小倍数
     */
    private float minScale = 1.0f;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ZoomImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // A clickable view gets true from the base onTouchEvent, so it keeps receiving the move
        // and pointer events of each gesture.
        this.setClickable(true);
    }

    /**
     * 使用求两点距离公式获取两个手指之间的距离
     *
     * @param event 手指触摸点
     */
    private float fingerSpacing(MotionEvent event) {
        // 两指的x坐标之差
        float x = event.getX(0) - event.getX(1);
        // 两指的y坐标之差
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:

                touchMode = 1;
                // Raw screen coordinates are used because view-relative ones would shift as the
                // view itself moves.
                lastTouchX = event.getRawX();
                lastTouchY = event.getRawY();
                break;
            case MotionEvent.ACTION_UP:
                touchMode = 0;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                touchMode = 2;
                startSpacing = fingerSpacing(event);
                startScale = scale;
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting either of two fingers ends both modes, so the remaining finger does not
                // drag until it is lifted and pressed again.
                touchMode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (touchMode == 1) {
                    // Offsets add up across gestures. For example, a drag of 30 pixels right then
                    // one of 20 leaves translationX at 50.
                    translationX = translationX + event.getRawX() - lastTouchX;
                    translationY = translationY + event.getRawY() - lastTouchY;
                    setTranslationX(translationX);
                    setTranslationY(translationY);
                    lastTouchX = event.getRawX();
                    lastTouchY = event.getRawY();
                } else if (touchMode == 2) {
                    // Example: start scale 2, start spacing 100, current spacing 150 gives 3. The
                    // result is clamped to minScale..maxScale, 1.0 to 5.0.
                    float temp = startScale * fingerSpacing(event) / startSpacing;
                    scale = Math.max(minScale, Math.min(temp, maxScale));
                    ZoomImageView.this.setScaleX(scale);
                    ZoomImageView.this.setScaleY(scale);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Setting a new drawable makes the view clickable again.
        setClickable(true);

    }
}
