/*
 * Compound view that lists items ranked by value in a ListView backed by a TrafficListAdapter. A
 * separate text switches between loading, no-data and hidden states. setData sorts the items,
 * hands them to the adapter and shows a limit tip when fewer than five are given, filling the tip
 * with the string stored by setDataTopTipsFormat. setOnClick forwards the tapped row's item to an
 * OnBarClickListener.
 */
package com.huawei.acceptance.modulestation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.adapter.TrafficListAdapter;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Top bar chart
 */
public class TopBarChart extends LinearLayout {

    private Context context;
    /**
     * Stays empty unless setDataTopTipsFormat is called before setData, so the tip is then filled
     * with an empty string.
     */
    private String tipsFormat = "";
    private TextView titleText;
    private ListView listView;
    private TextView emptyText;
    private TextView tipsText;
    private TrafficListAdapter adapter;

    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.view_chart_topbar, this);
        titleText = (TextView) findViewById(R.id.txtTitle);
        listView = (ListView) findViewById(R.id.lv_data_top_ssid);
        emptyText = (TextView) findViewById(R.id.tv_data_top_ssid);
        tipsText = (TextView) findViewById(R.id.data_top_ssid_tips);
        adapter = new TrafficListAdapter(context);
        listView.setAdapter(adapter);
    }

    public void showNoData() {
        emptyText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        emptyText.setText(ResourceUtil.getString(R.string.mp_no_data, context));
    }

    /**
     * A null or empty list shows the no-data state and leaves the adapter holding its previous
     * items.
     */
    public void setData(List<TrafficListAdapter.TrafficItem> topItems) {
        if (topItems == null || topItems.isEmpty()) {
            showNoData();
            return;
        }

        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        tipsText.setVisibility(View.VISIBLE);

        // Sorts the caller's list in place, passing rhs before lhs so DensityUtils.compare's order
        // is reversed and the largest value comes first.
        Collections.sort(topItems, (lhs, rhs) -> DensityUtils.compare(rhs.getValue(), lhs.getValue()));
        adapter.setItems(topItems);

        // Five or more items hide the tip; with e.g. three items the tip is shown, its string
        // resource filled with tipsFormat under English locale rules.
        if (topItems.size() >= 5) {
            tipsText.setVisibility(View.GONE);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(String.format(Locale.ENGLISH,
                    getResources().getString(R.string.data_top_limit_tips), tipsFormat));
        }
    }

    public void setDataTopTipsFormat(String dataTipsFormat) {
        tipsFormat = dataTipsFormat;
    }

    public void setOnClick(OnBarClickListener onClick) {
        // Replaces any earlier listener, and a null callback makes taps do nothing; the position
        // indexes the sorted list passed to the last setData.
        listView.setOnItemClickListener((parent, view, position, id) -> {
            if (onClick != null) {
                onClick.onBarClick(adapter.getItem(position));
            }
        });
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    /**
     * Skips initView, so the child views and adapter stay null.
     */
    public TopBarChart(Context context) {
        super(context);
    }

    public TopBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public TopBarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    public interface OnBarClickListener {
        void onBarClick(TrafficListAdapter.TrafficItem item);
    }

    public void showLoading() {
        emptyText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
        emptyText.setText(ResourceUtil.getString(R.string.mp_loading, context));
    }
}
