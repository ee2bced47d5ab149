/*
 * Binds scan items to Android's two-line row: the MAC on the first line and the RSSI with " dBm"
 * on the second, in the order of the given list. The base adapter does the rest.
 */
package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.core.align.model.ScanItem;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

import java.util.List;

/**
 * The AP page: the APs the alignment AP hears, each MAC with its RSSI.
 */
public class SsidListAdapter extends CommonAdapter<ScanItem> {
    public SsidListAdapter(List<ScanItem> items, Context context) {
        super(context, items, android.R.layout.simple_list_item_2);
    }

    @Override
    public void convert(ViewHolder holder, ScanItem item) {
        holder.<TextView>getView(android.R.id.text1).setText(item.getMac());
        holder.<TextView>getView(android.R.id.text2).setText(item.getRssi() + " dBm");
    }
}
