/*
 * Shows a paged list of alarms in a pull-to-refresh list view, loaded through a chain of JSON
 * POSTs to one commands endpoint. The startup chain is requestSessionId (cmd 1101), then
 * handleSessionId, then requestWarnByLevel (cmd 1102), then handleFirstResult, then
 * requestFirstPage (cmd 1103), then handleWarnList. Each handler copies session id, job id or
 * model ID into the shared request beans, and later requests reuse those values. Load-more and
 * pull-refresh reuse listRequest with the page counter. Filter choices from the host activity go
 * through requestSelectList into the same handleFirstResult path, and every list change is posted
 * with runOnUiThread.
 */
package com.huawei.acceptance.modulestation.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;

import com.huawei.acceptance.libcommon.callback.HttpCallback;
import unnamed.ConfirmDialog;
import com.huawei.acceptance.libcommon.commview.CustomRefreshListView;
import unnamed.LoadingDialog;
import unnamed.JsonUtils;
import com.huawei.acceptance.libcommon.tools.http.HttpUtils;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import unnamed.NetworkStrings;
import unnamed.NetworkUtil;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import com.huawei.acceptance.modulestation.R;
import com.huawei.acceptance.modulestation.bean.newwarn.NewPushWarnbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewResultFirst;
import com.huawei.acceptance.modulestation.bean.newwarn.NewSelectWarnbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnFirstBean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnListbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnResultListNewbean;
import com.huawei.acceptance.modulestation.bean.newwarn.NewWarnbean;
import com.huawei.acceptance.modulestation.common.FilterCallback;
import com.huawei.acceptance.modulestation.ui.warn.adapter.WarnListAdapter;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.LocationHost;
import com.huawei.acceptance.modulestation.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers itself with the host activity in onAttach, so filter selections arrive through the
 * FilterCallback method onFilter.
 */
