/*
 * Lists the signed-in user's planning projects page by page, lets the user search them by name and
 * pick a server region, and on a tap gathers the chosen project's buildings and floors before
 * opening the preview screen. In status 3 a tap requests inspection records and opens the
 * inspection options screen instead. Project pages flow from refreshProjects, reloadProjects or
 * loadMoreProjects into setProjects or appendProjects, then through loadDeviceCounts and
 * applyDeviceCounts into filterProjects, which decides what the adapter shows. allProjects holds
 * every loaded project, while displayedProjects holds the filtered subset the list shows. The
 * building and floor requests run in parallel and share the counters floorsDone, buildingCount and
 * skippedBuildings to detect when all have finished. onCreate must run its setup steps in order,
 * because each later step reads views, lists or dialogs created by an earlier one.
 */
package com.huawei.acceptance.moduleplanner.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.wheelview.view.WheelView;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.moduleplanner.R;
import com.huawei.acceptance.moduleplanner.bean.BuildFloorBean;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;
import com.huawei.acceptance.moduleplanner.bean.InspectionGetEntity;
import com.huawei.acceptance.moduleplanner.bean.ProjectDeviceNumBean;
import com.huawei.acceptance.moduleplanner.bean.ProjectInfoBean;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.WholeNetHotSettingActivity;
import com.huawei.hms.maps.MapsInitializer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.ConfirmCallback2;
import unnamed.AppSettings;
import unnamed.ConfirmCancelListener;
import unnamed.HttpCallback;
import unnamed.IdaasAuthenticator;
import unnamed.LoadingDialog2;
import unnamed.MathUtils;
import com.huawei.wlanapp.commview.wheelview.service.OnWheelScrollListener;
import unnamed.PlannerPresenter;
import unnamed.ProjectAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ServiceUrls;
import unnamed.SettingsStore;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import unnamed.TipDialog;
import unnamed.WheelListAdapter;

/**
 * Screen controller that is also its own click, dialog, pull-to-refresh and Handler callback
 * target, so all of these events come back to this one instance.
 */
