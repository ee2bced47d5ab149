/*
 * Lets a logged-in user search the tenant's sites, keeps up to five recent search terms, and opens
 * a chosen site's home screen. SitePresenter does the loading, searching, sorting and paging. It
 * calls back into this activity through the DeviceAutoView methods, and updateListView redraws the
 * list and decides whether the paging footer is shown. The screen switches between a history list
 * (shown while typing) and a result list with an overview panel (shown after a search). When the
 * user is not logged in, a login panel replaces the body. The search history is stored as one
 * comma-joined preference string under "SITEHISTORY".
 */
package com.huawei.acceptance.modulestation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.huawei.acceptance.libcommon.commview.MyScrollView;
import com.huawei.acceptance.libcommon.commview.ScrollListView;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.commview.refreshview.SuperEasyRefreshLayout;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.tools.number.DensityUtils;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.DensityUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.presenter.SitePresenter;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiteSearchActivity extends BaseActivity implements View.OnClickListener, DeviceAutoView {
    private SuperEasyRefreshLayout refreshLayout;
    private View loginView;
    private View bodyView;
    private TextView cloudLoginText;
    private View footerView;
    private ScrollListView deviceListView;
    private LinearLayout overviewLayout;
    private LinearLayout tipLayout;
    private MyScrollView scrollView;
    private ScrollListView historyListView;
    private TextView searchText;
    private Button deleteButton;
    private EditText siteEditText;
    private LinearLayout sortButton;
    public ImageView sortIcon;
    public SiteListAdapter3 siteAdapter;
    private SearchHistoryAdapter historyAdapter;
    private final ApBean apBean = new ApBean();
    public boolean sortAscending = true;
    private TitleBar titleBar;
    private SitePresenter sitePresenter;

    // 历史记录数据
    private List<String> historyList = new ArrayList<>();

    /**
     * Scroll offset in pixels (300dp) of the outer scroll view; at or past it the overview panel
     * is hidden and the tip bar shown.
     */
    private int scrollThreshold;
    /**
     * How many 45dp rows fit on screen; updateListView adds the paging footer only when the site
     * list has at least this many entries.
     */
    private int pageSize;
    private Context context;

    /**
     * Rebuilds historyList from the stored string with searchstring placed first, then writes the
     * trimmed list back; an empty searchstring only reloads and re-saves what is stored.
     */
    private void updateHistory(String searchstring) {
        historyList.clear();
        StringBuilder st = new StringBuilder();
        String temp = PreferenceHelper.getInstance(context).getString("SITEHISTORY", "");
        if (!"".equals(searchstring)) {
            temp = searchstring + "," + temp;
        }
        if (temp == null) {
            return;
        }
        // Example: stored "b,a,c" and search "a" gives "a,b,a,c", which splits into [a, b, a, c];
        // a term that itself contains a comma comes back as separate entries.
        String[] slipt = temp.split(",");
        List<String> slitList = Arrays.asList(slipt);
        List<String> listNew = new ArrayList<>();
        // Keeps the first occurrence of each term, so the newest search wins and older duplicates
        // drop out; [a, b, a, c] becomes [a, b, c].
        for (int i = 0; i < slitList.size(); i++) {
            if (!listNew.contains(slitList.get(i))) {
                listNew.add(slitList.get(i));
            }
        }
        // At most the first five distinct terms are kept, and an empty term is skipped, so an
        // empty stored string leaves the history empty.
        if (listNew.size() <= 5) {
            for (int i = 0; i < listNew.size(); i++) {
                if (!"".equals(listNew.get(i))) {
                    historyList.add(listNew.get(i));
                    st.append(listNew.get(i)).append(",");
                }
            }
        } else {
            for (int i = 0; i < 5; i++) {
                if (!"".equals(listNew.get(i))) {
                    historyList.add(listNew.get(i));
                    st.append(listNew.get(i)).append(",");
                }
            }
        }
        // historyList is the adapter's own list, so it is mutated in place and only the adapter
        // needs to be told.
        historyAdapter.notifyDataSetInvalidated();
        int length = st.length();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        // Drops the trailing comma left by the loop: "a,b,c," is stored as "a,b,c".
        prefs.putString("SITEHISTORY", length == 0 ? "" : (st.substring(0, length - 1)));
    }

    /**
     * Looks up the title bar, search box, buttons and both lists, and creates the two adapters;
     * the list views are wired to the adapters later in initAdapters.
     */
    private void initView() {
        titleBar = findViewById(R.id.ll_title);
        titleBar.setTitleWithBack(getString(R.string.site_search), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        siteEditText = findViewById(R.id.tv_site);
        siteEditText.setOnClickListener(this);
        loginView = findViewById(R.id.fl_login);
        bodyView = findViewById(R.id.site_body);
        cloudLoginText = findViewById(R.id.tv_cloud_login);
        cloudLoginText.setOnClickListener(this);
        cloudLoginText.setClickable(true);
        overviewLayout = findViewById(R.id.site_overview);
        deleteButton = findViewById(R.id.delete_btn);
        sortIcon = findViewById(R.id.site_paixu);
        searchText = findViewById(R.id.site_search);
        sortButton = findViewById(R.id.site_paixu_button);
        sortButton.setOnClickListener(this);
        searchText.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        deviceListView = findViewById(R.id.device_ListView);
        historyListView = findViewById(R.id.history_ListView);

        // Deleting a history row rewrites the stored history; selecting one only fills the search
        // box and does not start a search.
        historyAdapter = new SearchHistoryAdapter(this, historyList, new HistoryItemCallback() {
            @Override
            public void onDelete(View view, int position) {
                removeHistoryItem(position);
            }

            @Override
            public void onSelect(View view, int position) {
                siteEditText.setText(historyList.get(position));
            }
        });

        siteAdapter = new SiteListAdapter3(this);
        // The screen opens showing history, with the results and the overview panel hidden until a
        // search runs.
        historyListView.setVisibility(View.VISIBLE);
        deviceListView.setVisibility(View.GONE);
        overviewLayout.setVisibility(View.GONE);
    }

    /**
     * Screen height minus 137dp of fixed chrome, divided by a 45dp row, with integer division.
     * Example at density 3 on a 1920px screen: (1920 - 411) / 135 = 11.
     */
    private int calcPageSize() {
        int listHeight = getActivity().getWindowManager().getDefaultDisplay().getHeight()
            - DensityUtils.toInt(DensityUtil.dpToPx(context, 137.0F));
        return listHeight / DensityUtils.toInt(DensityUtil.dpToPx(context, 45.0F));
    }

    private void initTenant() {
        apBean.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    /**
     * Starts a fresh load in ascending order and clears any footer; pageSize is computed here, so
     * it is zero until setupListeners has run.
     */
    private void initData() {
        if (sitePresenter == null) {
            sitePresenter = new SitePresenter(this);
        }

        sitePresenter.loadSites();
        sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
        sortAscending = true;
        removeFooter();
        pageSize = calcPageSize();
    }

    private void initAdapters() {
        // Position 0 never opens a site, and i < getCount() skips the footer row, whose position
        // follows the last adapter item.
        deviceListView.setOnItemClickListener((adapterView, view, i, l) -> {
            if (i != 0 && i < siteAdapter.getCount()) {
                // 进入站点
                openSiteHome((SiteBean) siteAdapter.getItem(i));
            }
        });

        deviceListView.setAdapter(siteAdapter);
        historyListView.setAdapter(historyAdapter);
        // One footer instance is inflated and reused; removeFooter and updateListView add and
        // remove this same view.
        footerView = LayoutInflater.from(context).inflate(R.layout.layout_listview_foot, null);
        scrollThreshold = DensityUtils.toInt(DensityUtil.dpToPx(context, 300f));
        tipLayout = findViewById(R.id.ll_tip);
        scrollView = findViewById(R.id.sl_device_status);
        refreshLayout = findViewById(R.id.rf_view);
    }

    /**
     * Shares a vertical drag between the inner list and the outer scroll view. lastY is set only
     * on ACTION_DOWN, so each move is measured from where the touch started.
     */
    private void initTouchListener() {
        deviceListView.setOnTouchListener(new View.OnTouchListener() {
            int lastY = 0;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        lastY = (int) event.getY();
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        int curY = (int) event.getY();
                        if (scrollView.getScrollY() == 0) {
                            // While the outer view is at its top, an upward drag of more than 10px
                            // lets it take the gesture; anything else stays with the list.
                            if (lastY - curY > 10) {
                                scrollView.requestDisallowInterceptTouchEvent(false);
                            } else {
                                scrollView.requestDisallowInterceptTouchEvent(true);
                            }
                        } else {
                            scrollView.requestDisallowInterceptTouchEvent(false);
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        lastY = 0;
                        break;
                    }
                    default: {
                        break;
                    }
                }
                // Returning false leaves the event to the list's own handling, so taps and list
                // scrolling still work.
                return false;
            }
        });
    }

    /**
     * Used as the load-more handler: when logged in it asks the presenter for the next page,
     * otherwise it swaps to the login panel and disables pull actions.
     */
    private void refreshLoginState() {
        if (!SingleApplication.isLogined()) {
            loginView.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
        } else {
            loginView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            if (sitePresenter != null || siteAdapter != null) {
                sitePresenter.loadMoreSites();
            }
            removeFooter();
        }
    }

    /**
     * Removes the footer only when the list has one, so it can be called on every reload or sort
     * without checking first.
     */
    private void removeFooter() {
        if (deviceListView.getFooterViewsCount() > 0) {
            deviceListView.removeFooterView(footerView);
        }
    }

    @Override
    public SiteListAdapter3 getSiteAdapter() {
        return siteAdapter;
    }

    /**
     * Runs a search for the given keyword without touching the history or switching views, unlike
     * the search button path.
     */
    public void search(String keyword) {
        sitePresenter.searchSites(keyword);
        removeFooter();
    }

    /**
     * 显示登陆界面和主界面
     */
    public void refreshLoginView() {
        // Re-enables the cloud login text, which onClick disables when starting the login screen;
        // this runs from onResume, including on return from that screen.
        cloudLoginText.setClickable(true);
        if (SingleApplication.isLogined()) {
            refreshLayout.setEnabled(true);
            bodyView.setVisibility(View.VISIBLE);
            loginView.setVisibility(View.GONE);
        } else {
            refreshLayout.setEnabled(false);
            bodyView.setVisibility(View.GONE);
            tipLayout.setVisibility(View.GONE);
            loginView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // 主页面->云平台登陆按钮：跳转至云平台登陆
        if (id == R.id.tv_cloud_login) {
            // Disabled until refreshLoginView runs again, so repeated taps before the login screen
            // appears do not start it twice.
            cloudLoginText.setClickable(false);
            Intent intent = new Intent(context, ControllerLoginActivity.class);
            startActivity(intent);
            // 主页面->查询排序：升序/降序
        } else if (id == R.id.site_paixu_button) {
            // Flips the arrow icon and sortAscending before the presenter is asked to re-sort;
            // refresh and initData reset both to ascending.
            if (sortAscending) {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_down));
                sortAscending = false;
            } else {
                sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
                sortAscending = true;
            }
            sitePresenter.sortSites();
            removeFooter();
            // 主页面->设备列表：查询按钮
        } else if (id == R.id.site_search) {
            // getSearchKeyword also records the term in history and switches to the result view
            // before the presenter searches.
            String keyword = getSearchKeyword();
            sitePresenter.searchSites(keyword);
            removeFooter();
            // 主页面->设备列表：搜索框的右一xx
        } else if (id == R.id.delete_btn) {
            siteEditText.setText("");
            // 主页面->设备列表：搜索框
        } else if (id == R.id.tv_site) {
            // Tapping the search box returns to the history view and hides results and the
            // overview until the next search.
            historyListView.setVisibility(View.VISIBLE);
            deviceListView.setVisibility(View.GONE);
            overviewLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sit_select);
        // context must be set before the init calls, because they use it for preferences,
        // dimension conversion and inflation.
        context = this;
        // Order matters: views exist before adapters are attached, initAdapters looks up the
        // scroll and refresh views that setupListeners uses, and updateHistory needs
        // historyAdapter.
        initView();
        initTenant();
        initAdapters();
        setupListeners();
        updateHistory("");
    }

    @Override
    public void onPause() {
        super.onPause();
        if (sitePresenter != null) {
            // Pending presenter requests are cancelled while the screen is paused, so their
            // results are not delivered to a hidden screen.
            sitePresenter.cancelRequests();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshLoginView();
    }

    /**
     * 向页面设置事件监听
     */
    public void setupListeners() {
        // Creates the presenter that initData, called at the end of this method, then reuses
        // instead of creating its own.
        sitePresenter = new SitePresenter(this);
        scrollView.setScrollChangeListener((scrollX, scrollY, oldScrollX, oldScrollY) -> {
            // Past the threshold the overview is made INVISIBLE, so it keeps its space and the
            // layout does not jump, and the list takes nested scrolling.
            if (scrollY >= scrollThreshold) {
                overviewLayout.setVisibility(View.INVISIBLE);
                deviceListView.setNestedScrollingEnabled(true);
                tipLayout.setVisibility(View.VISIBLE);
            } else {
                tipLayout.setVisibility(View.GONE);
                deviceListView.setNestedScrollingEnabled(false);
                overviewLayout.setVisibility(View.VISIBLE);
            }
        });
        initTouchListener();
        // 刷新视图加载监听
        refreshLayout.setOnRefreshListener(() -> {
            // Pull-to-refresh reloads from the first page in ascending order when logged in;
            // otherwise it shows the login panel.
            if (!SingleApplication.isLogined()) {
                refreshLayout.setEnabled(false);
                bodyView.setVisibility(View.GONE);
                loginView.setVisibility(View.VISIBLE);
            } else {
                refreshLayout.setEnabled(true);
                loginView.setVisibility(View.GONE);
                bodyView.setVisibility(View.VISIBLE);
                if (sitePresenter != null && siteAdapter != null) {
                    sitePresenter.loadSites();
                    sortIcon.setBackground(ResourceUtil.getDrawable(R.drawable.icon_paixu_up));
                    sortAscending = true;
                }
                removeFooter();
            }
        });
        // The loaded pages are kept and the next page is requested, rather than reloading as
        // pull-to-refresh does.
        refreshLayout.setOnLoadMoreListener(this::refreshLoginState);

        // Runs last, after the scroll, touch and refresh listeners are in place, and starts the
        // first site load.
        initData();
    }

    // presenter回调方法集合
    public void showLogin() {
        // Called back by the presenter; hides the body and disables pull actions, matching the
        // logged-out branch of refreshLoginView.
        loginView.setVisibility(View.VISIBLE);
        bodyView.setVisibility(View.GONE);
        refreshLayout.setEnabled(false);
    }

    @Override
    public void onQueryError(int errorCode, String errorMessage) {
        // no need to implement
    }

    @Override
    public void onApDetail(BaseResult<ApBean> apBeanResult) {
        // no need to implement
    }

    @Override
    public void onDeviceResult(BaseResult<DeviceDetailBean> deviceDetailBeanBaseResult, boolean unreachable) {
        // no need to implement
    }

    @Override
    public void onDeviceDetail(BaseResult<DeviceDetailBean> deviceDetailBeanBaseResult) {
        // no need to implement
    }

    @Override
    protected void doInitScreen() {
        // no need to implement
    }

    /**
     * Besides returning the box text, it records a non-empty term in history and switches from the
     * history view to the result view.
     */
    public String getSearchKeyword() {
        String deviceId = siteEditText.getText().toString();
        if (!"".equals(deviceId)) {
            updateHistory(deviceId);
        }
        overviewLayout.setVisibility(View.VISIBLE);
        historyListView.setVisibility(View.GONE);
        deviceListView.setVisibility(View.VISIBLE);
        return deviceId;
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
    public void updateListView() {
        // 如果未登录，隐藏主页面，显示登录页面
        if (!SingleApplication.isLogined()) {
            loginView.setVisibility(View.VISIBLE);
            bodyView.setVisibility(View.GONE);
            refreshLayout.setEnabled(false);
            // 如果已经登录，获取设备列表，显示主页面
        } else {
            loginView.setVisibility(View.GONE);
            bodyView.setVisibility(View.VISIBLE);
            // Stops whichever spinner, refresh or load-more, started the request that led to this
            // callback.
            if (siteAdapter != null && deviceListView != null) {
                // 设置列表刷新视图
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                // 设置列表分页视图
                if (refreshLayout.isLoadingMore()) {
                    refreshLayout.finishLoadMore();
                }
            }

            // 展示设备列表
            if (siteAdapter != null) {
                siteAdapter.notifyDataSetChanged();
            }
            // 页面返回时，每页不够一页数量时，隐藏下一页
            if (siteAdapter.getSiteList() == null || siteAdapter.getSiteList().isEmpty()
                || siteAdapter.getSiteList().size() < pageSize) {
                // With fewer than pageSize sites there cannot be another page, so no footer is
                // added. Example: 8 sites with pageSize 11 returns here.
                return;
            }
            // The footer is shown only when the presenter reports that more pages remain.
            if (sitePresenter.hasMore()) {
                deviceListView.addFooterView(footerView);
            }
        }
    }

    /**
     * Removes the row at position and writes the remaining terms back in the same comma-joined
     * form that updateHistory uses.
     */
    private void removeHistoryItem(int position) {
        historyList.remove(position);
        StringBuilder st = new StringBuilder();
        for (int i = 0; i < historyList.size(); i++) {
            st.append(historyList.get(i)).append(",");
        }
        historyAdapter.notifyDataSetInvalidated();
        int length = st.length();
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString("SITEHISTORY", length == 0 ? "" : (st.substring(0, length - 1)));
    }

    /**
     * Stores the site's device group id in the application singleton and in preferences, then
     * opens SiteHome with its group type, id and name.
     */
    public void openSiteHome(SiteBean siteBean) {
        String deviceGroupId = siteBean.getDeviceGroupId();
        // A site without a device group id cannot be opened, so the tap is ignored.
        if (deviceGroupId == null || deviceGroupId.equals("")) {
            return;
        }
        SingleApplication.getInstance().setDeviceGroupId(deviceGroupId);
        PreferenceHelper.getInstance(context).putString("device_group_id", deviceGroupId);
        Intent intent = new Intent(getActivity(), SiteHome.class);
        intent.putExtra("AP", siteBean.getGroupType());
        intent.putExtra("deviceGroupId", deviceGroupId);
        intent.putExtra("groupName", siteBean.getName());
        startActivity(intent);
    }
}
