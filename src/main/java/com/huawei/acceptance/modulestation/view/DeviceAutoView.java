package com.huawei.acceptance.modulestation.view;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;

/**
 * A screen that shows the sites or devices SitePresenter queries. Answers reach it on the main
 * thread; a screen overrides the answers it shows.
 */
public interface DeviceAutoView {
    /**
     * What the queries ask for: tenant, site, keyword, paging and sort.
     */
    ApBean getApBean();

    FragmentActivity getActivity();

    /**
     * The fragment that shows the answers, or null when the screen is an activity; answers for a
     * fragment no longer added are dropped.
     */
    BaseFragment getFragment();

    /**
     * The site list that site queries fill, or null on a screen without one.
     */
    default SiteListAdapter3 getSiteAdapter() {
        return null;
    }

    /**
     * The site or device list changed (or the query ended without change).
     */
    default void updateListView() {
    }

    /**
     * The first page of a device query; the result is null and unreachable true when the
     * controller could not be reached.
     */
    default void onDeviceResult(BaseResult<DeviceDetailBean> result, boolean unreachable) {
    }

    /**
     * A further page of a device query, to be appended.
     */
    default void onDeviceDetail(BaseResult<DeviceDetailBean> result) {
    }

    /**
     * The device counts by status of the queried site (or of all sites).
     */
    default void onApDetail(BaseResult<ApBean> result) {
    }

    /**
     * The count of the controller's alarms, and the kind of alarm query it came from ("1" the
     * alarm website's).
     */
    default void onWarningUpdated(int count, String warnType) {
    }

    /**
     * The controller refused a query: its error code and message.
     */
    default void onQueryError(int errorCode, String errorMessage) {
    }
}
