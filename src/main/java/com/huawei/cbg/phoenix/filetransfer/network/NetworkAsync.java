/*
 * Runs HTTP requests asynchronously. Each public method validates its URL (and its files for
 * uploads), logs the start, checks connectivity, and only then builds an OkHttpRequest and passes
 * it, with the callback and start time, to the shared OkHttpHelper. With no network the request is
 * never built, and the callback gets a failure instead. The one instance from getInstance() holds
 * no mutable fields, so every caller shares it. The static checkParameters overloads hold the
 * upload argument rules.
 */
package com.huawei.cbg.phoenix.filetransfer.network;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.OkHttpHelper;
import com.huawei.cbg.phoenix.filetransfer.network.okhttp.request.OkHttpRequest;
import com.huawei.cbg.phoenix.https.common.PxNetworkUtils;
import com.huawei.cbg.phoenix.util.PxStringUtils;

import java.io.File;
import java.util.Map;

/**
 * 异步网络请求
 */

public class NetworkAsync implements NetworkContract.INetworkAsync
{
    private static final String TAG = "phx" + ":core:" + NetworkAsync.class.getSimpleName();
    /**
     * upload string
     */
    public static final String UPLOAD_STR = "upload";
    private static final NetworkAsync NETWORK_ASYNC = new NetworkAsync();
    /**
     * url is empty，error message
     */
    public static final String URL_IS_EMPTY = "url is empty.";

    private NetworkAsync()
    {

    }

    /**
     * Returns true when the application context reports internet access. Otherwise it reports a
     * failure with code 10001 and a "no network." RuntimeException to the callback, on the thread
     * chosen by NetworkUtils.callbackIsInMainThread(callback), and returns false. The url and
     * headers are used only for the debug log.
     */
    private boolean check(String url, Map<String, String> headers, NetworkCallback callback, long startTime)
    {
        if (!PxNetworkUtils.hasInternet(PhX.getApplicationContext()))
        {
            PhX.log().d(TAG, "no internet url:" + url + ",headers:" + headers);
            OkHttpHelper.getInstance()
                .sendFailCallback(NetworkUtils.callbackIsInMainThread(callback), 10001,
                    new RuntimeException("no network."), callback, startTime);
            // Returning false makes the caller skip building and executing the request, so the
            // callback receives only this failure.
            return false;
        }

        return true;
    }

    /**
     * Rejects a null or blank url, a null file, a file that does not exist and a directory, each
     * through PxStringUtils.illegalArgument with a message naming the problem.
     */
    static void checkParameters(String url, File file)
    {
        // check url
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }

        // check file
        if (file == null)
        {
            PxStringUtils.illegalArgument("file is null.");
            // Stops here so exists() and isDirectory() are never called on a null file, should
            // illegalArgument return normally.
            return;
        }

        // check file if is exists
        if (!file.exists())
        {
            PxStringUtils.illegalArgument(file.toString() + " is not exists.");
        }

