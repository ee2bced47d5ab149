/*
 * Lists the tenant's sites and, when one is picked, stores its device group id in
 * SingleApplication and in preferences, opens SiteHome for it and closes itself. onCreate sets up
 * the list, then the adapter, then SiteListPresenter, which loads the sites and reaches the
 * adapter through getSiteAdapter. Pull-to-refresh, load-more and every resume ask the presenter to
 * load again.
 */
package com.huawei.acceptance.modulestation.tenant.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.PopupWindow;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.presenter.SiteListPresenter;
import com.huawei.acceptance.modulestation.tenant.view.activity.SiteHome;
import com.huawei.acceptance.modulestation.view.SiteListView;
import com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity;

import java.util.List;

public class SelectSite extends BaseActivity implements View.OnClickListener, CustomRefreshListView.OnRefreshListener,
        PopupWindow.OnDismissListener, SiteListView {
    private CustomRefreshListView siteListView;

    private SiteListPresenter sitePresenter;

    private SiteListAdapter3 siteAdapter;
    private Context context;

    /**
     * Its tenant id is filled in from SingleApplication in initAdapter.
     */
    private final ApBean queryBean = new ApBean();

    /**
     * 初始化站点列表及其点击响应
     */
    private void initView() {
        siteListView = this.findViewById(R.id.site_ListView);
        siteListView.setInScrollView(false);
        // Position 0 is ignored, and the site index is taken as position minus 2, so a tap at
        // position 2 selects the first site in the adapter's list.
        siteListView.setOnItemClickListener((adapterView, view, position, id) -> {
            if (position == 0) {
                //不执行接来下的操作
                return;
            }
            if (null != siteAdapter) {
                List<SiteBean> site = siteAdapter.getSiteList();
                String deviceGroupId = site.get(position - 2).getDeviceGroupId();

                // A site with a null or empty device group id is skipped. Otherwise the id is
                // stored, and SiteHome opens with the id and the site's name. This activity then
                // finishes, so going back does not return to it.
                if ((null != deviceGroupId) && (!deviceGroupId.equals(""))) {
                    SingleApplication.getInstance().setDeviceGroupId(deviceGroupId);
                    PreferenceHelper.getInstance(context)
                            .putString("deviceGroupId", deviceGroupId, true);
                    Intent intent = new Intent(getActivity(), SiteHome.class);
                    intent.putExtra("deviceGroupId", deviceGroupId);
                    intent.putExtra("groupName", siteAdapter.getSiteList().get(position - 2).getName());
                    startActivity(intent);
                    finish();
                }
            }
        });
    }

    @Override
    public void onLoadingMore() {
        // Both refresh callbacks do nothing until the presenter and the adapter exist, and both
        // simply reload the sites.
        if (null != sitePresenter && null != siteAdapter) {
            sitePresenter.loadSites();
        }
    }

    @Override
    public void onPullRefresh() {
        if (null != sitePresenter && null != siteAdapter) {
            sitePresenter.loadSites();
        }
    }

    @Override
    protected void doInitScreen() {
        initNetErrorLayout(this.findViewById(R.id.net_error_trip));
    }

    @Override
    public SiteListAdapter3 getSiteAdapter() {
        return siteAdapter;
    }

    /**
     * Runs after initView, so siteListView is already found; it registers this activity as the
     * refresh listener and turns on both load-more and pull-refresh.
     */
    protected void initAdapter() {
        siteAdapter = new SiteListAdapter3(getActivity());
        if (null != siteListView) {
            siteListView.setAdapter(siteAdapter);
            siteListView.setOnRefreshListener(this);
            siteListView.setLoadingType(true);
            siteListView.setRefreshType(true);
        }
        queryBean.setTenantId(SingleApplication.getInstance().getTenantId());
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the cloud-login view is handled here, by opening ControllerLoginActivity; other
        // clicks are ignored.
        if (i == R.id.tv_cloud_login) {
            startActivity(new Intent(context, ControllerLoginActivity.class));
            return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_site_list_pop);
        // context is set before initView because the item click handler uses it for preferences,
        // and the presenter is created last so the adapter already exists when loading starts.
        context = this;
        initView();
        initAdapter();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume; on the first start this follows the load already begun in
        // initPresenter.
        sitePresenter.loadSites();
    }

    protected void initPresenter() {
        sitePresenter = new SiteListPresenter(this);
        sitePresenter.loadSites();
    }

    @Override
    public void onDismiss() {
        
    }

    @Override
    public void onSitesEmpty() {
        
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public BaseActivity getActivity() {
        return this;
    }
}
