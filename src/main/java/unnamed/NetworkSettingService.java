package unnamed;

import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * The leader AP's PPPoE dial-up as the network setting screen drives it: take the old dial-up
 * down, write the account, dial up again, then poll the session state. Standard devices
 * (PppoeConfigurator, config.cgi) and Lite devices (LiteSettingService, NETCONF) each implement it.
 */
public abstract class NetworkSettingService {
    protected final HttpUtil httpUtil;

    /**
     * The device address, read once from httpUtil.
     */
    protected final String host;

    public NetworkSettingService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.host = httpUtil.getHost();
    }

    /**
     * Writes the PPPoE account (PAP and CHAP); onFinished when the device answered.
     */
    public abstract void setPppAuth(String username, String password, ResultListener2 listener);

    /**
     * Hands the device's PPPoE session state text to onMessage.
     */
    public abstract void getSessionSummary(ResultListener2 listener);

    /**
     * Takes the uplink's dial-up down; onFinished when the device answered.
     */
    public abstract void disconnectDialer(ResultListener2 listener);

    /**
     * Binds the uplink to the dialer again and saves; onFinished when the device answered.
     */
    public abstract void dialUp(ResultListener2 listener);
}
