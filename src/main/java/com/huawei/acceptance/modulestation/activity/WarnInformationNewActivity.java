/*
 * Shows a paged list of alarms fetched through a chain of POST requests to the host saved under
 * "campusip". Command 1101 returns a bspSessionId, command 1102 returns a jobId and modelID, and
 * command 1103 returns the first 20 rows; load-more then asks for further 20-row windows. Each
 * task's onFinished starts the next step, and an empty or unusable reply clears the list, closes
 * the loading dialog and shows a toast. The request beans are fields shared by the tasks, so each
 * step fills in the ids that the next step sends. A filter popup lets the user pick alarm levels
 * and statuses, saves every checkbox state in preferences, and reruns the chain from the 1102 step
 * using the filter bean.
 */
package com.huawei.acceptance.modulestation.activity;

import unnamed.JsonUtils;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.huawei.acceptance.libcommon.BaseActivity;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import unnamed.LoadingDialog;
import com.huawei.acceptance.libcommon.commview.TitleBar;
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
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.LocationHost;
import com.huawei.acceptance.modulestation.ui.warn.adapter.WarnListAdapter;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 告警信息页面
 */
public class WarnInformationNewActivity extends BaseActivity
        implements CustomRefreshListView.OnRefreshListener, OnDismissListener, LocationHost {
    private TitleBar titleBar;

    /**
     * Pull-to-refresh list. This activity is registered as its listener, so its onPullRefresh and
     * onLoadingMore callbacks land here.
     */
    private CustomRefreshListView refreshListView;

    private WarnListAdapter adapter;

    /**
     * Rows shown by the adapter. Only initAdapter assigns this field; after that the list is
     * cleared and refilled in place, so it stays the same object that was handed to
     * WarnListAdapter.
     */
    private List<NewWarnResultListNewbean.ParametersBean.DataBean> dataList;

    /**
     * Preference store holding the server host, the showType flag, the login and end times, the
     * total alarm count and the state of every filter box.
     */
    private PreferenceHelper preferences;

    /**
     * Set to this activity in onCreate. Used for toasts, dialogs, resources and the adapter.
     */
    private Context context;

    private LinearLayout screenLayout;

    /**
     * Rebuilt with fresh views each time the filter is opened, so the box states always come from
     * preferences and not from the previous popup.
     */
    private PopupWindow popupWindow;

    private View popupView;

    /**
     * Alarm level boxes. onConfirmFilter maps them, in order, to CRITICAL, MAJOR, MINOR and
     * WARNING.
     */
    private CheckBox monitorCheckBox1, monitorCheckBox2, monitorCheckBox3, monitorCheckBox4;

    /**
     * Tab boxes that act as a radio group. Each one shows exactly one of the ap, fw, sw and ar
     * scroll views.
     */
    private CheckBox monitorCheckBox21, monitorCheckBox22, monitorCheckBox23, monitorCheckBox24;

    /**
     * Alarm status boxes. onConfirmFilter maps them, in declaration order, to the strings "10",
     * "11", "12" and "13".
     */
    private CheckBox acknowledgedClearedCheckBox, acknowledgedUnclearedCheckBox, unacknowledgedClearedCheckBox,
            unacknowledgedUnclearedCheckBox;

    /**
     * Device boxes. Each is read from and written to preferences under the key with its own
     * number, so apCheckBox7 uses "ap7".
     */
    private CheckBox apCheckBox1, apCheckBox2, apCheckBox3, apCheckBox4, apCheckBox5, apCheckBox6, apCheckBox7,
            apCheckBox8, apCheckBox9, apCheckBox10, apCheckBox11;

    private CheckBox fwCheckBox1, fwCheckBox2, fwCheckBox3, fwCheckBox4, fwCheckBox5;

    /**
     * The numbers skip 3 and 5. Each box still uses the key with its own number, so swCheckBox8
     * uses "sw8".
     */
    private CheckBox swCheckBox1, swCheckBox2, swCheckBox4, swCheckBox6, swCheckBox7, swCheckBox8, swCheckBox9,
            swCheckBox10, swCheckBox11;

    private CheckBox arCheckBox1, arCheckBox3, arCheckBox4;

    private TextView confirmView, cancelView;

    private View emptyView;

    private ScrollView apScrollView, fwScrollView, swScrollView, arScrollView;

    /**
     * One-based page of 20 rows. LoadMoreTask requests rows page*20-19 to page*20, and
     * onPullRefresh and onConfirmFilter reset it to 1.
     */
    private int page = 1;

    /**
     * When true, onLoadingMore only ends the refresh indicator and sends no request. onPullRefresh
     * sets it back to false.
     */
    private boolean noMoreData = false;

    //    获取告警及事件的详细信息
    NewWarnListbean warnListBean = new NewWarnListbean();

    /**
     * Body of the normal 1102 query. SessionTask fills in its bspSessionId.
     */
    NewWarnbean warnBean = new NewWarnbean();

    //    获取告警及事件的详细信息(推送告警)
    NewPushWarnbean pushWarnBean = new NewPushWarnbean();

    //    选择查询告警及事件
    NewSelectWarnbean selectWarnBean = new NewSelectWarnbean();

    /**
     * Body of the 1101 session request. It is sent as constructed, because nothing here sets its
     * fields.
     */
    NewWarnFirstBean firstWarnBean = new NewWarnFirstBean();

    /**
     * Last parsed 1102 reply, shared by FirstQueryTask and SelectQueryTask.
     */
    NewResultFirst resultFirst;

    /**
     * Rows currently held for display. RefreshTask replaces it, and LoadMoreTask appends to its
     * data list in place.
     */
    NewWarnResultListNewbean resultListBean;

    //弹框
    private LoadingDialog progressDialog;

    //获取bspSessionId
    private class SessionTask extends BaseAsyncTask<String> {


        public SessionTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The host falls back to "campus-cloud.example" when none is saved. The t parameter is
            // the current time in milliseconds, so the URL changes on every call.
            String url = "https://" + preferences.getString("campusip",
                    "campus-cloud.example") + "/rest/fmwebsite/v1/" + "commands?t="
                    + new Date().getTime() + "&cmd=1101";

            // Sends firstWarnBean as the 1101 command body. Any empty or null result is handled as
            // a failure in onFinished.
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, firstWarnBean);
        }

        @Override
        public void onFinished(String result) throws JSONException {
            // Stops here if the activity is closing, so no views, dialogs or preferences are
            // touched for a screen that is going away.
            if (isFinishing()) {
                return;
            }
            if (!StringUtil.isEmpty(result)) {

                // A missing key or malformed body counts as a reply without a session id.
                String mBspSessionId;
                try {
                    JSONObject jsonObject = new JSONObject(result);

                    // The "parameters" value is read as text and parsed a second time to reach
                    // bspSessionId.
                    String pare = jsonObject.getString("parameters");

                    JSONObject jsonObjectParameter = new JSONObject(pare);

                    mBspSessionId = jsonObjectParameter.getString("bspSessionId");
                } catch (JSONException e) {
                    mBspSessionId = null;
                }

                // The same session id goes into both 1102 beans, so FirstQueryTask can send either
                // one. The push bean also gets the window "loginTime~endTime" from preferences;
                // for example, 100 and 250 give "100~250". This is read before FirstQueryTask
                // moves loginTime forward.
                if (mBspSessionId != null) {
                    warnBean.setBspSessionId(mBspSessionId);
                    pushWarnBean.setBspSessionId(mBspSessionId);
                    pushWarnBean.setSelectTime(
                            preferences.getLong("loginTime", 0L) + "~" + preferences.getLong("endTime", 0L));
                    startFirstQueryTask();
                } else {
                    // Without a session the chain stops here, so no 1102 or 1103 request is made
                    // and the list is left empty.
                    updateListData(null);
                    dismissDialog();
                    showToast(getString(R.string.mp_no_data));
                }
            } else {
                // An empty reply is treated as a failed request and gets the error toast rather
                // than the no-data toast.
                updateListData(null);
                dismissDialog();
                showToast(getString(R.string.warn_error_toast));
            }
        }
    }

    //获取告警查询的jobId和modelID
    private class FirstQueryTask extends BaseAsyncTask<String> {

        public FirstQueryTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {

            String url = "https://" + preferences.getString("campusip",
                    "campus-cloud.example") + "/rest/fmwebsite/v1/" + "commands?t="
                    + new Date().getTime() + "&cmd=1102";

            //            判断告警的类型
            if (1 == preferences.getInt("showType", 0) && 0L != preferences.getLong("loginTime", 0L)
                    && 0L != preferences.getLong("endTime", 0L)) {
                // The push query runs only when showType is 1 and both times are non-zero. It is
                // used once: showType goes back to 0 and loginTime moves up to endTime before
                // sending, so the next run takes the warnBean branch. With loginTime 100 and
                // endTime 250, pushWarnBean still carries "100~250" and loginTime becomes 250.
                preferences.putInt("showType", 0);
                preferences.putLong("loginTime", preferences.getLong("endTime", 0L));
                return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, pushWarnBean);
            } else {
                return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, warnBean);
            }
        }

        @Override
        public void onFinished(String result) {
            if (isFinishing()) {
                return;
            }
            // The field is only overwritten when fromJson returns. If it throws
            // IllegalStateException, only a log line is written and resultFirst keeps any reply
            // stored by an earlier query.
            if (!StringUtil.isEmpty(result)) {
                try {
                    resultFirst = JsonUtils.fromJson(result, NewResultFirst.class);
                } catch (IllegalStateException e) {
                    AppLogger.getInstance().log("error", "error");
                }

                // In this handler a reply without a modelID counts as no data. SelectQueryTask
                // differs: it continues and keeps the earlier modelID.
                if (resultFirst != null && resultFirst.getParameters() != null
                        && resultFirst.getParameters().getModelID() != null) {
                    warnListBean.setJobId(resultFirst.getParameters().getJobId());

                    // For a non-null string, split always returns at least one element, so the
                    // model ID kept is the text before the first "&amp". For example, "m1&amp;x"
                    // becomes "m1", and an ID without the marker is kept whole.
                    if (NetworkUtil.nullToEmpty(resultFirst.getParameters().getModelID())
                            .split("&amp").length > 0) {
                        warnListBean
                                .setModelID(resultFirst.getParameters().getModelID().split("&amp")[0]);
                    } else {
                        warnListBean.setModelID(resultFirst.getParameters().getModelID());
                    }
                    // The filter bean takes the session from this result; its model ID stays null,
                    // as in every 1102 query. onConfirmFilter only sets the alarm level and status.
                    selectWarnBean.setModelID(null);
                    // Both beans take the bspSessionId from this 1102 reply, not the one
                    // SessionTask stored in warnBean.
                    warnListBean.setBspSessionId(resultFirst.getParameters().getBspSessionId());
                    selectWarnBean.setBspSessionId(resultFirst.getParameters().getBspSessionId());

                    // warnListBean now has its jobId, modelID and session, which the 1103 list
                    // request needs.
                    startRefreshTask();
                } else {
                    updateListData(null);
                    dismissDialog();
                    showToast(getString(R.string.mp_no_data));
                }
            } else {
                updateListData(null);
                dismissDialog();
                showToast(getString(R.string.warn_error_toast));
            }
        }
    }

    //    筛选信息
    private class SelectQueryTask extends BaseAsyncTask<String> {

        public SelectQueryTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {

            // Uses the same 1102 command as FirstQueryTask, so its reply is parsed into the same
            // NewResultFirst shape.
            String url = "https://" + preferences.getString("campusip",
                    "campus-cloud.example") + "/rest/fmwebsite/v1/" + "commands?t="
                    + new Date().getTime() + "&cmd=1102";

            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, selectWarnBean);
        }

        @Override
        public void onFinished(String result) {
            if (isFinishing()) {
                return;
            }
            if (!StringUtil.isEmpty(result)) {
                try {
                    resultFirst = JsonUtils.fromJson(result, NewResultFirst.class);
                } catch (IllegalStateException e) {
                    AppLogger.getInstance().log("error", "error");
                }

                // A missing modelID does not stop the chain here. The jobId and session are
                // updated, and warnListBean keeps the modelID from the earlier query.
                if (resultFirst != null && resultFirst.getParameters() != null) {

                    warnListBean.setJobId(resultFirst.getParameters().getJobId());

                    if (resultFirst.getParameters().getModelID() != null) {
                        if (NetworkUtil.nullToEmpty(resultFirst.getParameters().getModelID())
                                .split("&amp").length > 0) {
                            warnListBean
                                    .setModelID(resultFirst.getParameters().getModelID().split("&amp")[0]);
                        } else {
                            warnListBean.setModelID(resultFirst.getParameters().getModelID());
                        }
                    }

                    selectWarnBean.setModelID(null);
                    warnListBean.setBspSessionId(resultFirst.getParameters().getBspSessionId());
                    selectWarnBean.setBspSessionId(resultFirst.getParameters().getBspSessionId());

                    startRefreshTask();
                } else {
                    updateListData(null);
                    dismissDialog();
                    showToast(getString(R.string.mp_no_data));
                }
            } else {
                updateListData(null);
                dismissDialog();
                showToast(getString(R.string.warn_error_toast));
            }
        }
    }

    /**
     * Fetches rows 1 to 20 of the current job with command 1103 and replaces what is shown.
     */
    private class RefreshTask extends BaseAsyncTask<String> {

        public RefreshTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // The window is reset here because LoadMoreTask moves it forward on the same shared
            // bean. Without this reset, a refresh after paging would fetch a later window instead
            // of the first page.
            warnListBean.setFrom(1);
            warnListBean.setTo(20);

            String url = "https://" + preferences.getString("campusip",
                    "campus-cloud.example") + "/rest/fmwebsite/v1/" + "commands?t="
                    + new Date().getTime() + "&cmd=1103";

            // warnListBean carries the jobId, modelID and session set by the most recent 1102
            // handler.
            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, warnListBean);
        }

        @Override
        public void onFinished(String result) {
            if (isFinishing()) {
                return;
            }
            if (!StringUtil.isEmpty(result)) {
                // Replaces the stored result, so later load-more pages are appended to this fresh
                // first page.
                resultListBean = JsonUtils.fromJson(result, NewWarnResultListNewbean.class);

                // The loading dialog closes on every non-empty reply, whether or not it holds
                // rows.
                dismissDialog();

                if (resultListBean != null && resultListBean.getParameters() != null && resultListBean.getParameters().getData() != null
                        && resultListBean.getParameters().getData().size() > 0) {
                    // Saves the server's total under "WarnTotalNub". Only replies with at least
                    // one row update it, so an empty reply leaves the previous total.
                    preferences.putInt("WarnTotalNub", resultListBean.getParameters().getTotal());
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Filling the adapter and ending the refresh indicator both run inside
                            // runOnUiThread.
                            showResultList(resultListBean);
                            refreshListView.onRefreshComplete(false);
                        }
                    });
                } else {
                    // A reply with no rows clears the list instead of keeping the earlier rows.
                    updateListData(null);
                    dismissDialog();
                    showToast(context.getResources().getString(R.string.mp_no_data));
                }
            } else {
                updateListData(null);
                dismissDialog();
                showToast(getString(R.string.warn_error_toast));
            }
        }
    }

    /**
     * Each of these helpers builds a fresh task object for every run.
     */
    private void startLoadMoreTask() {
        new LoadMoreTask(this).execute();
    }

    private void startRefreshTask() {
        new RefreshTask(this).execute();
    }

    private void startSelectQueryTask() {
        new SelectQueryTask(this).execute();
    }

    private void startFirstQueryTask() {
        new FirstQueryTask(this).execute();
    }

    private void startSessionTask() {
        new SessionTask(this).execute();
    }

    @Override
    public void onLoadingMore() {
        // page is incremented before the noMoreData check, so it advances on every call, even when
        // no request is sent. Starting from page 1, the first load-more asks for page 2, which is
        // rows 21 to 40.
        page++;
        if (!noMoreData) {
            startLoadMoreTask();
        } else {

            refreshListView.onRefreshComplete(false);

        }
    }

    /**
     * Fetches the next 20-row window of the current job and appends it to the rows already held in
     * resultListBean.
     */
    private class LoadMoreTask extends BaseAsyncTask<String> {

        public LoadMoreTask(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public String onExecute() {
            // Page 2 gives rows 21 to 40 and page 3 gives rows 41 to 60. The window stays on the
            // shared warnListBean until RefreshTask sets it back to 1 to 20.
            warnListBean.setFrom(page * 20 - 19);
            warnListBean.setTo(page * 20);
            // This URL carries a "_" timestamp parameter and no cmd parameter, unlike the other
            // requests here.
            String url = "https://" + preferences.getString("campusip",
                    "campus-cloud.example") + "/rest/fmwebsite/v1/" + "commands?_="
                    + new Date().getTime();

            return HttpRequestUtil.requestForString(RestType.POST_WARNING, url, warnListBean);
        }

        @Override
        public void onFinished(String result) {
            NewWarnResultListNewbean moreListBean = new NewWarnResultListNewbean();
            if (isFinishing()) {
                return;
            }
            if (!StringUtil.isEmpty(result)) {
                moreListBean = JsonUtils.fromJson(result, NewWarnResultListNewbean.class);

                // Appending needs both the new page and an earlier result that has a row list.
                // Otherwise the new reply, which may be null or hold no rows, simply replaces
                // resultListBean.
                if (moreListBean != null && moreListBean.getParameters() != null
                        && moreListBean.getParameters().getData() != null && resultListBean != null
                        && resultListBean.getParameters() != null && resultListBean.getParameters().getData() != null) {
                    List<NewWarnResultListNewbean.ParametersBean.DataBean> data = resultListBean
                            .getParameters().getData();

                    // Rows are added to the list object already held by resultListBean, so the
                    // setData call below stores that same list again.
                    data.addAll(moreListBean.getParameters().getData());

                    resultListBean.getParameters().setData(data);
                } else {

                    resultListBean = moreListBean;

                }
                // A null parse result skips the UI update entirely.
                if (resultListBean != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showResultList(resultListBean);
                            refreshListView.onRefreshComplete(false);
                        }
                    });
                }
            } else {
                // The page is asked again by the next load-more.
                page--;
                // Ends the refresh indicator and shows the error toast. Rows already loaded stay
                // on screen.
                refreshListView.onRefreshComplete(false);
                showToast(getString(R.string.warn_error_toast));
            }
        }
    }

    private void showResultList(NewWarnResultListNewbean resultList) {
        updateListData(resultList);
        // updateListData ignores a non-null reply that has no rows. In that case the previous rows
        // stay visible, and only this centred toast reports the empty result.
        if (resultList.getParameters() == null || resultList.getParameters().getData() == null
                || resultList.getParameters().getData().size() <= 0) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast toast = Toast
                            .makeText(context, getString(R.string.mp_no_data), Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    }

    /**
     * Null clears the list; a reply with rows replaces them; a non-null reply without rows leaves
     * the list untouched. It uses dataList and adapter, so initAdapter must have run first.
     */
    private void updateListData(NewWarnResultListNewbean result) {
        if (result != null) {
            if (result.getParameters() != null && result.getParameters().getData() != null
                    && !result.getParameters().getData().isEmpty()) {
                // Clearing and then refilling keeps dataList the same object the adapter was built
                // with. notifyDataSetInvalidated then tells the adapter's observers that the data
                // has changed.
                dataList.clear();
                dataList.addAll(result.getParameters().getData());
                adapter.notifyDataSetInvalidated();
            }
        } else {
            ArrayList<NewWarnResultListNewbean.ParametersBean.DataBean> resultListAdapter = new ArrayList<NewWarnResultListNewbean.ParametersBean.DataBean>();
            dataList.clear();
            dataList.addAll(resultListAdapter);
            adapter.notifyDataSetInvalidated();
        }
    }

    @Override
    public void onPullRefresh() {
        // RefreshTask always sets rows 1 to 20 itself, so resetting page after starting it does
        // not change what it fetches. The reset makes the next load-more ask for page 2.
        startRefreshTask();
        page = 1;
        noMoreData = false;
    }

    /**
     * Creates the row list and the adapter that displays it. It must run before any task handler
     * reaches updateListData.
     */
    public void initAdapter() {
        dataList = new ArrayList<>();
        adapter = new WarnListAdapter(context, dataList);
        refreshListView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_title) {
            finish();
        } else if (v.getId() == R.id.screen) {
            // Opening the filter rebuilds the popup from saved preferences and attaches the tab
            // listeners to the new boxes. The popup is then shown below the filter bar.
            initFilterPopup();
            setupMonitorGroupOneListeners();
            setupMonitorGroupTwoListeners();
            popupWindow.showAsDropDown(screenLayout);
        } else if (v.getId() == R.id.confirm) {
            // Confirm validates the choices, saves them and reruns the query. Cancel and a tap on
            // the empty area only close the popup, so unconfirmed changes are lost at the next
            // rebuild.
            onConfirmFilter();
        } else if (v.getId() == R.id.cancel || v.getId() == R.id.emptyview) {
            popupWindow.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_warning_list);

        context = this;
        preferences = PreferenceHelper.getInstance(this);
        // Cancels the notification with id 1.
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE); // 取消通知
        manager.cancel(1);
        initView();
        // Defaults are written before the popup is built, so every create replaces any choices
        // saved on an earlier visit.
        setDefaultFilterValues();
        initFilterPopup();
        // The loading dialog is shown before the chain starts. RefreshTask and each failure branch
        // close it.
        showDialog();
        startSessionTask();
        initAdapter();
        // The tab listeners are attached after initFilterPopup, so the setChecked calls in
        // restoreFilterState do not trigger them.
        setupMonitorGroupOneListeners();
        setupMonitorGroupTwoListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initView() {
        refreshListView = (CustomRefreshListView) findViewById(R.id.warn_list);
        refreshListView.setInScrollView(false);
        refreshListView.setOnRefreshListener(this);

        titleBar = (TitleBar) findViewById(R.id.ll_title);
        // The title bar receives this activity as its click listener. onClick closes the screen
        // for tv_title.
        titleBar.setTitleWithBack(ResourceUtil.getString(R.string.warn_message, context), this);
        screenLayout = (LinearLayout) findViewById(R.id.screen);
        // The filter bar is made visible and opens the popup through onClick.
        screenLayout.setVisibility(View.VISIBLE);
        screenLayout.setOnClickListener(this);
    }

    /**
     * Creates the dialog once and reuses it. Back can cancel it, but a touch outside cannot, and a
     * dialog that is already showing is not shown again.
     */
    private void showDialog() {
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(this, null, R.style.dialog);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    private void dismissDialog() {
        // Assumes showDialog has already run, because progressDialog is only created there.
        // onCreate calls showDialog before the first task starts.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    private void initFilterPopup() {
        // A fresh view is inflated on every call, so after bindFilterViews all box fields point at
        // the new popup's views.
        popupView = LayoutInflater.from(this).inflate(R.layout.warn_monitor_filter_popup, null);

        confirmView = (TextView) popupView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        cancelView = (TextView) popupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        emptyView = popupView.findViewById(R.id.emptyview);
        emptyView.setOnClickListener(this);

        // The popup is focusable, accepts outside touches and has a background drawable, so
        // tapping outside closes it. onDismiss is called then but does nothing.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(ResourceUtil.getDrawable(R.drawable.empty));
        popupWindow.setOnDismissListener(this);

        // restoreFilterState needs bindFilterViews to run first, because it sets the boxes that
        // method looks up.
        bindFilterViews();
        restoreFilterState();

        confirmView = (TextView) popupView.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        cancelView = (TextView) popupView.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
    }

    private void bindFilterViews() {
        // Looks up every filter box and the four device scroll views in popupView. An id missing
        // from the layout leaves its field null.
        monitorCheckBox1 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox1);
        monitorCheckBox2 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox2);
        monitorCheckBox3 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox3);
        monitorCheckBox4 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox4);

        monitorCheckBox21 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox21);
        monitorCheckBox22 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox22);
        monitorCheckBox23 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox23);
        monitorCheckBox24 = (CheckBox) popupView.findViewById(R.id.monitor_checkbox24);

        apCheckBox1 = (CheckBox) popupView.findViewById(R.id.ap_1);
        apCheckBox2 = (CheckBox) popupView.findViewById(R.id.ap_2);
        apCheckBox3 = (CheckBox) popupView.findViewById(R.id.ap_3);
        apCheckBox4 = (CheckBox) popupView.findViewById(R.id.ap_4);
        apCheckBox5 = (CheckBox) popupView.findViewById(R.id.ap_5);
        apCheckBox6 = (CheckBox) popupView.findViewById(R.id.ap_6);
        apCheckBox7 = (CheckBox) popupView.findViewById(R.id.ap_7);
        apCheckBox8 = (CheckBox) popupView.findViewById(R.id.ap_8);
        apCheckBox9 = (CheckBox) popupView.findViewById(R.id.ap_9);
        apCheckBox10 = (CheckBox) popupView.findViewById(R.id.ap_10);
        apCheckBox11 = (CheckBox) popupView.findViewById(R.id.ap_11);

        fwCheckBox1 = (CheckBox) popupView.findViewById(R.id.fw_1);
        fwCheckBox2 = (CheckBox) popupView.findViewById(R.id.fw_2);
        fwCheckBox3 = (CheckBox) popupView.findViewById(R.id.fw_3);
        fwCheckBox4 = (CheckBox) popupView.findViewById(R.id.fw_4);
        fwCheckBox5 = (CheckBox) popupView.findViewById(R.id.fw_5);

        swCheckBox1 = (CheckBox) popupView.findViewById(R.id.sw_1);
        swCheckBox2 = (CheckBox) popupView.findViewById(R.id.sw_2);
        swCheckBox4 = (CheckBox) popupView.findViewById(R.id.sw_4);
        swCheckBox6 = (CheckBox) popupView.findViewById(R.id.sw_6);
        swCheckBox7 = (CheckBox) popupView.findViewById(R.id.sw_7);
        swCheckBox8 = (CheckBox) popupView.findViewById(R.id.sw_8);
        swCheckBox9 = (CheckBox) popupView.findViewById(R.id.sw_9);
        swCheckBox10 = (CheckBox) popupView.findViewById(R.id.sw_10);
        swCheckBox11 = (CheckBox) popupView.findViewById(R.id.sw_11);

        arCheckBox1 = (CheckBox) popupView.findViewById(R.id.ar_1);
        arCheckBox3 = (CheckBox) popupView.findViewById(R.id.ar_3);
        arCheckBox4 = (CheckBox) popupView.findViewById(R.id.ar_4);

        acknowledgedClearedCheckBox = (CheckBox) popupView.findViewById(R.id.alarm_status_acknowledged_cleared);
        acknowledgedUnclearedCheckBox = (CheckBox) popupView.findViewById(R.id.alarm_status_acknowledged_uncleared);
        unacknowledgedClearedCheckBox = (CheckBox) popupView.findViewById(R.id.alarm_status_unacknowledged_cleared);
        unacknowledgedUnclearedCheckBox = (CheckBox) popupView.findViewById(R.id.alarm_status_unacknowledged_uncleared);

        apScrollView = (ScrollView) popupView.findViewById(R.id.select_ap);
        fwScrollView = (ScrollView) popupView.findViewById(R.id.select_fw);
        swScrollView = (ScrollView) popupView.findViewById(R.id.select_sw);
        arScrollView = (ScrollView) popupView.findViewById(R.id.select_ar);
    }

    private void restoreFilterState() {
        // Level, status and device boxes are read from preferences, with true as the fallback.
        // onCreate has already written defaults, so those written values are what appear.
        monitorCheckBox1.setChecked(preferences.getBoolean("monitorcheckbox1", true));
        monitorCheckBox2.setChecked(preferences.getBoolean("monitorcheckbox2", true));
        monitorCheckBox3.setChecked(preferences.getBoolean("monitorcheckbox3", true));
        monitorCheckBox4.setChecked(preferences.getBoolean("monitorcheckbox4", true));

        // The tab boxes are not saved. Every rebuild selects the first tab, whatever was chosen
        // before.
        monitorCheckBox21.setChecked(true);
        monitorCheckBox22.setChecked(false);
        monitorCheckBox23.setChecked(false);
        monitorCheckBox24.setChecked(false);

        monitorCheckBox21.setOnClickListener(this);
        monitorCheckBox22.setOnClickListener(this);
        monitorCheckBox23.setOnClickListener(this);
        monitorCheckBox24.setOnClickListener(this);

        apCheckBox1.setChecked(preferences.getBoolean("ap1", true));
        apCheckBox2.setChecked(preferences.getBoolean("ap2", true));
        apCheckBox3.setChecked(preferences.getBoolean("ap3", true));
        apCheckBox4.setChecked(preferences.getBoolean("ap4", true));
        apCheckBox5.setChecked(preferences.getBoolean("ap5", true));
        apCheckBox6.setChecked(preferences.getBoolean("ap6", true));
        apCheckBox7.setChecked(preferences.getBoolean("ap7", true));
        apCheckBox8.setChecked(preferences.getBoolean("ap8", true));
        apCheckBox9.setChecked(preferences.getBoolean("ap9", true));
        apCheckBox10.setChecked(preferences.getBoolean("ap10", true));
        apCheckBox11.setChecked(preferences.getBoolean("ap11", true));

        fwCheckBox1.setChecked(preferences.getBoolean("fw1", true));
        fwCheckBox2.setChecked(preferences.getBoolean("fw2", true));
        fwCheckBox3.setChecked(preferences.getBoolean("fw3", true));
        fwCheckBox4.setChecked(preferences.getBoolean("fw4", true));
        fwCheckBox5.setChecked(preferences.getBoolean("fw5", true));

        swCheckBox1.setChecked(preferences.getBoolean("sw1", true));
        swCheckBox2.setChecked(preferences.getBoolean("sw2", true));
        swCheckBox4.setChecked(preferences.getBoolean("sw4", true));
        swCheckBox6.setChecked(preferences.getBoolean("sw6", true));
        swCheckBox7.setChecked(preferences.getBoolean("sw7", true));
        swCheckBox8.setChecked(preferences.getBoolean("sw8", true));
        swCheckBox9.setChecked(preferences.getBoolean("sw9", true));
        swCheckBox10.setChecked(preferences.getBoolean("sw10", true));
        swCheckBox11.setChecked(preferences.getBoolean("sw11", true));

        arCheckBox1.setChecked(preferences.getBoolean("ar1", true));
        arCheckBox3.setChecked(preferences.getBoolean("ar3", true));
        arCheckBox4.setChecked(preferences.getBoolean("ar4", true));

        acknowledgedClearedCheckBox.setChecked(preferences.getBoolean("acknowledgedCleared", true));
        acknowledgedUnclearedCheckBox.setChecked(preferences.getBoolean("acknowledgedUncleared", true));
        unacknowledgedClearedCheckBox.setChecked(preferences.getBoolean("unacknowledgedCleared", true));
        unacknowledgedUnclearedCheckBox.setChecked(preferences.getBoolean("unacknowledgedUncleared", true));
    }

    /**
     * Boxes 21 and 22, together with 23 and 24 in the next method, form one radio group. Checking
     * a box unchecks the others and shows only its own panel: ap, fw, sw and ar in that order.
     */
    private void setupMonitorGroupOneListeners() {
        monitorCheckBox21.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Unchecking the other three runs their listeners with false; each one sees this
                // box checked and does nothing. The listener fires after the state has changed, so
                // setChecked(true) on this box changes nothing.
                if (isChecked) {
                    monitorCheckBox21.setChecked(true);
                    monitorCheckBox22.setChecked(false);
                    monitorCheckBox23.setChecked(false);
                    monitorCheckBox24.setChecked(false);

                    apScrollView.setVisibility(View.VISIBLE);
                    fwScrollView.setVisibility(View.GONE);
                    swScrollView.setVisibility(View.GONE);
                    arScrollView.setVisibility(View.GONE);

                } else {
                    // If the only checked tab is unchecked, it is checked again, so tapping the
                    // selected tab keeps it selected. When another tab caused the uncheck, that
                    // tab is already checked and the condition fails.
                    if (!monitorCheckBox22.isChecked() && !monitorCheckBox23.isChecked()
                            && !monitorCheckBox24.isChecked()) {
                        monitorCheckBox21.setChecked(true);
                    }
                }
            }
        });
        monitorCheckBox22.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorCheckBox21.setChecked(false);
                    monitorCheckBox22.setChecked(true);
                    monitorCheckBox23.setChecked(false);
                    monitorCheckBox24.setChecked(false);

                    apScrollView.setVisibility(View.GONE);
                    fwScrollView.setVisibility(View.VISIBLE);
                    swScrollView.setVisibility(View.GONE);
                    arScrollView.setVisibility(View.GONE);

                } else {
                    if (!monitorCheckBox21.isChecked() && !monitorCheckBox23.isChecked()
                            && !monitorCheckBox24.isChecked()) {
                        monitorCheckBox22.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Applies the same radio rule to box 23 (sw panel) and box 24 (ar panel). Both setup methods
     * must run to cover all four tabs.
     */
    private void setupMonitorGroupTwoListeners() {
        monitorCheckBox23.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorCheckBox21.setChecked(false);
                    monitorCheckBox22.setChecked(false);
                    monitorCheckBox23.setChecked(true);
                    monitorCheckBox24.setChecked(false);

                    apScrollView.setVisibility(View.GONE);
                    fwScrollView.setVisibility(View.GONE);
                    swScrollView.setVisibility(View.VISIBLE);
                    arScrollView.setVisibility(View.GONE);

                } else {
                    if (!monitorCheckBox21.isChecked() && !monitorCheckBox22.isChecked()
                            && !monitorCheckBox24.isChecked()) {
                        monitorCheckBox23.setChecked(true);
                    }
                }
            }
        });
        monitorCheckBox24.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    monitorCheckBox21.setChecked(false);
                    monitorCheckBox22.setChecked(false);
                    monitorCheckBox23.setChecked(false);
                    monitorCheckBox24.setChecked(true);

                    apScrollView.setVisibility(View.GONE);
                    fwScrollView.setVisibility(View.GONE);
                    swScrollView.setVisibility(View.GONE);
                    arScrollView.setVisibility(View.VISIBLE);

                } else {
                    if (!monitorCheckBox21.isChecked() && !monitorCheckBox23.isChecked()
                            && !monitorCheckBox22.isChecked()) {
                        monitorCheckBox24.setChecked(true);
                    }
                }
            }
        });
    }

    /**
     * Every call overwrites the saved filter. All levels and all device boxes are switched on, and
     * among the statuses only unacknowledgedUncleared is on.
     */
    private void setDefaultFilterValues() {
        preferences.putBoolean("monitorcheckbox1", true);
        preferences.putBoolean("monitorcheckbox2", true);
        preferences.putBoolean("monitorcheckbox3", true);
        preferences.putBoolean("monitorcheckbox4", true);

        preferences.putBoolean("acknowledgedCleared", false);
        preferences.putBoolean("acknowledgedUncleared", false);
        preferences.putBoolean("unacknowledgedCleared", false);
        preferences.putBoolean("unacknowledgedUncleared", true);

        preferences.putBoolean("ap1", true);
        preferences.putBoolean("ap2", true);
        preferences.putBoolean("ap3", true);
        preferences.putBoolean("ap4", true);
        preferences.putBoolean("ap5", true);
        preferences.putBoolean("ap6", true);
        preferences.putBoolean("ap7", true);
        preferences.putBoolean("ap8", true);
        preferences.putBoolean("ap9", true);
        preferences.putBoolean("ap10", true);
        preferences.putBoolean("ap11", true);

        preferences.putBoolean("fw1", true);
        preferences.putBoolean("fw2", true);
        preferences.putBoolean("fw3", true);
        preferences.putBoolean("fw4", true);
        preferences.putBoolean("fw5", true);

        preferences.putBoolean("sw1", true);
        preferences.putBoolean("sw2", true);
        preferences.putBoolean("sw4", true);
        preferences.putBoolean("sw8", true);
        preferences.putBoolean("sw6", true);
        preferences.putBoolean("sw7", true);
        preferences.putBoolean("sw9", true);
        preferences.putBoolean("sw10", true);
        preferences.putBoolean("sw11", true);

        preferences.putBoolean("ar1", true);
        preferences.putBoolean("ar3", true);
        preferences.putBoolean("ar4", true);
    }

    @Override
    public void onDismiss() {

    }

    private void onConfirmFilter() {
        boolean levelEmpty = !monitorCheckBox1.isChecked() && !monitorCheckBox2.isChecked()
                && !monitorCheckBox3.isChecked() && !monitorCheckBox4.isChecked();
        boolean statusEmpty = !acknowledgedClearedCheckBox.isChecked()
                && !acknowledgedUnclearedCheckBox.isChecked()
                && !unacknowledgedClearedCheckBox.isChecked()
                && !unacknowledgedUnclearedCheckBox.isChecked();

        // Validation runs before anything is saved. On failure a dialog explains what is missing
        // and the popup stays open with the user's choices.
        if (levelEmpty) {
            new ConfirmDialog(context, ResourceUtil.getString(R.string.selectoneatleast, context),
                    ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
            return;
        }
        if (statusEmpty) {
            new ConfirmDialog(context, ResourceUtil.getString(R.string.selectoneatTypeleast, context),
                    ResourceUtil.getString(R.string.wlan_aptools_confirm, context)).show();
            return;
        }

        // Unchecked boxes become empty strings, so each array keeps its four slots in a fixed
        // order. The empty entries are removed after serialisation.
        String[] alarmLevelSelected = new String[]{
                monitorCheckBox1.isChecked() ? "CRITICAL" : "", monitorCheckBox2.isChecked() ? "MAJOR" : "",
                monitorCheckBox3.isChecked() ? "MINOR" : "", monitorCheckBox4.isChecked() ? "WARNING" : ""
        };

        String[] alarmStatusSelected = new String[]{
                acknowledgedClearedCheckBox.isChecked() ? "10" : "", acknowledgedUnclearedCheckBox.isChecked() ? "11" : "",
                unacknowledgedClearedCheckBox.isChecked() ? "12" : "",
                unacknowledgedUnclearedCheckBox.isChecked() ? "13" : ""
        };

        // Choices are saved before the query is sent, so a reopened popup shows them even if the
        // query fails.
        saveFilterSettings();

        // 序列化为JSON数组后去掉未选中的空项并转义引号
        com.google.gson.Gson serializer = new com.google.gson.Gson();
        // Example: with only CRITICAL and MINOR checked, Gson gives ["CRITICAL","","MINOR",""].
        // Removing "", gives ["CRITICAL","MINOR",""], removing ,"" gives ["CRITICAL","MINOR"], and
        // the quotes are then escaped to [\"CRITICAL\",\"MINOR\"]. Validation guarantees at least
        // one non-empty entry.
        String alarmLevels = serializer.toJson(alarmLevelSelected).replace("\"\",", "")
                .replace(",\"\"", "").replace("\"", "\\\"");
        String alarmStatuses = serializer.toJson(alarmStatusSelected)
                .replace("\"\",", "").replace(",\"\"", "")
                .replace("\"", "\\\"");
        // Level and status are set only here, so they stay on selectWarnBean for every later
        // select query until the next confirm.
        selectWarnBean.setAlarmLevel(alarmLevels);
        selectWarnBean.setAlarmStatus(alarmStatuses);

        // The popup closes and the loading dialog shows before the filtered query starts, whose
        // results are paged from the first page again.
        page = 1;
        popupWindow.dismiss();
        showDialog();
        startSelectQueryTask();
    }

    private void saveFilterSettings() {
        // Writes every box under the keys restoreFilterState reads, so the next popup in this
        // activity shows the confirmed choices. setDefaultFilterValues overwrites them on the next
        // create.
        preferences.putBoolean("monitorcheckbox1", monitorCheckBox1.isChecked());
        preferences.putBoolean("monitorcheckbox2", monitorCheckBox2.isChecked());
        preferences.putBoolean("monitorcheckbox3", monitorCheckBox3.isChecked());
        preferences.putBoolean("monitorcheckbox4", monitorCheckBox4.isChecked());

        preferences.putBoolean("acknowledgedCleared", acknowledgedClearedCheckBox.isChecked());
        preferences.putBoolean("acknowledgedUncleared", acknowledgedUnclearedCheckBox.isChecked());
        preferences.putBoolean("unacknowledgedCleared", unacknowledgedClearedCheckBox.isChecked());
        preferences.putBoolean("unacknowledgedUncleared", unacknowledgedUnclearedCheckBox.isChecked());

        preferences.putBoolean("ap1", apCheckBox1.isChecked());
        preferences.putBoolean("ap2", apCheckBox2.isChecked());
        preferences.putBoolean("ap3", apCheckBox3.isChecked());
        preferences.putBoolean("ap4", apCheckBox4.isChecked());
        preferences.putBoolean("ap5", apCheckBox5.isChecked());
        preferences.putBoolean("ap6", apCheckBox6.isChecked());
        preferences.putBoolean("ap7", apCheckBox7.isChecked());
        preferences.putBoolean("ap8", apCheckBox8.isChecked());
        preferences.putBoolean("ap9", apCheckBox9.isChecked());
        preferences.putBoolean("ap10", apCheckBox10.isChecked());
        preferences.putBoolean("ap11", apCheckBox11.isChecked());

        preferences.putBoolean("fw1", fwCheckBox1.isChecked());
        preferences.putBoolean("fw2", fwCheckBox2.isChecked());
        preferences.putBoolean("fw3", fwCheckBox3.isChecked());
        preferences.putBoolean("fw4", fwCheckBox4.isChecked());
        preferences.putBoolean("fw5", fwCheckBox5.isChecked());

        preferences.putBoolean("sw1", swCheckBox1.isChecked());
        preferences.putBoolean("sw2", swCheckBox2.isChecked());
        preferences.putBoolean("sw4", swCheckBox4.isChecked());
        preferences.putBoolean("sw8", swCheckBox8.isChecked());
        preferences.putBoolean("sw6", swCheckBox6.isChecked());
        preferences.putBoolean("sw7", swCheckBox7.isChecked());
        preferences.putBoolean("sw9", swCheckBox9.isChecked());
        preferences.putBoolean("sw10", swCheckBox10.isChecked());
        preferences.putBoolean("sw11", swCheckBox11.isChecked());

        preferences.putBoolean("ar1", arCheckBox1.isChecked());
        preferences.putBoolean("ar3", arCheckBox3.isChecked());
        preferences.putBoolean("ar4", arCheckBox4.isChecked());
    }

    private void showToast(final String errorStr) {
        // Posts the toast to the UI thread, so task handlers can call this wherever onFinished
        // runs. errorStr is final so the anonymous Runnable can capture it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, errorStr, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onTabChanged(int index) {

    }
}
