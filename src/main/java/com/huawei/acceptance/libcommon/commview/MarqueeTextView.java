/*
 * A TextView that always reports itself focused, because TextView runs marquee scrolling only for
 * a focused or selected view. Long text with marquee ellipsizing therefore keeps scrolling even
 * while another view holds real focus.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewDebug;
import android.widget.TextView;

/**
 * 字符串滚动的控件，当字符串太长以跑马灯形式滚动显示
 */
public class MarqueeTextView extends TextView {

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 重写这个函数，让他一直返回 true
     */
    @Override
    @ViewDebug.ExportedProperty(category = "focus")
    public boolean isFocused() {
        return true;
    }
}
