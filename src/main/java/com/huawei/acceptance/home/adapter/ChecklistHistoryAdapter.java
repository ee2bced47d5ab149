/*
 * Lists ChecklistFile entries by name for the saved-checklist screen. updateData swaps in a new
 * list and setEditMode shows or hides every row's tick box, each followed by a redraw. Tick state
 * is read from each file's isSelected, so it changes on screen only when that data changes and the
 * list is redrawn.
 */
package com.huawei.acceptance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.model.ChecklistFile;

import java.util.ArrayList;
import java.util.List;

/**
 * The saved product checklists: each row a file's name, with a tick box while editing.
 */
public class ChecklistHistoryAdapter extends BaseAdapter {
    private final Context context;

    private List<ChecklistFile> files;

    private boolean editMode;

    public ChecklistHistoryAdapter(Context context, List<ChecklistFile> files) {
        this.context = context;
        this.files = files;
    }

    public void updateData(List<ChecklistFile> data) {
        // A null list becomes an empty one, so getCount returns 0 instead of failing.
        files = data == null ? new ArrayList<>() : data;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return files.size();
    }

    @Override
    public Object getItem(int position) {
        return files.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is used as it is, since the name, the visibility and the tick state are
        // all set again below and no listeners are attached.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_checklist_history, parent, false);
        ((TextView) view.findViewById(R.id.checklist_history_name)).setText(files.get(position).getName());
        CheckBox tick = view.findViewById(R.id.checklist_history_check);
        tick.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tick.setChecked(files.get(position).isSelected());
        return view;
    }
}
