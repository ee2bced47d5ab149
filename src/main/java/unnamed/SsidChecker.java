package unnamed;

import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Locale;

/**
 * Sends one guest Wi-Fi time range command (config.cgi command XML) to the leader AP and then
 * tells the callback, whether or not the device took it, so the next command can follow.
 */
public class SsidChecker {
    /**
     * Told when the command has been answered.
     */
    public interface Callback {
        void onComplete();
    }

    private final HttpUtil httpUtil;

    private final Callback callback;

    public SsidChecker(HttpUtil httpUtil, Callback callback) {
        this.httpUtil = httpUtil;
        this.callback = callback;
    }

    public void send(String command) {
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), httpUtil.getHost());
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(true, command), "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                callback.onComplete();
            }

            @Override
            public void onError(int code, Exception e) {
                callback.onComplete();
            }
        });
    }
}
