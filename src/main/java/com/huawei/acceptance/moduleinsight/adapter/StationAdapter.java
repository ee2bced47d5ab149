/*
 * Lists the stations of the caller's list, showing each one's name in a reused single-text row;
 * the item is the station bean itself and its id is its position.
 */
package com.huawei.acceptance.moduleinsight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.bean.StationBean;

import java.util.List;

/**
 * The station list: one name a row.
 */
public class StationAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference, so the caller's later changes show after notifyDataSetChanged.
     */
    private final List<StationBean.StationListBean> stations;

    public StationAdapter(Context context, List<StationBean.StationListBean> stations) {
        this.context = context;
        this.stations = stations;
    }

    @Override
    public int getCount() {
        return stations.size();
    }

    @Override
    public Object getItem(int position) {
        return stations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_insight_text, parent, false);
        ((TextView) view.findViewById(R.id.insight_item_text)).setText(stations.get(position).getName());
        return view;
    }
}
