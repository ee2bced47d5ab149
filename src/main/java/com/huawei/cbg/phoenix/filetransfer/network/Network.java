package com.huawei.cbg.phoenix.filetransfer.network;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.OkHttpHelper;
import com.huawei.cbg.phoenix.log.PxOidManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Static entry point. Every request goes through putOid2Header before it is handed to NetworkSync
 * (blocking overloads) or NetworkAsync (callback overloads).
 */
public class Network
{
    /**
     * These strings are the method labels in start and end log lines, not HTTP verbs sent on the
     * wire.
     */
    public static final String DELETE_STR = "delete";
    public static final String CANCEL_STR = "cancel";
    /**
     * upload string
     */
    public static final String UPLOAD_STR = "upload";

    private static final String TAG = "phx" + ":core:" + Network.class.getSimpleName();

    private Network()
    {
    }

    /**
     * 取消请求
     * @param url url
     */
    public static void cancel(String url)
    {
        // Start and end log lines bracket the cancel, so both appear even when no request matches
        // the url.
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, CANCEL_STR, url));
        OkHttpHelper.getInstance().cancel(url);
        PhX.log().d(TAG, NetworkUtils.buildEnd(Network.class, CANCEL_STR, url));
    }

    /**
     * the function synchronously deletes.
     *
     * @param url required.
     * @param headers optional.
     * @param params optional.
     * @return network string response.
     */
    public static NetworkResponse<String> delete(String url, Map<String, String> headers, Map<String, String> params)
    {
        // The plain String form asks for a String response by passing String.class.
        return delete(url, headers, params, String.class);
    }

    /**
     * The function synchronously deletes.
     *
     * @param url               required.
     * @param headers           optional.
     * @param params            optional.
     * @param expectedTypeOfRsp required.
     * @param <T>               generic type.
     * @return network response
     */
    public static <T> NetworkResponse<T> delete(String url, Map<String, String> headers, Map<String, String> params,
        Class<T> expectedTypeOfRsp)
    {
        // headers is reassigned because putOid2Header may replace a null map with a new one.
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().delete(url, headers, params, expectedTypeOfRsp);
    }

    /**
     * The functtion asynchronously deletes.
     *
     * @param url      required.
     * @param headers  optional.
     * @param params   optional.
     * @param callback required.
     */
    public static void delete(String url, Map<String, String> headers, Map<String, String> params,
        NetworkCallback callback)
    {
        // The time is taken before any header work, so the async timing covers the whole call,
        // including oid generation.
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().delete(url, headers, params, callback, Network.class.getName(), DELETE_STR,
            startTime);
    }

    /**
     * The function synchronously gets.
     * @param url url
     * @param headers headers
     * @param params params
     * @return net response
     */
    public static NetworkResponse<String> get(String url, Map<String, String> headers, Map<String, String> params)
    {
        return get(url, headers, params, String.class);
    }

    /**
     * The function synchronously gets.
     * @param url url
     * @param headers headers
     * @param params params
     * @param expectedTypeOfRsp expectedTypeOfRsp
     * @param <T> T
     * @return net response
     */
    public static <T> NetworkResponse<T> get(String url, Map<String, String> headers, Map<String, String> params,
        Class<T> expectedTypeOfRsp)
    {
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().get(url, headers, params, expectedTypeOfRsp);
    }

    /**
     * The function asynchronously gets.
     * @param url url
     * @param headers headers
     * @param params params
     * @param callback callback
     */
    public static void get(String url, Map<String, String> headers, Map<String, String> params, NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        // Here the label is the literal "get"; delete and upload pass shared constants.
        NetworkAsync.getInstance().get(url, headers, params, callback, Network.class.getName(), "get", startTime);
    }

    /**
     * The function synchronously posts.
     * @param url url
     * @param headers headers
     * @param body body
     * @return net response
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers, String body)
    {
        // Passes null progress, the same as calling the progress overload with null.
        return post(url, headers, body, String.class, null);
    }

    /**
     * The function synchronously posts.
     *
     * @param url       required.
     * @param headers   optional.
     * @param body      required.
     * @param progress optional.
     * @return String.
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers, String body,
        NetworkProgress progress)
    {
        return post(url, headers, body, String.class, progress);
    }

    /**
     * The function posts.
     *
     * @param url               required.
     * @param headers           optional.
     * @param body              required.
     * @param expectedTypeOfRsp required.
     * @param progress         optional.
     * @param <T>               generic type.
     * @return generic type.
     */
    public static <T> NetworkResponse<T> post(String url, Map<String, String> headers, String body,
        Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        // A non-null caller map comes back the same object, now holding phoenixOid.
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().post(url, headers, body, expectedTypeOfRsp, progress);
    }

    /**
     * The function synchronously posts.
     *
     * @param url     required.
     * @param headers optional.
     * @param body    required.
     * @return String.
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers, Map<String, String> body)
    {
        return post(url, headers, body, String.class, null);
    }

    /**
     * The function synchronously posts.
     *
     * @param url       required.
     * @param headers   optional.
     * @param body      required.
     * @param progress optional
     * @return String.
     */
    public static NetworkResponse<String> post(String url, Map<String, String> headers, Map<String, String> body,
        NetworkProgress progress)
    {
        return post(url, headers, body, String.class, progress);
    }

    /**
     * The function posts.
     *
     * @param url               required.
     * @param headers           optional.
     * @param body              required.
     * @param expectedTypeOfRsp required.
     * @param progress         optional.
     * @param <T>               generic type.
     * @return generic type.
     */
    public static <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> body,
        Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().post(url, headers, body, expectedTypeOfRsp, progress);
    }

    /**
     * The function asynchronously posts.
     *
     * @param url      required.
     * @param headers  optional.
     * @param body     required.
     * @param callback required.
     */
    public static void post(String url, Map<String, String> headers, String body, NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().post(url, headers, body, callback, Network.class.getName(), "post", startTime);
    }

    /**
     * The function asynchronously posts.
     *
     * @param url      required.
     * @param headers  optional.
     * @param body     required.
     * @param callback required.
     */
    public static void post(String url, Map<String, String> headers, Map<String, String> body,
        NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().post(url, headers, body, callback, Network.class.getName(), "post", startTime);
    }

    /**
     * The function synchronously puts.
     * @param url required.
     * @param headers optional.
     * @param body required.
     * @return get String.
     */
    public static NetworkResponse<String> put(String url, Map<String, String> headers, String body)
    {
        return put(url, headers, body, String.class, null);
    }

    /**
     * The function synchronously puts.
     *
     * @param url       required.
     * @param headers   optional.
     * @param body      required.
     * @param progress  optional.
     * @return get String.
     */
    public static NetworkResponse<String> put(String url, Map<String, String> headers, String body,
        NetworkProgress progress)
    {
        return put(url, headers, body, String.class, progress);
    }

    /**
     * The function puts.
     * @param url required.
     * @param headers optional.
     * @param body required.
     * @param expectedTypeOfRsp required.
     * @param progress         optional.
     * @param <T> generic type..
     * @return generic type.
     */
    public static <T> NetworkResponse<T> put(String url, Map<String, String> headers, String body,
        Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().put(url, headers, body, expectedTypeOfRsp, progress);
    }

    /**
     * The function asynchronously puts.
     *
     * @param url      required.
     * @param headers  optional.
     * @param body     required.
     * @param callback required.
     */
    public static void put(String url, Map<String, String> headers, String body, NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().put(url, headers, body, callback, Network.class.getName(), "put", startTime);
    }

    /**
     * Rules: a null map becomes a new HashMap. An existing phoenixOid is kept, so a caller can
     * supply its own id. Otherwise a new oid is generated, registered and added. The caller's map
     * is modified in place, so reusing one map across calls sends the first oid on every later
     * request. An unmodifiable map without the key makes put throw UnsupportedOperationException.
     */
    private static Map<String,String> putOid2Header(Map<String, String> headers)
    {
        if (headers == null)
        {
            headers = new HashMap<>();
        }
        if (!headers.containsKey("phoenixOid"))
        {
            String oid = PxOidManager.getInstance().generateOid();
            // The oid is registered with PxOidManager before the request starts, so it is known
            // before any response is seen.
            PxOidManager.getInstance().put(oid);
            headers.put("phoenixOid", oid);
        }
        return headers;
    }

    /**
     * 上传一个文件
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals finesKeyAndVals
     * @return NetworkResponse
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File finesKeyAndVals)
    {
        // Single-file blocking upload that expects a String response and sends no progress.
        return upload(url, headers, finesKeyAndVals, String.class, null);
    }

    /**
     * upload file
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals finesKeyAndVals
     * @param progress progress
     * @return NetworkResponse
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File finesKeyAndVals,
        NetworkProgress progress)
    {
        return upload(url, headers, finesKeyAndVals, String.class, progress);
    }

    /**
     * upload file
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals finesKeyAndVals
     * @param expectedTypeOfRsp expectedTypeOfRsp
     * @param progress progress
     * @param <T> T
     * @return NetworkResponse
     */
    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File finesKeyAndVals,
        Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().upload(url, headers, finesKeyAndVals, expectedTypeOfRsp, progress);
    }

    /**
     * 上传 map 文件
     * @param url url
     * @param headers headers
     * @param datas datas
     * @param fileMap fileMap
     * @param progress progress
     * @return NetworkResponse
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, Map<String, String> datas,
        Map<String, File> fileMap, NetworkProgress progress)
    {
        // This overload fixes the response type to String; the next one takes it from the caller.
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().upload(url, headers, datas, fileMap, String.class, progress);
    }

    /**
     * 上传 map 文件
     * @param url url
     * @param headers headers
     * @param datas datas
     * @param fileMap fileMap
     * @param expectedTypeOfRsp expectedTypeOfRsp
     * @param progress progress
     * @param <T> T
     * @return NetworkResponse
     */
    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, Map<String, String> datas,
        Map<String, File> fileMap, Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        // datas and fileMap are passed through unchanged.
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().upload(url, headers, datas, fileMap, expectedTypeOfRsp, progress);
    }

    /**
     * 上传多个文件
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals fineKeyAndVals
     * @return NetworkResponse
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File[] finesKeyAndVals)
    {
        return upload(url, headers, finesKeyAndVals, String.class, null);
    }

    /**
     * 上传多个文件
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals fineKeyAndVals
     * @param progress progress
     * @return NetworkResponse
     */
    public static NetworkResponse<String> upload(String url, Map<String, String> headers, File[] finesKeyAndVals,
        NetworkProgress progress)
    {
        return upload(url, headers, finesKeyAndVals, String.class, progress);
    }

    /**
     * 上传多个文件
     * @param url url
     * @param headers headers
     * @param finesKeyAndVals fineKeyAndVals
     * @param expectedTypeOfRsp expectedTypeOfRsp
     * @param progress progress
     * @return NetworkResponse
     */
    public static <T> NetworkResponse<T> upload(String url, Map<String, String> headers, File[] finesKeyAndVals,
        Class<T> expectedTypeOfRsp, NetworkProgress progress)
    {
        // Array form of the file upload; the array is passed through unchanged.
        headers = putOid2Header(headers);
        return NetworkSync.getInstance().upload(url, headers, finesKeyAndVals, expectedTypeOfRsp, progress);
    }

    /**
     * 上传一个文件
     * @param url url
     * @param headers headers
     * @param files files
     * @param callback callback
     */
    public static void upload(String url, Map<String, String> headers, File files, NetworkCallback callback)
    {
        // NetworkAsync.upload checks the url and the file before checking connectivity, so bad
        // arguments are reported even when offline.
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().upload(url, headers, files, callback, Network.class.getName(), UPLOAD_STR,
            startTime);
    }

    /**
     * 上传多个文件
     * @param url url
     * @param headers headers
     * @param datas datas
     * @param files files
     * @param callback callback
     */
    public static void upload(String url, Map<String, String> headers, Map<String, String> datas,
        Map<String, File> files, NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        // NetworkAsync rejects this only when both datas and files are null; empty maps pass.
        NetworkAsync.getInstance().upload(url, headers, datas, files, callback, Network.class.getName(), UPLOAD_STR,
            startTime);
    }

    /**
     * 上传多个文件
     * @param url url
     * @param headers headers
     * @param files files
     * @param callback callback
     */
    public static void upload(String url, Map<String, String> headers, File[] files, NetworkCallback callback)
    {
        long startTime = System.currentTimeMillis();
        headers = putOid2Header(headers);
        NetworkAsync.getInstance().upload(url, headers, files, callback, Network.class.getName(), UPLOAD_STR,
            startTime);
    }
}
