/*
 * Shows one roaming record passed in the launching intent under the key "data": the BSSID before
 * and after the roam, the roam time and the roam loss, with a back button in the title bar that
 * closes the screen.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.RoamingData;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;

import java.io.Serializable;

/**
 * 漫游详细信息
 */
public class AcceptanceRoamingDetatilActivity extends BaseActivity {
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_planner_roaming_detail);
        Serializable data = getIntent().getSerializableExtra("data");
        RoamingData roamingData = (RoamingData) data;
        ((TitleBar) findViewById(R.id.title_bar)).setTitleWithBack(getString(R.string.cloud_acceptance_point_detail),
            view -> onCloseClick(view));
        // With no record in the intent, only the title bar is set up and the four detail fields
        // keep their layout defaults; the title is set before this check so back still works.
        if (roamingData == null) {
            return;
        }
        ((TextView) findViewById(R.id.txt_pre_roaming_bssid)).setText(roamingData.getBssidBefore());
        ((TextView) findViewById(R.id.txt_post_roaming_bssid)).setText(roamingData.getBssidAfter());
        ((TextView) findViewById(R.id.txt_roaming_time)).setText(String.valueOf(roamingData.getRoamTime()));
        ((TextView) findViewById(R.id.txt_roaming_lost)).setText(String.valueOf(roamingData.getRoamLost()));
    }

    private void onCloseClick(View view) {
        finish();
    }
}
