/*
 * Feeds a list view with FileItem rows, one per list entry, reusing any recycled row and filling
 * its mark, picture name and creation time from the item at that position. The list is kept by
 * reference and swapped through setItems. setItems and setCheckable both ask the list to redraw,
 * so rows show the new data or mode on the next layout.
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
import com.huawei.acceptance.module.uploadpdf.FileItem;

import java.util.List;

/**
 * Rows of the older project export: the project's floor picture name and when it was made, and,
 * when the list is checkable, whether it is ticked.
 */
public class ReportListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Kept by reference, not copied; rows show whatever this list holds at the next redraw.
     */
    private List<FileItem> items;

    /**
     * False until setCheckable is called, so the marks start hidden.
     */
    private boolean checkable;

    public ReportListAdapter(Context context, List<FileItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<FileItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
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
        // The id is the position, so it changes when setItems brings a different list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is; each view in it is set below, so nothing of its earlier
        // item remains.
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_roam_history_list, parent, false);
        }
        FileItem item = items.get(position);
        ImageView mark = view.findViewById(R.id.iv_selected);
        mark.setVisibility(checkable ? View.VISIBLE : View.GONE);
        // The image is set even while the mark is hidden, so turning checkable on shows each row's
        // state at once.
        mark.setImageResource(item.isChecked() ? R.mipmap.rember_select : R.mipmap.forget_select);
        ((TextView) view.findViewById(R.id.tv_filename)).setText(item.getMarkerTitle().getPicName());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getCreateTime());
        return view;
    }
}
