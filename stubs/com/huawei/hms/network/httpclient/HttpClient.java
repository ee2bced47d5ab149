// Replaces HttpClient of the HMS network kit (com.huawei.hms.network.httpclient, not served): runs
// a request through its interceptors, then sends it with okhttp.
package com.huawei.hms.network.httpclient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public final class HttpClient {
    private final List<Interceptor> interceptors;
    private final OkHttpClient client;

    private HttpClient(Builder builder) {
        interceptors = new ArrayList<>(builder.interceptors);
        client = builder.client.build();
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new RealSubmit(request);
    }

    public static final class Builder {
        private final List<Interceptor> interceptors = new ArrayList<>();
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder connectTimeout(int millis) {
            client.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            client.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int millis) {
            client.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }

    private final class RealSubmit implements Submit<ResponseBody> {
        private final Request request;
        private volatile Call call;
        private volatile boolean canceled;

        RealSubmit(Request request) {
            this.request = request;
        }

        @Override
        public Request request() {
            return request;
        }

        @Override
        public void cancel() {
            canceled = true;
            if (call != null) {
                call.cancel();
            }
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Response<ResponseBody> execute() throws IOException {
            return new RealChain(0, request).proceed(request);
        }

        @Override
        public void enqueue(Callback<ResponseBody> callback) {
            client.dispatcher().executorService().execute(() -> {
                Response<ResponseBody> response;
                try {
                    response = execute();
                } catch (IOException | RuntimeException e) {
                    callback.onFailure(this, e);
                    return;
                }
                try {
                    callback.onResponse(this, response);
                } catch (IOException e) {
                    callback.onFailure(this, e);
                }
            });
        }

        private final class RealChain extends Interceptor.Chain {
            private final int index;
            private final Request request;

            RealChain(int index, Request request) {
                this.index = index;
                this.request = request;
            }

            @Override
            public Request request() {
                return request;
            }

            @Override
            public Response<ResponseBody> proceed(Request next) throws IOException {
                if (index < interceptors.size()) {
                    return interceptors.get(index).intercept(new RealChain(index + 1, next));
                }
                return send(next);
            }
        }

        private Response<ResponseBody> send(Request next) throws IOException {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder().url(next.getUrl());
            for (Map.Entry<String, List<String>> entry : next.getHeaders().entrySet()) {
                for (String value : entry.getValue()) {
                    builder.addHeader(entry.getKey(), value);
                }
            }
            okhttp3.RequestBody body = next.getBody() == null ? null : RequestBody.toOkHttp(next.getBody());
            if (body == null && okhttp3.internal.http.HttpMethod.requiresRequestBody(next.getMethod())) {
                body = okhttp3.RequestBody.create(null, new byte[0]);
            }
            builder.method(next.getMethod(), body);
            call = client.newCall(builder.build());
            if (canceled) {
                call.cancel();
            }
            try (okhttp3.Response response = call.execute()) {
                okhttp3.ResponseBody raw = response.body();
                byte[] bytes = raw == null ? new byte[0] : raw.bytes();
                ResponseBody read = new ResponseBody.Builder()
                        .contentType(raw == null || raw.contentType() == null ? null : raw.contentType().toString())
                        .contentLength(bytes.length)
                        .inputStream(new java.io.ByteArrayInputStream(bytes))
                        .build();
                Response.Builder<ResponseBody> result = new Response.Builder<ResponseBody>().code(response.code())
                        .message(response.message()).headers(response.headers().toMultimap());
                return response.isSuccessful() ? result.body(read).build() : result.errorBody(read).build();
            }
        }
    }
}
