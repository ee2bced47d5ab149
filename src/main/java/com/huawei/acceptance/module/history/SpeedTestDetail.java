/*
 * Shows one stored speed-test record. onCreate caches the views, reads the record id from the
 * "titleID" extra, then loads the record through SpeedDao and fills the views. The views and the
 * id must be set before bindData, which uses both. Failed or missing measurements are shown as
 * failure text, and type 1 records use different labels and may hide rows.
 */
package com.huawei.acceptance.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.model.history.TesttingHistory;
import com.huawei.wlanapp.util.time.DateUtil;

/**
 * 速率历史记录详情
 * 
 */
public class SpeedTestDetail extends BaseActivity {
    private int titleId;

    private TextView timeView;

    private TextView ssidView;

    private TextView ipView;

    private TextView uploadTimeView;

    private TextView downloadTimeView;

    private TextView delayView;

    private TextView nameView;

    private TextView bssidView;

    private TextView changeIpView;

    private TesttingHistory history;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history_detail);
        initViews();
        readIntent();
        bindData();

    }

    private void initViews() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleClickListener(getString(R.string.acceptance_history_page_title),
            new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        timeView = findViewById(R.id.tv_testing_time);
        ssidView = findViewById(R.id.tv_testing_ssid);
        ipView = findViewById(R.id.tv_testing_ip);
        changeIpView = findViewById(R.id.tv_change_ip);
        uploadTimeView = findViewById(R.id.tv_testing_upload_time);
        downloadTimeView = findViewById(R.id.tv_testing_dowmload_time);
        delayView = findViewById(R.id.tv_testing_time_delay);
        nameView = findViewById(R.id.tv_change_name);
        bssidView = findViewById(R.id.tv_testing_bssid);
    }

    private void readIntent() {
        // Bundle.getInt returns 0 when the "titleID" key is absent.
        titleId = getIntent().getExtras().getInt("titleID");
    }

    private void bindData() {
        history = new SpeedDao(this).queryListById(titleId);
        // With no row for the id, the screen backs out and no text views are filled.
        if (history == null) {
            onBackPressed();
            return;
        }
        timeView.setText(DateUtil.format(history.getTime(), "yyyy.MM.dd HH:mm:ss"));
        ssidView.setText(history.getSsid());
        ipView.setText(history.getSeverUrl());
        bssidView.setText(history.getBssid());

        // Zero or negative, e.g. -1, means the upload failed. A value such as 12.5 is shown as
        // "12.5Mbps", with no space.
        if (history.getUpdateload() <= 0.0) {
            uploadTimeView.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            uploadTimeView.setText(history.getUpdateload() + "Mbps");
        }
        if (history.getDownload() <= 0.0) {
            downloadTimeView.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            downloadTimeView.setText(history.getDownload() + "Mbps");
        }

        // The delay follows the same rule: a non-positive value shows failure text, otherwise the
        // value with an "ms" suffix.
        if (history.getDelay() <= 0) {
            delayView.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            delayView.setText(history.getDelay() + "ms");

        }
        // Type 1 records relabel the name row as jitter and the address label as IP.
        if (history.getType() == 1) {
            nameView.setText(R.string.acceptance_history_jitter);
            changeIpView.setText(R.string.acceptance_testing_address_ip);
            // Delay and upload both -1 marks a download-only record. Its upload and delay rows,
            // already set to failure text above, are hidden, and the download row is relabelled as
            // bandwidth.
            if (history.getDelay() == -1L && history.getUpdateload() == -1) {
                TextView downRateView = findViewById(R.id.txt_down_rate);
                View upRateLayout = findViewById(R.id.layout_up_rate);
                View delayLayout = findViewById(R.id.layout_delay);
                upRateLayout.setVisibility(View.GONE);
                delayLayout.setVisibility(View.GONE);
                downRateView.setText(getString(R.string.acceptance_brandwidth));
            }
        }
    }
}
