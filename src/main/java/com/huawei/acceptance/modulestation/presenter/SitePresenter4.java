/*
 * Keeps the view's site list in step with the controller's paged site query. loadSites starts
 * again at page 1 and replaces the adapter's list, loadMore fetches the next page and appends to
 * it, and sortSites flips the name order before reloading. The page number, sort order, last
 * status and hasMore flag are shared between these calls and the async answers that update them.
 * deleteSite sends the view's delete request and, on success, reloads the first page with the last
 * status. onPause marks answers to be dropped until the next query is sent.
 */
package com.huawei.acceptance.modulestation.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.DeleteSiteDtoBean;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.view.SiteListView2;

import java.util.List;

/**
 * Lists the sites of the tenant page by page and deletes the ones the view names. With the filter
 * on, only the sites that have devices in the given status are listed.
 */
public class SitePresenter4 {
    /**
     * Sent as pageSize; hasMore is worked out by comparing the list length with the server's
     * total, not from this size.
     */
    private static final int PAGE_SIZE = 20;

    private final Context context;

    private final SiteListView2 view;

    private final boolean filter;

    /**
     * The last status asked for, kept so deleteSite can reload with it; it goes into the URL only
     * when filter is on.
     */
    private int status;

    private int page = 1;

    private boolean descending;

    private boolean hasMore;

    /**
     * Set by onPause and cleared when query sends a new request, so answers that arrive between a
     * pause and the next query are ignored.
     */
    private boolean paused;

    public SitePresenter4(Context context, SiteListView2 view, boolean filter) {
        this.context = context;
        this.view = view;
        this.filter = filter;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The first page of the sites (with devices in this status, when filtering).
     */
    public void loadSites(int status) {
        this.status = status;
        page = 1;
        query(false);
    }

    public void loadMore() {
        // Moves ahead before the query; if that page fails, query steps page back so the next
        // loadMore asks for the same page again.
        page++;
        query(true);
    }

    /**
     * Flips the order by name and loads the first page again.
     */
    public void sortSites(int status) {
        descending = !descending;
        loadSites(status);
    }

    /**
     * Answers that come while the screen is paused are dropped; the screen reloads on resume.
     */
    public void onPause() {
        paused = true;
    }

    /**
     * Deletes the sites of the view's request, then loads the list again.
     */
    public void deleteSite() {
        DeleteSiteDtoBean request = view.buildDeleteRequest();
        new BaseAsyncTask<String>(context) {
            @Override
            public String onExecute() {
                return HttpRequestUtil.requestForString(RestType.DELETE, SitePresenter2.SITES_URL, request);
            }

            @Override
            public void onFinished(String answer) {
                view.dismissLoadingDialog();
                if (answer == null) {
                    view.showError(context.getString(R.string.site_network_error_tips));
                    return;
                }
                JsonObject json = JsonParser.parseString(answer).getAsJsonObject();
                if (!"0".equals(json.get("errcode").getAsString())) {
                    view.showError(json.get("errmsg").getAsString());
                    return;
                }
                // Reloads from page 1, so the deleted sites leave the list and hasMore is worked
                // out again.
                loadSites(status);
            }
        }.execute();
    }

    private void query(boolean more) {
        if (!SingleApplication.isLogined()) {
            view.onNotLoggedIn();
            return;
        }
        paused = false;
        // E.g. ascending order, page 2 and filter on with status 1 give
        // ?tenantId=...&sort=name&pageIndex=2&pageSize=20&status=1; the tenant id is encoded
        // before it goes into the query string.
        String url = SitePresenter.SITES_URL + "?tenantId="
            + BaseHttpRequest.encodeString(SingleApplication.getInstance().getTenantId())
            + "&sort=" + (descending ? "-name" : "name") + "&pageIndex=" + page + "&pageSize=" + PAGE_SIZE
            + (filter ? "&status=" + status : "");
        new BaseAsyncTask<BaseResult<SiteBean>>(context) {
            @Override
            public BaseResult<SiteBean> onExecute() {
                return HttpRequestUtil.requestResult(RestType.GET, url, null, BaseResult.class, SiteBean.class);
            }

            @Override
            public void onFinished(BaseResult<SiteBean> result) {
                if (paused || view.getActivity().isFinishing()) {
                    return;
                }
                if (!"0".equals(result.getErrcode())) {
                    if (more) {
                        page--;
                    }
                    view.showError(result.isRemoteServerStats() ? result.getErrmsg()
                        : context.getString(R.string.site_network_error_tips));
                    view.onDataChanged();
                    return;
                }
                // The presenter writes straight into the adapter's own list and then asks the view
                // to redraw it; a first page clears it first, a further page appends.
                List<SiteBean> sites = view.getSiteAdapter().getList();
                if (!more) {
                    sites.clear();
                }
                if (result.getData() != null) {
                    sites.addAll(result.getData());
                }
                // E.g. 20 sites shown of totalRecords 45 leaves hasMore true; once the third page
                // brings the list to 45, it turns false.
                hasMore = sites.size() < result.getTotalRecords();
                if (sites.isEmpty()) {
                    view.onNoData();
                }
                view.onDataChanged();
            }
        }.execute();
    }
}
