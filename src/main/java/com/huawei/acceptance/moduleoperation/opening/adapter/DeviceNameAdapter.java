/*
 * Feeds a ListView of devices a scanned device can be bound to. The caller sets the list and a row
 * cap separately, and getCount shows whichever is smaller. getView reuses recycled rows and fills
 * each row's title and detail from the device's name and MAC.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.controllerbean.device.DeviceResponseInformationBean;
import com.huawei.acceptance.moduleoperation.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The devices a scanned device can be bound to, by name and MAC; as many rows as setCount says.
 */
public class DeviceNameAdapter extends BaseAdapter {
    private final Context context;

    private List<DeviceResponseInformationBean> list = new ArrayList<>();

    /**
     * The row cap starts at 0, so no rows show until setCount is called.
     */
    private int count;

    public DeviceNameAdapter(Context context) {
        this.context = context;
    }

    public List<DeviceResponseInformationBean> getList() {
        return list;
    }

    /**
     * The list is kept as given, not copied, and getList returns that same object.
     */
    public void setList(List<DeviceResponseInformationBean> list) {
        this.list = list;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Puts a "no devices" line in the list's place while it has no rows.
     */
    public void showEmptyView(ListView listView) {
        // Returns early when an empty view is already set, so repeated calls add the line to the
        // parent only once.
        if (listView.getEmptyView() != null) {
            return;
        }
        TextView empty = new TextView(context);
        empty.setText(R.string.wlan_bind_name_empty);
        empty.setMinHeight(context.getResources().getDimensionPixelSize(R.dimen.empty_line_height));
        ((ViewGroup) listView.getParent()).addView(empty);
        listView.setEmptyView(empty);
    }

    @Override
    public int getCount() {
        // For example, a cap of 5 with 3 devices shows 3 rows, and a cap of 2 with 3 devices shows
        // 2.
        return Math.min(count, list.size());
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        DeviceResponseInformationBean device = list.get(position);
        ((TextView) view.findViewById(R.id.search_result_title)).setText(device.getName());
        ((TextView) view.findViewById(R.id.search_result_detail)).setText(device.getMac());
        return view;
    }
}
