/*
 * Builds an HMS network Request plus a map of per-call timeouts from settings collected by a
 * fluent builder. build() first fills default headers and copies mHeaders onto the request, then
 * appends query parameters to the URL and may swap the host using stored preferences, and finally
 * picks the HTTP method and body. The body follows a fixed priority: a multipart of the data and
 * file maps, then a file list, a single file, form fields, a raw string, or an empty body, and it
 * is wrapped for progress reporting when a listener is set. mHeaders is shared state: several
 * steps add to it, and others read control entries from it and remove them.
 */
package com.huawei.cbg.phoenix.filetransfer.network.okhttp.request;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.huawei.cbg.phoenix.PhX;
import com.huawei.cbg.phoenix.cache.PxMetaData;
import com.huawei.cbg.phoenix.cache.PxSharedPreferences;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkProgress;
import com.huawei.cbg.phoenix.filetransfer.network.NetworkUtils;
import com.huawei.cbg.phoenix.filetransfer.network.callback.NetworkCallback;
import com.huawei.cbg.phoenix.log.PxTraceUtils;
import com.huawei.cbg.phoenix.util.PxDeviceInfo;
import com.huawei.cbg.phoenix.util.PxMapUtils;
import com.huawei.cbg.phoenix.util.PxResourceUtil;
import com.huawei.cbg.phoenix.util.PxStringUtils;
import com.huawei.hms.network.base.common.FormBody;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.MultipartBody;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;

import okio.Okio;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the built Request and its timeout map; the private constructor means only Builder creates
 * instances.
 */
public final class OkHttpRequest {
    private static final String HEADER_DOMAIN = "domain";

    private static final String HEADER_PROTOCOL = "http";

    private static final String TAG = "phx:core:OkHttpRequest";

    private final Request request;

    /**
     * Holds the keys connectTimeout, readTimeout and writeTimeout, each 0 when the header was
     * absent or not a number.
     */
    private Map<String, Long> httpTimeout;

    private OkHttpRequest(Map<String, Long> httpTimeout, Request request) {
        this.httpTimeout = httpTimeout;
        this.request = request;
    }

    public final Map<String, Long> getHttpTimeout() {
        return httpTimeout;
    }

    public final Request getRequest() {
        return request;
    }


    public static class Builder {
        private static final String TYPE_FORM_DATA = "multipart/form-data";

        private static final MediaType MEDIA_TYPE_STREAM = MediaType.parse("application/octet-stream");

        private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

        private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded");

        private String mUrl;

        private String mBody;

        /**
         * Holds an internal tag rather than always a wire method: build() maps "DELETE_STR" to
         * DELETE and "FORM" to POST.
         */
        private String mMethod = "GET";

        private NetworkProgress mNetworkProgress;

        private File mFile;

        /**
         * Entries become url-encoded form fields in the body, not HTTP headers.
         */
        private Map<String, String> mFormHeaders = new HashMap<>();

        private List<File> mFiles = new ArrayList<>();

        private Map<String, File> mFilesMap = new HashMap<>();

        private Map<String, String> mDatas = new HashMap<>();

        /**
         * May be null until defaultHeaders creates it. The map passed to headers() is changed in
         * place, so the caller's map gains default headers and loses the timeout, offset, length
         * and Content-Type entries that are consumed here.
         */
        private Map<String, String> mHeaders;

        private Map<String, String> mParams;


        public Builder url(String url) {
            mUrl = url;
            return this;
        }

        public Builder body(String content) {
            mBody = content;
            return this;
        }

        Builder method(String method) {
            mMethod = method;
            return this;
        }


        public Builder post() {
            return method("POST");
        }

        public Builder put() {
            return method("PUT");
        }

        public Builder get() {
            return method("GET");
        }

        public Builder delete() {
            return method("DELETE_STR");
        }

        public Builder form() {
            return method("FORM");
        }

        public Builder headers(Map<String, String> headers) {
            mHeaders = headers;
            return this;
        }

        public Builder params(Map<String, String> params) {
            mParams = params;
            return this;
        }

