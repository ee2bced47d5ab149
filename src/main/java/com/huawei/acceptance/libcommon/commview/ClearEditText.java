/*
 * Edit text that shows a clear icon in its right compound-drawable slot while it has focus and
 * holds text, and empties itself when a touch is released over that icon. The focus listener
 * caches the focus state, so the text watcher only toggles the icon while focused. onTouchEvent
 * clears only when a right drawable is present, which is only while the icon is visible.
 */
package com.huawei.acceptance.libcommon.commview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.libcommon.R;

/**
 * <带清除图标的输入框><br>
 */
public class ClearEditText extends EditText implements View.OnFocusChangeListener, TextWatcher {
    private Drawable mClearDrawable;
    private boolean hasFocus;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initClearIcon();
    }

    private void initClearIcon() {
        if (getCompoundDrawables().length < 3) {
            return;
        }
        // Index 2 is the right-hand slot; an icon set there in XML is reused, otherwise the
        // default drawable is loaded.
        mClearDrawable = getCompoundDrawables()[2];
        // 如果不设置图标。使用默认图标
        if (mClearDrawable == null) {
            mClearDrawable =
                    getResources().getDrawable(R.mipmap.aul_common_search_clear_pressed);
        }
        // Bounds are required because setClearIconVisible uses setCompoundDrawables, which draws
        // at the drawable's current bounds.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
            mClearDrawable.getIntrinsicHeight());

        setOnFocusChangeListener(this);
        // The icon starts hidden until focus and text arrive.
        setClearIconVisible(false);
        addTextChangedListener(this);
    }

    @Override
    public void onFocusChange(View view, boolean hasFoucus) {
        this.hasFocus = hasFoucus;
        if (hasFoucus) {
            setClearIconVisible(getText().length() > 0);
        } else {
            setClearIconVisible(false);
        }
    }

    protected void setClearIconVisible(boolean visible) {
        Drawable right = visible ? mClearDrawable : null;
        if (getCompoundDrawables().length >= 4) {
            // Only the right slot changes; the other three drawables are carried over.
            setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], right,
                    getCompoundDrawables()[3]);
        }
    }

    /**
     * 编辑框内容监听
     */
    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        if (hasFocus) {
            setClearIconVisible(charSequence.length() > 0);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }

    /**
     * 判断是否点击清除图标
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            if (getCompoundDrawables().length >= 3 && getCompoundDrawables()[2] != null) {
                // Clears only when the release falls on the right drawable's band. With width 500,
                // total right padding 80 and plain right padding 10, that is x between 420 and
                // 490. The event still goes to super afterwards.
                if (e.getX() > (getWidth() - getTotalPaddingRight())
                        && e.getX() < (getWidth() - getPaddingRight())) {
                    this.setText("");
                }
            }
        }
        return super.onTouchEvent(e);
    }


}
