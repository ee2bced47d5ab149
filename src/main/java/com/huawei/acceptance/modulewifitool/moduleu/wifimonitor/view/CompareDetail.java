/*
 * Shows one compare group as an optional title above a list of rows, each row giving a name and a
 * message whose text color comes from the row's level. setData copies the group's rows into the
 * view's own list and tells the inner adapter to redraw, and the adapter reads that list for each
 * row it builds. Row taps reach the listener as a plain position, which callers map back to the
 * rows they passed in.
 */
package com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CompareItemBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.CompareResult;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class CompareDetail extends LinearLayout {
    private View view;
    private TextView titleText;
    private FullListView listView;
    private Context context;
    private boolean titleVisible = false;

    private CompareDetailAdapter adapter;
    private List<CompareResult> items = new ArrayList<>(16);
    private CompareDetailListener listener;

    private int greenColor;
    private int orangeColor;
    private int redColor;

    public CompareDetail(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public CompareDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public CompareDetail(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initView();
    }

    /**
     * Resolves the three level colors once, so getColorForLevel never looks them up again. The
     * layout is inflated into this view, which is why findViewById on the result finds the title
     * and the list.
     */
    private void initView() {
        greenColor = ResourceUtil.getColor(R.color.wifimonitor_compare_green, context);
        orangeColor = ResourceUtil.getColor(R.color.wifimonitor_compare_orange, context);
        redColor = ResourceUtil.getColor(R.color.wifimonitor_compare_red, context);
        view = LayoutInflater.from(context).inflate(R.layout.wifimonitor_compare_detail, this);
        titleText = view.findViewById(R.id.title);
        listView = view.findViewById(R.id.list_view);
        adapter = new CompareDetailAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Maps level 0, 1 and 2 to green, orange and red. Any other level, such as 3 or -1, falls
     * through and returns 0, which as an ARGB int is fully transparent text.
     */
    private int getColorForLevel(int level) {
        int color = 0;
        switch (level) {
            case 0:
                color = greenColor;
                break;
            case 1:
                color = orangeColor;
                break;
            case 2:
                color = redColor;
                break;
            default:
                break;
        }
        return color;
    }

    /**
     * A null bean returns false and leaves the current title and rows unchanged. The bean goes
     * through addAll, so it is itself a collection of CompareResult rows; clearing first makes a
     * second call replace the rows rather than append to them.
     */
    public boolean setData(CompareItemBean data, boolean titleVisible) {
        if (data == null) {
            return false;
        }
        this.titleVisible = titleVisible;
        if (this.titleVisible) {
            titleText.setVisibility(View.VISIBLE);
            titleText.setText(data.getTitle());
        } else {
            titleText.setVisibility(View.GONE);
        }
        items.clear();
        items.addAll(data);
        adapter.notifyDataSetChanged();

        return true;
    }

    public void setListener(CompareDetailListener listener) {
        // A null listener is ignored and any earlier one stays. Otherwise, each call installs a
        // fresh click handler that passes on only the row position.
        if (listener == null) {
            return;
        }
        this.listener = listener;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(position);
            }
        });
    }

    public interface CompareDetailListener {
        void onItemClick(int position);
    }

    private class CompareDetailAdapter extends BaseAdapter {

        @Override
        public CompareResult getItem(int position) {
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
            // A new holder is made on each call but dropped when convertView is reused, since the
            // one stored in the tag is used instead.
            CompareDetailViewHolder holder = new CompareDetailViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_comparedetail, null);
                holder.itemText = convertView.findViewById(R.id.item);
                holder.resultText = convertView.findViewById(R.id.result);
                convertView.setTag(holder);
            } else {
                holder = (CompareDetailViewHolder) convertView.getTag();
            }

            holder.itemText.setText(items.get(position).getName());
            holder.resultText.setText(items.get(position).getMessage());
            // The color is set on every bind because a recycled row keeps the color of the row it
            // showed before.
            int textColor = getColorForLevel(items.get(position).getLevel());
            holder.resultText.setTextColor(textColor);
            return convertView;
        }

        private class CompareDetailViewHolder {
            TextView itemText;
            TextView resultText;
        }
    }
}