        /**
         * Sets the form fields, not mBody, so both overloads can be set together; requestBody()
         * prefers a non-empty form map over the string.
         */
        public Builder body(Map<String, String> formHeaders) {
            mFormHeaders = formHeaders;
            return this;
        }

        public Builder file(File file) {
            mFile = file;
            return this;
        }

        public Builder files(Map<String, File> filesMap) {
            mFilesMap = filesMap;
            return this;
        }

        public Builder files(File[] files) {
            // Copies the array, so later changes to the caller's array do not reach mFiles; the
            // resulting list is fixed-size.
            mFiles = Arrays.asList(Arrays.copyOf(files, files.length));
            return this;
        }

        public Builder datas(Map<String, String> datas) {
            mDatas = datas;
            return this;
        }

        /**
         * Only a callback that also implements NetworkProgress replaces the listener; any other
         * callback leaves an earlier listener in place.
         */
        public Builder progress(NetworkCallback networkCallback) {
            if (networkCallback instanceof NetworkProgress) {
                mNetworkProgress = (NetworkProgress) networkCallback;
            }
            return this;
        }

        public Builder progress(NetworkProgress networkProgress) {
            mNetworkProgress = networkProgress;
            return this;
        }

        public OkHttpRequest build() {
            // A new HttpClient is built on each call only to obtain a Request.Builder.
            Request.Builder newRequest = new HttpClient.Builder().build().newRequest();
            // Headers are copied to the request here, before getTimeout and the body methods
            // remove their control keys from mHeaders, so those keys are also sent as headers.
            dealHeaders(newRequest);
            formatParams(newRequest);
            // POST and FORM both go out as POST; FORM only changes the media type of an empty
            // body.
            if ("POST".equals(mMethod) || "FORM".equals(mMethod)) {
                Map<String, Long> timeouts = this.getTimeout();
                newRequest.requestBody(this.requestBody());
                newRequest.method("POST");
                Request request = newRequest.build();
                return new OkHttpRequest(timeouts, request);
            } else if ("DELETE_STR".equals(mMethod)) {
                Map<String, Long> timeouts = this.getTimeout();
                newRequest.method("DELETE");
                // DELETE always sends an empty body, whatever body, file or form settings were
                // given.
                newRequest.requestBody(this.emptyRequestBody());
                Request request = newRequest.build();
                return new OkHttpRequest(timeouts, request);
            } else if ("PUT".equals(mMethod)) {
                Map<String, Long> timeouts = this.getTimeout();
                newRequest.method("PUT");
                newRequest.requestBody(this.requestBody());
                Request request = newRequest.build();
                return new OkHttpRequest(timeouts, request);
            } else {
                Map<String, Long> timeouts = this.getTimeout();
                newRequest.method("GET");
                Request request = newRequest.build();
                return new OkHttpRequest(timeouts, request);
            }
        }

        private void dealHeaders(Request.Builder requestBuilder) {
            defaultHeaders();
            // defaultHeaders has just created mHeaders if it was null, so this loop always has a
            // map.
            for (Map.Entry<String, String> entry : mHeaders.entrySet()) {
                requestBuilder.addHeader(entry.getKey(), PxStringUtils.null2String(entry.getValue()));
            }
        }

        @NonNull
        private RequestBody requestBody() {
            RequestBody requestBody;
            // The data and file maps take precedence over everything else. For example, with mFile
            // and a non-empty mDatas both set, the multipart path runs and mFile is ignored.
            if (PxMapUtils.isEmpty(mFilesMap) && PxMapUtils.isEmpty(mDatas)) {
                if (mFiles != null && !mFiles.isEmpty()) {
                    requestBody = getRequestBodyFromFiles();
                } else if (mFile != null) {
                    requestBody = fileBody(mFile);
                } else if (mFormHeaders != null && !mFormHeaders.isEmpty()) {
                    requestBody = getRequestBodyFromFormHeaders();
                } else {
                    if (mBody != null) {
                        String contentTypeStr = "";
                        if (mHeaders != null) {
                            // This looks up "Content-type" while getContentType removes
                            // "Content-Type", and HashMap keys are case-sensitive. With only
                            // "Content-Type": "text/plain" set, this step defaults to JSON, and
                            // getContentType then overrides it with text/plain. With only
                            // "Content-type" set, its value becomes the default type.
                            contentTypeStr = mHeaders.get("Content-type");
                        }
                        MediaType mediaType;
                        if (TextUtils.isEmpty(contentTypeStr)) {
                            mediaType = MEDIA_TYPE_JSON;
                        } else {
                            mediaType = MediaType.parse(contentTypeStr);
                        }
                        requestBody = RequestBodyProviders.create(getContentType(this.mHeaders, mediaType), mBody);
                    } else {
                        requestBody = emptyRequestBody();
                    }
                }
            } else {
                requestBody = getRequestBodyFromFilesMap();
            }
            // Wrapping here means every body kind, the empty one included, reports progress when a
            // listener is set.
            return mNetworkProgress != null ? new ProgressRequestBody(requestBody, mNetworkProgress) : requestBody;
        }

