/*
 * Fills one row per group in a list view. A row is inflated from item_device_group only when no
 * recycled row is passed in, and its name and type texts are then filled from the group's bean.
 * The row at selectedPosition gets the selected colour and every other row gets background 0.
 */
package com.huawei.acceptance.moduleoperation.localap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;

import java.util.List;

/**
 * The tenant's device groups (sites), each with its name and types; the chosen one is marked. The
 * list is the caller's own: changes to it appear after notifyDataSetChanged.
 */
public class DeviceGroupAdapter extends BaseAdapter {
    private final Context context;

    private final List<DeviceBean> groups;

    /**
     * -1 matches no row index, so nothing is marked until the caller picks a row.
     */
    private int selectedPosition = -1;

    public DeviceGroupAdapter(Context context, List<DeviceBean> groups) {
        this.context = context;
        this.groups = groups;
    }

    /**
     * @param position the chosen row, -1 for none
     */
    public void setSelectedPosition(int position) {
        // This does not call notifyDataSetChanged, so the mark moves only when the caller next
        // refreshes the list.
        selectedPosition = position;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getItem or getView for a row.
        return groups == null ? 0 : groups.size();
    }

    @Override
    public Object getItem(int position) {
        return groups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_device_group, parent, false);
        DeviceBean group = groups.get(position);
        ((TextView) view.findViewById(R.id.device_group_name)).setText(group.getName());
        ((TextView) view.findViewById(R.id.device_group_type)).setText(group.getGroupType());
        // Every row's background is set, so a recycled row that was marked before loses its mark.
        // For example, with row 2 chosen, a view reused for row 5 gets colour 0.
        view.setBackgroundColor(position == selectedPosition
            ? context.getResources().getColor(R.color.device_group_selected) : 0);
        return view;
    }
}
