/*
 * Shows a list of selectable route wrappers as rows. The list passed in is kept by reference and
 * read on every count and bind, so changes the caller makes show after a redraw. Edit mode swaps
 * each row's detail link for its check box, and setEditMode redraws all rows. A tap on the detail
 * link passes the row's DeviceStaticRouteBean to the listener set through
 * setOnDetailClickListener.
 */
package com.huawei.acceptance.modulestation.feature.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceStaticRouteBean;
import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteSelectBean;

import java.util.List;

/**
 * A switch's static routes: destination and mask, next hop, a box to select the row in edit mode
 * and a link to the route's detail.
 */
public class StaticRouteAdapter extends BaseAdapter {
    private final Context context;

    private final List<StaticRouteSelectBean> routes;

    /**
     * False until setEditMode is called; in that state rows show the detail link and hide the
     * check box.
     */
    private boolean editMode;

    private OnDetailClickListener detailListener;

    /**
     * Told which route's detail was asked for.
     */
    public interface OnDetailClickListener {
        void onDetailClick(DeviceStaticRouteBean route);
    }

    public StaticRouteAdapter(Context context, List<StaticRouteSelectBean> routes) {
        this.context = context;
        this.routes = routes;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        // Without this redraw, rows already on screen would keep the old mode until they were
        // rebound.
        notifyDataSetChanged();
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        detailListener = listener;
    }

    @Override
    public int getCount() {
        return routes.size();
    }

    @Override
    public Object getItem(int position) {
        return routes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it does not follow a route when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row is safe because every view in it is set again below for the current
        // position.
        View view = convertView != null ? convertView
            : LayoutInflater.from(context).inflate(R.layout.item_static_route, parent, false);
        StaticRouteSelectBean item = routes.get(position);
        DeviceStaticRouteBean route = item.getBean();
        ((TextView) view.findViewById(R.id.tv_route_destination))
            .setText(route.getDestinationAdress() + "/" + route.getMask());
        ((TextView) view.findViewById(R.id.tv_route_next_hop)).setText(route.getNextHop());
        CheckBox select = view.findViewById(R.id.cb_route_select);
        select.setVisibility(editMode ? View.VISIBLE : View.GONE);
        // The box only mirrors the wrapper's selected flag; this method never writes the flag.
        select.setChecked(item.isSelected());
        View detail = view.findViewById(R.id.tv_route_detail);
        detail.setVisibility(editMode ? View.GONE : View.VISIBLE);
        // The click handler is set again on each bind, so a reused row reports its current route.
        // The listener is read at click time, so one set after binding still applies.
        detail.setOnClickListener(v -> {
            if (detailListener != null) {
                detailListener.onDetailClick(route);
            }
        });
        return view;
    }
}
