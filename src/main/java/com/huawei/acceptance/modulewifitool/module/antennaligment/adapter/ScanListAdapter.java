/*
 * Binds Wi-Fi scan results to Android's two-line list row: the SSID on top and, below it, the
 * BSSID with the signal level in dBm. The CommonAdapter base keeps the list and the row holders;
 * this class only fills in each row.
 */
package com.huawei.acceptance.modulewifitool.module.antennaligment.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.widget.TextView;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

import java.util.List;

/**
 * The phone's scan page: each network's SSID, and its BSSID with the signal level.
 */
public class ScanListAdapter extends CommonAdapter<ScanResult> {
    public ScanListAdapter(List<ScanResult> results, Context context) {
        super(context, results, android.R.layout.simple_list_item_2);
    }

    @Override
    public void convert(ViewHolder holder, ScanResult result) {
        holder.<TextView>getView(android.R.id.text1).setText(result.SSID);
        // The level is printed unchanged, two spaces after the BSSID and followed by " dBm".
        holder.<TextView>getView(android.R.id.text2).setText(result.BSSID + "  " + result.level + " dBm");
    }
}
