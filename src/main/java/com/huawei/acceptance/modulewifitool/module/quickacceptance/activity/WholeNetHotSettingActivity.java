/*
 * Settings screen for a single boolean, the whole-network point mode, stored in SettingsStore
 * under WHOLE_NET_TEST_MODE with a default of true. initViews reads the value into the toggle and
 * the label. Tapping the row flips the toggle, and the toggle's listener writes the new value back
 * and switches the label between online and offline text.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.modulewifitool.R;

import unnamed.SettingsStore;

public class WholeNetHotSettingActivity extends BaseActivity implements View.OnClickListener {
    private TitleBar titleBar;
    private ToggleButton pointModeToggle;
    private RelativeLayout pointModeLayout;
    private boolean onlineMode;

    /**
     * Public key for the point-mode setting. Every read here defaults to true, which shows the
     * online label.
     */
    public static final String WHOLE_NET_TEST_MODE = "whole_net_test_mode";

    private TextView pointModeText;
    private SettingsStore preferenceHelper;

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.whole_net_setting_title_bar);
        titleBar.setTitleWithBack(getResources().getString(R.string.whole_net_setting), this);
        pointModeToggle = (ToggleButton) findViewById(R.id.tb_point_mode_settings);
        boolean currentMode = preferenceHelper.getBoolean(WHOLE_NET_TEST_MODE, true);
        pointModeToggle.setChecked(currentMode);
        pointModeLayout = (RelativeLayout) findViewById(R.id.rl_point_mode_toggle);
        pointModeLayout.setOnClickListener(this);
        pointModeText = (TextView) findViewById(R.id.tv_point_mode);
        // Read with the same key and default as the toggle, so the label matches the toggle's
        // initial state.
        onlineMode = preferenceHelper.getBoolean(WHOLE_NET_TEST_MODE, true);
        if (onlineMode) {
            pointModeText.setText(R.string.whole_net_point_mode_online);
        } else {
            pointModeText.setText(R.string.whole_net_point_mode_offline);
        }

        // Attached after the initial setChecked, so loading the saved value does not trigger a
        // write back to the store.
        pointModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                preferenceHelper.putBoolean(WHOLE_NET_TEST_MODE, isChecked);
                if (isChecked) {
                    pointModeText.setText(R.string.whole_net_point_mode_online);
                } else {
                    pointModeText.setText(R.string.whole_net_point_mode_offline);
                }
            }
        });

    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.tv_title) {
            onBackPressed();
        } else if (i == R.id.rl_point_mode_toggle) {
            // Flipping the toggle fires its listener, which saves the value and updates the label.
            pointModeToggle.setChecked(!pointModeToggle.isChecked());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_hot_setting);
        // Must be set before initViews, which reads the stored mode from it.
        preferenceHelper = SettingsStore.getInstance(getApplicationContext());
        initViews();
    }
}
