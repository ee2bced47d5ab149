package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.core.align.model.ScanItem;

import java.util.List;

/**
 * The AP page: the APs the alignment AP hears, each MAC with its RSSI.
 */
public class SsidListAdapter extends BaseAdapter {
    private final List<ScanItem> items;

    private final LayoutInflater inflater;

    public SsidListAdapter(List<ScanItem> items, Context context) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : inflater.inflate(android.R.layout.simple_list_item_2, parent, false);
        ScanItem item = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.getMac());
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.getRssi() + " dBm");
        return view;
    }
}
