/*
 * Adapts option strings to single-choice rows and checks each row whose text equals a selected
 * string that is fixed at construction.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

/**
 * Single-choice rows of CommonDialog's list; the row equal to the selected item is checked.
 */
class ItemListAdapter extends BaseAdapter {
    private final List<String> items;

    /**
     * A null value or a value absent from items leaves every row unchecked.
     */
    private final String selectedItem;

    ItemListAdapter(List<String> items, String selectedItem) {
        this.items = items;
        this.selectedItem = selectedItem;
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
        // The framework's single-choice layout is rooted in a CheckedTextView, which makes the
        // cast valid.
        CheckedTextView view = (CheckedTextView) (convertView != null ? convertView
            : LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
        String item = items.get(position);
        view.setText(item);
        // Compared by text, so duplicate options equal to the selection are all checked.
        view.setChecked(item.equals(selectedItem));
        return view;
    }
}
