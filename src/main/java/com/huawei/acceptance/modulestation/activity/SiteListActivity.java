/*
 * Lists the logged-in tenant's sites in a pull-to-refresh, load-more list nested inside a scroll
 * view, and opens site detail screens from it. SitePresenter4 loads, sorts and deletes sites,
 * calling back through the SiteListView2 methods here; onDataChanged then redraws the adapter and
 * decides whether the loading footer is shown. Login state is checked on every resume, refresh and
 * load-more: when logged out, a login prompt replaces the body and pull-to-refresh is turned off.
 * A delete goes from the confirm dialog to onSiteSelected, which stores the site, then to
 * presenter.deleteSite, which reads it back through buildDeleteRequest.
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ConfirmCallback;
import com.huawei.acceptance.libcommon.commview.MyScrollView;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import unnamed.DensityUtil;
import unnamed.CollectionUtils2;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.DeleteSiteDtoBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter2;
import com.huawei.acceptance.modulestation.view.SiteListView2;
import com.huawei.acceptance.modulestation.presenter.SitePresenter4;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.ArrayList;
import java.util.List;

public class SiteListActivity extends BaseActivity implements View.OnClickListener, SiteListView2 {
    public Context context;
    public SuperEasyRefreshLayout refreshLayout;
    /**
     * Read from the "devicestatus" extra (default 0) and passed to every loadSites and sortSites
     * call.
     */
    private int deviceStatus;
    public SiteListAdapter2 siteAdapter;
    private ScrollListView listView;
    private LoadingDialog loadingDialog;
    /**
     * Number of rows that fit below the header; set in loadSiteList and used by onDataChanged to
     * decide on the footer.
     */
    private int pageSize;
    /**
     * Flipped after each sort click; its value before the flip picks the sort icon.
     */
    public boolean descendingSort = true;
    public ImageView sortImage;
    public TitleBar titleBar;
    private SitePresenter4 presenter;
    private View footerView;
    /**
     * 300 dp converted to pixels; once the outer scroll view has scrolled this far, the list's
     * nested scrolling is turned on.
     */
    private int scrollThreshold;
    private MyScrollView scrollView;
    private View bodyView;
    private View loginView;
    private TextView cloudLoginView;
    /**
     * The site chosen for deletion; it must be set before presenter.deleteSite so
     * buildDeleteRequest can read its id.
     */
    private SiteBean selectedSite;
    private final ApBean tenantInfo = new ApBean();
    private boolean filter = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_site_list);
        this.context = this;
        deviceStatus = getIntent().getIntExtra("devicestatus", 0);
        filter = getIntent().getBooleanExtra("filter", false);
        presenter = new SitePresenter4(this, this, filter);
        initView();
        initTenant();
        // Must follow initView, which looks up refreshLayout.
        initRefreshListeners();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.onPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is reloaded on each resume when logged in, so returning from the login or
        // create-site screen shows current data.
        refreshLoginState();
    }

    protected void initTenant() {
        tenantInfo.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    /**
     * Recreates the presenter if it is missing, requests the first page and drops any footer left
     * from before; onDataChanged adds it back only when a full page arrives and more remain.
     */
    protected void loadSiteList() {
        if (presenter == null) {
            presenter = new SitePresenter4(this, this, filter);
        }
        presenter.loadSites(deviceStatus);
        removeFooterView();
        pageSize = calculatePageSize();
    }

    /**
     * Pulling up for more rechecks login; when logged out it shows the prompt instead of
     * requesting a page.
     */
    private void loadMore() {
        if (SingleApplication.isLogined()) {
            loginView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            if (presenter != null && siteAdapter != null) {
                presenter.loadMore();
            }
            removeFooterView();
        } else {
            showLoginPrompt();
        }
    }

    private void showLoginPrompt() {
        loginView.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    /**
     * Decides per move whether the outer scroll view may take the gesture from the list.
     */
    public void initTouchListener() {
        listView.setOnTouchListener(new View.OnTouchListener() {
            int lastTouchY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        int downY = (int) event.getY();
                        lastTouchY = downY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int currentY = (int) event.getY();
                        // Once the outer view is scrolled away from its top, it may intercept, so
                        // it scrolls back before the list moves.
                        if (scrollView.getScrollY() != 0) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else if (lastTouchY - currentY > 10) {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(true);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                        lastTouchY = 0;
                        break;
                    default:
                        break;
                }
                // Returning false leaves the list's own touch handling, such as item clicks and
                // scrolling, in place.
                return false;
            }
        });
    }

    public void initRefreshListeners() {
        refreshLayout.setOnRefreshListener(() -> {
            if (!SingleApplication.isLogined()) {
                refreshLayout.setEnabled(false);
                loginView.setVisibility(View.VISIBLE);
                bodyView.setVisibility(View.GONE);
            } else {
                // 已登录
                refreshLayout.setEnabled(true);
                loginView.setVisibility(View.GONE);
                bodyView.setVisibility(View.VISIBLE);
                // Without a presenter or adapter nothing is loaded and the refresh spinner stays
                // until onDataChanged runs.
                if (presenter != null && siteAdapter != null) {
                    presenter.loadSites(deviceStatus);
                }
                removeFooterView();
            }
        });
        refreshLayout.setOnLoadMoreListener(() -> loadMore());
    }

    private void removeFooterView() {
        // The footer is removed only when present, so this can be called on every load without
        // checking first.
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(footerView);
        }
    }

    // 设置点击事件
    @Override
    public void onClick(View view) {
        int clickId = view.getId();
        // iv_first is the add icon that initTitleBar puts in the title bar with this activity as
        // listener; a logged-out user is sent to the login screen instead of the create-site
        // screen.
        if (clickId == R.id.iv_first) {
            if (SingleApplication.isLogined()) {
                Intent addIntent = new Intent(getActivity(), CreateSiteActivity.class);
                addIntent.putExtra("view_type", 1);
                startActivity(addIntent);
            } else {
                Intent intent = new Intent(context, ControllerLoginActivity.class);
                startActivity(intent);
            }
        } else if (clickId == R.id.tv_cloud_login) {
            // The login link stays disabled until refreshLoginState re-enables it on resume, so
            // quick repeated taps do not start several login screens.
            cloudLoginView.setClickable(false);
            // 登录
            Intent intent = new Intent(context, ControllerLoginActivity.class);
            startActivity(intent);

        } else if (clickId == R.id.layout_global) {
            // 全局
            openSiteDetail();
        } else if (clickId == R.id.layout_search) {
            // 搜索
            Intent intent = new Intent(context, SiteSearchActivity.class);
            startActivity(intent);

        } else if (clickId == R.id.layout_sort) {
            // 排序
            presenter.sortSites(deviceStatus);
            // The icon follows the value before it is flipped: true shows the down icon, then the
            // flag becomes false.
            if (descendingSort) {
                sortImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
            } else {
                sortImage.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
            }
            descendingSort = !descendingSort;
        }
    }

    private void initView() {
        initTitleBar();
        loginView = findViewById(R.id.fl_login);
        bodyView = findViewById(R.id.site_body);

        // 初始化直接登录按钮
        cloudLoginView = findViewById(R.id.tv_cloud_login);
        cloudLoginView.setOnClickListener(this);
        cloudLoginView.setClickable(true);
        // 顶部布局
        LinearLayout globalLayout = findViewById(R.id.layout_global);
        globalLayout.setOnClickListener(this);
        LinearLayout sortLayout = findViewById(R.id.layout_sort);
        sortLayout.setOnClickListener(this);
        sortImage = findViewById(R.id.image_sort);
        LinearLayout searchLayout = findViewById(R.id.layout_search);
        searchLayout.setOnClickListener(this);
        // listView
        initListView();
        scrollView = findViewById(R.id.sl_device_status);
        refreshLayout = findViewById(R.id.rf_view);
        // Below the threshold the list does not scroll as a nested child, so the outer view
        // scrolls first.
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            if (scrollY >= scrollThreshold) {
                listView.setNestedScrollingEnabled(true);
            } else {
                listView.setNestedScrollingEnabled(false);
            }
        });
        initTouchListener();
        // Created once here; showError and onLoginSuccess dismiss it when it exists.
        loadingDialog = new LoadingDialog(getActivity(), "", R.style.dialog);
    }

    /**
     * Leaving the list reopens the overview unless the list contains the site stored under
     * "deviceGroupId"; e.g. stored "A" with a row whose id is "A" just finishes, while an empty
     * list or no match opens SiteDetailActivity in overview mode and finishes.
     */
    private void handleBack() {
        List<SiteBean> beans = siteAdapter.getList();
        if (CollectionUtils2.isEmpty(beans)) {
            openSiteDetail();
        } else {
            boolean isRefresh = false;
            if (!beans.isEmpty()) {
                for (SiteBean bean : beans) {
                    // Rows with an empty id never match, even when the stored id is empty too.
                    if (!TextUtils.isEmpty(bean.getDeviceGroupId())
                            && bean.getDeviceGroupId().equals(PreferenceHelper.getInstance(this)
                            .getString("deviceGroupId", ""))) {
                        isRefresh = true;
                        break;
                    }
                }
            }
            if (!isRefresh) {
                openSiteDetail();
            } else {
                finish();
            }
        }
    }

    /**
     * E.g. a 1920 px window with the 137 dp header and 45 dp row converting to 411 and 135 px
     * gives (1920 - 411) / 135 = 1509 / 135 = 11 rows, rounded down by integer division.
     */
    private int calculatePageSize() {
        int windowHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight();
        int headerViewHeight = DensityUtils.toInt(DensityUtil.dpToPx(context, 137));
        int itemHeight = DensityUtils.toInt(DensityUtil.dpToPx(context, 45));
        return (windowHeight - headerViewHeight) / itemHeight;
    }

    /**
     * 初始化标题
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.ll_title);
        // The back arrow uses the same handleBack as the system back key.
        titleBar.setTitleWithBack(getString(R.string.general_site_om), view -> handleBack());
        titleBar.setFirstIcon(R.mipmap.add_site_btn, this);
    }

    /**
     * 初始化listView
     */
    private void initListView() {
        listView = findViewById(R.id.device_ListView);
        siteAdapter = new SiteListAdapter2(this);
        // Delete asks for confirmation first; the site is only handed to onSiteSelected when the
        // dialog is confirmed.
        siteAdapter.setOnItemActionListener(new SiteListAdapter2.OnItemActionListener() {

            @Override
            public void onDeleteClick(SiteBean siteBean) {
                ConfirmDialog confirmDialog = new ConfirmDialog(SiteListActivity.this, new ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        onSiteSelected(siteBean);
                    }
                });
                confirmDialog.setMessage(getResources().getString(R.string.delete_station_tip));
                confirmDialog.showDialog();
            }

            @Override
            public void onSwitchClick(SiteBean bean, int type) {
                openSwitchDetail(bean, type);
            }
        });
        listView.setAdapter(siteAdapter);
        listView.setOnItemClickListener((adapterView, view, i, l) -> {
            // Row 0 is the adapter's column header, so row i shows list entry i - 1. The header and
            // the loading footer (at the adapter count) open nothing.
            if (i != 0 && i < siteAdapter.getCount()) {
                openSingleSiteDetail(siteAdapter.getList().get(i - 1));
            }
        });
        // Inflated once and reused; it is added and removed as whole pages load.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
        // Converted once here and read by the scroll listener set in initView.
        scrollThreshold = DensityUtils.toInt(DensityUtil.dpToPx(context, 300));
    }

    /**
     * Called by the presenter after its data changes; a logout detected here shows the prompt and
     * leaves the list untouched.
     */
    @Override
    public void onDataChanged() {
        if (!SingleApplication.isLogined()) {
            showLoginPrompt();
            return;
        }
        if (siteAdapter == null) {
            return;
        }
        loginView.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        if (listView != null) {
            // Both the pull-to-refresh and the load-more indicators are stopped before the list
            // redraws, whichever started the load.
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            }
            if (refreshLayout.isLoadingMore()) {
                refreshLayout.finishLoadMore();
            }
            siteAdapter.notifyDataSetChanged();
        }
        // 数据满一页且还有更多数据时显示底部视图
        if (siteAdapter.getList() != null && !siteAdapter.getList().isEmpty()
                && siteAdapter.getList().size() >= pageSize) {
            if (presenter.hasMore()) {
                listView.addFooterView(footerView);
            }
        }
        refreshLayout.setData(siteAdapter.getList(), 200);
    }

    /**
     * Opens SiteDetailActivity with "isSingleSite" false, so it shows the monitoring overview, and
     * closes this list.
     */
    private void openSiteDetail() {
        Intent intent = new Intent(this, SiteDetailActivity.class);
        intent.putExtra("isSingleSite", false);
        startActivity(intent);
        finish();
    }

    /**
     * SiteDetailActivity reads "site" and "isSingleSite" from these extras; unlike openSiteDetail,
     * this list stays open beneath it.
     */
    public void openSingleSiteDetail(SiteBean siteBean) {
        Intent intent = new Intent(context, SiteDetailActivity.class);
        intent.putExtra("site", siteBean);
        intent.putExtra("groupName", siteBean.getName());
        intent.putExtra("isSingleSite", true);
        intent.putExtra("deviceGroupId", siteBean.getDeviceGroupId());
        PreferenceHelper.getInstance(context).put("aptype", siteBean.getGroupType());
        context.startActivity(intent);
    }

    /**
     * Opens the switch group screen for the tapped site; only the site is passed on.
     */
    public void openSwitchDetail(SiteBean bean, int adapter) {
        Intent intent = new Intent(context, SwitchEquipmentGroupDetailActivity.class);
        intent.putExtra("site", bean);
        context.startActivity(intent);
    }

    /**
     * Re-enables the login link disabled by a tap and either loads the list or shows the prompt,
     * keeping refresh, login view and body in step.
     */
    public void refreshLoginState() {
        cloudLoginView.setClickable(true);
        if (SingleApplication.isLogined()) {
            // 已登录
            refreshLayout.setEnabled(true);
            loginView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            loadSiteList();
        } else {
            refreshLayout.setEnabled(false);
            loginView.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
        }
    }

    @Override
    public FragmentActivity getActivity() {
        return this;
    }

    @Override
    protected void doInitScreen() {

    }

    @Override
    public void showError(String msg) {
        dismissLoadingDialog();
        ToastUtil2.getInstance().showToast(this, msg);
    }

    @Override
    public void onNoData() {
    }

    @Override
    public void onNotLoggedIn() {
        showLoginPrompt();
    }

    @Override
    public SiteListAdapter2 getSiteAdapter() {
        return siteAdapter;
    }

    /**
     * The site is stored first because deleteSite gets its target only through buildDeleteRequest.
     */
    public void onSiteSelected(SiteBean site) {
        selectedSite = site;
        presenter.deleteSite();
    }


    /**
     * Builds a request carrying exactly one id, that of selectedSite.
     */
    @Override
    public DeleteSiteDtoBean buildDeleteRequest() {
        DeleteSiteDtoBean postDeleteDtoBean = new DeleteSiteDtoBean();
        List<String> ids = new ArrayList<>();
        ids.add(selectedSite.getDeviceGroupId());
        postDeleteDtoBean.setIds(ids);
        return postDeleteDtoBean;
    }

    @Override
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the body and reloads the sites, in the same way refreshLoginState does when logged in.
     */
    public void onLoginSuccess() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        refreshLayout.setEnabled(true);
        loginView.setVisibility(View.GONE);
        bodyView.setVisibility(View.VISIBLE);
        loadSiteList();
    }

    @Override
    public void onBackPressed() {
        // handleBack runs after the default back handling, so with an empty list or no matching
        // stored site the overview is still opened.
        super.onBackPressed();
        handleBack();
    }
}
