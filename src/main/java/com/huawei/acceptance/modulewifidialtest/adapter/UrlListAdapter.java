package com.huawei.acceptance.modulewifidialtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifidialtest.R;

import java.util.List;

/**
 * Rows of a dial test target list (web sites, SSIDs): the label numbered from one and the
 * target; a tap on a row asks the listener to edit it.
 */
public class UrlListAdapter extends BaseAdapter {
    private final Context context;

    private final List<String> urls;

    private final OnItemEditListener listener;

    private String label = "";

    public UrlListAdapter(Context context, List<String> urls, OnItemEditListener listener) {
        this.context = context;
        this.urls = urls;
        this.listener = listener;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object getItem(int position) {
        return urls.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_timing_ping_setting, parent, false) : convertView;
        ((TextView) view.findViewById(R.id.tv_ping_label)).setText(label + (position + 1));
        ((TextView) view.findViewById(R.id.tv_ping_website)).setText(urls.get(position));
        view.setOnClickListener(v -> listener.onItemEdit(position));
        return view;
    }

    /**
     * A tap on the row at this position.
     */
    public interface OnItemEditListener {
        void onItemEdit(int position);
    }
}
