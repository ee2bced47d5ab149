/*
 * Builds a "building floor" label list and a matching floorIds list from the intent extras. It
 * then creates a PlannerPresenter from the user and project extras. Tapping a label starts the
 * planner for that floor's id and reloads the map. The AP list, the floor picture bytes, the
 * obstacles and the survey points are passed to ProjectView; the other callbacks are ignored.
 */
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
import com.huawei.acceptance.moduleplanner.bean.ApInfoBean;
import com.huawei.acceptance.moduleplanner.bean.AppPointInfoDto;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.bean.GetmapRes;
import com.huawei.acceptance.moduleplanner.bean.Obstacle;
import com.huawei.acceptance.moduleplanner.bean.WlanPlannerRequestEntity;
import com.huawei.acceptance.moduleplanner.view.ProjectView;

import java.util.ArrayList;
import java.util.List;

import unnamed.PlannerPresenter;

/**
 * Preview of a cloud project opened from the project list: the project name and the floors of
 * its buildings, as WlanProjectActivity loaded them into "buildFloorList". A tapped floor is shown
 * on the map with its APs, obstacles and site survey points, as PlannerPresenter loads them.
 */
public class WlanProjectPreviewActivity extends BaseActivity implements PlannerPresenter.PlannerCallback {
    /**
     * Kept in the same order as the labels, so a list position maps directly to its floor id.
     */
    private final List<String> floorIds = new ArrayList<>();

    private ProjectView projectView;

    private PlannerPresenter planner;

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
        // Each item must be a BuildFloorBean with a non-null floor list; otherwise the cast or the
        // loop throws. If the extra is absent or not a List, the floor list is empty.
        Object extra = getIntent().getSerializableExtra("buildFloorList");
        if (extra instanceof List) {
            for (Object item : (List<?>) extra) {
                BuildFloorBean buildFloor = (BuildFloorBean) item;
                for (FloorInfo floor : buildFloor.getFloorList()) {
                    // For example, building "A" with floor "F1" is shown as "A F1".
                    floorNames.add(buildFloor.getBuild().getBuildingName() + " " + floor.getFloorName());
                    floorIds.add(floor.getFloorId());
                }
            }
        }
        projectView = findViewById(R.id.project_view);
        // "type" defaults to 1 when absent, the same default used when a floor is tapped.
        planner = new PlannerPresenter(this, new WlanPlannerRequestEntity(getIntent().getStringExtra("userId"),
                getIntent().getStringExtra("username"), getIntent().getStringExtra("projectID"),
                getIntent().getStringExtra("projectName"), getIntent().getIntExtra("type", 1)));
        planner.setCallback(this);
        // Plan-type callbacks are accepted and ignored.
        planner.setSsidCallback(planType -> { });
        ListView floorList = findViewById(R.id.lv_floor);
        floorList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, floorNames));
        floorList.setOnItemClickListener((parent, view, position, id) -> {
            // The type is passed as text, so the default 1 becomes "1".
            planner.start(String.valueOf(getIntent().getIntExtra("type", 1)), floorIds.get(position));
            planner.reloadMap();
        });
    }

    @Override
    protected void onDestroy() {
        // The planner is stopped before the activity's own teardown runs.
        planner.stop();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the title view is handled; it acts as the back button.
        if (v.getId() == R.id.tv_title) {
            onBackPressed();
        }
    }

    /**
     * Reload start, request end and map metadata are not used by this preview.
     */
    @Override
    public void onReloadStart() {
    }

    @Override
    public void finishRequest() {
    }

    @Override
    public void onMapLoaded(GetmapRes map) {
    }

    @Override
    public void onApInfos(List<ApInfoBean> list) {
        projectView.setApInfoList(list);
    }

    @Override
    public void onPng(byte[] png, double param, String url) {
        // Only the picture bytes are used; param and url are ignored.
        projectView.setProjectBitmap(png);
    }

    @Override
    public void onObstacles(List<Obstacle> obstacles) {
        projectView.setObstacleList(obstacles);
    }

    @Override
    public void onAppPoints(List<AppPointInfoDto> points) {
        projectView.setSiteSurveyPointList(points);
    }

    /**
     * Parent and floor names are ignored, so the title stays the project name.
     */
    @Override
    public void onParentName(String parentName) {
    }

    @Override
    public void onFloorName(String name) {
    }
}
