/*
 * Binds each alarm to an item_warn row, showing its severity as a label and colour, its name, time
 * and device name. It sets two tap targets: the device name opens the device detail screen with
 * the alarm's esn, and the rest of the row opens the alarm detail screen with its csn. Both
 * screens are started from the context given to the constructor.
 */
package com.huawei.acceptance.modulestation.ui.warn.adapter;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.WarnDetialActivity;
import com.huawei.acceptance.modulestation.activity.WarnDeviceDetialActivity;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;

import java.util.List;

import unnamed.CommonAdapter;
import unnamed.ViewHolder;

/**
 * Alarms: severity, name, device and time. A tap on the row opens the alarm's details, a tap on
 * the device its device's.
 */
public class WarnListAdapter extends CommonAdapter<NewWarnResultListNewbean.ParametersBean.DataBean> {
    /**
     * Indexed by severity minus one, from index 0 for critical to index 3 for warning.
     */
    private static final int[] SEVERITY_TEXT = {R.string.warn_level_critical, R.string.warn_level_major,
        R.string.warn_level_minor, R.string.warn_level_warning};

    /**
     * Same order and length as SEVERITY_TEXT, so one index picks a matching label and colour.
     */
    private static final int[] SEVERITY_COLOR = {R.color.warn_level_critical, R.color.warn_level_major,
        R.color.warn_level_minor, R.color.warn_level_warning};

    /**
     * Kept so the click listeners can start the detail activities.
     */
    private final Context context;

    public WarnListAdapter(Context context, List<NewWarnResultListNewbean.ParametersBean.DataBean> alarms) {
        super(context, alarms, R.layout.item_warn);
        this.context = context;
    }

    /**
     * Severity is clamped into 1..4 before it becomes an index, so an out-of-range value cannot
     * overrun the arrays. For example, 2 gives index 1 (major), 0 or less gives index 0
     * (critical), and 9 gives index 3 (warning).
     */
    @Override
    public void convert(ViewHolder holder, NewWarnResultListNewbean.ParametersBean.DataBean alarm) {
        // severity 1 critical to 4 warning
        int level = Math.max(1, Math.min(4, alarm.getSeverity())) - 1;
        TextView severity = holder.getView(R.id.tv_warn_level);
        severity.setText(SEVERITY_TEXT[level]);
        severity.setTextColor(ResourceUtil.getColor(SEVERITY_COLOR[level]));
        ((TextView) holder.getView(R.id.tv_warn_name)).setText(alarm.getAlarmName());
        ((TextView) holder.getView(R.id.tv_warn_time)).setText(alarm.getOccurTime());
        TextView device = holder.getView(R.id.tv_warn_device);
        device.setText(alarm.getMeName());
        // The listener is set on every bind and replaces any earlier one, so a reused view opens
        // the device of the alarm it now shows.
        device.setOnClickListener(v -> {
            Intent intent = new Intent(context, WarnDeviceDetialActivity.class);
            // Without extParams the "esn" extra is put as null rather than skipped.
            intent.putExtra("esn", alarm.getExtParams() == null ? null : alarm.getExtParams().getCommonEsn());
            context.startActivity(intent);
        });
        // A tap on the clickable device name is handled by its own listener, so it does not also
        // open the alarm.
        holder.getConvertView().setOnClickListener(v -> {
            Intent intent = new Intent(context, WarnDetialActivity.class);
            intent.putExtra("csn", alarm.getCsn());
            context.startActivity(intent);
        });
    }
}
