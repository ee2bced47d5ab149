/*
 * Opens the surround-test settings layout and gives it a title bar whose back action finishes the
 * activity.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.os.Bundle;
import android.view.View;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

public class SurroudnTestSettingActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_surround_setting);
        initViews();
    }

    /**
     * Only the title bar is looked up here. Its back listener is the one behaviour this activity
     * attaches to the layout.
     */
    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_surroning, this),
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
    }
}
