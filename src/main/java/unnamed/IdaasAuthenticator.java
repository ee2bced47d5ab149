/*
 * Prepares requests by fetching an IDaaS token asynchronously, turning it into cookie, referer,
 * user-name and user-agent headers, and then building and sending the request from inside the
 * token callback. prepareBuilder returns false on every path, because the actual send happens
 * later in the success callback. A failed token callback or a thrown IdaasLoginException both end
 * in notifyFailure(null, null). getInstance lazily creates one shared instance bound to the
 * application context.
 */
package unnamed;

import android.content.Context;

import com.huawei.his.idaas.sso.sdk.android.IdaasCallback;
import com.huawei.his.idaas.sso.sdk.android.IdaasLogin;
import com.huawei.his.idaas.sso.sdk.android.IdaasLoginException;

import okhttp3.Request;

import org.apache.commons.lang3.StringUtils;

public class IdaasAuthenticator extends ClientFactory {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile IdaasAuthenticator instance;

    public IdaasAuthenticator(Context context) {
        super(context);
    }

    @Override
    public boolean prepareBuilder(final Request.Builder builder) {
        try {
            IdaasLogin.getToken(new IdaasCallback<String>() {
                @Override
                public void onSuccess(String token) {
                    // The cookie strings from the token are joined with ";" into a single header
                    // value before the request is sent.
                    addHeaders(builder, StringUtils.join(IdaasLogin.tokenToCookies(token), ";"));

                    Request request = builder.build();
                    sendRequest(request);
                }

                @Override
                public void onFailure(String message, String detail) {
                    notifyFailure(null, null);
                }
            });
        } catch (IdaasLoginException e) {
            // A login exception raised while starting the token request is logged and reported the
            // same way as a callback failure.
            FileLogger.getInstance().log("error", "idaasLogin createHeader fail!");
            notifyFailure(null, null);
        }

        return false;
    }

    private void addHeaders(Request.Builder builder, String cookie) {
        // User-Agent is removed before being added, because addHeader appends, and this leaves the
        // single value "android".
        builder.addHeader("cookies", cookie)
                .addHeader("Referer", ServiceUrls.getRefererUrl(appContext))
                .addHeader("userName", AppSettings.getInstance().getToken())
                .removeHeader("User-Agent")
                .addHeader("User-Agent", "android");
    }

    /**
     * init runs on every call, even after the instance exists; the first call fixes the
     * application context, so later contexts do not replace it.
     */
    public static IdaasAuthenticator getInstance(Context context) {
        init(context);
        if (instance == null) {
            synchronized (IdaasAuthenticator.class) {
                if (instance == null) {
                    instance = new IdaasAuthenticator(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    @Override
    public boolean isBlockedUrl(String url) {
        // Flags a value that, after trimming, starts with an HTML doctype marker; null gives
        // false.
        return url != null && url.trim().startsWith("<!DOCTYPE");
    }
}
