/*
 * Lets the user pick a device group (site) from the tenant's list, caches that group's floor and
 * building data, then opens the screen chosen by the integer extra "1" that started this activity.
 * On create it reads the tenant details from preferences and builds the views. Each resume clears
 * the stored floor and building ids and asks EquipmentService2 for the device groups, whose JSON
 * comes back through onDeviceGroupListLoaded to fill deviceList and the local search table. A list
 * tap saves the choice and asks for the group's image status; the result is cached on a background
 * thread, which posts message 0 to the handler to dismiss the loading dialog and start the next
 * screen. Search text is kept in preferences as a comma-separated history of at most five entries.
 */
package com.huawei.acceptance.moduleoperation.localap.activity;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.adapter.HistoryAdapter;
import com.huawei.acceptance.libcommon.adapter.HistoryItemListener;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.config.AppConfig;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.bean.ImageStatusByIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.TenantIdBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterBean;
import com.huawei.acceptance.libcommon.controllerbean.bean.UploadApUnregisterResultBean;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceMaintenanceEntity;
import com.huawei.acceptance.libcommon.controllerdb.BanFloorEntity;
import com.huawei.acceptance.libcommon.controllerdb.DbBanFloorHandle;
import com.huawei.acceptance.libcommon.controllerdb.DbSearchHandle;
import com.huawei.acceptance.libcommon.model.host.EquipmentEntity;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.libcommon.ui.EmptyDataDialog;
import unnamed.LoadingDialog;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.configure.activity.SSIDListActivity;
import com.huawei.acceptance.moduleoperation.localap.adapter.DeviceGroupAdapter;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceDataByEsnBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupBean;
import com.huawei.acceptance.moduleoperation.localap.bean.DeviceGroupTagListBean;
import com.huawei.acceptance.moduleoperation.localap.service.BanFloorConverter;
import com.huawei.acceptance.moduleoperation.opening.service.DeviceMaintenancePresenter;
import com.huawei.acceptance.moduleoperation.localap.service.EquipmentService2;
import com.huawei.acceptance.moduleoperation.localap.view.DeviceGroupView;
import com.huawei.acceptance.moduleoperation.opening.bean.DeviceGroupTag;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.DeviceReplaceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.OpenOptionActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.QuicklyDeployActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.SceneAcceptanceActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.activity.ControllerActivityHost;
import com.huawei.acceptance.moduleoperation.utils.GroupTypeChecker;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SwitchEquipmentSiteActivity extends LoginBaseActivity
        implements AdapterView.OnItemClickListener, DeviceGroupView, ControllerActivityHost {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    private ListView equipmentGroupList;

    /**
     * Backing list shared with deviceGroupAdapter, so it is cleared and refilled in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private List<DeviceBean> deviceList = new ArrayList<>(16);

    private DeviceGroupAdapter deviceGroupAdapter;

    private TitleBar titleBar;

    private LoadingDialog progressDialog = null;

    /**
     * Index into deviceList of the chosen group; -1 until a tap or onResume sets it. The handler
     * and the request builders read the group at this index.
     */
    private int selectedIndex = -1;

    /**
     * True when started with "loginturn" 134; the list then shows no selection and ignores taps.
     */
    private boolean fromLoginTurn = false;

    private DbSearchHandle searchHandle = null;

    private List<DeviceGroupTag> deviceGroupTags = new ArrayList<>(10);

    /**
     * Set only when "1" is 135 and fromLoginTurn is false.
     */
    private boolean scanFlag = false;

    /**
     * Cleared by saveTenantInfo for tenant types "0" and "1", which stops onResume from querying
     * groups.
     */
    private boolean refreshOnResume = true;

    /**
     * Passed on to the scan or label screens; taken from the "onlyScanFlag" extra, true by
     * default.
     */
    private boolean onlyScanFlag = true;

    /**
     * Shared with historyAdapter, so both history methods change it in place before invalidating
     * the adapter.
     */
    private List<String> historyList = new ArrayList<>();

    private EquipmentService2 siteSearchService;

    private TextView siteCreateView;

    private DeviceMaintenancePresenter siteLoader;

    private LinearLayout siteOverviewLayout;

    private HistoryAdapter historyAdapter;

    private ScrollListView historyListView;

    private Button deleteButton;

    private Context context;

    // 搜索框
    private EditText siteEditText;

    // 排序图标
    private ImageView sortIcon;

    // 排序按钮
    private LinearLayout sortButton;

    // 查询按钮
    private TextView searchView;

    private BanFloorConverter deviceGroupService;

    private boolean sortAscending = true;

    /**
     * Set by saveTenantInfo and sent by buildDeviceGroupRequest.
     */
    private String tenantId;

    private DbBanFloorHandle banFloorHandle;

    /**
     * Runs on the main thread after the background cache thread posts message 0. It dismisses the
     * dialog and routes on the "1" extra: 111 quick deploy, 112 and 113 the open-option screen
     * with turnFlag 0 or 1, 114 scene acceptance, 135 the SSID list (passing 135 on), 6 device
     * replacement, and 137 a group-tag query whose answer arrives in onGroupTagsLoaded. Any other
     * value only dismisses the dialog.
     */
    @SuppressLint("HandlerLeak")
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what != 0) {
                return;
            }
            progressDialog.dismiss();
            // The same extra that started this activity picks the destination, so one activity
            // serves several entry points.
            int intExtra = getIntent().getIntExtra("1", 0);

            if (intExtra == 111) {
                // 跳转到快速部署界面
                Intent toBoardDeploy = new Intent(SwitchEquipmentSiteActivity.this, QuicklyDeployActivity.class);
                // Stores site type 0 in preferences before opening the quick-deploy screen.
                PreferenceHelper.getInstance(context).put("site_type", 0);
                toBoardDeploy.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                toBoardDeploy.putExtra("equipment", deviceList.get(selectedIndex).getName());
                startActivity(toBoardDeploy);
            } else if (intExtra == 112) {
                // 开局方式选择界面
                Intent intent = new Intent(SwitchEquipmentSiteActivity.this, OpenOptionActivity.class);
                intent.putExtra("turnFlag", 0);
                intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                startActivity(intent);
            } else if (intExtra == 113) {
                // 跳转到开局选项界面
                Intent intent = new Intent(SwitchEquipmentSiteActivity.this, OpenOptionActivity.class);
                intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                intent.putExtra("turnFlag", 1);
                intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
                intent.setClass(SwitchEquipmentSiteActivity.this, OpenOptionActivity.class);
                startActivity(intent);
            } else if (intExtra == 114) {
                // 跳转到验收项
                Intent sceneAcceptanceActivity = new Intent(SwitchEquipmentSiteActivity.this,
                        SceneAcceptanceActivity.class);
                sceneAcceptanceActivity.putExtra("equipment", deviceList.get(selectedIndex).getName());
                sceneAcceptanceActivity.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                SwitchEquipmentSiteActivity.this.startActivity(sceneAcceptanceActivity);
            } else if (intExtra == 135) {
                Intent ssidListActivity = new Intent(SwitchEquipmentSiteActivity.this, SSIDListActivity.class);
                ssidListActivity.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                ssidListActivity.putExtra("1", 135);
                ssidListActivity.putExtra("equipment", deviceList.get(selectedIndex).getName());
                SwitchEquipmentSiteActivity.this.startActivity(ssidListActivity);
            } else if (intExtra == 6) {
                Intent apReInit = new Intent(SwitchEquipmentSiteActivity.this, DeviceReplaceActivity.class);
                apReInit.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
                apReInit.putExtra("equipment", deviceList.get(selectedIndex).getName());
                startActivity(apReInit);
            } else if (intExtra == 137) {
                // No screen opens here; onGroupTagsLoaded picks the next one, and the dialog stays
                // up until it runs.
                SwitchEquipmentSiteActivity.this.siteLoader.queryGroupTags();
                SwitchEquipmentSiteActivity.this.progressDialog.show();
            }
        }
    };

    // 将搜索内容写入历史记录
    private void addSiteHistory(String val) {
        // Rebuilds historyList from the stored string, putting val first. Example: stored "A,B,C"
        // with val "B" gives "B,A,B,C", which de-duplicates to B, A, C and is saved back as
        // "B,A,C".
        historyList.clear();
        // 【1】获得已保存的填写记录
        String allSites = "";
        String historyVal = PreferenceHelper.getInstance(context).get("SITEHISTORY", "");
        // An empty val only reloads the stored list. With nothing stored, the split yields one
        // empty string, which the loops below skip, so the history stays empty.
        allSites = !"".equals(val) ? val + "," + historyVal : historyVal;

        // 【2】对保存记录字符串进行切分，成String数组，每个元素都保存的有一次的数据
        List<String> oneArray = Arrays.asList(allSites.split(","));

        // 【3】建立一个新数组，遍历String数组，将一次数据进行userList 去重
        List<String> userList = new ArrayList<>();
        for (int i = 0; i < oneArray.size(); i++) {
            // Keeps the first occurrence, so a repeated entry moves to the front when it is
            // searched again.
            if (!userList.contains(oneArray.get(i))) {
                userList.add(oneArray.get(i));
            }
        }

        // 【4】判断新数组大小（即去重后的数据大小）
        // 改变allSites
        if (userList.size() <= 5) {
            allSites = "";
            for (String one : userList) {
                if (!"".equals(one)) {
                    historyList.add(one);
                    allSites = allSites + one + ",";
                }
            }
        } else { // （只是获取最新的5条数据）
            allSites = "";
            // Keeps only the five newest entries; later ones are dropped from both the view and
            // the stored string.
            for (int i = 0; i < 5; i++) {
                if (!"".equals(userList.get(i))) {
                    historyList.add(userList.get(i));
                    allSites = allSites + userList.get(i) + ",";
                }
            }
        }
        // 【5】更新view值
        historyAdapter.notifyDataSetInvalidated();

        // 【6】保存历史记录，去掉末尾的逗号
        int n = allSites.length();
        // Each entry was appended with a trailing comma; the last one is cut off, and an empty
        // string is stored when no entries remain.
        PreferenceHelper.getInstance(context).put("SITEHISTORY", n == 0 ? "" : allSites.substring(0, n - 1));
    }

    // 历史记录中删除指定的站点信息
    private void removeSiteHistory(int position) {
        // position comes from the history adapter's delete callback and indexes the same
        // historyList.
        historyList.remove(position);

        String allSites = "";
        // Joins the remaining entries with commas in their current order, so removal keeps the
        // newest-first order.
        for (int i = 0; i < historyList.size(); i++) {
            allSites = allSites + historyList.get(i) + ",";
        }
        // 更新view值
        historyAdapter.notifyDataSetInvalidated();
        int n = allSites.length();
        // 保存历史记录，去掉末尾的逗号
        PreferenceHelper.getInstance(context).put("SITEHISTORY", n == 0 ? "" : allSites.substring(0, n - 1));
    }

    /**
     * Runs on a worker thread so the database work stays off the UI thread. It replaces every
     * stored floor and building row with those converted from the first data element, then posts
     * message 0 so the handler can continue.
     */
    private void cacheFloorAndBanList(BaseResult<ImageStatusByIdBean> result) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 如果已经数据已经存在，则先删除
                List<BanFloorEntity> allBanList = banFloorHandle.queryAllEntitys();
                // Removes the rows of any group chosen before, so the table only holds the current
                // group's data.
                if (!allBanList.isEmpty()) {
                    banFloorHandle.deleteAll(allBanList);
                }
                // Reads element 0 without a check; onImageStatusResult calls this method only when
                // the data list is present and not empty.
                List<BanFloorEntity> list = deviceGroupService.convert(
                        result.getData().get(0).getFloorAndBanList());
                if (list.isEmpty()) {
                    // Message 0 is sent whether or not there are rows, so navigation still happens
                    // for a group with no floors.
                    handler.sendEmptyMessage(0);
                    return;
                }
                for (int i = 0; i < list.size(); i++) {
                    banFloorHandle.insertEntity(list.get(i));
                }
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    /**
     * Looks up the views and attaches this activity as the click listener for sort, search, the
     * search box and the clear button; onClick tells them apart by view id.
     */
    private void initViews() {
        /* 【1】顶部排序控件初始化 */
        sortIcon = (ImageView) findViewById(R.id.site_paixu);
        searchView = (TextView) findViewById(R.id.site_search);
        sortButton = (LinearLayout) findViewById(R.id.site_paixu_button);
        sortButton.setOnClickListener(this);
        searchView.setOnClickListener(this);

        /* 【2】搜索框控件初始化 */
        siteEditText = (EditText) findViewById(R.id.tv_site);
        siteEditText.setOnClickListener(this);

        /* 【3】加载组listview初始化 */
        equipmentGroupList = (ListView) findViewById(R.id.listview_equipment_group);
        historyListView = (ScrollListView) findViewById(R.id.history_ListView);
        siteOverviewLayout = (LinearLayout) findViewById(R.id.site_overview);

        deleteButton = (Button) findViewById(R.id.delete_btn);
        deleteButton.setOnClickListener(this);

        /* 【4】历史记录初始化 */
        historyListView = (ScrollListView) findViewById(R.id.history_ListView);
        siteOverviewLayout = (LinearLayout) findViewById(R.id.site_overview);
        // Item delete removes that entry from the stored history; item select only fills the
        // search box, and the search runs when the search button is tapped.
        historyAdapter = new HistoryAdapter(this, historyList, new HistoryItemListener() {
            // item中的delete事件
            @Override
            public void onItemDelete(View view, int position) {
                removeSiteHistory(position);
            }

            @Override
            public void onItemSelect(View view, int position) {
                siteEditText.setText(historyList.get(position));
            }
        });

        // Must come after historyAdapter is created, since initTitleBar attaches it to
        // historyListView.
        initTitleBar();
    }

    /**
     * Clears the saved floor and building ids and resets their list positions to -1, so no earlier
     * selection is carried into this group.
     */
    private void resetCache() {
        // 重置保存的条件及索引信息
        PreferenceHelper.getInstance(this).put("floorId", "");
        PreferenceHelper.getInstance(this).put("banID", "");
        PreferenceHelper.getInstance(this).put("floorpost", -1);
        PreferenceHelper.getInstance(this).put("banpost", -1);
    }

    /**
     * Loads the saved history first, then restores the highlighted group from the saved position
     * unless the screen was opened from login.
     */
    private void initGroupList() {
        // 获取历史记录，只显示最新的5个数据
        addSiteHistory("");
        deviceGroupAdapter = new DeviceGroupAdapter(this, deviceList);
        if (getIntent() != null) {
            // Read before the adapter is used; it is forwarded to the scan and label screens in
            // onGroupTagsLoaded.
            onlyScanFlag = getIntent().getBooleanExtra("onlyScanFlag", true);
        }
        int selectItem = PreferenceHelper.getInstance(this)
                .get("campus_int_switch_equiment_group", -1);
        if (fromLoginTurn) {
            deviceGroupAdapter.setSelectedPosition(-1);
            deviceGroupAdapter.notifyDataSetChanged();
        } else {
            if (selectItem > -1) {
                deviceGroupAdapter.setSelectedPosition(selectItem);
                deviceGroupAdapter.notifyDataSetChanged();
            }
        }
        equipmentGroupList.setAdapter(deviceGroupAdapter);
        // Only non-login entry attaches the tap listener, so after login the list is display only.
        if (!fromLoginTurn) {
            equipmentGroupList.setOnItemClickListener(this);
        } else {
            equipmentGroupList.setClickable(false);
        }    }

    /**
     * Besides the title and back button, it wires the site-create link and sets the first layout:
     * only the history list visible, results and overview hidden until a search runs.
     */
    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.titlebar);
        titleBar.setTitle(ResourceUtil.getString(R.string.wlan_change_equipment,
                this)); // 设置标题
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SwitchEquipmentSiteActivity.this.finish();
            }
        });
        equipmentGroupList = (ListView) findViewById(R.id.listview_equipment_group);
        siteCreateView = (TextView) findViewById(R.id.site_create);
        siteCreateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the create-site screen by explicit component name, since it lives in
                // another module of the app.
                ComponentName componentName = new ComponentName("com.huawei.acceptance",
                        "com.huawei.acceptance.modulestation.activity.CreateSiteActivity");
                Intent intent = new Intent();
                intent.setComponent(componentName);
                startActivity(intent);
            }
        });
        if (historyListView != null) {
            historyListView.setAdapter(historyAdapter);
        }
        siteOverviewLayout.setVisibility(View.GONE);
        equipmentGroupList.setVisibility(View.GONE);
        historyListView.setVisibility(View.VISIBLE);
    }

    /**
     * Saves the connected SSID without quotes under "wifiName", or an empty string when Wi-Fi is
     * off, the SSID is "<unknown ssid>", or it is empty.
     */
    private void saveWifiName() {
        WifiManager wifiManager = (WifiManager) getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            String deviceName = WifiUtil.removeQuotes(wifiManager.getConnectionInfo().getSSID());
            if (NetworkStrings.equalsOrBothEmpty("<unknown ssid>", deviceName)
                    || NetworkStrings.isNullOrEmpty(deviceName)) {
                PreferenceHelper.getInstance(context).put("wifiName", "");
            } else {
                PreferenceHelper.getInstance(context).put("wifiName", deviceName);
            }
        } else {
            PreferenceHelper.getInstance(context).put("wifiName", "");
        }
    }

    /**
     * Called by the loader when it queries image status; it reads the group at selectedIndex, so a
     * valid selection must exist first.
     */
    @Override
    public ImageStatusByIdBean buildImageStatusRequest() {
        ImageStatusByIdBean imageStatusByIdBean = new ImageStatusByIdBean();
        imageStatusByIdBean.setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());

        return imageStatusByIdBean;
    }

    /**
     * Ignored once the activity is finishing; otherwise it closes the dialog, shows the configured
     * tip message and starts TimeQueryService.
     */
    @Override
    public void onUploadFailed() {
        if (isFinishing()) {
            return;
        }
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        this.showMessageDialog(ResourceUtil.getString(R.string.wlan_tips, this),
                AppConfig.getInstance().getTipMessage(), 1);
        Intent service = new Intent(getApplicationContext(), TimeQueryService.class);
        getApplicationContext().startService(service);
    }

    /**
     * Called for the group-tag query started by handler code 137; it uses the group at
     * selectedIndex.
     */
    @Override
    public DeviceGroupTagListBean buildGroupTagRequest() {
        DeviceGroupTagListBean deviceGroupTagListBean = new DeviceGroupTagListBean();
        deviceGroupTagListBean.setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        return deviceGroupTagListBean;
    }

    @Override
    public void onClick(View v) {
        // The sort button flips the arrow icon and the sortAscending flag, then asks the search
        // service to re-sort.
        if (v.getId() == R.id.site_paixu_button) {
            if (sortAscending) {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
                sortAscending = false;
            } else {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
                sortAscending = true;
            }
            siteSearchService.sort();
            return;
        }
        if (v.getId() == R.id.site_search) {
            // 调用查询方法
            String siteName = siteEditText.getText().toString();
            // Runs the search, then switches the layout from the history list to the results and
            // overview, which stay shown until the search box is tapped again.
            siteSearchService.search(siteName);
            historyListView.setVisibility(View.GONE);
            equipmentGroupList.setVisibility(View.VISIBLE);
            siteOverviewLayout.setVisibility(View.VISIBLE);

            // 搜索历史记录框里查询
            if (!"".equals(siteName)) {
                addSiteHistory(siteName);
            }
        } else if (v.getId() == R.id.delete_btn) {
            siteEditText.setText("");
        } else if (v.getId() == R.id.tv_site) {
            historyListView.setVisibility(View.VISIBLE); // 搜索历史记录
            equipmentGroupList.setVisibility(View.GONE);
            siteOverviewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_site_group);
        SingleApplication.getInstance().setContext(getApplicationContext());
        // The database handles must exist before initViews and initGroupList, and before any
        // callback that reads them.
        banFloorHandle = new DbBanFloorHandle();

        searchHandle = new DbSearchHandle(this);
        // The login entry takes precedence; scanFlag is only considered when "loginturn" is not
        // 134.
        if (134 == getIntent().getIntExtra("loginturn", 0)) {
            fromLoginTurn = true;
        } else if (135 == getIntent().getIntExtra("1", 0)) {
            scanFlag = true;
        }
        // context has to be set before initViews and initGroupList, because addSiteHistory reads
        // preferences through it.
        this.context = this;
        initViews();
        initGroupList();
        deviceGroupService = new BanFloorConverter();
        // The service and presenter are created here, after the views, because they call back into
        // this activity through DeviceGroupView.
        siteSearchService = new EquipmentService2(this);
        siteLoader = new DeviceMaintenancePresenter(this);
        resetCache();
        progressDialog = new LoadingDialog(this, R.style.dialog);
        // Runs last; it sets tenantId and may clear refreshOnResume before the first onResume.
        initTenantInfo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops queued handler messages so a finished cache thread does not open a screen after
        // the activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Groups whose type the entry point does not support are ignored, leaving the earlier
        // selection as it was.
        if (!GroupTypeChecker.isSupported(this, getIntent().getIntExtra("1", 0),
                deviceList.get(position).getGroupType())) {
            return;
        }
        selectedIndex = position;
        deviceGroupAdapter.setSelectedPosition(position);
        deviceGroupAdapter.notifyDataSetChanged();
        // The name, position and group id go into preferences so the choice is kept; onResume and
        // initGroupList read the position back to highlight it.
        PreferenceHelper.getInstance(this).save("switch_equiment_group",
                deviceList.get(position).getName(), true);
        PreferenceHelper.getInstance(this).save("campus_int_switch_equiment_group", position, true);
        PreferenceHelper.getInstance(this).save("device_group_id",
                deviceList.get(selectedIndex).getDeviceGroupId(), true);
        AppConfig.getInstance().setGroupType(deviceList.get(selectedIndex).getGroupType());
        SingleApplication.getInstance().setDeviceGroupId(deviceList.get(selectedIndex).getDeviceGroupId());
        // Because scanFlag is set only when fromLoginTurn is false, this condition holds on every
        // tap that reaches it, so each accepted tap queries image status.
        if (!(fromLoginTurn && scanFlag)) {
            siteSearchService.queryImageStatus();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the saved floor and building ids and reloads the groups each time the screen
        // returns, unless the tenant type turned refreshing off.
        if (refreshOnResume) {
            PreferenceHelper.getInstance(this).put("floorId", "");
            PreferenceHelper.getInstance(this).put("banID", "");
            // Defaults to 0 here, unlike initGroupList's -1, so selectedIndex points at the first
            // group when nothing was saved.
            selectedIndex = PreferenceHelper.getInstance(this).get("campus_int_switch_equiment_group", 0);
            // Asynchronous; the list arrives later through onDeviceGroupListLoaded.
            siteSearchService.queryDeviceGroups();
            if (!fromLoginTurn) {
                deviceGroupAdapter.setSelectedPosition(selectedIndex);
            }
            deviceGroupAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds a tenant bean from the stored type, id and name, so tenant checks and the
     * device-group request share one source.
     */
    public void initTenantInfo() {
        TenantIdBean tenantIdBean = new TenantIdBean();
        String tenantType = PreferenceHelper.getInstance(context).get("TenantType", "");
        String tenantId = PreferenceHelper.getInstance(context).get("TenantId", "");
        String tenantName = PreferenceHelper.getInstance(context).get("TenantName", "");
        tenantIdBean.setTenantId(tenantId);
        tenantIdBean.setTenantType(tenantType);
        tenantIdBean.setTenantName(tenantName);
        saveTenantInfo(tenantIdBean);
    }

    @Override
    public void onImageStatusResult(BaseResult<ImageStatusByIdBean> baseResult) {
        if (this.isFinishing()) {
            return;
        }
        // A null result and an empty data list both give the same toast and log entry, and neither
        // shows the loading dialog.
        if (baseResult == null) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_data_is_empty));
            LOGGER.log("info",
                    "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
            return;
        }
        // Only a result whose data list is present and non-empty goes on to the cache step, which
        // reads its first element; an absent or empty list falls through to the toast below.
        if (baseResult.getData() != null && !baseResult.getData().isEmpty()) {
            progressDialog.show();
            cacheFloorAndBanList(baseResult);
            return;
        }
        ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_data_is_empty));
        LOGGER.log("info",
                "Failed to get the corresponding drawing and element information of the device group, The obtained data is empty");
    }

    /**
     * Sends the tenantId saved by saveTenantInfo; it is empty when no tenant id was stored.
     */
    @Override
    public DeviceGroupBean buildDeviceGroupRequest() {
        DeviceGroupBean deviceGroupBean = new DeviceGroupBean();
        deviceGroupBean.setTenantId(this.tenantId);
        return deviceGroupBean;
    }


    @Override
    public void onGroupTagsLoaded(List<DeviceGroupTag> deviceGroupTags) {
        if (isFinishing()) {
            return;
        }
        progressDialog.dismiss();
        if (deviceGroupTags != null) {
            this.deviceGroupTags = deviceGroupTags;
        }
        if (this.deviceGroupTags.isEmpty()) {
            // 跳转到MultiRecordScanActivity
            Intent multiIntent = new Intent(SwitchEquipmentSiteActivity.this, MultiRecordScanActivity.class);
            multiIntent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
            multiIntent.putExtra("onlyScanFlag", onlyScanFlag);
            multiIntent.putExtra("equipment", deviceList.get(selectedIndex).getName());
            startActivity(multiIntent);
        } else {
            Intent intent = new Intent(SwitchEquipmentSiteActivity.this, LabelSelectActivity.class);
            intent.putExtra("groupid", deviceList.get(selectedIndex).getDeviceGroupId());
            // The list is passed as a Serializable extra, so its runtime type must be
            // serializable.
            intent.putExtra("label_data", (Serializable) this.deviceGroupTags);
            intent.putExtra("equipment", deviceList.get(selectedIndex).getName());
            intent.putExtra("onlyScanFlag", onlyScanFlag);
            startActivity(intent);
        }
    }

    /**
     * Saves the tenant id for the group request. Tenant types "0" and "1" show a toast and log
     * entry and turn off refreshOnResume, so onResume never loads groups for that account.
     */
    public void saveTenantInfo(TenantIdBean tenantIdBean) {
        if (tenantIdBean != null) {
            tenantId = tenantIdBean.getTenantId();
            String tenantType =  tenantIdBean.getTenantType();
            PreferenceHelper.getInstance(this).save("tenantId", tenantId, true);
            if ("0".equals(tenantIdBean.getTenantType()) || "1".equals(tenantIdBean.getTenantType())) {
                // 该账号不支持部署
                ToastUtil2.getInstance().showToast(this, getResources().getString(R.string.acceptance_speed_net_error_toast));
                LOGGER.log("info",
                        "Failed to get device group id, This account does not support device deployment");
                refreshOnResume = false;
            }
        }
    }

    @Override
    public void onDeviceGroupListLoaded(String deviceGroupData) {
        if (this.isFinishing()) {
            return;
        }
        // Data of three characters or fewer is treated as no groups; for example "[]" has length
        // 2. In that case the shown list is cleared.
        if (deviceGroupData == null || deviceGroupData.length() <= 3) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
            deviceList.clear();
            deviceGroupAdapter.notifyDataSetChanged();
            return;
        }
        // 缓存当前连接的WiFi名称
        saveWifiName();

        // The TypeToken subclass keeps the generic type List<DeviceBean>, which the JSON parser
        // needs to build DeviceBean elements.
        List<DeviceBean> deviceGroupList = JsonUtils.fromJson(deviceGroupData, new DeviceBeanListType().getType());
        // Data that cannot be parsed opens an EmptyDataDialog that can be closed neither by
        // tapping outside it nor by cancelling.
        if (deviceGroupList == null) {
            EmptyDataDialog emptyDataDialog = new EmptyDataDialog(this);
            emptyDataDialog.setCanceledOnTouchOutside(false);
            emptyDataDialog.setCancelable(false);
            emptyDataDialog.show();
            return;
        }
        // A parsed but empty list only shows a toast; the groups already shown and the search
        // table stay as they were.
        if (deviceGroupList.isEmpty()) {
            ToastUtil2.getInstance().showToast(this, getString(R.string.wlan_device_group_is_nulll));
            LOGGER.log("info",
                    "Failed to get the list of device groups for the tenant, The obtained device group is empty");
            return;
        }
        // Every saved equipment entry is removed first, so the search table mirrors just this
        // response.
        searchHandle.deleteAllEquipment();
        deviceList.clear();
        for (int i = 0; i < deviceGroupList.size(); i++) {
            DeviceBean deviceBean = deviceGroupList.get(i);
            EquipmentEntity equipmentEntity = new EquipmentEntity();
            equipmentEntity.setEquipmentId(deviceBean.getDeviceGroupId());
            equipmentEntity.setEquipmentName(deviceBean.getName());
            // Each device group is saved as an equipment entry of type 2, with the group id as its
            // equipment id.
            equipmentEntity.setType(2);
            deviceList.add(deviceGroupList.get(i));
            searchHandle.addEquipment(equipmentEntity);
        }
        deviceGroupAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUnregisterResult(BaseResult<UploadApUnregisterResultBean> resultBaseResult) {

    }

    @Override
    public void onDeviceDataLoaded(DeviceDataByEsnBean deviceDataResultBean) {

    }

    @Override
    public void onModifyResult(String esn, String event) {

    }

    @Override
    public BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public DeviceDataByEsnBean getDeviceDataBean() {
        return null;
    }

    @Override
    public SwitchEquipmentSiteActivity getControllerActivity() {
        return null;
    }

    /**
     * Returns this activity, for code that needs the concrete type.
     */
    public SwitchEquipmentSiteActivity getSelf() {
        return this;
    }

    @Override
    public void onLoginTimeout(String event) {

    }

    @Override
    public DeviceMaintenanceEntity getMaintenanceEntity() {
        return null;
    }

    @Override
    public UploadApUnregisterBean getUnregisterBean() {
        return null;
    }

    @Override
    public void onUnregisterDone() {

    }

    /**
     * Subclass that keeps the generic element type List<DeviceBean> available at runtime for
     * JsonUtils.fromJson.
     */
    private static class DeviceBeanListType extends TypeToken<List<DeviceBean>> {
    }
}
