/*
 * Builds an OkHttp Request from fluent settings and pairs it with per-call timeout values pulled
 * out of the header map. Callers set url, method, headers, query params and one kind of body, then
 * call build(). build() first fills default headers and copies them onto the request, then appends
 * query params and may rewrite the host from stored preferences, and finally picks GET, POST, PUT
 * or DELETE and builds the body. Several header keys (tag, offset, length, Content-Type and the
 * three timeouts) are read and removed from the header map during build, so the order of these
 * steps decides what each step sees.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.request;

import com.huawei.hae.mcloud.bundle.base.network.NetworkProgress;
import com.huawei.hae.mcloud.bundle.base.network.callback.NetworkCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.MapUtils;
import com.huawei.hae.mcloud.bundle.base.util.SPUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.FormBody;
import okhttp3.MultipartBody;

/**
 * Immutable result of Builder.build(): the finished Request plus the timeout values taken from its
 * headers.
 */
public final class OkHttpRequest {

    final private Request request;

    /**
     * Always holds connectTimeout, readTimeout and writeTimeout; each is 0 when the header map had
     * no parsable value for it.
     */
    private Map<String, Long> httpTimeout;

    /**
     * Private, so instances come only from Builder.build().
     */
    private OkHttpRequest(Map<String, Long> timeout, Request request) {
        this.httpTimeout = timeout;
        this.request = request;
    }

    public Map<String, Long> getHttpTimeout() {
        return httpTimeout;
    }

    public Request getRequest() {
        return request;
    }

    public static class Builder {
    	/**
    	 * The stream type is used for raw file bodies, the JSON type is the default for string
    	 * bodies, and the form type is used only for empty FORM bodies.
    	 */
    	private static final MediaType MEDIA_TYPE_STREAM = MediaType.a("application/octet-stream");
        private static final MediaType MEDIA_TYPE_JSON = MediaType.a("application/json; charset=utf-8");
        private static final MediaType MEDIA_TYPE_FORM = MediaType.a("application/x-www-form-urlencoded");

        private String mUrl;
        /**
         * Defaults to GET, so build() without a method call sends a GET request.
         */
        private String mMethod = "GET";

        /**
         * Stored by reference: build() adds default keys to this map and removes special keys from
         * it, so the caller's map is changed.
         */
        private Map<String, String> mHeaders;
        private Map<String, String> mParams;

        /**
         * Despite the name, these are the fields of a url-encoded form body, set through
         * body(Map).
         */
        private Map<String, String> mFormHeaders;
        private String mBody;
        private File mFile;
        private File[] mFiles;
        private Map<String, File> mFilesMap;
        private Map<String, String> mDatas;

        private NetworkProgress mNetworkProgress;

        public Builder url(String mUrl) {
            this.mUrl = mUrl;
            return this;
        }

        /**
         * Any string other than POST, FORM, DELETE or PUT makes build() send a GET.
         */
        Builder method(String method) {
            this.mMethod = method;
            return this;
        }

        public Builder get() {
            return method("GET");
        }

        public Builder post() {
            return method("POST");
        }

        public Builder delete() {
            return method("DELETE");
        }

        public Builder put() {
            return method("PUT");
        }

        /**
         * FORM is sent as a POST; it differs only in the media type of an empty body.
         */
        public Builder form() {
            return method("FORM");
        }

        public Builder params(Map<String, String> params) {
            this.mParams = params;
            return this;
        }

        public Builder headers(Map<String, String> headers) {
            this.mHeaders = headers;
            return this;
        }

        /**
         * 以表单方式提交
         */
        public Builder body(Map<String, String> headers) {
            this.mFormHeaders = headers;
            return this;
        }

        /**
         * 以JSON方式提交
         */
        public Builder body(String body) {
            this.mBody = body;
            return this;
        }

        public Builder files(File[] files) {
            this.mFiles = files;
            return this;
        }

        public Builder files(Map<String, File> files) {
            this.mFilesMap = files;
            return this;
        }

