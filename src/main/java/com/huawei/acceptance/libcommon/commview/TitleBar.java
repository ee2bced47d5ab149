/*
 * Builds a title bar from one inflated layout: a back image, a title, three optional icons, and
 * left and right texts, each paired with a placeholder view. Show methods make an element VISIBLE
 * and its placeholder INVISIBLE, so the placeholder still takes space. Hide methods make both
 * GONE, removing both from the layout, except hideBack, which makes both INVISIBLE. The right text
 * is paired with the left-text placeholder and the left text with the right-text placeholder, and
 * each placeholder's text is copied from its partner.
 */
package com.huawei.acceptance.libcommon.commview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.libcommon.R;

public class TitleBar extends RelativeLayout {

    private ImageView mTvBack;

    private ImageView tvBackPlaceholder;

    private TextView mTvTitle;

    private ImageView mFirstIv;

    private ImageView mSecondIv;

    private ImageView mThirdIv;

    private TextView mLeftText;

    private TextView mRightText;

    private TextView mLeftTextPlaceholder;

    private TextView mRightTextPlaceholder;

    private View mFirstIvPlaceholder;

    private View mSecondIvPlaceholder;

    private View mThirdIvPlaceholder;

    /**
     * Binds the same views as the two constructors below, which fill the fields that every other
     * method uses.
     */
    public TitleBar(Context context) {
        // Delegates with no XML attributes to the two-argument constructor, which inflates the
        // layout and binds the views.
        this(context, null);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views as children, so the lookups
        // below search inside them.
        View.inflate(context, R.layout.common_title_bar_layout, this);
        mTvBack = (ImageView) this.findViewById(R.id.tv_title);
        tvBackPlaceholder = (ImageView) this.findViewById(R.id.tv_back_placeholder);
        mTvTitle = (TextView) this.findViewById(R.id.tv_title_message);
        mFirstIv = (ImageView) this.findViewById(R.id.iv_first);
        mSecondIv = (ImageView) this.findViewById(R.id.iv_second);
        mThirdIv = (ImageView) this.findViewById(R.id.iv_third);
        mFirstIvPlaceholder = this.findViewById(R.id.iv_placeholder1);
        mSecondIvPlaceholder = this.findViewById(R.id.iv_placeholder2);
        mThirdIvPlaceholder = this.findViewById(R.id.iv_placeholder3);
        mLeftText = (TextView) this.findViewById(R.id.left_text);
        mRightText = (TextView) this.findViewById(R.id.right_text);
        mLeftTextPlaceholder = (TextView) this.findViewById(R.id.left_text_placeholder);
        mRightTextPlaceholder = (TextView) this.findViewById(R.id.right_text_placeholder);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        // Does the same inflation and lookups as the two-argument constructor, so any change to
        // the bound views must be made in both.
        super(context, attrs, defStyle);
        View.inflate(context, R.layout.common_title_bar_layout, this);
        mTvBack = (ImageView) this.findViewById(R.id.tv_title);
        tvBackPlaceholder = (ImageView) this.findViewById(R.id.tv_back_placeholder);
        mTvTitle = (TextView) this.findViewById(R.id.tv_title_message);
        mFirstIv = (ImageView) this.findViewById(R.id.iv_first);
        mSecondIv = (ImageView) this.findViewById(R.id.iv_second);
        mThirdIv = (ImageView) this.findViewById(R.id.iv_third);
        mFirstIvPlaceholder = this.findViewById(R.id.iv_placeholder1);
        mSecondIvPlaceholder = this.findViewById(R.id.iv_placeholder2);
        mThirdIvPlaceholder = this.findViewById(R.id.iv_placeholder3);

        mLeftText = (TextView) this.findViewById(R.id.left_text);
        mRightText = (TextView) this.findViewById(R.id.right_text);
        mLeftTextPlaceholder = (TextView) this.findViewById(R.id.left_text_placeholder);
        mRightTextPlaceholder = (TextView) this.findViewById(R.id.right_text_placeholder);

    }

    public void hideBack() {
        mTvBack.setVisibility(INVISIBLE);
        // Both become INVISIBLE, so the back area keeps its space, unlike the icons, which hide
        // with GONE.
        tvBackPlaceholder.setVisibility(INVISIBLE);
    }

