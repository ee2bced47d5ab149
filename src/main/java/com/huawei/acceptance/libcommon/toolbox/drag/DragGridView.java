/*
 * Turns one armed drag into one move: startDrag records an item, and the next finger lift over a
 * different item asks the adapter, when it is a RangeChangeListener, to move that item to the
 * lifted-on position.
 */
package com.huawei.acceptance.libcommon.toolbox.drag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

import unnamed.RangeChangeListener;

/**
 * A grid whose items can be moved: after startDrag, lifting the finger over another item moves
 * the dragged item there through the adapter's RangeChangeListener.
 */
public class DragGridView extends GridView {
    /**
     * INVALID_POSITION means no drag is armed; any other value is the dragged item's position
     * until the next lift.
     */
    private int dragPosition = INVALID_POSITION;

    public DragGridView(Context context) {
        super(context);
    }

    public DragGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startDrag(int position) {
        dragPosition = position;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragPosition != INVALID_POSITION && event.getAction() == MotionEvent.ACTION_UP) {
            int target = pointToPosition((int) event.getX(), (int) event.getY());
            if (target != INVALID_POSITION && target != dragPosition
                    && getAdapter() instanceof RangeChangeListener) {
                ((RangeChangeListener) getAdapter()).onRangeChanged(dragPosition, target);
            }
            // Every lift disarms the drag, even over the same item, outside all items, or with an
            // adapter that cannot move; it is consumed here and never reaches the grid's own touch
            // handling.
            dragPosition = INVALID_POSITION;
            return true;
        }
        return super.onTouchEvent(event);
    }
}
