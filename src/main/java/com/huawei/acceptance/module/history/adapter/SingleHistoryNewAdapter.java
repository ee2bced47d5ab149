/*
 * Shows single-point history records by file name, with a selection mark in edit mode. setList and
 * setEditMode both refresh the list, and getView reads the list and the mode on every call, so
 * switching modes redraws every visible row.
 */
package com.huawei.acceptance.module.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.history.bean.SingleHistorySelected;

import java.util.List;

/**
 * Rows of the single-point test history: the record's time, and in edit mode a mark that shows
 * whether the row is selected.
 */
public class SingleHistoryNewAdapter extends BaseAdapter {
    private final Context context;

    private List<SingleHistorySelected> items;

    /**
     * False by default, so the marks stay hidden until setEditMode(true).
     */
    private boolean editMode;

    public SingleHistoryNewAdapter(Context context, List<SingleHistorySelected> items) {
        this.context = context;
        this.items = items;
    }

    public void setList(List<SingleHistorySelected> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, parent, false);
            // The time view is hidden only when a row is inflated; a recycled row keeps that state
            // from its first inflation.
            view.findViewById(R.id.tv_time).setVisibility(View.GONE);
        }
        SingleHistorySelected item = items.get(position);
        ImageView mark = view.findViewById(R.id.iv_selected);
        // Set on every bind, recycled views included, so a reused row follows the current mode.
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Both image states are set each time, so a recycled row never keeps the previous item's
        // mark.
        mark.setImageResource(item.isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getFileName());
        return view;
    }
}
