/*
 * Feeds a list of file rows from a list of DriveFileItem, reusing recycled rows. setData and
 * setEditMode both swap state and redraw at once. Each row shows the item's name and, only in edit
 * mode, a mark whose picture follows the item's selected flag.
 */
package com.huawei.acceptance.module.uploadpdf;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;

import java.util.List;

import unnamed.DriveFileItem;

/**
 * Rows of a file history list (drive-test records, their Excel files, Wi-Fi logs): the name, and
 * in edit mode a mark that shows whether the row is selected.
 */
public class FileItemAdapter extends BaseAdapter {
    private final Context context;

    private List<DriveFileItem> items;

    /**
     * One switch for all rows: it shows or hides every selection mark together.
     */
    private boolean editMode;

    public FileItemAdapter(Context context, List<DriveFileItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<DriveFileItem> items) {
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
            // Hiding the time only on inflation is enough, since every recycled row was inflated
            // here first.
            view.findViewById(R.id.tv_time).setVisibility(View.GONE);
        }
        DriveFileItem item = items.get(position);
        ImageView mark = view.findViewById(R.id.iv_selected);
        mark.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The picture is set even while the mark is hidden, so turning edit mode on shows each
        // row's current state.
        mark.setImageResource(item.isSelected() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getName());
        return view;
    }
}
