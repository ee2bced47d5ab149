/*
 * A CheckBox whose button image switches between two drawables taken from the CheckView styled
 * attributes. The attribute constructors load both drawables and show the unchecked one. After
 * that, each isSelected call re-syncs the image with the checked state, and setRefreshChecked sets
 * the image directly without changing that state.
 */
package com.huawei.acceptance.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;

import com.huawei.acceptance.R;

/**
 * 自定义复选框　可以动态改变背景图片
 *
 */
public class CheckView extends CheckBox {

    private Drawable checkedDrawable;
    private Drawable uncheckedDrawable;
    /**
     * Stays false during construction so isSelected cannot refresh before the drawables are
     * loaded; the single-argument constructor never sets it, so views made that way never refresh.
     */
    private Boolean initialized = false;

    public CheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initialized = false;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CheckView);
        // Attribute index 0 holds the checked image and index 1 the unchecked one.
        checkedDrawable = getResources().getDrawable(array.getResourceId(0, 0));
        uncheckedDrawable = getResources().getDrawable(array.getResourceId(1, 0));
        this.setGravity(Gravity.CENTER);
        updateButtonDrawable(false);
        initialized = true;
        array.recycle();
    }

    public CheckView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckView(Context context) {
        super(context);
    }

    private void updateButtonDrawable(boolean ischecked) {
        if (ischecked) {
            this.setButtonDrawable(checkedDrawable);
        } else {
            this.setButtonDrawable(uncheckedDrawable);
        }
    }

    @Override
    public boolean isSelected() {
        if (initialized) {
            refreshDrawable();
        }
        return super.isSelected();
    }

    private void refreshDrawable() {
        updateButtonDrawable(this.isChecked());
    }

    /**
     * Changes only the image; isChecked keeps its value, and on an initialized view the next
     * isSelected call puts back the image for the real state.
     */
    public void setRefreshChecked(boolean ischecked) {
        updateButtonDrawable(ischecked);
    }

}
