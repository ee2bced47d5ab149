/*
 * Lists sites, lets the user search, sort and refresh them, and checks a tapped site before
 * opening the device auto-configuration screen. SitePresenter loads, searches, sorts and pages the
 * sites, and calls updateListView here through DeviceAutoView to refresh the list and its footer.
 * A tapped site has its type and device count checked on the UI thread. A background thread then
 * queries the group's devices and counts those with status 0 or 1. The outcome goes to
 * messageHandler as a message, which either shows a dialog or opens DeviceAutoHomeActivity. apBean
 * is shared: the tenant id is set on create, startQuery sets the group query fields, and the
 * thread reads them.
 */
package com.huawei.acceptance.modulestation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.adapter.HistoryItemCallback;
import com.huawei.acceptance.libcommon.adapter.SearchHistoryAdapter;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import unnamed.ConfirmDialog;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.DensityUtil;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.deviceauto.DeviceAutoHomeActivity;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSource;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 功能详细描述 站点列表
 *
 */

public class DeviceAutoSiteActivity extends BaseActivity implements DeviceAutoView {
    /**
     * ApBean
     */
    private final ApBean apBean = new ApBean();

    /**
     * 站点设备列表
     */
    private ScrollListView deviceListView;

    /**
     * 站点列表适配器
     */
    private SiteListAdapter3 siteAdapter;

    /**
     * Created in onCreate, and created again by loadSiteData if it is null.
     */
    private SitePresenter presenter;

    private SuperEasyRefreshLayout refreshLayout;

    /**
     * The number of list rows that fit on screen, used as the threshold for showing the load-more
     * footer. It stays 0 until loadSiteData first runs.
     */
    private int pageSize;

    private TextView searchView;

    private Context context;

    /**
     * 站点排序
     */
    private ImageView sortIcon;

    /**
     * 站点概览标题
     */
    private LinearLayout overviewLayout;

    /**
     * 站点搜索框
     */
    private EditText siteEdit;

    /**
     * 站点搜索框的清空按钮
     */
    private Button deleteButton;

    /**
     * 站点搜索历史列表
     */
    private ScrollListView historyListView;

    /**
     * 站点搜索历史列表的适配器
     */
    private SearchHistoryAdapter historyAdapter;

    /**
     * Created lazily by showDialog and reused after that.
     */
    private LoadingDialog loadingDialog;

    /**
     * footer view
     */
    private View footerView;

    /**
     * 升序或降序
     */
    private boolean sortAscending = true;

    /**
     * 状态为0或1的设备数量
     */
    private int queryCount = 0;

    /**
     * This same list is given to historyAdapter, so it is cleared and refilled in place rather
     * than replaced.
     */
    private List<String> historyList = new ArrayList<String>();

    private ConfirmDialog messageDialog;

