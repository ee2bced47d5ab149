package com.huawei.acceptance.module.roam.ui.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.model.acceptance.RoamMakerNode;

/**
 * The detail of a roam marker tapped on the floor plan, shown above it: the AP before and after
 * the roam with band, channel and signal, how long the roam took and the pings lost.
 */
public class RoamNodePopup extends PopupWindow {
    private final View parent;

    public RoamNodePopup(Context context, RoamMakerNode node, View parent) {
        super(LayoutInflater.from(context).inflate(R.layout.dialog_roam_mess, null),
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.parent = parent;
        View view = getContentView();
        String channel = context.getString(R.string.acceptance_rf_channel);
        ((TextView) view.findViewById(R.id.roam_number_tv_mess)).setText(String.format(
            context.getString(R.string.acceptance_roam_order_tv), node.getElementId()));
        ((TextView) view.findViewById(R.id.before_roam_tv_mess)).setText(node.getBssidBefore());
        ((TextView) view.findViewById(R.id.before_roam_tv_mess1)).setText("(" + node.getNetGenerationBefore() + "\t"
            + channel + node.getRouteBefore() + "\t\t" + node.getRadioBefore() + "dBm)");
        ((TextView) view.findViewById(R.id.after_roam_tv_mess)).setText(node.getBssidAfter());
        ((TextView) view.findViewById(R.id.after_roam_tv_mess1)).setText("(" + node.getNetGenerationAfter() + "\t"
            + channel + node.getRouteAfter() + "\t\t" + node.getRadioAfter() + "dBm)");
        ((TextView) view.findViewById(R.id.roam_time_tv_mess)).setText(node.getRoamTime() + "ms");
        ((TextView) view.findViewById(R.id.roam_tv_lossnum_mess)).setText(String.valueOf(node.getLossTime()));
        view.findViewById(R.id.konw_tv).setOnClickListener(v -> dismiss());
        setOutsideTouchable(true);
    }

    /**
     * Shows the detail with its bottom middle at the marker's point on the screen.
     */
    public void showAt(int x, int y, float markerWidth, float markerHeight) {
        View view = getContentView();
        view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        showAtLocation(parent, Gravity.NO_GRAVITY, Math.round(x + markerWidth / 2 - view.getMeasuredWidth() / 2f),
            Math.round(y - markerHeight - view.getMeasuredHeight()));
    }
}
