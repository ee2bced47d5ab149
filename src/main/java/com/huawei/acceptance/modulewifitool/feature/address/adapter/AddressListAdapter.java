/*
 * Turns a list of address search results into list rows, one per entry, in list order. Each row
 * shows the place name on one line and, under it, a detail line built from the city, district and
 * street details.
 */
package com.huawei.acceptance.modulewifitool.feature.address.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.feature.address.bean.AddressInfo;

import java.util.List;

/**
 * The address search's rows: the place's name, and under it its city, district and details.
 * The row id is the position, which the screen uses to find the place's search result.
 */
public class AddressListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * The caller's list is stored as given, so changes the caller makes to it appear after the
     * list view is told to refresh.
     */
    private final List<AddressInfo> addresses;

    public AddressListAdapter(Context context, List<AddressInfo> addresses) {
        this.context = context;
        this.addresses = addresses;
    }

    @Override
    public int getCount() {
        return addresses.size();
    }

    @Override
    public Object getItem(int position) {
        return addresses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so the id matches the getItem index and says nothing
        // about the place itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled row when the list offers one and inflates a new row only otherwise.
        View row = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_search_address, parent, false);
        AddressInfo address = addresses.get(position);
        ((TextView) row.findViewById(R.id.tv_address_title)).setText(address.getTitle());
        StringBuilder detail = new StringBuilder();
        // Joins the non-empty parts with single spaces and skips null or empty ones: city "A",
        // district null and detail "B" give "A B", and three empty parts leave the line blank.
        for (String part : new String[] {address.getCity(), address.getDistrict(), address.getDetail()}) {
            if (part != null && !part.isEmpty()) {
                detail.append(detail.length() > 0 ? " " : "").append(part);
            }
        }
        ((TextView) row.findViewById(R.id.tv_address_detail)).setText(detail);
        return row;
    }
}
