/*
 * Shows a list of compare groups under an optional header, with each row holding a nested
 * CompareDetail that draws one group. setData copies the groups into the view's own list, records
 * the expanded flag and refreshes the adapter. Each bind passes that flag to the nested view as
 * its title switch. Taps on inner rows reach the listener given to setListener, carrying only the
 * inner row position.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CompareItemBean;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CompareViewBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.FileLogger;

public class CompareItem extends LinearLayout {
    private FullListView listView;
    private Context context;
    private TextView headerText;
    private boolean expanded = false;

    private CompareItemAdapter adapter;
    private List<CompareItemBean> items = new ArrayList<>(16);
    private CompareItemListener listener;

    public CompareItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompareItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompareItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_item, this);
        listView = view.findViewById(R.id.list_view);
        headerText = view.findViewById(R.id.header_text);
        adapter = new CompareItemAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Leaves the previous header text in place when the new header is null or empty, and reports
     * that with false; setData ignores the result.
     */
    private boolean setHeader(String header) {
        if (header == null || header.isEmpty()) {
            return false;
        }
        headerText.setText(header);
        return true;
    }

    /**
     * A null bean is logged and rejected without touching the current rows. Otherwise the bean,
     * being a collection of CompareItemBean groups, replaces the list, and expanded applies to
     * every group at the next bind.
     */
    public boolean setData(CompareViewBean data, boolean expanded) {
        if (data == null) {
            FileLogger.getInstance().log("debug", "setData: list is null.");
            return false;
        }
        this.expanded = expanded;
        setHeader(data.getHeader());
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();

        return true;
    }

    /**
     * A null listener is only logged, and any earlier one stays. The forwarder set in getView
     * reads this field at tap time, so it must be non-null before the first inner row is tapped.
     */
    public void setListener(CompareItemListener listener) {
        if (listener == null) {
            FileLogger.getInstance().log("debug", "setListener: listener is null.");
            return;
        }
        this.listener = listener;
    }

    public interface CompareItemListener {
        void onItemClick(int position);
    }

    private class CompareItemAdapter extends BaseAdapter {
        @Override
        public CompareItemBean getItem(int position) {
            return items.get(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            CompareItemViewHolder holder = new CompareItemViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_compareitem,null);
                holder.detail = convertView.findViewById(R.id.compare_detail);
                convertView.setTag(holder);
            } else {
                holder = (CompareItemViewHolder) convertView.getTag();
            }
            // Recycled rows get the new group and a fresh forwarder on every bind, so no row keeps
            // the previous group's data or handler.
            holder.detail.setData(items.get(position), expanded);
            holder.detail.setListener(new CompareDetail.CompareDetailListener() {
                @Override
                public void onItemClick(int subItemPosition) {
                    listener.onItemClick(subItemPosition);
                }
            });
            return convertView;
        }

        private class CompareItemViewHolder {
            CompareDetail detail;
        }
    }
}
