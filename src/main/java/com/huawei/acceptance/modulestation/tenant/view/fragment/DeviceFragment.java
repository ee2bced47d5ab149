/*
 * Shows a scrollable list of devices (status icon, name, user count, type) backed by a single
 * shared deviceList that the adapter and refresh layout both hold. When the stored site_type is 0,
 * each resume, pull-to-refresh, load-more and name sort goes through SitePresenter, which answers
 * through the DeviceAutoView callbacks onDeviceResult, onDeviceDetail and updateListView; any
 * other site_type builds sample lists locally and feeds them to onDeviceResult. The lifecycle
 * order matters: onCreateView inflates rootView, onActivityCreated finds the views and reads
 * preferences, and onResume starts loading. Row clicks open detail screens, and the search views
 * open a search screen that receives the current list.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import unnamed.CollectionUtils2;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.ui.EmptyDataDialog;
import unnamed.CommonAdapter;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.ViewHolder;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.activity.SearchDeviceActivity;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.demo.ChartStyler;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.view.activity.BoardDetailActivity;
import com.huawei.acceptance.modulestation.tenant.view.activity.DeviceDetailActivity;
import com.huawei.acceptance.modulestation.utils.StringUtil;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * AP设备列表
 *
 */
public class DeviceFragment extends BaseFragment implements View.OnClickListener, DeviceAutoView,
    PopupWindow.OnDismissListener {

    /**
     * Set from getActivity() in onActivityCreated before initViews, because the adapter, footer
     * inflation and preference reads all need it.
     */
    private Context context;

    /**
     * Inflated in onCreateView; every findViewById in this class runs against it, so initViews
     * must not run before onCreateView.
     */
    private View rootView;

    /**
     * Shared overlay for both the loading text (showLoading) and the no-data text (showNoData);
     * onDeviceResult hides it only when devices arrive.
     */
    private View noDataView;

    // 刷新列表类
    private SuperEasyRefreshLayout refreshLayout;

    int deviceMode = 1; // 为1时打开设备详情，否则打开单板详情

    /**
     * Read from preferences in onActivityCreated, defaulting to 0. The refresh listeners,
     * onResume, sortDevices, row clicks and the network error dialog all branch on it.
     */
    private int siteType; // 为0时请求真实数据，否则加载样例数据
    /**
     * Created anew by requestDevices on each resume in site_type 0; loadMore and refreshData do
     * nothing while it is still null.
     */
    private SitePresenter presenter;

    /**
     * Rebuilt on every onDeviceResult call but shown only for a null auto-refresh result.
     */
    ConfirmDialog networkErrorDialog;

    private LinearLayout devicesLayout;

    private LinearLayout titleSearchLayout;

    /**
     * Read from preferences with default -1; the value 1 selects the Chinese sample device names,
     * and any other value selects the English ones.
     */
    private int language;

    private ListView listView;

    private TextView detailTextView;

    private CommonAdapter adapter;

    private View footerView;

    /**
     * Presenter callback that appends a page of results without clearing the list.
     */
    @Override
    public void onDeviceDetail(BaseResult<DeviceDetailBean> result) {
        // Null data is ignored. This only appends; the adapter is notified later in updateListView.
        if (result.getData() != null) {
            deviceList.addAll(result.getData());
        }
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    /**
     * Request parameters exposed to the presenter through getApBean; initTenantInfo fills the
     * tenant and group IDs and sortDevices fills the sort fields.
     */
    private final ApBean apBean = new ApBean();

    private int tenantType = 1; // 0 全部设备， 1 组设备

    /**
     * Never reassigned, only cleared and refilled, so the references held by the adapter and
     * refreshLayout stay valid. It is also sent whole to the search screen as a Serializable
     * ArrayList.
     */
    private List<DeviceDetailBean> deviceList = new ArrayList<>();

    private LinearLayout sortNameLayout;

    private LinearLayout sortNameTextLayout;

    private ImageView sortIconOne;

    private ImageView sortIconTwo;

    // 升降序
    private boolean sortAscending = true;

    // 判断是否Hide
    private boolean hidden = false;

    // 设备分组，全部设备
    private boolean groupMode = false;

    /**
     * Passed unchanged to every presenter call; only setGroupMode changes it.
     */
    private int pageIndex = 0;

    private LinearLayout titleBarSearchLayout;

    private String searchKeyword;

    // 一屏可显示的条目数
    private int pageSize;

    private SiteBean siteBean;

    /**
     * Used to post the EmptyDataDialog show; onDestroy clears whatever is still pending.
     */
    private Handler mainHandler = new Handler();

    private EmptyDataDialog dialog;

    /**
     * Keeps a second network error dialog from opening while one is on screen; the dialog's
     * dismiss listener resets it.
     */
    private boolean dialogShowing = false;


    /**
     * Full reload: shows the loading overlay, makes a fresh presenter and requests devices with
     * the current keyword, mode, page and sort order. Any footer is removed so that updateListView
     * can decide again once results arrive.
     */
    private void requestDevices() {
        showLoading();
        presenter = new SitePresenter(this);
        presenter.refreshDevices(getActivity(), searchKeyword, groupMode, pageIndex, sortAscending);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Must run after initViews, which assigns refreshLayout. In sample mode (site_type not 0) both
     * listeners just end the spinner or load-more state right away, because there is nothing to
     * fetch.
     */
    private void setRefreshListeners() {
        // refreshLayout, the adapter and onDeviceDetail all share this one list object. Keep deviceList
        // filled by clear() and addAll() and never reassign it, or the views will keep showing the
        // old list.
        refreshLayout.setData(deviceList, 0);

        // 设置刷新监听
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (siteType != 0) {
                    refreshLayout.setRefreshing(false);
                    return;
                }
                refreshData();
            }
        });

        // 设置加载监听
        refreshLayout.setOnLoadMoreListener(new SuperEasyRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (siteType != 0) {
                    refreshLayout.finishLoadMore();
                    return;
                }
                loadMore();
            }
        });
    }

    private void initListAdapter() {

        // Each row binds a status icon plus the name to the name view. The user count is hidden in
        // group mode but stays in the layout (INVISIBLE), so the columns keep their width.
        adapter = new CommonAdapter<DeviceDetailBean>(context, deviceList, R.layout.monitor_aplist_item) {
            @Override
            public void convert(ViewHolder holder, DeviceDetailBean item) {
                TextView terminalName = holder.getView(R.id.terminalname);
                TextView terminaliNum = holder.getView(R.id.ternimalnum);
                TextView terminalType = holder.getView(R.id.devicetype);
                setStatusIcon(terminalName, item);
                terminalName.setText(item.getDeviceName());
                terminaliNum.setVisibility(groupMode ? View.INVISIBLE : View.VISIBLE);
                terminaliNum.setText(Long.toString(item.getUserNum()));
                terminalType.setText(item.getType());
            }
        };
        // The click listener is attached before the null check, so this lookup has to succeed;
        // only setAdapter is guarded.
        listView = rootView.findViewById(R.id.device_ListView);
        setItemClickListener();
        if (listView != null) {
            listView.setAdapter(adapter);
        }
        // The footer is inflated without a parent. It is attached to the list only in
        // updateListView.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
    }

    /**
     * Sample mode: needs a current site from ChartStyler and silently does nothing without one. It
     * replaces the list through onDeviceResult with autoRefresh false, which clears, refills and
     * notifies the adapter.
     */
    private void loadDemoSite() {
        siteBean = ChartStyler.getCurrentSite();
        if (siteBean == null) {
            return;
        }

        BaseResult<DeviceDetailBean> baseResult = new BaseResult<>();
        baseResult.setData(createDeviceList());
        onDeviceResult(baseResult, false);
    }

    /**
     * All four sort views route to onClick, which sends each of them to toggleSort.
     */
    private void initSortViews() {
        sortNameLayout = rootView.findViewById(R.id.sort_name);
        sortNameTextLayout = rootView.findViewById(R.id.tv_sort_name);
        sortIconOne = rootView.findViewById(R.id.sort_name_view_1);
        sortIconTwo = rootView.findViewById(R.id.sort_name_view_3);
        sortNameLayout.setOnClickListener(this);
        sortNameTextLayout.setOnClickListener(this);
        sortIconOne.setOnClickListener(this);
        sortIconTwo.setOnClickListener(this);
    }

    /**
     * Order matters: initListAdapter assigns listView and needs rootView and context;
     * refreshLayout is found last, and setRefreshListeners uses it only afterwards.
     */
    private void initViews() {
        noDataView = rootView.findViewById(R.id.layout_nodata);
        rootView.findViewById(R.id.deviceNums)
            .setVisibility(groupMode ? View.INVISIBLE : View.VISIBLE);

        devicesLayout = rootView.findViewById(R.id.layout_devices);
        // The empty listener consumes taps on the list container so that they do not fall through
        // to the views behind it.
        devicesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 消耗点击事件
            }
        });

        detailTextView = rootView.findViewById(R.id.test_detail);
        titleSearchLayout = rootView.findViewById(R.id.title_search_view);
        titleSearchLayout.setOnClickListener(this);

        initListAdapter();

        detailTextView.setOnClickListener(this);
        initTenantInfo();
        initSortViews();
        titleBarSearchLayout = rootView.findViewById(R.id.ll_title_search_view);
        titleBarSearchLayout.setOnClickListener(this);

        refreshLayout = rootView.findViewById(R.id.rf_view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        initViews();
        // siteType and language are read after initViews but before any row binds or onResume
        // runs, and both of those read them.
        siteType = PreferenceHelper.getInstance(context).getInt("site_type", 0);
        language = PreferenceHelper.getInstance(context).getInt("language", -1);
        setRefreshListeners();
    }

    /**
     * Asks the presenter for more devices with the same parameters as a refresh, since pageIndex
     * is not advanced here. The footer comes off until updateListView decides whether more pages
     * remain.
     */
    private void loadMore() {
        if (presenter == null || adapter == null) {
            return;
        }
        presenter.loadMoreDevices(getActivity(), searchKeyword, groupMode, pageIndex, sortAscending);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * Same request as requestDevices but without the loading overlay or a new presenter; it is
     * used by pull-to-refresh.
     */
    private void refreshData() {
        if (presenter == null || adapter == null) {
            return;
        }
        presenter.refreshDevices(getActivity(), searchKeyword, groupMode, pageIndex, sortAscending);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    /**
     * The four sort views toggle the name order, and the two search views open the search screen;
     * other IDs are ignored.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sort_name || viewId == R.id.tv_sort_name || viewId == R.id.sort_name_view_1
            || viewId == R.id.sort_name_view_3) {
            toggleSort();

        } else if (viewId == R.id.title_search_view || viewId == R.id.ll_title_search_view) {
            openSearch();
        }
    }

    private void showNoData() {
        TextView noDataTips = noDataView.findViewById(R.id.base_nodata_background_text);
        noDataTips.setText(R.string.mp_no_data);
        noDataView.setVisibility(View.VISIBLE);
    }

    /**
     * Builds the sample list for the current site's group ID. The value "operation" gives one
     * device named from the local_device preference, "DemoSite" gives the five sample devices, and
     * any other ID gives an empty list, which onDeviceResult shows as no data. It returns null
     * when no site is set, and that also ends in no data.
     */
    private List<DeviceDetailBean> createDeviceList() {
        if (siteBean == null) {
            return null;
        }
        List<DeviceDetailBean> deviceList = new ArrayList<>();
        if ("operation".equals(siteBean.getDeviceGroupId())) {
            DeviceDetailBean device = new DeviceDetailBean();
            device.setDeviceName(PreferenceHelper.getInstance(context).getString("local_device", ""));
            device.setEsn("2150082946...0567");
            device.setVersion("V200R019C00SPC200");
            device.setMac("5C-1A-6F-XX-XX-11");
            device.setType("AP4050DN");
            device.setUserNum(1L);
            device.setStatus(0);
            device.setIp("189.189.19.XXX");
            deviceList.add(device);
        } else if ("DemoSite".equals(siteBean.getDeviceGroupId())) {
            deviceList = createDemoDevices();
            // The samples are created already in ascending name order (for example A-3F-East 1,
            // A-4F-East 2, A-5F-East 1, B-4F-West 1, B-5F-West 2), so only descending order needs
            // a sort, done here by reversing the name comparator.
            if (!sortAscending) {
                Collections.sort(deviceList, Comparator.comparing(DeviceDetailBean::getDeviceName).reversed());
            }
        }
        return deviceList;
    }

    /**
     * Five fixed sample devices whose statuses 4, 0, 0, 0 and 3 exercise the unregistered, normal
     * and offline icons in setStatusIcon.
     */
    private List<DeviceDetailBean> createDemoDevices() {
        List<DeviceDetailBean> deviceList = new ArrayList<>();
        DeviceDetailBean device = new DeviceDetailBean();
        device.setDeviceName(language == 1 ? "A区3楼东1" : "A-3F-East 1");
        device.setDeviceInfo("2150082946...0776", "V200R019C00SPC200", "5C-1A-6F-XX-XX-85");
        device.setType("AP4050DN");
        device.setUserNum(0L);
        device.setStatus(4);
        device.setIp("189.189.19.XXX");
        deviceList.add(device);

        DeviceDetailBean device1 = new DeviceDetailBean();
        device1.setDeviceName(language == 1 ? "A区4楼东2" : "A-4F-East 2");
        device1.setDeviceInfo("2150082946...0567", "V200R019C00SPC200", "5C-1A-6F-XX-XX-4F");
        device1.setType("AP4050DN");
        device1.setUserNum(3L);
        device1.setStatus(0);
        device1.setIp("189.189.19.XXX");
        deviceList.add(device1);

        DeviceDetailBean device2 = new DeviceDetailBean();
        device2.setDeviceName(language == 1 ? "A区5楼东1" : "A-5F-East 1");
        device2.setEsn("2150082946...0602");
        device2.setVersion("V200R019C00SPC200");
        device2.setMac("5C-1A-6F-XX-XX-11");
        device2.setType("AP4050DN");
        device2.setUserNum(3L);
        device2.setStatus(0);
        device2.setIp("189.189.19.XXX");
        deviceList.add(device2);

        DeviceDetailBean device3 = new DeviceDetailBean();
        device3.setDeviceName(language == 1 ? "B区4楼西1" : "B-4F-West 1");
        device3.setDeviceInfo("2150082946...0583", "V200R019C00SPC200", "5C-1A-6F-XX-XX-6A");
        device3.setType("AP4050DN");
        device3.setUserNum(0L);
        device3.setStatus(0);
        device3.setIp("189.189.19.XXX");
        deviceList.add(device3);

        DeviceDetailBean device4 = new DeviceDetailBean();
        device4.setDeviceName(language == 1 ? "B区5楼西2" : "B-5F-West 2");
        device4.setDeviceInfo("2150082946...0599", "V200R019C00SPC200", "5C-1A-6F-XX-XX-79");
        device4.setType("AP4050DN");
        device4.setUserNum(0L);
        device4.setStatus(3);
        device4.setIp("189.189.19.XXX");
        deviceList.add(device4);
        return deviceList;
    }

    /**
     * Screen height in pixels divided by a 42 dp row height converted to pixels. For example, at
     * 3x density 42 dp is 126 px, and a 1920 px tall display gives about 15 rows.
     */
    private int calculatePageSize() {
        return DensityUtils.toInt(getActivity().getWindowManager().getDefaultDisplay().getHeight()
            / DensityUtils.round(DensityUtil.dpToPx(context, 42.0f)));
    }

    /**
     * Passes the list currently loaded, not a fresh query, to the search screen under devicesList,
     * with groupName set to devices.
     */
    private void openSearch() {
        Intent intent = new Intent(getActivity(), SearchDeviceActivity.class);
        intent.putExtra("groupName", "devices");
        intent.putExtra("devicesList", (Serializable) deviceList);
        startActivity(intent);
    }

    /**
     * Flips the order and sets both arrow icons to match (sort_down after switching to descending,
     * sort_up after switching back), then re-sorts with the new value.
     */
    private void toggleSort() {
        if (sortAscending) {
            sortIconOne.setImageDrawable(ResourceUtil.getDrawable(R.drawable.sort_down));
            sortIconTwo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.sort_down));
            sortAscending = false;
        } else {
            sortIconOne.setImageDrawable(ResourceUtil.getDrawable(R.drawable.sort_up));
            sortIconTwo.setImageDrawable(ResourceUtil.getDrawable(R.drawable.sort_up));
            sortAscending = true;
        }

        sortDevices(sortAscending);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_monitor, container, false);
        return rootView;
    }

    /**
     * Tenant and group IDs come from preferences with an empty-string default. When tenantType is
     * -1 it is first read from the arguments key Type, and 0 then sets only the tenant ID; every
     * other path also sets the group ID.
     */
    private void initTenantInfo() {
        if (tenantType == -1) {
            tenantType = getArguments().getInt("Type");
            if (tenantType == 0) {
                // 全部设备
                apBean.setTenantId(PreferenceHelper.getInstance(context).getString("tenantId", ""));
            } else {
                // 组设备
                apBean.setTenantId(PreferenceHelper.getInstance(context).getString("tenantId", ""));
                apBean.setDeviceGroupId(
                    PreferenceHelper.getInstance(context).getString("deviceGroupId", ""));
            }
        } else {
            apBean.setTenantId(PreferenceHelper.getInstance(context).getString("tenantId", ""));
            apBean.setDeviceGroupId(PreferenceHelper.getInstance(context).getString("deviceGroupId", ""));
        }
    }

    private void setItemClickListener() {
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // Taps at positions at or beyond the adapter count (the footer row appended after the
            // items) are ignored.
            if (position >= adapter.getCount()) {
                return;
            }
            Intent intent;
            DeviceDetailBean item = (DeviceDetailBean) adapter.getItem(position);
            Bundle bundle;
            // Sample mode always opens device details with the tapped item as preDeviceDetail,
            // regardless of group mode or deviceMode.
            if (siteType != 0) {
                intent = new Intent(getActivity(), DeviceDetailActivity.class);
                Bundle bundle1 = new Bundle();
                bundle1.putSerializable("preDeviceDetail", item);
                intent.putExtras(bundle1);
                startActivity(intent);
            } else if (groupMode) {
                // Group mode needs a group ID on the item. Without one the user gets a confirm
                // dialog and no navigation; with one the ID is also stored in SingleApplication
                // before the detail screen opens.
                String deviceGroupId = item.getDeviceGroupId();
                if (TextUtils.isEmpty(deviceGroupId)) {
                    ConfirmDialog confirmDialog;
                    String text = getString(R.string.no_groupid_tip);
                    confirmDialog = new ConfirmDialog(context, text,
                        ResourceUtil.getString(com.huawei.libcommon.R.string.wlan_aptools_confirm, context));
                    confirmDialog.show();
                    return;
                } else {
                    intent = new Intent(getActivity(), DeviceDetailActivity.class);
                    SingleApplication.getInstance().setDeviceGroupId(deviceGroupId);
                    intent.putExtra("DeviceName", item.getDeviceName());
                    intent.putExtra("deviceGroupId", deviceGroupId);
                    startActivity(intent);
                }
            } else {
                // Device mode copies the app-wide group name and ID onto the tapped item itself.
                // Navigation happens only when the item's device category is non-empty, and
                // deviceMode then chooses the device or board detail screen.
                String esn = item.getDeviceCategory();
                item.setDeviceGroupName(SingleApplication.getInstance().getDeviceGroupName());
                item.setDeviceGroupId(SingleApplication.getInstance().getDeviceGroupId());
                if (!StringUtil.isEmpty(esn)) {
                    if (deviceMode == 1) {
                        intent = new Intent(getActivity(), DeviceDetailActivity.class);
                    } else {
                        intent = new Intent(getActivity(), BoardDetailActivity.class);
                    }
                    bundle = new Bundle();
                    bundle.putSerializable("preDeviceDetail", item);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any pending dialog.show post so it cannot run after the fragment is destroyed.
        if (mainHandler != null) {
            mainHandler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDismiss() {
        // Restores the activity window to full opacity when a popup closes; setWindowAlpha is the
        // counterpart that dims it.
        setWindowAlpha(1f);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Kept so that onDeviceResult does not open the network error dialog while this fragment
        // is hidden.
        this.hidden = hidden;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume. pageSize is computed after the request starts, but
        // updateListView, which reads it, only runs when results come back.
        if (siteType == 0) {
            requestDevices();
        } else {
            loadDemoSite();
        }
        pageSize = calculatePageSize();
    }

    public void navigateToLogin() {
        Intent intent = new Intent(getActivity(), ControllerLoginActivity.class);
        intent.putExtra("class", DeviceFragment.class);
        startActivity(intent);
        finishActivity();
    }

    @Override
    public ApBean getApBean() {
        return apBean;
    }

    /**
     * Sample mode rebuilds the list locally with the new order. Real mode removes the footer and
     * shows a toast, then either refreshes through the presenter with the flag in group mode or
     * writes sort fields into apBean and calls loadDevices.
     */
    private void sortDevices(boolean sortFlag) {
        if (siteType != 0) {
            BaseResult<DeviceDetailBean> baseResult = new BaseResult<>();
            baseResult.setData(createDeviceList());
            onDeviceResult(baseResult, false);
            return;
        }
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
        ToastUtil2.getInstance().showToast(context, ResourceUtil.getString(R.string.sort_name, context));
        if (groupMode) {
            presenter.refreshDevices(getActivity(), searchKeyword, groupMode, pageIndex, sortFlag);
        } else {
            // 结合升降序处理
            apBean.setSortField(sortFlag ? "-name" : "name");
            apBean.setSort(!sortFlag ? "name" : "-name");
            presenter.loadDevices();
        }
    }

    /**
     * setCompoundDrawables uses the drawable's own bounds, so each case sets them to the intrinsic
     * minimum size first, or the icon would have no size. Statuses outside 0 to 4 leave the view's
     * current left drawable as it is.
     */
    private void setStatusIcon(TextView terminalName, DeviceDetailBean detailBean) {
        Drawable drawable;
        switch (detailBean.getStatus()) {
            // 正常
            case 0:
                drawable = ResourceUtil.getDrawable(R.drawable.nomal2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                terminalName.setCompoundDrawables(drawable, null, null, null);
                break;

            // 告警
            case 1:
                drawable = ResourceUtil.getDrawable(R.drawable.alarm2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                terminalName.setCompoundDrawables(drawable, null, null, null);
                break;

            // 异常
            case 2:
                drawable = ResourceUtil.getDrawable(R.drawable.malfunction2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                terminalName.setCompoundDrawables(drawable, null, null, null);
                break;

            // 离线
            case 3:
                drawable = ResourceUtil.getDrawable(R.drawable.offline2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                terminalName.setCompoundDrawables(drawable, null, null, null);
                break;

            // 未注册
            case 4:
                drawable = ResourceUtil.getDrawable(R.drawable.unregistered2);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                terminalName.setCompoundDrawables(drawable, null, null, null);
                break;

            default:
                break;
        }
    }

    /**
     * Reuses the no-data overlay with loading text; onDeviceResult hides it or replaces the text
     * once results arrive.
     */
    public void showLoading() {
        TextView noDataTips = noDataView.findViewById(R.id.base_nodata_background_text);
        noDataTips.setText(R.string.mp_loading);
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> baseResult, boolean autoRefresh) {
        // Presenter results can arrive after the activity has gone or while it is finishing; they
        // are dropped then because the dialogs need a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        networkErrorDialog = new ConfirmDialog(getActivity(),
            ResourceUtil.getString(R.string.site_network_error_tips, getActivity()),
            ResourceUtil.getString(R.string.ok, getActivity()));
        networkErrorDialog.setCanceledOnTouchOutside(false);
        networkErrorDialog.setOnDismissListener(dialogInterface -> dialogShowing = false);
        // A non-auto result replaces the whole list: it is cleared, then refilled if non-empty, or
        // the no-data view is shown, and the adapter is always notified. A null result or null
        // data counts as empty.
        if (!autoRefresh) {
            List<DeviceDetailBean> devices = baseResult == null ? null : baseResult.getData();
            deviceList.clear();
            if (!CollectionUtils2.isEmpty(devices)) {
                noDataView.setVisibility(View.GONE);
                deviceList.addAll(devices);
            } else {
                showNoData();
            }

            adapter.notifyDataSetChanged();
            return;
        }
        // For auto-refresh results only null is handled, and a non-null auto result changes
        // nothing here. The network error dialog opens only in real mode, while visible and not
        // already showing; if an EmptyDataDialog is set it is shown instead through the handler.
        if (baseResult == null) {
            showNoData();
            if (dialog == null) {
                if (!dialogShowing && siteType == 0 && !hidden) {
                    networkErrorDialog.show();
                    dialogShowing = true;
                }
            } else if (!dialog.isShowing()) {
                mainHandler.post(() -> dialog.show());
            }
        }
    }

    /**
     * Called by the presenter after data changes. It ends any refresh or load-more animation and
     * notifies the adapter.
     */
    @Override
    public void updateListView() {
        if (adapter != null && listView != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadMore();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // The footer is added only when the list fills at least one screen (pageSize) and the
        // presenter reports more pages. requestDevices, loadMore and refreshData remove it again
        // with each request.
        if (deviceList != null && !deviceList.isEmpty() && deviceList.size() >= pageSize
            && presenter.hasMore()) {
            listView.addFooterView(footerView);
        }
    }

    /**
     * Only stores the mode and page; they take effect on the next request or row bind, and
     * initViews reads groupMode once for the count header.
     */
    public void setGroupMode(boolean groupMode, int pageIndex) {
        this.groupMode = groupMode;
        this.pageIndex = pageIndex;
    }

    /**
     * Takes effect on the next refresh, load-more or sort request; it does not reload by itself.
     */
    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Changes the alpha of the whole activity window through its layout params; the new attributes
     * must be set back for the change to show.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = getActivity().getWindow().getAttributes();
        params.alpha = alpha;
        getActivity().getWindow().setAttributes(params);
    }
}
