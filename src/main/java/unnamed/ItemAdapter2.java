/*
 * Adapts a list of option strings to single-choice rows and marks the row whose index matches the
 * stored selection; changing the selection redraws the list.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Rows of a single-choice dialog: each option, the selected one checked.
 */
public class ItemAdapter2 extends BaseAdapter {
    private final Context context;

    private final List<String> items;

    /**
     * An index into items; a value outside the list, e.g. -1, leaves every row unchecked.
     */
    private int selectedPosition;

    public ItemAdapter2(Context context, List<String> items, int selectedPosition) {
        this.context = context;
        this.items = items;
        this.selectedPosition = selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Redraws the rows so the old check is cleared and the new one is shown.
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
        // The cast holds because the framework's single-choice layout is a CheckedTextView at its
        // root.
        CheckedTextView row = (CheckedTextView) (convertView != null ? convertView : LayoutInflater.from(context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        row.setText(items.get(position));
        // Set on every call, including false, so a recycled row never keeps an earlier check.
        row.setChecked(position == selectedPosition);
        return row;
    }
}
