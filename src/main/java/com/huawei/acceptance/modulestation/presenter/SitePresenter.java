package com.huawei.acceptance.modulestation.presenter;

import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnFirstBean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnListbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnbean;

import org.json.JSONException;
import org.json.JSONObject;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.controllerbean.BaseResult;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceDetailBean;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.libcommon.util.httpclient.BaseHttpRequest;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.adapter.SiteListAdapter3;
import com.huawei.acceptance.modulestation.bean.ApBean;
import com.huawei.acceptance.modulestation.bean.ApBeanV3;
import com.huawei.acceptance.modulestation.bean.SiteBean;
import com.huawei.acceptance.modulestation.datasource.DeviceDataSourceImpl;
import com.huawei.acceptance.modulestation.view.DeviceAutoView;

import java.util.ArrayList;
import java.util.List;

/**
 * Queries the controller for the sites of the tenant (page by page, by keyword, sorted by name),
 * for the devices of a site and for the device counts by status, and hands the answers to the
 * view. Queries go out only while someone is logged in; otherwise the view is just told to update
 * (it then shows the login prompt).
 */
public class SitePresenter {
    /**
     * Sites of the tenant: tenantId, keyword, sort ("name" or "-name"), pageIndex, pageSize.
     */
    static final String SITES_URL = "/controller/cloud/v2/mobile/devicemanager/deviceGroups";

    /**
     * Device counts by status of a site (or of the tenant): tenantId, deviceGroupId.
     */
    static final String STATUS_URL = "/controller/cloud/v2/mobile/devicemanager/deviceStatus";

    /**
     * The alarm website's commands (NewWarn beans), on the controller's standard port.
     */
    static final String ALARMS_URL = "/rest/fmwebsite/v1/commands";

    private static final int PAGE_SIZE = 20;

    private final DeviceAutoView view;

    private final DeviceDataSourceImpl devices = new DeviceDataSourceImpl();

    private String keyword = "";

    private boolean descending;

    private int sitePage = 1;

    private int devicePage = 1;

    private boolean hasMore;

    /**
     * Answers of queries sent before the last cancelRequests are dropped.
     */
    private int generation;

    public SitePresenter(DeviceAutoView view) {
        this.view = view;
    }

    /**
     * Whether the last list query left pages to load.
     */
    public boolean hasMore() {
        return hasMore;
    }

    /**
     * The first page of the sites, with the current keyword and order.
     */
    public void loadSites() {
        sitePage = 1;
        querySites(false);
    }

    public void loadMoreSites() {
        querySites(true);
    }

    /**
     * The first page of the sites whose name holds the keyword ("" for all).
     */
    public void searchSites(String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        loadSites();
    }

    /**
     * Flips the order of the sites by name and loads the first page again.
     */
    public void sortSites() {
        descending = !descending;
        loadSites();
    }

    /**
     * Drops the answers of the queries under way.
     */
    public void cancelRequests() {
        generation++;
    }

    /**
     * Starts the paging over and forgets the keyword.
     */
    public void resetData() {
        keyword = "";
        sitePage = 1;
        devicePage = 1;
        hasMore = false;
    }

    /**
     * The first page of the devices of a site (the view's when siteId is empty), sorted by name;
     * when filtered, only the devices of that status (0 normal, 1 alarm, 2 fault, 3 offline, 4
     * unregistered).
     */
    public void refreshDevices(Context context, String siteId, boolean filtered, int status, boolean ascending) {
        devicePage = 1;
        queryDevices(siteId, filtered, status, ascending, false);
    }

    public void loadMoreDevices(Context context, String siteId, boolean filtered, int status, boolean ascending) {
        queryDevices(siteId, filtered, status, ascending, true);
    }

    /**
     * The first page of the devices that the view's query (ApBean) asks for.
     */
    public void loadDevices() {
        devicePage = 1;
        ApBean query = view.getApBean();
        query.setPageIndex(devicePage);
        if (query.getPageSize() == 0) {
            query.setPageSize(PAGE_SIZE);
        }
        run(() -> devices.queryDevices(query), result -> deliverDevices(result, false));
    }

    /**
     * The APs of a site as the v3 query asks for them.
     */
    public void queryApList(ApBeanV3 query) {
        run(() -> devices.queryApList(query), result -> deliverDevices(result, false));
    }

    /**
     * The device counts by status of the view's site (of the tenant when it names none).
     */
    public void loadDeviceStatus() {
        ApBean query = view.getApBean();
        run(() -> HttpRequestUtil.requestResult(RestType.GET, STATUS_URL, query, BaseResult.class, ApBean.class),
            result -> {
                if (failed(result)) {
                    return;
                }
                view.onApDetail(result);
            });
    }

