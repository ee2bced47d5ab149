/*
 * Backs a read-only site list with a header row in front: it keeps its own copy of the sites,
 * filled by setSites, counts one extra row, and maps row i to site i - 1 in getItem and getView.
 * The rows have no buttons, so the adapter holds no listener.
 */
package com.huawei.acceptance.modulestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.SiteBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Sites with their device and fault counts. Row 0 is the column header, so row i shows site i - 1;
 * getItem(0) is null.
 */
public class SiteListAdapter3 extends BaseAdapter {
    private final Context context;

    /**
     * Replaced as a whole by setSites; getSiteList hands out this same list, so edits made through
     * it appear only after notifyDataSetChanged.
     */
    private final List<SiteBean> siteList = new ArrayList<>();

    public SiteListAdapter3(Context context) {
        this.context = context;
    }

    public List<SiteBean> getSiteList() {
        return siteList;
    }

    /**
     * Shows these sites in place of the current ones (none for null).
     */
    public void setSites(List<SiteBean> sites) {
        siteList.clear();
        if (sites != null) {
            siteList.addAll(sites);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Never below 1, since the header row always shows, even with no sites.
        return siteList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position == 0 ? null : siteList.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused; both branches set all three texts, so a row that was the
        // header and becomes a site row is fully overwritten.
        View row = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_site_list, parent, false) : convertView;
        TextView name = row.findViewById(R.id.tv_site_name);
        TextView devices = row.findViewById(R.id.tv_site_devices);
        TextView faults = row.findViewById(R.id.tv_site_faults);
        if (position == 0) {
            name.setText(R.string.site_name_header);
            devices.setText(R.string.site_devices_header);
            faults.setText(R.string.site_faults_header);
        } else {
            SiteBean site = siteList.get(position - 1);
            name.setText(site.getName());
            devices.setText(String.valueOf(site.getTotalDeviceNum()));
            faults.setText(String.valueOf(site.getFaultDeviceNum()));
        }
        return row;
    }
}
