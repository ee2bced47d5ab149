/*
 * A horizontal row that wraps a caller-supplied content view next to a delete button inflated from
 * a layout, and lets the user drag it sideways to show that button. onTouchEvent moves the scroll
 * offset directly as the finger moves, kept between 0 and menuWidth. close and autoScroll then
 * settle the row at one end by starting the Scroller, and computeScroll moves it a step on each
 * redraw until the animation ends. Tapping delete passes this row's position to the listener given
 * at construction.
 */
package com.huawei.boqcal.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.huawei.apcalculate.R;
import com.huawei.wlanapp.util.number.NumberUtil;

/**
 * description 侧滑view
 */
@SuppressLint("NewApi")
public class SlideView extends LinearLayout {

    private Context context;

    private Scroller scroller;

    /**
     * Starts as 50 in dp and is converted to pixels once in initView; at a display density of 2 it
     * becomes 100 pixels.
     */
    private int menuWidth = 50;

    /**
     * Reported unchanged to the listener when delete is tapped.
     */
    private int position;

    private Resources resources;

    private OnDeleteListener listener;

    /**
     * Updated on every move event, so dx and dy are the distance since the previous event, not
     * since the finger went down.
     */
    private float lastX = 0;

    private float lastY = 0;

    private LinearLayout contentLayout;

    public SlideView(final Context context, final Resources resources, final View contentView,
            final int position, final OnDeleteListener onDeleteListener) {
        super(context);
        this.context = context;
        this.resources = resources;
        this.position = position;
        this.listener = onDeleteListener;
        initView(contentView);
    }

    private void initView(final View contentView) {

        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(context);

        LayoutInflater.from(context).inflate(
                resources.getLayout(R.layout.boqslide_view_merge_apcal_1),
                this);
        TextView delete = (TextView) findViewById(R.id.delete);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);

        // Must run only once, because a second pass would convert an already converted pixel value
        // again.
        menuWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, menuWidth, getResources().getDisplayMetrics()));

        if (contentView != null) {
            contentLayout.addView(contentView);
        }

        delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                listener.onDelete(position);
            }
        });
    }

    /**
     * description 设置view
     */
    public void setContentView(final View contentView) {
        // Adds rather than replaces, so each call puts one more child after any view passed to the
        // constructor.
        if (contentLayout != null) {
            contentLayout.addView(contentView);
        }
    }

    public void close() {
        // Skips the animation when the row is already closed.
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    /**
     * description 自动滑动
     */
    public void autoScroll(final boolean isScrolling) {
        // With menuWidth at 100 pixels: an offset of 10 closes, 50 opens only if isScrolling is
        // true, and 90 opens. An offset of 0 starts no animation.
        int desction = getScrollX();
        if (desction != 0) {
            if (desction < 20) {
                smoothScrollTo(0);
            } else if (desction < (menuWidth - 20)) {
                if (isScrolling) {
                    smoothScrollTo(menuWidth);
                } else {
                    smoothScrollTo(0);
                }
            } else {
                smoothScrollTo(menuWidth);
            }
        }
    }

    /**
     * description 调用方法处理侧滑手势
     */
    @Override
    public boolean onTouchEvent(final MotionEvent event) {

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float x = event.getX();
            final float y = event.getY();

            final float dx = x - lastX;
            final float dy = y - lastY;

            lastX = x;
            lastY = y;
            // Mostly vertical moves are left alone: dx must be at least twice dy. For example, dx
            // 10 and dy 6 gives 10 < 12, so false is returned. lastX and lastY were already
            // updated, so the next move still measures from this event.
            if (Math.abs(dx) < (Math.abs(dy) * 2)) {
                return false;
            }

            if (dx != 0) {
                // Dragging left gives a negative dx, which raises the offset and shows the button.
                // The result is clamped to the range 0 to menuWidth.
                final float toScrollX = getScrollX() - dx;
                if (toScrollX < 0) {
                    scrollTo(NumberUtil.toInt(0), 0);
                } else if (toScrollX > menuWidth) {
                    scrollTo(NumberUtil.toInt(menuWidth), 0);
                } else {
                    scrollTo(NumberUtil.toInt(toScrollX), 0);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * description 滑动到指定位置
     */
    private void smoothScrollTo(final int destX) {
        final int scrollX = getScrollX();
        final int gap = destX - scrollX;
        // The duration is 3 ms per pixel, so a 100-pixel gap animates over 300 ms.
        scroller.startScroll(scrollX, 0, gap, 0, Math.abs(gap) * 3);
        // Requests a redraw, during which computeScroll is called to apply the first step.
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Returns true while the animation is still running. postInvalidate then asks for another
        // frame, and that frame calls computeScroll again.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * description 侧滑删除回调
     */
    public interface OnDeleteListener {
        void onDelete(int position);
    }

}
