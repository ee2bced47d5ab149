/*
 * Vertical strip of up to three image buttons, inflated from dialog_more into this layout. Each
 * set*Item call shows its slot, sets the image and attaches the click listener; unset slots keep
 * the visibility the layout gives them.
 */
package com.huawei.acceptance.common;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.huawei.acceptance.R;

public class PopupWindowMore extends LinearLayout {

    private ImageView firstButton;
    private ImageView secondButton;
    private ImageView thirdButton;

    public PopupWindowMore(Context context) {
        super(context);
        initViews(context);
        // Only this constructor forces vertical orientation; the XML constructors leave
        // orientation to the attributes.
        setOrientation(LinearLayout.VERTICAL);
    }

    public PopupWindowMore(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PopupWindowMore(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Shared by all three constructors; the button fields are null until it runs.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_more, this);
        firstButton = (ImageView) findViewById(R.id.more_first);
        secondButton = (ImageView) findViewById(R.id.more_second);
        thirdButton = (ImageView) findViewById(R.id.more_third);
    }

    /**
     * Calling it again replaces the image and listener; nothing here hides a slot again.
     */
    public void setFirstItem(int imgResId, OnClickListener onClickListener) {
        firstButton.setVisibility(View.VISIBLE);
        firstButton.setImageResource(imgResId);
        firstButton.setOnClickListener(onClickListener);
    }

    public void setSecondItem(int imgResId, OnClickListener onClickListener) {
        secondButton.setVisibility(View.VISIBLE);
        secondButton.setImageResource(imgResId);
        secondButton.setOnClickListener(onClickListener);
    }

    public void setThirdItem(int imgResId, OnClickListener onClickListener) {
        thirdButton.setVisibility(View.VISIBLE);
        thirdButton.setImageResource(imgResId);
        thirdButton.setOnClickListener(onClickListener);
    }
}
