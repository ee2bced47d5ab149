/*
 * Lists the signed-in user's WLAN planning projects, filters them by search text, pages in more on
 * pull-up, and on a tap downloads that project's buildings and floors into local tables before
 * opening the next screen. The "isv2" preference picks one of two backends for every request:
 * gateway GET calls through HttpManager, or form POSTs through FormRequestClient submitted on
 * executors, which first need loginUser to obtain userId. After a tap, handleBuildings starts one
 * floor request per qualifying building, and processedCount, buildingCount and skippedCount
 * together decide when the last expected answer has arrived. Paging relies on loadCount,
 * pageIndex, isAllLoad and isResponsed, while the Handler delivers the login-expired message and
 * the 8-second refresh watchdog.
 */
package com.huawei.acceptance.moduleu.wlanplanner.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.common.BaseActivity;
import com.huawei.acceptance.common.TitleBar;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import com.huawei.acceptance.module.host.dialog.LoadingDialog;
import com.huawei.acceptance.moduleu.chooseproject.ChooseProjectActivity;
import com.huawei.acceptance.moduleu.login.LoginActivity;
import com.huawei.acceptance.moduleu.wholenetworkaccept.activity.WholeNetManagerActivity;
import com.huawei.acceptance.moduleu.wlanplanner.adapter.ProjectListAdapter;
import com.huawei.acceptance.moduleu.wlanplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleu.wlanplanner.bean.BulidingInfoBean;
import com.huawei.acceptance.moduleu.wlanplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleu.wlanplanner.bean.FloorInfoBean;
import com.huawei.acceptance.moduleu.wlanplanner.bean.GetBuilding;
import com.huawei.acceptance.moduleu.wlanplanner.bean.GetFloor;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetUserId;
import com.huawei.acceptance.moduleu.wlanplanner.service.Getproject;
import com.huawei.acceptance.moduleu.wlanplanner.service.ProjectInfoBean;
import com.huawei.acceptance.util.dialog.ConfirmCallback;
import com.huawei.acceptance.util.dialog.ListActionListener;
import com.huawei.acceptance.util.dialog.MessageDialog;
import com.huawei.acceptance.util.http.FormRequestClient;
import com.huawei.acceptance.util.http.HttpCallback;
import com.huawei.acceptance.util.http.HttpManager;
import com.huawei.acceptance.util.http.JsonParser;
import com.huawei.acceptance.util.http.ListCallback;
import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.wlanapp.commview.CustomRefreshListView;
import com.huawei.wlanapp.util.ui.ResourceUtil;
import com.huawei.wlanapp.util.ui.ToastUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import com.huawei.wlanapp.util.text.StringUtil;
import com.huawei.wlanapp.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Serves as its own Handler callback, click listener, dialog callback and refresh listener, so
 * every asynchronous result comes back to this one instance and shares its fields.
 */