    /**
     * Message codes: 100 means no device with status 0 or 1, 101 means the site type is not AP or
     * WAC, 102 means 128 or more devices, 103 means zero or fewer, and 104 means open the site.
     * msg.obj must be the SiteBean, and messages without it, or that come after the activity is
     * destroyed, are dropped. The handler is created with the activity, so results posted from
     * QueryProgressThread run on that thread's looper.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg == null || msg.obj == null || isDestroyed()) {
                return;
            }
            SiteBean site = (SiteBean) msg.obj;
            switch (msg.what) {
                case 100:
                    // Codes 100 and 104 come after startQuery has shown the loading dialog, so
                    // only these two dismiss it. Codes 101 to 103 are sent from the item click
                    // before any loading starts.
                    dismissLoading();
                    messageDialog = new ConfirmDialog(DeviceAutoSiteActivity.this,
                            ResourceUtil.getString(R.string.auto_device_status_tip, context),
                            ResourceUtil.getString(R.string.ok, context));
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                    break;
                case 101:
                    messageDialog = new ConfirmDialog(DeviceAutoSiteActivity.this,
                            ResourceUtil.getString(R.string.auto_device_type_tip, context),
                            ResourceUtil.getString(R.string.ok, context));
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                    break;
                case 102:
                    messageDialog = new ConfirmDialog(DeviceAutoSiteActivity.this,
                            ResourceUtil.getString(R.string.auto_device_max_tip, context),
                            ResourceUtil.getString(R.string.ok, context));
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                    break;
                case 103:
                    messageDialog = new ConfirmDialog(DeviceAutoSiteActivity.this,
                            ResourceUtil.getString(R.string.auto_device_min_tip, context),
                            ResourceUtil.getString(R.string.ok, context));
                    messageDialog.setCanceledOnTouchOutside(false);
                    messageDialog.show();
                    break;
                case 104:
                    // Hands the site's group id, name, group type and total device count to the
                    // configuration screen.
                    dismissLoading();
                    FragmentActivity activity = getActivity();
                    Intent configMainIntent = new Intent(activity,
                            DeviceAutoHomeActivity.class);
                    configMainIntent.putExtra("deviceGroupId", site.getDeviceGroupId());
                    configMainIntent.putExtra("groupName", site.getName());
                    configMainIntent.putExtra("AP", site.getGroupType());
                    configMainIntent.putExtra("apNumber", site.getTotalDeviceNum());
                    startActivity(configMainIntent);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Puts the new term in front of the stored comma-joined history, removes duplicates while
     * keeping first occurrences, and keeps at most five non-empty entries. It then writes the
     * result back without a trailing comma. For example, stored "b,a,c" plus search "a" gives
     * "a,b,a,c", which becomes "a,b,c". An empty argument only reloads and trims the stored list.
     */
    private void updateSiteHistory(String siteHistory) {
        historyList.clear();
        PreferenceHelper sharedPreferences = PreferenceHelper.getInstance(context);
        String history = sharedPreferences.getString("SITEHISTORY", "");
        if (!"".equals(siteHistory)) {
            history = siteHistory + "," + history;
        }
        if (history == null) {
            return;
        }
        String[] array = history.split(",");
        List<String> historyList1 = Arrays.asList(array);
        List<String> noRepeatHistoryList = new ArrayList<String>();

        for (int i = 0; i < historyList1.size(); i++) {
            if (!noRepeatHistoryList.contains(historyList1.get(i))) {
                noRepeatHistoryList.add(historyList1.get(i));
            }
        }
        String res = "";
        if (noRepeatHistoryList.size() <= 5) {
            for (int i = 0; i < noRepeatHistoryList.size(); i++) {
                String strItem = noRepeatHistoryList.get(i);
                if (!"".equals(strItem)) {
                    historyList.add(noRepeatHistoryList.get(i));
                    res += noRepeatHistoryList.get(i) + ",";
                }
            }
        } else {
            // Only the first five distinct entries are looked at, so an empty entry among them
            // leaves fewer than five in the list.
            for (int i = 0; i < 5; i++) {
                String strItem = noRepeatHistoryList.get(i);
                if (!"".equals(strItem)) {
                    historyList.add(noRepeatHistoryList.get(i));
                    res += noRepeatHistoryList.get(i) + ",";
                }
            }
        }
        historyAdapter.notifyDataSetInvalidated();
        int size = res.length();
        // An empty result is stored as "" so no stray comma is saved.
        if (size == 0) {
            PreferenceHelper.getInstance(context).putString("SITEHISTORY", "");
        } else {
            PreferenceHelper.getInstance(context).putString("SITEHISTORY", res.substring(0, size - 1));
        }
    }

