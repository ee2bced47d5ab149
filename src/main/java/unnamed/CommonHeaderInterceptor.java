/*
 * Sets request headers: the app id from AppInfo, a User-Agent replaced by defaultUserAgent(), and
 * a fixed clientLiteSDKVersion number that is logged and then added as decimal text.
 */
package unnamed;

public class CommonHeaderInterceptor extends BaseInterceptor {

    @Override
    public void addHeaders(HttpRequest.HttpRequestBuilder builder) {
        addHeader(builder, "appid", AppInfo.getInstance().getAppId());
        builder.removeHeader("User-Agent");
        addHeader(builder, "User-Agent", defaultUserAgent());
    }

    @Override
    public void addClientVersionHeader(HttpRequest.HttpRequestBuilder builder) {
        int version = 20900008;
        DebugLog.info("CommonHeadsInterceptor", "clientLiteSDKVersion:" + version);
        builder.addHeader("clientLiteSDKVersion", String.valueOf(version));
    }
}
