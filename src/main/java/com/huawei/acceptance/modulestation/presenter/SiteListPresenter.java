/*
 * Loads the logged-in tenant's sites in one request, sorted by name, into the view's site adapter.
 * Without a login it reports onLoadFailed straight away. Otherwise it builds the sites query from
 * SitePresenter.SITES_URL with the tenant id, page 1 and a page size of ALL, and runs it on a
 * background task. Unless the activity is finishing, a refusal goes to onLoadFailed; on success
 * the adapter's sites are replaced, and onSitesEmpty follows when the adapter's list ends up
 * empty.
 */
package com.huawei.acceptance.modulestation.presenter;

import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.view.SiteListView;

/**
 * Loads all sites of the tenant, by name, into the view's list.
 */
public class SiteListPresenter {
    /**
     * Used as the size of a single page, so at most this many sites come back in one answer.
     */
    private static final int ALL = 1000;

    private final SiteListView view;

    public SiteListPresenter(SiteListView view) {
        this.view = view;
    }

    public void loadSites() {
        if (!SingleApplication.isLogined()) {
            view.onLoadFailed();
            return;
        }
        // The tenant id is URL-encoded; no keyword is sent, so every site is asked for.
        String url = SitePresenter.SITES_URL + "?tenantId="
            + BaseHttpRequest.encodeString(SingleApplication.getInstance().getTenantId())
            + "&sort=name&pageIndex=1&pageSize=" + ALL;
        new BaseAsyncTask<BaseResult<SiteBean>>(view.getActivity()) {
            @Override
            public BaseResult<SiteBean> onExecute() {
                return HttpRequestUtil.requestResult(RestType.GET, url, null, BaseResult.class, SiteBean.class);
            }

            @Override
            public void onFinished(BaseResult<SiteBean> result) {
                // An answer that arrives while the activity is finishing is dropped without any
                // callback.
                if (view.getActivity().isFinishing()) {
                    return;
                }
                if (!"0".equals(result.getErrcode())) {
                    view.onLoadFailed();
                    return;
                }
                view.getSiteAdapter().setSites(result.getData());
                // Emptiness is judged by the adapter's list after setSites, not by the answer's
                // data.
                if (view.getSiteAdapter().getSiteList().isEmpty()) {
                    view.onSitesEmpty();
                }
            }
        }.execute();
    }
}
