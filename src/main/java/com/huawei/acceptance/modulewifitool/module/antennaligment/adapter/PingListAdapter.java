package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.widget.TextView;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

import java.util.List;

/**
 * The ping page: one line a ping answer, then the run's statistics.
 */
public class PingListAdapter extends CommonAdapter<String> {
    public PingListAdapter(List<String> lines, Context context) {
        super(context, lines, android.R.layout.simple_list_item_1);
    }

    @Override
    public void convert(ViewHolder holder, String line) {
        holder.<TextView>getView(android.R.id.text1).setText(line);
    }
}
