/*
 * Binds each stored roam record to a built-in two-line row. Line one holds the time, the BSSID and
 * signal before the roam, and the BSSID and signal after it. Line two holds the duration in ms and
 * the losses before and during the roam. Both lines use Locale.ROOT, so the digits don't follow
 * the device locale.
 */
package com.huawei.acceptance.module.roam.roamnew.summary;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;

import java.util.List;
import java.util.Locale;

/**
 * Rows of a stored roam test's summary: for each roam the AP before and after with their signal,
 * how long the roam took and the packets lost before and during it.
 */
public class RoamResultAdapter extends BaseAdapter {
    private final Context context;

    private List<HistoryRecordInfo> records;

    public RoamResultAdapter(Context context, List<HistoryRecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    /**
     * Swaps the list without notifying; the rows change on the next notifyDataSetChanged.
     */
    public void setList(List<HistoryRecordInfo> records) {
        this.records = records;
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
        View view = convertView;
        // Inflates only when no recycled row is given; both lines are set on every call, so a
        // reused row shows no old data.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        // The %d fields need integral values or String.format throws; a duration of 120 with
        // losses of 2 and 5 shows as "120 ms, 2 / 5".
        HistoryRecordInfo record = records.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(String.format(Locale.ROOT, "%s %s (%s) -> %s (%s)",
            record.getRoamTime(), record.getBssid(), record.getRssiBefor(), record.getBssidAfter(),
            record.getRssiAfter()));
        ((TextView) view.findViewById(android.R.id.text2)).setText(String.format(Locale.ROOT,
            "%d ms, %d / %d", record.getRouteTime(), record.getLossBefor(), record.getLossDuring()));
        return view;
    }
}