public class WlanProjectActivity extends BaseActivity
        implements Handler.Callback, View.OnClickListener, ConfirmCallback, ListActionListener, CustomRefreshListView.OnRefreshListener {

    private static final String TAG = "WlanProjectActivity";

    /**
     * Message what code sent by loginUser when the login call returns no user data but an account
     * is still saved; handleMessage reacts to it.
     */
    private static final int HANDLE_LOGIN_EXPIRED = 10000;

    /**
     * Message what code for the refresh watchdog; it is only an identifier, and the real delay is
     * the 8000 ms passed in refreshProjects.
     */
    private static final int HANDLE_REFRESH_TIMEOUT = 1000;

    /**
     * Projects fetched so far. handleProjects replaces it with the first page and appendProjects
     * adds later pages to it; filterByKeyword searches it and updateAllLoaded measures its size.
     */
    private List<ProjectInfoBean> projects = new ArrayList<>(16);

    private List<BulidingInfoBean> buildings = new ArrayList<>(16);

    /**
     * Size of the latest building list; with skippedCount it sets how many completions
     * handleBuildings and handleFloors wait for.
     */
    private int buildingCount = 0;

    /**
     * Completions counted for the current project tap, reset by loadBuildings; navigation fires
     * when it equals buildingCount minus skippedCount.
     */
    private int processedCount = 0;

    /**
     * Floor list of the most recent handleFloors call; each building's response overwrites it.
     */
    private List<FloorInfoBean> floors = null;

    private Context context;

    private ProjectListAdapter projectAdapter;

    private String userName;

    private String userType;

    private String role;

    private LoadingDialog loadingDialog;

    private MessageDialog timeoutDialog;

    private MessageDialog exportDialog;

    /**
     * Assigned only by loginUser on the POST path; on the gateway path it stays null but is still
     * put into the WholeNetManagerActivity intent.
     */
    private String userId;

    /**
     * Created in onCreate with this activity as callback, so sendEmptyMessage and
     * sendMessageDelayed calls end up in handleMessage.
     */
    private Handler handler;

    private EditText searchInput;

    private String projectName;

    private RelativeLayout emptyView;

    private String projectId;

    private FormRequestClient requestClient;

    /**
     * Becomes true when updateAllLoaded finds fewer projects than loadCount pages can hold;
     * onLoadMore then stops requesting. onPullRefresh and onProjectsLoadFailed clear it.
     */
    private boolean isAllLoad;

    private TitleBar titleBar;

    private CustomRefreshListView listView;

    private View footerView;

    /**
     * One-based count of pages the list should hold. onLoadMore raises it before asking for that
     * page, onProjectsLoadFailed lowers it again, and updateAllLoaded compares projects against
     * loadCount times 10.
     */
    private int loadCount = 1;

    /**
     * Set when a refresh gets an answer (a non-empty success or a failure) so the 8-second
     * watchdog in handleMessage leaves the list alone; onPullRefresh clears it before each
     * refresh.
     */
    private boolean isResponsed = false;

    /**
     * Holds the "tag" intent extra. The value "project" sends a finished selection to
     * ChooseProjectActivity and is passed on to LoginActivity after a timeout.
     */
    private String entryTag = "";

    /**
     * Read from the "isv2" preference in onCreate; every loader below issues gateway GETs when
     * true and form POSTs when false.
     */
    private boolean isV2 = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wlan_project);
        context = this;
        handler = new Handler(this);
        isV2 = SharedPreferencesUtil.getInstance(context).getBoolean("isv2", false);
        // initViews must run before initAdapter, which binds the list view it finds, and
        // loadAccountInfo must set userName and role before any request goes out.
        initViews();
        loadAccountInfo();
        initAdapter();
        readIntentTag();
        requestClient = FormRequestClient.getInstance(this);
        // The gateway path needs no userId, so projects load at once; the POST path calls
        // loginUser, which starts loadProjects only after userId arrives.
        if (isV2) {
            loadProjects();
        } else {
            loginUser();
        }
    }

    @Override
    protected void onDestroy() {
        // Asks both clients to cancel the work registered under this activity, the same object
        // passed as the last argument of every get and post call here.
        HttpManager.getInstance(this).cancelAll(this);
        if (null != requestClient) {
            requestClient.cancelAll(this);
        }
        super.onDestroy();
    }

    private void readIntentTag() {
        if (null != getIntent()) {
            // getStringExtra returns null when the extra is missing, which replaces the empty
            // default; the later checks compare with StringUtil.isEqual.
            entryTag = getIntent().getStringExtra("tag");
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        searchInput = (EditText) findViewById(R.id.et_find_project);
        titleBar.setTitleClickListener(getResources().getString(R.string.acceptance_wlan_planner), this);
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        // The dialog can be dismissed by the user; it is shown at once so that it covers the first
        // login or project request.
        loadingDialog.setCancelable(true);
        listView = (CustomRefreshListView) findViewById(R.id.acceptance_projectl_list);
        listView.setOnRefreshListener(this);
        emptyView = (RelativeLayout) findViewById(R.id.ll_no_project);
        searchInput.addTextChangedListener(searchWatcher);
        loadingDialog.show();
        // Shown when a login or building request fails and whenever a pull or load-more starts
        // without Wi-Fi.
        timeoutDialog = new MessageDialog(this, getString(R.string.acceptance_login_timeout),
                getString(R.string.acceptance_confirm_button), this);
        // Inflated once; appendProjects attaches it only while isAllLoad is true, and refresh and
        // paging detach it first.
        footerView = LayoutInflater.from(this).inflate(R.layout.layout_listview_foot, null);
    }

    /**
     * 搜索框输入变化时的监听
     */
    TextWatcher searchWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Re-runs the filter after every edit, so the list follows the text as it is typed.
            filterByKeyword(searchInput);
        }
    };

    private String keyword = "";

    /**
     * The list the adapter was built with and that item taps index into. handleProjects and
     * appendProjects refill it in place, while filterByKeyword replaces it with a new filtered
     * list and hands that list to the adapter through setData.
     */
    private List<ProjectInfoBean> pjLists = new ArrayList<>(16);

    /**
     * 根据搜索关键字过滤项目
     *
     * @param editText 搜索输入框
     */
    private void filterByKeyword(EditText editText) {
        if (TextUtils.isEmpty(editText.getText())) {
            // Empty text turns into an empty keyword, which makes the loop below keep every
            // project.
            keyword = "";
        } else {
            keyword = editText.getText().toString().toLowerCase();
        }
        // 过滤项目
        int listSise = projects.size();
        String soucrPjName = "";
        // With no projects loaded the method changes nothing, so pjLists keeps its previous
        // contents.
        if (projects != null && !projects.isEmpty()) {
            List<ProjectInfoBean> filterProjects = new ArrayList<>(16);
            for (int i = 0; i < listSise; i++) {
                ProjectInfoBean pj = projects.get(i);
                if (TextUtils.isEmpty(keyword)) {
                    filterProjects.add(pj);
                } else {
                    // Case-insensitive substring match: keyword "ap" keeps "Campus-AP" and "Lab
                    // Ap", since both lowercase names contain "ap".
                    soucrPjName = pj.getProjectName().toLowerCase();
                    if (soucrPjName.contains(keyword)) {
                        filterProjects.add(pj);
                    }
                }
            }
            // Taps read pjLists, so after filtering a tapped row maps to the filtered list rather
            // than the full one.
            pjLists = filterProjects;
            projectAdapter.setData(filterProjects);
        }
    }

    /**
     * 加载用户信息
     */
    private void loadAccountInfo() {
        userName = SessionManager.getInstance().getUserName();
        userType = SessionManager.getInstance().getUserType();
        // "1" maps to W3_ACCOUNT; any other value, null included, maps to the channel-partner role
        // that loginUser sends.
        if ("1".equals(userType)) {
            role = "W3_ACCOUNT";
        } else {
            // 渠道账号
            role = "CHANELPARTNER_ACCOUNT";
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Only the title view is handled, and it acts as the back button.
            case R.id.tv_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * 将获取的project 设置到adapter中
     */
    private void initAdapter() {
        projectAdapter = new ProjectListAdapter(this, pjLists);
        listView.setAdapter(projectAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Log.e("WlanProjectActivity", "position---" + position);
                // Turns the list position into a pjLists index: positions 0 and 1 both become 0,
                // and 2 becomes 1. A position past the list is clamped to the last item, so with
                // three projects position 4 becomes index 2.
                if (position > 0) {
                    if (position <= pjLists.size()) {
                        position--;
                    } else {
                        position = pjLists.size() - 1;
                    }
                }
                projectId = pjLists.get(position).getProjectId();
                projectName = pjLists.get(position).getProjectName();
                // The chosen id and name must be set before loadBuildings, because its requests
                // and the next screen's extras read them.
                loadBuildings();
            }
        });
    }

    /**
     * Buildings left out of the floor requests by handleBuildings, namely those with node type
     * "3", "11" or "4" on the POST path. Subtracting it from the loop index keeps stored indexes
     * contiguous, and subtracting it from buildingCount gives the number of completions to wait
     * for.
     */
    private int skippedCount;

    private void loadBuildings() {
        loadingDialog.show();
        // Reset per tap so that completions from an earlier selection do not count toward this
        // one.
        processedCount = 0;
        if (isV2) {
            // The gateway request passes the project id as both projectId and parentId.
            String url = "https://gateway.example/api/eservicegateway/projectmanagerservice/buildings?projectId="
                    + projectId + "&parentId=" + projectId;
            HttpManager
                    .getInstance(this)
                    .get(url, new ListCallback<BulidingInfoBean>() {
                        @Override
                        public void onSuccess(int i, String s, List<BulidingInfoBean> list) {
                            super.onSuccess(i, s, list);
                            handleBuildings(list);
                        }

                        @Override
                        public void onFailure(int i, String s, Exception e) {
                            super.onFailure(i, s, e);
                            // Any failure is treated as an expired login: the session is cleared
                            // and the timeout dialog is shown.
                            handleLoginExpired();
                        }
                    }, this);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("projectId", projectId);
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    requestClient.post(params,
                            "https://planner.example/controller/campus/v2/cloud/list/floorProjectById",
                            new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetBuilding buildingInfo = JsonParser.fromJson(response, GetBuilding.class);
                            // A response that does not parse gives null, which handleBuildings
                            // answers with the export dialog.
                            List<BulidingInfoBean> mBulidingInfoBeen = buildingInfo == null
                                    ? null : buildingInfo.getPrjFloorList();
                            handleBuildings(mBulidingInfoBeen);
                        }

                        @Override
                        public void onFail(String failMsg) {
                            handleLoginExpired();
                        }
                    }, WlanProjectActivity.this);
                }
            });
        }
    }

    private void handleBuildings(List<BulidingInfoBean> mBulidingInfoBeen) {
        // Responses can arrive after the activity has started finishing; the check stops dialogs
        // and database writes in that case.
        if (isFinishing()) {
            return;
        }
        // With no buildings, a non-cancelable export message replaces the loading dialog, and
        // neither table is touched.
        if (mBulidingInfoBeen == null || mBulidingInfoBeen.isEmpty()) {
            exportDialog = new MessageDialog(this, ResourceUtil.getString(R.string.acceptance_project_export, this),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, this));
            exportDialog.setCancelable(false);
            exportDialog.show();
            loadingDialog.dismiss();
            return;
        }
        this.buildings = mBulidingInfoBeen;
        buildingCount = this.buildings.size();
        BuildingDao buildingDao = new BuildingDao(this);
        FloorDao floorDao = new FloorDao(this);
        // Both tables are wiped before writing, so they only ever hold the tapped project's
        // buildings and floors.
        buildingDao.deleteAll();
        floorDao.deleteAll();
        skippedCount = 0;
        for (int i = 0; i < buildingCount; i++) {
            if (!this.buildings.get(i).getNodeType().equals("3")
                    && !this.buildings.get(i).getNodeType().equals("11")
                    && !this.buildings.get(i).getNodeType().equals("4")) {
                // Nodes of any other type get their own floor request; i minus skippedCount is the
                // index they are stored with. For types [3, 1, 1] on the POST path, i=1 is stored
                // as 0 and i=2 as 1.
                loadFloors(this.buildings.get(i), i - skippedCount);
            } else {
                if (isV2) {
                    // On the gateway path these node types need no floor request: each is stored
                    // as a building plus one placeholder floor that reuses the building id, has an
                    // empty name and index 0, and takes the node type as its floor type.
                    BuildingInfo buildingInfo = new BuildingInfo();
                    buildingInfo.setBuildingId(this.buildings.get(i).getId());
                    buildingInfo.setBuildingName(this.buildings.get(i).getNodeName());
                    buildingInfo.setIndex(i - skippedCount);
                    buildingInfo.setCenter(this.buildings.get(i).getCenter());
                    buildingInfo.setZoom(this.buildings.get(i).getZoom());
                    buildingInfo.setNodeType(this.buildings.get(i).getNodeType());
                    buildingDao.add(buildingInfo);
                    FloorInfo floorInfo = new FloorInfo();
                    floorInfo.setTitle(buildingInfo);
                    floorInfo.setFloorId(buildingInfo.getBuildingId());
                    floorInfo.setFloorName("");
                    floorInfo.setFloorType(buildingInfo.getNodeType());
                    floorInfo.setIndex(0);
                    floorDao.add(floorInfo);

                    processedCount++;
                    // Counted at once, so when every node has one of these types the last one
                    // triggers navigation here. Two buildings of type "4" give processedCount 1
                    // and then 2, which equals 2 minus 0.
                    if (processedCount == buildingCount - skippedCount) {
                        loadingDialog.dismiss();
                        if (StringUtil.isEqual(entryTag, "project")) {
                            Intent intent = new Intent(this, ChooseProjectActivity.class);
                            SessionManager.getInstance().setProjectName(projectName);
                            intent.putExtra("tag", "wlanproject");
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(this, WholeNetManagerActivity.class);
                            intent.putExtra("username", userName);
                            intent.putExtra("ProjectID", projectId);
                            intent.putExtra("userId", userId);
                            intent.putExtra("projectname", projectName);
                            intent.putExtra("type", 1);
                            SessionManager.getInstance().setProjectName(projectName);
                            Log.e("trace", "projectName === "  + projectName);
                            startActivity(intent);
                        }
                    }
                } else {
                    // On the POST path these nodes are dropped with no table rows and only lower
                    // the number of completions expected.
                    skippedCount++;
                    continue;
                }
            }
        }
        // When every building was skipped (only possible on the POST path), the empty-project
        // dialog is shown. Three buildings all of type "11" give skippedCount 3, which equals
        // buildingCount 3.
        if (skippedCount == buildingCount) {
            exportDialog = new MessageDialog(this, ResourceUtil.getString(R.string.acceptance_project_export, this),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, this));
            exportDialog.setCancelable(false);
            exportDialog.show();
            loadingDialog.dismiss();
        }
    }

    private void handleLoginExpired() {
        // The session is cleared even while the activity is finishing; only the dialog changes are
        // skipped then.
        clearUserSession();
        if (!isFinishing()) {
            loadingDialog.dismiss();
            timeoutDialog.show();
        }
    }

    /**
     * index is the contiguous position computed by handleBuildings and is stored on the building
     * row.
     */
    private void loadFloors(BulidingInfoBean bean, int index) {
        if (isV2) {
            String url = "https://gateway.example/api/eservicegateway/projectmanagerservice/floors?parentId="
                    + bean.getId();
            HttpManager
                    .getInstance(this)
                    .get(url, new ListCallback<FloorInfoBean>() {
                        @Override
                        public void onSuccess(int i, String s, List<FloorInfoBean> list) {
                            super.onSuccess(i, s, list);
                            handleFloors(list, bean, index);
                        }

                        @Override
                        public void onFailure(int i, String s, Exception e) {
                            super.onFailure(i, s, e);
                            // Failures still go through handleFloors, so one bad building does not
                            // stop the completion count from reaching its target.
                            onFloorLoadFailed();
                        }
                    }, this);
        } else {
            String buildingId = bean.getId();
            final Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            // The POST sends the building id under the key "projectId".
            params.put("projectId", buildingId);
            // Each building's request gets its own single-thread executor, so the responses can
            // come back in any order.
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    requestClient.post(params,
                            "https://planner.example/controller/campus/v2/cloud/list/floorChildById",
                            new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            GetFloor floorInfo = JsonParser.fromJson(response, GetFloor.class);
                            List<FloorInfoBean> floorInfoBeen = floorInfo == null ? null : floorInfo.getPrjFloorList();
                            handleFloors(floorInfoBeen, bean, index);
                        }

                        @Override
                        public void onFail(String failMsg) {
                            onFloorLoadFailed();
                        }
                    }, WlanProjectActivity.this);
                }
            });
        }
    }

    /**
     * Writes one building row and its floor rows, then counts one completion. A null list, from a
     * parse failure or from onFloorLoadFailed, skips the writes but is still counted; bean can be
     * null in that case, so it is only read inside the non-null branch.
     */
    private void handleFloors(List<FloorInfoBean> list, BulidingInfoBean bean, int index) {
        if (isFinishing()) {
            return;
        } else if (list != null) {
            BuildingInfo buildingInfo = new BuildingInfo();
            BuildingDao buildingDao = new BuildingDao(this);
            // 将楼栋信息插入到楼栋表中
            buildingInfo.setBuildingId(bean.getId());
            buildingInfo.setBuildingName(bean.getNodeName());
            // The index from handleBuildings keeps building order even though the responses can
            // arrive in any order.
            buildingInfo.setIndex(index);
            buildingDao.add(buildingInfo);
            this.floors = list;
            int floorCount = this.floors.size();
            for (int j = 0; j < floorCount; j++) {
                FloorInfo floorInfo = new FloorInfo();
                FloorDao floorDao = new FloorDao(this);
                floorInfo.setTitle(buildingInfo);
                floorInfo.setFloorId(this.floors.get(j).getId());
                // 将服务器获取到的楼层类型插入
                floorInfo.setFloorType(this.floors.get(j).getNodeType());
                String fltName = this.floors.get(j).getNodeName();
                // A floor with an empty node name is stored under its floor number instead; a
                // floor with node name "" and floor number "2F" is saved as "2F". Either way the
                // index is its position j in the response.
                if (StringUtil.isEmpty(fltName)) {
                    floorInfo.setFloorName(this.floors.get(j).getFloorNumber());
                    floorInfo.setIndex(j);
                } else {
                    floorInfo.setFloorName(this.floors.get(j).getNodeName());
                    floorInfo.setIndex(j);
                }
                floorDao.add(floorInfo);
            }
        }
        processedCount++;
        // Navigation fires once, on the completion that reaches the target. Four buildings with
        // one skipped need three completions, and the third one opens the next screen.
        if (processedCount == buildingCount - skippedCount) {
            loadingDialog.dismiss();
            // An entry tag of "project" returns to ChooseProjectActivity with tag "wlanproject";
            // any other entry opens WholeNetManagerActivity with the project, user and type 1
            // extras.
            if (StringUtil.isEqual(entryTag, "project")) {
                Intent intent = new Intent(this, ChooseProjectActivity.class);
                SessionManager.getInstance().setProjectName(projectName);
                intent.putExtra("tag", "wlanproject");
                startActivity(intent);
            } else {
                Intent intent = new Intent(this, WholeNetManagerActivity.class);
                intent.putExtra("username", userName);
                intent.putExtra("ProjectID", projectId);
                intent.putExtra("userId", userId);
                intent.putExtra("projectname", projectName);
                intent.putExtra("type", 1);
                SessionManager.getInstance().setProjectName(projectName);
                Log.e("trace", "projectName === "  + projectName);
                startActivity(intent);
            }
        }
    }

    /**
     * Counts the building as processed through handleFloors with no floors, so the last response
     * still triggers navigation.
     */
    private void onFloorLoadFailed() {
        // bean is null, so handleFloors writes nothing and only advances processedCount.
        handleFloors(null, null, 0);
    }

    /**
     * Zero-based page counter, used only in gateway URLs. It is reset to 0 before the first page
     * or a refresh and advanced by each non-empty result, so the next loadProjectsPage asks for
     * the following page.
     */
    private int pageIndex = 0;

    private int pageSize = 10;

    /**
     * 加载项目列表
     */
    private void loadProjects() {
        // Always starts from the first page, whatever paging happened before.
        pageIndex = 0;
        if (isV2) {
            // The gateway takes the userName value in its userId query parameter.
            String url = "https://gateway.example/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                    + pageIndex + "&pageSize=" + pageSize + "&userId=" + userName;
            HttpManager
                    .getInstance(this)
                    .get(url, new ListCallback<ProjectInfoBean>() {
                        @Override
                        public void onSuccess(int i, String s, List<ProjectInfoBean> list) {
                            super.onSuccess(i, s, list);
                            handleProjects(list);
                        }

                        @Override
                        public void onFailure(int i, String s, Exception e) {
                            super.onFailure(i, s, e);
                            showEmptyState();
                        }
                    }, this);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            // The POST path always requests page 1 with size 10 and sends the userId returned by
            // loginUser.
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    requestClient.post(params,
                            "https://planner.example/controller/campus/v2/cloud/list/wlanProject?pageIndex=1&pageSize=10",
                            new HttpCallback() {
                        @Override
                        public void onSuccess(String response) {
                            Getproject projects = JsonParser.fromJson(response, Getproject.class);
                            // 项目列表
                            List<ProjectInfoBean> projectList = projects == null
                                    ? null : projects.getData();
                            handleProjects(projectList);
                        }

                        @Override
                        public void onFail(String failMsg) {
                            // On failure the list is hidden and the empty view is shown instead of
                            // an error.
                            showEmptyState();
                        }
                    }, WlanProjectActivity.this);
                }
            });
        }
    }

    private void showEmptyState() {
        if (isFinishing()) {
            return;
        }
        // The null check allows this to run before initViews has created the dialog.
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Shared by the first load and by refresh: it replaces the list with the first page or shows
     * the empty view, then re-evaluates isAllLoad.
     */
    private void handleProjects(List<ProjectInfoBean> projectList) {
        if (isFinishing()) {
            return;
        }
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        if (projectList == null || projectList.isEmpty()) {
            showEmptyState();
        } else {
            // With a non-empty first page pageIndex moves from 0 to 1, so the next gateway page
            // request asks for page 1.
            pageIndex++;
            // projects now refers to the response list itself, and appendProjects later adds to
            // that same list.
            projects = projectList;
            Log.e("trace", "onSuccess: projectlist " + projects);
            pjLists.clear();
            pjLists.addAll(projects);
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            projectAdapter.notifyDataSetChanged();
        }
        // Runs on every path. A first page of 7 projects with loadCount 1 gives 7 < 10, so
        // isAllLoad becomes true and load-more stops.
        updateAllLoaded();
    }

    /**
     * 刷新项目列表
     */
    private void refreshProjects() {
        pageIndex = 0;
        if (isV2) {
            String url = "https://gateway.example/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                    + pageIndex + "&pageSize=" + pageSize + "&userId=" + userName;
            HttpManager
                    .getInstance(this)
                    .get(url, new ListCallback<ProjectInfoBean>() {
                        @Override
                        public void onSuccess(int i, String s, List<ProjectInfoBean> list) {
                            super.onSuccess(i, s, list);
                            handleProjects(list);
                            // An empty success leaves isResponsed false, so the watchdog decides
                            // what the screen shows 8 seconds later.
                            if (list != null && !list.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        //重置下拉刷新
                                        listView.completeRefresh(false);
                                    }
                                });
                                //重置进程标记
                                isResponsed = true;
                            }
                        }

                        @Override
                        public void onFailure(int i, String s, Exception e) {
                            super.onFailure(i, s, e);
                            //重置进程标记
                            isResponsed = true;
                            showEmptyState();
                        }
                    }, this);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    requestClient.post(params,
                            "https://planner.example/controller/campus/v2/cloud/list/wlanProject?pageIndex=1&pageSize=10",
                            new HttpCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Getproject projects = JsonParser.fromJson(response, Getproject.class);
                                    // 项目列表
                                    List<ProjectInfoBean> projectList = projects == null ? null : projects.getData();
                                    handleProjects(projectList);
                                    if (projectList != null && !projectList.isEmpty()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                //重置下拉刷新
                                                listView.completeRefresh(false);
                                            }
                                        });
                                        //重置进程标记
                                        isResponsed = true;
                                    }
                                }

                                @Override
                                public void onFail(String failMsg) {
                                    //重置进程标记
                                    isResponsed = true;
                                    showEmptyState();
                                }
                            },
                            WlanProjectActivity.this);
                }
            });

        }
        // The watchdog is queued on every refresh whatever the outcome; handleMessage checks
        // isResponsed to tell whether it still has work to do.
        Message msg = handler.obtainMessage();
        msg.what = HANDLE_REFRESH_TIMEOUT;
        handler.sendMessageDelayed(msg, 8000);//延迟8秒
    }

    /**
     * 加载项目列表的页面
     *
     * @param url 目标地址
     */
    private void loadProjectsPage(String url) {
        // The gateway branch ignores the url argument and builds its own from pageIndex and
        // pageSize.
        if (isV2) {
            String url1 = "https://gateway.example/api/eservicegateway/projectmanagerservice/projects?pageIndex="
                    + pageIndex + "&pageSize=" + pageSize + "&userId=" + userName;
            HttpManager
                    .getInstance(this)
                    .get(url1, new ListCallback<ProjectInfoBean>() {
                        @Override
                        public void onSuccess(int i, String s, List<ProjectInfoBean> list) {
                            super.onSuccess(i, s, list);
                            appendProjects(list);
                        }

                        @Override
                        public void onFailure(int i, String s, Exception e) {
                            super.onFailure(i, s, e);
                            onProjectsLoadFailed();
                        }
                    }, this);
        } else {
            final Map<String, String> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    // The POST branch uses the url built by onLoadMore, whose pageIndex is the
                    // already raised loadCount.
                    requestClient.post(params, url,
                            new HttpCallback() {
                                @Override
                                public void onSuccess(String response) {
                                    Getproject projects = JsonParser.fromJson(response, Getproject.class);
                                    // 项目列表
                                    List<ProjectInfoBean> projectList = projects == null
                                            ? null : projects.getData();
                                    appendProjects(projectList);
                                }

                                @Override
                                public void onFail(String failMsg) {
                                    onProjectsLoadFailed();
                                }
                            },
                            WlanProjectActivity.this);
                }
            });

        }
    }

    private void appendProjects(List<ProjectInfoBean> projectList) {
        if (isFinishing()) {
            return;
        }
        // The footer is detached first, so it is attached again only if this page leaves isAllLoad
        // true.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        // A null or empty page leaves projects, pjLists and pageIndex unchanged.
        if (projectList != null && !projectList.isEmpty()) {
            pageIndex++;
            if (projects != null) {
                projects.addAll(projectList);
            }
            Log.e("trace", "onSuccess: projectlist " + projects);
            if (projects != null && !projects.isEmpty()) {
                pjLists.clear();
                for (int i = 0; i < projects.size(); i++) {
                    pjLists.add(projects.get(i));
                }
                projectAdapter.notifyDataSetChanged();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.completeRefresh(false);
                    }
                });
            } else {
                projectAdapter.notifyDataSetChanged();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        listView.completeRefresh(true);
                    }
                });
                isAllLoad = true;
            }
        }
        // With loadCount 2 and 15 projects, 15 < 20 makes isAllLoad true and the end-of-list
        // footer is added.
        updateAllLoaded();
        if (isAllLoad) {
            listView.addFooterView(footerView);
        }
        // This reset runs on every path, including empty results, so the load-more spinner always
        // stops.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重置下拉刷新
                listView.completeRefresh(false);
            }
        });
    }


    private void onProjectsLoadFailed() {
        if (isFinishing()) {
            return;
        }
        Log.e("trace", "fail projectlist ");
        projectAdapter.notifyDataSetChanged();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //重置下拉刷新
                listView.completeRefresh(false);
            }
        });
        // Cancels the increment made in onLoadMore so that the next pull-up asks for the same page
        // again. loadCount goes 2 to 3 on the pull and back to 2 on the failure.
        loadCount--;
        isAllLoad = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before leaving, so the login screen is opened only once for it. The
        // "project" tag is passed along so the login flow can return to the same entry point.
        if (SessionManager.getInstance().isLoginTimeout()) {
            SessionManager.getInstance().setLoginTimeout(false);
            Intent intent = new Intent(this, LoginActivity.class);
            if (StringUtil.isEqual(entryTag, "project")) {
                intent.putExtra("tag", "project");
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * 登录并获取用户ID
     */
    private void loginUser() {
        // 根据用户获取用户ID
        String method = "https://planner.example/controller/campus/v2/cloud/userLoginInit";
        // The POST sends userName with the role chosen in loadAccountInfo; the response's data
        // must carry the userId that loadProjects needs.
        final Map<String, String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("role", role);
        Log.e("trace", "getUserId: userName == " + userName);
        Log.e("trace", "getUserId: accountType == " + role);
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                requestClient.post(params, method, new HttpCallback() {
                    @Override
                    public void onSuccess(String response) {
                        String saveAccount = SessionManager.getInstance().getAccount();
                        GetUserId getUserId = JsonParser.fromJson(response, GetUserId.class);
                        // Missing data is read two ways: with no saved account it is a plain
                        // failure shown as a toast, and with a saved account it is reported to
                        // handleMessage as an expired login.
                        if (getUserId == null || getUserId.getData() == null) {
                            if (StringUtil.isEmpty(saveAccount)) {
                                loadingDialog.dismiss();
                                ToastUtil.getInstance().show(WlanProjectActivity.this,
                                        getResources().getString(R.string.acceptance_getinfo_fail));
                            } else {
                                // The message goes through the handler, so the dialog and view
                                // changes run in handleMessage rather than inside the network
                                // callback.
                                handler.sendEmptyMessage(HANDLE_LOGIN_EXPIRED);
                            }
                        } else {
                            // userId must be set before loadProjects, because the POST project
                            // request sends it.
                            userId = getUserId.getData().getUserId();
                            loadProjects();
                            Log.e(TAG, "onSuccess: userId" + userId);
                        }
                        Log.e(TAG, "post onSuccess");
                    }

                    @Override
                    public void onFail(String failMsg) {
                        // A transport failure clears the session and shows the timeout dialog, the
                        // same as a failed building request.
                        handleLoginExpired();
                        Log.e(TAG, "post failed");
                    }
                }, WlanProjectActivity.this);
            }
        });

    }

    /**
     * 清楚用户登录session
     */
    private void clearUserSession() {
        // Wipes every stored credential and the current project name, then logs out of Lark, so
        // later screens have to log in again.
        SessionManager.getInstance().setAccount(null);
        SessionManager.getInstance().setCookie(null);
        SessionManager.getInstance().setToken(null);
        SessionManager.getInstance().setUserType(null);
        SessionManager.getInstance().setPassword(null);
        SessionManager.getInstance().setProjectName(null);
        Lark.logout();
    }

    /**
     * Left empty, so confirming a dialog that uses this callback changes no state here.
     */
    @Override
    public void confirm(int requestCode) {

    }

    @Override
    public void cancel(int requestCode) {

    }

    @Override
    public void goLogin() {
        // Opens the login screen and finishes this one, so the back button does not return to a
        // list from a dead session.
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    public void onPullRefresh() {
        // Without Wi-Fi the timeout dialog is shown, but the refresh still goes ahead.
        if (!WifiUtil.isConnected(context)) {
            timeoutDialog.show();
        }
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        // Cleared before the request starts, so the watchdog can tell whether an answer arrived.
        isResponsed = false;
        refreshProjects();
        // Paging restarts at one page, and more pages are allowed again after a refresh.
        loadCount = 1;
        isAllLoad = false;
    }

    @Override
    public void onLoadMore() {
        if (!WifiUtil.isConnected(context)) {
            timeoutDialog.show();
        }
        // The page number is raised before the request; onProjectsLoadFailed lowers it again if
        // the request fails.
        loadCount++;
        if (!isAllLoad) {
            Log.e("WlanProjectActivity", "isAllLoad--" + isAllLoad);
            Log.e("WlanProjectActivity", "loadCount--" + loadCount);
            loadProjectsPage("https://planner.example/controller/campus/v2/cloud/list/wlanProject?pageIndex="
                    + loadCount + "&pageSize=10");
        } else {
            // When everything is already loaded no request is made and only the load-more
            // indicator is reset.
            listView.completeRefresh(false);
        }

    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case HANDLE_LOGIN_EXPIRED:
                Log.e(TAG, "handleMessage");
                // Acts only while the loading dialog is still showing; it then replaces the list
                // with the empty view.
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    listView.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                }
                break;
            case HANDLE_REFRESH_TIMEOUT:
                //请求结束，关闭进度条
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                // Runs only if the refresh got no answer, or an empty one. If earlier projects are
                // still in pjLists they stay on screen and the spinner stops; otherwise the empty
                // view appears.
                if (!isResponsed) {
                    if (!pjLists.isEmpty()) {
                        projectAdapter.notifyDataSetChanged();
                        listView.completeRefresh(false);
                    } else {
                        listView.setVisibility(View.GONE);
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Returning false reports the message as not consumed by this callback.
        return false;
    }

    /**
     * 刷新是否加载完毕
     */
    private void updateAllLoaded() {
        // Reports everything loaded when fewer projects exist than loadCount full pages of 10
        // would hold. With loadCount 2, 20 projects keep paging open and 19 close it. This method
        // never resets the flag to false.
        if (projects != null && projects.size() < loadCount * 10) {
            isAllLoad = true;
        }
    }
}
