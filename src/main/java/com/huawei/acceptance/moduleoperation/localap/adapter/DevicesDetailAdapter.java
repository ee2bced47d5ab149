/*
 * Shows one two-line row per device in the platform's simple_list_item_2 layout, with text1
 * holding the device name and text2 the ESN. setData replaces the whole list and keeps the
 * caller's list by reference.
 */
package com.huawei.acceptance.moduleoperation.localap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices of one group: each row shows the device's name and its ESN.
 */
public class DevicesDetailAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Starts empty, so getCount returns 0 before any setData instead of failing.
     */
    private List<DeviceDetailBean> devices = new ArrayList<>();

    public DevicesDetailAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DeviceDetailBean> devices) {
        // A null list becomes an empty one. New rows appear only after notifyDataSetChanged, which
        // this method does not call.
        this.devices = devices == null ? new ArrayList<>() : devices;
    }

    @Override
    public int getCount() {
        return devices.size();
    }

    @Override
    public Object getItem(int position) {
        return devices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as it is, and both of its texts are overwritten for the new
        // row.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        DeviceDetailBean device = devices.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(device.getDeviceName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(device.getEsn());
        return view;
    }
}
