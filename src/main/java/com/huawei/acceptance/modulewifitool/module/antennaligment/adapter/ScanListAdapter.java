package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The phone's scan page: each network's SSID, and its BSSID with the signal level.
 */
public class ScanListAdapter extends BaseAdapter {
    private final List<ScanResult> results;

    private final LayoutInflater inflater;

    public ScanListAdapter(List<ScanResult> results, Context context) {
        this.results = results;
        this.inflater = LayoutInflater.from(context);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ScanResult result = results.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(result.SSID);
        ((TextView) view.findViewById(android.R.id.text2)).setText(result.BSSID + "  " + result.level + " dBm");
        return view;
    }
}
