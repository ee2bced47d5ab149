/*
 * Entry screen for device replacement with two routes: scan-based replacement in
 * ScanReplaceActivity, or DeviceDeployActivity opened with turnFlag 2. Before scanning it stores
 * replaceStyle 2, which DeviceMessageActivity reads to finish a successful replacement locally
 * instead of uploading AP data.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import unnamed.PermissionCallback;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.localap.activity.ScanReplaceActivity;

/**
 * 设备替换首页
 *
 *  */
public class DeviceReplaceActivity extends LoginBaseActivity {
    private RelativeLayout firstButton;

    private RelativeLayout secondButton;

    /**
     * The second route passes turnFlag 2 and no other extras.
     */
    private void setupClickListeners() {
        firstButton.setOnClickListener(view -> startScanReplace());
        secondButton.setOnClickListener(view -> {
            Intent intent = new Intent(this, DeviceDeployActivity.class);
            intent.putExtra("turnFlag", 2);
            startActivity(intent);
        });
    }

    private void closeActivity() {
        finish();
    }

    /**
     * On API 23 and later, camera access is granted at runtime, so the scan screen opens only from
     * the permission callback; earlier versions launch directly. Both paths set the same extras
     * and replaceStyle before starting.
     */
    private void startScanReplace() {
        if (Build.VERSION.SDK_INT >= 23) {
            requestCameraPermission(new PermissionCallback() {
                @Override
                public void onGranted() {
                    Intent intent = new Intent(DeviceReplaceActivity.this, ScanReplaceActivity.class);
                    intent.putExtra("scan", 2);
                    intent.putExtra("turnFlag", 10);
                    PreferenceHelper.getInstance(DeviceReplaceActivity.this).put("replaceStyle", 2);
                    startActivity(intent);
                }
            });
        } else {
            Intent intent = new Intent(this, ScanReplaceActivity.class);
            intent.putExtra("scan", 2);
            intent.putExtra("turnFlag", 10);
            PreferenceHelper.getInstance(this).put("replaceStyle", 2);
            startActivity(intent);
        }
    }

    /**
     * Looks up the title bar and both buttons. It must run before setupClickListeners, which
     * attaches to these buttons.
     */
    private void initView() {
        TitleBar titleBar = findViewById(R.id.wlan_titlebar);
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeActivity();
            }
        });
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_inforenter_replacing_title_message, this));
        this.firstButton = findViewById(R.id.device_button_replace1);
        this.secondButton = findViewById(R.id.device_button_replace2);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_replace);
        initView();
        setupClickListeners();
    }
}