        public Builder file(File file) {
            this.mFile = file;
            return this;
        }

        public Builder datas(Map<String, String> data) {
            this.mDatas = data;
            return this;
        }

        public Builder progress(NetworkProgress progress) {
            this.mNetworkProgress = progress;
            return this;
        }

        /**
         * The callback is kept only when it also implements NetworkProgress; otherwise any earlier
         * progress listener is left in place.
         */
        public Builder progress(final NetworkCallback progress) {
            if (progress != null && progress instanceof NetworkProgress) {
                this.mNetworkProgress = (NetworkProgress) progress;
            }
            return this;
        }

        public OkHttpRequest build() {
            Request.Builder build = new Request.Builder();

            // Must run first, because it creates mHeaders when null, and formatParams and the body
            // steps read that map afterwards.
            dealHeaders(build);

            formatParams(build);

            if (("POST".equals(mMethod) || "FORM".equals(mMethod))) {
                build.post(requestBody());
                return new OkHttpRequest(getTimeout(), build.build());
            } else if ("DELETE".equals(mMethod)) {
                // DELETE is sent without a body, so any files, form fields or body set on the
                // builder are ignored.
                build.delete();
                return new OkHttpRequest(getTimeout(), build.build());
            } else if ("PUT".equals(mMethod)) {
                build.put(requestBody());
                return new OkHttpRequest(getTimeout(), build.build());
            }
            build.get();   // get

            return new OkHttpRequest(getTimeout(), build.build());
        }

        /**
         * 单个文件请求数据处理
         */
        private RequestBody fileBody(File file) {
            final RequestBody mFileBody;
            // Both offset and length must be present. They are removed on first use, so in a
            // multi-file build only the first file gets a block body and later files are sent
            // whole. A value that fails to parse becomes 0 but is still removed.
            if (mHeaders != null && mHeaders.containsKey("offset")
                    && mHeaders.containsKey("length")) {
                long offset = getValueAndRemoveFromMap(mHeaders, "offset", 0);
                long length = getValueAndRemoveFromMap(mHeaders, "length", 0);
                mFileBody = new BlockRequestBody(file, offset, length, MEDIA_TYPE_STREAM);
            } else {
                mFileBody = new FileRequestBody(file, MEDIA_TYPE_STREAM);
            }
            return mFileBody;
        }

        private RequestBody requestBody() {
            RequestBody mRequestBody;

            // Precedence when neither a files map nor datas is set: file array, then single file,
            // then form fields, then the string body, then an empty body.
            if (MapUtils.isEmpty(mFilesMap) && MapUtils.isEmpty(mDatas)) {
                if (mFiles != null && mFiles.length > 0) {
                    MultipartBody.Builder build = new MultipartBody.Builder()
                            .setType(MultipartBody.FORM);
                    for (File file : mFiles) {
                        // The part name and the filename are both the file's name.
                        build.addFormDataPart(file.getName(), file.getName(), fileBody(file));
                    }
                    mRequestBody = build.build();
                } else if (mFile != null) {
                    mRequestBody = fileBody(mFile);
                } else {
                    if (mFormHeaders != null && !mFormHeaders.isEmpty()) {
                        FormBody.Builder builder = new FormBody.Builder();
                        // 添加FormBody中的Key/Value
                        for (Map.Entry<String, String> entry : mFormHeaders.entrySet()) {
                            builder.add(StringUtils.null2String(entry.getKey()), StringUtils.null2String(entry.getValue()));
                        }
                        mRequestBody = builder.build();
                    } else if (mBody != null) {
                        // A Content-Type header replaces the JSON default, for example
                        // "text/plain" gives a text/plain body; the header key is removed when
                        // read.
                        mRequestBody = RequestBody.create(getContentType(mHeaders, MEDIA_TYPE_JSON), mBody);
                    } else {
                        mRequestBody = emptyRequestBody();
                    }
                }
            } else {
                // In this branch the file array, single file, form fields and string body are all
                // ignored; data parts are added before file parts.
                MultipartBody.Builder build = new MultipartBody.Builder()
                        .setType(MultipartBody.FORM);

                if (!MapUtils.isEmpty(mDatas)) {
                    // map 里面是请求中所需要的key 和 value
                    for (Map.Entry<String, String> stringStringEntry : mDatas.entrySet()) {
                        build.addFormDataPart(stringStringEntry.getKey(), stringStringEntry.getValue());
                    }
                }

                if (!MapUtils.isEmpty(mFilesMap)) {
                    for (Map.Entry<String, File> stringStringEntry : mFilesMap.entrySet()) {
                        File file1 = stringStringEntry.getValue();
                        build.addFormDataPart(stringStringEntry.getKey(), file1.getName(), fileBody(file1));
                    }
                }
                mRequestBody = build.build();
            }

            // The wrap happens after the body is complete, so progress counts every encoded byte,
            // including multipart boundaries.
            if (null != mNetworkProgress) {
                return new ProgressRequestBody(mRequestBody, mNetworkProgress);
            }
            return mRequestBody;
        }