    public void hideFirstIcon() {
        mFirstIv.setVisibility(GONE);
        mFirstIvPlaceholder.setVisibility(GONE);
    }

    public void hideSecondIcon() {
        mSecondIv.setVisibility(GONE);
        mSecondIvPlaceholder.setVisibility(GONE);
    }

    public void hideThirdIcon() {
        mThirdIv.setVisibility(GONE);
        mThirdIvPlaceholder.setVisibility(GONE);
    }

    public void hideRightText() {
        mRightText.setVisibility(GONE);
        // The left-text placeholder is paired with the right text, so both are removed together.
        mLeftTextPlaceholder.setVisibility(GONE);
    }

    public void setFirstIcon(int resId, OnClickListener listener) {
        mFirstIv.setVisibility(VISIBLE);
        mFirstIvPlaceholder.setVisibility(INVISIBLE);
        // Setting an icon also makes it visible, so calling this after hideFirstIcon shows it
        // again.
        mFirstIv.setImageResource(resId);
        mFirstIv.setOnClickListener(listener);
    }

    public ImageView getFirst() {
        return mFirstIv;
    }

    public TextView getTvTitle() {
        return mTvTitle;
    }

    public void setSecondIcon(int resId, OnClickListener listener) {
        mSecondIv.setVisibility(VISIBLE);
        mSecondIvPlaceholder.setVisibility(INVISIBLE);
        mSecondIv.setImageResource(resId);
        mSecondIv.setOnClickListener(listener);
    }

    public void setThirdIcon(int resId, OnClickListener listener) {
        mThirdIv.setVisibility(VISIBLE);
        mThirdIvPlaceholder.setVisibility(INVISIBLE);
        mThirdIv.setImageResource(resId);
        mThirdIv.setOnClickListener(listener);
    }

    public void setTitleWithBack(String title, OnClickListener listener) {
        if (!TextUtils.isEmpty(title)) {
            // An empty or null title leaves the current text in place, so this cannot clear the
            // title.
            mTvTitle.setText(title);
        }
        mTvBack.setOnClickListener(listener);
    }

    /**
     * 设置左侧文字
     *
     * @param text 文字
     */
    public void setLeftText(String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mLeftText.setText(text);
        }

        // The placeholder gets the text even when it is empty or null, while mLeftText keeps its
        // old text in that case, so the two can differ.
        mRightTextPlaceholder.setText(text);
        mLeftText.setOnClickListener(listener);
    }

    public void setRightText(String text, OnClickListener listener) {
        mRightText.setVisibility(VISIBLE);
        // Unlike updateRightText, this sets the text even when it is empty and always replaces the
        // listener, including with null.
        mRightText.setText(text);
        mLeftTextPlaceholder.setVisibility(INVISIBLE);
        mLeftTextPlaceholder.setText(text);
        mRightText.setOnClickListener(listener);
    }


    public void updateRightText(String text, OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            mRightText.setText(text);
        }

        // As in setLeftText, the placeholder takes the new text even when the visible text is left
        // unchanged.
        mLeftTextPlaceholder.setText(text);

        // A null listener keeps the one already set, so this can change the text without losing
        // the click handler.
        if (listener != null) {
            mRightText.setOnClickListener(listener);
        }
    }

    public void showFirstIcon() {
        mFirstIv.setVisibility(VISIBLE);
        mFirstIvPlaceholder.setVisibility(INVISIBLE);
    }

    public void showSecondIcon() {
        mSecondIv.setVisibility(VISIBLE);
        mSecondIvPlaceholder.setVisibility(INVISIBLE);
    }

    public void showThirdIcon() {
        mThirdIv.setVisibility(VISIBLE);
        mThirdIvPlaceholder.setVisibility(INVISIBLE);
    }

    public void showRightText() {
        mRightText.setVisibility(VISIBLE);
        mLeftTextPlaceholder.setVisibility(INVISIBLE);
    }

    public void setBack(OnClickListener listener) {
        // Sets only the back listener and leaves the back image's visibility unchanged, so after
        // hideBack it stays hidden.
        mTvBack.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        if (!TextUtils.isEmpty(title)) {
            mTvTitle.setText(title);
        }
    }
}
