/*
 * Binds CsiHistoryItem rows to item_csi_history views and reuses recycled views. setData swaps the
 * list and setSelectionMode toggles the tick boxes, and each one refreshes the list afterwards.
 * The list must not be null, because getCount reads its size directly.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import java.util.List;

/**
 * Rows of the CSI calibration history: AP, time and sensitivity; in selection mode a tick box.
 */
public class CsiHistoryAdapter extends BaseAdapter {
    private final Context context;

    private List<CsiHistoryItem> items;

    private boolean selectionMode;

    public CsiHistoryAdapter(Context context, List<CsiHistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setData(List<CsiHistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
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
        // Uses the calibration's own id rather than the position, so an id stays tied to its item
        // when the list changes.
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_csi_history, parent, false);
        CsiHistoryItem item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getApName() + " " + item.getMac());
        ((TextView) view.findViewById(R.id.tv_time)).setText(item.getTime());
        ((TextView) view.findViewById(R.id.tv_value)).setText(String.valueOf(item.getThreshold()));
        CheckBox box = view.findViewById(R.id.cb_select);
        // Visibility is set on every bind because a recycled view keeps whatever the previous row
        // left on it.
        box.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        // The box mirrors the item's selected flag, even while the box is hidden.
        box.setChecked(item.isSelected());
        return view;
    }
}