        /**
         * 空请求体
         */
		private RequestBody emptyRequestBody() {
			// Only FORM gets the form media type; every other method sends an empty body with a
			// null media type.
			if ("FORM".equals(mMethod)) {
				return RequestBody.create(MEDIA_TYPE_FORM, new byte[0]);
			} else {
				return RequestBody.create(null, new byte[0]);
			}
		}

        /**
         * Each key is removed from the headers when read. For example, readTimeout "15000" gives
         * 15000L, while a missing or unparsable value gives 0L.
         */
        private Map<String, Long> getTimeout() {
            Map<String, Long> timeout = new HashMap<String, Long>();
            timeout.put("connectTimeout", getValueAndRemoveFromMap(mHeaders, "connectTimeout", 0L));
            timeout.put("readTimeout", getValueAndRemoveFromMap(mHeaders, "readTimeout", 0L));
            timeout.put("writeTimeout", getValueAndRemoveFromMap(mHeaders, "writeTimeout", 0L));
            return timeout;
        }

        private MediaType getContentType(Map<String, String> map, MediaType mediaType) {
            String type = getValueAndRemoveFromMap(map, "Content-Type", null);
            if (null != type) {
                mediaType = MediaType.a(type);
            }
            return mediaType;
        }

        private void dealHeaders(Request.Builder build) {
            defaultHeaders();

            // cast selects the tag overload rather than the url one
            build.tag((Object) getValueAndRemoveFromMap(mHeaders, "tag", null));

            // Runs after tag has been removed, so tag never becomes a header; null values pass
            // through StringUtils.null2String first.
            for (Map.Entry<String, String> stringStringEntry : mHeaders.entrySet()) {
                build.addHeader(stringStringEntry.getKey(), StringUtils.null2String(stringStringEntry.getValue()));
            }
        }

