package unnamed;

import com.huawei.his.idaas.sso.sdk.android.network.http.IdaasHttpsCookieProcess;

import java.util.List;
import java.util.Map;

/**
 * The IdaaS cookie process for Phoenix versions whose IPxHttpsCookieProcess asks whether a
 * response reports an expired cookie.
 */
public class CookieProcess extends IdaasHttpsCookieProcess {
    @Override
    public boolean isResponseCookieExpired(Map<String, List<String>> headers) {
        return super.isResponseCookieExpired(headers);
    }
}
