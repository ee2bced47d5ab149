/*
 * Asynchronous HTTP facade that turns get, post, put, delete and upload calls into OkHttpRequest
 * objects and passes them to the shared OkHttpHelper together with the caller's callback. Each
 * method checks its URL (and files for uploads) and logs the start. Every method except get then
 * passes through check(), which stops the request early when there is no network or no cookie,
 * reporting the failure through OkHttpHelper.sendFailCallback instead of executing it. A single
 * shared instance is exposed through getInstance().
 */
package com.huawei.hae.mcloud.bundle.base.network;

import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.OkHttpHelper;
import com.huawei.hae.mcloud.bundle.base.network.okhttp.request.OkHttpRequest;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.CookieUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.util.Map;

public class NetworkAsync implements NetworkContract.INetworkAsync {

    /**
     * The private constructor and eager static field make sInstance the only instance.
     */
    private NetworkAsync() {
    }

    private static final NetworkAsync sInstance = new NetworkAsync();

    public static NetworkAsync getInstance() {
        return sInstance;
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        // A URL that is null or only whitespace is reported through StringUtils.illegalArgument
        // before anything is logged or sent.
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "get", url, headers));
        // GET skips check(), so it is sent without the network and cookie pre-checks the other
        // verbs apply.
        OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).params(params).headers(headers)
                .progress(callback).get().build(), callback);
    }

    @Override
    public void post(String url, Map<String, String> headers, String json, NetworkCallback callback) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "post", url, headers));
        // The request is built and executed only when check() returns true; otherwise the callback
        // has already received a failure.
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).body(json)
                    .progress(callback).post().build(), callback);
        }
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "form", url, headers));
        // The map is sent as a form body, and the log labels the call "form" rather than "post".
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).body(params)
                    .progress(callback).form().build(), callback);
        }
    }

    @Override
    public void put(String url, Map<String, String> headers, String json, NetworkCallback callback) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "put", url, headers));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).body(json)
                    .progress(callback).put().build(), callback);
        }
    }

    @Override
    public void delete(String url, Map<String, String> headers, Map<String, String> params,
            NetworkCallback callback) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "delete", url, headers));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).progress(callback)
                    .delete().build(), callback);
        }
    }

   
    @Override
    public void upload(String url, Map<String, String> headers, File file, NetworkCallback callback) {
        // The file is validated before logging, so checkParameters runs before the network and
        // cookie checks.
        checkParameters(url, file);
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "upload", url, headers, file));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).file(file)
                    .progress(callback).post().build(), callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers, File[] files,
            NetworkCallback callback) {
        checkParameters(url, files);
        MLog.p(NetworkConstants.TAG, AppUtils.buildStart(Network.class, "upload", url, headers, files));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).files(files)
                    .progress(callback).post().build(), callback);
        }
    }

    @Override
    public void upload(String url, Map<String, String> headers, Map<String, String> params,
            Map<String, File> files, NetworkCallback callback) {
        // Here the parameters and files are validated before the URL, and the params are attached
        // as data fields next to the files in one POST.
        checkParameters(url, files, params);
        MLog.p(NetworkConstants.TAG,
                AppUtils.buildStart(Network.class, "upload", url, headers, params, files));
        if (check(url, headers, callback)) {
            OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers).datas(params)
                    .files(files).progress(callback).post().build(), callback);
        }
    }

    /**
     * Rejects an empty URL, a null file, a file that does not exist, and a directory, in that
     * order.
     */
    static void checkParameters(String url, File file) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        if (file == null) {
            StringUtils.illegalArgument("file is null.");
        }
        if (!file.exists()) {
            StringUtils.illegalArgument(file.toString() + " isn't exists.");
        }
        if (file.isDirectory()) {
            StringUtils.illegalArgument(file.toString() + " is directory.");
        }
    }

    /**
     * Applies the single-file rules to every entry, after first rejecting a null or empty array.
     */
    static void checkParameters(String url, File[] files) {
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
        if (files == null || files.length == 0) {
            StringUtils.illegalArgument("there hasn't files.");
        }
        for (File file : files) {
            if (file == null) {
                StringUtils.illegalArgument("file is null.");
            }
            if (!file.exists()) {
                StringUtils.illegalArgument(file.toString() + " isn't exists.");
            }
            if (file.isDirectory()) {
                StringUtils.illegalArgument(file.toString() + " is directory.");
            }
        }
    }

    /**
     * Returns whether the request may be sent, and sends the failure callback itself when it may
     * not. The network check comes first, so with no network the error code is always 10001, even
     * for a request that also lacks a cookie.
     */
    private boolean check(String url, Map<String, String> headers, NetworkCallback callback) {
        if (!NetUtils.isAvailableNetwork()) {
            OkHttpHelper.getInstance().sendFailCallback(AppUtils.callbackIsInMainThread(callback),
                    NetworkConstants.CODE_NO_NETWORK,
                    new RuntimeException(NetworkConstants.MESSAGE_NO_NETWORK), callback);
        } else if (headers != null && !headers.isEmpty()
                && headers.containsKey(NetworkConstants.HEADER_NEED_COOKIE)
                && !"true".equals(headers.get(NetworkConstants.HEADER_NEED_COOKIE))) {
            // A needCookie header with any value other than "true" (for example "false") skips the
            // cookie check; an absent header or "true" leaves the cookie check in force.
            return true;
        } else if (!CookieUtils.hasCookie(url,
                MapUtils.getString(headers, NetworkConstants.HEADER_GROUP))) {
            // When no cookie is stored for the URL and the request's group header, the call fails
            // with code 1000, "cookie expired.".
            OkHttpHelper.getInstance().sendFailCallback(AppUtils.callbackIsInMainThread(callback),
                    NetworkConstants.CODE_COOKIE_EXPIRED,
                    new RuntimeException(NetworkConstants.MESSAGE_COOKIE_EXPIRED), callback);
        } else {
            return true;
        }
        return false;
    }

    /**
     * Allows either params or files to be null but not both, so a multipart upload always carries
     * something.
     */
    static void checkParameters(String url, Map<String, File> files, Map<String, String> params) {
        if (params == null && files == null) {
            StringUtils.illegalArgument("there hasn't files or datas");
        }
        if (url == null || "".equals(url.trim())) {
            StringUtils.illegalArgument("url is empty.");
        }
    }

}
