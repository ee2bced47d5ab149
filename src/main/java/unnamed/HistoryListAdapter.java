/*
 * Shows the roam records of one stored test, one row per record. Each row has the roam date and
 * the BSSID with the signal before. When the record has a signal after, the row also shows the new
 * BSSID with its signal and the switch time in ms. A null list shows as an empty list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.HistoryRecordInfo;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * The roams of one stored test: time, BSSID and signal before and after, and the switch time. A
 * record without signals (the AP the test ended on) shows its BSSID only.
 */
public class HistoryListAdapter extends BaseAdapter {
    private final Context context;

    /**
     * May be null; getCount then reports zero, so no row is ever asked for.
     */
    private List<HistoryRecordInfo> records;

    public HistoryListAdapter(Context context, List<HistoryRecordInfo> records) {
        this.context = context;
        this.records = records;
    }

    public void updateData(List<HistoryRecordInfo> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return records == null ? 0 : records.size();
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
        // Reused rows are refilled view by view. The after and switch-time views are set to empty
        // text for records without a roam, so no older values remain.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_roam_history_record, parent, false);
        HistoryRecordInfo record = records.get(position);
        ((TextView) view.findViewById(R.id.tv_time)).setText(record.getRoamDate());
        String before = record.getBssid() + " " + NetworkUtil.emptyIfNull(record.getRssiBefor());
        // The signal after alone decides whether the record is shown as a roam. Without it, both
        // after columns stay blank.
        boolean roamed = NetworkStrings.isNotEmpty(record.getRssiAfter());
        ((TextView) view.findViewById(R.id.tv_before)).setText(before);
        ((TextView) view.findViewById(R.id.tv_after)).setText(roamed
                ? record.getBssidAfter() + " " + record.getRssiAfter() : "");
        ((TextView) view.findViewById(R.id.tv_roam_time)).setText(roamed ? record.getRoamTime() + "ms" : "");
        // The switch time gets an ms suffix, so a roam time of 120 shows as 120ms.
        return view;
    }
}
