package com.huawei.acceptance.modulestation.tenant.view.activity;

import java.util.Map;

/**
 * A route's detail confirmed: its new fields sent to the controller for that route.
 */
public class StaticRouteModifyListener implements StaticRouteDialog.OnConfirmListener {
    private final DeviceLswStaticRouteActivity activity;

    public StaticRouteModifyListener(DeviceLswStaticRouteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(Map<String, String> route, boolean modify) {
        activity.routeDetail = route;
        activity.presenter.modifyRoute(activity, route.get("id"));
    }
}