    private void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void initView() {
        refreshLayout = findViewById(R.id.rf_view);
        TitleBar titleBar = findViewById(R.id.ll_title);
        titleBar.setTitle(ResourceUtil.getString(R.string.tool_acceptance_device_auto, context));
        titleBar.setBack(v -> finish());

        siteEdit = findViewById(R.id.tv_site);
        siteEdit.setOnClickListener(this);
        deleteButton = findViewById(R.id.delete_btn);
        sortIcon = findViewById(R.id.site_paixu);
        searchView = findViewById(R.id.site_search);
        overviewLayout = findViewById(R.id.site_overview);

        // One click handler, onClick, serves the sort button, delete button, search button and
        // search field, and picks the action by view id.
        sortButton = (LinearLayout) findViewById(R.id.site_paixu_button);
        sortButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        searchView.setOnClickListener(this);

        deviceListView = findViewById(R.id.device_ListView);
        historyListView = findViewById(R.id.history_ListView);

        historyAdapter = new SearchHistoryAdapter(this, historyList, new HistoryItemCallback() {
            @Override
            public void onDelete(View v, int position) {
                removeHistoryItem(position);
            }

            @Override
            public void onSelect(View v, int position) {
                siteEdit.setText(historyList.get(position));
            }
        });

        deviceListView = findViewById(R.id.device_ListView);
        siteAdapter = new SiteListAdapter3(this);
        // Rows at position 0, or at or beyond the adapter count, are ignored. Sites without a
        // group id are also ignored.
        deviceListView.setOnItemClickListener((parent, view, position, id) -> {
            if (position == 0 || position >= siteAdapter.getCount()) {
                return;
            }
            SiteBean site = (SiteBean) siteAdapter.getItem(position);
            String deviceGroupId = site.getDeviceGroupId();
            String groupType = NetworkUtil.normalize(site.getGroupType());
            Message msg = new Message();
            FragmentActivity activity = getActivity();
            if (activity.isFinishing() || messageHandler == null
                    || deviceGroupId == null || "".equals(deviceGroupId)) {
                return;
            }
            msg.obj = site;
            int apNumber = site.getTotalDeviceNum();
            // Only group types containing "AP" or "WAC" go on; all others get code 101. For those
            // types, 128 or more devices gives 102 and zero or fewer gives 103, so 1 to 127
            // devices go to startQuery. For example, an AP site with 200 devices shows the maximum
            // tip.
            if (NetworkStrings.isNotEmpty(groupType)
                    && (groupType.contains("AP")
                    || groupType.contains("WAC"))) {
                if (apNumber >= 128) {
                    msg.what = 102;
                    messageHandler.sendMessage(msg);
                    return;
                }
                if (apNumber <= 0) {
                    msg.what = 103;
                    messageHandler.sendMessage(msg);
                    return;
                }
                startQuery(site);
            } else {
                msg.what = 101;
                messageHandler.sendMessage(msg);
            }
        });
        deviceListView.setAdapter(siteAdapter);
        historyListView.setAdapter(historyAdapter);
        // The footer is inflated once and added or removed as paging needs it.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
        // The screen starts with the search history showing and the site list and overview hidden,
        // until a search is run.
        historyListView.setVisibility(View.VISIBLE);
        deviceListView.setVisibility(View.GONE);
        overviewLayout.setVisibility(View.GONE);
    }

    /**
     * Rewrites the stored history from the remaining entries in the same comma-joined form that
     * updateSiteHistory uses.
     */
    private void removeHistoryItem(int position) {
        historyList.remove(position);
        String res = "";
        for (int i = 0; i < historyList.size(); i++) {
            res += historyList.get(i) + ",";
        }
        historyAdapter.notifyDataSetInvalidated();
        int size = res.length();
        if (size == 0) {
            PreferenceHelper.getInstance(context).putString("SITEHISTORY", "");
        } else {
            PreferenceHelper.getInstance(context).putString("SITEHISTORY", res.substring(0, size - 1));
        }
    }