        @NonNull
        private RequestBody getRequestBodyFromFilesMap() {
            RequestBody requestBody;
            // Each mDatas entry becomes a part typed application/json with no filename, and each
            // mFilesMap entry becomes a file part named by its key.
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            if (!PxMapUtils.isEmpty(mDatas)) {
                for (Map.Entry<String, String> entry : mDatas.entrySet()) {
                    RequestBody fields = RequestBodyProviders.create(MediaType.parse("application/json"), entry.getValue());
                    builder.addPart(MultipartBody.Part.createFormData(entry.getKey(), null, fields));
                }
            }

            if (!PxMapUtils.isEmpty(mFilesMap)) {
                for (Map.Entry<String, File> entry : mFilesMap.entrySet()) {
                    File file = entry.getValue();
                    requestBody = fileBody(file);
                    // Each file goes through fileBody, which consumes the offset and length
                    // headers on first use, so only the first file can be sent as a block slice.
                    builder.addFormDataPart(entry.getKey(), file.getName(), requestBody);
                }
            }
            return builder.build();
        }

        @NonNull
        private RequestBody getRequestBodyFromFormHeaders() {
            FormBody.Builder builder = new FormBody.Builder();
            for (Map.Entry<String, String> entry : mFormHeaders.entrySet()) {
                builder.add(PxStringUtils.null2String(entry.getKey()), PxStringUtils.null2String(entry.getValue()));
            }
            return builder.build();
        }

        /**
         * Gives a zero-byte body; FORM gets the form-urlencoded type, and other methods get no
         * content type.
         */
        private RequestBody emptyRequestBody() {
            return "FORM".equals(mMethod) ? RequestBodyProviders.create(MEDIA_TYPE_FORM.toString(), new byte[0])
                : RequestBodyProviders.create(null, new byte[0]);
        }

        @NonNull
        private RequestBody getRequestBodyFromFiles() {
            RequestBody body;
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (File file : mFiles) {
                body = fileBody(file);
                // The file name serves as both field name and filename, so two files with the same
                // name produce two parts under one field.
                builder.addFormDataPart(file.getName(), file.getName(), body);
            }
            return builder.build();

        }

        /**
         * Each key is removed from mHeaders as it is read. The removal happens before the parse,
         * so "readTimeout": "abc" is still removed, is logged, and yields 0.
         */
        private Map<String, Long> getTimeout() {
            Map<String, Long> timeouts = new HashMap<>();
            timeouts.put("connectTimeout", getValueAndRemoveFromMap(mHeaders, "connectTimeout", 0L));
            timeouts.put("readTimeout", getValueAndRemoveFromMap(mHeaders, "readTimeout", 0L));
            timeouts.put("writeTimeout", getValueAndRemoveFromMap(mHeaders, "writeTimeout", 0L));
            return timeouts;
        }

