/*
 * Backs an expandable list of scanned access points with a list of group heads and a map from SSID
 * to every AP of that SSID. All child lookups go through childrenOf, so the child count, the child
 * objects and the "(n)" in a group's title always agree. Group and child rows are built by the
 * same two-line row method. setData swaps all three inputs together, and the list redraws only
 * when notifyDataSetChanged is called after it.
 */
package com.huawei.acceptance.module.searchap.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.module.searchap.WifiScanResult;

import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The scanned APs grouped by SSID: one row per SSID (its strongest AP, the connected network
 * marked), and under a row with several APs one row per AP with its BSSID, channel, signal and
 * vendor.
 */
public class SearchApAdapter extends BaseExpandableListAdapter {
    /**
     * Used both to inflate rows and to read the connected and unknown-vendor strings.
     */
    private final Context context;

    /**
     * May arrive with surrounding quotes; it is compared only after WifiUtil.removeQuotes.
     */
    private String connectedSsid;

    /**
     * One head result per row; each head's getSsid is the key into children.
     */
    private List<WifiScanResult> groups;

    /**
     * Keyed by SSID; a list here is shown only when its head reports hasChildren.
     */
    private Map<String, List<WifiScanResult>> children;

    public SearchApAdapter(Context context, String connectedSsid, List<WifiScanResult> groups,
        Map<String, List<WifiScanResult>> children) {
        this.context = context;
        setData(connectedSsid, groups, children);
    }

    public void setData(String connectedSsid, List<WifiScanResult> groups, Map<String, List<WifiScanResult>> children) {
        this.connectedSsid = connectedSsid;
        this.groups = groups;
        this.children = children;
    }

    /**
     * A head without hasChildren, or an SSID missing from the map, yields an empty immutable list.
     * Such a row then counts zero children and cannot expand, even if the map holds entries for
     * it.
     */
    private List<WifiScanResult> childrenOf(int groupPosition) {
        WifiScanResult head = groups.get(groupPosition);
        List<WifiScanResult> list = children.get(head.getSsid());
        return head.hasChildren() && list != null ? list : java.util.Collections.<WifiScanResult>emptyList();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return childrenOf(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return childrenOf(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions; hasStableIds returns false, so the list does not carry them across
     * data changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        WifiScanResult ap = groups.get(groupPosition);
        String name = ap.getSsid();
        // A row is marked connected either by its own flag or by matching the quote-stripped
        // connected SSID.
        if (ap.isConnected() || name.equals(WifiUtil.removeQuotes(connectedSsid))) {
            name = name + context.getString(R.string.acceptance_is_connecting_ssid);
        }
        // Example: "Office" with three APs, connected, becomes "Office" plus the connected suffix
        // plus " (3)".
        if (ap.hasChildren()) {
            name = name + " (" + childrenOf(groupPosition).size() + ")";
        }
        return row(convertView, parent, name, ap);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
        ViewGroup parent) {
        WifiScanResult ap = childrenOf(groupPosition).get(childPosition);
        // The leading spaces indent the BSSID so child rows stand out under their group in the
        // plain system layout.
        return row(convertView, parent, "    " + ap.getBssid(), ap);
    }

    /**
     * Reuses convertView when given; either way text1 gets the title and text2 a line such as "CH
     * 6  -52 dBm  vendor". Locale.ROOT keeps the digits ASCII whatever the device language.
     */
    private View row(View convertView, ViewGroup parent, String title, WifiScanResult ap) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        ((TextView) view.findViewById(android.R.id.text1)).setText(title);
        // The vendor text is trimmed; with no factory info the localized unknown-vendor string is
        // shown instead.
        String vendor = ap.getFactoryInfo() == null ? context.getString(R.string.acceptance_unknown_factory)
            : ap.getFactoryInfo().getFactoryInfo().trim();
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format(Locale.ROOT, "CH %d  %d dBm  %s",
            ap.getChannel(), ap.getLevel(), vendor));
        return view;
    }
}
