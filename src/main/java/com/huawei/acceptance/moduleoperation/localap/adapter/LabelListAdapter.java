/*
 * Fills one row per label using the device group row layout, and only the row's name text is set
 * from the label. Choosing a row redraws the list at once, so the mark follows the choice without
 * any further call.
 */
package com.huawei.acceptance.moduleoperation.localap.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;

import java.util.List;

/**
 * The labels of a device group by name; the chosen one is marked.
 */
public class LabelListAdapter extends BaseAdapter {
    private final Context context;

    private final List<DeviceGroupTag> labels;

    /**
     * -1 leaves every row unmarked until a label is chosen.
     */
    private int selectedPosition = -1;

    public LabelListAdapter(Context context, List<DeviceGroupTag> labels) {
        this.context = context;
        this.labels = labels;
    }

    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // Redrawing here moves the mark straight away, so callers need not refresh the list
        // themselves.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no row is ever requested from it.
        return labels == null ? 0 : labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_device_group, parent, false);
        ((TextView) view.findViewById(R.id.device_group_name)).setText(labels.get(position).getName());
        // Each row gets either the selected colour or 0, so a reused view never keeps an old mark.
        view.setBackgroundColor(position == selectedPosition
            ? context.getResources().getColor(R.color.device_group_selected) : 0);
        return view;
    }
}
