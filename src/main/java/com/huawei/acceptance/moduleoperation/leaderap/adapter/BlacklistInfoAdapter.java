/*
 * Lists blacklisted MAC strings, one row each, with an allow button per row. Each bind looks up a
 * LeaderDevice whose preName equals the MAC. The row shows that device's stored name when one is
 * found, or else a MAC formatted by NetworkStrings. Tapping allow passes the row's MAC to the
 * listener set through setClickListener.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderDevice;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.LeaderApDao;
import unnamed.NetworkStrings;

/**
 * 黑名单接入详细信息adapter
 */
public class BlacklistInfoAdapter extends RecyclerView.Adapter<BlacklistInfoAdapter.ViewHolder> {
    private Context context;
    private List<String> items;
    /**
     * Created once in the constructor and queried again on every bind, so scrolling repeats the
     * lookup for each row shown.
     */
    private LeaderApDao<LeaderDevice> sDeviceDao;
    private OnItemClickListener clickListener;

    public interface OnItemClickListener {
        void onItemClick(String mac);
    }

    public BlacklistInfoAdapter(Context context, List<String> items) {
        this.items = items;
        this.context = context;
        sDeviceDao = new LeaderApDao<>(context, LeaderDevice.class);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private Button allowButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            allowButton = itemView.findViewById(R.id.bt_allowAccess);
        }
    }

    public void setItems(List<String> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_blacklist_info, parent, false);
        return new ViewHolder(view);
    }

    private void onAllowClick(String mac, View v) {
        // There is no null check, so setClickListener must be called before any allow button is
        // tapped.
        clickListener.onItemClick(mac);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String itemData = items.get(position);
        // When several devices share this preName, the first one returned supplies the displayed
        // name.
        List<LeaderDevice> msg = sDeviceDao.queryByField("preName", itemData);
        String itemText = NetworkStrings.formatMac(itemData, 3);
        if (!CollectionUtils2.isEmpty(msg)) {
             itemText = msg.get(0).getName();
        }
        holder.nameView.setText(itemText);
        // The lambda captures this row's MAC string, so the listener gets the raw MAC even when
        // the row shows a device name.
        holder.allowButton.setOnClickListener(v -> onAllowClick(itemData, v));
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
