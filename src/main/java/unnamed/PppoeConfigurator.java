/*
 * Configures PPPoE on a device: it builds short command fragments inside XML tags, wraps them with
 * httpUtil.buildConfigXml(true, ...) and posts them to the device's /config.cgi endpoint. Each
 * public method adapts the HTTP ResultListener to the caller's ResultListener2: errors go to
 * onError, and a response either reports onFinished(true) or, for the session summary, is
 * forwarded as text.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

/**
 * PPPoE的配置类
 *
 */
public class PppoeConfigurator extends NetworkSettingService {
    protected static final FileLogger logger = FileLogger.getInstance();
    private String configUrl = "";
    protected LeaderApBean leaderAp;

    public PppoeConfigurator(HttpUtil httpUtil, LeaderApBean leaderAp) {
        super(httpUtil);
        setLeaderAp(leaderAp);
        // host comes from the superclass, so it must already be set when the super constructor
        // returns; configUrl is fixed here and never rebuilt.
        configUrl = "https://" + host + "/config.cgi";
    }

    private void setLeaderAp(LeaderApBean leaderAp) {
        this.leaderAp = leaderAp;
    }

    @Override
    public void setPppAuth(String username, String password, ResultListener2 listener) {
        // The username and password are concatenated as-is into both the PAP and CHAP entries
        // under interface Dialer1, so any XML-significant characters in them reach the device
        // unchanged.
        String configXml = "<interface> Dialer1 </interface><ppp> "
                +
                "pap local-user " + username + " password cipher " + password + " </ppp>"
                +
                "<ppp> chap user " + username + "</ppp>"
                +
                "<ppp> chap password cipher " + password + "</ppp>";
        String fullXml = httpUtil.buildConfigXml(true, configXml);
        httpUtil.sendRequest(configUrl, fullXml, "json", new ResultListener() {
            @Override
            public void onError(int what, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int what, String result) {
                // Any response counts as success, and its content is not inspected; the other
                // configuration methods treat responses the same way.
                listener.onFinished(true);
            }
        });
    }

    @Override
    public void getSessionSummary(ResultListener2 listener) {
        String configXml = "<display> pppoe-client session summary </display>";
        String fullXml = httpUtil.buildConfigXml(true, configXml);
        httpUtil.sendRequest(configUrl, fullXml, "json", new ResultListener() {
            @Override
            public void onError(int what, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int what, String result) {
                // This is the only method that passes the response body on, through onMessage.
                listener.onMessage(result);
            }
        });
    }

    @Override
    public void disconnectDialer(ResultListener2 listener) {
        // Removes dial bundle 1 from vlanif 2, which reverses dialUp, and then leaves the
        // interface view with quit.
        String configXml = "<interface> vlanif 2 </interface>"
                + "<undo> pppoe-client dial-bundle-number 1 </undo>"
                + "<quit/>";
        String fullXml = httpUtil.buildConfigXml(true, configXml);
        httpUtil.sendRequest(configUrl, fullXml, "json", new ResultListener() {
            @Override
            public void onError(int what, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int what, String result) {
                listener.onFinished(true);
            }
        });
    }

    @Override
    public void dialUp(ResultListener2 listener) {
        // Binds vlanif 2 to dial bundle 1, then returns to the top view and saves the
        // configuration.
        String configXml = "<interface> vlanif 2 </interface>" +
                "<pppoe-client> dial-bundle-number 1 </pppoe-client>" +
                "<return/><save/>";
        String fullXml = httpUtil.buildConfigXml(true, configXml);
        httpUtil.sendRequest(configUrl, fullXml, "json", new ResultListener() {
            @Override
            public void onError(int what, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int what, String result) {
                listener.onFinished(true);
            }
        });
    }
}
