package com.huawei.acceptance.modulewifidialtest.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.huawei.acceptance.modulewifidialtest.R;

/**
 * 成功 失败 文本
 */
public class TestFailTextView extends TextView {

    /**
     * Kept for string and color lookups; Context.getColor needs API 23 or later.
     */
    private Context context;

    private ColorStateList defaultColors;

    public TestFailTextView(Context context) {
        super(context);
        this.context = context;
    }

    public TestFailTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public TestFailTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public TestFailTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
    }

    /**
     * text must not be null.
     */
    public void setTextStr(CharSequence text) {
        // Only an exact match with the localized fail string turns the text red. Other text gets
        // back the color the view had before it was first turned red.
        if (text.equals(context.getString(R.string.acceptance_wifi_monitor_test_fail))) {
            if (defaultColors == null) {
                defaultColors = getTextColors();
            }
            setTextColor(context.getColor(R.color.red));
        } else if (defaultColors != null) {
            setTextColor(defaultColors);
        }

        setText(text);
    }
}
