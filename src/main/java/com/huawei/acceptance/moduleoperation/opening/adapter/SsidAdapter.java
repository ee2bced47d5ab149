package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.service.SsidStateListener;

import java.util.List;

import unnamed.NetworkUtil;

/**
 * Wi-Fi networks found by a scan, each with its name and signal (and its BSSID when asked); the
 * network the phone is on, or the AP chosen, is marked. The list is the caller's own.
 */
public class SsidAdapter extends BaseAdapter {
    private final Context context;

    private final List<ScanResult> results;

    private final boolean showBssid;

    private SsidStateListener listener;

    private String connectedSsid = "";

    private String selectedBssid = "";

    /**
     * @param showBssid whether each network's BSSID is shown (a list of APs rather than networks)
     */
    public SsidAdapter(Context context, List<ScanResult> results, boolean showBssid) {
        this.context = context;
        this.results = results;
        this.showBssid = showBssid;
    }

    public void setListener(SsidStateListener listener) {
        this.listener = listener;
    }

    public String getConnectedSsid() {
        return connectedSsid;
    }

    /**
     * Marks the network of this name as the one the phone is on; the listener hears whether it
     * is one of the list's.
     */
    public void setConnectedSsid(String ssid) {
        connectedSsid = ssid == null ? "" : ssid;
        if (listener != null) {
            listener.onDeployEnabledChanged(indexOf(connectedSsid) >= 0);
        }
    }

    public void setSelectedBssid(String bssid) {
        selectedBssid = bssid == null ? "" : bssid;
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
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
            : LayoutInflater.from(context).inflate(R.layout.item_ssid_scan, parent, false);
        ScanResult result = results.get(position);
        String ssid = NetworkUtil.decodeSsid(result.SSID);
        ((TextView) view.findViewById(R.id.ssid_scan_name)).setText(ssid);
        String detail = result.level + " dBm, " + context.getString(R.string.leaderap_channel) + " "
            + WifiUtil.frequencyToChannel(result.frequency);
        ((TextView) view.findViewById(R.id.ssid_scan_detail)).setText(showBssid ? detail + ", " + result.BSSID : detail);
        boolean marked = !connectedSsid.isEmpty() && connectedSsid.equals(ssid)
            || !selectedBssid.isEmpty() && selectedBssid.equals(result.BSSID);
        TextView state = view.findViewById(R.id.ssid_scan_state);
        state.setVisibility(marked ? View.VISIBLE : View.GONE);
        state.setOnClickListener(v -> {
            if (listener != null) {
                listener.onConnectRequested();
            }
        });
        return view;
    }

    private int indexOf(String ssid) {
        for (int i = 0; i < getCount(); i++) {
            if (!ssid.isEmpty() && ssid.equals(NetworkUtil.decodeSsid(results.get(i).SSID))) {
                return i;
            }
        }
        return -1;
    }
}
