/*
 * Caches the image and text views of an item layout that has image_view and text_view ids; the
 * fields are public so the adapter doing the binding can set the picture and message directly.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

public class EmptyViewHolder extends RecyclerView.ViewHolder {
    public ImageView emptyImage;
    public TextView emptyText;

    public EmptyViewHolder(@NonNull View itemView) {
        super(itemView);
        emptyImage = itemView.findViewById(R.id.image_view);
        emptyText = itemView.findViewById(R.id.text_view);
    }
}
