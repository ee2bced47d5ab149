/*
 * Supplies an AdapterView with rows built from HistoryItem3 entries, each showing a file name and
 * a selection icon. The list and the edit mode are replaced through setList and setEditMode, and
 * both trigger a redraw. getView reuses row views through a ViewHolder stored as the view's tag.
 */
package com.huawei.scancode.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import unnamed.HistoryItem3;

import java.util.ArrayList;
import java.util.List;

public class ReportExcelAdapter extends BaseAdapter {

    /**
     * The constructor replaces this initial list, so the list passed in is the one that is read
     * and shown.
     */
    private List<HistoryItem3> list = new ArrayList<HistoryItem3>(10);

    private boolean isEditMode = false;

    private Context context;

    public ReportExcelAdapter(Context context, List<HistoryItem3> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    public void setList(List<HistoryItem3> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A null contentView means there is no recycled row, so the layout is inflated and its
        // child views are cached in the tag. Otherwise the cached views are reused.
        if (contentView == null) {
            viewHolder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.item_excel_history_list, null);
            viewHolder.ivSelected = (ImageView) contentView.findViewById(R.id.iv_selected);
            viewHolder.tvFileName = (TextView) contentView.findViewById(R.id.tv_filename);
            contentView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) contentView.getTag();
        }

        // The icon is visible only in edit mode, but its image is still set from the item's
        // selected flag in both modes.
        if (isEditMode) {
            viewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivSelected.setVisibility(View.GONE);
        }

        if (list.get(position).isSelected()) {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.rember_select));
        } else {
            viewHolder.ivSelected.setImageBitmap(BitmapFactory.decodeResource(context.getResources(),
                    R.mipmap.forget_select));
        }

        viewHolder.tvFileName.setText(list.get(position).getFileName());

        return contentView;
    }

    private static class ViewHolder {
        private TextView tvFileName;

        private ImageView ivSelected;

    }
}
