package com.huawei.acceptance.modulestation.tenant.view.activity;

import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteDeleteRequestEntity;
import com.huawei.acceptance.modulestation.tenant.bean.StaticRouteRequestEntity;

/**
 * A screen of a switch's static routes (StaticRoutePresenter): it builds the requests and hears
 * the controller's answers as text (null when none came).
 */
public interface StaticRouteCallback {
    StaticRouteDeleteRequestEntity buildDeleteRequest();

    StaticRouteRequestEntity buildCreateRequest();

    StaticRouteRequestEntity buildModifyRequest();

    void onQueryResult(String answer);

    void onCreateResult(String answer);

    void onDeleteResult(String answer);

    void onModifyResult(String answer);
}
