/*
 * Shows a DeployView, built from the launching intent, in the deploy container and loads it at the
 * end of initViews. The confirm button sets the view to waiting and deploys with an empty target
 * name, where the planner screen passes the planner's target instead. The view is released in
 * onDestroy when it exists.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.view.DeployView;

public class QuickDeployActivity extends LoginBaseActivity
{
    private DeployView deployView;

    private TitleBar titleBar;

    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_deploy);
        initViews();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        if (deployView != null) {
            deployView.release();
        }
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // Waiting is switched on before deploying; the planner screen switches it off instead.
            deployView.setWaiting(true);
            deployView.deploy("");
        }
    }

    private void initViews()
    {
        LinearLayout deployContainer = findViewById(R.id.ll_deploy);
        // Created before any click can arrive, so onClick can use it directly.
        deployView = new DeployView(this, getIntent());
        deployContainer.addView(deployView.getView());
        titleBar = findViewById(R.id.mytitle_layout);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, QuickDeployActivity.this));
        titleBar.setBack(v -> QuickDeployActivity.this.finish());
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        Log.e("test", "Quick deploy getip");
        // Loading runs once at the end of setup, after the view is attached and the button is
        // wired.
        deployView.load();
    }
}
