/*
 * Shows the notice before a first WLAN or switch inspection, titled by the isWlan extra, and on
 * the acknowledge button opens the questionnaire for a fresh inspection, passing on isWlan and the
 * project id and name, then closes itself.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 项目复检提示界面
 */
public class InspectionPromptActivity extends BaseActivity {
    private TitleBar titleBar;
    private TextView knowButton;
    private TextView promptTitleText;

    private boolean isWlan;
    private String projectId;
    private String projectName;
    private Context context;

    private void initView() {
        // A missing extra defaults to the WLAN title and is passed on as WLAN.
        isWlan = getIntent().getBooleanExtra("isWlan", true);
        projectId = getIntent().getStringExtra("projectID");
        projectName = getIntent().getStringExtra("projectName");
        promptTitleText = (TextView) findViewById(R.id.prompt_title);
        if (isWlan) {
            promptTitleText.setText(ResourceUtil.getString(R.string.wlan_inspection_title, context));
        } else {
            promptTitleText.setText(ResourceUtil.getString(R.string.switch_inspection_title, context));
        }
        knowButton = (TextView) findViewById(R.id.i_know_btn);
        knowButton.setOnClickListener(this);

        titleBar = (TitleBar) findViewById(R.id.prompt_total_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.inspection_total_title, context));
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.i_know_btn) {
            Intent intent = new Intent(this, InspectionQuestionnaireActivity.class);
            intent.putExtra("isWlan", isWlan);
            // false marks a new inspection, unlike a recheck, which comes from the options or
            // result screens with the earlier answers.
            intent.putExtra("isCheckDetail", false);
            intent.putExtra("projectID", projectId);
            intent.putExtra("projectName", projectName);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before initView, which reads strings through this context.
        context = this;
        setContentView(R.layout.activity_inspection_prompt);
        initView();
    }
}
