/*
 * Base for handlers that keep the HttpUtil, capture its host as baseUrl once at construction, and
 * implement begin, success, failure, progress, cancel and finish callbacks taking an
 * UpgradeCallback.
 */
package unnamed;

import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

public abstract class HttpHandler {
    public final HttpUtil httpUtil;
    protected String baseUrl;

    public HttpHandler(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        baseUrl = this.httpUtil.getHost();
    }

    public abstract void onBegin(UpgradeCallback callback);

    public abstract void onSuccess(UpgradeCallback callback);

    public abstract void onFailure(UpgradeCallback callback);

    public abstract void onProgress(UpgradeCallback callback);

    public abstract void onCancel(UpgradeCallback callback);

    public abstract void onFinish(UpgradeCallback callback);
}
