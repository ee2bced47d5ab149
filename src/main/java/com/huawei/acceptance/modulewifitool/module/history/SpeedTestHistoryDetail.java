/*
 * Shows one stored speed test record, found by the "titleID" value in the intent extras. onCreate
 * must bind the views first, then read the id, then load and fill the record. If no record
 * matches, the activity leaves through onBackPressed. Records of type 1 get other labels, and if
 * their delay and upload are both -1, only the download row remains, relabelled as bandwidth.
 */
package com.huawei.acceptance.modulewifitool.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.secure.android.common.intent.SafeIntent;

import unnamed.DateUtils;
import unnamed.TesttingHistoryDao;

public class SpeedTestHistoryDetail extends BaseActivity {

    private int titleId;

    private TextView timeText;

    private TextView ssidText;

    private TextView bssidText;

    private TextView serverAddressText;

    private TextView uploadRateText;

    private TextView downloadRateText;

    private TextView delayText;

    private TesttingHistory history;

    private TextView nameLabel;

    private TextView ipLabel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_speed_test_history_detail);
        initView();
        readTitleId();
        init();
    }

    private void readTitleId() {
        // Reads the "titleID" int from the Bundle returned by the SafeIntent's d().
        titleId = new SafeIntent(getIntent()).d().getInt("titleID");
    }

    private void init() {
        history = new TesttingHistoryDao(this).queryById(titleId);
        if (history == null) {
            onBackPressed();
            return;
        }
        // The time is passed to the formatter as stored, with no string parsing.
        timeText.setText(DateUtils.formatTimestampPattern(history.getTime(), "yyyy.MM.dd HH:mm:ss"));
        ssidText.setText(history.getSsid());
        serverAddressText.setText(history.getSeverUrl());
        bssidText.setText(history.getBssid());
        // Upload, download and delay each show the fail text at 0 or below, so a -1 marker also
        // displays as a failure.
        if (history.getUpdateload() <= 0) {
            uploadRateText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            uploadRateText.setText(history.getUpdateload() + " Mbps");
        }
        if (history.getDownload() <= 0) {
            downloadRateText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            downloadRateText.setText(history.getDownload() + " Mbps");
        }
        if (history.getDelay() <= 0) {
            delayText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            delayText.setText(history.getDelay() + " ms");
        }
        // Type 1 records swap the name and address labels for jitter and IP texts.
        if (history.getType() == 1) {
            nameLabel.setText(R.string.acceptance_history_jitter);
            ipLabel.setText(R.string.acceptance_testing_address_ip);
            // Both -1 together is the case where only a download value exists; the fail texts
            // already set for upload and delay are then hidden with their rows.
            if (history.getDelay() == -1 && history.getUpdateload() == -1) {
                // These views are looked up only here, since no other path touches them.
                TextView txtDwonRate = findViewById(R.id.speed_txt_down_rate);
                View layoutUpRate = findViewById(R.id.speed_layout_up_rate);
                View layoutDelay = findViewById(R.id.speed_layout_delay);
                layoutUpRate.setVisibility(View.GONE);
                layoutDelay.setVisibility(View.GONE);
                txtDwonRate.setText(getString(R.string.acceptance_brandwidth));
            }
        }
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title),
                (View view) -> finish());
        timeText = findViewById(R.id.tv_testing_time);
        ssidText = findViewById(R.id.tv_testing_ssid);
        serverAddressText = findViewById(R.id.tv_testing_ip);
        ipLabel = findViewById(R.id.tv_change_ip);
        uploadRateText = findViewById(R.id.speed_testing_upload_time);
        downloadRateText = findViewById(R.id.speed_testing_dowmload_time);
        delayText = findViewById(R.id.speed_testing_time_delay);
        nameLabel = findViewById(R.id.tv_change_name);
        bssidText = findViewById(R.id.tv_testing_bssid);
    }
}
