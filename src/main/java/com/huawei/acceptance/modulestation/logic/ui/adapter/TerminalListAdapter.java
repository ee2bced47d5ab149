/*
 * Builds an anonymous CommonAdapter over the given terminal list with the
 * monitor_terminallist_item layout, using the context given at construction, and fills each row
 * with a name, SSID and AP.
 */
package com.huawei.acceptance.modulestation.logic.ui.adapter;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.TerminalInfo;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * Makes the list adapter of a site's terminals: host name (or MAC), SSID, AP.
 */
public class TerminalListAdapter {
    private final Context context;

    public TerminalListAdapter(Context context) {
        this.context = context;
    }

    public CommonAdapter<TerminalInfo> createAdapter(List<TerminalInfo> terminals) {
        return new CommonAdapter<TerminalInfo>(context, terminals, R.layout.monitor_terminallist_item) {
            @Override
            public void convert(ViewHolder holder, TerminalInfo item) {
                // The MAC stands in when the host name is null or empty, so a terminal with host
                // name "" shows its MAC. The SSID goes into the devicetype view and the AP into
                // ternimalnum.
                String name = item.getHostName() == null || item.getHostName().isEmpty()
                    ? item.getTerminalMac() : item.getHostName();
                ((TextView) holder.getView(R.id.terminalname)).setText(name);
                ((TextView) holder.getView(R.id.devicetype)).setText(item.getSsid());
                ((TextView) holder.getView(R.id.ternimalnum)).setText(item.getAp());
            }
        };
    }
}
