// Replaces NetworkSync of the Phoenix SDK (not served): the blocking requests of Network, built
// like NetworkAsync's and run by OkHttpHelper.
package com.huawei.cbg.phoenix.filetransfer.network;

import com.huawei.cbg.phoenix.filetransfer.network.okhttp.OkHttpHelper;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.request.OkHttpRequest;

import java.io.File;
import java.util.Map;

public final class NetworkSync {
    private static final NetworkSync INSTANCE = new NetworkSync();

    private NetworkSync() {
    }

    public static NetworkSync getInstance() {
        return INSTANCE;
    }

    public <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> params,
                                         Class<T> type) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .params(params).delete().build(), type);
    }

    public <T> NetworkResponse<T> get(String url, Map<String, String> headers, Map<String, String> params,
                                      Class<T> type) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .params(params).get().build(), type);
    }

    public <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body, Class<T> type,
                                       NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .body(body).progress(progress).post().build(), type);
    }

    public <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> body,
                                       Class<T> type, NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .body(body).progress(progress).form().build(), type);
    }

    public <T> NetworkResponse<T> put(String url, Map<String, String> headers, String body, Class<T> type,
                                      NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .body(body).progress(progress).put().build(), type);
    }

    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File file, Class<T> type,
                                         NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .file(file).progress(progress).post().build(), type);
    }

    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas,
                                         Map<String, File> files, Class<T> type, NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .datas(datas).files(files).progress(progress).post().build(), type);
    }

    public <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] files, Class<T> type,
                                         NetworkProgress progress) {
        return OkHttpHelper.getInstance().execute(new OkHttpRequest.Builder().url(url).headers(headers)
                .files(files).progress(progress).post().build(), type);
    }
}