    private void querySites(boolean more) {
        int page = more ? sitePage + 1 : sitePage;
        String query = SITES_URL + "?tenantId=" + BaseHttpRequest.encodeString(view.getApBean().getTenantId())
            + "&keyword=" + BaseHttpRequest.encodeString(keyword) + "&sort=" + (descending ? "-name" : "name")
            + "&pageIndex=" + page + "&pageSize=" + PAGE_SIZE;
        run(() -> HttpRequestUtil.requestResult(RestType.GET, query, null, BaseResult.class, SiteBean.class),
            result -> {
                SiteListAdapter3 adapter = view.getSiteAdapter();
                if (!failed(result) && adapter != null) {
                    if (!more) {
                        adapter.getSiteList().clear();
                    }
                    adapter.getSiteList().addAll(result.getData() == null ? new ArrayList<>() : result.getData());
                    hasMore = adapter.getSiteList().size() < result.getTotalRecords();
                    sitePage = page;
                }
                view.updateListView();
            });
    }

    private void queryDevices(String siteId, boolean filtered, int status, boolean ascending, boolean more) {
        ApBean query = view.getApBean();
        if (!TextUtils.isEmpty(siteId)) {
            query.setDeviceGroupId(siteId);
        }
        if (filtered) {
            query.setStatus(String.valueOf(status));
        }
        query.setSortField(ascending ? "name" : "-name");
        query.setPageIndex(more ? devicePage + 1 : devicePage);
        query.setPageSize(PAGE_SIZE);
        run(() -> devices.queryDevices(query), result -> deliverDevices(result, more));
    }

    private void deliverDevices(BaseResult<DeviceDetailBean> result, boolean more) {
        if (!result.isRemoteServerStats()) {
            view.onDeviceResult(null, true);
        } else if (!failed(result)) {
            if (more) {
                devicePage++;
            }
            int loaded = (devicePage - 1) * PAGE_SIZE + (result.getData() == null ? 0 : result.getData().size());
            hasMore = loaded < result.getTotalRecords();
            if (more) {
                view.onDeviceDetail(result);
            } else {
                view.onDeviceResult(result, false);
            }
        }
        view.updateListView();
    }

    /**
     * Tells the view of a refused query; true when the query failed.
     */
    private boolean failed(BaseResult<?> result) {
        if ("0".equals(result.getErrcode()) || result.getErrcode() == null && result.isRemoteServerStats()) {
            return false;
        }
        int code;
        try {
            code = Integer.parseInt(result.getErrcode());
        } catch (NumberFormatException e) {
            code = -1;
        }
        view.onQueryError(code, result.getErrmsg());
        return true;
    }

    private <T> void run(Query<T> query, Answer<T> answer) {
        if (!SingleApplication.isLogined()) {
            view.updateListView();
            return;
        }
        int sent = generation;
        new BaseAsyncTask<BaseResult<T>>(view.getActivity()) {
            @Override
            public BaseResult<T> onExecute() {
                return query.send();
            }

            @Override
            public void onFinished(BaseResult<T> result) {
                BaseFragment fragment = view.getFragment();
                if (sent != generation || view.getActivity() == null || view.getActivity().isFinishing()
                    || fragment != null && !fragment.isAdded()) {
                    return;
                }
                answer.take(result);
            }
        }.execute();
    }

    /**
     * The count of the controller's alarms of every level, from the alarm website (a session, a
     * query job, then the job's first row, which comes with the total), for onWarningUpdated.
     */
    public void loadWarningCount() {
        if (!SingleApplication.isLogined()) {
            return;
        }
        String url = "https://" + PreferenceHelper.getInstance(view.getActivity()).getString("campusip", "")
            + ALARMS_URL;
        int sent = generation;
        new BaseAsyncTask<Integer>(view.getActivity()) {
            @Override
            public Integer onExecute() {
                return countAlarms(url);
            }

            @Override
            public void onFinished(Integer total) {
                BaseFragment fragment = view.getFragment();
                if (total == null || sent != generation || view.getActivity() == null
                    || view.getActivity().isFinishing() || fragment != null && !fragment.isAdded()) {
                    return;
                }
                view.onWarningUpdated(total, "1");
            }
        }.execute();
    }

    private static Integer countAlarms(String url) {
        try {
            NewWarnbean query = new NewWarnbean();
            query.setBspSessionId(parameters(HttpRequestUtil.requestForString(RestType.POST_WARNING,
                url + "?cmd=1101", new NewWarnFirstBean())).getString("bspSessionId"));
            JSONObject job = parameters(HttpRequestUtil.requestForString(RestType.POST_WARNING, url + "?cmd=1102",
                query));
            NewWarnListbean page = new NewWarnListbean();
            page.setFrom(1);
            page.setTo(1);
            page.setModelID(job.getString("modelID"));
            page.setJobId(job.getString("jobId"));
            page.setBspSessionId(job.getString("bspSessionId"));
            return parameters(HttpRequestUtil.requestForString(RestType.POST_WARNING, url + "?cmd=1103", page))
                .getInt("total");
        } catch (JSONException e) {
            return null;
        }
    }

    private static JSONObject parameters(String answer) throws JSONException {
        if (answer == null) {
            throw new JSONException("no answer");
        }
        return new JSONObject(answer).getJSONObject("parameters");
    }

    private interface Query<T> {
        BaseResult<T> send();
    }

    private interface Answer<T> {
        void take(BaseResult<T> result);
    }
}
