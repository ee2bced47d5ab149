/*
 * Lists sites through a SitePresenter into a SiteListAdapter3 and decides what a tap on a site
 * does. The tap checks the group type and device count, then either posts a tip code (101–103) to
 * the handler or, for 1–127 devices, starts a background query of that group's devices. That
 * thread counts devices with status 0 or 1 into onlineCount and posts 100 (none counted, tip
 * dialog) or 104 (open DeviceAutoHomeActivity). queryParams is shared by the presenter through
 * getApBean and by that thread. The lifecycle drives loading: onResume loads while logged in,
 * onPause cancels requests, and onDestroy clears pending handler messages.
 */
package com.huawei.acceptance.modulestation.deviceauto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
import unnamed.NetworkStrings;
import unnamed.DensityUtil;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.DeviceAutoSiteActivity;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSource;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.List;

/**
 * @description 站点自动化
 */
public class DeviceAutoFragment extends BaseFragment implements DeviceAutoView {

    /**
     * Rows that fit on screen, recomputed in loadData. updateListView only adds the footer once
     * the list holds at least this many sites.
     */
    private int pageSize;
    private SiteListAdapter3 adapter;
    private ScrollListView listView;
    private SuperEasyRefreshLayout refreshLayout;
    private SitePresenter presenter;
    /**
     * Shared query object: initQueryParams sets the tenant id once, queryGroup overwrites the
     * group, paging and mode for each tapped site, and the presenter reads it through getApBean.
     */
    private ApBean queryParams = new ApBean();
    private View rootView;
    private Context context;
    private TitleBar titleBar;
    private View footerView;
    private ConfirmDialog tipDialog;
    private LoadingDialog loadingDialog;
    private DeviceDataSource dataSource = new DeviceDataSourceImpl();
    /**
     * Reset in queryGroup, incremented on the query thread, then read on that same thread to pick
     * message 100 or 104.
     */
    private int onlineCount = 0;

    /**
     * Subtracts a fixed 137dp top area from the display height and divides by a 45dp row height,
     * using integer division. For example, if the conversions give 411px and 135px on a 1920px
     * display, (1920 − 411) / 135 = 11 rows.
     */
    private int calculatePageSize() {
        int height = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        // space left below the top 137dp
        int resultHeight = height - DensityUtils.toIntPx(DensityUtil.dpToPx(context, 137f));
        // number of 45dp rows that fit
        return resultHeight / DensityUtils.toIntPx(DensityUtil.dpToPx(context, 45f));
    }