        /**
         * Caller-supplied values win for every header except traceId and larkStartTime, which are
         * replaced on each build.
         */
        private void defaultHeaders() {
            if (mHeaders == null) {
                mHeaders = new HashMap<>();
            }
            // 设置 osTarget
            if (!mHeaders.containsKey("osTarget")) {
                mHeaders.put("osTarget", "0");
            }

            // 设置traceId
            mHeaders.remove("traceId");
            String traceId = PxTraceUtils.getTraceId();
            mHeaders.put("traceId", traceId);
            // 设置语言
            if (!mHeaders.containsKey("lang")) {
                mHeaders.put("lang", PxDeviceInfo.getLanguage());
            }

            // 设置 uuid
            if (!mHeaders.containsKey("uuid")) {
                mHeaders.put("uuid", PxDeviceInfo.getDeviceId());
            }

            // 设置是否需要cookie
            if (!mHeaders.containsKey("needCookie")) {
                mHeaders.put("needCookie", "true");
            }

            // The check is on "appAlias", but the value is written under "appName" (see
            // getHeaderOfAppName).
            getHeaderOfAppName();

            // 设置 appVersion
            if (!mHeaders.containsKey("appVersion")) {
                mHeaders.put("appVersion", PxDeviceInfo.getVersionName(PhX.getApplicationContext()));
            }

            // 设置 buildCode
            if (!mHeaders.containsKey("buildCode")) {
                mHeaders.put("buildCode", PxDeviceInfo.getVersionCode(PhX.getApplicationContext()));
            }

            // 设置手机型号
            if (!mHeaders.containsKey("deviceName")) {
                mHeaders.put("deviceName", PxDeviceInfo.getDeviceName());
            }
            // 设置请求开始时间
            mHeaders.put("larkStartTime", String.valueOf(System.currentTimeMillis()));
        }

        private void formatParams(Request.Builder newRequest) {
            getUrl();
            // The "group" header selects which stored preference pair is read; a missing group
            // passes null to NetworkUtils.buildKey.
            String groupName = mHeaders != null ? mHeaders.get("group") : null;
            String ipOrDomain = PxSharedPreferences.getString(PhX.getApplicationContext(),
                NetworkUtils.buildKey(HEADER_PROTOCOL, groupName), null);
            String domain = PxSharedPreferences.getString(PhX.getApplicationContext(),
                NetworkUtils.buildKey(HEADER_DOMAIN, groupName), null);
            // 设置 http2.0
            if (PxStringUtils.isNotEmpty(ipOrDomain, domain)) {
                if (isFromMag(mUrl) && "2.0".equals(ipOrDomain)) {
                    setHttp2Url(domain);
                }
            }
            // The URL is set whether or not it was rewritten; url() must have been called, because
            // mUrl is used here and in getUrl.
            newRequest.url(mUrl);
        }

        private void getUrl() {
            if (mParams != null && !mParams.isEmpty()) {
                boolean perfectLink = mUrl.contains("?");
                StringBuilder builder = new StringBuilder();
                for (Map.Entry<String, String> entry : mParams.entrySet()) {
                    if (perfectLink) {
                        builder.append(builder.length() == 0 ? "&" : "&");
                    } else {
                        builder.append(builder.length() == 0 ? "?" : "&");
                    }
                    // Keys and values are URL-encoded as UTF-8 before they are appended.
                    builder.append(encodeQuery(entry.getKey())).append("=").append(encodeQuery(entry.getValue()));
                }
                builder.insert(0, mUrl);
                mUrl = builder.toString();
            }
        }

        private String encodeQuery(String text) {
            // String.valueOf turns a null key or value into the text "null", which is then sent.
            String value = String.valueOf(text);
            try {
                return URLEncoder.encode(value, StandardCharsets.UTF_8.name());
            } catch (UnsupportedEncodingException exception) {
                PhX.log().e(TAG, "", exception);
                return value;
            }
        }

        /**
         * Only runs when the caller gave no "appAlias" header. The metadata alias is tried first,
         * then the app's label, and the result is URL-encoded as UTF-8 so that non-ASCII names fit
         * in a header value.
         */
        private void getHeaderOfAppName() {
            if (!mHeaders.containsKey("appAlias")) {
                String aliasName = PxMetaData.getMetaDataString("appAlias");
                if (TextUtils.isEmpty(aliasName)) {
                    aliasName = PxDeviceInfo.getAppName(PhX.getApplicationContext(), false);
                }
                try {
                    mHeaders.put("appName", URLEncoder.encode(aliasName, StandardCharsets.UTF_8.name()));
                } catch (UnsupportedEncodingException exception) {
                    PhX.log().e(TAG, "", exception);
                }
            }
        }

