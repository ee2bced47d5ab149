/*
 * Shows report files as list rows labelled with the file name. Edit mode is a single flag for all
 * rows: when it is on, each row shows an icon that reflects its item's selected flag. setData and
 * setEditMode both redraw the list. The adapter only reads the selection, so ticking a file means
 * changing the item and then refreshing the list.
 */
package com.huawei.acceptance.modulewifitool.function.report.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.function.model.HistoryFileItem;

import java.util.List;

/**
 * Rows of a report history: the file's name; in edit mode a tick that shows whether it is
 * selected.
 */
public class HistoryFileAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Replaced whole by setData; the given list is used as is, not copied.
     */
    private List<HistoryFileItem> items;

    private boolean editMode;

    public HistoryFileAdapter(Context context, List<HistoryFileItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<HistoryFileItem> items) {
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
        // The position is the row id, so the id shifts when items are inserted or removed ahead of
        // it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, parent, false) : convertView;
        HistoryFileItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getFileName());
        ImageView tick = view.findViewById(R.id.iv_selected);
        // Visibility is set both ways on every bind, because a recycled row may still carry the
        // other mode's state.
        tick.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The image is set even while hidden, so a row that turns visible already shows the
        // current selection.
        tick.setImageResource(item.isSelected() ? R.mipmap.select_bule_icon : R.mipmap.radio_unselected);
        return view;
    }
}
