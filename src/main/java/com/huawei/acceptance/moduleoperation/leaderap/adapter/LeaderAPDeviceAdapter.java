/*
 * Shows LeaderApBean rows inflated from activity_ap_device_item. Each row has its business SSID in
 * black 18dp text, an optional room-name tag whose item background depends on the room, and a
 * connected or waiting badge. The value of getCurConnnectWifi picks the styling: 1 gives blue
 * styling for the badge, type icon and room tag, and any other value gives grey. Taps on the row,
 * edit and delete buttons go to the ApDeviceListener set by setListener, along with the position
 * captured at bind time. setApList swaps the list without notifying, so the caller has to trigger
 * a redraw.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.commview.IFTextView;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

import unnamed.NetworkStrings;

/**
 * 组网设备list的适配器
 */
public class LeaderAPDeviceAdapter extends RecyclerView.Adapter<LeaderAPDeviceAdapter.ApDeviceViewHolder> {
    private Context context;

    private List<LeaderApBean> apList;

    private ApDeviceListener apDeviceListener;

    public LeaderAPDeviceAdapter(Context context, List<LeaderApBean> apList) {
        this.context = context;
        this.apList = apList;
    }

    /**
     * Compares the room name with three localized strings loaded from the context. Each match
     * picks that room's label drawable for the whole item, and any other name gets the custom
     * label drawable. The room name must be non-null here; onBindViewHolder only calls this after
     * its null and blank check.
     */
    private void applyRoomBackground(@NonNull ApDeviceViewHolder holder, LeaderApBean leaderApBean) {
        if (leaderApBean.getRoomName().equals(context.getString(R.string.family))) {
            holder.deviceItem.setBackground(context.getResources().getDrawable(R.drawable.label_cell_bg));
        } else if (leaderApBean.getRoomName().equals(context.getString(R.string.master_bedroom))) {
            holder.deviceItem.setBackground(context.getResources().getDrawable(R.drawable.label_company_bg));
        } else if (leaderApBean.getRoomName().equals(context.getString(R.string.living_room))) {
            holder.deviceItem.setBackground(context.getResources().getDrawable(R.drawable.label_store_bg));
        } else {
            holder.deviceItem.setBackground(context.getResources().getDrawable(R.drawable.label_custom_bg));
        }
    }

    /**
     * Reports holder.root, the inflated item view, instead of the view that was tapped.
     */
    private void handleItemClick(ApDeviceViewHolder holder, int position, View view) {
        apDeviceListener.onItemClick(holder.root, position);
    }

    /**
     * Edit and delete report holder.itemView, which is the same view the holder stores as root.
     */
    private void handleEditClick(ApDeviceViewHolder holder, int position, View view) {
        apDeviceListener.onEdit(holder.itemView, position);
    }

    private void handleDeleteClick(ApDeviceViewHolder holder, int position, View view) {
        apDeviceListener.onDelete(holder.itemView, position);
    }

