/*
 * Backs a list with Android scan results, one row for each result in list order. Each row reuses
 * the layout of the dial test's target rows, with the SSID in its label field and the signal level
 * in its target field.
 */
package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifidialtest.R;

import java.util.List;

/**
 * Rows of the scanned Wi-Fi networks: SSID and signal level.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;

    private final List<ScanResult> results;

    public WifiListAdapter(Context context, List<ScanResult> results) {
        this.context = context;
        this.results = results;
    }

    @Override
    public int getCount() {
        return results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the order of the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled rather than inflated again; both fields are set each time, so
        // no text from the row's earlier position remains.
        View view = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_timing_ping_setting, parent, false) : convertView;
        ScanResult result = results.get(position);
        ((TextView) view.findViewById(R.id.tv_ping_label)).setText(result.SSID);
        ((TextView) view.findViewById(R.id.tv_ping_website)).setText(result.level + "dBm");
        return view;
    }
}
