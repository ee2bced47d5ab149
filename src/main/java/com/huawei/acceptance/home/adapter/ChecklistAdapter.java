/*
 * Renders ProductItem rows for the product checklist and reports two kinds of user action to one
 * ItemEventListener: a tap on the row, and a price typed into the row's EditText. setEditMode only
 * switches the tick boxes' visibility and redraws. The ticked state is read from each item's
 * isSelected, so a tap shows as a tick only after that item's selected state changes and the list
 * is redrawn.
 */
package com.huawei.acceptance.home.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.home.R;
import com.huawei.acceptance.home.model.ProductItem;

import java.util.List;

/**
 * The product checklist: each row a product's name, quantity and unit price (which can be
 * changed), with a tick box while editing.
 */
public class ChecklistAdapter extends BaseAdapter {
    private final Context context;

    private final List<ProductItem> items;

    private boolean editMode;

    private ItemEventListener listener;

    /**
     * Told a changed unit price, or a row ticked while editing.
     */
    public interface ItemEventListener {
        void onItemChanged(View view, int position, long price);

        void onItemToggled(View view, int position);
    }

    public ChecklistAdapter(Context context, List<ProductItem> items) {
        this.context = context;
        this.items = items;
    }

    public void setListener(ItemEventListener itemEventListener) {
        listener = itemEventListener;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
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
        // A fresh row is inflated each time instead of reusing convertView. addTextChangedListener
        // adds a watcher rather than replacing one, so a reused EditText would keep the watcher of
        // the position it showed before.
        View view = LayoutInflater.from(context).inflate(R.layout.item_product_checklist, parent, false);
        ProductItem item = items.get(position);
        ((TextView) view.findViewById(R.id.checklist_item_name)).setText(item.getName());
        ((TextView) view.findViewById(R.id.checklist_item_quantity)).setText(String.valueOf(item.getCount()));
        CheckBox tick = view.findViewById(R.id.checklist_item_check);
        tick.setVisibility(editMode ? View.VISIBLE : View.GONE);
        tick.setChecked(item.isSelected());
        view.setOnClickListener(row -> {
            if (listener != null) {
                listener.onItemToggled(row, position);
            }
        });
        EditText price = view.findViewById(R.id.checklist_item_price);
        // The text is set before the watcher is attached, so filling in the stored price does not
        // report a change.
        price.setText(String.valueOf(item.getPrice()));
        price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence text, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence text, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable text) {
                // Only 1 to 15 digits are passed on, which keeps Long.parseLong within range. An
                // empty field, a sign or a decimal point reports nothing, and "007" reports 7.
                if (listener != null && text.toString().matches("\\d{1,15}")) {
                    listener.onItemChanged(price, position, Long.parseLong(text.toString()));
                }
            }
        });
        return view;
    }
}
