/*
 * Lists the site-survey projects of the user held in the session, filters them by name as the user
 * types, and, once a project is tapped, copies that project's buildings and floors into the local
 * BuildingDao and FloorDao tables before opening WholeNetManagerActivity. The saved "isv2" flag
 * picks one of two request paths. In the v2 path, IdaasAuthenticator GET calls go to the
 * projectmanagerservice endpoints. In the other path, a userLoginInit POST first fetches userId,
 * and later calls are FormRequestClient POSTs. Project paging, the delayed Handler messages that
 * end a stalled refresh, and the shared counters that decide when every building has answered all
 * keep their state in fields of the one activity.
 */
package com.huawei.acceptance.moduleu.wholenetworkaccept.activity;

import android.app.Activity;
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
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.session.SessionManager;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.database.history.BuildingDao;
import com.huawei.acceptance.database.history.FloorDao;
import unnamed.LoadingDialog;
import com.huawei.acceptance.moduleplanner.ui.LoginPlannerActivity;
import unnamed.ProjectAdapter;
import com.huawei.acceptance.moduleplanner.bean.BuildingInfo;
import com.huawei.acceptance.moduleplanner.bean.BulidingInfoBean;
import com.huawei.acceptance.moduleplanner.bean.FloorInfo;
import com.huawei.acceptance.moduleplanner.bean.FloorInfoBean;
import com.huawei.acceptance.moduleu.wlanplanner.bean.GetBuilding;
import com.huawei.acceptance.moduleu.wlanplanner.bean.GetFloor;
import com.huawei.acceptance.moduleu.wlanplanner.service.GetUserId;
import com.huawei.acceptance.moduleu.wlanplanner.service.Getproject;
import com.huawei.acceptance.moduleplanner.bean.ProjectInfoBean;
import unnamed.ConfirmCancelListener;
import com.huawei.acceptance.util.listener.ListActionListener;
import unnamed.TipDialog;
import com.huawei.acceptance.util.http.FormRequestClient;
import com.huawei.acceptance.util.http.HttpCallback;
import unnamed.JsonUtils;
import unnamed.IdaasAuthenticator;
import unnamed.ServiceUrls;
import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ToastUtil2;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Executors;

/**
 * Handles three kinds of callback: Handler messages for the fallback timers, pull-to-refresh and
 * load-more from the list view, and onAction, which opens the login screen. The confirm and cancel
 * callbacks do nothing.
 */
