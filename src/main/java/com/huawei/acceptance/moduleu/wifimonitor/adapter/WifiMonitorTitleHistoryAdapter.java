/*
 * ListView adapter for history titles, with an edit mode that shows a selection marker on each
 * row. Each row shows the time text of its title. The marker picture follows the item's isSelected
 * flag, chosen from two mipmap images. Both setList and setEditMode call notifyDataSetChanged, so
 * the list redraws right after either change.
 */
package com.huawei.acceptance.moduleu.wifimonitor.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.wifimonitor.bean.WifiMonitorTitleHistory;

import java.util.ArrayList;
import java.util.List;

public class WifiMonitorTitleHistoryAdapter extends BaseAdapter {

    /**
     * Replaced by whatever the constructor or setList receives. The adapter holds the caller's
     * list itself, so selection changes made on its items appear on the next redraw.
     */
    private List<WifiMonitorTitleHistory> list = new ArrayList<>(16);

    private Context context;

    private boolean isEditMode = false;

    /**
     * Caches the two child views found once per inflated row. It is kept as the row's tag so that
     * recycled rows skip findViewById.
     */
    private static class ViewHolder {
        private ImageView selectedIv;
        private TextView fileNameTV;
    }

    public WifiMonitorTitleHistoryAdapter(Context context, List<WifiMonitorTitleHistory> list) {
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
        return position;
    }

    public void setList(List<WifiMonitorTitleHistory> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_update_list, null);
            viewHolder.selectedIv = (ImageView) convertView.findViewById(R.id.iv_selected);
            viewHolder.fileNameTV = (TextView) convertView.findViewById(R.id.tv_filename);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Visibility depends only on edit mode. The image below is set even while hidden, so
        // turning edit mode on shows the current selection at once.
        if (isEditMode) {
            viewHolder.selectedIv.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedIv.setVisibility(View.GONE);
        }
        if (list.get(position).isSelected()) {
            // Each bind decodes a fresh bitmap from resources for the selected or unselected
            // marker.
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.rember_select));
        } else {
            viewHolder.selectedIv.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.forget_select));
        }
        // The row text is the time value taken from the item's title object.
        viewHolder.fileNameTV.setText(list.get(position).getTitle().getTime());
        return convertView;
    }
}
