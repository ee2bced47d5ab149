/*
 * Shows the app's about screen: a title bar whose back arrow closes the screen, the version name
 * from ChannelUtils, and three rows that each start another settings screen. onCreate inflates the
 * layout before initView runs, because every findViewById lookup in initView needs those views to
 * exist.
 */
package com.huawei.acceptance.home.setting;

import com.huawei.acceptance.home.R;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;

import unnamed.ChannelUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

/**
 * App关于界面
 */
public class AboutActivity extends BaseActivity {
    /**
     * 初始化布局
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_about, this), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView tv_version_name = findViewById(R.id.tv_version_name);
        // The version text comes from ChannelUtils rather than from a layout resource, so the
        // label always matches whatever that helper reports for this context.
        String versionName = ChannelUtils.getVersionName(this);
        tv_version_name.setText(versionName);

        // 初始化支持界面
        LinearLayout llSupport = findViewById(R.id.support_ll);
        llSupport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AboutActivity.this, SupportActivity.class);
                startActivity(intent);
            }
        });

        // The row with id source_ll starts UpdateRecordActivity.
        LinearLayout llUpgradeLogs = findViewById(R.id.source_ll);
        llUpgradeLogs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(AboutActivity.this, UpdateRecordActivity.class);
                startActivity(mIntent);
            }
        });

        // The row with id check_update_ll starts OpenSourceActivity and does not check for updates
        // itself.
        LinearLayout llCheckUpdate = (LinearLayout) findViewById(R.id.check_update_ll);
        llCheckUpdate.setOnClickListener(view -> {
            Intent mIntent = new Intent(AboutActivity.this, OpenSourceActivity.class);
            startActivity(mIntent);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view has to be set first, or every findViewById call in initView returns
        // null.
        setContentView(R.layout.activity_about);
        initView();
    }

}
