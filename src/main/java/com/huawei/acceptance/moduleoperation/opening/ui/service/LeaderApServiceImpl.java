/*
 * Drives a leader access point's setup over HTTP by turning user settings into device commands and
 * reporting the outcome to listeners. Private builders each return a fragment of tag-wrapped
 * command markup. Public operations either join fragments, wrap them with httpUtil.buildConfigXml
 * and send them to the config endpoint, or send form-encoded htmlID/CustomizeCode strings to the
 * customize endpoint. Each request is asynchronous: an inner ResultListener forwards errors and
 * maps the response body to onStart, onFinished, onMessage or onFiles on the caller's
 * ResultListener2, while some operations hand the caller's own ResultListener straight to
 * sendRequest. prepareAndDeploy, pppoeConfig and deployLeaderAp all choose gateway or bridge mode
 * by whether the PPPoE user name is empty.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ConfigManager2;
import unnamed.ResultListener2;
import unnamed.LeaderApHelper;
import unnamed.AppConstants;
import unnamed.ResultListener;

/**
 * Declares no state beyond the two endpoint URLs; httpUtil, serverAddress and logger are inherited
 * from LeaderAPService.
 */
public class LeaderApServiceImpl extends LeaderAPService {
    /**
     * Endpoint for XML command batches built with buildConfigXml; it is formatted once in the
     * constructor, so it keeps the serverAddress present when the object was built.
     */
    private String configUrl = "";
    /**
     * Endpoint for form-encoded requests, where each operation sends htmlID=1000 and its own
     * CustomizeCode.
     */
    private String customizeUrl = "";

