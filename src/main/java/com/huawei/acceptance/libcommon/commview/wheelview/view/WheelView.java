/*
 * Shows a window of the adapter's items as child views, rebuilt from scratch by setNeedRedraw
 * after the adapter, the visible count or the current index changes. currentItem is the state
 * everything reads: setCurrentItem clamps it and tells the change listeners, and a tap on a shown
 * item calls scrollTo, which wraps that call between the scrolling listeners' start and finish.
 */
package com.huawei.acceptance.libcommon.commview.wheelview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AbstractWheelAdapter;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelChangedListener;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;

/**
 * A picker column: it shows the visible items around the current one, and a tap on an item scrolls
 * to it, telling the changed and scrolling listeners.
 */
public class WheelView extends LinearLayout {
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();

    private AbstractWheelAdapter adapter;

    /**
     * Window size; about half of it is shown before the current item.
     */
    private int visibleItems = 5;

    private int currentItem;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    public void addChangeListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    /**
     * Names what the wheel picks ("ban" for the building, "floor" for the floor), read out as the
     * wheel's description.
     */
    public void setAddText(String text) {
        setContentDescription(text);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        setNeedRedraw(true);
    }

    public void setWheelViewAdapter(AbstractWheelAdapter wheelAdapter) {
        adapter = wheelAdapter;
        setNeedRedraw(true);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (kept inside the items) and tells the change listeners when it moved.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        int value = Math.max(0, Math.min(index, count - 1));
        // With 3 items, index 7 becomes 2 and -4 becomes 0. Listeners hear only of a real move;
        // with no adapter or no items the raw index is stored unclamped and nobody is told.
        if (count == 0 || value == currentItem) {
            currentItem = count == 0 ? index : value;
            setNeedRedraw(true);
            return;
        }
        int old = currentItem;
        currentItem = value;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, value);
        }
        setNeedRedraw(true);
    }

    public void setNeedRedraw(boolean redraw) {
        // Views go even when redraw is false, so setNeedRedraw(false) leaves the wheel empty.
        removeAllViews();
        if (!redraw || adapter == null) {
            return;
        }
        // With 5 visible and current 7, items 5 to 9 show; at the start the window shifts (current
        // 1 shows 0 to 4), but at the end it is cut short (10 items, current 9 shows 7 to 9).
        int first = Math.max(0, currentItem - visibleItems / 2);
        int last = Math.min(adapter.getItemsCount(), first + visibleItems);
        for (int i = first; i < last; i++) {
            // A new view is asked for on every redraw; none is handed in for reuse.
            View item = adapter.getItemView(i, null, this);
            final int index = i;
            item.setOnClickListener(v -> scrollTo(index));
            addView(item);
        }
    }

    public void invalidateWheel(boolean clearCaches) {
        setNeedRedraw(true);
    }

    /**
     * A tap on the current item still sends start and finish to the scrolling listeners, but no
     * change.
     */
    private void scrollTo(int index) {
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingStarted(this);
        }
        setCurrentItem(index);
        for (OnWheelScrollListener listener : scrollingListeners) {
            listener.onScrollingFinished(this);
        }
    }
}
