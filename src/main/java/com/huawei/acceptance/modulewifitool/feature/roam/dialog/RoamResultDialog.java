package com.huawei.acceptance.modulewifitool.feature.roam.dialog;

import android.content.Context;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.feature.roam.bean.RoamRecord;

import java.util.Locale;

import unnamed.SafeDialog;

/**
 * Tells of one roam of a roaming test: its number, the AP before and after with their RSSI, and
 * how long the roam took.
 */
public class RoamResultDialog extends SafeDialog {
    public RoamResultDialog(Context context, int index, RoamRecord record) {
        super(context, R.style.dialog);
        setContentView(R.layout.dialog_roam_result);
        ((TextView) findViewById(R.id.tv_roam_result_title)).setText(
            String.format(Locale.ROOT, context.getString(R.string.roam_result_title), index));
        ((TextView) findViewById(R.id.tv_roam_result_before)).setText(
            record.getBssidBefore() + "  " + record.getRssiBefore() + "dBm");
        ((TextView) findViewById(R.id.tv_roam_result_after)).setText(
            record.getBssidAfter() + "  " + record.getRssiAfter() + "dBm");
        ((TextView) findViewById(R.id.tv_roam_result_time)).setText(record.getRoamTimeConsume() + "ms");
    }
}
