package com.huawei.acceptance.moduleplanner.ui;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Preview of a cloud project opened from the project list: the project name and the floors of
 * its buildings, as WlanProjectActivity loaded them into "buildFloorList".
 */
public class WlanProjectPreviewActivity extends BaseActivity {
    /**
     * Opens the camera; PreviewRefresher calls this once the camera permission is granted.
     */
    static void callOpenCamera(WlanProjectPreviewActivity activity) {
        activity.startActivity(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_project_preview);
        TitleBar titleBar = findViewById(R.id.title_bar);
        titleBar.setTitleWithBack(getIntent().getStringExtra("projectName"), this);
        List<String> floorNames = new ArrayList<>();
        Object extra = getIntent().getSerializableExtra("buildFloorList");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                BuildFloorBean buildFloor = (BuildFloorBean) item;
                for (FloorInfo floor : buildFloor.getFloorList()) {
                    floorNames.add(buildFloor.getBuild().getBuildingName() + " " + floor.getFloorName());
                }
            }
        }
        ListView floorList = findViewById(R.id.lv_floor);
        floorList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, floorNames));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }
}
