/*
 * Reuses the quick deploy layout but fills the deploy container with a FitDeployView built from
 * the launching intent. Setup attaches the view, hides step five, wires confirm to the view's
 * confirm and then loads the view. The view is released in onDestroy if it was created.
 */
package com.huawei.acceptance.moduleoperation.opening.quick;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.view.FitDeployView;

public class QuickFitDeployActivity extends LoginBaseActivity {

    private FitDeployView fitView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_deploy);
        initViews();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (fitView != null) {
            fitView.release();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_confirm) {
            // Confirm is delegated entirely to the fit view; this screen adds no waiting flag or
            // target name.
            fitView.confirm();
        }
    }

    private void initViews() {
        LinearLayout layout = findViewById(R.id.ll_deploy);
        fitView = new FitDeployView(this, getIntent());
        layout.addView(fitView.getView());
        TitleBar titleBar = findViewById(R.id.mytitle_layout);
        titleBar.setTitle(ResourceUtil.getString(R.string.acceptance_quick_start, QuickFitDeployActivity.this));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Step five is always hidden here, matching the non-Cloud branch of the mode checks in the
        // other screens.
        findViewById(R.id.rl_step_five).setVisibility(View.GONE);
        Button confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        // Load runs last, so the view is already attached and confirm is already wired.
        fitView.load();
    }
}
