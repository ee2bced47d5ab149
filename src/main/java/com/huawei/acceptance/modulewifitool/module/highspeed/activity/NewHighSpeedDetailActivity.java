/*
 * Shows the details of one roaming test point passed in the launching intent. It sets a status
 * line chosen from the point's change type, then the SSID, BSSID, channel and RSSI of the current
 * and previous access point records. Change types 1 and 2 each go through a helper that hides the
 * previous section. Every other type fills whichever of the two records is non-null.
 */
package com.huawei.acceptance.modulewifitool.module.highspeed.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.data.highspeed.model.ApRecord;
import com.huawei.acceptance.modulewifitool.data.highspeed.model.HighSpeedPoint;

/**
 * 漫游测试漫游点详情
 */
public class NewHighSpeedDetailActivity extends BaseActivity {

    /**
     * Set in onCreate and used for the resource string lookups.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, since every findViewById there reads from it.
        setContentView(R.layout.activity_new_high_speed_detail);
        context = this;
        initView();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        // The back arrow in the title bar behaves like the system back key.
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.high_speed_detail_point, context), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Without an intent or a point extra, the screen keeps only the title bar and the layout's
        // default texts.
        if (null == getIntent()) {
            return;
        }
        // Expects a serialized HighSpeedPoint under the key data; an extra of a different type
        // under that key would make this cast throw ClassCastException.
        HighSpeedPoint point = (HighSpeedPoint) getIntent().getSerializableExtra("data");
        if (null == point) {
            return;
        }
        String status = getStatusText(point);
        ((TextView) findViewById(R.id.point_status)).setText(status);

        ApRecord currentRecord = point.getCurrentRecord();
        ApRecord preRecord = point.getPreviousRecord();
        // 1: 开始点
        if (point.getChangeType() == 1) {
            showCurrentOnly(currentRecord);
            return;
        }
        // 2: 结束点
        if (point.getChangeType() == 2) {
            // Receives the previous record and, like type 1, returns before the two-section
            // rendering below.
            hidePreviousAndShowCurrent(preRecord);
            return;
        }
        if (preRecord != null) {
            TextView preSsid = findViewById(R.id.pre_ssid);
            // A null SSID shows as empty text rather than the word null; otherwise the SSID is
            // passed through WifiUtil.removeQuotes.
            preSsid.setText(preRecord.getSsid() == null ? "" : WifiUtil.removeQuotes(preRecord.getSsid()));
            TextView preBssid = findViewById(R.id.pre_bssid);
            preBssid.setText(preRecord.getBssid() == null ? "" : preRecord.getBssid());
            TextView preChannel = findViewById(R.id.pre_channel);
            // The channel is derived from the stored frequency by WifiUtil.toChannel; RSSI is
            // printed as its raw number.
            preChannel.setText(String.valueOf(WifiUtil.toChannel(preRecord.getFrequency())));
            TextView preRssi = findViewById(R.id.pre_rssi);
            preRssi.setText(String.valueOf(preRecord.getRssi()));
        }

        // Filled independently of the previous block, so a missing previous record still leaves
        // the current one shown.
        if (currentRecord != null) {
            TextView currentSsid = findViewById(R.id.cur_ssid);
            currentSsid.setText(currentRecord.getSsid() == null ? "" : WifiUtil.removeQuotes(currentRecord.getSsid()));
            TextView currentBssid = findViewById(R.id.cur_bssid);
            currentBssid.setText(currentRecord.getBssid() == null ? "" : currentRecord.getBssid());
            TextView currentChannel = findViewById(R.id.cur_channel);
            currentChannel.setText(String.valueOf(WifiUtil.toChannel(currentRecord.getFrequency())));
            TextView currentRssi = findViewById(R.id.cur_rssi);
            currentRssi.setText(String.valueOf(currentRecord.getRssi()));
        }
    }

    /**
     * 以状态码获取状态文本
     *
     * @param highSpeedPoint 测试点
     * @return 状态文字
     */
    private String getStatusText(HighSpeedPoint highSpeedPoint) {
        // Unknown change types, e.g. 0 or 7, fall through to default and leave the status text
        // empty.
        String status = "";
        switch (highSpeedPoint.getChangeType()) {
            case 1:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_start, context);
                break;
            case 2:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_finish, context);
                break;
            case 3:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_connect, context);
                break;
            case 4:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_disconnect, context);
                break;
            case 5:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_channel, context);
                break;
            case 6:
                status = ResourceUtil.getString(R.string.high_speed_detail_status_bssid, context);
                break;
            default:
                break;
        }
        return status;
    }

    /**
     * 仅显示当前站点信息
     *
     * @param currentRecord 当前站点信息
     */
    private void showCurrentOnly(ApRecord currentRecord) {
        if (currentRecord != null) {
            TextView currentSsid = findViewById(R.id.cur_ssid);
            currentSsid.setText(currentRecord.getSsid() == null ? "" : WifiUtil.removeQuotes(currentRecord.getSsid()));
            TextView currentBssid = findViewById(R.id.cur_bssid);
            currentBssid.setText(currentRecord.getBssid() == null ? "" : currentRecord.getBssid());
            TextView currentChannel = findViewById(R.id.cur_channel);
            currentChannel.setText(String.valueOf(WifiUtil.toChannel(currentRecord.getFrequency())));
            TextView currentRssi = findViewById(R.id.cur_rssi);
            currentRssi.setText(String.valueOf(currentRecord.getRssi()));
        }
        // Hides the whole previous-record section whether or not currentRecord was null.
        findViewById(R.id.pre).setVisibility(View.GONE);

    }

    /**
     * 隐藏上一站点信息并显示当前站点信息
     *
     * @param currentRecord 当前站点信息
     */
    private void hidePreviousAndShowCurrent(ApRecord currentRecord) {
        if (currentRecord != null) {
            TextView currentSsid = findViewById(R.id.cur_ssid);
            currentSsid.setText(currentRecord.getSsid() == null ? "" : WifiUtil.removeQuotes(currentRecord.getSsid()));
            TextView currentBssid = findViewById(R.id.cur_bssid);
            currentBssid.setText(currentRecord.getBssid() == null ? "" : currentRecord.getBssid());
            TextView currentChannel = findViewById(R.id.cur_channel);
            currentChannel.setText(String.valueOf(WifiUtil.toChannel(currentRecord.getFrequency())));
            TextView currentRssi = findViewById(R.id.cur_rssi);
            currentRssi.setText(String.valueOf(currentRecord.getRssi()));
        }
        // Same hiding as in showCurrentOnly; the fields filled are the cur_ ones, taken from the
        // record argument.
        findViewById(R.id.pre).setVisibility(View.GONE);
    }
}
