/*
 * A vertical menu of up to three rows inflated from a layout: setItems fills the rows in order,
 * makes each used row visible, sets its text and reports taps to a listener by zero-based row
 * index. Every constructor runs initViews, so the three row views are collected before setItems
 * can index them.
 */
package com.huawei.acceptance.home.setting.dialog;

import com.huawei.acceptance.home.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

public class PopupWindowPolicy extends LinearLayout {
    /**
     * Holds the three row views in display order; setItems indexes it directly by position, so its
     * size caps how many items fit.
     */
    private List<View> mItemViews = new ArrayList<>();

    public PopupWindowPolicy(Context context) {
        super(context);
        initViews(context);
        setOrientation(VERTICAL);
    }

    public PopupWindowPolicy(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public PopupWindowPolicy(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.popup_policy, this);
        View item1 = findViewById(R.id.item1);
        View item2 = findViewById(R.id.item2);
        View item3 = findViewById(R.id.item3);
        mItemViews.add(item1);
        mItemViews.add(item2);
        mItemViews.add(item3);
    }

    /**
     * Each row's click listener captures its own position, so tapping the second row calls
     * onItemClick(1); binding a row again replaces its earlier listener.
     */
    private void bindItem(TextView tvItem, final int position, @StringRes int strId, final ItemClickListener listener) {
        tvItem.setText(strId);
        tvItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });
    }

    public void setItems(int[] strResId, ItemClickListener listener) {
        // A null listener, a null array or more than three strings is ignored without any change;
        // an empty array binds nothing.
        if (listener == null || strResId == null || strResId.length > 3) {
            return;
        }
        for (int i = 0; i < strResId.length; i++) {
            View item = mItemViews.get(i);
            item.setVisibility(VISIBLE);
            TextView tvItem = item.findViewById(R.id.tv_item);
            bindItem(tvItem, i, strResId[i], listener);
        }
    }

    public interface ItemClickListener {
        /**
         * Executed when popup item clicked
         *
         * @param position index of item
         */
        void onItemClick(int position);
    }
}
