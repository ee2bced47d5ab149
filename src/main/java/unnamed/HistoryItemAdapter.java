/*
 * Shows drive test history items in a list, each row reading the SSID and time from its item. It
 * uses the platform's plain one-line row, or in selection mode its multiple-choice row with a
 * tick. Replacing the items or switching the mode redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import java.util.List;

/**
 * Lists drive test history titles by SSID and time; in selection mode each row shows whether it
 * is picked.
 */
public class HistoryItemAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Kept as given; getCount fails if it is null.
     */
    private List<HistoryItem> items;

    private boolean showSelection;

    public HistoryItemAdapter(Context context, List<HistoryItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setItems(List<HistoryItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setShowSelection(boolean showSelection) {
        this.showSelection = showSelection;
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
        // convertView is never reused. Each row is inflated for the current mode, so a row never
        // keeps the other mode's layout after a switch.
        int layout = showSelection ? android.R.layout.simple_list_item_multiple_choice
                : android.R.layout.simple_list_item_1;
        // Only the selection row is a CheckedTextView; the plain row is a TextView.
        TextView view = (TextView) LayoutInflater.from(context).inflate(layout, parent, false);
        HistoryItem item = items.get(position);
        // Two spaces separate the SSID from the time. The item's title must be set, or this line
        // fails.
        view.setText(item.getTitle().getSsid() + "  " + item.getTime());
        if (view instanceof CheckedTextView) {
            ((CheckedTextView) view).setChecked(item.isChecked());
        }
        return view;
    }
}