public class CiWarnInformationFragment extends Fragment
        implements CustomRefreshListView.OnRefreshListener, PopupWindow.OnDismissListener, LocationHost,
        FilterCallback {
    private static final AppLogger LOGGER = AppLogger.getInstance();

    private View rootView;

    private Context context;

    /**
     * 告警列表适配器
     */
    private WarnListAdapter adapter;

    /**
     * The request beans are created once and changed in place by each step. A session id, job id
     * or model ID set by one handler stays in the bean for every later request, including
     * load-more and refresh.
     */
    NewWarnListbean listRequest = new NewWarnListbean();
    NewWarnbean warnRequest = new NewWarnbean();
    NewPushWarnbean pushRequest = new NewPushWarnbean();
    NewSelectWarnbean selectRequest = new NewSelectWarnbean();
    NewWarnFirstBean firstRequest = new NewWarnFirstBean();
    /**
     * Holds the rows received so far: handleWarnList replaces it with a fresh first page, and
     * handleWarnPage appends each further page to it.
     */
    NewWarnResultListNewbean resultList;
    NewResultFirst firstResult;

    private LoadingDialog loadingDialog;

    /**
     * listView刷新的组件
     */
    private CustomRefreshListView listView;


    private List<NewWarnResultListNewbean.ParametersBean.DataBean> dataList;

    private PreferenceHelper preferences;


    /**
     * One-based page number with 20 rows per page, so page n covers rows 20n-19 to 20n.
     */
    private int page = 1;

    /**
     * When true, onLoadingMore only ends the list's loading state and sends nothing; onPullRefresh
     * and onFilter set it back to false.
     */
    private boolean reachedEnd = false;

    /**
     * 加载更多
     */
    @Override
    public void onLoadingMore() {
        // The page is advanced before the request; if the request fails, requestWarnList's fail
        // callback takes it back, so the next load-more asks for the same page again.
        page += 1;
        if (!reachedEnd) {
            requestWarnList();
        } else {
            listView.onRefreshComplete(false);
        }
    }

    /**
     * 刷新
     */
    @Override
    public void onPullRefresh() {
        // Reloads rows 1 to 20 with the session, job and model already stored in listRequest.
        // Resetting page afterwards is harmless because requestFirstPage sets from and to itself,
        // and the next load-more then asks for page 2.
        requestFirstPage();
        this.page = 1;
        reachedEnd = false;
    }

    /**
     * 执行初始化数据操作
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        preferences = PreferenceHelper.getInstance(context);
        NotificationManager manager = ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // 清除告警推送通知
        manager.cancel(1000);
        // initListView needs rootView from onCreateView. initAdapter creates dataList and the
        // adapter, which refreshAdapter uses in place whenever a response is bound to the list.
        initListView();
        // showLoading creates loadingDialog here, before any request, because dismissLoading uses
        // it without a null check.
        showLoading();
        requestSessionId();
        initAdapter();
    }
    /**
     * onAttach活动
     *
     * @param activity 活动
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The host must be a MineWarnActivity, or this cast throws ClassCastException. Filter
        // choices come back through onFilter.
        MineWarnActivity mineWarnActivity = (MineWarnActivity) activity;
        mineWarnActivity.setCiCallback(this);
    }
    /**
     * 创建Fragment的View对象
     *
     * @param inflater           inflater
     * @param viewGroup          viewGroup
     * @param savedInstanceState 上一次关闭前保存的数据
     * @return 界面的视图
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ci_fragment_warning_list, viewGroup, false);
        return rootView;
    }

    /**
     * 恢复表现层时
     */
    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 配置列表
     */

    private void initListView() {
        listView = (CustomRefreshListView) rootView.findViewById(R.id.warn_list);
        listView.setInScrollView(false);
        listView.setOnRefreshListener(this);
    }

    /**
     * 页面CI
     * 告警url第一个接口1101
     */
    private void requestSessionId() {
        // Start of the chain. On failure only the loading dialog closes. A reply without
        // parameters or bspSessionId is logged as an error and shows the no-data dialog.
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1101";
        // Each URL carries the current time as t, so no two requests share a URL.
        HttpUtils.postJson(firstRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void fail(String e) {
                dismissLoading();
            }

            @Override
            public void success(String result) {
                try {
                    handleSessionId(result);
                } catch (JSONException e) {
                    AppLogger.getInstance().logError("error", "request error");
                    dismissLoading();
                    showNoData();
                }
            }
        });
    }

    /**
     * 分派流程，判断是否走告警信息推送
     */
    private void requestWarnByLevel() {
        // This empty object is always replaced below by either the push body or the level body.
        JsonObject entityBody = new JsonObject();
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1102";
        // The stored level 1 to 4 selects a single severity and 0 selects all four. Any other
        // value leaves the alarm level warnRequest already had. Each value is JSON array text with
        // escaped quotes: case 1 stores [\"CRITICAL\"].
        switch (preferences.get("ciWarnLever", 0)) {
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
            case 0:
                warnRequest.setAlarmLevel("[\\\"CRITICAL\\\",\\\"MAJOR\\\",\\\"MINOR\\\",\\\"WARNING\\\"]");
                break;
            default:
                break;
        }
        // The level is reset right after it is read, so a chosen level applies to one request only
        // and the next load asks for all levels.
        preferences.put("ciWarnLever", 0);
        // The push body is sent only when showType1 is 1 and both times are non-zero. loginTime1
        // then moves to endTime1, so the next window starts where this one ended. selectTime was
        // built earlier in handleSessionId: with loginTime1 100 and endTime1 200 it is "100~200",
        // and loginTime1 becomes 200.
        if (1 == preferences.get("showType1", 0)
                && 0L != preferences.get("loginTime1", 0L)
                && 0L != preferences.get("endTime1", 0L)) {
            preferences.put("showType1", 0);
            preferences.put("loginTime1", preferences.get("endTime1", 0L));
            entityBody = pushRequest.getJson();
        } else {
            entityBody = warnRequest.getJson();
        }
        HttpUtils.postJson(entityBody.toString(), url, new HttpCallback() {
            @Override
            public void fail(String error) {
                showErrorToast();
            }

            @Override
            public void success(String result) {
                handleFirstResult(result);
            }
        });
    }

    /**
     * 第一页请求
     */

    private void requestFirstPage() {
        // The first page is always rows 1 to 20, whatever the page field holds.
        listRequest.setFrom(1);
        listRequest.setTo(20);
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1103";
        HttpUtils.postJson(listRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void fail(String error) {
                showErrorToast();
            }

            @Override
            public void success(String result) {
                handleWarnList(result);
            }
        });
    }
    /**
     * showNoData
     * 无数据
     */
    private void showNoData() {
        // Does nothing once the fragment is detached. Otherwise it empties the list and shows a
        // confirm dialog saying there is no data.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter(null);
                    final ConfirmDialog noDataDialog = new ConfirmDialog(context,
                            ResourceUtil.getString(R.string.mp_no_data, getActivity()),
                            ResourceUtil.getString(R.string.wlan_aptools_confirm, context));
                    noDataDialog.show();
                }
            });
        }
    }

    private void showErrorToast() {
        if (getActivity() != null) {
            // dismissLoading posts its own work to the UI thread, so it is called here before the
            // toast is posted.
            dismissLoading();
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    refreshAdapter(null);
                    Toast.makeText(context, getString(R.string.warn_error_toast), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    /**
     * 显示加载框
     */
    private void showLoading() {
        // The dialog is created once and reused. Back can cancel it, but a touch outside cannot.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(getActivity(), null, R.style.dialog);
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(true);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * 结束加载数据表现
     */
    private void dismissLoading() {
        if (getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * 处理告警页面
     *
     * @param result result
     */
    private void handleWarnPage(String result) {
        // Appends only when both the new page and the stored resultList have a data list;
        // otherwise the new parse replaces resultList. For example, 20 stored rows plus a 20-row
        // page 2 give 40 rows, and bindList copies all 40 into dataList. An empty reply or a
        // failed parse ends in the error toast.
        NewWarnResultListNewbean newResultList = new NewWarnResultListNewbean();
        if (!StringUtil.isEmpty(result)) {
            newResultList = JsonUtils.fromJson(result, NewWarnResultListNewbean.class);
            if (newResultList != null && newResultList.getParameters() != null
                    && newResultList.getParameters().getData() != null
                    && resultList != null && resultList.getParameters() != null
                    && resultList.getParameters().getData() != null) {
                // 追加下一页数据
                List<NewWarnResultListNewbean.ParametersBean.DataBean> datas = resultList.getParameters().getData();
                // Adds to the list object that resultList already holds; setData stores the same
                // list back.
                datas.addAll(newResultList.getParameters().getData());
                resultList.getParameters().setData(datas);
            } else {
                resultList = newResultList;
            }

            if (resultList != null) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        bindList(resultList);
                        // Ends the list's loading-more state after the rows are bound.
                        listView.onRefreshComplete(false);
                    });
                }
                return;
            }
        }
        showErrorToast();
    }

    /**
     * 转换解析处理适配器
     * @param result
     */
    private void handleWarnList(String result){
        // Unlike handleWarnPage, this replaces resultList outright and needs at least one row. It
        // also stores the reported total under WarnTotalNub. An empty reply, a failed parse or
        // zero rows ends in the no-data dialog.
        if (!StringUtil.isEmpty(result)) {
            resultList = JsonUtils.fromJson(result, NewWarnResultListNewbean.class);
            dismissLoading();
            if (resultList != null && resultList.getParameters() != null
                    && resultList.getParameters().getData() != null
                    && resultList.getParameters().getData().size() > 0) {
                preferences.put("WarnTotalNub", resultList.getParameters().getTotal());
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        bindList(resultList);
                        listView.onRefreshComplete(false);
                    });
                }
                return;
            }
        }
        dismissLoading();
        showNoData();
    }
    private void handleSessionId(String result) throws JSONException {
        //result 不为空
        if (!StringUtil.isEmpty(result)) {
            // getString throws JSONException when parameters or bspSessionId is missing; the
            // callback in requestSessionId catches it, logs it and shows the no-data dialog.
            JSONObject status = new JSONObject(result);
            String parameters = status.getString("parameters");
            JSONObject SessionId = new JSONObject(parameters);
            String bspSessionId = SessionId.getString("bspSessionId");
            if (null != bspSessionId) {
                // The same session id goes into the level request and the push request, so
                // requestWarnByLevel can send either body.
                warnRequest.setBspSessionId(bspSessionId);
                pushRequest.setBspSessionId(bspSessionId);
                pushRequest.setSelectTime(preferences.get("loginTime1", 0L)
                        + "~" + preferences.get("endTime1", 0L));

                requestWarnByLevel();
                return;
            }
        }
        dismissLoading();
        showNoData();
    }
    /**
     * Handles replies from both the level request and the filter request, so a filter change also
     * reloads the first page under a new job.
     */
    private void handleFirstResult(String result) {
        if (!StringUtil.isEmpty(result)) {
            try {
                // A parse failure is logged and clears firstResult. firstResult is a field, so the
                // null checks below still decide whether paging starts.
                firstResult = JsonUtils.fromJson(result, NewResultFirst.class);
            } catch (IllegalStateException e) {
                firstResult = null;
                LOGGER.logError("error", "processResult1102 error!");
            }
            // Paging starts only when the reply has parameters with a modelID. Its jobId and
            // bspSessionId then overwrite what listRequest and selectRequest held.
            if (null != firstResult && null != firstResult.getParameters()
                    && null != firstResult.getParameters().getModelID()) {
                listRequest.setJobId(firstResult.getParameters().getJobId());
                // listRequest gets segment 0 of modelID split on "&amp". The raw modelID is used
                // only when splitting the normalized value gives no element.
                if (NetworkUtil.normalizePath(firstResult.getParameters().getModelID()).split("&amp").length > 0) {
                    listRequest.setModelID(NetworkStrings.splitPart(firstResult.getParameters().getModelID(), "&amp", 0));
                } else {
                    listRequest.setModelID(firstResult.getParameters().getModelID());
                }
                // The filter request's model ID is cleared, while the list request keeps the model
                // ID from this reply.
                selectRequest.setModelID(null);
                listRequest.setBspSessionId(firstResult.getParameters().getBspSessionId());
                selectRequest.setBspSessionId(firstResult.getParameters().getBspSessionId());
                requestFirstPage();
                return;
            }
        }
        dismissLoading();
        showNoData();
    }

    /**
     * 按当前页码请求分页数据，每页20条
     */
    private void requestWarnList() {
        // For example, page 3 asks for rows 41 to 60.
        listRequest.setFrom(page * 20 - 19);
        listRequest.setTo(page * 20);
        // Unlike the other requests, this URL carries the time as _ and has no cmd parameter.
        String url = "/rest/fmwebsite/v1/commands?_=" + new Date().getTime();
        HttpUtils.postJson(listRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void success(String result) {
                handleWarnPage(result);
            }

            @Override
            public void fail(String message) {
                // Rolls back the increment made in onLoadingMore.
                page -= 1;
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        listView.onRefreshComplete(false);
                        Toast.makeText(context, getString(R.string.warn_error_toast), Toast.LENGTH_SHORT).show();
                    });
                }
            }
        });
    }

    /**
     * 请求筛选后的列表
     */
    private void requestSelectList() {
        // Uses the same cmd 1102 endpoint as requestWarnByLevel, but sends selectRequest carrying
        // the filter values.
        String url = "/rest/fmwebsite/v1/commands?t=" + new Date().getTime() + "&cmd=1102";
        HttpUtils.postJson(selectRequest.getJson().toString(), url, new HttpCallback() {
            @Override
            public void fail(String error) {
                showErrorToast();
            }

            @Override
            public void success(String result) {
                handleFirstResult(result);
            }
        });
    }
    /**
     * 绑定对象和数据
     * @param resultList resultList
     */
    private void bindList(NewWarnResultListNewbean resultList) {
        // The adapter is refreshed first. With no rows, the no-data dialog is also shown, which
        // itself clears the list again.
        refreshAdapter(resultList);
        if (resultList.getParameters() == null || resultList.getParameters().getData() == null
                || resultList.getParameters().getData().isEmpty()) {
            dismissLoading();
            showNoData();
        }
    }
    /**
     * 刷新列表适配器
     */
    private void refreshAdapter(NewWarnResultListNewbean resultList) {
        // A null bean clears the list. A non-null bean without rows leaves the current rows on
        // screen.
        if (resultList != null) {
            if (resultList.getParameters() != null && resultList.getParameters().getData() != null
                    && !resultList.getParameters().getData().isEmpty()) {

                // dataList is the instance the adapter was built with, so it is cleared and
                // refilled in place instead of being reassigned.
                dataList.clear();
                dataList.addAll(resultList.getParameters().getData());
                adapter.notifyDataSetInvalidated();
            }
        } else {
            List<NewWarnResultListNewbean.ParametersBean.DataBean> newList
                    = new ArrayList<NewWarnResultListNewbean.ParametersBean.DataBean>();
            dataList.clear();
            dataList.addAll(newList);
            adapter.notifyDataSetInvalidated();
        }

    }
    /**
     * initAdapter
     * 初始化adapter
     */

    public void initAdapter() {
        // The adapter keeps this exact list, and refreshAdapter changes it in place, so it must
        // not be replaced later.
        dataList = new ArrayList<NewWarnResultListNewbean.ParametersBean.DataBean>();

        adapter = new WarnListAdapter(context, dataList);
        listView.setAdapter(adapter);
    }

    /**
     * onTabChanged
     *
     * @param index index
     */
    @Override
    public void onTabChanged(int index) {

    }

    @Override
    public void onFilter(int type, String alarmLevel, String ciAlarmId, String alarmStatus) {
        showLoading();
        // Only type 0 sends a request. It resets paging and stores the three filter values in
        // selectRequest before sending.
        if (type == 0) {
            //筛选部分
            page = 1;
            reachedEnd = false;
            selectRequest.setAlarmLevel(alarmLevel);
            selectRequest.setCiAlarmId(ciAlarmId);
            selectRequest.setAlarmStatus(alarmStatus);
            requestSelectList();
        }
    }

    @Override
    public void onDismiss() {

    }
}
