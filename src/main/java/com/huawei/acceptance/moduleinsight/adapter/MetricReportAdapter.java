/*
 * Shows the exported reports from a list it holds by reference, one row per file name, with
 * selection kept in each bean. setEditMode shows or hides the tick boxes on every row and redraws.
 * A tap on a row's name goes to the listener with the position and that row's SlideLayout.
 */
package com.huawei.acceptance.moduleinsight.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.moduleinsight.R;
import com.huawei.acceptance.moduleinsight.bean.MetricMonitorReportHistorySelectBean;
import com.huawei.acceptance.moduleinsight.view.SlideLayout;

import java.io.File;
import java.util.List;

/**
 * The exported reports: each row the file's name, with a tick box while editing.
 */
public class MetricReportAdapter extends BaseAdapter {
    private final Context context;

    /**
     * The caller's own list, not a copy; changes to it show after notifyDataSetChanged.
     */
    private final List<MetricMonitorReportHistorySelectBean> reports;

    private boolean editMode;

    /**
     * Until one is set, taps on names do nothing.
     */
    private OnItemClickListener listener;

    /**
     * Told a row's tap, with the row's slide layout.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, SlideLayout slideLayout);
    }

    public MetricReportAdapter(Context context, List<MetricMonitorReportHistorySelectBean> reports) {
        this.context = context;
        this.reports = reports;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        listener = itemClickListener;
    }

    @Override
    public int getCount() {
        return reports.size();
    }

    @Override
    public Object getItem(int position) {
        return reports.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_insight_report, parent, false);
        MetricMonitorReportHistorySelectBean report = reports.get(position);
        ((TextView) view.findViewById(R.id.insight_report_name)).setText(new File(report.getPath()).getName());
        CheckBox tick = view.findViewById(R.id.insight_report_check);
        tick.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The box only mirrors the bean's flag; this adapter sets no listener on it.
        tick.setChecked(report.isSelected());
        SlideLayout slideLayout = view.findViewById(R.id.insight_report_slide);
        // Set again on every bind so a recycled row reports its current position and slide layout;
        // only the name view takes the tap.
        view.findViewById(R.id.insight_report_name).setOnClickListener(row -> {
            if (listener != null) {
                listener.onItemClick(row, position, slideLayout);
            }
        });
        return view;
    }
}