public class WlanProjectActivity extends BaseActivity implements View.OnClickListener, ConfirmCancelListener,
        ConfirmCallback2, CustomRefreshListView.OnRefreshListener, Handler.Callback {
    private CustomRefreshListView projectList;

    /**
     * Every project loaded so far, in server order; setProjects replaces it with the first page
     * and appendProjects adds later pages to it.
     */
    private List<ProjectInfoBean> allProjects = new ArrayList<>(16);

    private TextView chooseServerText;

    private TextView serverText;

    private Context context;

    private View footerView;

    private String projectId;

    private String projectName;

    /**
     * Value of the "tag" extra; when it equals "project" after trimming, loading the floors does
     * not open the preview screen.
     */
    private String entryTag = "";

    private ProjectAdapter projectAdapter;

    private RelativeLayout emptyView;

    /**
     * Mode from the "status" extra: 0 to 3 choose the title, 2 adds the settings icon, and 3
     * switches item taps and onResume to the inspection flow.
     */
    private int status;

    /**
     * Set once a page comes back short, which blocks further load-more requests and shows the
     * footer view.
     */
    private boolean noMoreData = false;

    /**
     * One-based count of pages requested; onLoadingMore raises it before the request and
     * finishLoadMore lowers it again on failure.
     */
    private int pageNumber = 1;

    private LoadingDialog2 loadingDialog;

    private TitleBar titleBar;

    private TipDialog errorDialog;

    private EditText searchBox;

    private List<FloorInfoBean> floors = null;

    private List<BulidingInfoBean> buildings = new ArrayList<>(16);

    /**
     * Number of buildings in the current project, which is the target for the floorsDone
     * completion check.
     */
    private int buildingCount = 0;

    private List<String> serverUrls = new ArrayList<>();

    private String selectedServer;

    private RelativeLayout serverPanel;

    private boolean serverPickerOpen;

    private WheelView serverWheel;

    private WheelListAdapter serverAdapter;

    private int selectedServerIndex;

    private ImageView chooseServerIcon;

    private View confirmButton;

    private View cancelButton;

    private String filterText = "";

    /**
     * The projects the adapter shows, after the search filter has been applied to allProjects.
     */
    private List<ProjectInfoBean> displayedProjects = new ArrayList<>(16);

    private PlannerPresenter inspectionHelper;

    /**
     * Buildings whose floors have been handled, counting failures, for the project being opened;
     * loadBuildings resets it to zero.
     */
    private int floorsDone = 0;

    private TipDialog exportDialog;

    private int skippedBuildings;

    private String userName;

    private Handler handler;

    /**
     * One entry per building with its floors, built for the tapped project and passed to the
     * preview screen; it is cleared on each tap.
     */
    private List<BuildFloorBean> buildFloorList = new ArrayList<>(16);

    /**
     * Zero-based page index sent to the server; it is raised only after a non-empty page arrives.
     */
    private int pageIndex = 0;

    /**
     * Page size sent with each request; updateHasMore also assumes 10 projects per page.
     */
    private int pageSize = 10;

    /**
     * Runs the name filter again after every edit of the search box.
     */
    TextWatcher filterWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            filterProjects(searchBox);
        }
    };


    /**
     * A page is treated as the last one when fewer projects are loaded than pageNumber full pages;
     * for example, pageNumber 2 with 17 projects gives 17 < 20, so noMoreData becomes true.
     */
    private void updateHasMore() {
        if (allProjects == null) {
            return;
        }
        if (allProjects.size() < pageNumber * 10) {
            noMoreData = true;
        }
    }

    /**
     * This resets the displayed list to all loaded projects, copies the four device counts, as
     * strings, onto each project with a matching id, and then applies the current search text
     * again. Projects with no matching entry keep their current counts.
     */
    private void applyDeviceCounts(List<ProjectDeviceNumBean> body) {
        displayedProjects.clear();
        displayedProjects.addAll(allProjects);
        // Each project is compared with every count entry, so when an id appears twice the last
        // matching entry wins.
        for (ProjectInfoBean projectInfoBean : displayedProjects) {
            for (ProjectDeviceNumBean projectDeviceNumBean : body) {
                if (projectInfoBean.getProjectId().equals(projectDeviceNumBean.getProjectId())) {
                    projectInfoBean.setAdCount(String.valueOf(projectDeviceNumBean.getAd()));
                    projectInfoBean.setSwitchCount(String.valueOf(projectDeviceNumBean.getSw()));
                    projectInfoBean.setApCount(String.valueOf(projectDeviceNumBean.getAp()));
                    projectInfoBean.setRuCount(String.valueOf(projectDeviceNumBean.getRu()));
                }
            }
        }
        projectAdapter.notifyDataSetChanged();
        filterProjects(searchBox);
    }

    /**
     * Sends the project ids as the request body; List.toString of the quoted ids gives a JSON
     * array such as ["a", "b"].
     */
    private void loadDeviceCounts(List<String> tt) {
        int count = 1;
        StringBuilder temStr = new StringBuilder(30);
        temStr.append("/devicelayingservice/commonService/deviceByBuildId")
                .append("?queryType=").append(count);
        IdaasAuthenticator.getInstance(this).post2(ServiceUrls.getApiRequestUrl(this) + temStr.toString(),
                tt.toString(), new HttpCallback<ProjectDeviceNumBean>() {
                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        // When the counts cannot be fetched, all loaded projects are still shown,
                        // with blank counts, and the search text is not applied again.
                        displayedProjects.clear();
                        displayedProjects.addAll(allProjects);
                        for (ProjectInfoBean projectInfoBean : displayedProjects) {
                            projectInfoBean.setAdCount("");
                            projectInfoBean.setSwitchCount("");
                            projectInfoBean.setApCount("");
                            projectInfoBean.setRuCount("");
                        }
                        projectAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<ProjectDeviceNumBean> projectDeviceNumBeans) {
                        applyDeviceCounts(projectDeviceNumBeans);
                    }
                }, this);
    }

    /**
     * finalI is the building's position, stored as the index of its BuildingInfo; the floor
     * request tag lets a dismissal of the loading dialog or onDestroy cancel this request.
     */
    private void loadBuildingFloors(BulidingInfoBean buildings, int finalI) {
        IdaasAuthenticator.getInstance(this).get2(ServiceUrls.getApiRequestUrl(this) + "/projectmanagerservice/floors"
                        + "?parentId=" + buildings.getId(),
                new HttpCallback<FloorInfoBean>() {

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        super.onError(errorCode, errorMessage, exception);
                        // A failed request still counts toward completion through skipFloorLoad,
                        // so the loading dialog can close.
                        skipFloorLoad(buildings, finalI);
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<FloorInfoBean> dataList) {
                        super.onResponseArray(code, message, dataList);
                        addBuildingFloors(dataList, buildings, finalI);
                    }
                }, "com.huawei.acceptance.wlan.project.floor.request");
    }

    /**
     * Runs before initView, which reads status to choose the title.
     */
    private void readIntentExtras() {
        if (getIntent() != null) {
            entryTag = getIntent().getStringExtra("tag");
            userName = getIntent().getStringExtra("userName");
            status = getIntent().getIntExtra("status", 0);
        }
    }

    /**
     * Asks for the page at pageIndex; on error finishLoadMore undoes the page increment, so the
     * user can pull again.
     */
    private void loadMoreProjects() {
        IdaasAuthenticator.getInstance(this).get2(ServiceUrls.getApiRequestUrl(this)
                        + "/projectmanagerservice/projects?pageIndex=" + pageIndex
                        + "&pageSize=" + pageSize
                        + "&userId=" + userName,
                new HttpCallback<ProjectInfoBean>() {

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        super.onError(errorCode, errorMessage, exception);
                        finishLoadMore();
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<ProjectInfoBean> dataList) {
                        super.onResponseArray(code, message, dataList);
                        appendProjects(dataList);
                    }
                }, this);
    }

    /**
     * Both projectId and parentId carry the project id; floorsDone is reset first so counts from
     * an earlier tap cannot satisfy the completion check.
     */
    private void loadBuildings() {
        floorsDone = 0;
        IdaasAuthenticator.getInstance(this).get2(ServiceUrls.getApiRequestUrl(this)
                        + "/projectmanagerservice/buildings?projectId=" + projectId
                        + "&parentId=" + projectId,
                new HttpCallback<BulidingInfoBean>() {

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        super.onError(errorCode, errorMessage, exception);
                        // Without a building list nothing can be opened, so the loading dialog
                        // closes and the error dialog is shown instead.
                        showErrorDialog();
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<BulidingInfoBean> dataList) {
                        super.onResponseArray(code, message, dataList);
                        processBuildings(dataList);
                    }
                }, "com.huawei.acceptance.wlan.project.floor.request");
    }

    /**
     * After a pull refresh the search text is applied again on the UI thread, so the refreshed
     * list keeps the current filter.
     */
    private void onProjectsRefreshed(List<ProjectInfoBean> dataList) {
        setProjects(dataList);
        if (dataList == null || dataList.isEmpty()) {
            return;
        }
        runOnUiThread(this::refilterProjects);
    }

    /**
     * This loads the first page again and always closes the loading dialog, whatever the outcome.
     * The search filter is applied again when the page's device counts arrive.
     */
    private void refreshProjects() {
        // All three paging values are reset before the request, so the first page is treated as a
        // fresh list.
        pageIndex = 0;
        pageNumber = 1;
        noMoreData = false;
        IdaasAuthenticator.getInstance(this).get2(ServiceUrls.getApiRequestUrl(this)
                        + "/projectmanagerservice/projects?pageIndex=" + pageIndex
                        + "&pageSize=" + pageSize
                        + "&userId=" + userName,
                new HttpCallback<ProjectInfoBean>() {
                    @Override
                    public void onResponse(int code, String message, ProjectInfoBean data) {
                        // A single-object response still closes the dialog, although it leaves the
                        // list unchanged.
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        super.onError(errorCode, errorMessage, exception);
                        showEmptyProjects();
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<ProjectInfoBean> dataList) {
                        super.onResponseArray(code, message, dataList);
                        setProjects(dataList);
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                    }
                }, this);
    }

    /**
     * userName is sent under both "username" and "userId"; buildFloorList, an ArrayList, goes
     * along as a Serializable extra, and the project name is stored as the app-wide label first.
     */
    private void openPreview() {
        Intent intent = new Intent(this, WlanProjectPreviewActivity.class);
        intent.putExtra("username", userName);
        intent.putExtra("projectID", projectId);
        intent.putExtra("userId", userName);
        intent.putExtra("projectName", projectName);
        intent.putExtra("type", 1);
        intent.putExtra("status", status);
        intent.putExtra("buildFloorList", (Serializable) buildFloorList);
        intent.putExtra("scanTipFlag", true);
        AppSettings.getInstance().setLabel(projectName);
        startActivity(intent);
    }

    /**
     * Builds one BuildFloorBean per building: types 3, 11 and 4 are added at once, and other
     * buildings wait for their floor request. The preview opens once floorsDone reaches
     * buildingCount minus skippedBuildings.
     */
    private void processBuildings(List<BulidingInfoBean> dataList) {
        if (this.isFinishing()) {
            return;
        }

        // A project without buildings cannot be previewed, so the export notice is shown instead.
        if (dataList == null || dataList.isEmpty()) {
            showExportDialog();
            return;
        }
        this.buildings = dataList;
        this.buildingCount = buildings.size();
        this.skippedBuildings = 0;
        for (int i = 0; i < this.buildingCount; i++) {
            // Nodes of these types are used directly as a single floor instead of requesting their floors
            if (buildings.get(i).getNodeType().equals("3")
                    || buildings.get(i).getNodeType().equals("11")
                    || buildings.get(i).getNodeType().equals("4")) {
                // The node becomes both the building and its only floor: the floor id is the
                // building id, the name is empty and the index is 0.
                BuildingInfo buildingInfo = new BuildingInfo();
                buildingInfo.setBuildingId(buildings.get(i).getId());
                buildingInfo.setBuildingName(buildings.get(i).getNodeName());
                buildingInfo.setIndex(i - skippedBuildings);
                buildingInfo.setCenter(buildings.get(i).getCenter());
                buildingInfo.setZoom(buildings.get(i).getZoom());
                buildingInfo.setNodeType(buildings.get(i).getNodeType());
                FloorInfo floorInfo = new FloorInfo();
                floorInfo.setTitle(buildingInfo);
                floorInfo.setFloorId(buildingInfo.getBuildingId());
                floorInfo.setFloorName("");
                floorInfo.setFloorType(buildingInfo.getNodeType());
                floorInfo.setIndex(0);
                List<FloorInfo> floorInfoList = new ArrayList<>();
                floorInfoList.add(floorInfo);
                BuildFloorBean wlanSurveyBuildFloorBean = new BuildFloorBean();
                wlanSurveyBuildFloorBean.setBuild(buildingInfo);
                wlanSurveyBuildFloorBean.setFloorList(floorInfoList);
                buildFloorList.add(wlanSurveyBuildFloorBean);
                floorsDone++;
                // If every building is of a direct type, completion is reached inside this loop
                // and no floor request is sent.
                if (floorsDone == (buildingCount - skippedBuildings)) {
                    loadingDialog.dismiss();
                    if (!NetworkStrings.equalsTrimmed(entryTag, "project")) {
                        openPreview();
                    }
                }
            } else {
                loadBuildingFloors(buildings.get(i), i - skippedBuildings);
            }
        }
        if (skippedBuildings == buildingCount) {
            showExportDialog();
        }
    }

    /**
     * Skipped if the screen is closing, so no dialog is shown on a finishing activity.
     */
    private void showErrorDialog() {
        if (this.isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        errorDialog.show();
    }

    /**
     * A failed building counts as done: it is handed on as a null floor list, so the completion
     * check runs as for a successful response and the loading dialog closes once every building
     * is done.
     */
    private void skipFloorLoad(BulidingInfoBean buildings, int finalI) {
        addBuildingFloors(null, buildings, finalI);
    }

    /**
     * Turns a building's floor list into FloorInfo entries and adds one BuildFloorBean. Entries
     * are added in response order, so the building's position is kept in its index. A null list
     * adds nothing but still counts the building as done.
     */
    private void addBuildingFloors(List<FloorInfoBean> dataList, BulidingInfoBean buildings, int finalI) {
        if (this.isFinishing()) {
            return;
        }
        if (dataList != null) {
            BuildingInfo buildingInfo = new BuildingInfo();
            buildingInfo.setBuildingId(buildings.getId());
            buildingInfo.setBuildingName(buildings.getNodeName());
            buildingInfo.setIndex(finalI);
            List<FloorInfo> floorInfoList = new ArrayList<>();
            floors = dataList;
            int fsize = floors.size();
            for (int j = 0; j < fsize; j++) {
                FloorInfo floorInfo = new FloorInfo();
                floorInfo.setTitle(buildingInfo);
                floorInfo.setFloorId(floors.get(j).getId());
                floorInfo.setFloorType(floors.get(j).getNodeType());
                // A floor with no node name is labelled with its floor number instead.
                if (NetworkStrings.isNullOrEmpty(floors.get(j).getNodeName())) {
                    floorInfo.setFloorName(floors.get(j).getFloorNumber());
                } else {
                    floorInfo.setFloorName(floors.get(j).getNodeName());
                }
                // The sort index of a floor comes from its floor number parsed to an int, not from
                // its position in the response.
                floorInfo.setIndex(MathUtils.stringToInt(floors.get(j).getFloorNumber()));
                floorInfoList.add(floorInfo);
            }
            BuildFloorBean wlanSurveyBuildFloorBean = new BuildFloorBean();
            wlanSurveyBuildFloorBean.setBuild(buildingInfo);
            wlanSurveyBuildFloorBean.setFloorList(floorInfoList);
            buildFloorList.add(wlanSurveyBuildFloorBean);
        }
        floorsDone++;
        if (floorsDone == (buildingCount - skippedBuildings)) {
            loadingDialog.dismiss();
            if (!NetworkStrings.equalsTrimmed(entryTag, "project")) {
                openPreview();
            }
        }
    }

    /**
     * Called when a load-more request fails: it ends the list's loading state and undoes
     * onLoadingMore's pageNumber increment.
     */
    private void finishLoadMore() {
        if (this.isFinishing()) {
            return;
        }
        projectAdapter.notifyDataSetChanged();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                projectList.onRefreshComplete(false);
            }
        });
        pageNumber--;
        // Cleared so the next load-more attempt sends a request again instead of stopping.
        noMoreData = false;
    }

    /**
     * Adds a load-more page to allProjects and shows the whole loaded list; the search filter is
     * not applied here. The footer is removed first and added back only if this page was the last
     * one.
     */
    private void appendProjects(List<ProjectInfoBean> dataList) {
        if (this.isFinishing()) {
            return;
        }
        if (projectList.getFooterViewsCount() > 0) {
            projectList.removeFooterView(footerView);
        }
        // An empty page leaves pageIndex unchanged, and updateHasMore then marks the end because
        // the loaded count falls short.
        if (dataList != null && !dataList.isEmpty()) {
            pageIndex++;
            if (allProjects != null) {
                allProjects.addAll(dataList);
            }
            if (allProjects == null || allProjects.isEmpty()) {
                projectAdapter.notifyDataSetChanged();
                runOnUiThread(this::startRefreshing);
                noMoreData = true;
            } else {
                displayedProjects.clear();
                for (int i = 0; i < allProjects.size(); i++) {
                    displayedProjects.add(allProjects.get(i));
                }
                projectAdapter.notifyDataSetChanged();
                runOnUiThread(this::stopListRefresh);
            }
        }
        updateHasMore();
        if (noMoreData) {
            projectList.addFooterView(footerView);
        }
        runOnUiThread(this::endRefresh);
    }

    /**
     * Clears the displayed list and shows the empty view while the list stays visible, so a pull
     * refresh can still be started.
     */
    private void showEmptyProjects() {
        if (this.isFinishing()) {
            return;
        }
        displayedProjects.clear();
        projectAdapter.notifyDataSetChanged();
        projectList.setVisibility(View.VISIBLE);
        projectList.onRefreshComplete(false);
        if (projectList.getFooterViewsCount() > 0) {
            projectList.removeFooterView(footerView);
        }
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces allProjects with a first page. The list on screen is filled only when
     * loadDeviceCounts answers, through applyDeviceCounts or its error path.
     */
    private void setProjects(List<ProjectInfoBean> dataList) {
        if (this.isFinishing()) {
            return;
        }
        if (projectList.getFooterViewsCount() > 0) {
            projectList.removeFooterView(footerView);
        }
        if (dataList == null || dataList.isEmpty()) {
            showEmptyProjects();
        } else {
            pageIndex++;
            allProjects = dataList;
            List<String> tt = new ArrayList<>();
            for (ProjectInfoBean dataBean : allProjects) {
                // Each id is wrapped in double quotes so that the list's toString forms a JSON
                // array of strings.
                tt.add("\"" + dataBean.getProjectId() + "\"");
            }
            loadDeviceCounts(tt);
            projectList.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
        updateHasMore();
    }

    /**
     * Requires loadingDialog to exist, so initView creates it before calling this.
     */
    private void initInspectionListeners() {
        inspectionHelper.setInspectionListView(new PlannerPresenter.InspectionListView() {
            @Override
            public void onListLoaded(List<InspectionGetEntity> finishDataList) {
                Intent intent = new Intent(WlanProjectActivity.this, InspectionOptionsActivity.class);
                String finishType;
                // The result code depends on how many records came back: none gives "N/A", one
                // gives "wlanFinish" or "switchFinish" by its WLAN flag, and two or more give
                // "BOTH".
                if (finishDataList.isEmpty()) {
                    finishType = "N/A";
                } else {
                    finishType = "BOTH";
                }
                if (finishDataList.size() == 1) {
                    if (finishDataList.get(0).isWlanValue()) {
                        finishType = "wlanFinish";
                    } else {
                        finishType = "switchFinish";
                    }
                }
                intent.putExtra("finishType", finishType);
                intent.putExtra("finishDataList", (Serializable) finishDataList);
                intent.putExtra("projectID", projectId);
                intent.putExtra("projectName", projectName);
                startActivity(intent);
            }

            @Override
            public void onFailed() {
                loadingDialog.dismiss();
                Toast.makeText(context, ResourceUtil.getString(R.string.inspction_get_error, context),
                        Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStart2() {
                loadingDialog.show();
            }
        });
        // Every dismissal of the loading dialog cancels all requests tagged with the floor request
        // tag. skipFloorLoad dismisses it only once every building is done, so one failed floor
        // request leaves the floor requests of the other buildings running.
        loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                IdaasAuthenticator.getInstance(WlanProjectActivity.this)
                        .cancel("com.huawei.acceptance.wlan.project.floor.request");
            }
        });
    }

    /**
     * The adapter holds displayedProjects, which filterProjects later replaces with a new list
     * through setProjects.
     */
    private void initProjectAdapter() {
        projectAdapter = new ProjectAdapter(WlanProjectActivity.this, displayedProjects);
        projectList.setAdapter(projectAdapter);
        projectList.setOnItemClickListener((parent, view, position, id) ->
                onProjectItemClick(parent, view, position, id));
    }

    /**
     * Needs serverUrls filled by initServerUrls and serverText set by initView. A stored login URL
     * that is not in the list falls back to the first entry.
     */
    private void initServerPicker() {
        serverPanel = findViewById(R.id.rl_choose_address);
        serverPanel.setVisibility(View.GONE);
        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);
        cancelButton = findViewById(R.id.tv_cancel);
        cancelButton.setOnClickListener(this);
        serverWheel = findViewById(R.id.epv_choose_address);
        serverWheel.addScrollingListener(new OnWheelScrollListener() {

            @Override
            public void onScrollingStarted(WheelView wheel) {
            }

            @Override
            public void onScrollingFinished(WheelView wheel) {
                // The wheel position becomes the pending choice, but it only takes effect when
                // confirm is pressed.
                selectedServerIndex = wheel.getCurrentItem();
                serverAdapter.setSelectedPosition(selectedServerIndex);
                serverWheel.invalidateWheel(true);
            }
        });
        serverAdapter = new WheelListAdapter(context, serverUrls, 0, R.layout.item_pick, R.id.tempValue);
        // Shows two items of the wheel at a time.
        serverWheel.setVisibleItems(2);
        serverWheel.setWheelViewAdapter(serverAdapter);
        selectedServer = ServiceUrls.getLoginUrl(context);
        selectedServerIndex = serverUrls.indexOf(selectedServer);
        if (selectedServerIndex < 0) {
            selectedServerIndex = 0;
            selectedServer = serverUrls.get(0);
        }
        serverWheel.setCurrentItem(selectedServerIndex);
        applyServerSelection();
    }

    private void refilterProjects() {
        projectList.onRefreshComplete(false);
        filterProjects(searchBox);
    }

    private void stopListRefresh() {
        projectList.onRefreshComplete(false);
    }

    private void startRefreshing() {
        projectList.onRefreshComplete(true);
    }

    private void endRefresh() {
        projectList.onRefreshComplete(false);
    }

    /**
     * Ignores taps while the loading dialog is showing, so one project is opened at a time. In
     * status 3 the tap loads inspection records; otherwise it loads the buildings.
     */
    private void onProjectItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (loadingDialog == null || loadingDialog.isShowing()) {
            return;
        }
        loadingDialog.show();
        // Positions are shifted by one because of the list header
        if (position > 0 && position <= displayedProjects.size()) {
            position--;
        } else if (position > displayedProjects.size()) {
            position = displayedProjects.size() - 1;
        }
        projectId = displayedProjects.get(position).getProjectId();
        projectName = displayedProjects.get(position).getProjectName();
        // Floors from an earlier tap are dropped before the new project's buildings are collected.
        buildFloorList.clear();
        if (3 == status) {
            inspectionHelper.loadInspection(projectId);
        } else {
            loadBuildings();
        }
    }

    /**
     * Used by pull refresh; only pageIndex is reset here, and onPullRefresh resets the other
     * paging values itself.
     */
    private void reloadProjects() {
        pageIndex = 0;
        IdaasAuthenticator.getInstance(this).get2(ServiceUrls.getApiRequestUrl(this)
                        + "/projectmanagerservice/projects?pageIndex=" + pageIndex
                        + "&pageSize=" + pageSize
                        + "&userId=" + userName,
                new HttpCallback<ProjectInfoBean>() {

                    @Override
                    public void onError(int errorCode, String errorMessage, Exception exception) {
                        super.onError(errorCode, errorMessage, exception);
                        showEmptyProjects();
                    }

                    @Override
                    public void onResponseArray(int code, String message, List<ProjectInfoBean> dataList) {
                        super.onResponseArray(code, message, dataList);
                        onProjectsRefreshed(dataList);
                    }
                }, this);
    }

    /**
     * The order of these keys fixes the wheel positions and the fallback entry at index 0.
     */
    private void initServerUrls() {
        serverUrls.add(ServiceUrls.serviceTurboCnKey);
        serverUrls.add(ServiceUrls.serviceTurboMxKey);
        serverUrls.add(ServiceUrls.serviceTurboDeKey);
        serverUrls.add(ServiceUrls.serviceTurboAeKey);
        serverUrls.add(ServiceUrls.serviceTurboZaKey);
        serverUrls.add(ServiceUrls.serviceTurboSgKey);
    }

    /**
     * Maps the selected key to an API endpoint and a display name, defaulting to the first server
     * for unknown keys, and saves both under "serviceturbo_loginurl" and "api_requesturl".
     */
    private void applyServerSelection() {
        String endpoint = ServiceUrls.serviceTurboCnUrl;
        String serverName = ResourceUtil.getString(R.string.server_dongguan, context);
        if (ServiceUrls.serviceTurboCnKey.equals(selectedServer)) {
            serverName = ResourceUtil.getString(R.string.server_dongguan, context);
        } else if (ServiceUrls.serviceTurboMxKey.equals(selectedServer)) {
            endpoint = ServiceUrls.serviceTurboMxUrl;
            serverName = ResourceUtil.getString(R.string.server_mexico, context);
        } else if (ServiceUrls.serviceTurboDeKey.equals(selectedServer)) {
            endpoint = ServiceUrls.serviceTurboDeUrl;
            serverName = ResourceUtil.getString(R.string.server_germany, context);
        } else if (ServiceUrls.serviceTurboAeKey.equals(selectedServer)) {
            endpoint = ServiceUrls.serviceTurboAeUrl;
            serverName = ResourceUtil.getString(R.string.server_middle_east, context);
        } else if (ServiceUrls.serviceTurboZaKey.equals(selectedServer)) {
            endpoint = ServiceUrls.serviceTurboZaUrl;
            serverName = ResourceUtil.getString(R.string.server_south_africa, context);
        } else if (ServiceUrls.serviceTurboSgKey.equals(selectedServer)) {
            endpoint = ServiceUrls.serviceTurboSgUrl;
            serverName = ResourceUtil.getString(R.string.server_singapore, context);
        }
        serverText.setText(serverName);
        SettingsStore.getInstance(context).putString("serviceturbo_loginurl", selectedServer);
        SettingsStore.getInstance(context).putString("api_requesturl", endpoint);
    }

    /**
     * Sets up the title from status, the search box, list, dialogs and server-picker toggles. The
     * loading dialog is shown here and stays up until the first page request finishes.
     */
    private void initView() {
        inspectionHelper = new PlannerPresenter(context, null);
        titleBar = findViewById(R.id.title_bar);
        String title = "";
        switch (status) {
            case 0:
                title = ResourceUtil.getString(R.string.acceptance_engineer_surver, context);
                break;
            case 1:
                title = ResourceUtil.getString(R.string.acceptance_wlan_planner, context);
                break;
            case 2:
                titleBar.setFirstIcon(R.mipmap.setting_newucd, this);
                title = ResourceUtil.getString(R.string.wlan_acceptance, context);
                break;
            case 3:
                title = ResourceUtil.getString(R.string.tool_acceptance_hardware_quality_inspection, context);
                break;
            default:
                break;
        }
        titleBar.setTitle(title);
        titleBar.setTitleWithBack("", this);
        searchBox = findViewById(R.id.et_find_project);
        loadingDialog = new LoadingDialog2(this, "", R.style.dialog);
        // The dialog cannot be dismissed with the back key, although it is set to close on a touch
        // outside it.
        loadingDialog.setCancelable(false);
        loadingDialog.setOutsideCancelable(true);
        projectList = (CustomRefreshListView) findViewById(R.id.acceptance_projectl_list);
        projectList.setInScrollView(false);
        projectList.setOnRefreshListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.ll_no_project);
        searchBox.addTextChangedListener(filterWatcher);
        loadingDialog.show();
        errorDialog = new TipDialog(this, getString(R.string.planner_error_tip),
                getString(R.string.acceptance_confirm_button), this);
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);
        initInspectionListeners();
        chooseServerText = findViewById(R.id.tv_choose_server);
        chooseServerText.setOnClickListener(this);
        chooseServerIcon = findViewById(R.id.iv_choose_server);
        chooseServerIcon.setOnClickListener(this);
        serverPickerOpen = false;
        serverText = findViewById(R.id.tv_server);
    }

    private void showExportDialog() {
        exportDialog = new TipDialog(this,
                ResourceUtil.getString(R.string.acceptance_project_export, this),
                ResourceUtil.getString(R.string.acceptance_confirm_button, this));
        exportDialog.setCancelable(false);
        exportDialog.show();
        loadingDialog.dismiss();
    }

    /**
     * Matches the lowercased search text against each project name after lowercasing and
     * NetworkUtil.normalize; an empty search keeps every project. With no loaded projects nothing
     * changes.
     */
    private void filterProjects(EditText searchBox) {
        if (TextUtils.isEmpty(searchBox.getText())) {
            filterText = "";
        } else {
            filterText = searchBox.getText().toString().toLowerCase(Locale.ROOT);
        }
        if (allProjects != null && !allProjects.isEmpty()) {
            List<ProjectInfoBean> filtered = new ArrayList<>(16);
            for (int i = 0; i < allProjects.size(); i++) {
                ProjectInfoBean project = allProjects.get(i);
                if (TextUtils.isEmpty(filterText)) {
                    filtered.add(project);
                } else if (NetworkUtil.normalize(project.getProjectName().toLowerCase(Locale.ROOT))
                        .contains(filterText)) {
                    filtered.add(project);
                }
            }
            // The filtered list replaces displayedProjects, so item click positions refer to what
            // is on screen.
            displayedProjects = filtered;
            projectAdapter.setProjects(filtered);
        }
    }

    @Override
    public void confirm() {
    }

    @Override
    public void cancel(int msgId) {
    }

    /**
     * Message code 10000 closes a still-open loading dialog and shows the empty view; returning
     * false lets the Handler still process the message itself.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 10000 && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            emptyView.setVisibility(View.VISIBLE);
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // The title bar goes back, the settings icon opens the hotspot settings, the server text
        // or icon toggles the picker, and confirm or cancel closes it.
        int id = v.getId();
        if (id == R.id.tv_title) {
            onBackPressed();
        } else if (id == R.id.iv_first) {
            startActivity(new Intent(WlanProjectActivity.this, WholeNetHotSettingActivity.class));
        } else if (id != R.id.iv_choose_server && id != R.id.tv_choose_server) {
            if (id == R.id.tv_confirm) {
                serverPickerOpen = false;
                serverPanel.setVisibility(View.GONE);
                // The server is switched and the list reloaded only when the wheel choice differs
                // from the current server.
                if (!selectedServer.equals(serverUrls.get(selectedServerIndex))) {
                    selectedServer = serverUrls.get(selectedServerIndex);
                    applyServerSelection();
                    loadingDialog.show();
                    refreshProjects();
                }
            } else if (id == R.id.tv_cancel) {
                serverPickerOpen = false;
                serverPanel.setVisibility(View.GONE);
            }
        } else if (serverPickerOpen) {
            serverPickerOpen = false;
            serverPanel.setVisibility(View.GONE);
        } else {
            serverPickerOpen = true;
            serverPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Setup order matters: the extras are read before the title is chosen, the server list is
     * filled before the picker, the views are created before the picker and the adapter, and the
     * adapter is created before the first request's callbacks use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MapsInitializer.initialize(this);
        setContentView(R.layout.activity_wlan_project);
        context = this;
        handler = new Handler(this);

        readIntentExtras();
        initServerUrls();
        initView();
        initServerPicker();
        initProjectAdapter();
        refreshProjects();
    }

    @Override
    protected void onDestroy() {
        // Cancels this screen's project requests and any floor requests still running, so no
        // callback reaches a destroyed activity.
        IdaasAuthenticator.getInstance(this).cancel(this);
        IdaasAuthenticator.getInstance(this)
                .cancel("com.huawei.acceptance.wlan.project.floor.request");
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void confirm(int msgId) {
    }

    /**
     * The error dialog is only a notice and the request is still tried; once noMoreData is set the
     * list's loading state simply ends.
     */
    @Override
    public void onLoadingMore() {
        if (!WifiUtil.isNetworkConnected(context)) {
            errorDialog.show();
        }
        this.pageNumber++;
        if (!noMoreData) {
            loadMoreProjects();
        } else {
            projectList.onRefreshComplete(false);
        }
    }

    /**
     * Hides the empty view and footer, then asks again for the first page through reloadProjects.
     */
    @Override
    public void onPullRefresh() {
        emptyView.setVisibility(View.INVISIBLE);
        if (!WifiUtil.isNetworkConnected(context)) {
            errorDialog.show();
        }
        if (projectList.getFooterViewsCount() > 0) {
            projectList.removeFooterView(footerView);
        }
        reloadProjects();
        pageNumber = 1;
        noMoreData = false;
    }

    /**
     * In inspection mode the first page is requested again on every resume, so the list reflects
     * changes made on the inspection screens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (status == 3) {
            refreshProjects();
        }
    }
}
