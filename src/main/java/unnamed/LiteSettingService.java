/*
 * Sends each PPPoE step to a Lite leader AP as NETCONF XML, wrapped with a function name in a JSON
 * NetConfDto and posted to the device's common URL. The read, remove and dial-up steps all share
 * one pppoe-client template placed inside the Vlanif2 interface by uplink. Every reply goes
 * through send, which either passes the raw text on or turns it into a success flag.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Locale;

/**
 * PPPoE dial-up of a Lite leader AP, in the NETCONF forms its set-up writes: the Dialer1
 * interface holds the account, the Vlanif2 uplink's pppoe-client binds dialer 1.
 */
public class LiteSettingService extends NetworkSettingService {
    /**
     * The %s takes extra attributes of the pppoe-client element: empty to read or create it, or a
     * NETCONF remove operation to delete it.
     */
    private static final String PPPOE_CLIENT = "<pppoe-clients xmlns='urn:huawei:yang:huawei-pppoe-client'>"
        + "<pppoe-client%s><dialer>1</dialer></pppoe-client></pppoe-clients>";

    private final String baseUrl;

    protected LeaderApBean leaderAp;

    public LiteSettingService(HttpUtil httpUtil, LeaderApBean leaderAp) {
        super(httpUtil);
        this.leaderAp = leaderAp;
        // The common URL is a format pattern that takes the host read by the base class.
        baseUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), host);
        // Marks the shared HttpUtil as serving a Lite device.
        httpUtil.setIsLite(true);
    }

    private static String uplink(String pppoeClient) {
        return "<ifm xmlns='urn:huawei:yang:huawei-ifm'><interfaces><interface><name>Vlanif2</name>"
            + "<type>Vlanif</type>" + pppoeClient + "</interface></interfaces></ifm>";
    }

    /**
     * The HTTP code is ignored on both paths. With asMessage the raw reply goes to onMessage;
     * otherwise onFinished gets true unless the reply contains an error-message element, so any
     * reply without one counts as success.
     */
    private void send(String funcName, String xml, ResultListener2 listener, boolean asMessage) {
        String body = JsonUtils.toJson(new NetConfDto(funcName, xml));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                if (asMessage) {
                    listener.onMessage(result);
                } else {
                    listener.onFinished(!result.contains("<error-message>"));
                }
            }
        });
    }

    @Override
    public void setPppAuth(String username, String password, ResultListener2 listener) {
        // The screen passes the account HTML-escaped, which is also valid XML text.
        String dialer = "<ifm xmlns='urn:huawei:yang:huawei-ifm'><interfaces><interface><name>Dialer1</name>"
            + "<type>Dialer</type><link-protocol>ppp</link-protocol>"
            + "<ppp-net xmlns='urn:huawei:yang:huawei-ppp-net'><ppp><ppp-base>"
            + "<pap-authen-flag>enable</pap-authen-flag><chap-authen-flag>enable</chap-authen-flag>"
            + "<pap-user-name>" + username + "</pap-user-name><pap-password>" + password + "</pap-password>"
            + "<chap-user-name>" + username + "</chap-user-name><chap-password>" + password + "</chap-password>"
            + "</ppp-base></ppp></ppp-net></interface></interfaces></ifm>";
        send("setDialerConfig", NetconfXmlUtil.buildEditConfig(dialer), listener, false);
    }

    @Override
    public void getSessionSummary(ResultListener2 listener) {
        // The empty attribute string gives a plain pppoe-client filter, and the raw reply text
        // serves as the session summary.
        send("getPPPoEClientConfig", NetconfXmlUtil.buildGetWithDefaults(uplink(String.format(Locale.ROOT,
            PPPOE_CLIENT, ""))), listener, true);
    }

    @Override
    public void disconnectDialer(ResultListener2 listener) {
        // The xc prefix is declared on the element itself, so that element's xc:operation='remove'
        // is well-formed; it deletes the dialer binding from Vlanif2.
        send("deletePPPoEClient", NetconfXmlUtil.buildEditConfig(uplink(String.format(Locale.ROOT, PPPOE_CLIENT,
            " xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'"))), listener, false);
    }

    @Override
    public void dialUp(ResultListener2 listener) {
        // Adds the pppoe-client with dialer 1 back, the reverse of disconnectDialer.
        send("setPPPoEClientConfig", NetconfXmlUtil.buildEditConfig(uplink(String.format(Locale.ROOT, PPPOE_CLIENT,
            ""))), listener, false);
    }
}
