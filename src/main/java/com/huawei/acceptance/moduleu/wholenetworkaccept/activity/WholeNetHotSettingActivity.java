/*
 * Settings screen with one switch for the point-collection mode, stored as the boolean preference
 * whole_net_test_mode, true (online) by default. The switch and its label are loaded from the
 * preference; each change of the switch saves the new value and switches the label between online
 * and offline text. Tapping the whole row flips the switch, which goes through the same listener,
 * and tapping the title goes back.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.huawei.acceptance.R;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

public class WholeNetHotSettingActivity extends BaseActivity implements View.OnClickListener {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whole_net_hot_setting);
        // Preferences are loaded before initViews because initViews reads the stored mode.
        prefs = SharedPreferencesUtil.getInstance(getApplicationContext());
        initViews();
    }
    
    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.whole_net_setting_title_bar);
        titleBar.setTitleClickListener(getResources().getString(R.string.whole_net_setting),
                this);
        pointModeToggle = (ToggleButton) findViewById(R.id.tb_point_mode_settings);
        // A missing preference counts as true, so a first run shows online mode.
        boolean pointMode = prefs.getBoolean("whole_net_test_mode",
                true);
        pointModeToggle.setChecked(pointMode);
        pointModeLayout = (RelativeLayout) findViewById(R.id.rl_point_mode_toggle);
        pointModeLayout.setOnClickListener(this);
        pointModeText = (TextView) findViewById(R.id.tv_point_mode);
        isOnline = prefs.getBoolean("whole_net_test_mode", true);
        if (isOnline) {
            pointModeText.setText(R.string.whole_net_point_mode_online);
        } else {
            pointModeText.setText(R.string.whole_net_point_mode_offline);
        }
        // Registered after setChecked, so restoring the stored value does not write it back.
        pointModeToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean test) {
                // Every change is saved at once, whether it came from the switch itself or from
                // the row click.
                prefs.saveBoolean("whole_net_test_mode", test);
                if (test) {
                    pointModeText.setText(R.string.whole_net_point_mode_online);
                } else {
                    pointModeText.setText(R.string.whole_net_point_mode_offline);
                }
            }
        });
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_point_mode_toggle:
                // The row flips the current state, so setChecked always changes the value and
                // fires the listener above.
                pointModeToggle.setChecked(!pointModeToggle.isChecked());
                break;
            case R.id.tv_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }
    
    // 采点设置
    private ToggleButton pointModeToggle;
    
    // 采点模式相关
    private RelativeLayout pointModeLayout;
    
    private TextView pointModeText;
    
    /**
     * Holds the value read at start-up only; later toggles update the preference and label but not
     * this field.
     */
    private boolean isOnline;
    
    private SharedPreferencesUtil prefs;
    
    private TitleBar titleBar;
    
}
