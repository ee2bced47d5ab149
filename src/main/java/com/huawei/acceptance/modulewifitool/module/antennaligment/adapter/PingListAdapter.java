package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The ping page: one line a ping answer, then the run's statistics.
 */
public class PingListAdapter extends BaseAdapter {
    private final List<String> lines;

    private final LayoutInflater inflater;

    public PingListAdapter(List<String> lines, Context context) {
        this.lines = lines;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText(lines.get(position));
        return view;
    }
}
