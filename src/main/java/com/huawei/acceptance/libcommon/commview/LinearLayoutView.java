/*
 * A LinearLayout that treats a large change in its height as the soft keyboard opening or closing,
 * and reports that through a LayoutListener. onSizeChanged posts a check to a Handler that
 * compares the old and new heights. onDetachedFromWindow drops any check still pending. The
 * listener comes from the static getListener lookup.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 自定义的键盘控制的线性布局
 */
public class LinearLayoutView extends LinearLayout {

    /**
     * Built with the thread that creates the view, so posted checks run on that thread's looper.
     */
    private final Handler handler = new Handler();


    public LinearLayoutView(Context context) {
        super(context);
    }

    public LinearLayoutView(Context context, AttributeSet attrs){
        super(context, attrs);
    }

    @Override
    protected void onLayout(final boolean changed, final int l,final int t,final int r,final int b){
        super.onLayout(changed,l,t,r,b);
    }

    @Override
    protected void onMeasure(final int baseControl1,final int baseControl2){
        super.onMeasure(baseControl1,baseControl2);
    }

    @Override
    protected void onSizeChanged(final int w,final int h,final int oldw,final int oldh){
        super.onSizeChanged(w,h,oldw,oldh);

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                // Height changes of 150 px or less count as ordinary resizing. A drop from 1800 to
                // 1000 (800 px) reports true, a rise from 1000 to 1800 reports false, and a change
                // from 1800 to 1700 reports nothing.
                int bSpace = 150;
                if (oldh - h > bSpace) {
                    if (getListener(LinearLayoutView.this) != null) {
                        getListener(LinearLayoutView.this).onLayoutChange(true);
                    }
                } else if (h - oldh > bSpace) {
                    if (getListener(LinearLayoutView.this) != null) {
                        getListener(LinearLayoutView.this).onLayoutChange(false);
                    }
                }
            }
        });
    }

    static LayoutListener getListener(LinearLayoutView view)
    {
        return null;
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (this.handler != null) {
            // Removes every pending check so that none runs against a detached view.
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    public interface LayoutListener
    {
        void onLayoutChange(boolean keyboardShown) ;
    }
}
