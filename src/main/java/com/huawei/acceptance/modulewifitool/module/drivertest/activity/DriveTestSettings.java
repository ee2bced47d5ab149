/*
 * Lets the user pick one drive-test type (ping, download, upload or gateway) with four toggles,
 * edit the parameters for that type, and persist them through SettingsStore. onCreate runs
 * initView before init, because init checks toggles whose listeners and views initView has already
 * wired up. The toggle callbacks keep four selection flags in step with the toggles and call
 * updateVisibility. updateVisibility shows either the iperf fields (download, upload) or the ping
 * fields. The confirm button runs saveSettings, which checks the visible group of fields, stores
 * them with the chosen type and leaves the screen.
 */
package com.huawei.acceptance.modulewifitool.module.drivertest.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.MathUtils;
import unnamed.DriveFileItem;
import unnamed.SettingsStore;
import unnamed.TipDialog;

/**
 * 漫游测试子界面 设置界面
 *
 */
public class DriveTestSettings extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private Context context;

    private ToggleButton pingToggle, speedToggle, gatewayToggle, uploadToggle;

    private EditText streamsEdit, serverEdit, serverPortEdit, pingSizeEdit, pingTimeoutEdit;

    private View pingLayout, iperfLayout, downloadLine;

    /**
     * Mirror the checked state of the four toggles; saveSettings and updateTestType read these
     * flags, not the toggles.
     */
    private boolean pingSelected = false, speedSelected = false, uploadSelected = false, gatewaySelected = false;

    private SettingsStore settingsStore;

    private List<DriveFileItem> testItems = new ArrayList<>(16);

    // 测试类型：0 ping，2 下载，3 上传，4 网关
    private int testType;

    private int showCount = 2;

    /**
     * 按键响应事件
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewID = v.getId();
            // tv_title is handled here because the same listener is handed to the title bar in
            // initView.
            if (viewID == R.id.btn_confirm) {
                saveSettings();
            } else if (viewID == R.id.tv_title) {
                onBackPressed();
            }
        }
    };

    private void init() {
        // Reads the type that saveSettings stores under the same key; with nothing stored it
        // defaults to 2, so download is preselected, and any value other than 0, 2, 3 or 4 leaves
        // every toggle unchecked.
        testType = settingsStore.getInt("drive_test_set_type", 2);
        if (testType == 0) {
            pingSelected = true;
        } else if (testType == 2) {
            speedSelected = true;
        } else if (testType == 3) {
            uploadSelected = true;
        } else if (testType == 4) {
            gatewaySelected = true;
        }
        // The listeners are already attached, so checking a toggle here fires onCheckedChanged,
        // which unchecks the others; they are already off, so no further callbacks follow.
        pingToggle.setChecked(pingSelected);
        speedToggle.setChecked(speedSelected);
        uploadToggle.setChecked(uploadSelected);
        gatewayToggle.setChecked(gatewaySelected);
        // Called explicitly because the ping and gateway callbacks never call it, so a stored type
        // of 0 or 4 would otherwise leave the layouts as inflated.
        updateVisibility();
    }

    private void initView() {
        pingLayout = findViewById(R.id.layoutPingSetting);
        pingSizeEdit = (EditText) findViewById(R.id.edtPingSize);
        pingTimeoutEdit = (EditText) findViewById(R.id.edtPingTimeOut);
        // Defaults when nothing is stored are 32 for size and 1000 for timeout; both are shown as
        // text and parsed back in saveSettings.
        int pingSize = settingsStore.getInt("DRIVE_TEST_PING_SIZE", 32);
        int pingTimeout = settingsStore.getInt("DRIVE_TEST_PING_TIMEOUT", 1000);
        pingSizeEdit.setText(pingSize + "");
        pingTimeoutEdit.setText(pingTimeout + "");
        streamsEdit = (EditText) findViewById(R.id.et_streams);
        serverEdit = (EditText) findViewById(R.id.et_server);
        serverPortEdit = (EditText) findViewById(R.id.et_server_port);
        serverEdit.setText(settingsStore.getString("DRIVE_TEST_SERVER", ""));
        // Server and port start blank and streams starts at "5"; these three are kept as strings,
        // unlike the ping values.
        streamsEdit.setText(settingsStore.getString("DRIVE_TEST_STREAMS", "5"));
        serverPortEdit.setText(settingsStore.getString("DRIVE_TEST_SERVER_PORT", ""));
        iperfLayout = findViewById(R.id.layoutIperf);
        downloadLine = findViewById(R.id.download_view_line);
        TitleBar titleBar = (TitleBar) findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getResources().getString(R.string.acceptance_setting), clickListener);
        pingToggle = (ToggleButton) findViewById(R.id.tb_ping);
        speedToggle = (ToggleButton) findViewById(R.id.tb_speed);
        uploadToggle = (ToggleButton) findViewById(R.id.tb_upload);
        gatewayToggle = (ToggleButton) findViewById(R.id.tb_gateway);
        pingToggle.setOnCheckedChangeListener(this);
        speedToggle.setOnCheckedChangeListener(this);
        uploadToggle.setOnCheckedChangeListener(this);
        gatewayToggle.setOnCheckedChangeListener(this);
        Button btn = (Button) findViewById(R.id.btn_confirm);
        btn.setOnClickListener(clickListener);
    }

    /**
     * Makes the toggles act like a radio group that may also be left empty: checking one unchecks
     * the other three and clears their flags. Each setChecked(false) on a toggle that was on fires
     * this method again for that toggle with isChecked false, and the speed and upload branches
     * then call updateVisibility. Example: with upload on, checking ping unchecks upload, whose
     * nested callback hides the iperf fields and shows the ping fields.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        int btnViewId = buttonView.getId();
        if (btnViewId == R.id.tb_ping) {
            pingLayout.setVisibility(View.VISIBLE);
            setPingChecked(isChecked);
        } else if (btnViewId == R.id.tb_speed) {
            setSpeedChecked(isChecked);
            updateVisibility();
        } else if (btnViewId == R.id.tb_upload) {
            uploadSelected = isChecked;
            if (isChecked) {
                pingToggle.setChecked(false);
                speedToggle.setChecked(false);
                gatewayToggle.setChecked(false);
                gatewaySelected = false;
                pingSelected = false;
                speedSelected = false;
            }
            updateVisibility();
        } else if (btnViewId == R.id.tb_gateway) {
            gatewaySelected = isChecked;
            if (isChecked) {
                pingToggle.setChecked(false);
                speedToggle.setChecked(false);
                uploadToggle.setChecked(false);
                pingSelected = false;
                speedSelected = false;
                uploadSelected = false;
            }
        }
    }

    private void setPingChecked(boolean isChecked) {
        pingSelected = isChecked;
        if (isChecked) {
            speedToggle.setChecked(false);
            uploadToggle.setChecked(false);
            gatewayToggle.setChecked(false);
            gatewaySelected = false;
            speedSelected = false;
            uploadSelected = false;
        }
    }

    private void setSpeedChecked(boolean isChecked) {
        speedSelected = isChecked;
        if (isChecked) {
            pingToggle.setChecked(false);
            uploadToggle.setChecked(false);
            gatewayToggle.setChecked(false);
            gatewaySelected = false;
            pingSelected = false;
            uploadSelected = false;
        }
    }

    private void updateVisibility() {
        // Download and upload both use the iperf fields, so these fields and the divider show for
        // either.
        iperfLayout.setVisibility(speedToggle.isChecked() || uploadToggle.isChecked() ? View.VISIBLE : View.GONE);
        downloadLine.setVisibility(speedToggle.isChecked() || uploadToggle.isChecked() ? View.VISIBLE : View.GONE);
        // The ping fields are the complement, covering ping, gateway and the state with nothing
        // checked; for example, upload on gives iperf VISIBLE and ping GONE.
        pingLayout.setVisibility(iperfLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private void saveSettings() {
        if (!pingSelected && !speedSelected && !uploadSelected && !gatewaySelected) {
            new TipDialog(context, getResources().getString(R.string.acceptance_close_all_tp_error),
                    getResources().getString(R.string.acceptance_confirm_button)).show();
            return;
        }
        // The type is written before the field checks below, so a later return on bad input still
        // keeps the newly chosen type.
        updateTestType();
        settingsStore.putInt("drive_test_set_type", testType);
        int length = testItems.size();
        for (int i = 0; i < length; i++) {
            if (testItems.get(i).isSelected()) {
                if (showCount == 2) {
                    settingsStore.putInt("drive_test_show_1", i);
                    showCount--;
                    continue;
                } else {
                    settingsStore.putInt("drive_test_show_2", i);
                    break;
                }
            }
        }
        // Which fields are checked and stored depends on whether download or upload is toggled on,
        // not on testType.
        if (iperfLayout.getVisibility() == View.VISIBLE) {
            if ((TextUtils.isEmpty(serverEdit.getText()) || TextUtils.isEmpty(serverPortEdit.getText()) || TextUtils.isEmpty(streamsEdit.getText()))) {
                Toast.makeText(context, getString(R.string.acceptance_input_can_be_null), Toast.LENGTH_SHORT).show();
                return;
            }
            int streams;
            // Text that is not a valid int, such as "abc" or a number past the int range, becomes
            // Integer.MAX_VALUE so that it fails the limit check below.
            try {
                streams = Integer.parseInt(streamsEdit.getText().toString());
            } catch (NumberFormatException e) {
                streams = Integer.MAX_VALUE;
            }
            // At most 6 streams are accepted; "8", for example, shows the tip and returns without
            // storing server, port or streams.
            if (streams > 6) {
                Toast.makeText(context, getString(R.string.acceptance_stream_tips), Toast.LENGTH_SHORT).show();
                return;
            }
            // Stored as the raw text, so initView later shows exactly what was typed.
            settingsStore.putString("DRIVE_TEST_SERVER", serverEdit.getText().toString());
            settingsStore.putString("DRIVE_TEST_SERVER_PORT", serverPortEdit.getText().toString());
            settingsStore.putString("DRIVE_TEST_STREAMS", streamsEdit.getText().toString());
        } else {
            if (TextUtils.isEmpty(pingSizeEdit.getText()) || TextUtils.isEmpty(pingTimeoutEdit.getText())) {
                Toast.makeText(context, getString(R.string.acceptance_input_can_be_null), Toast.LENGTH_SHORT).show();
                return;
            }
            settingsStore.putInt("DRIVE_TEST_PING_SIZE",
                    MathUtils.stringToInt(pingSizeEdit.getText().toString()));
            settingsStore.putInt("DRIVE_TEST_PING_TIMEOUT",
                    MathUtils.stringToInt(pingTimeoutEdit.getText().toString()));
        }
        onBackPressed();
    }

    /**
     * Maps the flags to the codes init reads: ping 0, download 2, upload 3, gateway 4. The first
     * true flag wins, and with none set testType keeps its old value, a case saveSettings has
     * already rejected.
     */
    private void updateTestType() {
        if (pingSelected) {
            testType = 0;
        } else if (speedSelected) {
            testType = 2;
        } else if (uploadSelected) {
            testType = 3;
        } else if (gatewaySelected) {
            testType = 4;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drive_setting);
        context = this;
        settingsStore = SettingsStore.getInstance(this);
        initView();
        init();
    }
}
