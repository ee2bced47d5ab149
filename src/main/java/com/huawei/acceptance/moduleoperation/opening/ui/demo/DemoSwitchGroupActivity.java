/*
 * Shows a demo device-group list that starts empty, with an animated hand hint and a create-site
 * link. onResume reads the site name saved under "local_sites" each time the screen comes back.
 * Once the create-site flow has stored a name, the empty text is replaced by an equipment row
 * showing it. Tapping that row saves a cloud deploy mode and opens quick deployment.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.demo;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;

public class DemoSwitchGroupActivity extends BaseActivity {

    private TitleBar titleBar;

    private TextView createSiteText;

    private TextView noDataText;

    private RelativeLayout equipmentLayout;

    private ImageView handImage;

    private TextView equipmentText;

    private String siteName;

    private void initView() {
        titleBar = findViewById(R.id.new_switch_titlebar);
        createSiteText = findViewById(R.id.new_site_create);
        noDataText = findViewById(R.id.tv_nodata);
        equipmentText = findViewById(R.id.tv_item_equipment);
        // The screen starts in its empty state; onResume switches to the equipment row once a site
        // name exists.
        noDataText.setVisibility(View.VISIBLE);
        equipmentLayout = findViewById(R.id.ll_item_equipment);
        equipmentLayout.setVisibility(View.GONE);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment, this));
        handImage = findViewById(R.id.iv_hand);
        // The cast works only if hand_show is an animation drawable resource, and start begins
        // playing its frames.
        handImage.setBackgroundResource(R.drawable.hand_show);
        ((AnimationDrawable) handImage.getBackground()).start();
    }

    private void bindListeners() {
        createSiteText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCreateSite();
            }
        });
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        equipmentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DemoSwitchGroupActivity.this, QuicklyDeployActivity.class);
                // The mode is stored before the deploy screen starts so that it can read it from
                // preferences.
                PreferenceHelper.getInstance(DemoSwitchGroupActivity.this).putString("deploy_target_mode_cloud", "Cloud");
                startActivity(intent);
            }
        });
    }

    /**
     * The target is named by component strings rather than a class reference. This screen is not
     * finished, so Back returns here and onResume refreshes the list.
     */
    private void openCreateSite() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.acceptance",
                "com.huawei.acceptance.modulestation.demo.DemoCreateSiteActivity"));
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_switch_group);
        initView();
        bindListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The empty default means a missing key leaves the empty state.
        siteName = PreferenceHelper.getInstance(this).getString("local_sites", "");
        // Only a non-empty name changes the views. Otherwise the layout from initView or an
        // earlier resume stays as it was.
        if (NetworkStrings.isNotEmpty(siteName)){
            noDataText.setVisibility(View.GONE);
            equipmentLayout.setVisibility(View.VISIBLE);
            equipmentText.setText(siteName);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

}