public class SiteSurveyActivity extends BaseActivity implements Handler.Callback, View.OnClickListener,
        ConfirmCancelListener, ListActionListener, CustomRefreshListView.OnRefreshListener {
    private Context context;
    /**
     * Created with this activity as its callback, so messages 10000 and 1000 end up in
     * handleMessage.
     */
    private Handler handler;

    private RelativeLayout initLayout;
    private RelativeLayout searchLayout;
    /**
     * Takes the place of projectListView whenever a load gives nothing to show.
     */
    private RelativeLayout noProjectLayout;
    private CustomRefreshListView projectListView;

    private TextView loginTextView;
    private EditText searchEdit;


    private LoadingDialog loadingDialog;

    private TitleBar titleBar;

    /**
     * projectId and projectName are set from the tapped row and passed to the next screen as
     * extras.
     */
    private String projectId;
    private String userName;
    private String userType;
    /**
     * Set only in the non-v2 path, from the userLoginInit response, so in v2 mode the "userId"
     * extra is passed as null.
     */
    private String userId;
    private String role;
    private String projectName;
    /**
     * The number of entries in the last building response; navigation happens once completedCount
     * reaches buildingCount minus skippedCount.
     */
    private int buildingCount = 0;
    /**
     * In non-v2 mode, counts entries of node type 3, 11 or 4, which are passed over; it is
     * subtracted from buildingCount and from the loop index so the stored building indexes stay
     * consecutive.
     */
    private int skippedCount;
    /**
     * Counts buildings that are finished, meaning either written directly or answered by a floor
     * request, whether that request succeeded or failed; it is reset on each project tap.
     */
    private int completedCount = 0;

    /**
     * Holds only the floor list of the most recent floor response.
     */
    private List<FloorInfoBean> floors = null;
    /**
     * Every project page loaded so far. A fresh load or refresh replaces it, and load-more appends
     * to it.
     */
    private List<ProjectInfoBean> projectList;
    /**
     * The part of projectList that matches filterText. It is the list the adapter shows and the
     * list that row taps index into.
     */
    private List<ProjectInfoBean> filteredList;
    private List<BulidingInfoBean> buildings = new ArrayList<>(16);

    /** 超时提示框 */
    private TipDialog timeoutDialog;

    //加载更多
    private View footerView;
    /**
     * The page number used in the non-v2 load-more URL and in updateAllLoaded. It starts at 1,
     * goes up before each load-more, goes back down when a page fails, and returns to 1 on
     * pull-refresh.
     */
    private int pageIndex = 1;
    /** 加载是否完成 */
    private boolean allLoaded = false;

    /**
     * The lower-cased search text; an empty value means every project passes the filter.
     */
    private String filterText = "";

    /**
     * Set by the refresh callbacks and cleared when a refresh starts, so the 8-second fallback in
     * handleMessage only acts while the current refresh has not answered.
     */
    private boolean refreshDone = false;
    private FormRequestClient requestSender;
    private ProjectAdapter projectAdapter;

    /**
     * A new non-cancelable dialog is built each time a tapped project yields no building that can
     * be used.
     */
    private TipDialog exportDialog;

    /**
     * Read from preferences in initData; it decides the URL, the HTTP client and the parsing used
     * by every request.
     */
    private boolean isV2 = false;
    /**
     * The page index for the v2 paths. It is reset to 0 by loadProjects and refreshProjects and
     * goes up once for each non-empty page, so the first load-more after 1 page asks for page 1.
     */
    private int pageNumber = 0;
    private int pageSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_survey);
        context = this;
        // Both lists must exist before initViews and initData, because initListView hands
        // filteredList to the adapter and the search watcher reads projectList.
        projectList = new ArrayList<>(16);
        filteredList = new ArrayList<>(16);
        // Created before initData, because fetchUserId may post message 10000.
        handler = new Handler(this);
        // Views must be bound first, because initData and every request callback touch them.
        initViews();
        initData();
    }

    @Override
    public void onDestroy() {
        // Cancels requests still pending on both HTTP clients, so none of them calls back into a
        // destroyed activity.
        IdaasAuthenticator.getInstance(this).cancel(this);
        if (null != requestSender) {
            requestSender.cancel(this);
        }
        super.onDestroy();
    }

    private void initData() {
        isV2 = SharedPreferencesUtil.getInstance(context).getBoolean("isv2", false);
        // Hides the initial layout and shows the search layout before any data arrives.
        initLayout.setVisibility(View.GONE);
        searchLayout.setVisibility(View.VISIBLE);
        // Must run before any request is built, because the requests send userName and, for
        // non-v2, role.
        loadUserInfo();
        initListView();
        // Must be set before fetchUserId or loadProjects, because both post through it.
        requestSender = FormRequestClient.getInstance(this);
        // v2 can ask for projects at once; the other path needs userId from userLoginInit first.
        if (isV2) {
            loadProjects();
        } else {
            fetchUserId();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1000 matches the login launches in onClick, onAction and onResume.
        if (1000 == requestCode && Activity.RESULT_OK == resultCode) {
            String result = data.getExtras().getString("login");
            // Only a "success" login result reloads; the loading dialog is shown again because
            // initData leads to a project response that dismisses it.
            if (!NetworkStrings.isNullOrEmpty(result) && "success".equals(result)) {
                loadingDialog.show();
                initData();
            }
        }
    }

    /**
     * Posts userName and role to userLoginInit on a new single-thread executor; a userId in the
     * reply starts loadProjects.
     */
    private void fetchUserId() {
        final HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("role", role);
        Log.e("ProjectList", "getUserId: userName == " + userName);
        Log.e("ProjectList", "getUserId: accountType == " + role);
        Executors.newSingleThreadExecutor().submit(new Runnable() {
            @Override
            public void run() {
                String url = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/userLoginInit";
                requestSender.post(params, url, new HttpCallback() {
                    @Override
                    public void onSuccess(String responseString) {
                        String token = SessionManager.getInstance().getToken();
                        GetUserId getUserId = JsonUtils.parseObject(responseString, GetUserId.class);
                        // With no data in the reply, an empty session token gives a failure toast.
                        // Otherwise message 10000 is sent, which replaces the list with the
                        // no-project layout if the loading dialog is still showing.
                        if (getUserId == null || getUserId.getData() == null) {
                            if (NetworkStrings.isNullOrEmpty(token)) {
                                loadingDialog.dismiss();
                                ToastUtil2.getInstance().showToast(context,
                                        getResources().getString(R.string.acceptance_getinfo_fail));
                            } else {
                                Log.e("WlanProjectActivity", "sendEmptyMessageDelayed");
                                handler.sendEmptyMessage(10000);
                            }
                        } else {
                            userId = getUserId.getData().getUserId();
                            loadProjects();
                            Log.e("WholeAcceptanceFragment", "onSuccess: userId" + userId);
                        }
                        Log.e("WlanProjectActivity", "post onSuccess");
                    }
                    @Override
                    public void onFail(String errorString) {
                        // A failed userLoginInit wipes the session login and shows the timeout
                        // dialog.
                        clearLoginInfo();
                        timeoutDialog.show();
                        Log.e("WlanProjectActivity", "post failed");
                    }
                }, context);
            }
        });
    }

    private void loadProjects() {
        // Reset so that the first v2 page is page 0 and load-more goes on from there.
        pageNumber = 0;
        if (isV2) {
            // The v2 query fills its userId parameter with userName, not with the userId field.
            String url = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/projects?"
                    + "pageIndex=" + pageNumber + "&pageSize=" + pageSize + "&userId=" + userName;
            IdaasAuthenticator.getInstance(context).get2(url, new unnamed.HttpCallback<ProjectInfoBean>() {
                @Override
                public void onResponseArray(int statusCode, String responseString, List<ProjectInfoBean> entity) {
                    super.onResponseArray(statusCode, responseString, entity);
                    onProjectsLoaded(entity);
                }

                @Override
                public void onError(int statusCode, String errorString, Exception exception) {
                    super.onError(statusCode, errorString, exception);
                    showNoProjects();
                }
            }, context);


        } else {
            // The non-v2 path always asks for page 1 with 10 items; later pages come from
            // onLoadingMore.
            final HashMap<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);

            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    String url = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/list/wlanProject"
                            + "?pageIndex=1&pageSize=10";
                    requestSender.post(params, url, new HttpCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            Getproject getProject = JsonUtils.parseObject(responseString, Getproject.class);
                            // A reply that cannot be parsed becomes a null list, which
                            // onProjectsLoaded treats as empty and answers with the no-project
                            // layout.
                            List<ProjectInfoBean> projectList = getProject == null
                                    ? null : getProject.getData();
                            onProjectsLoaded(projectList);
                        }
                        @Override
                        public void onFail(String errorString) {
                            showNoProjects();
                        }
                    }, context);
                }
            }) ;
        }
    }

    private void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title click comes back to onClick as R.id.tv_title, which acts as back.
        titleBar.setTitleWithBack(getResources().getString(R.string.acceptance_engineer_surver), this);
        loginTextView = (TextView) findViewById(R.id.login_tv);
        loginTextView.setOnClickListener(this);
        initLayout = (RelativeLayout) findViewById(R.id.rl_init_wholenet);
        searchLayout = (RelativeLayout) findViewById(R.id.rl_search_wholenet);
        noProjectLayout = (RelativeLayout) findViewById(R.id.rl_no_project);
        searchEdit = (EditText)findViewById(R.id.et_find_project);
        // Cancelable, so the user can close it while a request is still pending.
        loadingDialog = new LoadingDialog(this, "", R.style.dialog);
        loadingDialog.setCancelable(true);
        projectListView = (CustomRefreshListView) findViewById(R.id.acceptance_projectl_list);
        projectListView.setOnRefreshListener(this);
        searchEdit.addTextChangedListener(searchWatcher);
        // Shown at start-up and dismissed by the first project or user-id response that handles
        // it.
        loadingDialog.show();
        // One dialog is reused both for login failures and for pull or load-more without Wi-Fi.
        timeoutDialog = new TipDialog(context, getString(R.string.acceptance_login_timeout),
                getString(R.string.acceptance_confirm_button));
        // Inflated once; it is added under the list only when allLoaded is true and removed again
        // before the next load.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
    }

    /**
     * Only afterTextChanged does anything: it filters the list again after each edit.
     */
    TextWatcher searchWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence text, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            filterProjects(searchEdit);
        }
    };

    /**
     * Rebuilds filteredList from projectList and hands it to the adapter. When projectList is
     * empty, the adapter and filteredList stay as they were.
     */
    private void filterProjects(EditText searchEdit) {
        if (TextUtils.isEmpty(searchEdit.getText())) {
            filterText = "";
        } else {
            filterText = searchEdit.getText().toString().toLowerCase();
        }
        int size = projectList.size();
        if (null != projectList && !projectList.isEmpty()) {
            List<ProjectInfoBean> result = new ArrayList<ProjectInfoBean>(16);
            for (int i = 0; i < size; i++) {
                ProjectInfoBean projectInfoBean = projectList.get(i);
                if (TextUtils.isEmpty(filterText)) {
                    result.add(projectInfoBean);
                } else {
                    // Case-insensitive substring match: the text "hall" keeps a project named
                    // "Main Hall" and drops one named "Lobby".
                    if (projectInfoBean.getProjectName().toLowerCase().contains(filterText)) {
                        result.add(projectInfoBean);
                    }
                }
            }
            // filteredList is replaced by the same list object given to the adapter, so a tapped
            // row resolves to the item shown on screen.
            filteredList = result;
            projectAdapter.setProjects(filteredList);
        }
    }

    private void initListView() {
        // The adapter starts out on the empty filteredList; filterProjects later swaps in each new
        // result.
        projectAdapter = new ProjectAdapter(context, filteredList);
        projectListView.setAdapter(projectAdapter);
        projectListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Log.e("WlanProjectActivity", "position---" + position);
                // Positions above 0 are moved down by one, so position 3 reads index 2, and a
                // position beyond the list's size is clamped to the last index. Position 0 is used
                // as it is.
                if (position > 0) {
                    if (position <= filteredList.size()) {
                        position--;
                    } else {
                        position = filteredList.size() - 1;
                    }
                }
                projectId = filteredList.get(position).getProjectId();
                projectName = filteredList.get(position).getProjectName();
                // The tap starts building loading; this is the only way into
                // WholeNetManagerActivity.
                loadBuildings();
            }
        });
    }

    private void loadBuildings() {
        loadingDialog.show();
        // Reset on each tap, so a second project counts its own buildings from zero.
        completedCount = 0;
        if (isV2) {
            // v2 asks for buildings whose parent is the project itself.
            String url = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/buildings?"
                    + "projectId=" + projectId + "&parentId=" + projectId;
            IdaasAuthenticator.getInstance(this).get2(url, new unnamed.HttpCallback<BulidingInfoBean>() {
                @Override
                public void onResponseArray(int statusCode, String responseString, List<BulidingInfoBean> entity) {
                    super.onResponseArray(statusCode, responseString, entity);
                    onBuildingsLoaded(entity);
                }

                @Override
                public void onError(int statusCode, String errorString, Exception exception) {
                    super.onError(statusCode, errorString, exception);
                    onBuildingsFailed();
                }
            }, context);

        } else {
            // In non-v2 mode, the floorProjectById reply's prjFloorList is read as the building
            // list.
            final HashMap<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("projectId", projectId);
            Executors.newCachedThreadPool().submit(new Runnable() {
                @Override
                public void run() {
                    String url = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/list/floorProjectById";
                    requestSender.post(params, url, new HttpCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            GetBuilding getBuilding = JsonUtils.parseObject(responseString, GetBuilding.class);
                            List<BulidingInfoBean> buildingsList = getBuilding == null
                                    ? null : getBuilding.getPrjFloorList();
                            onBuildingsLoaded(buildingsList);
                        }
                        @Override
                        public void onFail(String errorString) {
                            onBuildingsFailed();
                        }
                    }, context);
                }
            });
        }
    }

    private void onBuildingsLoaded(List<BulidingInfoBean> buildings) {
        // Drops responses that arrive after the activity has started finishing.
        if (isFinishing()) {
            return;
        }
        // An empty or missing building list shows the export tip and stops, with no navigation.
        if (null == buildings || buildings.isEmpty()) {
            exportDialog = new TipDialog(context,
                    ResourceUtil.getString(R.string.acceptance_project_export, context),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, context));
            exportDialog.setCancelable(false);
            exportDialog.show();
            loadingDialog.dismiss();
            return;
        }
        this.buildings = buildings;
        buildingCount = this.buildings.size();
        /*第二次加载数据之前要把数据清除*/
        BuildingDao buildingDao = new BuildingDao(context);
        FloorDao floorDao = new FloorDao(context);
        buildingDao.deleteAll();
        floorDao.deleteAll();
        skippedCount = 0;
        for (int i = 0; i < buildingCount; i++) {
            // In v2, entries of node type 3, 11 or 4 are stored at once as a building with one
            // floor that shares its id and has an empty name. In non-v2 they are skipped. Every
            // other node type goes on to loadFloors.
            if (buildings.get(i).getNodeType().equals("3") || buildings.get(i).getNodeType().equals("11")
                    || buildings.get(i).getNodeType().equals("4")) {
                if (isV2) {
                    BuildingInfo buildingA = new BuildingInfo();
                    buildingA.setBuildingId(buildings.get(i).getId());
                    buildingA.setBuildingName(buildings.get(i).getNodeName());
                    // skippedCount is always 0 on this v2 branch, so the index here equals i.
                    buildingA.setIndex(i - skippedCount);
                    buildingA.setCenter(buildings.get(i).getCenter());
                    buildingA.setZoom(buildings.get(i).getZoom());
                    buildingA.setNodeType(buildings.get(i).getNodeType());
                    buildingDao.add(buildingA);
                    FloorInfo floor = new FloorInfo();
                    floor.setTitle(buildingA);
                    floor.setFloorId(buildingA.getBuildingId());
                    floor.setFloorName("");
                    floor.setFloorType(buildingA.getNodeType());
                    floor.setIndex(0);
                    floorDao.add(floor);
                    completedCount++;
                    // If every entry is stored directly, the last one opens the next screen with
                    // type 2. For example, 2 entries of type 4 open it when completedCount reaches
                    // 2 == 2 - 0.
                    if (completedCount == buildingCount - skippedCount) {
                        loadingDialog.dismiss();
                        Intent intent = new Intent(this, WholeNetManagerActivity.class);
                        intent.putExtra("username", userName);
                        intent.putExtra("ProjectID", projectId);
                        intent.putExtra("userId", userId);
                        intent.putExtra("projectname", projectName);
                        intent.putExtra("type", 2);
                        Log.e("ProjectNav", "Fragment-----------------------");
                        Log.e("ProjectNav", "username :" + userName);
                        Log.e("ProjectNav", "projectId :" + projectId);
                        Log.e("ProjectNav", "userId :" + userId);
                        Log.e("ProjectNav", "projectname:" + projectName);
                        Log.e("ProjectNav", "Fragment-----------------------");
                        startActivity(intent);
                    }
                } else {
                    skippedCount++;
                }
                continue;
            }
            // The index skips over passed entries: for types [3, 1, 1] in non-v2 mode, the two
            // floor requests get indexes 0 and 1.
            loadFloors(buildings.get(i), i - skippedCount);
        }
        // When every entry was skipped, no floor request was sent and nothing will navigate, so
        // the export tip is shown instead.
        if (skippedCount == buildingCount) {
            exportDialog = new TipDialog(context,
                    ResourceUtil.getString(R.string.acceptance_project_export, context),
                    ResourceUtil.getString(R.string.acceptance_confirm_button, context));
            exportDialog.setCancelable(false);
            exportDialog.show();
            loadingDialog.dismiss();
        }
    }

    private void onBuildingsFailed() {
        // A failed building request also wipes the session login, even when the activity is
        // already finishing.
        clearLoginInfo();
        if (context == null || isFinishing()) {
            return;
        }
        loadingDialog.dismiss();
        timeoutDialog.show();
    }

    private void loadFloors(final BulidingInfoBean building, final int index) {
        if (isV2) {
            // v2 asks for floors whose parent is the building id.
            String url = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/floors?parentId="
                    + building.getId();
            IdaasAuthenticator.getInstance(this).get2(url, new unnamed.HttpCallback<FloorInfoBean>() {
                @Override
                public void onResponseArray(int statusCode, String responseString, List<FloorInfoBean> entity) {
                    super.onResponseArray(statusCode, responseString, entity);
                    onFloorsLoaded(entity, building, index);
                }

                @Override
                public void onError(int statusCode, String errorString, Exception exception) {
                    super.onError(statusCode, errorString, exception);
                    onFloorsFailed();
                }
            }, context);

        } else {
            // The non-v2 call sends the building id under the key "projectId" to floorChildById.
            final String id = building.getId();
            final HashMap<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("projectId", id);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    String url = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/list/floorChildById";
                    requestSender.post(params, url, new HttpCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            GetFloor getFloor = JsonUtils.parseObject(responseString, GetFloor.class);
                            List<FloorInfoBean> floorList = getFloor == null
                                    ? null : getFloor.getPrjFloorList();
                            onFloorsLoaded(floorList, building, index);
                        }

                        @Override
                        public void onFail(String errorString) {
                            onFloorsFailed();
                        }
                    }, context);
                }
            });
        }
    }

    /**
     * Stores one building and its floors, then counts the building as done. The building and index
     * come from onBuildingsLoaded, captured when the request was made.
     */
    private void onFloorsLoaded(List<FloorInfoBean> floors, BulidingInfoBean building, int index) {
        int size;
        if (null == context || isFinishing()) {
            return;
        }
        // A null list, whether from a failure or from a reply that could not be parsed, writes
        // nothing for this building but is still counted below.
        if (floors != null) {
            BuildingInfo buildinga = new BuildingInfo();
            BuildingDao buildingDao = new BuildingDao(context);
            buildinga.setBuildingId(building.getId());
            buildinga.setBuildingName(building.getNodeName());
            buildinga.setIndex(index);
            // The building row is written only once its floors have arrived, under the index
            // chosen in onBuildingsLoaded.
            buildingDao.add(buildinga);
            this.floors = floors;
            size = this.floors.size();
            for (int i = 0; i < size; i++) {
                FloorInfo floor = new FloorInfo();
                FloorDao floorDao = new FloorDao(context);
                floor.setTitle(buildinga);
                floor.setFloorId(this.floors.get(i).getId());
                floor.setFloorType(this.floors.get(i).getNodeType());
                // An empty node name falls back to the floor number as the name; the floor index
                // follows the order of the response in both cases.
                if (NetworkStrings.isNullOrEmpty(this.floors.get(i).getNodeName())) {
                    floor.setFloorName(this.floors.get(i).getFloorNumber());
                    floor.setIndex(i);
                } else {
                    floor.setFloorName(this.floors.get(i).getNodeName());
                    floor.setIndex(i);
                }
                floorDao.add(floor);
            }
        }
        completedCount++;
        // The last outstanding response opens the next screen with type 0. For example, with 3
        // entries and 1 skipped, the second floor response reaches 2 == 3 - 1.
        if (completedCount == buildingCount - skippedCount) {
            loadingDialog.dismiss();
            Intent intent = new Intent(this, WholeNetManagerActivity.class);
            intent.putExtra("username", userName);
            intent.putExtra("ProjectID", projectId);
            intent.putExtra("userId", userId);
            intent.putExtra("projectname", projectName);
            intent.putExtra("type", 0);
            Log.e("ProjectNav", "Fragment-----------------------");
            Log.e("ProjectNav", "username :" + userName);
            Log.e("ProjectNav", "projectId :" + projectId);
            Log.e("ProjectNav", "userId :" + userId);
            Log.e("ProjectNav", "projectname:" + projectName);
            Log.e("ProjectNav", "Fragment-----------------------");
            startActivity(intent);
        }
    }

    /**
     * Counts the failed building like a null floor list, so the last response opens the next
     * screen whether it succeeded or failed.
     */
    private void onFloorsFailed() {
        onFloorsLoaded(null, null, 0);
    }

    /**
     * 清除登录信息
     */
    private void clearLoginInfo() {
        // Nulls every login field in the session and logs out through Lark.logout().
        SessionManager.getInstance().setUserType(null);
        SessionManager.getInstance().setPassword((String) null);
        SessionManager.getInstance().setUserName((String) null);
        SessionManager.getInstance().setToken(null);
        SessionManager.getInstance().setUserId(null);
        SessionManager.getInstance().setRole(null);
        Lark.logout();
    }

    private void loadUserInfo() {
        userType = SessionManager.getInstance().getUserType();
        userName = SessionManager.getInstance().getUserName();
        // A userType of "1" maps to W3_ACCOUNT; any other value, null included, maps to
        // CHANELPARTNER_ACCOUNT. Only userLoginInit sends role.
        if ("1".equals(userType)) {
            role = "W3_ACCOUNT";
        } else {
            role = "CHANELPARTNER_ACCOUNT";
        }
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            // Sent by fetchUserId when a token exists but no user data came back; it acts only
            // while the loading dialog is still up.
            case 10000:
                Log.e("WlanProjectActivity", "handleMessage");
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                    projectListView.setVisibility(View.GONE);
                    noProjectLayout.setVisibility(View.VISIBLE);
                }
                break;
            // Posted 8 seconds after each refreshProjects call. If that refresh has not answered
            // by then, it ends the refresh with the items already shown, or shows the no-project
            // layout if there are none.
            case 1000:
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!refreshDone) {
                    if (!filteredList.isEmpty()) {
                        projectAdapter.notifyDataSetChanged();
                        projectListView.onRefreshComplete(false);
                    } else {
                        projectListView.setVisibility(View.GONE);
                        noProjectLayout.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        // Returns false, which marks the message as not handled here.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Opens the planner login with request code 1000; the result comes back through
            // onActivityResult.
            case R.id.login_tv:
                Intent intent = new Intent(this, LoginPlannerActivity.class);
                intent.putExtra("wholenet", "site_survey");
                startActivityForResult(intent, 1000);
                break;
            case R.id.tv_title:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void confirm(int requestCode) {

    }

    @Override
    public void cancel(int requestCode) {

    }

    @Override
    public void onAction() {
        // Launches the same login as the login text view does.
        Intent intent = new Intent(this, LoginPlannerActivity.class);
        intent.putExtra("wholenet", "site_survey");
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onPullRefresh() {
        // Without Wi-Fi the timeout dialog is shown, but the refresh request is still sent.
        if (!WifiUtil.isWifiConnected(context)) {
            timeoutDialog.show();
        }
        // The all-loaded footer is removed so that paging can start over after the refresh.
        if (projectListView.getFooterViewsCount() > 0) {
            projectListView.removeFooterView(footerView);
        }
        refreshProjects();
        // Paging state is reset right after the refresh request is started.
        pageIndex = 1;
        allLoaded = false;
    }

    /**
     * Ignored once the activity is finishing. Otherwise it dismisses the loading dialog and
     * replaces the list with the no-project layout.
     */
    private void showNoProjects() {
        if (context == null || isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        projectListView.setVisibility(View.GONE);
        noProjectLayout.setVisibility(View.VISIBLE);
    }

    private void onProjectsLoaded(List<ProjectInfoBean> entity) {
        if (context == null || isFinishing()) {
            return;
        }
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null or empty page replaces nothing and shows the no-project layout.
        if (null == entity || entity.isEmpty()) {
            showNoProjects();
        } else {
            // A non-empty first page moves the v2 pageNumber forward, so the next v2 load-more
            // asks for the following page.
            pageNumber++;
            // Replaces the list rather than adding to it, so a refresh drops any pages loaded
            // before.
            projectList = entity;
            Log.e("ProjectList", "onSuccess: projectlist " + projectList);
            // The list goes through the active search filter, which hands it to the adapter.
            filterProjects(searchEdit);
            projectListView.setVisibility(View.VISIBLE);
            noProjectLayout.setVisibility(View.GONE);
        }
        // For example, a first page of 7 items with pageIndex 1 gives 7 < 10, so allLoaded becomes
        // true.
        updateAllLoaded();
    }

    private void refreshProjects() {
        // Resets the v2 page and clears refreshDone, so the fallback message posted below acts if
        // this request has not answered in time.
        pageNumber = 0;
        refreshDone = false;
        if (isV2) {
            String url = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/projects?"
                    + "pageIndex=" + pageNumber + "&pageSize=" + pageSize + "&userId=" + userName;
            IdaasAuthenticator.getInstance(context).get2(url, new unnamed.HttpCallback<ProjectInfoBean>() {
                @Override
                public void onResponseArray(int statusCode, String responseString, List<ProjectInfoBean> entity) {
                    super.onResponseArray(statusCode, responseString, entity);
                    onProjectsLoaded(entity);
                    // Ends the pull-refresh animation only for a non-empty page; an empty page
                    // falls back to the no-project layout in onProjectsLoaded.
                    if (entity != null && !entity.isEmpty()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                projectListView.onRefreshComplete(false);
                            }
                        });
                    }
                    // Set after the list has been updated, so the 8-second fallback leaves a
                    // finished refresh alone.
                    refreshDone = true;
                }

                @Override
                public void onError(int statusCode, String errorString, Exception exception) {
                    super.onError(statusCode, errorString, exception);
                    refreshDone = true;
                    showNoProjects();
                }
            }, context);
        } else {
            final HashMap<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    // Like loadProjects, the non-v2 refresh always asks for page 1 with 10 items.
                    String url = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/list/wlanProject"
                            + "?pageIndex=1&pageSize=10";
                    requestSender.post(params, url, new HttpCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            Getproject getProject = JsonUtils.parseObject(responseString, Getproject.class);
                            List<ProjectInfoBean> projectList = getProject == null
                                    ? null : getProject.getData();
                            onProjectsLoaded(projectList);
                            if (projectList != null && !projectList.isEmpty()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        projectListView.onRefreshComplete(false);
                                    }
                                });
                            }
                            refreshDone = true;
                        }

                        @Override
                        public void onFail(String errorString) {
                            refreshDone = true;
                            showNoProjects();
                        }
                    }, context);
                }
            });
        }
        // Posted whichever path was taken; handleMessage checks refreshDone when it arrives.
        Message message = handler.obtainMessage();
        message.what = 1000;
        handler.sendMessageDelayed(message, 8000);
    }

    @Override
    public void onLoadingMore() {
        // Without Wi-Fi the dialog is shown, but the load-more still goes ahead.
        if (!WifiUtil.isWifiConnected(context)) {
            timeoutDialog.show();
        }
        // Goes up before the allLoaded check; the URL below asks for this new page.
        pageIndex++;
        if (!allLoaded) {
            Log.e("WlanProjectActivity", "isAllLoad--" + allLoaded);
            Log.e("WlanProjectActivity", "loadCount--" + pageIndex);
            // Only the non-v2 path uses this URL; v2 builds its own from pageNumber.
            String loadMoreUrl = ServiceUrls.getApiRequestUrl(context) + "/controller/campus/v2/cloud/list/wlanProject"
                    + "?pageIndex=" + pageIndex + "&pageSize=" + 10;
            loadMoreProjects(loadMoreUrl);
        } else {
            // When every page is already loaded, only the loading indicator is stopped.
            projectListView.onRefreshComplete(false);
        }
    }


    private void loadMoreProjects(final String loadMoreUrl) {
        if (isV2) {
            // The v2 next page is pageNumber, which was moved forward by each earlier non-empty
            // page.
            String url = ServiceUrls.getApiRequestUrl(context) + "/projectmanagerservice/projects?"
                    + "pageIndex=" + pageNumber + "&pageSize=" + pageSize + "&userId=" + userName;
            IdaasAuthenticator.getInstance(context).get2(url, new unnamed.HttpCallback<ProjectInfoBean>() {
                @Override
                public void onResponseArray(int statusCode, String responseString, List<ProjectInfoBean> entity) {
                    super.onResponseArray(statusCode, responseString, entity);
                    onMoreProjectsLoaded(entity);
                }

                @Override
                public void onError(int statusCode, String errorString, Exception exception) {
                    super.onError(statusCode, errorString, exception);
                    onLoadMoreFailed();
                }
            }, context);
        } else {
            final HashMap<String, Object> params = new HashMap<>();
            params.put("userName", userName);
            params.put("userId", userId);
            Executors.newSingleThreadExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    requestSender.post(params, loadMoreUrl, new HttpCallback() {
                        @Override
                        public void onSuccess(String responseString) {
                            Getproject getProject = JsonUtils.parseObject(responseString, Getproject.class);
                            List<ProjectInfoBean> projectList = getProject == null
                                    ? null : getProject.getData();
                            onMoreProjectsLoaded(projectList);
                        }

                        @Override
                        public void onFail(String errorString) {
                            onLoadMoreFailed();
                        }
                    }, context);
                }
            });

        }
    }

    /**
     * Appends a load-more page, refilters, and updates the footer and allLoaded.
     */
    private void onMoreProjectsLoaded(List<ProjectInfoBean> entity) {
        if (context == null || isFinishing()) {
            return;
        }
        // The footer is removed first and added back only if allLoaded ends up true, so it is
        // never added twice.
        if (projectListView.getFooterViewsCount() > 0) {
            projectListView.removeFooterView(footerView);
        }
        // A null or empty page appends nothing; only updateAllLoaded can then mark paging as
        // finished.
        if (entity != null && !entity.isEmpty()) {
            pageNumber++;
            if (null != projectList) {
                // The new page is added to the list that the filter reads from, so a search
                // already typed is applied to the new items too.
                projectList.addAll(entity);
            }
            Log.e("ProjectList", "onSuccess: projectlist " + projectList);
            // The accumulated list goes through the active search filter.
            if (projectList != null && !projectList.isEmpty()) {
                filterProjects(searchEdit);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        projectListView.onRefreshComplete(false);
                    }
                });
            } else {
                // Reached only when projectList is null; this marks paging as finished.
                projectAdapter.notifyDataSetChanged();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        projectListView.onRefreshComplete(true);
                    }
                });
                allLoaded = true;
            }
        }
        // For example, with pageIndex 3 and 25 projects in total, 25 < 30 sets allLoaded, and the
        // footer is added below.
        updateAllLoaded();

        if (allLoaded) {
            projectListView.addFooterView(footerView);
        }
        // The loading indicator is stopped on every path that gets past the finishing check.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                projectListView.onRefreshComplete(false);
            }
        });
    }

    private void onLoadMoreFailed() {
        if (context == null || isFinishing()) {
            return;
        }
        Log.e("ProjectList", "fail projectlist ");
        // The list is left as it was; only the adapter is told to redraw.
        projectAdapter.notifyDataSetChanged();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                projectListView.onRefreshComplete(false);
            }
        });
        // A failed page leaves paging open and pageIndex steps back, so the next attempt asks for
        // the same page.
        pageIndex--;
        allLoaded = false;
    }

    /**
     * Marks paging as finished when fewer projects are held than pageIndex full pages of 10 would
     * give. It only ever sets the flag; pull-refresh and a failed page clear it.
     */
    private void updateAllLoaded(){
        if (projectList != null && projectList.size() < (pageIndex * 10)) {
            allLoaded = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否是必须登录状态
        if (SessionManager.getInstance().isLoginRequired()) {
            SessionManager.getInstance().setLoginRequired(false);
            Intent intent = new Intent(this, LoginPlannerActivity.class);
            intent.putExtra("wholenet", "site_survey");
            startActivityForResult(intent, 1000);
            finish();
        }
    }
}
