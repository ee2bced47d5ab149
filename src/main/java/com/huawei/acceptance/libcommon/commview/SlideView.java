/*
 * A list row that slides left to reveal a delete button. The constructor picks a layout from the
 * delete width in dp, places the caller's content view inside it and converts the width to pixels.
 * onTouchEvent drags the row sideways between 0 and that width. snapToPosition and close animate
 * the row through a Scroller, and computeScroll applies each step of the animation.
 */
package com.huawei.acceptance.libcommon.commview;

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

import com.huawei.libcommon.R;

import unnamed.MathUtils;

/**
 * 可左滑显示删除按钮的条目视图
 */
public class SlideView extends LinearLayout {
    private Context context;
    private Scroller scroller;
    private OnDeleteListener deleteListener;
    private int position;
    private LinearLayout contentView;
    /**
     * Given in dp by the constructor and used that way to pick the layout. initView then converts
     * it, so after construction it holds pixels and bounds every scroll.
     */
    private int deleteWidth = 50;
    private float lastX = 0;
    private float lastY = 0;
    private Resources resources;

    public SlideView(Context context, View contentView, int position, OnDeleteListener deleteListener, int delWidth) {
        super(context);
        this.context = context;
        resources = contentView != null ? contentView.getResources() : context.getResources();
        this.position = position;
        this.deleteListener = deleteListener;
        this.deleteWidth = delWidth;
        initView(contentView);
    }

    @SuppressLint("NewApi")
    private void initView(View view) {
        setOrientation(LinearLayout.HORIZONTAL);
        scroller = new Scroller(context);
        int slideViewId = 0;
        if (deleteWidth == 50) {
            final int slideViewId1 =  R.layout.aul_common_boqslide_view_merge_apcal;
            slideViewId = slideViewId1;
        } else if (deleteWidth == 65) {
            final int slideViewId2 = R.layout.boqslide_view_merge_apcal;
            slideViewId = slideViewId2;
        }

        LayoutInflater.from(context).inflate(resources.getLayout(slideViewId), this);

        TextView deleteBtn = (TextView) findViewById(R.id.delete);
        contentView = (LinearLayout) findViewById(R.id.view_content);
        // From here on the width is in pixels: 50 dp on a screen of density 2 becomes 100.
        deleteWidth = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, deleteWidth, getResources().getDisplayMetrics()));
        if (view != null) {
            contentView.addView(view);
        }
        deleteBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the position fixed at construction, not the row's current index.
                deleteListener.onDelete(position);
            }
        });
    }

    private void smoothScrollTo(int destX) {
        int scrollX = getScrollX();
        // The animation takes 3 ms per pixel of travel, so closing from 100 px takes 300 ms;
        // invalidate starts the computeScroll cycle.
        int delta = destX - scrollX;
        scroller.startScroll(scrollX, 0, delta, 0, Math.abs(delta) * 3);
        invalidate();
    }

    public void snapToPosition(boolean forbidEdit) {
        int scrollX = getScrollX();
        if (scrollX == 0) {
            return;
        }
        // With a 100 px width, anything below 20 px closes and 80 px or more opens. In between,
        // forbidEdit chooses open (true) or closed (false). A row already at 0 is left alone.
        if (scrollX < 20) {
            smoothScrollTo(0);
        } else if (scrollX < deleteWidth - 20) {
            if (forbidEdit) {
                smoothScrollTo(deleteWidth);
            } else {
                smoothScrollTo(0);
            }
        } else {
            smoothScrollTo(deleteWidth);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }

    public void close() {
        if (getScrollX() == 0) {
            return;
        }
        smoothScrollTo(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = event.getX();
            lastY = event.getY();
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            float curX = event.getX();
            float curY = event.getY();
            float deltaX = curX - lastX;
            float deltaY = curY - lastY;
            lastX = curX;
            lastY = curY;
            int denominator = 2;
            // A move counts as a slide only when the sideways travel is at least twice the
            // vertical travel; otherwise the method returns false without scrolling.
            if (Math.abs(deltaX) < Math.abs(deltaY) * denominator) {
                return false;
            }
            if (deltaX != 0) {
                // Dragging left (negative deltaX) raises scrollX and reveals the button. The
                // result is clamped, so with a 100 px width a value of 130 becomes 100 and -10
                // becomes 0.
                float newScrollX = getScrollX() - deltaX;
                if (newScrollX < 0) {
                    newScrollX = 0;
                } else if (newScrollX > deleteWidth) {
                    newScrollX = deleteWidth;
                }
                scrollTo(MathUtils.floatToInt(newScrollX), 0);
            }
        }
        return super.onTouchEvent(event);
    }

    public void setContentView(View view) {
        if (contentView != null) {
            contentView.addView(view);
        }
    }

    public interface OnDeleteListener {
        void onDelete(int position);
    }
}
