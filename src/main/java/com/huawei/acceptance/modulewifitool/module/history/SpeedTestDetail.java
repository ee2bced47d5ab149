/*
 * Shows one stored iperf test record, found by the "titleID" int extra of the launching intent.
 * onCreate must bind the views first, then read the id, then load the record, because the fill
 * methods write into the bound fields and the lookup uses titleId. If no record matches, the
 * activity leaves through onBackPressed. TCP records, and records with an empty protocol whose
 * upload and packet-loss values are both -1, get a reduced layout that shows only the download
 * rate. Every other record shows upload, download and packet loss, with "fail" text for values out
 * of range.
 */
package com.huawei.acceptance.modulewifitool.module.history;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.IperfTestHistory;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.DateUtils;
import unnamed.IperfHistoryDao;

public class SpeedTestDetail extends BaseActivity {

    private int titleId;

    private TextView timeText;

    private TextView ssidText;

    private TextView bssidText;

    private TextView serverAddressText;

    private TextView uploadRateText;

    private TextView downloadRateText;

    private TextView packetLossRateText;

    private View targetBandwidthDivider;

    private LinearLayout targetBandwidthLayout;

    private TextView protocolTypeText;

    private TextView targetBandwidthText;

    private TextView threadNumText;

    private TextView testDurationText;

    private TextView intervalTimeText;

    private TextView downloadRateValueText;

    private TextView brandwidthDetailText;

    private LinearLayout uploadRateLayout;

    private LinearLayout packetLossRateLayout;

    private View uploadView;

    private View packetLossRateView;

    private LinearLayout settingsLayout;

