/*
 * Serves two kinds of list through one adapter: running ResultInfo entries, or recorded
 * RoamRecordInfo roams with a start record. getView picks the row layout by each item's runtime
 * type. In a roam list, each row's "before" AP is the previous item, and the first row's is the
 * start record.
 */
package com.huawei.acceptance.module.roam.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.ResultInfo;
import com.huawei.acceptance.model.acceptance.RoamRecordInfo;

import java.util.List;

/**
 * Rows of the older roam test: either its running results (a ping reply, or a roam with the AP
 * before and after it) or the roams recorded since the start record.
 */
public class RoamRecordAdapter extends BaseAdapter {
    private final Context context;

    /**
     * A wildcard, so both constructors can store their list; setData takes results only.
     */
    private List<?> items;

    /**
     * Null for a results list; read only by the roam row at position 0.
     */
    private final RoamRecordInfo start;

    public RoamRecordAdapter(Context context, List<ResultInfo> results) {
        this.context = context;
        this.items = results;
        this.start = null;
    }

    public RoamRecordAdapter(Context context, List<RoamRecordInfo> roams, RoamRecordInfo start) {
        this.context = context;
        this.items = roams;
        this.start = start;
    }

    /**
     * Replaces the list without notifying; the rows change on the next notifyDataSetChanged.
     */
    public void setData(List<ResultInfo> results) {
        this.items = results;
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
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        }
        TextView first = view.findViewById(android.R.id.text1);
        TextView second = view.findViewById(android.R.id.text2);
        Object item = items.get(position);
        if (item instanceof RoamRecordInfo) {
            RoamRecordInfo roam = (RoamRecordInfo) item;
            // Position 2 reads item 1's BSSID; position 0 reads start, and a null start leaves the
            // left side empty. The cast expects the item before to be a roam too.
            RoamRecordInfo before = position == 0 ? start : (RoamRecordInfo) items.get(position - 1);
            first.setText((before == null ? "" : before.getBssid()) + " -> " + roam.getBssid());
            second.setText(roam.getDiffTime() + "ms, " + context.getString(R.string.roam_packet_loss_count)
                + ": " + roam.getLossTime());
            return view;
        }
        ResultInfo result = (ResultInfo) item;
        // Each result row takes the colour that its result carries.
        view.setBackgroundColor(result.getShowBackgroundColor());
        // Roams are checked first; after them, a missing ping address marks a ping that got no
        // reply.
        if (result.isRoam()) {
            first.setText(result.getBssidBefore() + " -> " + result.getBssidAfter());
            second.setText(result.getRoamTime() + "ms, " + context.getString(R.string.roam_packet_loss_count)
                + ": " + result.getLossTime());
        } else if (result.getPingAddress() == null) {
            first.setText(R.string.oldmodule_ping_no_reply);
            // Cleared so that a recycled row shows no earlier time or TTL.
            second.setText("");
        } else {
            first.setText(result.getPingAddress() + ": " + result.getPingByte() + " bytes");
            second.setText("time=" + result.getPingTime() + " ttl=" + result.getPingTtl());
        }
        return view;
    }
}
