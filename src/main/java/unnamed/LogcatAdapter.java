/*
 * Shows a list of strings in a ListView, each row a built-in single-text item, reusing recycled
 * rows.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists lines of text one per row: a drive test's Wi-Fi status log, the live log, the older ping
 * screen's replies.
 */
public class LogcatAdapter extends BaseAdapter {
    private final Context context;

    private List<String> lines;

    public LogcatAdapter(Context context, List<String> lines) {
        this.context = context;
        this.lines = lines;
    }

    /**
     * Swaps only the list reference; the view redraws after notifyDataSetChanged is called.
     */
    public void setData(List<String> lines) {
        this.lines = lines;
    }

    @Override
    public int getCount() {
        return lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay with a line when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // The root of the built-in simple_list_item_1 layout is a TextView, which the cast
            // below relies on.
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) view).setText(lines.get(position));
        return view;
    }
}
