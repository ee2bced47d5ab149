/*
 * Shows the enterprise consulting hotline screen, with a title bar that finishes on back and one
 * button that dials the configured number. onCreate runs initViews before initTitleBar, because
 * initViews assigns titleBar and initTitleBar uses it.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import java.net.URISyntaxException;

import unnamed.ActivityLauncher;
import unnamed.ConfigManager2;
import unnamed.FileLogger;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * 支持界面的“咨询热线”界面
 *
 */
public class SupportActivity extends BaseActivity {
    private Button call;//拨打企业咨询热线按钮

    private TitleBar titleBar;

    private void initTitleBar() {
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.enterprise_call_numbers, this));
    }

    private void initViews() {
        // titleBar must be assigned here before initTitleBar runs, or setBack would be called on
        // null.
        titleBar = findViewById(R.id.support_title_bar);
        call = findViewById(R.id.call_number_btn);
        call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The phone number is read from ConfigManager2 under ENTERPRISE_CONSULTING_TEL
                    // each time the button is tapped, so a changed setting takes effect without
                    // reopening the screen.
                    final Intent intent = ActivityLauncher.createDialIntent(ConfigManager2.getInstance().
                        getString("ENTERPRISE_CONSULTING_TEL"), 0);
                    // The intent is checked with validateIntent before it is started.
                    ActivityLauncher.validateIntent(intent);
                    startActivity(intent);
                } catch (URISyntaxException e) {
                    // A URISyntaxException is only logged, so the tap then does nothing visible
                    // and no dialer opens.
                    FileLogger.getInstance().log("error", "dail fail!");
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_support);
        initViews();
        initTitleBar();
    }
}
