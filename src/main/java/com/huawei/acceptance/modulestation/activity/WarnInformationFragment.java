/*
 * Shows a pull-to-refresh list of alarms fetched from a campus server through a chain of REST
 * calls. When the activity is created, LoginSessionTask obtains a bspSessionId. SubmitWarnTask
 * then posts the alarm query and gets back a job id and model id, RefreshWarnsTask fetches items 1
 * to 20 into the adapter's list, and LoadMoreWarnsTask appends further 20-item pages. The request
 * beans held in fields carry the session id, job id and model id from one task to the next, so
 * each task depends on the previous reply having filled them. A filter chosen in the hosting
 * MineWarnActivity reruns the query through SelectWarnTask, and a failed step clears the list and
 * shows a no-data dialog.
 */
package com.huawei.acceptance.modulestation.activity;

import unnamed.JsonUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.newwarn.NewPushWarnbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewResultFirst;
import com.huawei.acceptance.modulestation.bean.newwarn.NewSelectWarnbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnFirstBean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnListbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnbean;
import com.huawei.acceptance.modulestation.common.FilterCallback;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.LocationHost;
import com.huawei.acceptance.modulestation.ui.warn.adapter.WarnListAdapter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WarnInformationFragment extends Fragment implements CustomRefreshListView.OnRefreshListener, PopupWindow.OnDismissListener, LocationHost, FilterCallback {

    private CustomRefreshListView warnListView;

    /**
     * Body of the normal cmd 1102 alarm query: LoginSessionTask gives it the session id and
     * SubmitWarnTask sets its level filter just before sending.
     */
    NewWarnbean warnRequest;

    /**
     * Body of the filtered cmd 1102 query; it only gets a session id once a cmd 1102 reply has
     * been handled, so it depends on SubmitWarnTask having finished first.
     */
    NewSelectWarnbean selectWarnRequest;

    /**
     * Body of the cmd 1101 session request, sent exactly as the constructor creates it.
     */
    NewWarnFirstBean firstWarnRequest;

    /**
     * Alternative cmd 1102 body, used when showType is 1; it carries the session id and a
     * loginTime~endTime range.
     */
    NewPushWarnbean pushWarnRequest;

    /**
     * Body for fetching list pages: its job id, model id and session id come from a cmd 1102
     * reply, and its from/to range is set for each page.
     */
    NewWarnListbean warnListRequest;

    /**
     * Parsed cmd 1102 reply, shared by SubmitWarnTask and SelectWarnTask.
     */
    NewResultFirst resultFirst;

    /**
     * The list reply being shown: RefreshWarnsTask replaces it and LoadMoreWarnsTask appends each
     * new page's data to it.
     */
    NewWarnResultListNewbean warnResult;

    private LoadingDialog loadingDialog;

    private PreferenceHelper preferences;

    private Context context;

    /**
     * Page number counted from 1; page n covers items 20n-19 to 20n.
     */
    private int pageIndex;

    /**
     * The list the adapter reads; updateWarnList changes its contents in place, so the adapter
     * keeps holding the same list object.
     */
    private List<NewWarnResultListNewbean.ParametersBean.DataBean> warnItems;

    private WarnListAdapter warnAdapter;

    private View rootView;

    /**
     * While true, load-more ends the spinner without sending a request; pull-to-refresh resets it
     * to false.
     */
    private boolean noMorePages;


    /**
     * The request beans exist from the start, so each task can fill in fields before sending;
     * resultFirst and warnResult start as null.
     */
    public WarnInformationFragment() {
        warnListRequest = new NewWarnListbean();
        warnRequest = new NewWarnbean();
        pushWarnRequest = new NewPushWarnbean();
        selectWarnRequest = new NewSelectWarnbean();
        firstWarnRequest = new NewWarnFirstBean();
        pageIndex = 1;
        noMorePages = false;
    }

    private void requestBspSession() {
        new LoginSessionTask(getActivity()).execute();
    }

    private void fetchFirstWarnPage() {
        new RefreshWarnsTask(getActivity()).execute();
    }

    /**
     * Shared end of any failed step: closes the spinner, empties the list through
     * updateWarnList(null), ends the refresh animation and tells the user there is no data.
     * loadingDialog is already set here, because onActivityCreated shows it before any task
     * starts.
     */
    private void handleLoadFailure() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        updateWarnList(null);
        stopRefreshing();
        showNoDataDialog();
    }

    private void showNoDataDialog() {
        final ConfirmDialog alertDialog = new ConfirmDialog(context,
                ResourceUtil.getString(R.string.mp_no_data, context),
                ResourceUtil.getString(R.string.wlan_aptools_confirm, context));
        alertDialog.show();
    }

    /**
     * Creates the dialog once and reuses it; the back key can cancel it but a touch outside
     * cannot, and it is not shown again while it is already visible.
     */
    private void showLoadingDialog() {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }


    private void requestSelectWarn() {
        new SelectWarnTask(getActivity()).execute();
    }

    private void submitWarnRequest() {
        new SubmitWarnTask(getActivity()).execute();
    }

    /**
     * Needs rootView from onCreateView; registers this fragment for both pull-refresh and
     * load-more callbacks.
     */
    private void initListView() {
        warnListView = rootView.findViewById(R.id.warn_list);
        warnListView.setInScrollView(false);
        warnListView.setOnRefreshListener(this);
    }

    private void stopRefreshing() {
        warnListView.onRefreshComplete(false);
    }

    private void dismissLoadingDialog() {
        if (getActivity() != null && getActivity().isFinishing()) {

        }
    }

    /**
     * The order matters: context and preferences must be set before any task reads them, and the
     * list view must exist before initAdapter. The request chain starts before initAdapter, so
     * warnItems and warnAdapter must exist by the time the first reply is handled.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        preferences = PreferenceHelper.getInstance(context);
        NotificationManager notificationManager = (NotificationManager)
                context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Removes the notification with id 1 when the alarm list opens.
        notificationManager.cancel(1);
        initListView();
        showLoadingDialog();
        requestBspSession();
        initAdapter();
    }

    /**
     * The host must be a MineWarnActivity, or this cast throws ClassCastException; registering
     * lets the host deliver filter choices to onFilter.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((MineWarnActivity) context).setWarnCallback(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ci_fragment_warning_list, container, false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Creates the list that updateWarnList fills and hands it to the adapter.
     */
    public void initAdapter() {
        warnItems = new ArrayList<>();
        warnAdapter = new WarnListAdapter(context, warnItems);
        warnListView.setAdapter(warnAdapter);
    }

    @Override
    public void onTabChanged(int level) {

    }

    /**
     * Turns a level index into the alarm-level array the server expects, written as a string with
     * escaped quotes. 0 asks for all four levels, and 1 to 4 each ask for one level, from CRITICAL
     * down to WARNING. Any other value leaves the previous filter in place.
     */
    private void setAlarmLevelFilter(int level) {
        switch (level) {
            case 0:
                warnRequest.setAlarmLevel("[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"]");
                break;
            case 1:
                warnRequest.setAlarmLevel("[\\\"CRITICAL\\\"]");
                break;
            case 2:
                warnRequest.setAlarmLevel("[\\\"MAJOR\\\"]");
                break;
            case 3:
                warnRequest.setAlarmLevel("[\\\"MINOR\\\"]");
                break;
            case 4:
                warnRequest.setAlarmLevel("[\\\"WARNING\\\"]");
                break;
            default:
                break;
        }
    }

    /**
     * Only actionId 1 acts: it goes back to page 1 and sends the three chosen values as level,
     * alarm id and status through SelectWarnTask. Any other id is ignored.
     */
    @Override
    public void onFilter(int actionId, String conf, String text, String text1) {
        boolean selectWarningType = actionId == 1;
        if (selectWarningType) {
            showLoadingDialog();
            pageIndex = 1;
            selectWarnRequest.setAlarmLevel(conf);
            selectWarnRequest.setAlarmId(text);
            selectWarnRequest.setAlarmStatus(text1);
            requestSelectWarn();
        }
    }

    private void showWarnResult(NewWarnResultListNewbean warnListResult) {
        updateWarnList(warnListResult);
    }

    /**
     * A reply with data replaces the shown items, while a reply whose data is null or empty leaves
     * them unchanged. Passing null clears the list, which is how handleLoadFailure empties the
     * screen.
     */
    private void updateWarnList(NewWarnResultListNewbean warnListResult) {
        if (warnListResult != null) {
            if (warnListResult.getParameters() != null && warnListResult.getParameters().getData() != null && !warnListResult.getParameters().getData().isEmpty()) {
                warnItems.clear();
                warnItems.addAll(warnListResult.getParameters().getData());
                warnAdapter.notifyDataSetInvalidated();
            }
        } else {
            List<NewWarnResultListNewbean.ParametersBean.DataBean> list = new ArrayList<>();
            warnItems.clear();
            warnItems.addAll(list);
            warnAdapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onDismiss() {

    }

    /**
     * pageIndex moves forward before the request so that LoadMoreWarnsTask reads the new page; an
     * empty reply moves it back. For example, going from page 1 to page 2 asks for items 21 to 40.
     */
    @Override
    public void onLoadingMore() {
        pageIndex += 1;
        if (!noMorePages) {
            loadMoreWarns();
        } else {
            warnListView.onRefreshComplete(false);
        }
    }

    private void loadMoreWarns() {
        new LoadMoreWarnsTask(getActivity()).execute();
    }

    /**
     * Fetches items 1 to 20 again using the job id and model id already held, with no new session
     * or query, and resets paging to page 1.
     */
    @Override
    public void onPullRefresh() {
        fetchFirstWarnPage();
        pageIndex = 1;
        noMorePages = false;
    }

    /**
     * First step of the chain: posts cmd 1101 to the host stored under campusip, or a preset host
     * if none is stored. On success it stores the returned bspSessionId and starts SubmitWarnTask.
     */
    private class LoginSessionTask extends BaseAsyncTask<String> {

        public LoginSessionTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            String time = String.valueOf(new Date().getTime());
            String wlanIp = preferences.getString("campusip",
                    "campus-cloud.example");
            // The millisecond timestamp makes each request URL different.
            String urlLogin = "https://" + wlanIp + "/rest/fmwebsite/v1/commands?t=" + time + "&cmd=1101";
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, firstWarnRequest);
        }

        @Override
        public void onFinished(String result) throws JSONException {
            dismissLoadingDialog();
            String results = NetworkUtil.normalize(result);
            // an empty or HTML response carries no session
            boolean isShow = StringUtil.isEmpty(results) || results.contains("html");
            if (!isShow) {
                try {
                    JSONObject jsonObject = new JSONObject(results);
                    String parameter = jsonObject.getString("parameters");
                    JSONObject jsonObject1 = new JSONObject(parameter);
                    // getString throws JSONException when "parameters" or "bspSessionId" is
                    // missing, and the load then fails as for an empty reply.
                    String bspSessionId = jsonObject1.getString("bspSessionId");
                    preferences.putString("bspSessionId", bspSessionId);
                    if (bspSessionId != null) {
                        warnRequest.setBspSessionId(bspSessionId);
                        pushWarnRequest.setBspSessionId(bspSessionId);
                        // The range is written as loginTime~endTime from preferences, for example
                        // 1000~2000; a value that is not stored appears as 0.
                        pushWarnRequest.setSelectTime(preferences.getLong("loginTime", 0L) + "~" + preferences.getLong("endTime", 0L));
                        submitWarnRequest();
                        return;
                    }
                } catch (JSONException e) {
                    AppLogger.getInstance().log("error", "request error");
                }
            }
            handleLoadFailure();
        }
    }

    /**
     * Second step: posts cmd 1102 with either the push request or the filtered normal request.
     * From the reply it fills warnListRequest with the job id, model id and session id, then
     * fetches the first page.
     */
    private class SubmitWarnTask extends BaseAsyncTask<String> {

        public SubmitWarnTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The level preference is used once: it is read into the filter and then reset to 0,
            // so the next query asks for all levels unless something sets it again.
            int warnLeve = preferences.getInt("warnLever", 0);
            setAlarmLevelFilter(warnLeve);
            preferences.putInt("warnLever", 0);
            String time = String.valueOf(new Date().getTime());
            String wlanIp = preferences.getString("campusip",
                    "campus-cloud.example");
            String urlLogin = "https://" + wlanIp + "/rest/fmwebsite/v1/commands?t=" + time + "&cmd=1102";
            int showType = preferences.getInt("showType", 0);
            Long loginTime = preferences.getLong("loginTime", 0L);
            Long endTime = preferences.getLong("endTime", 0L);
            // a pushed alarm queries only the time range since the last login
            if (1 == showType && 0 != loginTime && 0 != endTime) {
                // Both values move forward, so a later submit falls back to warnRequest and the
                // window start becomes this endTime.
                preferences.putInt("showType", 0);
                preferences.putLong("loginTime", preferences.getLong("endTime", 0L));
                return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, pushWarnRequest);
            } else {
                return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, warnRequest);
            }
        }

        @Override
        public void onFinished(String result) {
            dismissLoadingDialog();
            if (!StringUtil.isEmpty(result)) {
                try {
                    // resultFirst is a field. If parsing throws, it is cleared.
                    resultFirst = JsonUtils.fromJson(result, NewResultFirst.class);
                } catch (IllegalStateException e) {
                    resultFirst = null;
                    AppLogger.getInstance().log("error", "finished");
                }

                if (resultFirst != null && resultFirst.getParameters() != null) {
                    if (resultFirst.getParameters().getModelID() != null) {
                        String modelId = NetworkUtil.normalize(resultFirst.getParameters().getModelID());
                        // The job id is copied before the model id is trimmed; the list request
                        // needs both.
                        warnListRequest.setJobId(resultFirst.getParameters().getJobId());
                        // keep only the part before the first "&amp"
                        if (modelId.split("&amp").length > 0) {
                            warnListRequest.setModelID(modelId.split("&amp")[0]);
                            preferences.putString("modelID", modelId.split("&amp")[0]);
                        } else {
                            warnListRequest.setModelID(modelId);
                            preferences.putString("modelID", modelId);
                        }
                        // From here the list request carries the model id and session id. The
                        // select request keeps the session id; its model id stays null.
                        selectWarnRequest.setModelID(null);
                        warnListRequest.setBspSessionId(resultFirst.getParameters().getBspSessionId());
                        selectWarnRequest.setBspSessionId(resultFirst.getParameters().getBspSessionId());
                        fetchFirstWarnPage();
                        return;
                    }
                }

            }
            handleLoadFailure();
        }

    }


    /**
     * Filter path: posts cmd 1102 with the chosen level, alarm id and status, then handles the
     * reply as SubmitWarnTask does. Two differences: the model id is not written to preferences,
     * and a null model id still goes on to fetch the first page.
     */
    private class SelectWarnTask extends BaseAsyncTask<String> {

        public SelectWarnTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            String time = String.valueOf(new Date().getTime());
            String wlanIp = preferences.getString("campusip",
                    "campus-cloud.example");
            String urlLogin = "https://" + wlanIp + "/rest/fmwebsite/v1/commands?t=" + time + "&cmd=1102";
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, selectWarnRequest);
        }

        @Override
        public void onFinished(String result) {
            dismissLoadingDialog();
            if (StringUtil.isEmpty(result)) {
                handleLoadFailure();
                return;
            }
            try {
                // On a parse failure resultFirst is cleared, so the check below fails.
                resultFirst = JsonUtils.fromJson(result, NewResultFirst.class);
            } catch (IllegalStateException e) {
                resultFirst = null;
                AppLogger.getInstance().log("error", "WarningSelectAsyncTask error!");
            }
            if (resultFirst != null && resultFirst.getParameters() != null) {
                warnListRequest.setJobId(resultFirst.getParameters().getJobId());
                // The model id is cut at the first "&amp", as in SubmitWarnTask.
                String modelID = NetworkUtil.normalize(resultFirst.getParameters().getModelID());
                if (modelID != null) {
                    if (modelID.split("&amp").length <= 0) {
                        warnListRequest.setModelID(modelID);
                    }
                    warnListRequest.setModelID(modelID.split("&amp")[0]);
                }

                selectWarnRequest.setModelID(null);
                warnListRequest.setBspSessionId(resultFirst.getParameters().getBspSessionId());
                selectWarnRequest.setBspSessionId(resultFirst.getParameters().getBspSessionId());

                fetchFirstWarnPage();
                return;
            }
            handleLoadFailure();
        }

    }

    /**
     * Fetches the page given by pageIndex with warnListRequest, adds it to warnResult and shows
     * the combined list.
     */
    private class LoadMoreWarnsTask extends BaseAsyncTask<String> {

        public LoadMoreWarnsTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // pages of 20 items, numbered from 1
            warnListRequest.setFrom(pageIndex * 20 - 19);
            warnListRequest.setTo(pageIndex * 20);
            String wlanIp = preferences.getString("campusip",
                    "campus-cloud.example");
            // Unlike the other requests, this URL carries no cmd parameter and passes the
            // timestamp as "_".
            String urlLogin = "https://" + wlanIp + "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, warnListRequest);
        }

        @Override
        public void onFinished(String result) {
            NewWarnResultListNewbean listResult = new NewWarnResultListNewbean();
            dismissLoadingDialog();
            if (!StringUtil.isEmpty(result)) {
                listResult = JsonUtils.fromJson(result,
                        NewWarnResultListNewbean.class);
                // When both the new reply and the held warnResult have data lists, the new items
                // are added to the held list. Otherwise the new reply replaces warnResult. For
                // example, 20 held items plus a 20-item page shows 40.
                if (listResult != null && listResult.getParameters() != null && listResult.getParameters().getData() != null
                        && warnResult != null && warnResult.getParameters() != null && warnResult.getParameters().getData() != null) {
                    List<NewWarnResultListNewbean.ParametersBean.DataBean> strlist = warnResult.getParameters().getData();
                    strlist.addAll(listResult.getParameters().getData());
                    warnResult.getParameters().setData(strlist);
                } else {
                    warnResult = listResult;
                }
                if (warnResult != null) {
                    stopRefreshing();
                    // Sends the whole combined list to updateWarnList, which replaces the shown
                    // items with it.
                    showWarnResult(warnResult);
                    warnListView.onRefreshComplete(false);
                }
            } else {
                // An empty response keeps the current list and shows a toast. The page is asked
                // again by the next load-more.
                pageIndex -= 1;
                stopRefreshing();
                Toast.makeText(context, getString(R.string.warn_error_toast), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Fetches items 1 to 20 with cmd 1103 and replaces warnResult, saving the reply's total under
     * WarnTotalNub. A reply with no items counts as a failure, which clears the list and shows the
     * no-data dialog.
     */
    private class RefreshWarnsTask extends BaseAsyncTask<String> {

        public RefreshWarnsTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The range is always the first page, whatever pageIndex holds.
            warnListRequest.setFrom(1);
            warnListRequest.setTo(20);
            String time = String.valueOf(new Date().getTime());
            String wlanIp = preferences.getString("campusip",
                    "campus-cloud.example");
            String urlLogin = "https://" + wlanIp + "/rest/fmwebsite/v1/commands?t=" + time + "&cmd=1103";
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, urlLogin, warnListRequest);
        }

        @Override
        public void onFinished(String result) {
            dismissLoadingDialog();
            if (!StringUtil.isEmpty(result)) {
                warnResult = JsonUtils.fromJson(result,
                        NewWarnResultListNewbean.class);
                if (warnResult != null &&
                        warnResult.getParameters() != null
                        && warnResult.getParameters().getData() != null
                        && warnResult.getParameters().getData().size() > 0) {
                    preferences.putInt("WarnTotalNub", warnResult.getParameters().getTotal());
                    showWarnResult(warnResult);
                    warnListView.onRefreshComplete(false);
                    // On success the spinner is closed here; on failure handleLoadFailure closes
                    // it.
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    return;
                }
            }
            handleLoadFailure();
        }
    }

}
