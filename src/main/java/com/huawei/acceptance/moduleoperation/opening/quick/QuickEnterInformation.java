/*
 * Collects WLAN information through a PlannerView, which is prepared and attached in initViews.
 * Confirm asks the planner to confirm. When the planner answers with a deploy intent through the
 * Callback, this screen starts that intent and finishes itself, so it does not stay on the back
 * stack. startPlanner and stopPlanner let outside code drive the planner directly. Step five of
 * the step bar is shown only in Cloud target mode.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.view.PlannerView;

public class QuickEnterInformation extends LoginBaseActivity implements PlannerView.Callback {

    private PlannerView planner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.quick_enter_information);
        initViews();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            planner.confirm();
        }
    }

    @Override
    public void onDeployIntent(Intent intent) {
        intent.setComponent(intent.getComponent());
        startActivity(intent);
        finish();
    }


    public void startPlanner() {
        planner.start();
    }

    public void stopPlanner() {
        planner.stop();
    }

    private void initViews() {
        // Resets the shared deploy-running flag on every entry, before the planner is prepared.
        AppConfig.getInstance().setDeployRunning(false);
        LinearLayout layout = findViewById(R.id.ll_information);
        planner = new PlannerView(this, getIntent());
        planner.setCallback(this);
        // The planner is prepared before its view is added to the layout.
        planner.prepare();
        layout.addView(planner.getView());
        TitleBar titleBar = findViewById(R.id.mytitle_layout);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_information_in, QuickEnterInformation.this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Button button = findViewById(R.id.btn_confirm);
        button.setOnClickListener(this);
        // The preference defaults to Cloud, so a missing value shows step five; only a stored
        // value other than Cloud hides it.
        if ("Cloud".equals(PreferenceHelper.getInstance(this).getString("deploy_target_mode_cloud", "Cloud"))) {
            findViewById(R.id.rl_step_five).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_step_five).setVisibility(View.GONE);
        }
    }
}
