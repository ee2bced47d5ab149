/*
 * Binds WifiMenuItem entries to ap_manage_adapter_layout cells, each showing a title, an icon and
 * an optional subtitle. A tap on a cell goes to the SpanItemListener with the position captured at
 * bind time. The list is given at construction, and no method replaces it.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

import unnamed.WifiMenuItem;

/**
 * AP管理的适配器（跨两个格子）
 */
public class Span2APManagerAdapter extends RecyclerView.Adapter<Span2APManagerAdapter.SpanViewHolder> {
    private List<WifiMenuItem> items;

    private Context context;

    private SpanItemListener listener;

    public Span2APManagerAdapter(List<WifiMenuItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    /**
     * Reports holder.root, the inflated cell, instead of the tapped view. setListener must have
     * been called before the first tap.
     */
    private void handleItemClick(SpanViewHolder holder, int position, View view) {
        listener.onItemClick(holder.root, position);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onBindViewHolder(@NonNull SpanViewHolder holder, @SuppressLint("RecyclerView") int position) {
        WifiMenuItem wifiMenuItem = items.get(position);
        holder.title.setText(wifiMenuItem.getTitle());
        holder.icon.setImageDrawable(context.getDrawable(wifiMenuItem.getIconRes()));
        // Only a null subtitle hides the view. An empty string leaves it visible with no text,
        // unlike LeaderAPManagerAdapter, which also hides empty subtitles.
        if (wifiMenuItem.getSubtitle() == null) {
            holder.subTitle.setVisibility(View.GONE);
        } else {
            holder.subTitle.setVisibility(View.VISIBLE);
            holder.subTitle.setText(wifiMenuItem.getSubtitle());
        }
        // The item whose own position value is 0 gets the gray_bcak colour, and every other item
        // gets black. Context.getColorStateList needs API 23, hence the M requirement.
        if (wifiMenuItem.getPosition() == 0) {
            holder.title.setTextColor(holder.root.getContext().getColorStateList(R.color.gray_bcak));
        } else {
            holder.title.setTextColor(holder.root.getContext().getColorStateList(R.color.black));
        }
        // Rebuilt on every bind, so the captured position is the one this cell had when it was
        // last bound.
        holder.root.setOnClickListener(v -> handleItemClick(holder, position, v));
    }

    @NonNull
    @Override
    public SpanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ap_manage_adapter_layout, parent, false);
        return new SpanViewHolder(view);
    }

    public void setListener(SpanItemListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SpanItemListener {
        void onItemClick(View view, int position);
    }

    static class SpanViewHolder extends RecyclerView.ViewHolder {
        View root;

        TextView title;

        TextView subTitle;

        ImageView icon;

        public SpanViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            title = (TextView) itemView.findViewById(R.id.title);
            subTitle = (TextView) itemView.findViewById(R.id.sub_title);
            icon = (ImageView) itemView.findViewById(R.id.icon_img);
        }
    }
}
