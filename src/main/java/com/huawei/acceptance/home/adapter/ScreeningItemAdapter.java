/*
 * Renders ProductItem rows for the hardware market and hands every user action to one
 * OnItemActionListener. Each row's model, name, price, count and tick come from its item, and the
 * count bar shows only for a checked item. Minus and plus go through changeCount, which updates
 * the shown number and reports it but never changes the item. Because the next tap computes from
 * item.getCount(), the number keeps moving only if the listener writes it back into the item.
 */
package com.huawei.acceptance.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.model.ProductItem;

import java.util.List;

/**
 * The hardware market's product rows: a tick box that adds the product to the checklist, its
 * model, name and unit price, and while it is ticked the number chosen with minus and plus.
 */
public class ScreeningItemAdapter extends BaseAdapter {
    private final Context context;

    private final List<ProductItem> items;

    private OnItemActionListener listener;

    /**
     * Told a row ticked or unticked, its number changed, and a plus tapped (the row's view).
     */
    public interface OnItemActionListener {
        void onCheckChanged(View v, int position, boolean isChecked);

        void onCountChanged(View v, int position, long num);

        void onAddClicked(View v);
    }

    public ScreeningItemAdapter(Context context, List<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setOnItemActionListener(OnItemActionListener onItemActionListener) {
        listener = onItemActionListener;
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
        // Reusing convertView works because every shown value and every click listener is set
        // again below, replacing those from the row's earlier position.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_screening_product, parent, false);
        ProductItem item = items.get(position);
        ((TextView) view.findViewById(R.id.screening_item_model)).setText(item.getModel());
        ((TextView) view.findViewById(R.id.screening_item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.screening_item_price)).setText(String.valueOf(item.getPrice()));
        TextView count = view.findViewById(R.id.screening_item_count);
        count.setText(String.valueOf(item.getCount()));
        view.findViewById(R.id.screening_item_count_bar).setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        CheckBox check = view.findViewById(R.id.screening_item_check);
        check.setChecked(item.isChecked());
        check.setOnClickListener(v -> {
            if (listener != null) {
                // The row view is passed, not the CheckBox, and isChecked already holds the state
                // after the click toggled it.
                listener.onCheckChanged(view, position, check.isChecked());
            }
        });
        view.findViewById(R.id.screening_item_minus).setOnClickListener(v -> {
            // the number stays at 1 or more while the product is ticked; untick to drop it
            if (item.getCount() > 1) {
                changeCount(view, count, position, item.getCount() - 1);
            }
        });
        view.findViewById(R.id.screening_item_plus).setOnClickListener(v -> {
            // Plus has no upper bound: from a count of 5 it shows and reports 6, and then
            // onAddClicked receives the row.
            changeCount(view, count, position, item.getCount() + 1);
            if (listener != null) {
                listener.onAddClicked(view);
            }
        });
        return view;
    }

    private void changeCount(View row, TextView countView, int position, long num) {
        countView.setText(String.valueOf(num));
        if (listener != null) {
            listener.onCountChanged(row, position, num);
        }
    }
}
