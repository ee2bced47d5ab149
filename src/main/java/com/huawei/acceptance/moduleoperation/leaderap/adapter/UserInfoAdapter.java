/*
 * Shows connected stations in a RecyclerView and lets the user rename them, put them on a
 * blacklist with a toggle, and open a row's details. Display names come from a local table of
 * LeaderDevice records keyed by the station's raw MAC. The constructor and every save fill the
 * names list from that table, and each bind looks up the record for its own row. A rename runs
 * through showRenameDialog and then saveDeviceName, which inserts or updates the record and
 * redraws the whole list. editMode, fixed at construction, switches between two row layouts and
 * decides whether detail clicks reach the OnItemClickListener.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.datacommon.database.bean.LeaderDevice;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CollectionUtils2;
import unnamed.LeaderApDao;
import unnamed.LeaderApHelper;
import unnamed.NetworkStrings;
import unnamed.RenameDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.StaBlackListCallback;
import unnamed.StationInfo;

public class UserInfoAdapter extends RecyclerView.Adapter<UserInfoAdapter.ViewHolder> {

    private Context context;

    /**
     * True shows the terminal part and the detail text and hides the AP part; false does the
     * reverse and makes detail clicks do nothing.
     */
    private boolean editMode;

    /**
     * Names of every stored device, passed to the rename dialog as the existing names; reloadNames
     * clears and refills this list.
     */
    private List<String> names = new ArrayList<>();

    private List<StationInfo> items = new ArrayList<>();

    /**
     * Must be set through setBlackListCallback before any toggle is clicked, because
     * onBlackListClick calls it directly.
     */
    private StaBlackListCallback blackListCallback;

    private OnItemClickListener listener;

    private LeaderApDao<LeaderDevice> deviceDao;

    /**
     * The record that showRenameDialog picked for the station being renamed, or null when that
     * station has none. saveDeviceName reads it to choose between insert and update, so the dialog
     * step must set it first.
     */
    private LeaderDevice selectedDevice = null;

    public UserInfoAdapter(Context context, boolean editMode, OnItemClickListener listener) {
        this.context = context;
        this.editMode = editMode;
        // The DAO is built before reloadNames runs, because reloadNames queries it.
        this.deviceDao = new LeaderApDao<>(context, LeaderDevice.class);
        this.listener = listener;
        reloadNames();
    }

    @NonNull
    @Override
    public UserInfoAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_info, parent, false);
        return new UserInfoAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull UserInfoAdapter.ViewHolder holder, final int position) {
        StationInfo stationInfo = items.get(position);
        ViewHolder.getNameLabel(holder).setVisibility(stationInfo.isBlacklisted() ? View.VISIBLE : View.GONE);
        ViewHolder.getDetailText(holder).setVisibility(editMode ? View.VISIBLE : View.GONE);
        String mac = stationInfo.getRawMac();
        // The table is queried on every bind. The formatted MAC is the fallback name, and when
        // several records share this raw MAC, the first record's name is used.
        List<LeaderDevice> devices = deviceDao.queryByField("preName", mac);
        String name = NetworkStrings.formatMac(mac, 3);
        if (!CollectionUtils2.isEmpty(devices)) {
            name = devices.get(0).getName();
        }
        ViewHolder.getUserInfoLayout(holder).setBackground(editMode ? ResourceUtil.getDrawable(R.drawable.bg_round_radius_8) :
                ResourceUtil.getDrawable(R.drawable.bg_round_gray_8));
        ViewHolder.getApTerminalLayout(holder).setVisibility(editMode ? View.GONE : View.VISIBLE);
        ViewHolder.getTerminalLayout(holder).setVisibility(editMode ? View.VISIBLE : View.GONE);
        ViewHolder.getNameText(holder).setText(name);
        // Captured for the rename click so the dialog opens with the name shown at bind time.
        final String showName = name;
        ViewHolder.getRenameView(holder).setOnClickListener(v -> onRenameClick(showName, stationInfo, v));
        ViewHolder.getIpText(holder).setText(stationInfo.getIp());
        ViewHolder.getApIpText(holder).setText(stationInfo.getIp());
        ViewHolder.getApNameText(holder).setText(" " + stationInfo.getDetail());
        ViewHolder.getAllowAccessToggle(holder).setOnClickListener(v -> onBlackListClick(stationInfo, holder, v));
        // Every bind resets the toggle to checked, so a recycled row never keeps another station's
        // toggle state.
        ViewHolder.getAllowAccessToggle(holder).setChecked(true);
        ViewHolder.getConnectTypeText(holder).setText(LeaderApHelper.formatUptime(stationInfo.getUptime(), context));
        // Overrides the visibility set above. Outside edit mode the terminal layout stays hidden;
        // in edit mode the block below sets it from the antenna-align flag.
        ViewHolder.getTerminalLayout(holder).setVisibility(View.GONE);
        ViewHolder.getRssiText(holder).setText(stationInfo.getRssiLevel());
        ViewHolder.getThroughputText(holder).setText(stationInfo.getThroughput());
        ViewHolder.getConnectTypeText(holder).setText(stationInfo.getConnectType());
        ViewHolder.getMacText(holder).setText(stationInfo.getMac());
        if (editMode) {
            ViewHolder.getDetailText(holder).setText(stationInfo.isAntennaAlignShown() ?
                    ResourceUtil.getString(R.string.antenna_align_show_on, context) :
                    ResourceUtil.getString(R.string.antenna_align_show_off, context));
            ViewHolder.getTerminalLayout(holder).setVisibility(stationInfo.isAntennaAlignShown() ? View.VISIBLE : View.GONE);
        }
        // The lambda keeps the position from this bind, so the listener receives the index the row
        // had when it was last bound.
        ViewHolder.getDetailText(holder).setOnClickListener(v -> onRowClick(position, v));
    }

    private void onRenameClick(String name, StationInfo stationInfo, View v) {
        showRenameDialog(name, stationInfo);
    }

    /**
     * Passes this adapter and the station to the callback, then sets a blacklisted station's
     * toggle back to checked.
     */
    private void onBlackListClick(StationInfo stationInfo, ViewHolder holder, View v) {
        blackListCallback.setToStaBlackList(this, stationInfo);
        if (stationInfo.isBlacklisted()) {
            ViewHolder.getAllowAccessToggle(holder).setChecked(true);
        }
    }

    private void onRowClick(final int position, View v) {
        if (editMode) {
            listener.onItemClick(position);
        }
    }

    /**
     * The id is simply the position, so it changes whenever rows shift.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Returns 0 after setItems(null) instead of throwing.
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list without notifying the RecyclerView, so callers must trigger the refresh
     * themselves.
     */
    public void setItems(List<StationInfo> items) {
        this.items = items;
    }

    /**
     * A null or empty name is ignored. With no selectedDevice, a new record keyed by preName is
     * inserted; otherwise the chosen record takes the new name and is updated. For example,
     * renaming a station that has no record inserts one, so its next bind shows the new name
     * instead of the formatted MAC. The names list is then reloaded and every row is rebound.
     */
    private void saveDeviceName(String preName, String name) {
        if (NetworkStrings.isNullOrEmpty(name)) {
            return;
        }
        if (selectedDevice == null) {
            selectedDevice = new LeaderDevice();
            selectedDevice.setPreName(preName);
            selectedDevice.setName(name);
            deviceDao.insert(selectedDevice);
        } else {
            selectedDevice.setPreName(preName);
            selectedDevice.setName(name);
            deviceDao.update(selectedDevice);
        }
        reloadNames();
        notifyDataSetChanged();
    }

    /**
     * The list is cleared before the empty check, so names from deleted records do not remain when
     * the table is empty.
     */
    private void reloadNames() {
        List<LeaderDevice> devices = deviceDao.queryAll();
        names.clear();
        if (CollectionUtils2.isEmpty(devices)) {
            return;
        }
        for (LeaderDevice device : devices) {
            names.add(device.getName());
        }
    }

    /**
     * Stores the first record for the raw MAC in selectedDevice before the dialog opens, so the
     * later save updates that record and does not add a duplicate. Touching outside the dialog
     * does not dismiss it.
     */
    private void showRenameDialog(String name, StationInfo stationInfo) {
        String mac = stationInfo.getRawMac();
        List<LeaderDevice> devices = deviceDao.queryByField("preName", mac);
        if (!CollectionUtils2.isEmpty(devices)) {
            selectedDevice = devices.get(0);
        } else {
            selectedDevice = null;
        }
        RenameDialog renameDialog = new RenameDialog(context);
        renameDialog.setOriginalName(name);
        renameDialog.setExistingNames(names);
        renameDialog.setCanceledOnTouchOutside(false);
        renameDialog.setOnRenameListener(newName -> saveDeviceName(mac, newName));
        renameDialog.show();
    }

    public void setBlackListCallback(StaBlackListCallback blackListCallback) {
        this.blackListCallback = blackListCallback;
    }

    /**
     * Finds the row's child views once; the static accessors give the adapter access to these
     * private fields.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private TextView nameLabel;
        private TextView ipText;
        private ToggleButton allowAccessToggle;
        private TextView connectTypeText;
        private TextView apNameText;
        private View renameView;
        private TextView detailText;
        private LinearLayout terminalLayout;
        private LinearLayout userInfoLayout;
        private LinearLayout apTerminalLayout;
        private TextView apIpText;
        private TextView rssiText;
        private TextView macText;
        private TextView throughputText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.tv_name);
            nameLabel = itemView.findViewById(R.id.tv_name_lable);
            ipText = itemView.findViewById(R.id.tv_ip);
            allowAccessToggle = itemView.findViewById(R.id.tb_allowAccess);
            apNameText = itemView.findViewById(R.id.tv_ap_name);
            connectTypeText = itemView.findViewById(R.id.connect_type);
            renameView = itemView.findViewById(R.id.imgRename);
            detailText = itemView.findViewById(R.id.terminal_detail);
            terminalLayout = itemView.findViewById(R.id.ll_termainal);
            userInfoLayout = itemView.findViewById(R.id.ll_userinfo);
            apTerminalLayout = itemView.findViewById(R.id.ll_termainal_ap);
            apIpText = itemView.findViewById(R.id.tv_ip_ap);
            rssiText = itemView.findViewById(R.id.rssi);
            throughputText = itemView.findViewById(R.id.throughput);
            macText = itemView.findViewById(R.id.mac_address);
        }

        static TextView getConnectTypeText(ViewHolder holder) {
            return holder.connectTypeText;
        }

        static View getRenameView(ViewHolder holder) {
            return holder.renameView;
        }

        static LinearLayout getTerminalLayout(ViewHolder holder) {
            return holder.terminalLayout;
        }

        static LinearLayout getUserInfoLayout(ViewHolder holder) {
            return holder.userInfoLayout;
        }

        static LinearLayout getApTerminalLayout(ViewHolder holder) {
            return holder.apTerminalLayout;
        }

        static TextView getMacText(ViewHolder holder) {
            return holder.macText;
        }

        static TextView getRssiText(ViewHolder holder) {
            return holder.rssiText;
        }

        static TextView getThroughputText(ViewHolder holder) {
            return holder.throughputText;
        }

        static TextView getApNameText(ViewHolder holder) {
            return holder.apNameText;
        }

        static ToggleButton getAllowAccessToggle(ViewHolder holder) {
            return holder.allowAccessToggle;
        }

        static TextView getDetailText(ViewHolder holder) {
            return holder.detailText;
        }

        static TextView getIpText(ViewHolder holder) {
            return holder.ipText;
        }

        static TextView getApIpText(ViewHolder holder) {
            return holder.apIpText;
        }

        static TextView getNameText(ViewHolder holder) {
            return holder.nameText;
        }

        static TextView getNameLabel(ViewHolder holder) {
            return holder.nameLabel;
        }
    }

    /**
     * Receives the bound position of a row whose detail text was clicked in edit mode.
     */
    public interface OnItemClickListener {

        void onItemClick(int position);
    }
}
