/*
 * Lists stored speed-test records as slidable rows and deletes one when its row reports a delete.
 * getCount, getItem and getView all read the same record list, so onDelete removes the record from
 * it before notifying. The context must also implement SlideView.OnDeleteListener, since it is
 * cast to one and told the position last.
 */
package com.huawei.acceptance.module.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.libcommon.commview.SlideView;

import java.util.List;

import unnamed.DateUtils;

/**
 * Rows of the stored speed tests: SSID, time and the download and upload rates. A row slid open
 * and deleted is removed from the database and the list, then the screen (the context, a
 * SlideView.OnDeleteListener) is told.
 */
public class DriveTestAdapter extends BaseAdapter implements SlideView.OnDeleteListener {
    private final Context context;

    private List<TesttingHistory> records;

    public DriveTestAdapter(Context context, List<TesttingHistory> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Swaps the list without notifying, so the rows change on the next notifyDataSetChanged.
     */
    public void setData(List<TesttingHistory> records) {
        this.records = records;
    }

    @Override
    public void onDelete(int position) {
        // remove returns the record at position, so the same record leaves both the list and the
        // database; a position outside the list throws before anything is deleted.
        new SpeedDao(context).deleteApFromTitle(records.remove(position));
        notifyDataSetChanged();
        ((SlideView.OnDeleteListener) context).onDelete(position);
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
        TesttingHistory record = records.get(position);
        ((TextView) row.findViewById(R.id.tv_filename)).setText(record.getSsid());
        ((TextView) row.findViewById(R.id.tv_time)).setText(DateUtils.formatTimestampPattern(record.getTime(), null)
            + "  \u2193" + record.getDownload() + "Mbps  \u2191" + record.getUpdateload() + "Mbps");
        // Each row wraps its content in a new SlideView that holds this adapter and the row's
        // position, which comes back in onDelete.
        return new SlideView(context, row, position, this, 65);
    }
}
