// Replaces FormBody of the HMS network kit (com.huawei.hms.network.base.common, not served): a
// URL-encoded form.
package com.huawei.hms.network.base.common;

import com.huawei.hms.network.httpclient.RequestBody;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public final class FormBody {
    private FormBody() {
    }

    public static final class Builder {
        private final StringBuilder form = new StringBuilder();

        public Builder add(String name, String value) {
            try {
                form.append(form.length() == 0 ? "" : "&").append(URLEncoder.encode(name, "UTF-8")).append('=')
                        .append(URLEncoder.encode(value, "UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        public RequestBody build() {
            return RequestBodyProviders.create("application/x-www-form-urlencoded",
                    form.toString().getBytes(StandardCharsets.UTF_8));
        }
    }
}
