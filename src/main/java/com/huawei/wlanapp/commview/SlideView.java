/*
 * Builds a horizontal row from an inflated layout that holds a content area and a delete label,
 * and lets horizontal drags scroll the row left by up to the delete width to expose the label.
 * onTouchEvent moves the scroll position directly while the finger moves. snapToEdge and closeMenu
 * then settle it at 0 or the full width through a Scroller that computeScroll advances frame by
 * frame. Tapping the label reports the position given at construction to the OnDeleteListener.
 */
package com.huawei.wlanapp.commview;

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

import com.huawei.app.libs.libcommon.R;
import com.huawei.wlanapp.util.math.MathUtil;

/**
 * 可左滑露出删除按钮的列表项视图
 */
public class SlideView extends LinearLayout {
    /**
     * Starts in dp and is converted to pixels once in initView; at density 2.0 it becomes 130 px,
     * the largest scroll offset.
     */
    private int deleteWidth = 65;
    private Context context;
    private OnDeleteListener listener;
    private int position;
    private Scroller scroller;
    private LinearLayout contentLayout;
    /**
     * Touch position of the previous event; each move uses the change since then, not since the
     * finger went down.
     */
    private float lastX = 0, lastY = 0;
    /**
     * Resources used to look up the inflated layout; they are passed in, not taken from the
     * context.
     */
    private Resources resources;

    public SlideView(Context context, Resources resources, View contentView, int position, OnDeleteListener listener) {
        super(context);
        this.context = context;
        this.resources = resources;
        this.position = position;
        this.listener = listener;
        initView(contentView);
    }

    @SuppressLint("NewApi")
    private void initView(View contentView) {
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(context);
        // Inflated straight into this layout, which must provide the ids delete and view_content
        // used below.
        LayoutInflater.from(context).inflate(resources.getLayout(R.layout.boqslide_view_merge_apcal), this);
        TextView deleteTxt = (TextView) findViewById(R.id.delete);
        contentLayout = (LinearLayout) findViewById(R.id.view_content);
        deleteWidth = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, deleteWidth,
                getResources().getDisplayMetrics()));
        if (contentView != null) {
            contentLayout.addView(contentView);
        }
        deleteTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onDelete(position);
            }
        });
    }

    /**
     * Adds next to any view already there; calling it twice leaves both in the content area.
     */
    public void setContentView(View contentView) {
        if (contentLayout != null) {
            contentLayout.addView(contentView);
        }
    }

    public void closeMenu() {
        if (getScrollX() != 0) {
            smoothScrollTo(0);
        }
    }

    public void snapToEdge(boolean willSlideToDel) {
        int scrollValue = getScrollX();
        if (scrollValue != 0) {
            // Thresholds are raw pixels. With a 130 px width, 10 closes, 115 opens fully, and
            // anything from 20 to 109 follows willSlideToDel.
            if (scrollValue < 20) {
                smoothScrollTo(0);
            } else if (scrollValue < (deleteWidth - 20)) {
                if (willSlideToDel) {
                    smoothScrollTo(deleteWidth);
                } else {
                    smoothScrollTo(0);
                }
            } else {
                smoothScrollTo(deleteWidth);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float currentX = ev.getX(), currentY = ev.getY();
                float offsetX = currentX - lastX, offsetY = currentY - lastY;
                lastX = currentX;
                lastY = currentY;
                // Example: dx 10 and dy 6 gives 10 < 12, so the move counts as vertical and is not
                // consumed; lastX and lastY were still updated above.
                if (Math.abs(offsetX) < Math.abs(offsetY) * 2) {//以竖向滑动为主时不处理
                    return false;
                }
                if (offsetX == 0) {
                    return super.onTouchEvent(ev);
                }
                // Dragging left makes offsetX negative and raises the scroll, which reveals the
                // label on the right; the result is clamped to 0..deleteWidth.
                float newScrollValue = getScrollX() - offsetX;
                if (newScrollValue < 0) {
                    newScrollValue = 0;
                } else if (newScrollValue > deleteWidth) {
                    newScrollValue = deleteWidth;
                }
                scrollTo(MathUtil.round(newScrollValue), 0);
                break;
        }
        return super.onTouchEvent(ev);
    }

    //平滑滑动
    private void smoothScrollTo(int desX) {
        int scrollX = getScrollX();
        int deltaX = desX - scrollX;
        // Duration is 3 ms per pixel, so closing from 130 px takes 390 ms. invalidate starts the
        // redraws that call computeScroll.
        scroller.startScroll(scrollX, 0, deltaX, 0, Math.abs(deltaX) * 3);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the current Scroller position and asks for another redraw until
            // computeScrollOffset reports that the scroll has finished.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
