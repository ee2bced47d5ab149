/*
 * Binds a list of ApDevice objects to item_manage_device rows. Each row shows an icon chosen by
 * device type, an online or offline badge, a master label, and the device's name and IP.
 * setDevices replaces the whole list and redraws every row. setOnline only stores a flag that is
 * read on the next bind, so it should be called before setDevices or followed by a refresh. A tap
 * on a row's more button goes through onDeviceClick to the DeviceClickListener given to
 * setListener, together with that row's device and the tapped view.
 */
package com.huawei.acceptance.moduleoperation.leaderap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApDevice;
import unnamed.DeviceClickListener;
import unnamed.LeaderApHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * AP管理设备列表适配器
 */
public class DevicesManageAdapter extends RecyclerView.Adapter<DevicesManageAdapter.DeviceViewHolder> {
    /**
     * Starts as an empty list, so getItemCount returns 0 before setDevices is called. setDevices
     * stores the caller's list reference rather than a copy.
     */
    private List<ApDevice> devices = new ArrayList<>();

    private Context context;

    /**
     * Page-level online flag. Each bind passes it to LeaderApHelper.isActiveState together with
     * the device's own status. Changing it does not redraw any rows by itself.
     */
    private boolean isOnline;

    private DeviceClickListener deviceClickListener;

    public DevicesManageAdapter(Context context) {
        this.context = context;
    }

    /**
     * Uses the listener stored by setListener as it is. setListener must therefore run before any
     * more button can be tapped.
     */
    private void onDeviceClick(ApDevice apDevice, View view) {
        deviceClickListener.onDeviceClick(apDevice, view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, int position) {
        // Indexes straight into devices, so this relies on getItemCount reporting the size of the
        // same list that is bound.
        ApDevice apDevice = devices.get(position);
        int drawableInt = LeaderApHelper.getApIconResId(apDevice.getDeviceType(), context);
        DeviceViewHolder.getIcon(holder).setImageResource(drawableInt);
        // The badge depends on both the page flag and the device status. Active rows get the
        // online text on a blue background, and every other row gets the offline text in grey.
        if (LeaderApHelper.isActiveState(isOnline, apDevice.getStatus())) {
            DeviceViewHolder.getRunStatus(holder).setText(ResourceUtil.getString(R.string.device_exist_device_online, context));
            DeviceViewHolder.getRunStatus(holder).setTextColor(ResourceUtil.getColor(R.color.icon_blue));
            DeviceViewHolder.getRunStatus(holder).setBackground(ResourceUtil.getDrawable(R.drawable.word_blue_bg));
        } else {
            DeviceViewHolder.getRunStatus(holder).setText(ResourceUtil.getString(R.string.device_exist_device_offline, context));
            DeviceViewHolder.getRunStatus(holder).setBackground(ResourceUtil.getDrawable(R.drawable.word_grey_bg));
            DeviceViewHolder.getRunStatus(holder).setTextColor(ResourceUtil.getColor(R.color.word_gray));
        }
        // GONE rather than INVISIBLE, so rows without a master device do not keep empty space for
        // the label.
        DeviceViewHolder.getMasterLabel(holder).setVisibility(apDevice.isMaster() ? View.VISIBLE : View.GONE);
        DeviceViewHolder.getName(holder).setText(apDevice.getName());
        DeviceViewHolder.getIpAddress(holder).setText(apDevice.getIp());
        // The click listener is set again on every bind. A recycled holder therefore reports the
        // device it currently shows, not the one it was created for.
        DeviceViewHolder.getMoreButton(holder).setOnClickListener(v -> onDeviceClick(apDevice, v));
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_manage_device, parent, false);
        return new DeviceViewHolder(view);
    }

    public void setListener(DeviceClickListener deviceClickListener) {
        this.deviceClickListener = deviceClickListener;
    }

    public void setDevices(List<ApDevice> devices) {
        this.devices = devices;
        // The whole list is swapped, so every row is redrawn instead of signalling per-item
        // changes.
        notifyDataSetChanged();
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    /**
     * Looks up each child view once when the holder is created. onBindViewHolder then reads them
     * back through the static accessors below.
     */
    class DeviceViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon;

        private TextView name;

        private TextView ipAddress;

        private TextView moreButton;

        private TextView runStatus;

        private TextView masterLabel;

        public DeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.device_img);
            name = itemView.findViewById(R.id.tv_name);
            ipAddress = itemView.findViewById(R.id.tv_ip_address);
            moreButton = itemView.findViewById(R.id.more);
            runStatus = itemView.findViewById(R.id.run_status);
            masterLabel = itemView.findViewById(R.id.mater);
        }

        static ImageView getIcon(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.icon;
        }

        static TextView getMasterLabel(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.masterLabel;
        }

        static TextView getMoreButton(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.moreButton;
        }

        static TextView getRunStatus(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.runStatus;
        }

        static TextView getIpAddress(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.ipAddress;
        }

        static TextView getName(DeviceViewHolder deviceViewHolder) {
            return deviceViewHolder.name;
        }
    }
}