    private void setupRefresh() {
        refreshLayout.setOnRefreshListener(new SuperEasyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh attempted while logged out disables the layout. onResume re-enables
                // it once logged in.
                if (SingleApplication.isLogined()) {
                    // Re-enables the layout in case an earlier refresh attempt while logged out
                    // disabled it.
                    refreshLayout.setEnabled(true);
                    loadData();
                } else {
                    refreshLayout.setEnabled(false);
                }
            }
        });
    }

    private void initViews() {
        refreshLayout = rootView.findViewById(R.id.rf_view);

        titleBar = rootView.findViewById(R.id.auto_titile);
        titleBar.setTitle(ResourceUtil.getString(R.string.tool_acceptance_device_auto, context));
        titleBar.setBack(view -> goBack());
        titleBar.setFirstIcon(R.drawable.ic_search, this);

        listView = rootView.findViewById(R.id.auto_device_listview);
        adapter = new SiteListAdapter3(getActivity());

        if (listView != null) {
            // Position 0 never opens a site, and positions not below the adapter's count are
            // ignored.
            listView.setOnItemClickListener((parent, view, position, id) -> {
                if (position != 0) {
                    if (position < adapter.getCount()) {
                        SiteBean site = (SiteBean) adapter.getItem(position);
                        String deviceGroupId = site.getDeviceGroupId();
                        String type = NetworkUtil.normalize(site.getGroupType());
                        // Created before the checks; an early return simply discards it.
                        Message message = new Message();
                        if (getActivity() == null || getActivity().isFinishing()
                                || deviceGroupId == null || deviceGroupId.equals("") || handler == null) {
                            return;
                        }

                        message.obj = site;
                        int totalDeviceNum = site.getTotalDeviceNum();
                        // Type is tested after normalising. For AP or WAC groups, 0 or fewer
                        // devices posts 103 and 128 or more posts 102, so only counts from 1 to
                        // 127 reach queryGroup. For example, an AP group with 50 devices is
                        // queried and one with 128 gets the maximum tip. Any other type posts 101.
                        if (NetworkStrings.isNotEmpty(type)
                                && (type.contains("AP") || type.contains("WAC"))) {
                            if (totalDeviceNum <= 0) {
                                message.what = 103;
                                handler.sendMessage(message);
                            } else if (totalDeviceNum >= 128) {
                                message.what = 102;
                                handler.sendMessage(message);
                            } else {
                                queryGroup(site);
                            }
                        } else {
                            message.what = 101;
                            handler.sendMessage(message);
                        }
                    }
                }
            });
            listView.setAdapter(adapter);
        }
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
    }
    private void removeFooter() {
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }


    /**
     * Created without a Looper, so it binds to the thread that constructs the fragment. The query
     * thread hands results here so dialogs and startActivity run on that thread.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every code needs the SiteBean, so a message without one is dropped, as is one that
            // comes after the fragment has left its activity.
            if (msg == null || msg.obj == null || !isAdded()) {
                return;
            }
            SiteBean site = (SiteBean) msg.obj;

            switch (msg.what) {
                // No device in the group counted as online: closes the loading dialog opened by
                // queryGroup and shows the status tip.
                case 100:
                    dismissLoadingDialog();
                    tipDialog = new ConfirmDialog(context, ResourceUtil
                            .getString(R.string.auto_device_status_tip, context), ResourceUtil
                            .getString(R.string.ok, context));
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.show();
                    break;

                // Codes 101–103 come straight from the item click, before any loading dialog is
                // shown, so these cases do not dismiss one.
                case 101:
                    tipDialog = new ConfirmDialog(context, ResourceUtil
                            .getString(R.string.auto_device_type_tip, context), ResourceUtil
                            .getString(R.string.ok, context));
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.show();
                    break;

                case 102:
                    tipDialog = new ConfirmDialog(context, ResourceUtil
                            .getString(R.string.auto_device_max_tip, context), ResourceUtil
                            .getString(R.string.ok, context));
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.show();
                    break;

                case 103:
                    tipDialog = new ConfirmDialog(context, ResourceUtil
                            .getString(R.string.auto_device_min_tip, context), ResourceUtil
                            .getString(R.string.ok, context));
                    tipDialog.setCanceledOnTouchOutside(false);
                    tipDialog.show();
                    break;

                // At least one device counted: passes the group id, name, type and device count to
                // the next screen.
                case 104:
                    dismissLoadingDialog();
                    Intent i = new Intent(getActivity(), DeviceAutoHomeActivity.class);
                    i.putExtra("deviceGroupId", site.getDeviceGroupId());
                    i.putExtra("groupName", site.getName());
                    i.putExtra("AP", site.getGroupType());
                    i.putExtra("apNumber", site.getTotalDeviceNum());
                    startActivity(i);

                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Runs the blocking device query off the handler's thread and reports the result as a message
     * carrying the tapped site.
     */
    class QueryProgressThread extends Thread {
        SiteBean site;

        public QueryProgressThread(SiteBean site) {
            super.setName("QueryProgressThread");
            this.site = site;
        }

        @Override
        public void run() {
            BaseResult<DeviceDetailBean> result = dataSource.queryDevices(queryParams);

            // A null result returns here, so no message is posted.
            if (result == null) {
                return;
            }

            List<DeviceDetailBean> resultList = result.getData();

            if (!CollectionUtils2.isEmpty(resultList)) {
                countOnlineDevices(resultList);
            }

            Message message = new Message();
            message.obj = site;

            // An empty or missing device list leaves onlineCount at 0 and so yields 100.
            if (onlineCount <= 0) {
                message.what = 100;
            } else {
                message.what = 104;
            }

            handler.sendMessage(message);
        }
    }

    @Override
    public SiteListAdapter3 getSiteAdapter() {
        return adapter;
    }

    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }


    /**
     * Adds to the running field instead of returning a count, skipping null entries. For example,
     * statuses 0, 1 and 3 plus one null entry add 2.
     */
    private void countOnlineDevices(List<DeviceDetailBean> list) {
        DeviceDetailBean detailBean;
        for (DeviceDetailBean deviceDetailBean : list) {
            detailBean = deviceDetailBean;
            if (detailBean != null) {
                int status = detailBean.getStatus();
                if (status == 0 || status == 1) {
                    ++onlineCount;
                }
            }
        }
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> result, boolean unreachable) {

    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onApDetail(BaseResult<ApBean> result) {

    }

    @Override
    public void onDeviceDetail(BaseResult<DeviceDetailBean> deviceBean) {

    }

    @Override
    public void onQueryError(int errorCode, String errorMsg) {

    }

    /**
     * Tenant id comes from the application singleton and stays in queryParams for every later
     * query.
     */
    protected void initQueryParams() {
        queryParams.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    /**
     * Removes any footer before reloading so updateListView can decide afresh whether to add it,
     * then recomputes pageSize for that decision.
     */
    protected void loadData() {
        if (presenter == null) {
            presenter = new SitePresenter(this);
        }
        presenter.loadSites();
        removeFooter();
        pageSize = calculatePageSize();
    }


    /**
     * context has to be set before initViews, which uses it for strings and for inflating the
     * footer; rootView is already available from onCreateView.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = getActivity();
        presenter = new SitePresenter(this);

        initViews();
        initQueryParams();
        setupRefresh();
    }

    /**
     * Handles the view with id iv_first: logged-in users go to the site screen, others to the
     * controller login screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_first) {
            if (SingleApplication.isLogined()) {
                startActivity(new Intent(context, DeviceAutoSiteActivity.class));
            } else {
                startActivity(new Intent(context, ControllerLoginActivity.class));
            }
        }

    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_device_auto, container, false);

        return rootView;
    }

    /**
     * Drops pending tip or navigation messages so none are handled after the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (presenter != null) {
            // Cancels the presenter's in-flight site requests; the device query thread is separate
            // and not touched here.
            presenter.cancelRequests();
        }
    }

    /**
     * Also the first load after creation. Each return to the screen while logged in re-enables
     * refresh and reloads sites.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (SingleApplication.isLogined()) {
            refreshLayout.setEnabled(true);
            loadData();
        }
    }

    /**
     * Called when site data changes: ends any running refresh or load-more animation, redraws the
     * list, then adds the footer only when the list fills a page and the presenter reports more.
     * For example, with pageSize 11, 11 sites and more available, the footer is added.
     */
    @Override
    public void updateListView() {
        if (!SingleApplication.isLogined()) {
            return;
        }
        // notifyData only records whether an adapter exists.
        boolean notifyData = false;
        if (adapter != null) {
            notifyData = true;
        }
        if (notifyData && listView != null) {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadMore();
            }
        }
        if (notifyData) {
            adapter.notifyDataSetChanged();
        }

        if (adapter != null && adapter.getSiteList() != null
                && !adapter.getSiteList().isEmpty()
                && adapter.getSiteList().size() >= pageSize
                && presenter.hasMore()) {
            listView.addFooterView(footerView);
        }
    }

    @Override
    public ApBean getApBean() {
        return queryParams;
    }

    /**
     * Creates the dialog once, non-cancellable even by back or outside touch, and reuses it on
     * later taps. It is closed only from the handler cases 100 and 104.
     */
    private void showLoadingDialog() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Resets the shared count because the field persists across taps. Callers only pass groups
     * with 1–127 devices, so a single page of 1000 holds the whole group.
     */
    private void queryGroup(SiteBean site) {
        onlineCount = 0;
        queryParams.setDeviceGroupId(site.getDeviceGroupId());
        queryParams.setPageIndex(1);
        queryParams.setPageSize(1000);
        queryParams.setQuerymode("GROUP");

        showLoadingDialog();

        QueryProgressThread queryProgressThread = new QueryProgressThread(site);
        queryProgressThread.start();
    }
}
