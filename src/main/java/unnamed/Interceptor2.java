/*
 * Chain-of-responsibility contract: intercept receives a Chain, reads request(), and may pass a
 * request on through proceed to get the HttpResponse.
 */
package unnamed;

import com.huawei.location.lite.common.http.exception.OnErrorException;
import com.huawei.location.lite.common.http.exception.OnFailureException;

import java.io.IOException;

public interface Interceptor2 {
    HttpResponse intercept(Chain chain) throws IOException, OnFailureException, OnErrorException;

    interface Chain {
        HttpRequest request();

        HttpResponse proceed(HttpRequest request) throws IOException, OnFailureException, OnErrorException;
    }
}
