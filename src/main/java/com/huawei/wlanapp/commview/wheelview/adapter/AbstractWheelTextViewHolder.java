package com.huawei.wlanapp.commview.wheelview.adapter;

import android.widget.TextView;

/**
 * The text view of a wheel item, kept in the item view's tag.
 */
class AbstractWheelTextViewHolder {
    private TextView textView;

    TextView getTextView() {
        return textView;
    }

    void setTextView(TextView textView) {
        this.textView = textView;
    }
}
