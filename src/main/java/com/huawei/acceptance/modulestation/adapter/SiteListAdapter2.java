/*
 * Backs a site-management list that holds its own copy of the sites plus a header row in front:
 * getCount adds one for the header, and getItem and getView shift positions back by one. Each site
 * row's switch and delete buttons report to an optional listener. setSites replaces the copy and
 * refreshes, while getList hands out that same list, so changes made through it show only after a
 * refresh.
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
 * Sites with their device and fault counts and, on each row, buttons to change the site's device
 * types and to delete it. Row 0 is the column header, so row i shows site i - 1.
 */
public class SiteListAdapter2 extends BaseAdapter {
    private final Context context;

    /**
     * Filled by copying in setSites, so a later change to the caller's list does not reach the
     * rows.
     */
    private final List<SiteBean> list = new ArrayList<>();

    private OnItemActionListener listener;

    public SiteListAdapter2(Context context) {
        this.context = context;
    }

    public List<SiteBean> getList() {
        return list;
    }

    /**
     * Shows these sites in place of the current ones (none for null).
     */
    public void setSites(List<SiteBean> sites) {
        list.clear();
        if (sites != null) {
            list.addAll(sites);
        }
        notifyDataSetChanged();
    }

    /**
     * May be left unset; button clicks then do nothing.
     */
    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // One more than the number of sites because of the header, so even with no sites the
        // header row still shows.
        return list.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The header has no item, so position 0 returns null; position 3 returns the site at index
        // 2.
        return position == 0 ? null : list.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, so both branches below reset every text, visibility
        // and listener they use.
        View row = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_site_manage, parent, false) : convertView;
        TextView name = row.findViewById(R.id.tv_site_name);
        TextView devices = row.findViewById(R.id.tv_site_devices);
        TextView faults = row.findViewById(R.id.tv_site_faults);
        View switchButton = row.findViewById(R.id.tv_site_switch);
        View deleteButton = row.findViewById(R.id.tv_site_delete);
        if (position == 0) {
            name.setText(R.string.site_name_header);
            devices.setText(R.string.site_devices_header);
            faults.setText(R.string.site_faults_header);
            // INVISIBLE keeps the buttons' space in the header row; without this a recycled site
            // row would still show its buttons.
            switchButton.setVisibility(View.INVISIBLE);
            deleteButton.setVisibility(View.INVISIBLE);
            return row;
        }
        SiteBean site = list.get(position - 1);
        name.setText(site.getName());
        devices.setText(String.valueOf(site.getTotalDeviceNum()));
        faults.setText(String.valueOf(site.getFaultDeviceNum()));
        // Shown again because this row may have been the header before it was recycled.
        switchButton.setVisibility(View.VISIBLE);
        deleteButton.setVisibility(View.VISIBLE);
        // The listener is read at click time, so one set after the rows are drawn still gets
        // clicks; the switch callback receives the row position, which is the site index plus one.
        switchButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSwitchClick(site, position);
            }
        });
        deleteButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDeleteClick(site);
            }
        });
        return row;
    }

    /**
     * The row buttons: delete a site, change its device types.
     */
    public interface OnItemActionListener {
        void onDeleteClick(SiteBean siteBean);

        void onSwitchClick(SiteBean bean, int type);
    }
}
