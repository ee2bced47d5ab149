package com.huawei.acceptance.modulestation.view;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.modulestation.adapter.SiteListAdapter2;
import com.huawei.acceptance.modulestation.bean.DeleteSiteDtoBean;

/**
 * The site list screen on which sites are listed and deleted (SitePresenter4).
 */
public interface SiteListView2 {
    FragmentActivity getActivity();

    /**
     * The list that the queries fill.
     */
    SiteListAdapter2 getSiteAdapter();

    /**
     * The sites in the list changed.
     */
    void onDataChanged();

    /**
     * The controller answered no sites.
     */
    void onNoData();

    /**
     * Nobody is logged in to the controller (or the session ended).
     */
    void onNotLoggedIn();

    /**
     * A query or a deletion failed, with the reason.
     */
    void showError(String msg);

    /**
     * The sites to delete.
     */
    DeleteSiteDtoBean buildDeleteRequest();

    /**
     * A deletion ended.
     */
    void dismissLoadingDialog();
}
