/*
 * Shows a ranking held as its own copy of the items: each row shows a colour mark, a name and the
 * value text. setItems replaces the whole list and refreshes the view. The numeric value and kind
 * are stored with each item but are not used to show the row.
 */
package com.huawei.acceptance.libcommon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.libcommon.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A ranking (top devices, SSIDs, sites by traffic or users): each row a colour mark, a name and
 * its value as text.
 */
public class TrafficListAdapter extends BaseAdapter {
    private final Context context;

    private final List<TrafficItem> items = new ArrayList<>();

    public TrafficListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The items are copied, so later changes to the caller's list do not reach the adapter; null
     * clears the ranking.
     */
    public void setItems(List<TrafficItem> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public TrafficItem getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView == null
            ? LayoutInflater.from(context).inflate(R.layout.item_traffic, parent, false) : convertView;
        TrafficItem item = items.get(position);
        // The colour is set as a background colour, so it is an ARGB colour value, not a resource
        // id.
        row.findViewById(R.id.v_traffic_color).setBackgroundColor(item.getColor());
        ((TextView) row.findViewById(R.id.tv_traffic_name)).setText(item.getName());
        ((TextView) row.findViewById(R.id.tv_traffic_value)).setText(item.getValueText());
        return row;
    }

    /**
     * A row: the name, its value as shown and as a number (the ranking's order), the colour of its
     * mark and its kind (0 SSID or site, 1 device).
     */
    public static class TrafficItem {
        private final String name;

        private final String valueText;

        private final int color;

        private final double value;

        private final int type;

        /**
         * The rows are shown in the order given; the adapter does not sort them by value.
         */
        public TrafficItem(String name, String valueText, int color, double value, int type) {
            this.name = name;
            this.valueText = valueText;
            this.color = color;
            this.value = value;
            this.type = type;
        }

        /**
         * The value given as text (e.g. "12.5").
         */
        public TrafficItem(String name, String valueText, int color, String value, int type) {
            // "12.5" gives the value 12.5; the shown text stays as passed.
            this(name, valueText, color, parse(value), type);
        }

        /**
         * Null or unparsable text such as "n/a" gives 0, so a bad value ranks as zero instead of
         * throwing.
         */
        private static double parse(String value) {
            try {
                return value == null ? 0 : Double.parseDouble(value);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        public String getName() {
            return name;
        }

        public String getValueText() {
            return valueText;
        }

        public int getColor() {
            return color;
        }

        public double getValue() {
            return value;
        }

        public int getType() {
            return type;
        }
    }
}
