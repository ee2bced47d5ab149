/*
 * RecyclerView view holder that only passes the item view to the base class.
 */
package com.huawei.netlive.arinsight.common.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * CommonViewHolder
 *
 */
public class CommonViewHolder extends RecyclerView.ViewHolder {
    protected CommonViewHolder(View itemView) {
        super(itemView);
    }
}
