/*
 * A menu view that inflates the dialog_more layout into itself and lets callers fill its second
 * and third image slots with an icon and a click listener.
 */
package com.huawei.acceptance.modulewifitool.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.acceptance.modulewifitool.R;

public class PopupWindowMore extends LinearLayout {

    private ImageView secondImage;
    private ImageView thirdImage;

    public PopupWindowMore(Context context) {
        super(context);
        initView(context);
        // Only this constructor forces vertical orientation; the two XML constructors leave
        // orientation to the attributes or the LinearLayout default.
        setOrientation(LinearLayout.VERTICAL);
    }

    public PopupWindowMore(Context context, AttributeSet attr) {
        super(context, attr);
        initView(context);
    }

    public PopupWindowMore(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        // Inflating with this view as root attaches the layout's children directly here, which the
        // two findViewById lookups below depend on.
        LayoutInflater.from(context).inflate(R.layout.dialog_more, this);
        secondImage = findViewById(R.id.more_second);
        thirdImage = findViewById(R.id.more_third);
    }

    /**
     * Setting an item also makes its slot visible; calling it again replaces both the icon and the
     * listener.
     */
    public void setSecondItem(int resId, View.OnClickListener listener) {
        secondImage.setVisibility(VISIBLE);
        secondImage.setImageResource(resId);
        secondImage.setOnClickListener(listener);
    }

    public void setThirdItem(int resId, View.OnClickListener listener) {
        thirdImage.setVisibility(VISIBLE);
        thirdImage.setImageResource(resId);
        thirdImage.setOnClickListener(listener);
    }
}
