/*
 * Shows one saved speed record passed in the intent extra "data": a status label chosen from its
 * status code, and the SSID, BSSID, channel and RSSI of the access points it holds. Status 1 shows
 * the current AP and status 2 the previous AP, both in the cur fields, with the pre section
 * hidden. Every other status fills the pre and cur fields side by side. Clicking the title goes
 * back.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.module.highspeed.model.ApInfo;
import com.huawei.acceptance.module.highspeed.model.SpeedRecord;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

/**
 * 新高速历史记录详情
 */
public class NewHighSpeedDetailActivity extends BaseActivity {

    private Context mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_high_speed_detail);
        // Set before showRecordDetail, which passes it to ResourceUtil for every string lookup.
        mActivity = this;
        showRecordDetail();
    }

    private void showRecordDetail() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(ResourceUtil.getString(R.string.high_speed_detail_point, mActivity),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NewHighSpeedDetailActivity.this.onBackPressed();
                }
            });
        //接收传递过来参数
        if (getIntent() == null) {
            // Either early return leaves only the title bar set up; all other fields keep their
            // layout text.
            return;
        }
        // The extra must be a SpeedRecord; when it is absent the cast yields null and the screen
        // stays unfilled.
        SpeedRecord speedRecord = (SpeedRecord) getIntent().getSerializableExtra("data");
        if (speedRecord == null) {
            return;
        }
        ApInfo preApInfo = speedRecord.getPreApInfo();
        ApInfo curApInfo = speedRecord.getCurApInfo();

        String pointStatus = "";
        // Codes 1 to 6 each map to a status string; any other code shows empty text but still
        // falls through to the two-pane branch below.
        switch (speedRecord.getStatus()) {
            case 1:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_start, mActivity);
                break;
            case 2:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_finish, mActivity);
                break;
            case 3:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_connect, mActivity);
                break;
            case 4:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_disconnect, mActivity);
                break;
            case 5:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_channel, mActivity);
                break;
            case 6:
                pointStatus = ResourceUtil.getString(R.string.high_speed_detail_status_bssid, mActivity);
                break;
            default:
                pointStatus = "";
                break;
        }
        ((TextView) findViewById(R.id.point_status)).setText(pointStatus);

        // When the chosen AP is null its fields keep their layout text, yet the pre section is
        // still hidden.
        if (speedRecord.getStatus() == 1) {
            if (curApInfo != null) {
                ((TextView) findViewById(R.id.cur_ssid)).setText(curApInfo.getSsid() == null ? "" : curApInfo.getSsid());
                ((TextView) findViewById(R.id.cur_bssid)).setText(
                    curApInfo.getBssid() == null ? "" : curApInfo.getBssid());
                ((TextView) findViewById(R.id.cur_channel)).setText(
                    String.valueOf(WifiUtil.getChannelFromFrequency(curApInfo.getFrequency())));
                ((TextView) findViewById(R.id.cur_rssi)).setText(String.valueOf(curApInfo.getRssi()));
            }
            findViewById(R.id.pre).setVisibility(View.GONE);
        } else if (speedRecord.getStatus() == 2) {
            // Status 2 writes preApInfo into the cur fields, so the single visible pane shows the
            // previous AP.
            if (preApInfo != null) {
                ((TextView) findViewById(R.id.cur_ssid)).setText(preApInfo.getSsid() == null ? "" : preApInfo.getSsid());
                ((TextView) findViewById(R.id.cur_bssid)).setText(
                    preApInfo.getBssid() == null ? "" : preApInfo.getBssid());
                ((TextView) findViewById(R.id.cur_channel)).setText(
                    String.valueOf(WifiUtil.getChannelFromFrequency(preApInfo.getFrequency())));
                ((TextView) findViewById(R.id.cur_rssi)).setText(String.valueOf(preApInfo.getRssi()));
            }
            findViewById(R.id.pre).setVisibility(View.GONE);
        } else {
            // Channel numbers come from each AP's frequency through WifiUtil; a null SSID or BSSID
            // shows as empty text, while RSSI is printed as its number.
            if (preApInfo != null) {
                ((TextView) findViewById(R.id.pre_ssid)).setText(preApInfo.getSsid() == null ? "" : preApInfo.getSsid());
                ((TextView) findViewById(R.id.pre_bssid)).setText(
                    preApInfo.getBssid() == null ? "" : preApInfo.getBssid());
                ((TextView) findViewById(R.id.pre_channel)).setText(
                    String.valueOf(WifiUtil.getChannelFromFrequency(preApInfo.getFrequency())));
                ((TextView) findViewById(R.id.pre_rssi)).setText(String.valueOf(preApInfo.getRssi()));
            }
            if (curApInfo != null) {
                ((TextView) findViewById(R.id.cur_ssid)).setText(curApInfo.getSsid() == null ? "" : curApInfo.getSsid());
                ((TextView) findViewById(R.id.cur_bssid)).setText(
                    curApInfo.getBssid() == null ? "" : curApInfo.getBssid());
                ((TextView) findViewById(R.id.cur_channel)).setText(
                    String.valueOf(WifiUtil.getChannelFromFrequency(curApInfo.getFrequency())));
                ((TextView) findViewById(R.id.cur_rssi)).setText(String.valueOf(curApInfo.getRssi()));
            }
        }
    }
}
