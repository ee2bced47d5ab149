/*
 * Shows the session's current project and lets the user pick a building floor, then returns to
 * MainActivity. onCreate reads the user name from SessionManager, binds the views, and for the
 * "wlanproject" tag preloads buildings and their floors from the DAOs, sorted by index, to pick a
 * default floor. onResume refreshes the project and floor labels from SessionManager each time the
 * screen returns. Tapping the floor row rebuilds the building list, drops repeated building ids
 * and opens FloorSelectDialog, whose callback writes the chosen floor back to the session. Confirm
 * and back both open MainActivity with tag "project" and finish.
 */
package com.huawei.acceptance.moduleu.chooseproject;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.MainActivity;
import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.module.exportpdfreport.dialog.FloorSelectDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.moduleplanner.ui.LoginPlannerActivity;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleu.wlanplanner.service.IFloorSelectListener;
import com.huawei.acceptance.moduleplanner.ui.WlanProjectActivity;
import com.huawei.acceptance.util.listener.ListActionListener;
import unnamed.ToastUtil2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.NetworkStrings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 选择工程
 */
public class ChooseProjectActivity extends BaseActivity
        implements View.OnClickListener,ListActionListener{

    /**
     * Set in initViews; loadBuildings uses it for the toast and preferences, so initViews must run
     * before loadBuildings.
     */
    private Context context;
    private TextView chooseOkButton;
    private ImageView headIcon;
    private LinearLayout projectLayout;
    private LinearLayout floorLayout;
    private TextView projectText;
    private TextView floorText;
    private TitleBar titleBar;
    private RelativeLayout noUserLayout,userLayout;
    private RelativeLayout loginButton;
    private ChooseProjectDialog projectDialog;
    private LinearLayout titleInfo;
    private String userName;
    private LinearLayout bottomLayout;
    private LoadingDialog loadingDialog = null;
    /**
     * Refreshed from the session in onResume; the floor row refuses to open while this is null or
     * empty.
     */
    private String projectName = "";
    private String selectedFloor = "";
    private String buildingId = "";
    private String floorName = "";
    /**
     * Stays null until loadBuildings finds a default floor or the dialog callback reports one;
     * handed to FloorSelectDialog on each open.
     */
    private String floorId;
    private List<BuildingInfo> buildings = new ArrayList<>(16);
    private List<FloorInfo> floors = new ArrayList<>(16);
    /**
     * One entry per building, holding that building and its floors sorted by index; rebuilt on
     * each floor-row tap.
     */
    private List<BuildFloorBean> buildFloors = new ArrayList<>(16);
    /**
     * Read from the launching intent; "wlanproject" turns on the preload and stops onResume from
     * showing the session floor.
     */
    private String tag = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_chooseproject);
        // The user name must be loaded before the visibility branch below reads it.
        loadUserName();
        initViews();
        loadBuildings();
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        loadingDialog.setCancelable(true);
        // Without a user name the login prompt is shown and the user details and confirm bar are
        // hidden.
        if (NetworkStrings.isNullOrEmpty(userName)) {
            noUserLayout.setVisibility(View.VISIBLE);
            userLayout.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.GONE);
        } else {
            noUserLayout.setVisibility(View.GONE);
            userLayout.setVisibility(View.VISIBLE);
            bottomLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 加载楼宇楼层
     */
    private void loadBuildings() {
        if (getIntent() != null) {
            tag = getIntent().getStringExtra("tag");
            if(NetworkStrings.equalsOrBothEmpty(tag, "wlanproject")) {
                BuildingDao buildingDao = new BuildingDao(this);
                FloorDao floorDao = new FloorDao(this);
                buildings = buildingDao.queryAll();
                // With no buildings, floorId stays null and no preferences are written.
                if (buildings == null || buildings.isEmpty()) {
                    return;
                }
                int size = buildings.size();
                // Ascending by index, compared without subtraction, so indices 3, 1, 2 become 1,
                // 2, 3.
                Collections.sort(buildings,new Comparator<BuildingInfo>() {
                    @Override
                    public int compare(BuildingInfo lhs, BuildingInfo rhs) {
                        return lhs.getIndex() > rhs.getIndex() ? 1 : (lhs.getIndex() == rhs.getIndex() ? 0 : -1);
                    }
                });
                for (int i = 0; i < size; i++) {
                    BuildFloorBean buildFloorBean = new BuildFloorBean();
                    // The floors field is overwritten on each pass and ends up holding the last
                    // building's list.
                    floors = floorDao.getListByTitle(buildings.get(i));
                    Collections.sort(floors,floorComparator);
                    buildFloorBean.setBuild(buildings.get(i));
                    buildFloorBean.setFloorList(floors);
                    buildFloors.add(buildFloorBean);
                }
                // Walks from the highest-index building down and stops at the first whose floor
                // list has a non-null first entry. Example: with three buildings where the last
                // has no floors, the second wins, floorId becomes its first floor's id, and
                // banpost is saved as 1. The toast fires only when the walk reaches index 0 and
                // that building is also skipped, which means no building had a usable floor.
                for (int i = size - 1; i >= 0; i--) {
                    if (buildFloors.get(i) == null ||
                            buildFloors.get(i).getFloorList().isEmpty() ||
                            buildFloors.get(i).getFloorList().get(0) == null) {
                        if (i == 0) {
                            ToastUtil2.getInstance().showToast(context, getResources().getString(R.string.acceptance_null_floor));
                        }
                        continue;
                    }
                    floorId = buildFloors.get(i).getFloorList().get(0).getFloorId();
                    SharedPreferencesUtil.getInstance(context).saveInt("floorpost", 0);
                    SharedPreferencesUtil.getInstance(context).saveInt("banpost", i);
                    break;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return, so a project chosen in WlanProjectActivity shows up here.
        projectName = SessionManager.getInstance().getProjectName();
        if (!NetworkStrings.isNullOrEmpty(projectName)) {
            projectText.setText(projectName);
        }
        // Labels are only overwritten with non-empty values; an empty value leaves the previous
        // text in place.
        if (NetworkStrings.equalsOrBothEmpty(tag, "wlanproject")) {
            selectedFloor = "";
        } else {
            selectedFloor = SessionManager.getInstance().getFloorInfo();
        }
        if(!NetworkStrings.isNullOrEmpty(selectedFloor)) {
            floorText.setText(selectedFloor);
        }
    }

    private void initViews() {
        context = this;
        titleBar = (TitleBar)findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(context.getString(R.string.choose_project_choose_project),this);
        noUserLayout = (RelativeLayout)findViewById(R.id.no_user_layout);
        userLayout = (RelativeLayout)findViewById(R.id.user_layout);
        loginButton = (RelativeLayout)findViewById(R.id.login_button);
        headIcon = (ImageView)findViewById(R.id.head_icon);
        projectLayout = (LinearLayout)findViewById(R.id.ll_project);
        floorLayout = (LinearLayout)findViewById(R.id.ll_floor);
        projectText = (TextView)findViewById(R.id.tv_project);
        floorText = (TextView)findViewById(R.id.tv_floor);
        titleInfo = (LinearLayout)findViewById(R.id.title_info);
        projectDialog = new ChooseProjectDialog(context);
        projectDialog.setCanceledOnTouchOutside(true);
        // Opens the project dialog unless it is already on screen, so repeated taps do not stack
        // it.
        titleInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.e("sym","点击了");
                if (!projectDialog.isShowing()) {
                    projectDialog.show();
                }
            }
        });
        bottomLayout = (LinearLayout)findViewById(R.id.bottom_layout);
        chooseOkButton = (TextView)findViewById(R.id.choose_ok);
        chooseOkButton.setOnClickListener(this);
        noUserLayout.setOnClickListener(this);
        userLayout.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        headIcon.setOnClickListener(this);
        projectLayout.setOnClickListener(this);
        floorLayout.setOnClickListener(this);
    }

    private void loadUserName() {
        userName = SessionManager.getInstance().getUserName();
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("tag", "project");
        startActivity(intent);
        this.finish();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The title bar was set up with this activity as its back listener, so the title view ends
        // up here.
        if (id == R.id.tv_title) {
            onBackPressed();

        } else if (id == R.id.head_icon || id == R.id.login_button) {
            Intent intent = new Intent(this, LoginPlannerActivity.class);
            intent.putExtra("tag", "project");
            startActivity(intent);

        } else if (id == R.id.ll_project) {
            Intent intent = new Intent(this, WlanProjectActivity.class);
            intent.putExtra("tag", "project");
            startActivity(intent);

        } else if (id == R.id.ll_floor) {
            // Checks the project name as of the last onResume.
            if (NetworkStrings.isNullOrEmpty(projectName)) {
                ToastUtil2.getInstance().showToast(context, context.getString(R.string.choose_project_no_project));
            } else {
                // A fresh list, so repeated taps do not append a second copy of every building.
                buildFloors = new ArrayList<>(16);
                BuildingDao buildingDao = new BuildingDao(this);
                FloorDao floorDao = new FloorDao(this);
                buildings = buildingDao.queryAll();
                if (buildings == null || buildings.isEmpty()) {
                    return;
                }
                int size = buildings.size();
                Collections.sort(buildings,new Comparator<BuildingInfo>() {
                    @Override
                    public int compare(BuildingInfo lhs, BuildingInfo rhs) {
                        return lhs.getIndex() > rhs.getIndex() ? 1 : (lhs.getIndex() == rhs.getIndex() ? 0 : -1);
                    }
                });
                for (int i = 0; i < size; i++) {
                    BuildFloorBean buildFloorBean = new BuildFloorBean();
                    floors = floorDao.getListByTitle(buildings.get(i));
                    Collections.sort(floors,floorComparator);
                    buildFloorBean.setBuild(buildings.get(i));
                    buildFloorBean.setFloorList(floors);
                    buildFloors.add(buildFloorBean);
                }
                // 去除重复的楼宇
                for (int i = 0; i < buildFloors.size(); i++) {
                    for (int j = buildFloors.size() - 1; j > i; j--) {
                        if (buildFloors.get(j).getBuild().getBuildingId()
                                .equals(buildFloors.get(i).getBuild().getBuildingId())) {
                            buildFloors.remove(j);
                        }

                    }
                }
                // Receives the deduplicated list and floorId from the preload or the previous
                // selection.
                FloorSelectDialog floorSelectDialog = new FloorSelectDialog(
                        this, buildFloors, floorId, "project");
                floorSelectDialog.showDialog();
                floorSelectDialog.setFloorSelectListener(new IFloorSelectListener() {
                    @Override
                    public void selectFloor(String banId, String floor, String floorIdd, String mapTitle) {
                        Log.e("sym","banId :" + banId + " floor :" +
                                floor + " floorIdd :" + floorIdd);
                        buildingId = banId;
                        floorName = floor;
                        // Building id and floor name joined by one space, e.g. "B1" and "F2" give
                        // "B1 F2". This same string is what onResume shows when the tag is not
                        // "wlanproject".
                        String allFloor = buildingId + " " + floorName;
                        SessionManager.getInstance().setFloorInfo(allFloor);
                        floorText.setText(allFloor);
                        // Saving the new id means the next dialog opens with this floor.
                        floorId = floorIdd;
                    }

                    @Override
                    public void setDismiss() {

                    }
                });
            }
        } else if (id == R.id.choose_ok) {
            // Confirming leaves the screen exactly as back does; the chosen floor is already in
            // SessionManager.
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("tag", "project");
            startActivity(intent);
            this.finish();
        }
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(this, LoginPlannerActivity.class);
        intent.putExtra("tag","project");
        startActivity(intent);
        this.finish();

    }

    /**
     * A field initializer, so it exists before onCreate calls loadBuildings; it orders floors by
     * ascending index in the same way as the building comparators.
     */
    private Comparator<FloorInfo> floorComparator = new Comparator<FloorInfo>() {
        @Override
        public int compare(FloorInfo lhs, FloorInfo rhs) {
            return lhs.getIndex() > rhs.getIndex() ? 1 : (lhs.getIndex() == rhs.getIndex() ? 0 : -1);
        }
    };
}
