/*
 * Sends each request and adds two recovery paths. A 404 or 502 reply to a URL containing
 * /mcloud/mag/ or /mcloud/umag/ is closed and the request is resent once with its host swapped for
 * an alternate host picked by runtime environment. A SocketTimeoutException leads to retry, which
 * re-enters intercept after 100 ms while the network is up, up to maxRetry times. After that,
 * retry2sz tries the alternate host for those URLs or the timeout is rethrown. retryCount is
 * instance state carried across these recursive calls and reset to 0 on every exit path.
 */
package com.huawei.hae.mcloud.bundle.base.network.okhttp.interceptor;

import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

public class RetryInterceptor implements Interceptor {
    private final int maxRetry = 2;
    /**
     * Shared by every request passing through this instance, and read by the recursive intercept
     * calls from retry.
     */
    private int retryCount;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response;

        if (retryCount > 0) {
            MLog.p("Network", "retryCount:" + retryCount);
        }
        try {
            response = chain.proceed(request);
            HttpUrl httpUrl = request.url();
            if (needSwitch2SZ(response.code(), httpUrl)) {
                String oldUrl = httpUrl.toString();
                String oldHost = httpUrl.host();
                String newHost = "api-south.example";
                // Only the "pro" environment keeps the first host; any other value, including
                // null, selects the test host.
                if (!"pro".equals(AppUtils.getRuntimeEnvironment())) {
                    newHost = "api-test.example";
                }
                // If the request already targets the chosen host, the 404 or 502 response is
                // returned as is.
                if (!oldHost.equals(newHost)) {
                    // String.replaceFirst swaps only the first occurrence of the host text, which
                    // is the host part.
                    String newUrl = oldUrl.replaceFirst(Pattern.quote(oldHost), Matcher.quoteReplacement(newHost));
                    MLog.p("Network", StringUtils.formatWithDefault("responseCode is %d, switch url to : %s", response.code(), newUrl));
                    response.close();
                    response = chain.proceed(request.newBuilder()
                            .url(newUrl)
                            .build());
                }
            }
            // Reset after any pass that completes without a timeout, so the next timeout starts a
            // fresh count.
            retryCount = 0;
        } catch (SocketTimeoutException e) {
            response = retry(chain, e);
        }

        return response;
    }

    private Response retry(Chain chain, IOException e) throws IOException {
        Response response;

        // Trace: the first timeout raises the count from 0 to 1 and retries, and the second raises
        // it to 2 and retries; the third finds 2 >= 2 and goes to retry2sz. The original host is
        // therefore tried at most three times.
        if (retryCount >= maxRetry) {
            // retry2sz returns null when the URL is not a mag URL or is already on the alternate
            // host; then the latest timeout is rethrown.
            if (null == (response = retry2sz(chain))) {
                retryCount = 0;
                throw e;
            }
        } else {
            retryCount++;
            if (NetUtils.isAvailableNetwork()) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException ex) {
                    MLog.w("Network", "", ex);
                }
                response = intercept(chain);//重新执行本拦截器进行重试
            } else {
                // Without a network the retry stops with a local 10001 reply, and retryCount is
                // reset to 0.
                retryCount = 0;
                response = buildNoNetResponse(chain);
            }
        }

        return response;
    }

    private Response buildNoNetResponse(Chain chain) {
        return new Response.Builder()
                .request(chain.request())
                .protocol(chain.connection() != null ? chain.connection().protocol() : Protocol.HTTP_1_1)
                .code(10001)
                .message("no network.")
                .body(ResponseBody.create(MediaType.a("application/text; charset=utf-8"), "no network."))
                .build();
    }

    private Response retry2sz(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = null;
        String oldUrl = request.url().toString();
        if (isFromMag(oldUrl)) {
            String oldHost = request.url().host();
            String newHost = "api-south.example";
            if (!"pro".equals(AppUtils.getRuntimeEnvironment())) {
                newHost = "api-test.example";
            }
            if (!oldHost.equals(newHost)) {
                // replaceFirst changes only the first occurrence of the old host text, with the
                // quoting keeping it literal.
                String newUrl = oldUrl.replaceFirst(Pattern.quote(oldHost), Matcher.quoteReplacement(newHost));
                MLog.p("Network", StringUtils.formatWithDefault("SocketTimeoutException, switch url to : %s", newUrl));
                retryCount = 0;
                try {
                    response = chain.proceed(request.newBuilder()
                            .url(newUrl)
                            .build());
                } catch (SocketTimeoutException e) {
                    MLog.w("Network", "", e);
                    // A timeout on the alternate host leads to one resend of the original request;
                    // a timeout there propagates.
                    response = chain.proceed(chain.request());
                }
            }
        }

        return response;
    }

    private boolean needSwitch2SZ(int responseCode, HttpUrl httpUrl) {
        return (404 == responseCode
                || 502 == responseCode)
                && isFromMag(httpUrl.toString());
    }

    private boolean isFromMag(String oldUrl) {
        // A plain substring test, so the markers match anywhere in the URL, including its query.
        return oldUrl.contains("/mcloud/mag/") || oldUrl.contains("/mcloud/umag/");
    }
}
