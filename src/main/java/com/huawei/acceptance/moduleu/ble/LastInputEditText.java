/*
 * Text field that keeps the cursor at the end of the text: whenever the selection collapses to one
 * point, it is moved to the text's length.
 */
package com.huawei.acceptance.moduleu.ble;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 光标始终保持在文本末尾的输入框
 *
 */
public class LastInputEditText extends AppCompatEditText {
    /**
     * 构造方法
     */
    public LastInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 构造方法
     */
    public LastInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 构造方法
     */
    public LastInputEditText(Context context) {
        super(context);
    }

    @Override
    protected void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // Only a collapsed caret is moved. A range selection, where start differs from end, is
        // left as it is, so text can still be selected.
        if (selStart == selEnd) {
            setSelection(getText().length());
        }
    }
}
