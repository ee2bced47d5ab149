/*
 * Shows a waiting screen with a step indicator while ApConfigFlow runs a periodic scan. The flow
 * reports back through the Callback2 methods, which change the tip text on the UI thread. onCancel
 * leaves for one of two screens, chosen by the "data" intent extra. onDestroy stops the scan, and
 * onResume asks the flow to retry the connection when its resume flag is set.
 */
package com.huawei.acceptance.moduleoperation.leaderap;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.NavigationBar;
import com.huawei.acceptance.libcommon.commview.StepView;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ApDeviceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.FaqActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.LeaderApFamilyScanActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ApConfigFlow;
import unnamed.LeaderApSteps;

/**
 * Leader AP 扫描等待界面
 */
public class LeaderAPLoadingActivity extends BaseActivity implements ApConfigFlow.Callback2 {
    private TextView tipView;
    private ImageView loadingImage;
    private String loadingText = "";
    private ApConfigFlow presenter;
    private NavigationBar navigationBar;
    /**
     * A value of 1, which is also the default when the extra is missing, sends onCancel to
     * LeaderApFamilyScanActivity. Any other value sends it to ApDeviceActivity.
     */
    private int entryMode = 1;
    private StepView stepView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_leaderap_loading);
        entryMode = getIntent().getIntExtra("data", 1);
        tipView = findViewById(R.id.txtTip);
        loadingText = getString(R.string.scan_loading);
        loadingImage = findViewById(R.id.image_loading);
        presenter = new ApConfigFlow(this, this);
        presenter.startPeriodicScan();
        navigationBar = (NavigationBar) findViewById(R.id.navigation_bar);
        navigationBar.setBackClickListener(this::onBackClick);
        stepView=(StepView) findViewById(R.id.step_view);
        List<String> steps = new ArrayList<>();
        // Each resource id in LeaderApSteps.STEP_RES_IDS becomes one step label, in array order.
        for (Integer id : LeaderApSteps.STEP_RES_IDS) {
            steps.add(getString(id));
        }
        stepView.setSteps(steps);
        stepView.setCurrentStep(1);
        stepView.setVisibility(View.VISIBLE);
        navigationBar.setRightTextBtnClickListener(this::onFaqClick);
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onFaqClick(View v) {
        Intent intent = new Intent(this,FaqActivity.class);
        startActivity(intent);
    }

    private void showTip(String txt, boolean isShow){
        tipView.setText(txt);
        // A true isShow leaves the step view as it is and does not make it visible again. Only
        // false hides it.
        if(!isShow){
            stepView.setVisibility(View.GONE);
        }
    }

    private void showTipOnUi(String txt, boolean isShow){
        // Skips the update once the screen is closing. Otherwise the update is posted with
        // runOnUiThread, so callbacks may arrive from any thread.
        if(isFinishing()){
            return;
        }
        runOnUiThread(()->showTip(txt, isShow));
    }

    @Override
    public void onContinueScan() {
        showTipOnUi(loadingText, true);
    }

    @Override
    public void onRecovery(String lastTip) {
        // The tip passed in replaces the loading text, and the step indicator is hidden.
        showTipOnUi(lastTip, false);
    }

    @Override
    public void onConfig() {
        showTipOnUi(getString(R.string.connect_config_tip), true);
    }

    @Override
    public void onCancel() {
        Intent intent;
        // Starts the next screen first, then finishes this one, so the user lands there instead of
        // returning to this waiting screen.
        if (entryMode==1){
             intent = new Intent(this,LeaderApFamilyScanActivity.class);
        }else {
             intent = new Intent(this,ApDeviceActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scan would otherwise go on and call back into this finished screen.
        if (presenter != null) {
            presenter.stopScan();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (presenter==null){
            return;
        }
        // Whether to retry depends on state held by the presenter; this screen only forwards the
        // request.
        if (presenter.getResumeFlag()){
            presenter.retryConnect();
        }
    }
}
