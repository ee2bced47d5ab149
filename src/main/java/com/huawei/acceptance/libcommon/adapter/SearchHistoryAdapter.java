/*
 * Shows the recent search terms, each row with the term and a delete mark. Taps on the term or the
 * mark go to the callback with the row's position.
 */
package com.huawei.acceptance.libcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.libcommon.R;

import java.util.List;

/**
 * The recent search terms, each with a delete mark.
 */
public class SearchHistoryAdapter extends BaseAdapter {
    private final Context context;

    private final List<String> history;

    private final HistoryItemCallback callback;

    public SearchHistoryAdapter(Context context, List<String> history, HistoryItemCallback callback) {
        this.context = context;
        this.history = history;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
        return history.size();
    }

    @Override
    public Object getItem(int position) {
        return history.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and then rebound with this position's text and listeners.
        View row = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false) : convertView;
        TextView text = row.findViewById(R.id.txt);
        text.setText(history.get(position));
        // Only the text selects, not the whole row. The listeners are reset on each bind so that a
        // recycled row reports its new position.
        text.setOnClickListener(v -> callback.onSelect(v, position));
        row.findViewById(R.id.iv_delete).setOnClickListener(v -> callback.onDelete(v, position));
        return row;
    }
}
