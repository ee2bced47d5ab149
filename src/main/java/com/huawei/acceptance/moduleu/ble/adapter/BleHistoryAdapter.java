/*
 * Shows SelectableHistory rows, inflating item_ble_connect_history only when no view is offered
 * for reuse. On every call it refreshes the name, address and checkbox. One select-mode flag
 * covers all rows, and changing it redraws the list.
 */
package com.huawei.acceptance.moduleu.ble.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.ble.model.SelectableHistory;

import java.util.List;

/**
 * Rows of the Bluetooth connection history: the device's name and address, and in select mode
 * a box showing whether the row is picked.
 */
public class BleHistoryAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Holds the caller's list object itself, so a selection changed on its items shows at the next
     * redraw.
     */
    private final List<SelectableHistory> items;

    /**
     * While false, every row's checkbox is hidden.
     */
    private boolean selectMode;

    public BleHistoryAdapter(Context context, List<SelectableHistory> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Calls notifyDataSetChanged so every visible row re-runs getView and shows or hides its box.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public SelectableHistory getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and change when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the offered view when there is one; otherwise it inflates the row layout without
        // attaching it to the parent.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_ble_connect_history, parent, false);
        SelectableHistory item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getHistory().getName());
        ((TextView) view.findViewById(R.id.tv_address)).setText(item.getHistory().getAddress());
        CheckBox box = view.findViewById(R.id.cb_select);
        // Visibility and checked state are set in both cases, so a reused view never keeps another
        // row's box state.
        box.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        box.setChecked(item.isSelected());
        return view;
    }
}
