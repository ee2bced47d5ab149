/*
 * Shows the stored quick acceptances, one row per record with its floor picture name and finish
 * time. Each row is wrapped in a SlideView that reports deletes back to this adapter. On a delete,
 * the adapter removes the record's title through MarkerTitleManager and then passes the position
 * on to the outer listener. The list held here is not changed, so the listener has to refresh it
 * through updateData.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.commview.SlideView;
import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * Lists the stored quick acceptances (floor picture name and finish time). Each row is wrapped in
 * a SlideView; a delete removes the acceptance with its points and roam marks, then tells the
 * listener.
 */
public class HistoryAdapter3 extends BaseAdapter implements SlideView.OnDeleteListener {
    private final Context context;

    private List<MarkerRecord> records;

    private final SlideView.OnDeleteListener listener;

    public HistoryAdapter3(Context context, List<MarkerRecord> records, SlideView.OnDeleteListener listener) {
        this.context = context;
        this.records = records;
        this.listener = listener;
    }

    public void updateData(List<MarkerRecord> records) {
        this.records = records;
        notifyDataSetChanged();
    }

    @Override
    public void onDelete(int position) {
        // The store is changed before the listener runs, and the position must still index the
        // current list.
        new MarkerTitleManager(context).deleteTitle(records.get(position).getMarkerTitle());
        listener.onDelete(position);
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
        // No convertView reuse. A fresh row and SlideView are built on each call, each bound to
        // its own position for the delete callback.
        View row = LayoutInflater.from(context).inflate(R.layout.item_whole_history_list, null);
        MarkerRecord record = records.get(position);
        ((TextView) row.findViewById(R.id.tv_filename)).setText(record.getMarkerTitle().getPicName());
        ((TextView) row.findViewById(R.id.tv_time)).setText(record.getFinishTime());
        return new SlideView(context, row, position, this, 65);
    }
}
