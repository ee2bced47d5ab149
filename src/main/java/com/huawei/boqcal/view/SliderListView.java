/*
 * Turns a mostly horizontal drag on a list row into a slide of that row, and leaves vertical drags
 * to normal list scrolling. The down event records the start point and the row under it. Each move
 * is compared against that start. On release, a slide that was started is finished in the
 * direction the finger travelled, and activeItem carries the row being slid across these events.
 */
package com.huawei.boqcal.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.huawei.wlanapp.util.convert.ConvertUtil;

public class SliderListView extends ListView {

    private SliderItemView activeItem;
    private float downX = 0;
    private float downY = 0;
    private int touchedPosition = INVALID_POSITION;
    private boolean sliding = false;

    public SliderListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public SliderListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(final MotionEvent event) {
        // These locals shadow the fields: the fields keep the down point, and these hold the
        // current point.
        final float downX = event.getX();
        final float downY = event.getY();

        boolean ret = true;

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                sliding = false;
                this.downX = downX;
                this.downY = downY;
                final int position = pointToPosition(ConvertUtil.toInt(this.downX), ConvertUtil.toInt(this.downY));
                // Only a touch on a different row resets the previously slid row.
                if (touchedPosition != position) {
                    touchedPosition = position;
                    if (activeItem != null) {
                        activeItem.reset();
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                // A mostly horizontal move is handed to the touched row instead of scrolling the list
                if (INVALID_POSITION != touchedPosition) {
                    // Example: down at (100,50) and a move to (70,60) give a vertical drift of 10,
                    // under 30, and a horizontal drift of 30, over 20, so the row takes the event.
                    if (Math.abs(this.downY - downY) < 30 && Math.abs(this.downX - downX) > 20) {
                        final int position1 = getFirstVisiblePosition();
                        // Children are indexed from the first visible row, so touched position 12
                        // with first visible position 10 gives child 2.
                        activeItem = (SliderItemView) getChildAt(touchedPosition - position1);
                        activeItem.onTouchEvent(event);
                        sliding = true;
                        return true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
                if (sliding) {
                    sliding = false;
                    if (activeItem != null) {
                        // True when the finger ended to the left of where it went down.
                        activeItem.slide(this.downX - downX > 0);
                        return true;
                    }
                }
                break;
            default:
                break;
        }

        ret = super.onTouchEvent(event);
        return ret;
    }
}
