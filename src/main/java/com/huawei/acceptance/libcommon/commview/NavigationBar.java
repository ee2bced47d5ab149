/*
 * Builds a title bar by inflating navigation_bar_layout into this RelativeLayout, then sets up a
 * back button, a title and three right-side TextViews from XML attributes. The public setters only
 * pass text, visibility and click listeners on to those child views, so they depend on initView
 * having run. Every constructor guarantees that through the chained calls. switchRightMode treats
 * the two right icons and the right text as groups that are never shown together.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.libcommon.R;

public class NavigationBar extends RelativeLayout {
    private TextView titleView;
    private TextView backButton;
    private TextView rightIconView;
    private TextView rightSecIconView;
    private TextView rightTextView; //添加文本的事件属性按钮

    /**
     * Each shorter constructor passes null or 0 defaults down to the four-argument one, so
     * initView runs exactly once per instance.
     */
    public NavigationBar(Context context) {
        this(context, null);
    }

    public NavigationBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs, defStyle, 0);
    }

    public NavigationBar(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is attached directly to this view, which is why findViewById below can find
        // the child views.
        inflater.inflate(R.layout.navigation_bar_layout, this);

        // Attributes missing from the XML fall back to null text, black colors and a
        // non-transparent bar. Every value is copied into a local first, so the TypedArray can be
        // recycled before any view is touched.
        TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.NavigationBar);
        String title = t.getString(R.styleable.NavigationBar_title);
        String rightText = t.getString(R.styleable.NavigationBar_right_btn_text);
        int rightColor = t.getColor(R.styleable.NavigationBar_right_btn_color,
            getResources().getColor(R.color.black));
        String rightSecText = t.getString(R.styleable.NavigationBar_right_sec_btn_text);
        int rightSecColor = t.getColor(R.styleable.NavigationBar_right_sec_btn_color,
            getResources().getColor(R.color.black));
        String rightTextString = t.getString(R.styleable.NavigationBar_right_text);
        int rightTextColor = t.getColor(R.styleable.NavigationBar_right_text_color,
            getResources().getColor(R.color.black));
        boolean transparent = t.getBoolean(R.styleable.NavigationBar_transparent, false);
        t.recycle();
        if (!transparent) {
            setBackground(getResources().getDrawable(R.color.white));
        }
        backButton = (TextView) findViewById(R.id.back_btn);
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText(title);
        rightIconView = (TextView) findViewById(R.id.right_icon);
        // Each right-side view starts GONE when its text is null or empty, so an unset slot takes
        // no space.
        rightIconView.setVisibility(TextUtils.isEmpty(rightText) ? GONE : VISIBLE);
        rightIconView.setText(rightText);
        rightIconView.setTextColor(rightColor);

        rightSecIconView = (TextView) findViewById(R.id.right_icon_sec);
        rightSecIconView.setVisibility(TextUtils.isEmpty(rightSecText) ? GONE : VISIBLE);
        rightSecIconView.setText(rightSecText);
        rightSecIconView.setTextColor(rightSecColor);

        rightTextView = (TextView) findViewById(R.id.right_text);
        rightTextView.setVisibility(TextUtils.isEmpty(rightTextString) ? GONE : VISIBLE);
        rightTextView.setText(rightTextString);
        rightTextView.setTextColor(rightTextColor);
    }

    /**
     * 根据参数正常模式或具体模式,展示右侧内容
     *
     * @param mode 0为正常模式，其他值为具体模式
     */
    public void switchRightMode(int mode) {
        // Mode 0 shows both icons and hides the text; any other value does the reverse. This
        // overrides the starting visibility based on empty text, so in mode 0 an icon with no text
        // is still made visible.
        if (mode == 0) {
            rightTextView.setVisibility(GONE);
            rightIconView.setVisibility(VISIBLE);
            rightSecIconView.setVisibility(VISIBLE);
        } else {
            rightTextView.setVisibility(VISIBLE);
            rightIconView.setVisibility(GONE);
            rightSecIconView.setVisibility(GONE);
        }
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setBackClickListener(OnClickListener listener) {
        backButton.setOnClickListener(listener);
    }

    public void setRightClickListener(OnClickListener listener) {
        rightIconView.setOnClickListener(listener);
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE and applies it to the first right
     * icon only.
     */
    public void setIconVisible(int iconVisible) {
        rightIconView.setVisibility(iconVisible);
    }

    public void setSecIconVisible(int visibility) {
        rightSecIconView.setVisibility(visibility);
    }

    public void setRightSecBtnClickListener(OnClickListener listener) {
        rightSecIconView.setOnClickListener(listener);
    }

    public void setRightTextBtnClickListener(OnClickListener listener) {
        rightTextView.setOnClickListener(listener);
    }

    public void setRightTextBtnVisible(int iconBtnVisible) {
        rightTextView.setVisibility(iconBtnVisible);
    }

    public void setRightText(String rightTextString) {
        rightTextView.setText(rightTextString);
    }
}
