/*
 * Shows one row per ApDevice with its name, an optional label, and the number of its users. Each
 * row also has a nested user list built with UserInfoAdapter that starts collapsed. Tapping the
 * label area calls toggleDetail, which changes the list's visibility and button text and then
 * flips the holder's expanded flag. The Context must be a LeaderAPAccessDevicesActivity, because
 * onBindViewHolder casts it to supply the nested adapter's blacklist callback.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.monitor.LeaderAPAccessDevicesActivity;

import java.util.List;

import unnamed.ApDevice;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * ap设备接入详细信息adapter
 */
public class ApDeviceInfoAdapter extends RecyclerView.Adapter<ApDeviceInfoAdapter.ViewHolder> {
    private Context context;
    private List<ApDevice> items;

    public ApDeviceInfoAdapter(Context context, List<ApDevice> items) {
        this.items = items;
        this.context = context;
    }

    /**
     * The expanded flag lives on the ViewHolder and is reset to collapsed each time the holder is
     * bound.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView labelView;
        private TextView accessCountView;
        private RecyclerView userList;
        private TextView detailButton;
        private LinearLayout labelLayout;
        private boolean expanded = false;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            labelView = itemView.findViewById(R.id.tv_name_lable);
            accessCountView = itemView.findViewById(R.id.tv_access_number);
            userList = itemView.findViewById(R.id.lv_user_detail);
            detailButton = itemView.findViewById(R.id.iv_user_detail);
            labelLayout = itemView.findViewById(R.id.ll_item_lable);
        }

        /**
         * Flips only the flag. toggleDetail changes the views first, so the two calls stay paired.
         */
        public void toggleExpanded() {
            this.expanded = !expanded;
        }

        public boolean isExpanded() {
            return this.expanded;
        }
    }

    /**
     * Swaps the list reference without notifying, so the caller must call a notify method for rows
     * to refresh.
     */
    public void setItems(List<ApDevice> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_ap_device_info, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Reads the flag before flipping it. When collapsed, it shows the list and sets the
     * antenna_align_show_on text, then marks the row expanded. When expanded, it hides the list
     * and sets antenna_align_show_off, then marks it collapsed.
     */
    private void toggleDetail(ViewHolder holderView, View view) {
        holderView.userList.setVisibility(holderView.isExpanded() ? View.GONE : View.VISIBLE);
        String text = holderView.isExpanded() ? ResourceUtil.getString(R.string.antenna_align_show_off, context)
            : ResourceUtil.getString(R.string.antenna_align_show_on, context);
        holderView.detailButton.setText(text);
        holderView.toggleExpanded();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ApDevice itemData = items.get(position);
        // A new nested adapter and layout manager are created on every bind, so rebinding a holder
        // replaces the previous user list.
        UserInfoAdapter userInfoAdapter = new UserInfoAdapter(context, false, null);
        holder.userList.setLayoutManager(new LinearLayoutManager(context));
        holder.userList.setAdapter(userInfoAdapter);
        userInfoAdapter.setItems(itemData.getUsers());
        // 拉黑功能
        userInfoAdapter.setBlackListCallback((LeaderAPAccessDevicesActivity)context);
        userInfoAdapter.notifyDataSetChanged();
        holder.nameView.setText(itemData.getName());
        // INVISIBLE rather than GONE keeps the label's space in the layout, so rows without a
        // label keep the same alignment.
        if (!itemData.hasLabel()) {
            holder.labelView.setVisibility(View.INVISIBLE);
        } else {
            holder.labelView.setVisibility(View.VISIBLE);
        }
        // The count is the size of the same users list given to the nested adapter, so getUsers()
        // must not be null.
        holder.accessCountView.setText(String.valueOf(itemData.getUsers().size()));
        // A recycled holder left expanded goes through toggleDetail once. That hides the list and
        // resets the flag to false before the new row is shown.
        if (holder.isExpanded()) {
            toggleDetail(holder, holder.labelLayout);
        }

        // Set again on every bind, so the listener always acts on the holder now showing this row.
        holder.labelLayout.setOnClickListener(v ->
            toggleDetail(holder, v)
        );
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows are inserted or removed.
        return position;
    }
}
