/*
 * Fetches home-screen content from configured cloud URLs with OkHttp and hands the parsed results
 * to an OperationCallback on the main thread. The operationType set in the constructor or through
 * setOperationType picks which request getBannerDataFromCloud or getWikiFromCloud makes;
 * getUpdataTimeFromCloud does not depend on the type. Each request is enqueued on OkHttp's
 * dispatcher, and its outcome is posted through okHttpHandler; failure, cancellation or a missing
 * body delivers null to the matching callback. Banner and express results are filtered from the
 * shared operationDatas list, which is guarded by its own lock.
 */
package com.huawei.acceptance.home.banner;

import android.content.Context;
import android.os.Handler;

import com.huawei.acceptance.home.wiki.WikiCloudData;
import com.huawei.acceptance.libcommon.tools.ConfigProvider;
import unnamed.JsonUtils;
import unnamed.CollectionUtils2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * 从云端获取BANNER，精巧工具
 */
public class OperationManager {
    /**
     * Values compared with operationType: 1, 2 and 5 select requests in getBannerDataFromCloud,
     * while 3 and 4 select the wiki URL in getWikiFromCloud.
     */
    public static final byte OPERATIONTYPE_BANNER = 1;
    public static final byte OPERATIONTYPE_EXPRESS = 2;
    public static final byte OPERATIONTYPE_WIKI1 = 3;
    public static final byte OPERATIONTYPE_WIKI2 = 4;
    public static final byte OPERATIONTYPE_EXPRESS_ALL = 5;
    private OperationCallback operationCallback;

    private int operationType = 0;

    private OkHttpClient mOkHttpClient;

    /**
     * Shared parse buffer: banner and express parses clear and refill it, and wiki parses append
     * to it. Every access is synchronized on the list itself.
     */
    private List<OperationData> operationDatas = new ArrayList<OperationData>();
    private Handler okHttpHandler;

    public OperationManager(OperationCallback operationCallback, Context context, int operationType) {
        this.operationCallback = operationCallback;
        // All requests from this manager go through this client; connect, write and read each time
        // out after 60 seconds.
        if (mOkHttpClient == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.connectTimeout(60, TimeUnit.SECONDS);
            builder.writeTimeout(60, TimeUnit.SECONDS);
            builder.readTimeout(60, TimeUnit.SECONDS);
            mOkHttpClient = builder.build();
        }
        this.operationType = operationType;
        // Bound to the main looper, so every callback runs on the UI thread no matter which OkHttp
        // thread delivered the response.
        okHttpHandler = new Handler(context.getMainLooper());
    }

