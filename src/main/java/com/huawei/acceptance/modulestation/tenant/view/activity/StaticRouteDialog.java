/*
 * Builds a route form from the given route. With detail false it shows the add title and every
 * field is editable. With detail true it shows the detail title, and the fields and confirm button
 * are usable only when the route's isModifiyEnable is true. On confirm the fields are gathered
 * into a map under fixed keys, the dialog closes, and the listener is told whether the values
 * change an existing route.
 */
package com.huawei.acceptance.modulestation.tenant.view.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.tenant.bean.DeviceStaticRouteBean;

import java.util.HashMap;
import java.util.Map;

/**
 * A static route's fields: empty to add one, or a route's detail, which can be changed when the
 * controller lets it be (its modifyEnable).
 */
public class StaticRouteDialog extends Dialog {
    private final OnConfirmListener listener;

    /**
     * Read unconditionally in onCreate, so it must be non-null even when adding a route; its
     * values fill the fields and its route id goes into the confirmed map.
     */
    private final DeviceStaticRouteBean route;

    /**
     * Also passed to the listener as the modify flag.
     */
    private final boolean detail;

    /**
     * Told the fields confirmed (id, destinationIp, mask, nextAddress, priority, description) and
     * whether they change an existing route.
     */
    public interface OnConfirmListener {
        void onConfirm(Map<String, String> route, boolean modify);
    }

    public StaticRouteDialog(Context context, OnConfirmListener listener, DeviceStaticRouteBean route,
        boolean detail) {
        super(context);
        this.listener = listener;
        this.route = route;
        this.detail = detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_static_route);
        ((TextView) findViewById(R.id.tv_route_dialog_title))
            .setText(detail ? R.string.route_detail_title : R.string.route_add_title);
        EditText destination = field(R.id.et_route_destination, route.getDestinationAdress());
        EditText mask = field(R.id.et_route_mask, route.getMask());
        EditText nextHop = field(R.id.et_route_next_hop, route.getNextHop());
        EditText priority = field(R.id.et_route_priority, route.getPriority());
        EditText description = field(R.id.et_route_description, route.getDescription());
        // Same rule as in field, applied to the confirm button so that a read-only detail cannot
        // be submitted.
        boolean editable = !detail || route.isModifiyEnable();
        TextView confirm = findViewById(R.id.tv_route_confirm);
        confirm.setEnabled(editable);
        findViewById(R.id.tv_route_cancel).setOnClickListener(v -> dismiss());
        confirm.setOnClickListener(v -> {
            Map<String, String> fields = new HashMap<>();
            // Keys must match what listeners read; StaticRouteModifyListener looks up "id" to know
            // which route to change.
            fields.put("id", route.getRouteId());
            fields.put("destinationIp", destination.getText().toString());
            fields.put("mask", mask.getText().toString());
            fields.put("nextAddress", nextHop.getText().toString());
            fields.put("priority", priority.getText().toString());
            fields.put("description", description.getText().toString());
            dismiss();
            listener.onConfirm(fields, detail);
        });
    }

    private EditText field(int id, String value) {
        EditText field = findViewById(id);
        field.setText(value);
        field.setEnabled(!detail || route.isModifiyEnable());
        return field;
    }
}