    private IperfTestHistory testHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history_detail);
        initView();
        readTitleId();
        init();
    }

    /**
     * With no intent, titleId stays at its default of 0, and init still queries record 0.
     */
    private void readTitleId() {
        if (getIntent() == null) {
            return;
        }
        titleId = getIntent().getIntExtra("titleID", 0);
    }

    private void fillBasicInfo() {
        // An empty protocol type hides the whole settings block; the protocol, stream, duration
        // and interval texts below are still filled but stay invisible.
        if (testHistory.getProtocalType().equals("")) {
            settingsLayout.setVisibility(View.GONE);
        }
        // The time is stored as a numeric string and parsed to a long before formatting; a
        // non-numeric value makes parseLong throw NumberFormatException.
        timeText.setText(DateUtils.formatTimestampPattern(Long.parseLong(testHistory.getTime()), "yyyy.MM.dd HH:mm:ss"));
        ssidText.setText(testHistory.getSsid());
        int port = testHistory.getPort();
        // A port of 0 is treated as unset and shown as 5001, so a record with port 0 displays as
        // "host:5001".
        if (port == 0) {
            port = 5001;
        }
        serverAddressText.setText(testHistory.getServerAddress() + ":" + port);
        bssidText.setText(testHistory.getBssid());
        protocolTypeText.setText(testHistory.getProtocalType());
        threadNumText.setText(String.valueOf(testHistory.getThreadNum()));
        // The target bandwidth row is only made visible for UDP; for any other protocol it keeps
        // whatever visibility the layout gives it.
        if ("UDP".equals(testHistory.getProtocalType())) {
            targetBandwidthText.setText(testHistory.getTargetBandWith() + "Mbps");
            targetBandwidthDivider.setVisibility(View.VISIBLE);
            targetBandwidthLayout.setVisibility(View.VISIBLE);
        }
        intervalTimeText.setText(testHistory.getIntervalTime() + "s");
        testDurationText.setText(testHistory.getTestTime() + "s");
    }

    /**
     * Hides the upload, packet-loss and target-bandwidth rows and their dividers, and relabels the
     * download row. The download rate is written without the fail check, so a rate of 0 shows as
     * "0Mbps".
     */
    private void showTcpLayout() {
        uploadView.setVisibility(View.GONE);
        packetLossRateView.setVisibility(View.GONE);
        targetBandwidthDivider.setVisibility(View.GONE);
        targetBandwidthLayout.setVisibility(View.GONE);
        uploadRateLayout.setVisibility(View.GONE);
        packetLossRateLayout.setVisibility(View.GONE);
        downloadRateValueText.setText(testHistory.getDownloadRate() + "Mbps");
        brandwidthDetailText.setText(getString(R.string.acceptance_brandwidth_detail));
    }

    /**
     * Upload and download fail at 0 or below, but packet loss fails only below 0. So upload 0
     * shows the fail text while a loss of 0 shows "0%".
     */
    private void fillRateResults() {
        uploadRateText.setText(testHistory.getUploadRate()
                <= 0 ? getResources().getString(R.string.acceptance_acceptancereport_result_fail)
                : testHistory.getUploadRate() + "Mbps");
        downloadRateText.setText(testHistory.getDownloadRate()
                <= 0 ? getResources().getString(R.string.acceptance_acceptancereport_result_fail)
                : testHistory.getDownloadRate() + "Mbps");
        packetLossRateText.setText(testHistory.getPacketLossRate()
                < 0 ? getResources().getString(R.string.acceptance_acceptancereport_result_fail)
                : testHistory.getPacketLossRate() + "%");
    }

    private void init() {
        // Returning after onBackPressed keeps the fill methods from running on a null record.
        testHistory = new IperfHistoryDao(this).queryById(titleId);
        if (testHistory == null) {
            onBackPressed();
            return;
        }
        fillBasicInfo();

        if ("TCP".equals(testHistory.getProtocalType())) {
            showTcpLayout();
            return;
        }
        // An empty protocol with both packet loss and upload at -1 is shown like TCP, with
        // download only.
        if ("".equals(testHistory.getProtocalType())
                && testHistory.getPacketLossRate() == -1
                && testHistory.getUploadRate() == -1) {
            showTcpLayout();
            return;
        }
        // Reached for UDP and for any other protocol text that is neither "TCP" nor the -1 case
        // above.
        fillRateResults();
    }

    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getString(R.string.acceptance_history_page_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SpeedTestDetail.this.finish();
            }
        });
        timeText = (TextView) findViewById(R.id.tv_testing_time);
        ssidText = (TextView) findViewById(R.id.tv_testing_ssid);
        bssidText = (TextView) findViewById(R.id.tv_testing_bssid);
        serverAddressText = (TextView) findViewById(R.id.tv_testing_ip);
        uploadRateText = (TextView) findViewById(R.id.tv_testing_upload_info);
        downloadRateText = (TextView) findViewById(R.id.tv_testing_download_info);
        packetLossRateText = (TextView) findViewById(R.id.tv_pkg_loss_rate);
        targetBandwidthDivider = findViewById(R.id.view_target_bandwidth);
        targetBandwidthLayout = (LinearLayout) findViewById(R.id.ll_target_bandwith);
        protocolTypeText = (TextView) findViewById(R.id.tv_protocal_type_info);
        targetBandwidthText = (TextView) findViewById(R.id.tv_target_bandwith_info);
        threadNumText = (TextView) findViewById(R.id.tv_streams_info);
        testDurationText = (TextView) findViewById(R.id.tv_test_duration_info);
        intervalTimeText = (TextView) findViewById(R.id.tv_test_interval_info);
        // This uses the same view id as downloadRateText, so both fields refer to one TextView and
        // whichever method runs last sets its text.
        downloadRateValueText = (TextView) findViewById(R.id.tv_testing_download_info);
        brandwidthDetailText = (TextView) findViewById(R.id.txt_down_rate);
        uploadRateLayout = (LinearLayout) findViewById(R.id.layout_up_rate);
        packetLossRateLayout = (LinearLayout) findViewById(R.id.layout_pkg_loss_rate);
        uploadView = findViewById(R.id.view_upload);
        packetLossRateView = findViewById(R.id.view_pkg_loss_rate);
        settingsLayout = (LinearLayout) findViewById(R.id.ll_settings);
    }
}