    private void requestBanner() {
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(ConfigProvider.getInstance().getValue("BANNER_URL_NEW"));
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setBannerData();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                requestBannerSuccess(call, response);
            }
        });
        // A banner request also starts the express-first request, so a banner manager gets both a
        // getBanner and a getExpressFirst callback, in whichever order the responses arrive.
        requestExpressFirst();
    }

    private void requestBannerSuccess(Call call, Response response) {
        // A cancelled call still has its response closed and reports null, like any other failure.
        if (call.isCanceled()) {
            response.close();
            setBannerData();
            return;
        }
        try {
            if (response.body() == null) {
                setBannerData();
                return;
            }
            // string() reads the whole body into memory; the body is closed after the result is
            // posted.
            String bannerJson = response.body().string();
            List<OperationData> bannerData;
            synchronized (operationDatas) {
                operationDatas.clear();
                // getBannerData builds a new list, so the list posted below does not change when a
                // later response clears operationDatas.
                operationDatas.addAll(JsonUtils.parseList(bannerJson, OperationData.class));
                bannerData = getBannerData(operationDatas);
            }
            okHttpHandler.post(() -> operationCallback.getBanner(bannerData));
            response.body().close();
        } catch (IOException e) {
            setBannerData();
        }
    }

    private void setBannerData() {
        // Null tells the callback that the banner request failed, was cancelled or had no body.
        okHttpHandler.post(() -> operationCallback.getBanner(null));
    }

    private void requestExpress() {
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(ConfigProvider.getInstance().getValue("EXPRESS_URL_ALL"));
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setExpressData();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                requestExpressSuccess(call, response);
            }
        });
    }

    private void requestExpressFirst() {
        Request.Builder builder = new Request.Builder();
        builder.get();
        builder.url(ConfigProvider.getInstance().getValue("EXPRESS_URL_FIRST"));
        Request request = builder.build();
        Call call = mOkHttpClient.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                setExpressFirstData();
            }

            @Override
            public void onResponse(final Call call, final Response response) {
                requestExpressFirstSuccess(call, response);
            }
        });
    }

    private void requestExpressFirstSuccess(Call call, Response response) {
        if (call.isCanceled()) {
            response.close();
            setExpressFirstData();
            return;
        }
        try {
            if (response.body() == null) {
                setExpressFirstData();
                return;
            }
            String expressJson = response.body().string();
            // This body is a single object rather than a list, and it does not touch the shared
            // operationDatas buffer.
            NewOperationData newOperationData = JsonUtils
                    .parseObject(expressJson, NewOperationData.class);
            okHttpHandler.post(() -> operationCallback.getExpressFirst(newOperationData));
            response.body().close();
        } catch (IOException e) {
            setExpressFirstData();
        }
    }

    private void requestExpressSuccess(Call call, Response response) {
        // Same flow as the banner response, but the result is filtered with getExpressData and
        // delivered to getExpress.
        if (call.isCanceled()) {
            response.close();
            setExpressData();
            return;
        }
        try {
            if (response.body() == null) {
                setExpressData();
                return;
            }
            String expressJson = response.body().string();
            List<OperationData> expressData;
            synchronized (operationDatas) {
                operationDatas.clear();
                operationDatas.addAll(JsonUtils.parseList(expressJson, OperationData.class));
                expressData = getExpressData(operationDatas);
            }
            okHttpHandler.post(() -> operationCallback.getExpress(expressData));
            response.body().close();
        } catch (IOException e) {
            setExpressData();
        }
    }

    private void setExpressData() {
        okHttpHandler.post(() -> operationCallback.getExpress(null));
    }

    private void setExpressFirstData() {
        okHttpHandler.post(() -> operationCallback.getExpressFirst(null));
    }


    final void setUpdateTime() {
        // Reports a failed, cancelled or empty update-time request as null.
        okHttpHandler.post(() -> operationCallback.getUpdateTime(null));
    }

    public void cancel() {
        // Cancels every queued and running call on this manager's client, whatever the request
        // type. A cancelled call that has not yet finished reports null, either through onFailure
        // or through the isCanceled check.
        for (Call call : mOkHttpClient.dispatcher().queuedCalls()) {
            call.cancel();
        }
        for (Call call : mOkHttpClient.dispatcher().runningCalls()) {
            call.cancel();
        }
    }

    /**
     * Keeps entries with operationType 1 and a non-null id, in input order, and returns a new
     * list; empty input gives an empty list. For example, the types [1 with id, 2 with id, 1 with
     * null id] yield only the first entry.
     */
    public List<OperationData> getBannerData(List<OperationData> datas) {
        List<OperationData> operationDatas = new ArrayList<OperationData>();
        if (CollectionUtils2.isEmpty(datas)) {
            return operationDatas;
        }
        for (OperationData data : datas) {
            if (data.getOperationType() == 1 && data.getOperationId() != null) {
                operationDatas.add(data);
            }
        }
        return operationDatas;
    }

    public void getBannerDataFromCloud() {
        // The request is built on a new thread, but the response still arrives on an OkHttp thread
        // and reaches the callback through okHttpHandler. Types 3 and 4, or any other value, make
        // no request and produce no callback.
        new Thread(() -> {
            if (operationType == OPERATIONTYPE_BANNER) {
                requestBanner();
            } else if (operationType == OPERATIONTYPE_EXPRESS) {
                requestExpressFirst();
            } else if (operationType == OPERATIONTYPE_EXPRESS_ALL) {
                requestExpress();
            }
        }).start();
    }


    /**
     * Keeps entries with operationType 2 in input order; unlike getBannerData, it does not require
     * an id. Null or empty input gives an empty list.
     */
    public List<OperationData> getExpressData(List<OperationData> datas) {
        List<OperationData> operationDatas = new ArrayList<OperationData>();
        if (datas == null || datas.isEmpty()) {
            return operationDatas;
        }
        for (int i = 0; i < datas.size(); i++) {
            if (datas.get(i).getOperationType() == 2) {
                operationDatas.add(datas.get(i));
            }
        }
        return operationDatas;
    }

    /**
     * The parsed HomeUpdateTimeBean, or null on failure, goes to getUpdateTime.
     */
    public void getUpdataTimeFromCloud() {
        new Thread(() -> {
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(ConfigProvider.getInstance().getValue("HOME_UPDATA_TIME_URL"));
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    setUpdateTime();
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    getUpdataTimeSuccess(call, response);
                }
            });
        }).start();
    }

    final void getUpdataTimeSuccess(Call call, Response response) {
        if (call.isCanceled()) {
            response.close();
            setUpdateTime();
            return;
        }
        try {
            if (response.body() == null) {
                setUpdateTime();
                return;
            }
            String updateTimeJson = response.body().string();
            HomeUpdateTimeBean homeUpdateTimeBean = JsonUtils
                    .parseObject(updateTimeJson, HomeUpdateTimeBean.class);
            okHttpHandler.post(() -> operationCallback.getUpdateTime(homeUpdateTimeBean));
            response.body().close();
        } catch (IOException e) {
            setUpdateTime();
        }
    }

    public void getWikiFromCloud() {
        // The URL is chosen on the caller's thread from operationType 3 or 4 before the worker
        // thread starts.
        String wikiUrl = "";
        if (operationType == OPERATIONTYPE_WIKI1) {
            wikiUrl = ConfigProvider.getInstance().getValue("HOME_WIKI_TYPE1");
        } else if (operationType == OPERATIONTYPE_WIKI2) {
            wikiUrl = ConfigProvider.getInstance().getValue("HOME_WIKI_TYPE2");
        }
        String finalWikiUrl = wikiUrl;
        new Thread(() -> {
            Request.Builder builder = new Request.Builder();
            builder.get();
            builder.url(finalWikiUrl);
            Request request = builder.build();
            Call call = mOkHttpClient.newCall(request);
            call.enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    setWikiData();
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    getWikiSuccess(call, response);
                }
            });
        }).start();
    }

    final void getWikiSuccess(Call call, Response response) {
        if (call.isCanceled()) {
            response.close();
            setWikiData();
            return;
        }
        try {
            if (response.body() == null) {
                setWikiData();
                return;
            }
            String updateTimeJson = response.body().string();
            // The same body is parsed twice: once as WikiCloudData for the callback, and once as
            // OperationData that is appended to the shared buffer.
            List<WikiCloudData> wikiDatas = JsonUtils.parseList(updateTimeJson, WikiCloudData.class);
            synchronized (operationDatas) {
                // Appends without clearing, so wiki entries stay in operationDatas until the next
                // banner or express parse clears it.
                operationDatas.addAll(JsonUtils.parseList(updateTimeJson, OperationData.class));
            }
            okHttpHandler.post(() -> operationCallback.getWikiData(wikiDatas));
            response.body().close();
        } catch (IOException e) {
            setWikiData();
        }
    }

    void setWikiData() {
        // Null tells the callback that the wiki request failed, was cancelled or had no body.
        okHttpHandler.post(() -> operationCallback.getWikiData(null));
    }

    /**
     * Changes which request the next getBannerDataFromCloud or getWikiFromCloud call makes; calls
     * already enqueued are unaffected.
     */
    public void setOperationType(int operationType) {
        this.operationType = operationType;
    }
}
