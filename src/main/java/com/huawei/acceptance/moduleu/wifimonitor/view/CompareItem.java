/*
 * Shows a header and a list of comparison groups from one row of data, with each group drawn by a
 * nested CompareDetail. setData copies the row's groups into items, sets the header from the row's
 * title and records whether the nested views should show their group titles. While binding, the
 * adapter hands each nested view its group plus that flag and wires the nested view's row clicks
 * to this view's listener. For that reason setListener needs to run before any row is clicked.
 */
package com.huawei.acceptance.moduleu.wifimonitor.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareGroup;
import com.huawei.acceptance.moduleu.wifimonitor.bean.CompareRow;
import com.huawei.wlanapp.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class CompareItem extends LinearLayout {
    /**
     * Groups for the outer list. setData replaces them in place, so the adapter, which reads this
     * field directly, stays in step.
     */
    private List<CompareGroup> items = new ArrayList<>(16);

    private FullListView listView;

    private TextView headerText;

    private ItemAdapter adapter;

    private Context context;

    private OnDetailSelectListener listener;

    /**
     * Passed to every nested CompareDetail as its showTitle argument on each bind.
     */
    private boolean showDetails = false;

    public CompareItem(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompareItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompareItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public CompareItem(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        initView();
    }

    /**
     * Every constructor calls this. The adapter starts empty, and the header keeps the layout's
     * own text until setData supplies a title.
     */
    private void initView() {
        View rootView = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_item, this);
        listView = rootView.findViewById(R.id.list_view);
        headerText = rootView.findViewById(R.id.header_text);
        adapter = new ItemAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Null or empty text returns false and leaves the previous header text on screen. setData
     * ignores the result.
     */
    private boolean setHeaderText(String text) {
        if (text != null && !text.isEmpty()) {
            headerText.setText(text);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Set the listener.
     */
    public void setListener(OnDetailSelectListener listener) {
        // A null listener is only logged at debug level, and the earlier listener, if any, is
        // kept.
        if (listener == null) {
            LogUtil
                .getInstance()
                .log("debug", CompareItem.class.getSimpleName(), "setListener: listener is null.");
        } else {
            this.listener = listener;
        }
    }

    /**
     * Set the data and whether to show the title.
     */
    public boolean setData(CompareRow list, boolean showDetails) {
        // A null row returns false without touching the header, the groups or the flag.
        if (list == null) {
            LogUtil
                .getInstance()
                .log("debug", CompareItem.class.getSimpleName(), "setData: list is null.");
            return false;
        } else {
            this.showDetails = showDetails;
            setHeaderText(list.getTitle());
            items.clear();
            // The row's groups are copied, so groups added to or removed from the row after this
            // call show only after another setData.
            items.addAll(list);
            adapter.notifyDataSetChanged();
            return true;
        }
    }

    private class ItemAdapter extends BaseAdapter {

        @Override
        public Object getItem(int position) {
            return getBeanAt(position);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        public CompareGroup getBeanAt(int index) {
            return items.get(index);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // As in CompareDetail, this holder is replaced by the tagged one when a view is
            // recycled, so the nested CompareDetail is looked up once per inflated view.
            ViewHolder viewHolder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater
                    .from(CompareItem.this.context)
                    .inflate(R.layout.item_compareitem, null);
                viewHolder.detailView = convertView.findViewById(R.id.compare_detail);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ItemAdapter.ViewHolder) convertView.getTag();
            }

            // Data is set again on every bind, so a recycled nested view shows the new group and
            // the current title flag.
            viewHolder.detailView.setData(items.get(position), showDetails);
            // A new forwarding listener is set on every bind. The position forwarded is the cell's
            // index within the nested group, so a click on the first cell of any group reports 0.
            // The group's own index is not passed on.
            viewHolder.detailView.setListener(new CompareDetail.OnItemSelectListener() {
                @Override
                public void onSelected(int position) {
                    CompareItem.this.listener.onSelected(position);
                }
            });
            return convertView;
        }

        private class ViewHolder {
            CompareDetail detailView;
        }
    }

    /**
     * Receives the cell index forwarded from a nested CompareDetail.
     */
    public interface OnDetailSelectListener {
        void onSelected(int position);
    }
}
