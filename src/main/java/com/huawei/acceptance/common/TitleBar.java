/*
 * Title bar that inflates common_title_bar_layout into itself and wires its parts: title text, a
 * clickable title image, a "more" text and three icons. Setters reveal a part, set its content and
 * attach a listener, and getters hand the views to callers to change directly. setBackgroundColor
 * paints the inner root layout, not this view.
 */
package com.huawei.acceptance.common;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;

public class TitleBar extends RelativeLayout {
    private ImageView firstIcon;
    private ImageView secondIcon;
    private ImageView thirdIcon;
    private ImageView titleImage;
    private TextView tv_title_message;
    private TextView tv_more;
    private RelativeLayout rl_root;

    public TitleBar(Context context) {
        super(context);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Called by every constructor; findViewById returns null for any id the layout lacks.
     */
    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.common_title_bar_layout, this);
        rl_root = findViewById(R.id.rl_root);
        titleImage = (ImageView) findViewById(R.id.tv_title);
        tv_title_message = findViewById(R.id.tv_title_message);
        tv_more = findViewById(R.id.tv_more);
        firstIcon = (ImageView) findViewById(R.id.iv_first);
        secondIcon = (ImageView) findViewById(R.id.iv_second);
        thirdIcon = (ImageView) findViewById(R.id.iv_third);
    }

    /**
     * A null or empty title is ignored, so the earlier text stays.
     */
    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            tv_title_message.setText(title);
        }
    }

    /**
     * The listener goes on the title image (id tv_title), not on the title text, and it is
     * attached even when the title is empty.
     */
    public void setTitleClickListener(String title, OnClickListener onClickListener) {
        if (!TextUtils.isEmpty(title)) {
            tv_title_message.setText(title);
        }
        titleImage.setOnClickListener(onClickListener);
    }

    /**
     * Unlike setTitle, this sets the text even when it is empty.
     */
    public void setMoreText(String moreText, OnClickListener onClickListener) {
        tv_more.setVisibility(VISIBLE);
        tv_more.setText(moreText);
        tv_more.setOnClickListener(onClickListener);
    }

    public void setFirstIcon(int imgResId, OnClickListener onClickListener) {
        firstIcon.setVisibility(View.VISIBLE);
        firstIcon.setImageResource(imgResId);
        firstIcon.setOnClickListener(onClickListener);
    }

    public ImageView getFirst() {
        return firstIcon;
    }

    public ImageView getSecond() {
        return secondIcon;
    }
    public TextView getTvMore() {
        return tv_more;
    }
    public TextView getTvTitle() {
        return tv_title_message;
    }
    public void setSecondIcon(int imgResId, OnClickListener onClickListener) {
        secondIcon.setVisibility(VISIBLE);
        secondIcon.setImageResource(imgResId);
        secondIcon.setOnClickListener(onClickListener);
    }

    public void setThirdIcon(int imgResId, OnClickListener onClickListener) {
        thirdIcon.setVisibility(VISIBLE);
        thirdIcon.setImageResource(imgResId);
        thirdIcon.setOnClickListener(onClickListener);
    }

    /**
     * Colors rl_root instead of this view, so the color fills the inflated layout.
     */
    @Override
    public void setBackgroundColor(int color) {
        rl_root.setBackgroundColor(color);
    }

    /**
     * GONE frees the icon's space in the layout; showFirstIcon restores it without changing its
     * image or listener.
     */
    public void hideFirstIcon() {
        firstIcon.setVisibility(GONE);
    }
    public void showFirstIcon() {
        firstIcon.setVisibility(VISIBLE);
    }
}