    @Override
    public int getItemCount() {
        return apList.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ApDeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        LeaderApBean leaderApBean = apList.get(position);
        // Uses getBusinessSsid when it is not null. Otherwise it falls back to getBusinessSsid5G.
        String businessSsid = null;
        if (leaderApBean.getBusinessSsid() != null) {
            businessSsid = leaderApBean.getBusinessSsid();
        } else {
            businessSsid = leaderApBean.getBusinessSsid5G();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(businessSsid);
        // The black colour span covers the whole SSID. For "Home" (length 4) it runs from 0 to 4.
        builder.setSpan(new ForegroundColorSpan(Color.BLACK), 0, businessSsid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(new ForegroundColorSpan(Color.GRAY), businessSsid.length(), businessSsid.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second argument true makes 18 a size in density-independent pixels.
        // INCLUSIVE_EXCLUSIVE makes text inserted at the start take the same size.
        builder.setSpan(new AbsoluteSizeSpan(18, true), 0, businessSsid.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        holder.apType.setText(builder);
        String roomName = leaderApBean.getRoomName();
        // Forced visible on every bind, so a recycled row cannot keep a hidden sub layout.
        holder.subLayout.setVisibility(View.VISIBLE);
        // Null, empty and whitespace-only names hide the tag; for example, "  " trims to an empty
        // string. Only a real name gets text and a room-specific item background.
        if (roomName == null || NetworkStrings.isNullOrEmpty(roomName.trim())) {
            holder.roomName.setVisibility(View.GONE);
        } else {
            holder.roomName.setText(leaderApBean.getRoomName());
            holder.roomName.setVisibility(View.VISIBLE);
            applyRoomBackground(holder, leaderApBean);
        }
        // A value of 1 marks the AP as the current connection and gives it blue styling. Any other
        // value gives grey. The room tag's background and text colour are set here even when the
        // tag is hidden, so they always follow connection state.
        if (leaderApBean.getCurConnnectWifi() == 1) {
            holder.isConnect.setText(context.getResources().getString(R.string.connected));
            holder.isConnect.setBackground(context.getResources().getDrawable(R.drawable.circle_word_blue_bg));
            holder.isConnect.setTextColor(context.getResources().getColor(R.color.word_blue_cl));
            holder.apTypeImg.setTextColor(context.getResources().getColor(R.color.icon_blue_font));
            holder.roomName.setBackground(context.getResources().getDrawable(R.drawable.circle_word_blue_bg));
            holder.roomName.setTextColor(context.getResources().getColor(R.color.word_blue_cl));
        } else {
            holder.isConnect.setText(context.getResources().getString(R.string.wife_to_be_connected));
            holder.isConnect.setBackground(context.getResources().getDrawable(R.drawable.circle_word_gray_bg));
            holder.isConnect.setTextColor(context.getResources().getColor(R.color.word_gray));
            holder.apTypeImg.setTextColor(context.getResources().getColor(R.color.word_gray_bg));
            holder.roomName.setBackground(context.getResources().getDrawable(R.drawable.circle_word_gray_bg));
            holder.roomName.setTextColor(context.getResources().getColor(R.color.word_gray));
        }
        // Each handler captures the position from this bind, which is why the lint warning is
        // suppressed. The listener therefore receives the index the row had when it was last
        // bound.
        holder.root.setOnClickListener(v -> handleItemClick(holder, position, v));
        holder.editButton.setOnClickListener(v -> handleEditClick(holder, position, v));
        holder.deleteButton.setOnClickListener(v -> handleDeleteClick(holder, position, v));
    }

    @NonNull
    @Override
    public ApDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_ap_device_item, parent, false);
        return new ApDeviceViewHolder(view);
    }

    /**
     * Replaces the list reference only; no notify call follows.
     */
    public void setApList(List<LeaderApBean> apList) {
        this.apList = apList;
    }

    public void setListener(ApDeviceListener apDeviceListener) {
        this.apDeviceListener = apDeviceListener;
    }

    /**
     * Every callback receives a row view and the position captured when that row was bound.
     */
    public interface ApDeviceListener {

        void onItemClick(View view, int position);

        void onDelete(View view, int position);

        void onEdit(View view, int position);
    }

    /**
     * Its fields are package-visible and onBindViewHolder reads them directly; each is looked up
     * once in the constructor.
     */
    static class ApDeviceViewHolder extends RecyclerView.ViewHolder {
        View root;

        LinearLayout subLayout;

        TextView apType;

        TextView isConnect;

        IFTextView apTypeImg;

        TextView roomName;

        TextView editButton;

        TextView deleteButton;

        LinearLayout deviceItem;

        public ApDeviceViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            subLayout = itemView.findViewById(R.id.sub_layout);
            apType = itemView.findViewById(R.id.ap_type);
            isConnect = itemView.findViewById(R.id.is_connect);
            apTypeImg = itemView.findViewById(R.id.ap_type_img);
            roomName = itemView.findViewById(R.id.room_name);
            editButton = itemView.findViewById(R.id.edit);
            deleteButton = itemView.findViewById(R.id.delete);
            deviceItem = itemView.findViewById(R.id.device_item);
        }
    }
}
