/*
 * A ListView whose rows are SlideViews, passing sideways drags on to the touched row. A down event
 * records the row under the finger and closes the previously slid row if the row has changed. Move
 * events are forwarded to that row once the finger has gone sideways, and the up event snaps the
 * row open or closed.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import unnamed.MathUtils;

/**
 * 可滑动删除条目的ListView控件
 */
public class SliderListView extends ListView {

    private float downX = 0.0F;
    private float downY = 0.0F;
    /**
     * -1 means no row is pressed, which is also what pointToPosition returns outside any row;
     * moves are ignored then.
     */
    private int pressedPosition = -1;
    private SlideView currentSlide;

    private boolean isSliding = false;

    public SliderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        float x = motionEvent.getX();
        float y = motionEvent.getY();
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isSliding = false;
                downX = x;
                downY = y;
                int childPosition = MathUtils.floatToInt(x);
                int childMotionPosition = MathUtils.floatToInt(y);
                int position = pointToPosition(childPosition, childMotionPosition);
                if (pressedPosition != position) {
                    pressedPosition = position;
                    if (currentSlide != null) {
                        currentSlide.close();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (isSliding) {
                    isSliding = false;
                    if (currentSlide != null) {
                        int compareBaseNum = 0;
                        // The snap flag is true when the finger ended left of where it went down,
                        // so a partly opened row finishes opening on a leftward swipe and closes
                        // otherwise.
                        currentSlide.snapToPosition(downX - x > compareBaseNum);
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (-1 != pressedPosition) {
                    float comprareNum = 30.0F;
                    // A move qualifies while vertical drift stays under 30 px and sideways travel
                    // is over 20 px. For example, a press at (100, 50) that is now at (70, 60)
                    // forwards the event.
                    boolean isYTrue = Math.abs(downY - y) < comprareNum;
                    boolean isXTrue = Math.abs(downX - x) > comprareNum - 10;
                    if (isYTrue && isXTrue) {
                        int pos = getFirstVisiblePosition();
                        // The child index is the pressed position minus the first visible
                        // position, and the cast requires every row view to be a SlideView.
                        View view = getChildAt(pressedPosition - pos);
                        currentSlide = (SlideView) view;
                        currentSlide.onTouchEvent(motionEvent);
                        isSliding = true;
                        return true;
                    }
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(motionEvent);
    }
}
