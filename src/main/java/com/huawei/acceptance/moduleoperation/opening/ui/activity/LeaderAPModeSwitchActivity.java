/*
 * Shows which of two DHCP modes is in effect and applies the other one when the user picks it. On
 * start, init takes the boolean result of the operation service's deleteMacs as the current
 * gateway DHCP state, storing it as both the current and the selected value and ticking the
 * matching one of two opposite boxes. Tapping a row only changes the selection; confirm asks for
 * approval when the selection differs, then calls setApsEnabled, reconnects to the business Wi-Fi
 * and shows a success dialog after a fixed delay. A blocking loading dialog covers each request,
 * and each result dialog gets closeScreen as its callback.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.service.LeaderApOperationService;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;
import com.huawei.acceptance.moduleoperation.utils.WifiConnector;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigManager2;
import unnamed.ConfirmCancelListener;
import unnamed.ConfirmDialog2;
import unnamed.FileLogger;
import unnamed.LeaderApHelper;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ResultListener2;
import unnamed.TipDialog;
import unnamed.WebRequestHelper;

public class LeaderAPModeSwitchActivity extends BaseActivity {
    private CheckBox dhcpCheckBox;

    private CheckBox gatewayDhcpCheckBox;

    private WifiConnector wifiConnector;

    private LeaderApBean leaderApBean;

    private HttpUtil httpUtil;

    LeaderApOperationService operationService;

    private LoadingDialog loadingDialog;

    private Handler handler;

    /**
     * The mode the user has picked, true meaning gateway DHCP; compared with currentGatewayDhcp to
     * decide whether there is anything to apply.
     */
    private boolean gatewayDhcpSelected = false;

    /**
     * Mode reported by the initial query, set only in init's success callback.
     */
    private boolean currentGatewayDhcp = false;

    private String tipText = "";

    /**
     * Cleared on every init, then passed to both deleteMacs (which fills it) and setApsEnabled.
     */
    private List<String> apList = new ArrayList<>();

    private void setCheckBoxes(boolean isDhcp) {
        // Keeps the two boxes opposite: true ticks the gateway DHCP box and clears the plain DHCP
        // one.
        gatewayDhcpCheckBox.setChecked(isDhcp);
        dhcpCheckBox.setChecked(!isDhcp);
    }

    private void closeScreen() {
        finish();
    }

    private void postCheckBoxes(boolean isDhcp) {
        // Click handlers and the query callback both go through here, so box changes happen on the
        // UI thread and are skipped once the screen is finishing.
        if (isFinishing()) {
            return;
        }
        runOnUiThread(() -> setCheckBoxes(isDhcp));
    }

    private void confirmModeChange() {
        // Equal values mean the picked mode is already in effect, so nothing is sent.
        if (currentGatewayDhcp == gatewayDhcpSelected) {
            Toast.makeText(this, getResources().getString(R.string.unchange), Toast.LENGTH_SHORT).show();
        } else {
            ConfirmDialog2 exitDialog = new ConfirmDialog2(this,
                    getResources().getString(R.string.leader_ap_wifi_setting_modify_suggest),
                    new ConfirmCancelListener() {
                        @Override
                        public void cancel(int position) {
                        }

                        @Override
                        public void confirm(int position) {
                            applyMode();
                            // The log records the negation of the selection, so it reads true when
                            // switching to plain DHCP.
                            FileLogger.getInstance().log("info",
                                    "LeaderAPMode changeMode todhcp " + !gatewayDhcpSelected);
                        }
                    }, 0);
            exitDialog.setCancelable(false);
            exitDialog.setCanceledOnTouchOutside(false);
            exitDialog.show();
        }
    }

    private void showResultDialog(String mrTip) {
        // Every result path comes through here, so the loading dialog shown by applyMode closes
        // before the result appears.
        loadingDialog.dismiss();
        String confirm = ResourceUtil.getString(R.string.record_count_confirm, this);
        TipDialog tipDialog = new TipDialog(this, mrTip, confirm, () -> closeScreen());
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.show();
    }

    private void init() {
        apList.clear();
        // Stays shown until the query returns, or until an error handler calls onStart.
        loadingDialog.show();
        // Without a "data" extra, leaderApBean keeps its earlier value, which is null on a first
        // start.
        if (getIntent().getExtras() != null && getIntent().getExtras().get("data") != null) {
            LeaderApBean apBean = (LeaderApBean) getIntent().getExtras().get("data");
            leaderApBean = apBean;
        }
        String fatIp = ConfigManager2.getInstance().getValue("DEVICE_FAT_IP");
        httpUtil = new HttpUtil(fatIp, this, leaderApBean, false);
        operationService = LeaderApHelper.createConfigService(httpUtil);
        operationService.deleteMacs(apList,
                new ResultListener2() {
                    @Override
                    public void onError(Exception e) {
                        if (isFinishing()) {
                            return;
                        }
                        HttpUtil.ActionCallback callback = new HttpUtil.ActionCallback() {
                            @Override
                            public void onStart() {
                                runOnUiThread(() -> loadingDialog.dismiss());
                            }
                        };
                        httpUtil.handleConnectFailure(e, callback, "");
                    }

                    @Override
                    public void onFinished(boolean result) {
                        if (isFinishing()) {
                            return;
                        }
                        // The reported mode becomes both baseline and starting selection, so
                        // confirming without tapping a row shows the unchanged toast.
                        currentGatewayDhcp = result;
                        gatewayDhcpSelected = currentGatewayDhcp;
                        postCheckBoxes(currentGatewayDhcp);
                        runOnUiThread(() -> loadingDialog.dismiss());
                    }
                });
    }

    private void applyMode() {
        loadingDialog.show();
        operationService.setApsEnabled(apList, gatewayDhcpSelected,
                new ResultListener2() {
                    @Override
                    public void onError(Exception e) {
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(this::showFailure);
                    }

                    @Override
                    public void onFinished(boolean result) {
                        if (isFinishing()) {
                            return;
                        }
                        runOnUiThread(() -> handleSwitchResult(result));
                    }

                    private void showFailure() {
                        String message = getString(R.string.result_switch_failed);
                        showResultDialog(message);
                    }

                    private void handleSwitchResult(boolean result) {
                        if (!result) {
                            String message = getString(R.string.result_switch_failed);
                            showResultDialog(message);
                            return;
                        }
                        // On success the business SSID is stored and a reconnect to it is started
                        // with an empty result callback, so the timer below does not wait for the
                        // reconnect.
                        WebRequestHelper.putValue(null, leaderApBean.getBusinessSsid());
                        wifiConnector.connectWithCallback(leaderApBean.getBusinessSsid(),
                                leaderApBean.getWifiPwd(), 3, ret -> {
                                });
                        // The success dialog appears 90000 ms, or 90 seconds, after the switch
                        // reports success.
                        handler.postDelayed(this::showSuccess, 90000);
                    }

                    private void showSuccess() {
                        // Checked again because the screen may have been left during the 90-second
                        // wait.
                        if (isFinishing()) {
                            return;
                        }
                        String message = getString(R.string.switch_mode_succeed);
                        showResultDialog(message);
                    }
                });

    }

    private void onBackClick(View v) {
        finish();
    }

    private void onDhcpClick(View v) {
        gatewayDhcpSelected = false;
        postCheckBoxes(false);
    }

    private void onGatewayDhcpClick(View v) {
        gatewayDhcpSelected = true;
        postCheckBoxes(true);
    }

    private void onConfirmClick(View v) {
        confirmModeChange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderap_mode_switch);
        // The loading dialog ignores back, cancel and outside touches, so each request must finish
        // or fail before the user can act.
        loadingDialog = new LoadingDialog(this, R.style.dialog);
        loadingDialog.setBackPressDismissible(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setCanceledOnTouchOutside(false);

        ((NavigationBar) findViewById(R.id.navigation_bar)).setBackClickListener(this::onBackClick);
        WifiManager wifiManagerp = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiConnector = new WifiConnector(wifiManagerp, this);
        dhcpCheckBox = findViewById(R.id.checkboxDHCP);
        gatewayDhcpCheckBox = findViewById(R.id.checkboxGatewayDHCP);
        // Created on the main thread in onCreate, so the delayed success dialog is posted back
        // onto that thread.
        handler = new Handler();
        TextView bootModelChangeTip = findViewById(R.id.txtTip);
        bootModelChangeTip.setText(Html.fromHtml(getString(R.string.aum_opera_change_confirm_tip)));
        View dhcpView = findViewById(R.id.layoutDHCP);
        View gatewayDhcpView = findViewById(R.id.layoutGatewayDHCP);
        View confirmButton = findViewById(R.id.confirm_button);
        dhcpView.setOnClickListener(this::onDhcpClick);
        gatewayDhcpView.setOnClickListener(this::onGatewayDhcpClick);
        confirmButton.setOnClickListener(this::onConfirmClick);

        // init runs last because it shows loadingDialog and its callbacks use the boxes set up
        // above.
        init();
    }

    @Override
    protected void onDestroy() {
        // Dismissed here so an open loading dialog isn't left attached to a destroyed activity.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }
}
