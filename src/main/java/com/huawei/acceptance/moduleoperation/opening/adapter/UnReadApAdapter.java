/*
 * Shows surveyed, not yet deployed APs in item_search_result rows. The list is the caller's and is
 * not copied, so changes to it appear once the adapter is told its data changed. A null list
 * counts as empty.
 */
package com.huawei.acceptance.moduleoperation.opening.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.model.host.SearchRealAPEntity;
import com.huawei.acceptance.moduleoperation.R;

import java.util.List;

/**
 * The APs surveyed on a floor that are not deployed yet: name, ESN and type.
 */
public class UnReadApAdapter extends BaseAdapter {
    private final Context context;

    private final List<SearchRealAPEntity> aps;

    public UnReadApAdapter(Context context, List<SearchRealAPEntity> aps) {
        this.context = context;
        this.aps = aps;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are not asked for positions in it.
        return aps == null ? 0 : aps.size();
    }

    @Override
    public Object getItem(int position) {
        return aps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_search_result, parent, false);
        SearchRealAPEntity ap = aps.get(position);
        ((TextView) view.findViewById(R.id.search_result_title)).setText(ap.getApName());
        ((TextView) view.findViewById(R.id.search_result_detail)).setText(ap.getApEsn() + "  " + ap.getApStyle());
        return view;
    }
}
