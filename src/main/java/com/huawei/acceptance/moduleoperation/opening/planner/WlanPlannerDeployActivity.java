/*
 * Hosts a PlannerView in the information area. When the planner reports a deploy intent through
 * its Callback, this screen builds a DeployView into a hidden deploy container and shows it. The
 * deploy toggle and the confirm button both go through onClick. Confirm hands the planner's target
 * name to the DeployView, and creates that view from the planner's intent if no deploy intent has
 * arrived yet. The deployView field is shared by these paths. It is released in onDestroy, which
 * also clears the global deploy-running flag in AppConfig.
 */
package com.huawei.acceptance.moduleoperation.opening.planner;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeployView;
import com.huawei.acceptance.moduleoperation.opening.ui.view.PlannerView;

public class WlanPlannerDeployActivity extends LoginBaseActivity implements PlannerView.Callback {

    /**
     * Supplies the target name and readiness state, and calls back onDeployIntent; it is created
     * once in initViews.
     */
    private PlannerView planner;

    /**
     * Stays null until onDeployIntent or an unchecked-toggle confirm creates it; each path reuses
     * an existing instance rather than replacing it.
     */
    private DeployView deployView;

    /**
     * Starts GONE in initViews and becomes visible only in onDeployIntent, which replaces its
     * children with the DeployView's view.
     */
    private LinearLayout deployContainer;

    private Button confirmButton;

    private ToggleButton deployToggle;

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_planner_deploy);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the application-wide deploy-running flag whenever this screen is destroyed,
        // however far the deploy got.
        AppConfig.getInstance().setDeployRunning(false);
        if (deployView != null) {
            deployView.release();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.btn_confirm) {
            // The checked branch relies on onDeployIntent having already created deployView, since
            // that method checks the toggle and creates the view together.
            if (deployToggle.isChecked()) {
                deployView.deploy(getTargetName());
            } else {
                // When the toggle is unchecked, the view is built lazily from the planner's own
                // intent and waiting is turned off before deploying.
                if (deployView == null) {
                    deployView = new DeployView(this, planner.getIntent());
                }
                deployView.setWaiting(false);
                deployView.deploy(getTargetName());
            }
        } else if (id == R.id.btn_open) {
            handleDeployToggle();
        }
    }

    @Override
    public void onDeployIntent(Intent intent) {
        // Marks the toggle checked so that a later confirm takes the direct deploy branch.
        deployToggle.setChecked(true);
        // A second deploy intent reuses the existing view, and the new intent is not used in that
        // case.
        if (deployView == null) {
            deployView = new DeployView(this, intent);
            deployView.setWaiting(false);
        }
        // Clearing first keeps the container at exactly one child even when this callback fires
        // more than once.
        deployContainer.removeAllViews();
        deployContainer.addView(deployView.getView());
        deployContainer.setVisibility(View.VISIBLE);
        deployView.refresh();
        deployView.load();
    }

    public String getTargetName() {
        return planner.getTargetName();
    }

    private void handleDeployToggle() {
        // the toggle has already changed its state when the click arrives
        if (planner.isReady()) {
            // Checked after the click means the user just switched it on: it is turned back off
            // and the planner is cancelled. Unchecked means it was just switched off, and the
            // deploy view is started.
            if (deployToggle.isChecked()) {
                deployToggle.setChecked(false);
                planner.cancel();
            } else {
                deployView.start();
            }
        } else {
            // When the planner is not ready, any state the click produced is reverted to off.
            deployToggle.setChecked(false);
        }
    }

    private void initViews() {
        LinearLayout layout = findViewById(R.id.ll_information);
        // The planner reads the launching intent and reports back through this activity's
        // Callback.
        planner = new PlannerView(this, getIntent());
        planner.setCallback(this);
        layout.addView(planner.getView());
        deployContainer = findViewById(R.id.ll_deploy);
        deployContainer.setVisibility(View.GONE);
        titleBar = findViewById(R.id.mytitle_layout);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_information_in, WlanPlannerDeployActivity.this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        deployToggle = findViewById(R.id.btn_open);
        // Both buttons share onClick, which dispatches on view id.
        deployToggle.setOnClickListener(this);
    }
}
