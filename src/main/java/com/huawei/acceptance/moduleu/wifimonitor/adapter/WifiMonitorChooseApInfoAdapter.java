/*
 * ListView adapter that shows each string in the list as one row, reusing the shared SSID row
 * layout with its signal icon hidden. Rows are recycled through a ChooseSSIDViewHolder stored as
 * the view's tag.
 */
package com.huawei.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.host.adapter.ChooseSSIDViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorChooseApInfoAdapter extends BaseAdapter {

    private Context context;
    /**
     * The initial empty list is replaced by the constructor argument, so passing null makes
     * getCount throw NullPointerException.
     */
    private List<String> wifiList = new ArrayList<>(16);

    public WifiMonitorChooseApInfoAdapter(Context context, List<String> wifiList) {
        this.context = context;
        this.wifiList = wifiList;
    }

    @Override
    public int getCount() {
        return wifiList.size();
    }

    @Override
    public Object getItem(int position) {
        return wifiList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Unlike the title-history adapter this does not call notifyDataSetChanged. After swapping the
     * list, the caller must call it for the view to refresh.
     */
    public void setWifiList(List<String> wifiList) {
        this.wifiList = wifiList;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ChooseSSIDViewHolder holder;
        if (convertView == null) {
            holder = new ChooseSSIDViewHolder();
            // Inflating with a null parent ignores the layout params of the row's XML root, so the
            // list applies its own defaults.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ssidmanager_list, null);
            holder.setTvSsid((TextView) convertView.findViewById(R.id.tv_ssid));
            holder.setIvSignal((ImageView) convertView.findViewById(R.id.iv_signal));
            convertView.setTag(holder);
        } else {
            holder = (ChooseSSIDViewHolder) convertView.getTag();
        }

        holder.getTvSsid().setText(wifiList.get(position).toString());
        // The icon is hidden on every bind, so recycled rows never show a signal image.
        holder.getIvSignal().setVisibility(View.GONE);

        return convertView;
    }
}
