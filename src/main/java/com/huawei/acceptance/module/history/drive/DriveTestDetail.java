/*
 * Shows one speed-test history record, looked up from the DAO by the "titleID" int extra, and
 * backs out through onBackPressed if no record is found. onCreate wires the views first, then
 * reads the id and calls loadDetail, which fills each text view. Negative download, upload or
 * delay values are shown as a failure string instead of a number, and type 1 records swap two
 * labels to jitter and address wording.
 */
package com.huawei.acceptance.module.history.drive;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.database.history.SpeedDao;
import com.huawei.acceptance.datacommon.database.bean.TesttingHistory;
import unnamed.DateUtils;

public class DriveTestDetail extends BaseActivity {

    private TextView backButton;
    private TextView titleText;
    private TextView ssidText;
    private TextView bssidText;
    private TextView timeText;
    private TextView ipText;
    private TextView downloadTimeText;
    private TextView uploadTimeText;
    private TextView changeNameText;
    private TextView changeIpText;
    private TextView delayText;

    private TesttingHistory testingHistory;

    /**
     * Id of the record to show; DriveTestTitle puts the tapped record's id under the "titleID"
     * extra.
     */
    private int titleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_testing_history_detail);
        initViews();

        // Read after initViews so that loadDetail can write into views that already exist; the
        // activity expects to be started with extras present.
        titleId = this.getIntent()
                .getExtras()
                .getInt("titleID");
        loadDetail();
    }

    private void initViews() {
        backButton = (TextView) findViewById(R.id.tv_title_bar_back);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 返回事件
                onBackPressed();
            }
        });
        titleText = (TextView) findViewById(R.id.tv_title);
        String title = this.getResources()
                .getString(R.string.acceptance_history_page_title);
        titleText.setText(title);

        // AP ssid名称
        ssidText = (TextView) findViewById(R.id.tv_testing_ssid);
        // 测试时间
        timeText = (TextView) findViewById(R.id.tv_testing_time);
        // 服务器IP
        changeIpText = (TextView) findViewById(R.id.tv_change_ip);

        ipText = (TextView) findViewById(R.id.tv_testing_ip);
        downloadTimeText = (TextView) findViewById(R.id.tv_testing_dowmload_time);
        uploadTimeText = (TextView) findViewById(R.id.tv_testing_upload_time);
        changeNameText = (TextView) findViewById(R.id.tv_change_name);
        bssidText = (TextView) findViewById(R.id.tv_testing_bssid);
        delayText = (TextView) findViewById(R.id.tv_testing_time_delay);

    }

    /**
     * desc:加载数据库中的数据，在界面中进行显示
     * 
     */
    private void loadDetail() {
        // 查询数据库，获取指定id的数据
        testingHistory = new SpeedDao(this).queryListById(titleId);
        // With no matching record the screen backs out and returns before touching any field.
        if (testingHistory == null) {
            onBackPressed();
            return;
        }
        // 设置AP的ssid
        ssidText.setText(testingHistory.getSsid());
        // 设置服务器地址
        ipText.setText(testingHistory.getSeverUrl());
        // 设置ap的mac地址
        bssidText.setText(testingHistory.getBssid());
        // 时间格式
        timeText.setText(
                DateUtils.formatMillis(testingHistory.getTime(), "yyyy.MM.dd HH:mm:ss"));
        // A negative download value marks a failed test: -1.0 shows the fail string, while 12.5
        // shows "12.5Mbps".
        if (testingHistory.getDownload() < 0.0) {
            downloadTimeText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            downloadTimeText.setText(
                    testingHistory.getDownload() + "Mbps");
        }
        // Upload follows the same rule, read through getUpdateload.
        if (testingHistory.getUpdateload() < 0.0) {
            uploadTimeText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            uploadTimeText.setText(
                    testingHistory.getUpdateload() + "Mbps");
        }

        // 类型为1时显示抖动
        if (testingHistory.getType() == 1) {
            // For type 1 records two labels are replaced with jitter and address text; records of
            // other types keep the labels from the layout.
            changeNameText.setText(
                    R.string.acceptance_history_jitter);
            changeIpText.setText(
                    R.string.acceptance_testing_address_ip);

        }
        // 延时状态
        if (testingHistory.getDelay() < 0L) {
            delayText.setText(R.string.acceptance_acceptancereport_result_fail);
        } else {
            delayText.setText(testingHistory.getDelay() + "ms");
        }
    }

}
