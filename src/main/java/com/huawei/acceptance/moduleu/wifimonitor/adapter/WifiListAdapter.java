/*
 * Lists scan results, one row per result, showing the SSID and a strong or weak signal icon. Rows
 * are recycled through a view holder kept as the row's tag, so the two child views are looked up
 * only when a row is first inflated.
 */
package com.huawei.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.host.adapter.ChooseSSIDViewHolder;

import java.util.List;

/**
 * Rows of the last Wi-Fi scan: each network's SSID and an icon of its signal level.
 */
public class WifiListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * The caller's list, kept by reference; after the caller changes it, the adapter must be
     * notified before rows update.
     */
    private final List<ScanResult> scanResults;

    public WifiListAdapter(Context context, List<ScanResult> scanResults) {
        this.context = context;
        this.scanResults = scanResults;
    }

    @Override
    public int getCount() {
        return scanResults.size();
    }

    @Override
    public Object getItem(int position) {
        return scanResults.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it follows the list's current order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseSSIDViewHolder holder;
        if (convertView == null) {
            holder = new ChooseSSIDViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ssidmanager_list, parent, false);
            holder.setTvSsid((TextView) convertView.findViewById(R.id.tv_ssid));
            holder.setIvSignal((ImageView) convertView.findViewById(R.id.iv_signal));
            // Keeping the holder on the row lets a recycled row skip the view lookups.
            convertView.setTag(holder);
        } else {
            // A recycled row carries the holder stored on it when it was inflated.
            holder = (ChooseSSIDViewHolder) convertView.getTag();
        }
        ScanResult result = scanResults.get(position);
        // The SSID is shown as the scan result holds it, with no check for an empty name.
        holder.getTvSsid().setText(result.SSID);
        // levels 0-3: weak to strong
        int level = WifiManager.calculateSignalLevel(result.level, 4);
        // With four levels, 2 and 3 get the strong icon and 0 and 1 the weak one.
        holder.getIvSignal().setImageResource(level >= 2 ? R.drawable.wifi_strong : R.drawable.wifi_weak);
        return convertView;
    }
}
