package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

    private ScrollListener scrollListener;

    public interface ScrollListener {

        /**
         * Scroll change.
         *
         * @param l    the l
         * @param t    the t
         * @param oldl the oldl
         * @param oldt the oldt
         */
        void onScrollChange(int l, int t, int oldl, int oldt);
    }

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (null != scrollListener) {
            scrollListener.onScrollChange(l, t, oldl, oldt);
        }
    }

    /**
     * Sets scroll change listener.
     *
     * @param scrollListener the scroll listener
     */
    public void setScrollChangeListener(ScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }
}
