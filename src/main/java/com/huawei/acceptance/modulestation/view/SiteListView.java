package com.huawei.acceptance.modulestation.view;

import com.huawei.acceptance.libcommon.BaseActivity;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;

/**
 * A screen on which a site is chosen from the sites of the tenant (SiteListPresenter).
 */
public interface SiteListView {
    BaseActivity getActivity();

    /**
     * The list that the query fills.
     */
    SiteListAdapter3 getSiteAdapter();

    /**
     * The tenant has no sites.
     */
    void onSitesEmpty();

    /**
     * The sites could not be loaded (nobody logged in, controller unreachable or refusing).
     */
    void onLoadFailed();
}