        // check file if is directory
        if (file.isDirectory())
        {
            PxStringUtils.illegalArgument(file.toString() + " is directory.");
        }
    }

    static void checkParameters(String url, Map<String, File> files, Map<String, String> params)
    {
        // Only the case where both maps are null is rejected; an empty map, or one null map with
        // the other present, passes this check.
        if (params == null && files == null)
        {
            PxStringUtils.illegalArgument("there hasn't files or datas");
        }

        // check url
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }
    }

    static void checkParameters(String url, File[] files)
    {
        // check url
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }
        // check file array
        if (files == null || files.length == 0)
        {
            PxStringUtils.illegalArgument("there hasn't files.");
            // Returning here keeps the loop from running over a null array if illegalArgument
            // returns normally; an empty array is rejected the same way as a null one.
            return;
        }

        for (File file : files)
        {
            // if file array have null value
            if (file == null)
            {
                PxStringUtils.illegalArgument("file is null.");
                // The break ends the scan at the first null entry, so entries after it are not
                // checked for existence or for being a directory.
                break;
            }

            // check file if is exists
            if (!file.exists())
            {
                PxStringUtils.illegalArgument(file.toString() + " isn't exists.");
            }

            // check file if is directory
            if (file.isDirectory())
            {
                PxStringUtils.illegalArgument(file.toString() + " is directory.");
            }
        }
    }

    /**
     * Returns the single instance created at class load; the private constructor prevents any
     * other from being made.
     */
    public static NetworkAsync getInstance()
    {
        return NETWORK_ASYNC;
    }

    @Override
    public void delete(String url, Map<String, String> headers, Map<String, String> params,
        NetworkCallback callback, final String className, final String methodName, final long startTime)
    {
        // The url check runs before the logging and the connectivity check, so a blank url is
        // reported even when the device is offline.
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, Network.DELETE_STR, url, headers));
        if (check(url, headers, callback, startTime))
        {
            // Builds a DELETE request with the callback also attached as the progress listener;
            // startTime goes along with it to OkHttpHelper.
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .progress(callback)
                    .delete()
                    .build(), callback, startTime);
        }
    }

    @Override
    public void get(String url, Map<String, String> headers, Map<String, String> params,
        NetworkCallback callback, final String className, final String methodName, final long startTime)
    {
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, "get", url, headers));
        if (check(url, headers, callback, startTime))
        {
            // The params map goes to the builder through params(), together with the headers.
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .params(params)
                    .headers(headers)
                    .progress(callback)
                    .get()
                    .build(), callback, startTime);
        }
    }

    @Override
    public void post(String url, Map<String, String> headers, String body, NetworkCallback callback,
        final String className, final String methodName, final long startTime)
    {
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }

        // output log data
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, "post", url, headers));

        if (check(url, headers, callback, startTime))
        {
            // A String body is paired with post(); the Map overload below pairs its body with
            // form() instead.
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .body(body)
                    .progress(callback)
                    .post()
                    .build(), callback, startTime);
        }
    }

    @Override
    public void post(String url, Map<String, String> headers, Map<String, String> body,
        NetworkCallback callback, final String className, final String methodName, final long startTime)
    {
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }

        // output log data
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, "form", url, headers));
        if (check(url, headers, callback, startTime))
        {
            // The map body goes to body() and form() selects the request type; the log line above
            // names it "form" rather than "post".
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .body(body)
                    .progress(callback)
                    .form()
                    .build(), callback, startTime);
        }
    }

    @Override
    public void put(String url, Map<String, String> headers, String body, NetworkCallback callback,
        final String className, final String methodName, final long startTime)
    {
        if (url == null || "".equals(url.trim()))
        {
            PxStringUtils.illegalArgument(URL_IS_EMPTY);
        }

        // output log data
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, "put", url, headers));
        if (check(url, headers, callback, startTime))
        {
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .body(body)
                    .progress(callback)
                    .put()
                    .build(), callback, startTime);
        }
    }

    /**
     * The argument checks run first, then the log line that includes the file, then the
     * connectivity check. The single file goes to file() and the request is sent with post().
     */
    @Override
    public void upload(String url, Map<String, String> headers, File file, NetworkCallback callback,
        final String className, final String methodName, final long startTime)
    {
        // check parameters
        checkParameters(url, file);

        // output log data
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, UPLOAD_STR, url, headers, file));

        if (check(url, headers, callback, startTime))
        {
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .file(file)
                    .progress(callback)
                    .post()
                    .build(), callback, startTime);
        }
    }

    /**
     * Sends form fields through datas() and the named files through files() in one post() request.
     * Either map may be null as long as the other is not, as checkParameters allows.
     */
    @Override
    public void upload(String url, Map<String, String> headers, Map<String, String> params,
        Map<String, File> files, NetworkCallback callback, final String className,
        final String methodName, final long startTime)
    {
        // check parameters
        checkParameters(url, files, params);

        // output log data
        PhX.log()
            .d(TAG, NetworkUtils.buildStart(Network.class, UPLOAD_STR, url, headers, params, files));
        if (check(url, headers, callback, startTime))
        {
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .datas(params)
                    .files(files)
                    .progress(callback)
                    .post()
                    .build(), callback, startTime);
        }
    }

    /**
     * Uploads the files of the array through files() in one post() request, after checkParameters
     * has gone over the array.
     */
    @Override
    public void upload(String url, Map<String, String> headers, File[] files, NetworkCallback callback,
        final String className, final String methodName, final long startTime)
    {
        // check parameters
        checkParameters(url, files);
        // output log data
        PhX.log().d(TAG, NetworkUtils.buildStart(Network.class, UPLOAD_STR, url, headers, files));

        if (check(url, headers, callback, startTime))
        {
            OkHttpHelper.getInstance()
                .execute(new OkHttpRequest.Builder().url(url)
                    .headers(headers)
                    .files(files)
                    .progress(callback)
                    .post()
                    .build(), callback, startTime);
        }
    }
}
