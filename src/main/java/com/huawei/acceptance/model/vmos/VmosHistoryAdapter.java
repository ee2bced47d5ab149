/*
 * A ListView adapter over HistoryItem rows. Each row shows a selection icon, which is visible only
 * in edit mode, a title and a gray time string. Rows are recycled through a ViewHolder stored in
 * the view tag. setList and setEditMode replace state and redraw. When an item has no file name,
 * its title is built from a string resource plus the item's time, reformatted.
 */
package com.huawei.acceptance.model.vmos;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.tools.time.TimeUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.HistoryItem;
import unnamed.NetworkStrings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class VmosHistoryAdapter extends BaseAdapter {
    private Context context;
    private boolean isEditMode = false;
    /**
     * The empty list is only an initial value; the constructor replaces it with the caller's list
     * by reference. A null list would fail in getCount.
     */
    private List<HistoryItem> historySelecteds = new ArrayList<>(16);

    public VmosHistoryAdapter(Context context,List<HistoryItem> historySelecteds) {
        this.context = context;
        this.historySelecteds=historySelecteds;
    }

    /**
     * setList
     * @param historySelecteds
     */
    public void setList(List<HistoryItem> historySelecteds){
        // Replaces the reference and redraws, so later changes the caller makes to this same list
        // appear on the next notify.
        this.historySelecteds=historySelecteds;
        notifyDataSetChanged();
    }

    /**
     * set EditMode
     * @param isEditMode
     */
    public void setEditMode(boolean isEditMode) {
        this.isEditMode = isEditMode;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return historySelecteds.size();
    }

    @Override
    public Object getItem(int position) {
        return historySelecteds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so an item's id changes when earlier items are removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewHolder;
        // A layout is inflated only when no recycled view is offered; a recycled view brings its
        // holder back through getTag.
        if (convertView == null) {
            mViewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
            mViewHolder.ivSelected = (ImageView) convertView.findViewById(R.id.iv_selected);
            mViewHolder.tvFileName = (TextView) convertView.findViewById(R.id.tv_filename);
            mViewHolder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(mViewHolder);
        } else {
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is reset on every bind because a recycled row keeps whatever state it had
        // before.
        if (isEditMode) {
            mViewHolder.ivSelected.setVisibility(View.VISIBLE);
        } else {
            mViewHolder.ivSelected.setVisibility(View.GONE);
        }
        // The icon follows the checked flag even while it is hidden, and its bitmap is decoded
        // from resources on every bind.
        if (historySelecteds.get(position).isChecked()) {
            mViewHolder.ivSelected.setImageBitmap(BitmapFactory.
                    decodeResource(context.getResources(), R.mipmap.rember_select));
        } else {
            mViewHolder.ivSelected.setImageBitmap(BitmapFactory.
                    decodeResource(context.getResources(), R.mipmap.forget_select));
        }
        String title = historySelecteds.get(position).getFileName();
        // A missing or empty file name falls back to the vmos_xls_name text plus the time
        // reformatted by getFormateTime.
        if (NetworkStrings.isNullOrEmpty(title)) {
            String formatDate = getFormateTime(historySelecteds.get(position).getTime());
            mViewHolder.tvFileName.setText(ResourceUtil.getString(R.string.vmos_xls_name,context) + formatDate);
        } else {
            mViewHolder.tvFileName.setText(title);
        }
        // The time string is shown as stored, not reformatted.
        mViewHolder.tvTime.setText(historySelecteds.get(position).getTime());
        mViewHolder.tvTime.setTextColor(context.getResources().getColor(R.color.word_gray));
        return convertView;
    }

    private static class ViewHolder {
        private ImageView ivSelected;
        private TextView tvFileName;
        private TextView tvTime;
    }

    @SuppressLint("SimpleDateFormat")
    private String getFormateTime(String currentTimeMillis) {
        try {
            return TimeUtils.format(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(currentTimeMillis),
                    "HH-mm-ss(yyyyMMdd)");
        } catch (ParseException e) {
            return currentTimeMillis;
        }
    }
}
