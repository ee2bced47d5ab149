/*
 * Feeds a list view from a list of strings, one plain TextView row per entry, read straight from
 * the list it holds.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows the lines of a ping run, one text row each.
 */
public class RecordAdapter extends BaseAdapter {
    private final Context context;

    /**
     * Held by reference, not copied; setData does not redraw, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    private List<String> data;

    public RecordAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    public void setData(List<String> data) {
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is already a TextView; any other view is replaced
        // by a new one.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(data.get(position));
        return view;
    }
}