        private String replaceHttp2Https(String url) {
            return url.replaceFirst("http://", "https://");
        }

        private boolean isFromMag(String url) {
            // Plain substring test, so the marker may appear anywhere in the URL, not only in the
            // path.
            return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
        }

        /**
         * Forces the https scheme and then replaces the first occurrence of the host text with the
         * stored domain. If the URL cannot be parsed, the error is logged and mUrl stays
         * unchanged.
         */
        private void setHttp2Url(String ipOrDomainStr) {
            try {
                URL urlObject = new URL(mUrl);
                String host = urlObject.getHost();
                mUrl = urlObject.getProtocol().equalsIgnoreCase("https") ? mUrl : replaceHttp2Https(mUrl);
                mUrl = mUrl.replaceFirst(host, ipOrDomainStr);
            } catch (MalformedURLException exception) {
                PhX.log().e(TAG, "", exception);
            }
        }

        private long getValueAndRemoveFromMap(Map<String, String> map, String key, long defValue) {
            long value = defValue;
            // A missing key or a null or empty map returns the default and removes nothing.
            if (map != null && !map.isEmpty() && map.containsKey(key)) {
                try {
                    value = Long.parseLong(map.remove(key));
                } catch (Exception exception) {
                    PhX.log().e(TAG, "", exception);
                }
            } else {
                PhX.log().i(TAG, "values is null");
            }
            return value;
        }

        /**
         * Used by getContentType with a null default, so null means the key was absent.
         */
        private String getValueAndRemoveFromMap(Map<String, String> map, String key, String defValue) {
            String value = defValue;
            if (map != null && !map.isEmpty() && map.containsKey(key)) {
                value = map.remove(key);
            } else {
                PhX.log().i(TAG, "values is null");
            }
            return value;
        }

        /**
         * Picks one of three bodies. If both offset and length headers are present, it sends that
         * slice of the file as octet-stream and consumes both keys. If "x-pix-mobile-context" is
         * present, it sends a multipart body with a single "file" part. Otherwise it sends the
         * whole file as octet-stream.
         */
        private RequestBody fileBody(File file) {
            if (mHeaders != null && mHeaders.containsKey("offset") && mHeaders.containsKey("length")) {
                long offset = getValueAndRemoveFromMap(mHeaders, "offset", 0L);
                long length = getValueAndRemoveFromMap(mHeaders, "length", 0L);
                return new BlockRequestBody(file, offset, length, MEDIA_TYPE_STREAM);
            }

            if (mHeaders != null && mHeaders.containsKey("x-pix-mobile-context")) {
                MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
                RequestBody requestBody = null;
                // On Android Q and later the file is looked up through MediaStore and read fully
                // into memory as a byte array.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // 通过MediaStore读取文件
                    Uri uri = null;
                    try {
                        uri = PxResourceUtil
                            .getUriByPath(PhX.getApplicationContext(), file.getCanonicalPath());
                    } catch (IOException e) {
                        PhX.log().e(TAG, e.getLocalizedMessage());
                    }

                    try (InputStream inputStream = PhX.getApplicationContext().getContentResolver()
                        .openInputStream(uri)) {
                        requestBody = RequestBodyProviders.create(TYPE_FORM_DATA, Okio.buffer(Okio.source(inputStream)).readByteArray());
                    } catch (IOException e) {
                        PhX.log().e(TAG, e.getLocalizedMessage());
                    }
                }
                // Before Android Q, or when that read fails, the File itself is sent.
                if (requestBody == null) {
                    requestBody = RequestBodyProviders.create(MediaType.parse(TYPE_FORM_DATA), file);
                }
                builder.addFormDataPart("file", file.getName(), requestBody);
                return builder.build();
            }
            return new FileRequestBody(file, MEDIA_TYPE_STREAM);
        }

        private MediaType getContentType(Map<String, String> hader, MediaType defType) {
            MediaType contentType = defType;
            // Removes "Content-Type" from mHeaders, so an explicit type overrides the default
            // passed in.
            String type = getValueAndRemoveFromMap(hader, "Content-Type", null);
            if (type != null) {
                contentType = MediaType.parse(type);
            }
            return contentType;
        }
    }
}
