/*
 * Shows FAQ entries in a RecyclerView, one row per bean with its title, and opens
 * FaqWebViewActivity for the tapped entry. RecyclerView calls onCreateViewHolder to inflate rows
 * and then onBindViewHolder to fill them. The list and context given to the constructor are shared
 * by both and by the click handler.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.FaqBean;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.FaqWebViewActivity;

import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.ItemViewHolder> {
    private List<FaqBean> beans;
    private Context context;

    /**
     * Leaves beans and context null; getItemCount then reports 0, so no rows are bound.
     */
    public FaqAdapter() {
    }

    public FaqAdapter(Context context, List<FaqBean> beans) {
        this.context = context;
        this.beans = beans;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder viewHolder, int position) {
        FaqBean bean = beans.get(position);
        viewHolder.titleView.setText(bean.getTitle());
        // The lambda captures this position's bean, so a reused row opens the bean it was last
        // bound to; the bean goes in the Intent under the key "data".
        viewHolder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, FaqWebViewActivity.class);
            intent.putExtra("data", bean);
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return beans == null ? 0 : beans.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.faq_item_layout, parent, false);
        return new ItemViewHolder(view);
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder{
        TextView titleView;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            // The title view is looked up once per inflated row, so binding reuses it.
            titleView = itemView.findViewById(R.id.title);
        }
    }

}
