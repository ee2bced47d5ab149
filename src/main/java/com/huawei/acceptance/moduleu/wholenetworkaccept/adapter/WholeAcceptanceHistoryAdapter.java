/*
 * Feeds a list view with WholeHistorySelected rows in the roam history row layout, reusing any
 * recycled row. setList swaps the whole list and setEditMode shows or hides the marks; both
 * trigger a redraw. Each row then reads the item's selected flag and its marker title's picture
 * name and test time.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.uploadpdf.WholeHistorySelected;

import java.util.List;

/**
 * Rows of the older acceptance history: the floor picture's name and when the acceptance was
 * made, and in edit mode a mark that shows whether the row is selected.
 */
public class WholeAcceptanceHistoryAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Kept by reference; setList replaces it wholesale rather than merging.
     */
    private List<WholeHistorySelected> items;

    /**
     * Off until setEditMode(true) is called, so the marks start hidden.
     */
    private boolean editMode;

    public WholeAcceptanceHistoryAdapter(Context context, List<WholeHistorySelected> items) {
        this.context = context;
        this.items = items;
    }

    public void setList(List<WholeHistorySelected> items) {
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
        // The id is the position, so it changes when the list is replaced or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Only a new row is inflated; a recycled one has every child set again below.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, parent, false);
        }
        WholeHistorySelected item = items.get(position);
        ImageView mark = view.findViewById(R.id.iv_selected);
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // Set regardless of edit mode, so a row already carries the right mark the moment edit
        // mode turns on.
        mark.setImageResource(item.isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getMarkerTitle().getPicName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getMarkerTitle().getTestTime());
        return view;
    }
}
