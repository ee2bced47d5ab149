// Replaces RestClient of the HMS network kit (com.huawei.hms.network.restclient, not served). The
// REST services it would build from annotated interfaces (the API gateway's JWT exchange) are not
// rebuilt: each call of such a service fails with an IOException, which its callers handle.
package com.huawei.hms.network.restclient;

import com.huawei.hms.framework.network.restclient.converter.gson.GsonConverterFactory;
import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.Submit;

import java.io.IOException;
import java.lang.reflect.Proxy;

public final class RestClient {
    private final String baseUrl;

    private RestClient(Builder builder) {
        baseUrl = builder.baseUrl;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        // Each method of the service returns a FailedSubmit here, whereas the kit's RestClient
        // turns the interface's annotated methods into real HTTP calls.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] {service},
                (proxy, method, args) -> new FailedSubmit<>(method.getName()));
    }

    private final class FailedSubmit<T> implements Submit<T> {
        private final String name;

        FailedSubmit(String name) {
            this.name = name;
        }

        @Override
        public Response<T> execute() throws IOException {
            throw new IOException(name + " of " + baseUrl + " has no stand-in");
        }

        @Override
        public void enqueue(Callback<T> callback) {
            callback.onFailure(this, new IOException(name + " of " + baseUrl + " has no stand-in"));
        }

        @Override
        public void cancel() {
        }

        @Override
        public boolean isCanceled() {
            return false;
        }

        @Override
        public Request request() {
            return new Request.Builder().url(baseUrl).build();
        }
    }

    public static final class Builder {
        private String baseUrl;

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        /**
         * The client is ignored in this stub; the kit sends the service's calls through it.
         */
        public Builder httpClient(HttpClient client) {
            return this;
        }

        /**
         * The factory is ignored here; the kit uses it to convert bodies to and from objects.
         */
        public Builder addConverterFactory(GsonConverterFactory factory) {
            return this;
        }

        public RestClient build() {
            return new RestClient(this);
        }
    }
}