    public LeaderApServiceImpl(HttpUtil httpUtil) {
        super(httpUtil);
        // serverAddress is read right after super(httpUtil), so it must already be set by then;
        // Locale.ROOT keeps the formatting independent of the device locale.
        configUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);
        customizeUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), serverAddress);
    }

    /**
     * 从系统信息中解析出MAC地址
     *
     * @param messageContent 返回的接口结果
     * @return String
     */
    private String parseMacAddress(String messageContent) {
        // Stays empty when no line both starts with "MAC" and contains "MAC Address", so the
        // caller then gets an empty string.
        String mac = "";
        String[] systemInfos = messageContent.split("\n");
        for (String systemInfo : systemInfos) {
            if (systemInfo.contains("MAC Address") && systemInfo.startsWith("MAC")) {
                // Takes the text after the first colon, e.g. "MAC Address : 00:11:22:33:44:55"
                // gives "00:11:22:33:44:55", strips the colons to "001122334455" and regroups it
                // as "0011-2233-4455"; at least twelve characters must remain after stripping.
                mac = systemInfo.substring(systemInfo.indexOf(":") + 1).trim();
                mac = mac.replace(":", "");
                return mac.substring(0, 4) + "-"
                        + mac.substring(4, 8) + "-"
                        + mac.substring(8, 12);
            }
        }
        return mac;
    }

    /**
     * NTP配置
     * @return String
     */
    private String ntpConfig() {
        // Enables NTP, then adds a unicast server by address and one by URL, both read from
        // ConfigManager2 at call time.
        String mode = "<ntp-service> enable </ntp-service>";
        String server = "<ntp-service> unicast-server " + ConfigManager2.getInstance().getValue("NTP_SERVER_ALI")
                + "</ntp-service>";
        String url = "<ntp-service> unicast-server url " + ConfigManager2.getInstance().getValue("NTP_SERVER_URL_ALI")
                + "</ntp-service>";
        return mode + server + url;
    }

    /**
     * PPPOE拨号
     * @param pppoeUser PPPOE用户名
     * @param pppoePwd pppoe密码
     * @return String
     */
    private String pppoeConfig(String pppoeUser, String pppoePwd) {
        // An empty user name yields no PPPoE block, matching prepareAndDeploy, which treats the
        // same empty name as bridge mode.
        if (StringUtils.isEmpty(pppoeUser)) {
            return "";
        }
        // ACL 2001 defined here is the one that nat outbound 2001 uses further down, and VLAN 2
        // backs the Vlanif2 interface that joins dial bundle 1.
        String vlan = "<acl> number 2001 </acl>"
                + "<rule> permit </rule>"
                + "<quit/>"
                + "<vlan> 2 </vlan>"
                + "<quit/>";
        String inter = "<interface> Dialer1 </interface>"
                + "<quit/>"
                + "<interface> Vlanif2 </interface>"
                + "<pppoe-client> dial-bundle-number 1</pppoe-client>"
                + "<quit/>";
        String rule =  "<interface> Dialer1 </interface>"
                + "<dialer-rule> ip permit </dialer-rule>";
        // The user name and password are HTML-escaped because they sit inside markup, and the same
        // pair feeds both the PAP local user and the CHAP settings.
        String user = "<ppp> pap local-user " + LeaderApHelper.escapeHtml(pppoeUser)
                + "     password cipher " + LeaderApHelper.escapeHtml(pppoePwd) + "</ppp>";
        String ip = "<ip> address ppp-negotiate </ip>"
                + "<ppp> chap user " + LeaderApHelper.escapeHtml(pppoeUser) + "</ppp>"
                + "<ppp> chap password cipher " + LeaderApHelper.escapeHtml(pppoePwd) + "</ppp>";
        String nat = "<nat> outbound 2001 </nat>"
                + "<quit/>";
        // The default route goes through dialer 1, so outbound traffic leaves over the PPPoE
        // session.
        String routeStatic = "<ip> route-static 0.0.0.0 0 dialer 1 </ip>";
        String returnStr = "<return/>";
        String save = "<system/>";

        return vlan + inter + rule + user + ip + nat + routeStatic + returnStr + save;
    }

    /**
     * 无线射频配置
     * @return String
     */
    private String radioConfig() {
        // Sets radios 0, 1 and 2 of the default AP group to EIRP 127 with automatic transmit-power
        // selection turned off.
        return "<ap-group> name default </ap-group>"
                + "<radio> 0 </radio>"
                + "<eirp> 127 </eirp>"
                + "<calibrate> auto-txpower-select disable </calibrate>"
                + "<quit/>"
                + "<radio> 1 </radio>"
                + "<eirp> 127 </eirp>"
                + "<calibrate> auto-txpower-select disable </calibrate>"
                + "<quit/>"
                + "<radio> 2 </radio>"
                + "<eirp> 127 </eirp>"
                + "<calibrate> auto-txpower-select disable </calibrate>"
                + "<quit/>"
                + "<quit/>";
    }

    /**
     * SSID Profile
     * @param businessSsid 业务SSID
     * @return String
     */
    private String ssidConfig(String businessSsid) {
        // The profile name huawei-leaderap-business is the one vapConfig binds; the SSID text is
        // HTML-escaped.
        return "<wlan/>"
                + "<ssid-profile> name huawei-leaderap-business </ssid-profile>"
                + "<ssid>" + LeaderApHelper.escapeHtml(businessSsid) + "</ssid>"
                + "<quit/>";
    }

    /**
     * 安全策略
     * @param wifiPwd WIFI密码
     * @return String
     */
    private String securityConfig(String wifiPwd) {
        String psk;
        // A passphrase with a space is wrapped in double quotes so it stays one argument, e.g. my
        // pass becomes "my pass"; other passphrases go in bare.
        if (wifiPwd.contains(" ")) {
            psk = "wpa-wpa2 psk pass-phrase \"" + LeaderApHelper.escapeHtml(wifiPwd) + "\" aes";
        } else {
            psk = "wpa-wpa2 psk pass-phrase " + LeaderApHelper.escapeHtml(wifiPwd) + " aes";
        }
        return "<security-profile> name huawei-leaderap-business </security-profile>"
                + "<security> " + psk + " </security>"
                + "<quit/>";
    }

    /**
     * ap-system-profile
     * @return String
     */
    private String apSystemConfig() {
        // Turns on keep-service in the default AP system profile with new access allowed and no
        // authentication.
        return "<wlan />"
                + "<ap-system-profile> name default </ap-system-profile>"
                + "<keep-service> enable allow new-access no-auth </keep-service>"
                + "<quit />"
                + "<quit />";
    }

    /**
     * 流量策略Profile
     * @return String
     */
    private String trafficConfig() {
        // Creates the business traffic profile with IGMP snooping, which vapConfig references by
        // the same name.
        return "<traffic-profile> name huawei-leaderap-business </traffic-profile>"
                + "<igmp-snooping> enable </igmp-snooping>"
                + "<quit/>";
    }

    /**
     * 上联口配置
     * @param isPppoe 是否pppoe拨号
     * @return String
     */
    private String uplinkConfig(boolean isPppoe) {
        String u;
        // Bridge mode uses a plain uplink on GigabitEthernet 0, while gateway mode also enables
        // the inner gateway and adds vlan-replace.
        if (!isPppoe) {
            u = "<wlan/>"
                    + "<uplink> GigabitEthernet 0 </uplink>";
        } else {
            u = "<wlan/>"
                    + "<inner-gateway> enable </inner-gateway>"
                    + "<uplink> GigabitEthernet 0 vlan-replace </uplink>";
        }
        String p1 = "<port> link-type hybrid </port>";
        String p2 = "<undo> port hybrid vlan all </undo>";
        // The PVID, tagged list and untagged VLAN all come from the same PortConfig entry, GATEWAY
        // or BRIDGE, so the port settings match the chosen mode.
        int vlanId = isPppoe ? PortConfig.GATEWAY.getPvid() : PortConfig.BRIDGE.getPvid();
        String p3 = "<port> hybrid pvid vlan " + vlanId + " </port>";
        String taggedVlan = isPppoe ? PortConfig.GATEWAY.getTaggedVlans() : PortConfig.BRIDGE.getTaggedVlans();
        // Converts the list form into command syntax, e.g. "101,200-300" becomes "101 200 to 300".
        taggedVlan = taggedVlan.replace(",", " ").replace("-", " to ");
        String p4 = "<port> hybrid tagged vlan " + taggedVlan + " </port>";
        int unTaggedVlan = isPppoe ? PortConfig.GATEWAY.getUnTaggedVlan() : PortConfig.BRIDGE.getUnTaggedVlan();
        String p5 = "<port> hybrid untagged vlan " + unTaggedVlan + " </port>";
        String returnStr = "<quit />";

        // Leaves the wlan view and enters GigabitEthernet 0/0/0, then applies the port settings in
        // order: hybrid link type, clear all VLANs, then PVID, tagged and untagged.
        return u + returnStr
                + "<interface> GigabitEthernet 0/0/0 </interface>"
                + p1 + p2 + p3 + p4 + p5 + returnStr;
    }

    /**
     * VAP配置
     * @param isPppoe 是否pppoe拨号
     * @return String
     */
    private String vapConfig(boolean isPppoe) {
        String name = "huawei-leaderap-business";
        String vlanId = isPppoe ? "101" : "1";
        // The security, SSID and traffic profile names must match those created in securityConfig,
        // ssidConfig and trafficConfig; auto-off refers to a time range named LeaderApWifi, and
        // the whitelist and blacklist profiles are cleared.
        return "<vap-profile> name " + name + " </vap-profile>"
                + "<auto-off>    service time-range LeaderApWifi</auto-off>"
                + "<service-vlan> vlan-id " + vlanId + " </service-vlan>"
                + "<ap-zone> default </ap-zone>"
                + "<radio> 0 </radio>"
                + "<radio> 1 </radio>"
                + "<radio> 2 </radio>"
                + "<security-profile>" + name + " </security-profile>"
                + "<ssid-profile> " + name + " </ssid-profile>"
                + "<traffic-profile> " + name + " </traffic-profile>"
                + "<quit/>"
                + "<undo> sta-whitelist-profile all </undo>"
                + "<undo> sta-blacklist-profile all </undo>";
    }

    /**
     * VLAN配置
     * @param isPppoe 是否pppoe拨号
     * @return String
     */
    private String vlanConfig(boolean isPppoe) {
        if (isPppoe) {
            String mask24 = AppConstants.maskBit24;
            return "<interface> Vlanif 1 </interface>"
                    + "<ip> address 192.168.200.1 " + mask24 + " </ip>"
                    + "<undo> nat outbound 2000 </undo>"
                    + "<dhcp> select interface </dhcp>"
                    + "<quit/>"
                    + "<vlan> 101 </vlan>"
                    + "<quit/>"
                    + "<interface> Vlanif 101</interface>"
                    + "<undo> ip address dhcp-alloc </undo>"
                    + "<undo> ip address bootp-alloc </undo>"
                    + "<ip> address 192.168.101.1 " + mask24 + " </ip>"
                    + "<dhcp> select interface </dhcp>"
                    + "<dhcp> server dns-list 192.168.101.1 </dhcp>"
                    + "<quit/>";
        } else {
            // Bridge mode only removes NAT outbound 2000 from Vlanif1 and keeps its address.
            return "<interface> Vlanif 1 </interface>"
                    + "<undo> nat outbound 2000 </undo>"
                    + "<quit/>";
        }
    }

    /**
     * calibrate
     * @return String
     */
    private String calibrateConfig() {
        // Ends with <return/> and <save/>, so placing it last in prepareAndDeploy saves everything
        // sent before it in the batch.
        return "<calibrate> enable auto </calibrate>"
                + "<calibrate> manual startup </calibrate>"
                + "<return/>"
                + "<save/>"
                + "<quit/>";
    }

    /**
     * 提取MAC地址及AP地址的SN码功能
     * @param json JSON串
     * @return String[]
     * @throws JSONException 异常
     */
    private String[] parseApInfo(String json) throws JSONException {
        // Expects an object with "total" and a "data" array of row arrays, where column 2 holds
        // the MAC and column 36 is "1" for the current AP.
        JSONObject resObj = new JSONObject(json);
        int total = resObj.getInt("total");
        JSONArray data = resObj.getJSONArray("data");
        StringBuilder apIDs = new StringBuilder();
        String currentApSn = "";
        // Loops up to "total" rather than data.length(), so total must not exceed the number of
        // rows.
        for (int i = 0; i < total; i++) {
            char[] macs = data.getJSONArray(i).getString(2).toCharArray();
            for (int j = 0; j < macs.length; j++) {
                // Only colons at odd indices become dashes, e.g. in "AA:BB:CC:DD:EE:FF" the colons
                // at 5 and 11 become '-' and the rest are removed next, giving "AABB-CCDD-EEFF".
                if (data.getJSONArray(i).getString(2).charAt(j) == ':' && j % 2 == 1) {
                    macs[j] = '-';
                }
            }
            String mac = String.valueOf(macs);
            mac = mac.replace(":", "");
            // Entries shorter than four characters are skipped; the current AP keeps its full
            // formatted MAC, and each other AP adds its last four characters and a ';', e.g.
            // "EEFF;".
            if (mac.length() >= 4) {
                // 找到当前AP的sn
                if ("1".equals(data.getJSONArray(i).getString(36))) {
                    currentApSn = mac;
                } else {
                    apIDs.append(mac.substring(mac.length() - 4));
                    apIDs.append(";");
                }
            }
        }
        // Index 0 is the current AP's MAC (empty if no row was flagged) and index 1 the joined
        // suffixes, e.g. "EEFF;1234;".
        return new String[]{currentApSn, apIDs.toString()};
    }

    /**
     * capwap源接口配置为vlanif1
     * @return String
     */
    private String capwapConfig() {
        return "<capwap> source interface vlanif 1 </capwap>";
    }

    /**
     * DHCP&DNS配置
     * @return String
     */
    private String dhcpDnsConfig() {
        return "<dhcp> enable </dhcp>" +
                "<dns> proxy enable </dns>" +
                "<dns> resolve </dns>";
    }

    /**
     * Air Scan Profile，扫描间隔10分钟
     * @return String
     */
    private String airScanConfig() {
        // 600000 is in milliseconds, which is the ten minutes in the description.
        return "<air-scan-profile> name default </air-scan-profile>"
                + "<scan-interval> 600000 </scan-interval>"
                + "<quit/>";
    }

    /**
     * RRM Profile
     * @return String
     */
    private String rrmConfig() {
        // Turns off dynamic station load balancing and enables smart roaming with an SNR check at
        // threshold 30.
        return "<wlan/>"
                + "<rrm-profile> name default </rrm-profile>"
                + "<sta-load-balance> dynamic disable </sta-load-balance>"
                + "<sta-load-balance> dynamic deauth-fail-times 0 </sta-load-balance>"
                + "<smart-roam> quick-kickoff-th disable </smart-roam>"
                + "<smart-roam> enable </smart-roam>"
                + "<smart-roam> roam-threshold check-snr </smart-roam>"
                + "<smart-roam> roam-threshold snr 30 </smart-roam>"
                + "<quit/>";
    }

    /**
     * 修改信道
     * @return String
     */
    private String channelConfig() {
        // Fixes radio 1 to channel 36 at 160 MHz with automatic channel selection off and undoes
        // calibrate enable, then returns and saves.
        return "<ap-group> name default </ap-group>"
                + "<radio> 1 </radio>"
                + "<calibrate> auto-channel-select disable </calibrate>"
                + "<channel> 160mhz 36 </channel>"
                + "<quit/>"
                + "<quit/>"
                + "<undo> calibrate enable </undo>"
                + "<return/>"
                + "<save/>";
    }

    /**
     * 禁用流量优化
     * @return String
     */
    private String trafficOptimizeConfig() {
        // Removes the bcmc unicast-send setting for ARP and DHCP from the default traffic profile.
        return "<traffic-profile> name default </traffic-profile>"
                + "<undo> traffic-optimize bcmc unicast-send arp dhcp </undo>"
                + "<quit/>";
    }

    /**
     * 默认隐藏SSID
     * @return String
     */
    private String hiddenSsidConfig() {
        // Hides the huawei-leaderap SSID profile, which is separate from the
        // huawei-leaderap-business profile that carries the business SSID.
        return "<ssid-profile> name huawei-leaderap</ssid-profile>"
                + "<ssid-hide> enable </ssid-hide>"
                + "<quit/>";
    }

    @Override
    public void clearState(final ResultListener2 baseOperation) {
        // Sends the auto create ap-type all command in the wlan view.
        String messageContent = "<wlan/>" + "<auto> create ap-type all </auto>";
        String params = httpUtil.buildConfigXml(true, messageContent);
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // Any response body counts as success here, and only failures that sendRequest
                // reports reach onError.
                baseOperation.onStart();
            }
        });
    }

    @Override
    public void checkDefaultIp(final ResultListener2 baseOperation) {
        String params = httpUtil.buildConfigXml(true, "<display>ip interface brief</display>");
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                boolean result = false;
                // 检查ip是否与默认ip相同
                String[] ipInfo = responseBody.split(System.lineSeparator());
                for (String item : ipInfo) {
                    if (item.startsWith("Vlanif1")) {
                        // True when that line contains the AP_DEFAULT_IP value from
                        // ConfigManager2.
                        result = item.contains(ConfigManager2.getInstance().getValue("AP_DEFAULT_IP"));
                        break;
                    }
                }
                baseOperation.onFinished(result);
            }
        });
    }

    @Override
    public void queryApList(final ResultListener2 baseOperation) {
        // Asks for up to 100 APs from index 0, with an empty group name, via CustomizeCode 138.
        String params = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100"
                + "&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, params, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                try {
                    baseOperation.onFiles(parseApInfo(responseBody));
                } catch (JSONException e) {
                    logger.log("error", "JSONException");
                    // On malformed JSON the caller still gets a two-element array of empty
                    // strings, so onFiles receives the same shape in both branches.
                    baseOperation.onFiles(new String[]{"", ""});
                }
            }
        });
    }

    @Override
    public void queryApMode(final ResultListener2 baseOperation) {
        String params = httpUtil.buildConfigXml(true, "<display> version </display>");
        httpUtil.sendRequest(configUrl, params, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // Passes the raw output of display version to onMessage without parsing it.
                baseOperation.onMessage(responseBody);
            }
        });
    }

    @Override
    public void queryHardwareModel(final ResultListener2 baseOperation) {
        // CustomizeCode 196 replies with JSON whose deviceType field is passed on.
        String params = "htmlID=1000&CustomizeCode=196";
        httpUtil.sendRequest(customizeUrl, params, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    baseOperation.onMessage(jsonObject.getString("deviceType"));
                } catch (JSONException e) {
                    // A parse failure is logged and becomes an empty message rather than a call to
                    // onError.
                    logger.log("error", "JSONException");
                    baseOperation.onMessage("");
                }
            }
        });
    }

    @Override
    public void queryPppoeStatus(final ResultListener2 baseOperation) {
        String params = httpUtil.buildConfigXml(true, "<display> pppoe-client session summary </display>");
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // Any "UP" substring in the session summary counts as a live PPPoE session.
                boolean result = responseBody.contains("UP");
                baseOperation.onFinished(result);
            }
        });
    }

    @Override
    public void queryRebootTime(ResultListener2 baseOperation) {
        // Sends no request and reports a fixed 150 through onProgress.
        baseOperation.onProgress(150);
    }

    @Override
    public void querySystemMac(final ResultListener2 baseOperation) {
        String params = httpUtil.buildConfigXml(true, "<display> system-information </display>");
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // Replies showing software version V200R021C01, or the device rejecting the
                // command (the apostrophes arrive as &#x27; and there are two spaces before
                // system-information), yield an empty MAC instead of being parsed.
                if (responseBody.contains("Software Version               : V200R021C01")
                        || responseBody.contains("Mismatched command &#x27;display" + "  " +
                        "system-information&#x27;")) {
                    baseOperation.onMessage("");
                } else {
                    baseOperation.onMessage(parseMacAddress(responseBody));
                }
            }
        });
    }

    @Override
    public void registerUser(String loginPwd, ResultListener httpCallback) {
        // Formats its URL on every call from serverAddress, unlike the endpoints built in the
        // constructor; loginPwd serves as both the admin password and the console password.
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.REGISTER.getUrl(), serverAddress);
        String params = "username=admin&password=" + loginPwd + "&consoleMode=pwd&consolePwd=" + loginPwd;
        httpUtil.sendRequest(url, params, "json", httpCallback);
    }

    /**
     * 射频参数
     * @param baseOperation 监听器
     */
    @Override
    public void configureDefaults(final ResultListener2 baseOperation) {
        // Sends the RRM, air-scan, traffic-optimize and channel blocks as one batch; channelConfig
        // comes last because it ends with the save.
        String messageContent = rrmConfig() + airScanConfig() + trafficOptimizeConfig() + channelConfig();
        String params = httpUtil.buildConfigXml(true, messageContent);
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // Success means the reply contains "<ok/>"; any other body is reported as false,
                // not as an error.
                baseOperation.onFinished(responseBody.contains("<ok/>"));
            }
        });
    }

    @Override
    public void setApAccount(LeaderApBean leaderApBean, ResultListener httpCallback) {
        // The user name is fixed to admin, and only the password is escaped for the form body.
        String params = "htmlID=1000&UserName=admin"
                + "&Password=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getAdminPwd()) + "&CustomizeCode=125";
        httpUtil.sendRequest(customizeUrl, params, "json", httpCallback);
    }

    /**
     * 国家码
     * @param httpCallback 监听器
     */
    @Override
    public void setRegulatoryDomain(ResultListener httpCallback) {
        // Sets country code CN in the default regulatory domain profile; the caller's listener
        // gets the raw response.
        String messageContent = "<wlan/>"
                + "<regulatory-domain-profile>name default</regulatory-domain-profile>"
                + "<country-code>CN </country-code>";
        String params = httpUtil.buildConfigXml(true, messageContent);
        httpUtil.sendRequest(configUrl, params, "xml", httpCallback);
    }

    @Override
    public void prepareAndDeploy(LeaderApBean leaderApBean, final ResultListener2 baseOperation) {
        // A null or empty PPPoE user name means bridge mode, and this one flag drives
        // uplinkConfig, vlanConfig and vapConfig so that their VLANs agree.
        boolean isPppoe = StringUtils.isNotEmpty(leaderApBean.getPppoeUserName());
        // Joins the blocks in a fixed order and sends them as a single request; several blocks
        // begin with <wlan/> or end with <quit/>, so each depends on where the one before it
        // leaves off, and calibrateConfig must stay last so its save covers the whole batch.
        String messageContent = uplinkConfig(isPppoe)
                + dhcpDnsConfig()
                + pppoeConfig(leaderApBean.getPppoeUserName(), leaderApBean.getPppoePwd())
                + vlanConfig(isPppoe) + apSystemConfig()
                + ntpConfig() + capwapConfig()
                + ssidConfig(leaderApBean.getBusinessSsid())
                + securityConfig(leaderApBean.getWifiPwd())
                + trafficConfig() + vapConfig(isPppoe)
                + radioConfig() + hiddenSsidConfig() + calibrateConfig();
        String params = httpUtil.buildConfigXml(true, messageContent);
        httpUtil.sendRequest(configUrl, params, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception e) {
                baseOperation.onError(e);
            }

            @Override
            public void onResult(int resultCode, String responseBody) {
                // As in clearState, any response body leads to onStart.
                baseOperation.onStart();
            }
        });
    }

    @Override
    public void deployLeaderAp(LeaderApBean leaderApBean, ResultListener httpCallback) {
        String params;
        // Gateway mode is chosen here by a non-empty PPPoE user name, as prepareAndDeploy
        // decides.
        if (StringUtils.isNotEmpty(leaderApBean.getPppoeUserName())) {
            // 网关模式
            params = "htmlID=1000&leaderMode=gateway"
                    + "&pppoeUser=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getPppoeUserName())
                    + "&pppoePwd=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getPppoePwd())
                    + "&wifiName=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getBusinessSsid())
                    + "&wifiPwd=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getWifiPwd())
                    + "&CustomizeCode=233";
        } else {
            // 桥接模式
            params = "htmlID=1000&leaderMode=bridge"
                    + "&wifiName=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getBusinessSsid())
                    + "&wifiPwd=" + LeaderApHelper.escapeSpecialChars(leaderApBean.getWifiPwd())
                    + "&CustomizeCode=233";
        }
        // Both modes use CustomizeCode 233 and hand the reply to the caller's listener unchanged.
        httpUtil.sendRequest(customizeUrl, params, "json", httpCallback);
    }

    @Override
    public void switchApMode(String mode, ResultListener httpCallback) {
        // mode is placed inside the tag as given, so it must already be a mode value the device
        // accepts.
        String params = httpUtil.buildConfigXml(true, "<ap-mode-switch>" + mode + "</ap-mode-switch>");
        httpUtil.sendRequest(configUrl, params, "xml", httpCallback);
    }
}
