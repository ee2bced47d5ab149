/*
 * Runs the top-devices and top-SSIDs queries for one period in a single background task, one after
 * the other, and delivers both answers together. The view builds both request entities for the
 * period, and each URL is the base path plus the entity's condition part. On return, listOf turns
 * each answer into a list or null. The view then gets onTopDevicesLoaded, onSsidsLoaded and
 * onLoadFinished in that order, with the period passed back alongside each list.
 */
package com.huawei.acceptance.modulestation.mvp.presenter;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.huawei.acceptance.libcommon.base.BaseFragment;
import com.huawei.acceptance.libcommon.task.BaseAsyncTask;
import com.huawei.acceptance.libcommon.util.httpclient.HttpRequestUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RequestEntity;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.modulestation.bean.TopTrafficDevice;
import com.huawei.acceptance.modulestation.tenant.bean.SSIDBean;
import com.huawei.acceptance.modulestation.tenant.view.fragment.listener.DataQueryCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Asks the controller for a site's top devices and top SSIDs by traffic over a period (the queries
 * the view gives; the site in their URL part).
 */
public class DataPresenter {
    /**
     * Base path only; the site and any further conditions come from the entity's getConditionUrl.
     */
    static final String TOP_DEVICES_URL = "/controller/campus/v2/performance/topn/devicetraffic/site";

    static final String TOP_SSIDS_URL = "/controller/campus/v2/performance/topn/ssidtraffic/site";

    private final DataQueryCallback view;

    public DataPresenter(DataQueryCallback view) {
        this.view = view;
    }

    public void requestData(int period) {
        // Both entities are built on the calling thread, before the task starts.
        RequestEntity devices = view.getDeviceGroupRequest(period);
        RequestEntity ssids = view.getSsidRequest(period);
        BaseFragment fragment = view.getFragment();
        new BaseAsyncTask<String[]>(fragment.getActivity()) {
            @Override
            public String[] onExecute() {
                // The two requests run one after the other in the same task, so the SSID query
                // waits for the device query. Index 0 holds devices and index 1 holds SSIDs.
                return new String[] {
                    HttpRequestUtil.requestForString(RestType.POST, TOP_DEVICES_URL + devices.getConditionUrl(), devices),
                    HttpRequestUtil.requestForString(RestType.POST, TOP_SSIDS_URL + ssids.getConditionUrl(), ssids)
                };
            }

            @Override
            public void onFinished(String[] answers) {
                if (!fragment.isAdded()) {
                    return;
                }
                // A null list here means that query failed, while an empty list means it succeeded
                // with no rows.
                view.onTopDevicesLoaded(listOf(answers[0], new TypeToken<List<TopTrafficDevice>>() { }.getType()), period);
                view.onSsidsLoaded(listOf(answers[1], new TypeToken<List<SSIDBean>>() { }.getType()), period);
                // Sent even when both queries failed.
                view.onLoadFinished();
            }
        }.execute();
    }

    /**
     * The answer's data as a list; null when the controller could not be reached or refused.
     */
    static <T> List<T> listOf(String answer, Type type) {
        try {
            JsonObject json = answer == null ? null : JsonParser.parseString(answer).getAsJsonObject();
            // Null when no answer arrived, when data is absent, or when errcode is not "0".
            if (json == null || !json.has("data") || !"0".equals(json.get("errcode").getAsString())) {
                return null;
            }
            List<T> list = new Gson().fromJson(json.get("data"), type);
            // A JSON null in data gives an empty list, which keeps success with no rows apart from
            // failure.
            return list == null ? new ArrayList<>() : list;
        } catch (JsonParseException | IllegalStateException e) {
            // Malformed JSON, or a top level that is not an object, also counts as failure.
            return null;
        }
    }
}
