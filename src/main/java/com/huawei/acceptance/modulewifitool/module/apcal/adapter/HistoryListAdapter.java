/*
 * Lists saved BOQ calculation results, each row showing its scenario and operation time. In edit
 * mode every row shows a checkbox that reflects the record's selected flag; leaving edit mode
 * hides the checkboxes, and setEditMode refreshes all rows. Unlike the other lists here, row ids
 * are the records' own ids.
 */
package com.huawei.acceptance.modulewifitool.module.apcal.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.boqcal.db.HistoryResult;

import java.util.List;

/**
 * The BOQ history's rows: each kept plan's scenario and time, with its choice box while the list
 * is being edited.
 */
public class HistoryListAdapter extends BaseAdapter {
    /**
     * The caller's list is used as given; changes to it show once notifyDataSetChanged runs, for
     * example through setEditMode.
     */
    private final List<HistoryResult> records;

    private final Context context;

    private boolean editMode;

    public HistoryListAdapter(List<HistoryResult> records, Context context) {
        this.records = records;
        this.context = context;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Uses the record's own id, so a click handler receives that id instead of the row's
        // position.
        return records.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_boq_history, parent, false);
        HistoryResult record = records.get(position);
        ((TextView) view.findViewById(R.id.tv_scene)).setText(record.getScene());
        ((TextView) view.findViewById(R.id.tv_time)).setText(record.getOpratetime());
        CheckBox box = view.findViewById(R.id.cb_selected);
        box.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Checked state is set on every bind, even while hidden, because a recycled view would
        // otherwise keep the previous record's check. The box only shows the flag and does not
        // write it back.
        box.setChecked(record.isSelected());
        return view;
    }
}
