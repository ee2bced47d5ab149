/*
 * Lets the user pick one of two scene labels, which act like a pair of radio options. Each tap
 * first saves the scene number through the shared settings store, then restyles both labels so the
 * tapped one is highlighted and the other dimmed. The title bar's back action simply finishes the
 * activity.
 */
package com.huawei.acceptance.module.highspeed.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.SettingsStore;

/**
 * Screen for picking the acceptance scene. The choice is stored under "select_scene", as the
 * number the Wi-Fi monitor's home reads: 1 for high speed (its test button then opens the
 * high-speed test), 2 for office.
 */
public class SelectSceneActivity extends BaseActivity {

    private TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_scene);
        initViews();
    }

    /**
     * Wires up the title bar and both scene labels. The labels are looked up once and captured as
     * finals so each click handler can pass them to updateSceneSelection, in opposite order.
     */
    private void initViews() {
        titleBar = (TitleBar)findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.acceptance_scene, this),
            new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        final TextView sceneHighSpeed = (TextView)findViewById(R.id.acceptance_high_speend_scene);
        final TextView sceneOffice = (TextView)findViewById(R.id.acceptance_office_scene);
        sceneHighSpeed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The value is saved before the restyle, so the highlight follows what was just
                // stored.
                SettingsStore.getInstance(SelectSceneActivity.this)
                        .putInt("select_scene", 1);
                updateSceneSelection(sceneHighSpeed, sceneOffice);
            }
        });
        sceneOffice.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SettingsStore.getInstance(SelectSceneActivity.this)
                        .putInt("select_scene", 2);
                updateSceneSelection(sceneOffice, sceneHighSpeed);
            }
        });
    }

    /**
     * Takes the pair in (selected, unselected) order; swapping the arguments inverts the
     * highlight. It uses the same drawables and colours as the stream-settings screen's buttons.
     */
    private void updateSceneSelection(TextView selectedScene, TextView unselectedScene) {
        selectedScene.setBackgroundResource(R.drawable.acceptance_setting_stream_testbutton);
        unselectedScene.setBackgroundResource(R.drawable.acceptance_setting_stream_test_unselect);

        selectedScene.setTextColor(ResourceUtil.getColor(R.color.yellow1));
        unselectedScene.setTextColor(ResourceUtil.getColor(R.color.gray));
    }
}
