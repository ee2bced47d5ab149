/*
 * Shows a list of search texts, one row per entry, with the text and a delete mark. Taps are
 * passed to the listener with the row's position, and the caller deletes or re-searches through
 * its own list.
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
 * The texts searched for before, each with a delete mark. The list is the caller's own: changes
 * to it appear after notifyDataSetChanged or notifyDataSetInvalidated.
 */
public class HistoryAdapter extends BaseAdapter {
    private final Context context;

    private final List<String> history;

    private final HistoryItemListener listener;

    public HistoryAdapter(Context context, List<String> history, HistoryItemListener listener) {
        this.context = context;
        this.history = history;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        // A null list shows as empty, so getItem and getView are never called on it.
        return history == null ? 0 : history.size();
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
        // Rows are recycled, so a reused view is rebound below rather than inflated again.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_search_history, parent, false);
        ((TextView) view.findViewById(R.id.txt)).setText(history.get(position));
        // The click listeners are set on every bind because a recycled row would otherwise keep
        // the previous position. Tapping anywhere on the row selects it; the delete mark has its
        // own listener.
        view.setOnClickListener(v -> listener.onItemSelect(v, position));
        view.findViewById(R.id.iv_delete).setOnClickListener(v -> listener.onItemDelete(v, position));
        return view;
    }
}
