/*
 * An EditText whose right compound drawable is a clear icon, shown only while the field is focused
 * and non-empty, and whose text is emptied when an up event lands on that icon. It listens to its
 * own focus and text changes and forwards focus gains, edits and clear taps to the InputListener
 * from setListener. That listener must be set before any of these events, since it is called
 * without a check.
 */
package com.huawei.acceptance.moduleoperation.localap.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.huawei.acceptance.moduleoperation.localap.service.InputListener;
import com.huawei.libcommon.R;

public class ClearEditTextView extends EditText implements View.OnFocusChangeListener, TextWatcher {
    /**
     * Gates onTextChanged: edits made while unfocused neither toggle the icon nor reach the
     * listener there, though afterTextChanged still forwards them.
     */
    private boolean focused;

    private Drawable clearIcon;

    private InputListener inputListener;

    public ClearEditTextView(Context context) {
        this(context, null);
    }

    public ClearEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public ClearEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setupClearIcon();
    }

    private void setupClearIcon() {
        clearIcon = getCompoundDrawables()[2];

        clearIcon = getResources().getDrawable(R.mipmap.aul_common_search_clear_pressed);
        if (clearIcon != null) {
            clearIcon.setBounds(-2, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }

        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        inputListener.onTextChanged(s.toString());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        this.focused = hasFocus;
        if (hasFocus) {
            setClearIconVisible(getText().length() > 0);
            inputListener.onFocusGained();
        } else {
            setClearIconVisible(false);
        }
    }

    /**
     * While focused, each edit reaches the listener twice: here as a CharSequence and from
     * afterTextChanged as a String.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (focused) {
            setClearIconVisible(s.length() > 0);
            inputListener.onTextChanged(s);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // The right drawable is present only while the icon is visible, so taps while it is
            // hidden are ignored.
            if (getCompoundDrawables()[2] != null) {
                // With width 300, paddingRight 10 and totalPaddingRight 50, only an up at x
                // strictly between 250 and 290 clears the text.
                boolean touched = (e.getX() > getWidth() - getTotalPaddingRight())
                        && (e.getX() < getWidth() - getPaddingRight());
                if (touched) {
                    setText("");
                    inputListener.onClearClick();
                }
            }
        }
        return super.onTouchEvent(e);
    }

    /**
     * Keeps the left, top and bottom drawables and swaps only the right slot.
     */
    protected void setClearIconVisible(boolean visible) {
        Drawable clearIcon = visible ? this.clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], clearIcon, getCompoundDrawables()[3]);
    }

    public void setListener(InputListener listener) {
        this.inputListener = listener;
    }
}
