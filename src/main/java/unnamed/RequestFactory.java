package unnamed;

import org.apache.http.client.config.RequestConfig;
import org.apache.http.client.methods.HttpGet;

/**
 * GET requests for the leader AP's web download pages: session cookie, the page token and the
 * device as host, with one timeout (ms) for connecting and reading.
 */
public final class RequestFactory {
    private RequestFactory() {
    }

    public static HttpGet createGetRequest(String url, int timeout, String cookie, String token, String host) {
        HttpGet request = new HttpGet(url);
        request.setConfig(RequestConfig.custom().setConnectTimeout(timeout).setSocketTimeout(timeout).build());
        request.setHeader("Cookie", cookie);
        request.setHeader("Token", token);
        request.setHeader("Host", host);
        return request;
    }
}
