/*
 * Synchronous network API served by one shared instance, where each call blocks the caller until
 * OkHttp has finished. Every method rejects a blank url, logs the start of the call, and builds an
 * OkHttpRequest that OkHttpHelper executes on the calling thread, returning its NetworkResponse
 * directly. All methods except get() first run check(). When check() finds no network or no
 * acceptable cookie state, it returns an error response and nothing is sent.
 */
package com.huawei.hae.mcloud.bundle.base.network;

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

/**
 * <p>同步方式实现的API</p>
 */
public class NetworkSync implements NetworkContract.INetworkSync{
    
    /**
     * Created eagerly when the class loads and shared by every caller; the class keeps no per-call
     * state, so concurrent callers share nothing here.
     */
    private static final NetworkSync sInstance = new NetworkSync();
    
    /**
     * The constructor is private so getInstance() is the only way to obtain the object.
     */
    private NetworkSync(){
        
    }
    
    public static NetworkSync getInstance(){
        return sInstance;
    }
    
    @Override
    public <T> NetworkResponse<T> get(final String url, final Map<String, String> headers, final Map<String, String> params, final Class<T> conversionClazz){
        // The url is trimmed before the emptiness test, so a whitespace-only url such as "  " is
        // treated the same as null.
        if (url == null || "".equals(url.trim())){
            StringUtils.illegalArgument("url is empty.");
        }
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "get", url, headers));
        
        // GET passes params through params(), as delete() does, rather than through a body.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .params(params)
                .headers(headers)
                .get()
                .build();
        
        // get() never calls check(), so a GET goes to the client without the network and cookie
        // gate that the other methods apply.
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }

    @Override
    public <T> NetworkResponse<T> post(final String url, final Map<String, String> headers, final String body, final Class<T> conversionClazz, final NetworkProgress progress) {
        if (url == null || "".equals(url.trim())){
            StringUtils.illegalArgument("url is empty.");
        }
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "post", url, headers));
        
        // A non-null result carries an error code (10001 or 1000) and is returned as the response
        // without sending anything; null means the request may proceed.
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // The string body is sent as a POST, and the progress listener is passed through to the
        // request builder.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .body(body)
                .headers(headers)
                .progress(progress)
                .post()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }
    
    @Override
    public <T> NetworkResponse<T> post(String url, Map<String, String> headers, Map<String, String> params, Class<T> conversionClazz, NetworkProgress progress) {
        if (url == null || "".equals(url.trim())){
            StringUtils.illegalArgument("url is empty.");
        }
        
        // The log names this call "form" because the params map becomes the body and the builder
        // is finished with form() instead of post().
        MLog.p("Network", AppUtils.buildStart(Network.class, "form", url, headers));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // Unlike get() and delete(), params here go to body(Map), so they form the request body
        // rather than the query.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .body(params)
                .headers(headers)
                .progress(progress)
                .form()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
        
    }

    @Override
    public <T> NetworkResponse<T> put(final String url, final Map<String, String> headers, final String body, final Class<T> conversionClazz, final NetworkProgress progress) {
        if (url == null || "".equals(url.trim())){
            StringUtils.illegalArgument("url is empty.");
        }
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "put", url, headers));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // Same shape as the string POST, but finished with put().
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .body(body)
                .headers(headers)
                .progress(progress)
                .put()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }
    
    @Override
    public <T> NetworkResponse<T> delete(final String url, final Map<String, String> headers, final Map<String, String> params, final Class<T> conversionClazz) {
        if (url == null || "".equals(url.trim())){
            StringUtils.illegalArgument("url is empty.");
        }
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "delete", url, headers));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // DELETE takes no progress listener, and its params go through params() as in get().
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .params(params)
                .headers(headers)
                .delete()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }

    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers, final File uploadFile, final Class<T> conversionClazz, final NetworkProgress progress) {
        //参数检查
        NetworkAsync.checkParameters(url, uploadFile);
        
        // The file is included in the start log, and its validation has already been done by the
        // same NetworkAsync.checkParameters used on the asynchronous side.
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, uploadFile));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
                
        // The single file is sent as a POST body, and the progress listener can report its upload.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .file(uploadFile)
                .headers(headers)
                .progress(progress)
                .post()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }
    
    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers, final File[] uploadFiles, final Class<T> conversionClazz, final NetworkProgress progress) {
        //参数检查
        NetworkAsync.checkParameters(url, uploadFiles);
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, uploadFiles));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // The whole array is handed to files(), so all files go in one POST.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .files(uploadFiles)
                .headers(headers)
                .progress(progress)
                .post()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
    }

    @Override
    public <T> NetworkResponse<T> upload(final String url, final Map<String, String> headers, final Map<String, String> params, final Map<String, File> uploadFiles, final Class<T> conversionClazz,
            final NetworkProgress progress) {
        //参数检查
        NetworkAsync.checkParameters(url, uploadFiles, params);
        
        MLog.p("Network", AppUtils.buildStart(Network.class, "upload", url, headers, params, uploadFiles));
        
        NetworkResponse<T> prepareResult = check(url, headers);
        if(prepareResult != null){
            return prepareResult;
        }
        
        // datas() carries the plain form fields, and files() the map of named files, together in
        // one POST.
        OkHttpRequest request = new OkHttpRequest.Builder()
                .url(url)
                .datas(params)
                .files(uploadFiles)
                .headers(headers)
                .progress(progress)
                .post()
                .build();
        
        return OkHttpHelper.getInstance().execute(request, conversionClazz);
        
    }

    /**
     * 请求之前检查网络连接和cookie是否存在
     * 
     * @param url
     * @param headers
     */
    private NetworkResponse check(final String url, final Map<String, String> headers) {
        // Stays null when the request may go ahead, which is the value the callers test for.
        NetworkResponse response = null;
        
        // Connectivity is tested first, so an offline request gets 10001 even if its cookies are
        // valid.
        if(!NetUtils.isAvailableNetwork()){
            response = new NetworkResponse(10001, new RuntimeException("no network."));
        } else {
            /**
             * headers中包含group、声明不需要cookie或已存在cookie时通过检查
             */
            if   ((headers != null && headers.containsKey("group"))
                    || (headers != null && !headers.isEmpty() 
                            && headers.containsKey("needCookie") && !"true".equals(headers.get("needCookie")))
                    || CookieUtils.hasCookie(url, MapUtils.getString(headers, "group"))){
                //pass
            } else {
                // This branch is reached only when headers have no "group" key, do not set
                // needCookie to something other than "true" (needCookie=false passes,
                // needCookie=true does not), and CookieUtils finds no cookie for the url.
                response = new NetworkResponse(1000, new RuntimeException("cookie expired."));
            }
        }
        
        // The raw NetworkResponse is assigned unchecked to NetworkResponse<T> by the callers.
        return response;
    }

}