    /**
     * Works out how many 45 dp rows fit below 137 dp of fixed layout. For example, if the
     * conversions give 411 and 135 pixels on a 1920-pixel screen, the page size is (1920 - 411) /
     * 135 = 11.
     */
    private int computePageSize() {
        FragmentActivity activity = getActivity();
        Display display = activity.getWindowManager().getDefaultDisplay();
        int screenHeight = display.getHeight();
        int totalHeight = 137;
        int listItemHeight = 45;
        int diff = screenHeight - DensityUtils.toInt(DensityUtil.dip2px(context, totalHeight));
        return diff / DensityUtils.toInt(DensityUtil.dip2px(context, listItemHeight));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh loads data only while logged in; otherwise the refresh layout is
                // turned off.
                if (SingleApplication.isLogined()) {
                    refreshLayout.setEnabled(true);
                    loadSiteData();
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void removeFooter() {
        // Called before each load, sort and search, so a footer left from the last page is not
        // kept once the list changes.
        if (deviceListView.getFooterViewsCount() > 0) {
            deviceListView.removeFooterView(footerView);
        }
    }

    private void showDialog() {
        FragmentActivity activity = getActivity();
        if (activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            FragmentActivity fragment = getActivity();
            int acceptanceDialog = R.style.dialog;
            loadingDialog = new LoadingDialog(fragment, "", acceptanceDialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    protected void initTenantId() {
        apBean.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    private LinearLayout sortButton;

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Flips the sort flag and the arrow icon, then asks the presenter to sort again.
        if (R.id.site_paixu_button == id) {
            // 站点排序点击事件
            if (sortAscending) {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
                sortAscending = false;
            } else {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
                sortAscending = true;
            }
            presenter.sortSites();
            removeFooter();
        } else if (R.id.site_search == id) {
            // 站点搜索点击事件
            String queryString = siteEdit.getText().toString();
            presenter.searchSites(queryString);
            historyListView.setVisibility(View.GONE);
            deviceListView.setVisibility(View.VISIBLE);
            overviewLayout.setVisibility(View.VISIBLE);
            // Only non-empty queries are added to the history. An empty query still runs the
            // search and switches to the site list.
            if (!"".equals(queryString)) {
                updateSiteHistory(queryString);
            }
            removeFooter();
        } else if (R.id.delete_btn == id) {
            siteEdit.setText("");
        } else if (R.id.tv_site == id) {
            historyListView.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
            overviewLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sit_select);
        FragmentActivity activity = getActivity();
        context = this;
        presenter = new SitePresenter(this);
        initView();
        // The tenant id is set after initView and before any load, because onResume reads apBean
        // through the presenter.
        initTenantId();
        setupRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (messageHandler != null) {
            // Drops pending results so that no dialog or screen start runs after the activity is
            // destroyed.
            messageHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            // Pending presenter requests are cancelled whenever the screen leaves the foreground.
            // onResume loads the data again.
            presenter.cancelRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SingleApplication.isLogined()) {
            loadSiteData();
        }
    }

    protected void loadSiteData() {
        // Refreshes the history list from preferences with no new term before loading sites.
        updateSiteHistory("");
        if (presenter == null) {
            presenter = new SitePresenter(this);
        }
        presenter.loadSites();
        removeFooter();
        pageSize = computePageSize();
    }

    @Override
    public ApBean getApBean() {
        return apBean;
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public void onQueryError(int errorCode, String errorMessage) {

    }

    @Override
    public void updateListView() {
        if (SingleApplication.isLogined()) {
            // Finishes any running refresh or load-more animation, redraws the list, and adds the
            // footer only when a full page or more is shown and the presenter reports more pages.
            boolean isRefresh = siteAdapter != null;
            if (isRefresh && deviceListView != null) {
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.finishLoadMore();
                }
            }
            if (isRefresh) {
                siteAdapter.notifyDataSetChanged();
            }
            if (siteAdapter != null && siteAdapter.getSiteList() != null && !siteAdapter.getSiteList().isEmpty()
                    && siteAdapter.getSiteList().size() >= pageSize) {
                if (presenter.hasMore()) {
                    deviceListView.addFooterView(footerView);
                }
            }
        }
    }

    private void startQuery(SiteBean site) {
        // Resets the count before each query so an earlier site's total is not carried over. Page
        // 1 with size 1000 asks for the group's devices in a single request.
        queryCount = 0;
        apBean.setDeviceGroupId(site.getDeviceGroupId());
        apBean.setQuerymode("GROUP");
        apBean.setPageIndex(1);
        apBean.setPageSize(1000);
        showDialog();
        new QueryProgressThread(site).start();
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> res, boolean unreachable) {

    }

    @Override
    public void onApDetail(BaseResult<ApBean> res) {

    }

    @Override
    public void onDeviceDetail(BaseResult<DeviceDetailBean> res) {

    }

    @Override
    public SiteListAdapter3 getSiteAdapter() {
        return siteAdapter;
    }

    /**
     * Used only by QueryProgressThread to query the devices of the tapped site's group.
     */
    private final DeviceDataSource deviceService = new DeviceDataSourceImpl();

    class QueryProgressThread extends Thread {
        SiteBean site;

        public QueryProgressThread(SiteBean site) {
            super.setName("QueryProgressThread");
            this.site = site;
        }

        @Override
        public void run() {
            // Runs off the UI thread. A null result returns without posting any message.
            BaseResult<DeviceDetailBean> res = deviceService.queryDevices(apBean);
            if (res == null) {
                return;
            }
            List<DeviceDetailBean> dataList = res.getData();
            if (!CollectionUtils2.isEmpty(dataList)) {
                for (DeviceDetailBean device : dataList) {
                    if (device == null) {
                        continue;
                    }
                    // Only statuses 0 and 1 are counted; null entries and any other status are
                    // skipped.
                    int status = device.getStatus();
                    if (status != 0 && status != 1) {
                        continue;
                    }
                    queryCount++;
                }
            }
            Message msg = new Message();
            msg.obj = site;
            // For example, devices with statuses 0, 2 and 1 give a count of 2 and code 104, which
            // opens the site. No matching devices give code 100 and its tip dialog.
            if (queryCount <= 0) {
                msg.what = 100;
            } else {
                msg.what = 104;
            }
            messageHandler.sendMessage(msg);
        }
    }
}
