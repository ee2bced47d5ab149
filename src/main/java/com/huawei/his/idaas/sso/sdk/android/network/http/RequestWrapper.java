/*
 * Holds one OkHttp Request built by the nested RequestBuilder. The builder collects a URL,
 * headers, query and form params, a string body and a method name. build2 turns these into a
 * Request in a fixed order. Headers come first, and the "tag" entry is pulled out as the request
 * tag. The URL follows, with query parameters appended, and last a body chosen by method. Building
 * can remove the tag and Content-Type entries from the map passed to setHeaders.
 */
package com.huawei.his.idaas.sso.sdk.android.network.http;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import unnamed.AppContext2;

final class RequestWrapper {
    private final Request request;

    private RequestWrapper(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public static class RequestBuilder {
        private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        private static final MediaType FORM_MEDIA_TYPE =
                MediaType.parse("application/x-www-form-urlencoded");
        private Map<String, String> headers;
        private Map<String, String> queryParams;
        // FORM表单参数
        private Map<String, String> formParams;
        // POST等其他传JSON的
        private String content;
        private String method = "GET";
        private String url;

        /**
         * POST and FORM both send a POST with a body, PUT sends a body, DELETE sends none, and any
         * other method name falls back to GET.
         */
        public RequestWrapper build2() {
            Request.Builder builder = new Request.Builder();
            applyHeaders(builder);
            applyUrl(builder);

            // okhttp3在post的时候要添加request body
            if ("POST".equals(method) || "FORM".equals(method)) {
                return new RequestWrapper(builder.post(buildRequestBody()).build());
            } else if ("DELETE".equals(method)) {
                return new RequestWrapper(builder.delete().build());
            } else if ("PUT".equals(method)) {
                return new RequestWrapper(builder.put(buildRequestBody()).build());
            } else {
                return new RequestWrapper(builder.get().build());
            }
        }

        /**
         * 构建请求头参数
         */
        private void applyHeaders(Request.Builder builder) {
            if (headers != null && !headers.isEmpty()) {
                // The tag entry is removed before the loop, so it becomes the request tag rather
                // than a header; without it the tag is null.
                builder.tag(removeOrDefault(headers, NetworkRequest.HEADER_TAG, null));

                for (Map.Entry<String, String> entry : headers.entrySet()) {
                    builder.addHeader(entry.getKey(), AppContext2.safeValue(entry.getValue()));
                }
            }
        }

        /**
         * url携带参数
         */
        private void applyUrl(Request.Builder builder) {
            if (queryParams != null && !queryParams.isEmpty()) {
                boolean hasQuery = url.contains("?");
                StringBuilder urlParams = new StringBuilder();
                // 添加参数
                for (Map.Entry<String, String> entry : queryParams.entrySet()) {
                    String separator = "&";
                    if (urlParams.length() == 0 && !hasQuery) {
                        separator = "?";
                    }

                    urlParams.append(separator)
                            .append(entry.getKey())
                            .append("=")
                            .append(entry.getValue());
                }
                urlParams.insert(0, url);
                // Overwrites the builder's own url field, so a second build2 on the same builder
                // appends the parameters again.
                url = urlParams.toString();
            }

            builder.url(url);
        }

        /**
         * 删除headers中的指定元素并返回，若没有则返回默认值
         */
        private String removeOrDefault(Map<String, String> headers, String key, String defaultVal) {
            // The found entry is removed from the caller's map; a key present with a null value
            // returns null, not the default.
            if ((headers != null) && !headers.isEmpty() && headers.containsKey(key)) {
                return headers.remove(key);
            } else {
                return defaultVal;
            }
        }

        private MediaType resolveMediaType(Map<String, String> headers, MediaType defaultType) {
            String contentType = removeOrDefault(headers, NetworkRequest.HEADER_CONTENT_TYPE, null);
            // A Content-Type entry overrides the JSON default; for example "text/plain" sends the
            // string body as plain text.
            return contentType != null ? MediaType.parse(contentType) : defaultType;
        }

        private RequestBody buildEmptyBody() {
            RequestBody emptyBody;
            // Reached only for POST, FORM and PUT; FORM with no params still declares the form
            // media type, and the others send an empty body with no content type.
            if ("FORM".equals(method)) {
                // form表单
                emptyBody = RequestBody.create(FORM_MEDIA_TYPE, new byte[0]);
            } else {
                emptyBody = RequestBody.create(null, new byte[0]);
            }

            return emptyBody;
        }

        private RequestBody buildRequestBody() {
            RequestBody requestBody;
            // Form params take precedence over content; addEncoded sends keys and values as given,
            // so they must already be URL-encoded.
            if (formParams != null && !formParams.isEmpty()) {
                FormBody.Builder builder = new FormBody.Builder();
                // 添加参数
                for (Map.Entry<String, String> entry : formParams.entrySet()) {
                    builder.addEncoded(AppContext2.safeValue(entry.getKey()),
                            AppContext2.safeValue(entry.getValue()));
                }

                requestBody = builder.build();
            } else if (content != null) {
                requestBody =
                        RequestBody.create(resolveMediaType(headers, JSON_MEDIA_TYPE), content);
            } else {
                requestBody = buildEmptyBody();
            }

            return requestBody;
        }

        RequestBuilder setMethod(String method) {
            this.method = method;
            return this;
        }

        public RequestBuilder get() {
            return setMethod("GET");
        }

        public RequestBuilder post() {
            return setMethod("POST");
        }

        public RequestBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        public RequestBuilder setHeaders(Map<String, String> headers) {
            this.headers = headers;
            return this;
        }

        public RequestBuilder setQueryParams(Map<String, String> queryParams) {
            this.queryParams = queryParams;
            return this;
        }

        public RequestBuilder url(String url) {
            this.url = url;
            return this;
        }
    }
}