        /**
         * Fills only keys the caller did not supply, except larkStartTime, which is overwritten
         * with the current time on every build.
         */
        private void defaultHeaders() {
            if (null == mHeaders) {
                mHeaders = new HashMap<String, String>();
            }
            if (!mHeaders.containsKey("osTarget")) {
                mHeaders.put("osTarget", "0");
            }
            if (!mHeaders.containsKey("traceId")) {
                mHeaders.put("traceId", AppUtils.getTraceId());
            }
            if (!mHeaders.containsKey("lang")) {
                mHeaders.put("lang", AppUtils.getLanguage());
            }
            if (!mHeaders.containsKey("uuid")) {
                mHeaders.put("uuid", AppUtils.getDeviceId());
            }
            if (!mHeaders.containsKey("needCookie")) {
                mHeaders.put("needCookie", "true");
            }
            if (!mHeaders.containsKey("appName")) {
                try {
                    // The app name is URL-encoded in UTF-8; if encoding throws, no appName header
                    // is added.
                    mHeaders.put("appName", URLEncoder.encode(AppUtils.getAppName(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    MLog.w("Network", "",e);
                }
            }
            if (!mHeaders.containsKey("appVersion")) {
                mHeaders.put("appVersion", AppUtils.getVersionName());
            }
            if (!mHeaders.containsKey("buildCode")) {
                mHeaders.put("buildCode", AppUtils.getVersionCode());
            }
            if (!mHeaders.containsKey("deviceName")) {
                mHeaders.put("deviceName", AppUtils.getDeviceName());
            }
            mHeaders.put("larkStartTime", System.currentTimeMillis() + "");
        }

        private String encodeQuery(String text) {
            // String.valueOf turns a null key or value into the text "null" before encoding.
            String value = String.valueOf(text);
            try {
                return URLEncoder.encode(value, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                MLog.w("Network", "", e);
                return value;
            }
        }

        private void formatParams(Request.Builder build) {
            if (mParams != null && !mParams.isEmpty()) {
                boolean contains = mUrl.contains("?");
                StringBuilder sb = new StringBuilder();
                for (Map.Entry<String, String> stringStringEntry : mParams.entrySet()) {
                    // Only the first pair chooses between "?" and "&"; every later pair uses "&".
                    sb.append(sb.length() == 0 ? (contains ? "&" : "?") : "&");
                    sb.append(encodeQuery(stringStringEntry.getKey()))
                            .append("=")
                            .append(encodeQuery(stringStringEntry.getValue()));
                }
                sb.insert(0, mUrl);
                mUrl = sb.toString();
            }

            // The group header selects which stored preference values apply; it is only read here
            // and stays in the map.
            String group = mHeaders != null ? mHeaders.get("group") : null;
            String ip2 = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("http", group), null);
            String ip = SPUtils.getString(AppUtils.getContext(), AppUtils.buildKey("domain", group), null);

            // A rewrite needs both stored values accepted by StringUtils.isNotEmpty and a path
            // containing /mcloud/mag/ or /mcloud/umag/.
            if (StringUtils.isNotEmpty(ip2, ip) && isFromMag(mUrl)) {
                // Only the stored value "2.0" triggers the rewrite; any other value leaves the URL
                // as built.
                if ("2.0".equals(ip2)) {
                    try {
                        URL mURL = new URL(mUrl);
                        String host = mURL.getHost();
                        mUrl = mURL.getProtocol().equalsIgnoreCase("https") ? mUrl :
                                replaceHttp2Https(mUrl);
                        mUrl = mUrl.replaceFirst(host, ip);
                    } catch (MalformedURLException e) {
                        MLog.w("Network", "",e);
                    }
                }
            }

            // The URL is always set here, whether or not params or a rewrite changed it.
            build.url(mUrl);
        }

        /**
         * url 是否包含/mag/、/umag/
         */
        private boolean isFromMag(String url) {
            return url.contains("/mcloud/mag/") || url.contains("/mcloud/umag/");
        }

        /**
         * http转为https
         */
        private String replaceHttp2Https(String url) {
            return url.replaceFirst("http:", "https:");
        }

        private long getValueAndRemoveFromMap(Map<String, String> map, String key, long defaultValue) {
            if (null != map && !map.isEmpty() && map.containsKey(key)) {
                try {
                    // The key is removed before parsing, so an unparsable value such as "abc" is
                    // still dropped from the map and the default is returned.
                    defaultValue = Long.parseLong(map.remove(key));
                } catch (Exception e) {
                    MLog.w("Network", "",e);
                }
            }
            return defaultValue;
        }

        private String getValueAndRemoveFromMap(Map<String, String> map, String key,
                                                String defaultValue) {
            if (null != map && !map.isEmpty() && map.containsKey(key)) {
                // A key mapped to null returns null rather than the default.
                defaultValue = map.remove(key);
            }
            return defaultValue;
        }
    }
}
