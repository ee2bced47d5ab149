/*
 * Configures and queries a lite leader AP by posting NETCONF XML fragments, wrapped in NetConfDto
 * or RPCDto JSON bodies, to a base URL built from the server address. Most private methods each
 * build one NetConfData for a single configuration step. applyDeployment sends those steps
 * together in a fixed order in one request, adding a PPPoE block only when the bean has a PPPoE
 * user name. prepareAndDeploy first asks the device for its ports and picks the uplink port that
 * applyDeployment needs. The public query methods each send one request and turn the reply into a
 * single callback on the caller's listener.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.WorkMode;
import com.huawei.acceptance.moduleoperation.leaderap.dto.APDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto.NetConfData;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RPCDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.UserDto;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.LeaderApHelper;
import unnamed.NetconfXmlUtil;
import unnamed.ConfigManager2;
import unnamed.WebRequestHelper;
import unnamed.ResultListener;
import unnamed.ResultListener2;

/**
 * Reuses httpUtil, serverAddress, logger and validCodes from LeaderAPService. The profile name
 * huawei-leaderap-business must match across the SSID, security, traffic and VAP steps, or the VAP
 * bindings point at profiles that were never written.
 */
public class LiteLeaderAPService extends LeaderAPService {
    /**
     * Destination IPs that queryCapwapLinkIp skips even when the link is otherwise a running AP
     * client link; the list is unmodifiable, so contains is its only use.
     */
    private static final List<String> loopbackAddresses = Collections.unmodifiableList(Arrays.asList("0.0.0.0", "127.0.0.1"));


    /**
     * Holds the COMMON_URL pattern formatted with serverAddress; every instance request goes here
     * except registerUser, which formats its own REGISTER URL.
     */
    private String baseUrl = "";


    public LiteLeaderAPService(HttpUtil util) {
        super(util);
        // serverAddress is set by the superclass constructor, so baseUrl can only be built after
        // super(util) returns.
        baseUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), serverAddress);
    }

    /**
     * Builds one binding element whose tag, namespace suffix and child tag all come from
     * profileType; for example "traffic" gives binding-traffic-profile in namespace
     * huawei-wlan-traffic-profile holding huawei-leaderap-business. vapConfig calls it for
     * security, traffic and ssid.
     */
    private String bindingProfileXml(final String profileType) {
        return "<binding-" + profileType + "-profile       xmlns='urn:huawei:yang:huawei-wlan-" + profileType + "-profile'>" + "  <binding-" + profileType
                + "-profile>huawei-leaderap-business</binding-" + profileType + "-profile>"
                + "</binding-" + profileType + "-profile>";
    }

    /**
     * Each prefix check is a plain startsWith, so the three groups never overlap: "XGE0/0/1"
     * starts with neither "GE" nor "MultiGE", and "MultiGE0/0/1" does not start with "GE".
     */
    private static boolean isMultiGe(String port) {
        return port.startsWith(GePrefixType.prefixOf(GePrefixType.MULTI_GE));
    }

    private static boolean isGe(String port) {
        return port.startsWith(GePrefixType.prefixOf(GePrefixType.GE));
    }

    private static boolean isXGe(String port) {
        return port.startsWith(GePrefixType.prefixOf(GePrefixType.X_GE));
    }

    /**
     * Sets radio calibration mode to auto; applyDeployment sends it just before
     * startCalibrateConfig. radioCalibrateConfig, used by configureDefaults, sets the opposite
     * mode, disable.
     */
    private NetConfData calibrateConfig() {
        return new NetConfData("setCalibrateConfig", NetconfXmlUtil.buildEditConfig("<wlan-radio-calibrate xmlns='urn:huawei:yang:huawei-wlan-radio-calibrate'>"
                + "  <calibrate>" + "    <calibrate-mode>auto</calibrate-mode>" + "  </calibrate>"
                + "</wlan-radio-calibrate>"));
    }

    /**
     * Makes Vlanif1 the CAPWAP source interface; it is sent in every deployment, with or without
     * PPPoE.
     */
    private NetConfData capwapConfig() {
        return new NetConfData("setCapWapConfig", NetconfXmlUtil.buildEditConfig("<wlan-capwap xmlns='urn:huawei:yang:huawei-wlan-capwap'>" + "  <capwap-source>"
                + "    <source-interfaces>" + "      <source-interface>" + "        <interface-name>Vlanif1</interface-name>"
                + "      </source-interface>" + "    </source-interfaces>" + "  </capwap-source>" + "</wlan-capwap>"));
    }

    private NetConfData capwapInterfaceConfig() {
        return new NetConfData("setCapWapInterfaceConfig",
                NetconfXmlUtil.buildEditConfig("<ifm xmlns='urn:huawei:yang:huawei-ifm'>" + "  <interfaces>" + "    <interface>"
                        + "      <name>Vlanif1</name>"
                        + "      <dhcp-client-if xmlns='urn:huawei:yang:huawei-dhcp'"
                        + "           xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0'"
                        + "           xc:operation='remove' />"
                        + "      <interface-ip-pool xmlns='urn:huawei:yang:huawei-dhcp'>"
                        + "        <select-interface>" + "          <gateway-list>192.168.200.1</gateway-list>"
                        + "          <dns-list>" + "            <ip-address>192.168.200.1</ip-address>"
                        + "          </dns-list>" + "        </select-interface>"
                        + "      </interface-ip-pool>"
                        + "      <ipv4 xmlns='urn:huawei:yang:huawei-ip'>"
                        + "        <addresses>" + "          <address>"
                        + "            <ip>192.168.200.1</ip>" + "            <type>main</type>"
                        + "            <mask>255.255.255.0</mask>" + "          </address>"
                        + "        </addresses>" + "      </ipv4>" + "    </interface>" + "  </interfaces>"
                        + "</ifm>"));
    }

    /**
     * Creates VLANs 2 and 101: Vlanif2 carries the PPPoE client in pppoeClientConfig, and 101 is
     * the gateway-mode service VLAN in ServiceVlanType, served by Vlanif101 from vlanifConfig.
     */
    private NetConfData vlanConfig() {
        return new NetConfData("createVLANConfig", NetconfXmlUtil.buildEditConfig("<vlan xmlns='urn:huawei:yang:huawei-vlan'>" + "  <vlans>"
                + "    <vlan>" + "      <id>2</id>" + "    </vlan>" + "    <vlan>"
                + "      <id>101</id>" + "    </vlan>" + "  </vlans>" + "</vlan>"));
    }

    private NetConfData vlanifConfig() {
        return new NetConfData("createVLANIFConfig",
                NetconfXmlUtil.buildEditConfig("<ifm xmlns='urn:huawei:yang:huawei-ifm'>" + "  <interfaces>" + "    <interface>"
                        + "      <name>Vlanif101</name>"
                        + "      <interface-ip-pool xmlns='urn:huawei:yang:huawei-dhcp'>"
                        + "        <select-interface>" + "          <dns-list>"
                        + "            <ip-address>192.168.101.1</ip-address>"
                        + "          </dns-list>" + "        </select-interface>"
                        + "      </interface-ip-pool>"
                        + "      <ipv4 xmlns='urn:huawei:yang:huawei-ip'>"
                        + "        <addresses>" + "          <address>"
                        + "            <ip>192.168.101.1</ip>" + "            <type>main</type>"
                        + "            <mask>255.255.255.0</mask>" + "          </address>"
                        + "        </addresses>" + "      </ipv4>" + "    </interface>" + "  </interfaces>"
                        + "</ifm>"));
    }

    /**
     * Turns on the global DHCP switch, which the interface address pools on Vlanif1 and Vlanif101
     * depend on.
     */
    private NetConfData dhcpConfig() {
        return new NetConfData("setDHCPConfig", NetconfXmlUtil.buildEditConfig("<dhcp xmlns='urn:huawei:yang:huawei-dhcp'>"
                + "  <common>" + "    <global>" + "      <enable>true</enable>" + "    </global>"
                + "  </common>" + "</dhcp>"));
    }

    /**
     * Enables DNS relay, matching the pools that give the interface's own address as DNS server.
     */
    private NetConfData dnsConfig() {
        return new NetConfData("setDNSConfig", NetconfXmlUtil.buildEditConfig("<dns xmlns='urn:huawei:yang:huawei-dns'>"
                + "  <dns-relay>" + "    <enable>true</enable>" + "  </dns-relay>" + "</dns>"));
    }

    /**
     * Reads every port entry with its position, then reports one port name or "" through
     * callBack.onMessage; transport failures go to callBack.onError. prepareAndDeploy treats "" as
     * having no uplink.
     */
    private void queryDefaultUplinkPort(final ResultListener2 callBack) {
        NetConfDto dto = new NetConfDto("getDefaultUpLinkPort",
                NetconfXmlUtil.buildGetWithDefaults("<devm xmlns='urn:huawei:yang:huawei-devm'>"
                        + "  <ports>"
                        + "    <port>"
                        + "      <position />"
                        + "    </port>"
                        + "  </ports>"
                        + "</devm>"));

        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                // getStringValue joins all text below each port element, which here is its
                // position value; the names are sorted as plain strings.
                List<String> portNames = NetconfXmlUtil.selectDataElements(message,
                        Arrays.asList("devm", "ports", "port"))
                        .stream()
                        .map(Element::getStringValue)
                        .sorted()
                        .collect(Collectors.toList());
                // Orders MultiGE ports first, then GE, then XGE; names with any other prefix are
                // dropped.
                List<String> interfaceList = sortInterfaces(portNames);
                // Picks the first of the ordered list, e.g. ports ["XGE0/0/1", "GE0/0/2",
                // "GE0/0/1"] give "GE0/0/1"; an empty list gives "".
                callBack.onMessage(CollectionUtils.isEmpty(interfaceList)
                        ? "" : interfaceList.get(0));
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * User name and password are escaped before insertion so XML special characters in them do not
     * break the payload.
     */
    private NetConfData dialerConfig(LeaderApBean bean) {
        String userName = LeaderApHelper.escapeHtml(bean.getPppoeUserName());
        String password = LeaderApHelper.escapeHtml(bean.getPppoePwd());
        // Dialer1 gets NAT and PPP, with PAP and CHAP both enabled using the same credentials;
        // pppoeClientConfig binds Vlanif2 to dialer 1 and staticRoutingConfig routes through
        // Dialer1.
        return new NetConfData("setDialerConfig",
                NetconfXmlUtil.buildEditConfig("<ifm  xmlns='urn:huawei:yang:huawei-ifm'>"
                        + "  <interfaces>"
                        + "    <interface>"
                        + "      <name>Dialer1</name>"
                        + "      <type>Dialer</type>"
                        + "      <nat  xmlns='urn:huawei:yang:huawei-nat'>"
                        + "        <nat-enable>true</nat-enable>"
                        + "      </nat>" + "      <link-protocol>ppp</link-protocol>"
                        + "      <ppp-net xmlns='urn:huawei:yang:huawei-ppp-net'>"
                        + "        <ppp>" + "          <ppp-base>"
                        + "            <pap-authen-flag>enable</pap-authen-flag>"
                        + "            <chap-authen-flag>enable</chap-authen-flag>"
                        + "            <pap-user-name>" + userName + "</pap-user-name>"
                        + "            <pap-password>" + password + "</pap-password>"
                        + "            <chap-user-name>" + userName + "</chap-user-name>"
                        + "            <chap-password>" + password + "</chap-password>"
                        + "          </ppp-base>" + "        </ppp>" + "      </ppp-net>"
                        + "    </interface>" + "  </interfaces>" + "</ifm>"));
    }

    /**
     * Hides the SSID of the leaderap-management profile; it is part of every deployment.
     */
    private NetConfData hideManagementSsidConfig() {
        return new NetConfData("hiddenManagementSSID",
                NetconfXmlUtil.buildEditConfig("<wlan-ssid-profile xmlns='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                        + "  <ssid-profiles>" + "    <ssid-profile>"
                        + "      <profile-name>leaderap-management</profile-name>"
                        + "      <ssid-hide>true</ssid-hide>"
                        + "    </ssid-profile>" + "  </ssid-profiles>" + "</wlan-ssid-profile>"));
    }

    /**
     * Static, so it builds the URL from hostName instead of baseUrl and sends through
     * WebRequestHelper.postSync rather than httpUtil. It returns the destination IP of the first
     * CAPWAP link that is a running AP client link with an address outside loopbackAddresses, and
     * "" in every other case.
     */
    public static void queryCapwapLinkIp(final String hostName, ResultListener2 callBack) {
        NetConfDto nc = new NetConfDto("getCapwapLink",
                NetconfXmlUtil.buildRpc("<query-capwap-link xmlns='urn:huawei:yang:huawei-wlan-capwap'></query-capwap-link>"));
        // COMMON_URL is formatted the same way the constructor builds baseUrl, so for hostName
        // equal to serverAddress both point at the same URL.
        WebRequestHelper.postSync(String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), hostName),
                JsonUtils.toJson(nc), new ResultListener() {
                    @Override
                    public void onResult(int status, String message) {
                        // A reply with an error-message element, or without capwap-link-infos,
                        // counts as no link and yields "".
                        if (!message.contains("<error-message>") && message.contains("capwap-link-infos")) {
                            List<Element> capwapList = NetconfXmlUtil.selectRpcReplyElements(message,
                                    Arrays.asList("query-capwap-link", "capwap-link-infos"));
                            if (CollectionUtils.isEmpty(capwapList)) {
                                callBack.onMessage("");
                                return;
                            }
                            // ip is overwritten on every pass, so notFound and not ip tells
                            // whether a match was found. Without the flag, the last entry's IP
                            // would be returned even when no entry matched.
                            boolean notFound = true;
                            String ip = "";
                            for (Element linkInfo : capwapList) {
                                ip = linkInfo.elementText("destination-ip");
                                String state = linkInfo.elementText("state");
                                String role = linkInfo.elementText("role");
                                String type = linkInfo.elementText("link-type");
                                // All four conditions must hold; the string comparisons are exact,
                                // so a missing child element (null) never matches.
                                if ("client".equals(role) && "AP".equals(type) && "RUN".equals(state)
                                        && !loopbackAddresses.contains(ip)) {
                                    notFound = false;
                                    break;
                                }
                            }
                            if (notFound) {
                                callBack.onMessage("");
                                return;
                            }
                            callBack.onMessage(ip);
                        } else {
                            callBack.onMessage("");
                        }
                    }

                    @Override
                    public void onError(int status, Exception e) {
                        // Errors go to the ResultListener default handling and are then passed
                        // on to callBack.
                        super.onError(status, e);
                        callBack.onError(e);
                    }
                }, "xml");
    }


    /**
     * Adds an easy-ip source NAT rule; together with the nat-enable flags on Dialer1 and Vlanif2,
     * this lets clients reach the uplink through the dialer in PPPoE mode.
     */
    private NetConfData natConfig() {
        return new NetConfData("setNATConfig", NetconfXmlUtil.buildEditConfig("<nat-policy  xmlns='urn:huawei:yang:huawei-nat-policy'>"
                + "  <rules>" + "    <rule>" + "      <name>create_nat_easyip</name>"
                + "      <action>" + "        <source-nat>"
                + "          <easy-ip  />" + "        </source-nat>"
                + "      </action>" + "    </rule>" + "  </rules>" + "</nat-policy>"));
    }

    /**
     * The server address comes from applyDeployment's NTP_SERVER_ALI setting and is placed as the
     * unicast server in the _public_ VPN instance.
     */
    private NetConfData ntpConfig(String server) {
        return new NetConfData("setNTPConfig", NetconfXmlUtil.buildEditConfig("<ntp xmlns='urn:huawei:yang:huawei-ntp'>"
                + "  <unicasts>" + "    <unicast>" + "      <ip-address>" + server + "</ip-address>"
                + "      <type>Server</type>" + "      <vpn-name>_public_</vpn-name>"
                + "    </unicast>" + "  </unicasts>" + "</ntp>"));
    }

    /**
     * Puts a PPPoE client for dialer 1 on Vlanif2 with NAT enabled, so the session runs over VLAN
     * 2 created by vlanConfig.
     */
    private NetConfData pppoeClientConfig() {
        return new NetConfData("getPPPoEClientConfig",
                NetconfXmlUtil.buildEditConfig("<ifm  xmlns='urn:huawei:yang:huawei-ifm'>"
                        + "  <interfaces>"
                        + "    <interface>"
                        + "      <name>Vlanif2</name>" + "      <type>Vlanif</type>"
                        + "      <nat xmlns='urn:huawei:yang:huawei-nat'>"
                        + "        <nat-enable>true</nat-enable>"
                        + "      </nat>" + "      <pppoe-clients xmlns='urn:huawei:yang:huawei-pppoe-client'>"
                        + "        <pppoe-client>" + "          <dialer>1</dialer>"
                        + "        </pppoe-client>" + "      </pppoe-clients>"
                        + "    </interface>" + "  </interfaces>" + "</ifm>"));
    }

    /**
     * Returns the seven PPPoE steps in a fixed order, or an empty list when the user name is null
     * or empty; applyDeployment only reads the result through addAll.
     */
    private List<NetConfData> pppoeConfigs(LeaderApBean bean) {
        if (!StringUtils.isNotEmpty(bean.getPppoeUserName())) {
            // 无PPPoE账号，不部署PPPoE功能
            return new ArrayList<>();
        }

        // Order matters inside one request: VLANs before their Vlanif interfaces, and Dialer1
        // before the PPPoE client and the static route that name it.
        return Arrays.asList(natConfig(),
                vlanConfig(),
                vlanifConfig(),
                dialerConfig(bean),
                pppoeClientConfig(),
                capwapInterfaceConfig(),
                staticRoutingConfig());
    }


    /**
     * Sets the chosen port to hybrid mode. The PVID, trunk VLANs and untagged VLAN come from
     * PortConfig.GATEWAY or PortConfig.BRIDGE, picked by isGateway.
     */
    private NetConfData portConfig(final String port, boolean isGateway) {
        // All three values come from the same PortConfig entry, so a port never mixes gateway and
        // bridge settings.
        int vid = isGateway ? PortConfig.GATEWAY.getPvid() : PortConfig.BRIDGE.getPvid();
        String taggedVlans = isGateway ? PortConfig.GATEWAY.getTaggedVlans() : PortConfig.BRIDGE.getTaggedVlans();
        int unTagVlan = isGateway ? PortConfig.GATEWAY.getUnTaggedVlan() : PortConfig.BRIDGE.getUnTaggedVlan();
        // The placeholders are filled in order: %s with the port name, %d with the PVID, %s with
        // the trunk VLAN string and %d with the untagged VLAN. Locale.ROOT keeps the number format
        // the same on every device locale.
        String xml = NetconfXmlUtil.buildEditConfig(String.format(Locale.ROOT,
                "<ifm xmlns='urn:huawei:yang:huawei-ifm'>"
                        + "  <interfaces>" + "    <interface>" + "      <name>%s</name>"
                        + "      <ethernet xmlns='urn:huawei:yang:huawei-ethernet'>"
                        + "        <main-interface>" + "          <l2-attribute>"
                        + "            <link-type>hybrid</link-type>" + "            <pvid>%d</pvid>"
                        + "            <trunk-vlans>%s</trunk-vlans>"
                        + "            <untag-vlans>%d</untag-vlans>" + "          </l2-attribute>"
                        + "        </main-interface>" + "      </ethernet>" + "    </interface>"
                        + "  </interfaces>" + "</ifm>",
                port, vid, taggedVlans, unTagVlan));

        return new NetConfData("setPortConfig", xml);
    }

    /**
     * Sets eirp 127 with automatic transmit power disabled for every id in validCodes in the
     * default AP group.
     */
    private NetConfData powerConfig() {
        return new NetConfData("setPowerConfig",
                NetconfXmlUtil.buildEditConfig("<wlan-ap-group-profile xmlns='urn:huawei:yang:huawei-wlan-ap-group-profile'>"
                        + "  <ap-group-profiles>" + "    <ap-group-profile>"
                        + "      <ap-group-name>default</ap-group-name>"
                        + "      <radio-instances xmlns='urn:huawei:yang:huawei-wlan-group-radio'>"
                        + radioPowerXml() + "      </radio-instances>"
                        + "    </ap-group-profile>" + "  </ap-group-profiles>"
                        + "</wlan-ap-group-profile>"));
    }

    /**
     * For radio 1 in the default AP group, fixes channel 36 at 160 MHz and turns off automatic
     * channel selection; it is sent only by configureDefaults.
     */
    private NetConfData apGroupConfig() {
        return new NetConfData("setAPGroupConfig", NetconfXmlUtil.buildEditConfig("<wlan-ap-group-profile xmlns='urn:huawei:yang:huawei-wlan-ap-group-profile'>"
                + "  <ap-group-profiles>" + "    <ap-group-profile>"
                + "      <ap-group-name>default</ap-group-name>"
                + "      <radio-instances xmlns='urn:huawei:yang:huawei-wlan-group-radio'>"
                + "        <radio-instance>" + "          <radio-id>1</radio-id>"
                + "          <channel-info>" + "            <bandwidth-160mhz />"
                + "            <channel>36</channel>" + "          </channel-info>"
                + "          <auto-channel-select>disable</auto-channel-select>"
                + "        </radio-instance>" + "      </radio-instances>"
                + "    </ap-group-profile>" + "  </ap-group-profiles>" + "</wlan-ap-group-profile>"));
    }

    /**
     * Sets the default air scan profile's scan interval to 600000 in the device's own unit.
     */
    private NetConfData airScanConfig() {
        return new NetConfData("setAirScanConfig", NetconfXmlUtil.buildEditConfig("<wlan-airscan-profile xmlns='urn:huawei:yang:huawei-wlan-airscan-profile'>"
                + "  <airscan-profiles>" + "    <airscan-profile>" + "      <profile-name>default</profile-name>"
                + "      <scan-interval>600000</scan-interval>" + "    </airscan-profile>" + "  </airscan-profiles>"
                + "</wlan-airscan-profile>"));
    }

    /**
     * Enables smart roaming with an SNR threshold of 30, and disables quick kickoff and load
     * balancing in the default RRM profile.
     */
    private NetConfData rrmConfig() {
        return new NetConfData("setRRMConfig", NetconfXmlUtil.buildEditConfig("<wlan-rrm-profile xmlns='urn:huawei:yang:huawei-wlan-rrm-profile'>"
                + "  <rrm-profiles>" + "    <rrm-profile>" + "      <profile-name>default</profile-name>"
                + "      <smart-roam>" + "        <quick-kickoff-threshold>disable</quick-kickoff-threshold>"
                + "        <smart-roam-switch>enable</smart-roam-switch>"
                + "        <snr-smart-roam-threshold>30</snr-smart-roam-threshold>"
                + "      </smart-roam>" + "      <load-balance>"
                + "        <load-balance-switch>disable</load-balance-switch>"
                + "        <deauth-fail-times>0</deauth-fail-times>"
                + "      </load-balance>" + "    </rrm-profile>" + "  </rrm-profiles>"
                + "</wlan-rrm-profile>"));
    }

    /**
     * Disables radio calibration, the opposite of calibrateConfig's auto mode; it is part of
     * configureDefaults only.
     */
    private NetConfData radioCalibrateConfig() {
        return new NetConfData("setRadioCalibrateConfig",
                NetconfXmlUtil.buildEditConfig("<wlan-radio-calibrate xmlns='urn:huawei:yang:huawei-wlan-radio-calibrate'>"
                        + "  <calibrate>" + "    <calibrate-mode>disable</calibrate-mode>"
                        + "  </calibrate>" + "</wlan-radio-calibrate>"));
    }

    /**
     * Turns off broadcast/multicast-to-unicast conversion for ARP and DHCP in the default traffic
     * profile, as distinct from businessTrafficConfig, which edits the business profile.
     */
    private NetConfData defaultTrafficConfig() {
        return new NetConfData("setTrafficConfig", NetconfXmlUtil.buildEditConfig("<wlan-traffic-profile xmlns='urn:huawei:yang:huawei-wlan-traffic-profile'>"
                + "  <traffic-profiles>" + "    <traffic-profile>" + "      <profile-name>default</profile-name>"
                + "      <traffic-optimize>" + "        <bcmc-unicast-arp>false</bcmc-unicast-arp>"
                + "        <bcmc-unicast-dhcp>false</bcmc-unicast-dhcp>" + "      </traffic-optimize>" + "    </traffic-profile>"
                + "  </traffic-profiles>" + "</wlan-traffic-profile>"));
    }

    /**
     * The business SSID is escaped before insertion into the profile named
     * huawei-leaderap-business.
     */
    private NetConfData ssidConfig(final String ssid) {
        return new NetConfData("setSSIDConfig", NetconfXmlUtil.buildEditConfig("<wlan-ssid-profile xmlns='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "  <ssid-profiles>" + "    <ssid-profile>"
                + "      <profile-name>huawei-leaderap-business</profile-name>" + "      <ssid>"
                + LeaderApHelper.escapeHtml(ssid) + "</ssid>"
                + "    </ssid-profile>" + "  </ssid-profiles>" + "</wlan-ssid-profile>"));
    }

    /**
     * Sets WPA2/WPA3 with AES and a pass phrase; the Wi-Fi password is escaped, so characters such
     * as < or & reach the device as text.
     */
    private NetConfData securityConfig(final String pwd) {
        return new NetConfData("setSecurityConfig",
                NetconfXmlUtil.buildEditConfig("<wlan-security-profile xmlns='urn:huawei:yang:huawei-wlan-security-profile'>"
                        + "  <security-profiles>" + "    <security-profile>"
                        + "      <profile-name>huawei-leaderap-business</profile-name>"
                        + "      <wpa-parameter>" + "        <wpa-type>wpa2-wpa3</wpa-type>"
                        + "        <pass-type>pass-phrase</pass-type>" + "        <psk>" + LeaderApHelper.escapeHtml(pwd)
                        + "</psk>" + "        <encrption-method>aes</encrption-method>"
                        + "      </wpa-parameter>" + "    </security-profile>"
                        + "  </security-profiles>" + "</wlan-security-profile>"));
    }

    private NetConfData staticRoutingConfig() {
        return new NetConfData("setStaticRoutingConfig", NetconfXmlUtil.buildEditConfig("<network-instance xmlns='urn:huawei:yang:huawei-network-instance'>"
                + " <instances>" + "  <instance>" + "   <name>_public_</name>"
                + "   <afs xmlns='urn:huawei:yang:huawei-l3vpn'>" + "    <af>"
                + "     <type>ipv4-unicast</type>"
                + "     <routing xmlns='urn:huawei:yang:huawei-routing'>"
                + "      <static-routing>" + "       <unicast-route2s>"
                + "        <unicast-route2>" + "         <topology-name>base</topology-name>"
                + "         <prefix>0.0.0.0</prefix>" + "         <mask-length>0</mask-length>"
                + "         <nexthop-interfaces>" + "          <nexthop-interface>"
                + "           <interface-name>Dialer1</interface-name>"
                + "          </nexthop-interface>" + "         </nexthop-interfaces>"
                + "        </unicast-route2>" + "       </unicast-route2s>"
                + "      </static-routing>" + "     </routing>" + "    </af>"
                + "   </afs>" + "  </instance>" + " </instances>" + "</network-instance>"));
    }

    /**
     * Turns on keep-service in the default system profile, allowing new access without
     * authentication.
     */
    private NetConfData systemConfig() {
        return new NetConfData("setSystemConfig", NetconfXmlUtil.buildEditConfig("<wlan-system-profile xmlns='urn:huawei:yang:huawei-wlan-system-profile'>"
                + "  <system-profiles>" + "    <system-profile>" + "      <profile-name>default</profile-name>"
                + "      <keep-service>" + "      <switch>true</switch>" + "      <allow-new-access>true</allow-new-access>"
                + "      <no-auth>true</no-auth>" + "      </keep-service>" + "    </system-profile>"
                + "  </system-profiles>" + "</wlan-system-profile>"));
    }

    /**
     * Enables IGMP snooping on the business traffic profile; it shares the setTrafficConfig name
     * with defaultTrafficConfig but targets a different profile.
     */
    private NetConfData businessTrafficConfig() {
        return new NetConfData("setTrafficConfig", NetconfXmlUtil.buildEditConfig("<wlan-traffic-profile xmlns='urn:huawei:yang:huawei-wlan-traffic-profile'>"
                + "  <traffic-profiles>" + "    <traffic-profile>"
                + "      <profile-name>huawei-leaderap-business</profile-name>"
                + "      <igmp-mld-snooping>" + "        <igmp-snooping>true</igmp-snooping>"
                + "      </igmp-mld-snooping>" + "    </traffic-profile>" + "  </traffic-profiles>"
                + "</wlan-traffic-profile>"));
    }

    /**
     * Derives the port type and index from the port name and sets the work mode. In the gateway
     * case vlan-replace is true, otherwise false.
     */
    private NetConfData uplinkConfig(final String port, final boolean isGateway) {
        // Cuts the name one character before the first slash, e.g. "GE0/0/1" gives "ge" and
        // "MultiGE0/0/2" gives "multige". A name without a slash makes the end index -2 and throws
        // StringIndexOutOfBoundsException.
        String portType = port.substring(0, port.indexOf("/") - 1).toLowerCase(Locale.ROOT);
        // Takes everything after the last slash, so "GE0/0/1" gives index "1".
        String index = port.substring(port.lastIndexOf("/") + 1);
        // isGateway is the PPPoE flag from applyDeployment, so a bean with a PPPoE account always
        // deploys in gateway mode.
        String mode = isGateway ? WorkMode.GATEWAY.getValue() : WorkMode.BRIDGE.getValue();
        return new NetConfData("setUpLinkConfig",
                NetconfXmlUtil.buildEditConfig("<wlan-ap xmlns='urn:huawei:yang:huawei-wlan-ap'>"
                        + "  <leader-ap-work-mode>" + mode + "</leader-ap-work-mode>"
                        + "  <uplink-port>" + "    <port-type>" + portType + "</port-type>"
                        + "    <port-index>" + index + "</port-index>"
                        + "    <vlan-replace>" + isGateway + "</vlan-replace>"
                        + "  </uplink-port>" + "</wlan-ap>"));
    }

    /**
     * Binds radios 0, 1 and 2 of the default zone to the business profiles under one VAP profile
     * and sets its service VLAN.
     */
    private NetConfData vapConfig(boolean isGateway) {
        // Gateway gives VLAN 101, matching Vlanif101; bridge gives VLAN 1.
        int vlan = ServiceVlanType.vlanOf(isGateway ? ServiceVlanType.GATEWAY :
                ServiceVlanType.BRIDGE);
        // The service-vlan value is written with spaces around the number; the time range
        // LeaderApWifi is referenced here but not created anywhere in this class.
        return new NetConfData("setVapConfig", NetconfXmlUtil.buildEditConfig("<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile'>"
                + "  <vap-profiles>" + "    <vap-profile>"
                + "      <profile-name>huawei-leaderap-business</profile-name>"
                + "      <ap-zone>" + "        <name>default</name>"
                + "        <radio>0</radio>" + "        <radio>1</radio>"
                + "        <radio>2</radio>" + "      </ap-zone>"
                + "      <service-vlan> " + vlan + " </service-vlan>"
                + "      <auto-off-by-time-range>" +
                "LeaderApWifi" + "      </auto-off-by-time-range>"
                + bindingProfileXml("security")
                + bindingProfileXml("traffic")
                + bindingProfileXml("ssid")
                + "    </vap-profile>"
                + "  </vap-profiles>" + "</wlan-vap-profile>"));
    }

    /**
     * Builds the full deployment as one NetConfDto and sends it in a single request; any reply,
     * whatever its content, is reported as callBack.onStart, and only transport errors reach
     * onError.
     */
    private void applyDeployment(final LeaderApBean bean, final String port, final ResultListener2 callBack) {
        // Reads the NTP server from ConfigManager2 on each call rather than caching it.
        String ntpServer = ConfigManager2.getInstance().getString("NTP_SERVER_ALI");
        // The same PPPoE test that pppoeConfigs uses, so the mode switches and the PPPoE block are
        // always chosen together.
        boolean isPPPoE = StringUtils.isNotEmpty(bean.getPppoeUserName());

        List<NetConfData> dataList = new ArrayList<>();
        // Base services go first: system profile, then DHCP and DNS, then NTP.
        dataList.addAll(Arrays.asList(systemConfig(), dhcpConfig(), dnsConfig(), ntpConfig(ntpServer)));
        // Adds seven steps with a PPPoE account and none without it.
        dataList.addAll(pppoeConfigs(bean));
        // Ordered so that the SSID, security and traffic profiles are written before vapConfig
        // binds them, and calibration is set to auto before the final calibrate RPC runs.
        dataList.addAll(Arrays.asList(uplinkConfig(port, isPPPoE),
                portConfig(port, isPPPoE),
                capwapConfig(),
                ssidConfig(bean.getBusinessSsid()),
                securityConfig(bean.getWifiPwd()),
                businessTrafficConfig(),
                vapConfig(isPPPoE),
                powerConfig(),
                hideManagementSsidConfig(),
                calibrateConfig(),
                startCalibrateConfig()));
        // All steps travel in one JSON body, so the device receives them in list order.
        String xmlContent = JsonUtils.toJson(new NetConfDto(dataList));
        // The message is not checked here; callers learn whether individual steps succeeded only
        // by querying later.
        httpUtil.sendRequest(baseUrl, xmlContent, "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                // onStart is the only success signal passed on.
                callBack.onStart();
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Sends a calibrate-manual RPC to start calibration immediately, rather than an edit; it is
     * the last step of applyDeployment.
     */
    private NetConfData startCalibrateConfig() {
        return new NetConfData("startCalibrate", NetconfXmlUtil.buildRpc("<calibrate-manual xmlns='urn:huawei:yang:huawei-wlan-radio-calibrate' />"));
    }

    /**
     * Groups port names by prefix, sorting each group as strings, so "GE0/0/10" comes before
     * "GE0/0/2". The result is MultiGE, then GE, then XGE; other names are dropped.
     */
    private List<String> sortInterfaces(final List<String> ports) {
        final List<String> multiGePorts = ports.stream().filter(LiteLeaderAPService::isMultiGe)
                .sorted().collect(Collectors.toList());
        final List<String> gePorts = ports.stream().filter(LiteLeaderAPService::isGe)
                .sorted().collect(Collectors.toList());
        final List<String> xGePorts = ports.stream().filter(LiteLeaderAPService::isXGe)
                .sorted().collect(Collectors.toList());
        // The MultiGE list is collected into a new list, so appending to it leaves the input
        // untouched.
        multiGePorts.addAll(gePorts);
        multiGePorts.addAll(xGePorts);
        return multiGePorts;
    }

    /**
     * Builds one radio-instance per id in validCodes, each with eirp 127 and automatic transmit
     * power disabled.
     */
    private String radioPowerXml() {
        StringBuilder builder = new StringBuilder();
        // An empty validCodes gives "", which leaves the radio-instances element in powerConfig
        // empty.
        for (int id : validCodes) {
            builder.append("<radio-instance>").append("    <radio-id>").append(id).append("</radio-id>")
                    .append("    <eirp>127</eirp>")
                    .append("    <auto-txpower-select>disable</auto-txpower-select>").append("</radio-instance>");
        }
        return builder.toString();
    }


    /**
     * Returns a two-element array: index 0 holds the leader AP MAC and index 1 holds the other AP
     * MACs, each followed by ";". For example, a leader A with B and C gives ["A", "B;C;"].
     */
    private String[] getAPMACList(final String response) {
        String leaderMac = "";
        StringBuilder apMacs = new StringBuilder();
        try {
            JSONObject jo = new JSONObject(response);
            // The AP table is read as a JSON string under the key getApTable; a missing key throws
            // JSONException, which is caught below.
            List<APDto> apList = JsonUtils.parseList(jo.getString(RPCTable.AP.name), APDto.class);
            // With an empty or null list, both entries are "".
            if (CollectionUtils.isEmpty(apList)) {
                return new String[]{leaderMac, apMacs.toString()};
            }
            // If more than one entry is marked leader, the last one wins; leaders never appear in
            // the second entry.
            for (APDto ap : apList) {
                if (ap.isLeaderAp()) {
                    leaderMac = ap.getApMac();
                    continue;
                }
                apMacs.append(ap.getApMac());
                apMacs.append(";");
            }
        } catch (JSONException e) {
            // On a parse failure the error is only logged, and the method still returns the values
            // gathered so far.
            logger.log("error", "getAPMACList fail");
        }
        // The array shape is the same on every path, so callers can always read index 0 and 1.
        return new String[]{leaderMac, apMacs.toString()};
    }

    /**
     * Requests the full AP table (QueryCode.ALL) and passes the parsed MAC pair from getAPMACList
     * to callBack.onFiles.
     */
    @Override
    public void queryApList(final ResultListener2 callBack) {
        String rpcBody = new RPCDto(RPCTable.AP.name, QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBody, "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                callBack.onFiles(getAPMACList(message));
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Reads the system MAC and passes the extracted value to callBack.onMessage unchanged;
     * failures go to onError.
     */
    @Override
    public void querySystemMac(final ResultListener2 callBack) {
        NetConfDto dto = new NetConfDto("getSystemInfo",
                NetconfXmlUtil.buildGetWithDefaults("<system xmlns='urn:huawei:yang:huawei-system'>"
                        + "  <system-info>" + "    <mac />" + "  </system-info>" + "</system>"));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                String systemMac = NetconfXmlUtil.extractDataValue(message,
                        Arrays.asList("system", "system-info", "mac"));
                callBack.onMessage(systemMac);
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * @Description 校验AP默认IP是否修改
     * @param callBack 回调参数
     */
    @Override
    public void checkDefaultIp(final ResultListener2 callBack) {
        // Reads the current IPv4 state address of Vlanif1.
        NetConfDto dto = new NetConfDto("getVlanList",
                NetconfXmlUtil.buildGetWithDefaults("<ifm xmlns='urn:huawei:yang:huawei-ifm'>"
                        + "  <interfaces>" + "    <interface>" + "      <name>Vlanif1</name>"
                        + "      <ipv4 xmlns='urn:huawei:yang:huawei-ip'>"
                        + "        <state>" + "          <addresses>" + "            <address>"
                        + "              <ip />"
                        + "            </address>" + "          </addresses>" + "        </state>"
                        + "      </ipv4>" + "    </interface>" + "  </interfaces>" + "</ifm>"));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                // The path walks down to the first address's ip element under ipv4 state.
                String ip = NetconfXmlUtil.extractDataValue(message,
                        Arrays.asList("ifm", "interfaces", "interface", "ipv4", "state", "addresses",
                        "address", "ip"));
                // onFinished(true) only when the read address equals the configured AP_DEFAULT_IP;
                // a missing address yields false.
                callBack.onFinished(ConfigManager2.getInstance().getString("AP_DEFAULT_IP").equals(ip));
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Sends no request and never calls callBack.
     */
    @Override
    public void clearState(final ResultListener2 callBack) {
    }

    /**
     * Reads the run mode through the diagnose namespace and passes the raw XML reply to callBack,
     * unparsed.
     */
    @Override
    public void queryApMode(final ResultListener2 callBack) {
        NetConfDto dto = new NetConfDto("getAPMode",
                NetconfXmlUtil.buildGetWithDefaults("<diagnose xmlns='urn:huawei:yang:huawei-diagnose'  " +
                        "xmlns:diag-pssp='urn:huawei:yang:huawei-diagnose-wlan-pssp'>"
                        + "    <diag-pssp:pssp>" + "      <diag-pssp:run-mode>"
                        + "        <diag-pssp:get-run-mode/>" + "      </diag-pssp:run-mode>"
                        + "    </diag-pssp:pssp>" + "  </diagnose>"));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                callBack.onMessage(message);
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Reads the hardware model and passes the extracted text to callBack.onMessage.
     */
    @Override
    public void queryHardwareModel(final ResultListener2 callBack) {
        NetConfDto dto = new NetConfDto("getLeaderAPType",
                NetconfXmlUtil.buildGetWithDefaults("<system xmlns='urn:huawei:yang:huawei-system'>"
                        + "  <system-info>" + "    <hardware-model />"
                        + "  </system-info>" + "</system>"));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                callBack.onMessage(
                        NetconfXmlUtil.extractDataValue(message,
                                Arrays.asList("system", "system-info", "hardware-model")));
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * The run-mode fragment is placed in the NetConfDto as is, without a NetconfXmlUtil wrapper,
     * and runMode is inserted unescaped.
     */
    @Override
    public void switchApMode(final String runMode, final ResultListener ls) {
        NetConfDto dt = new NetConfDto("switchAPMode",
                "<diagnose xmlns='urn:huawei:yang:huawei-diagnose'  " +
                        "xmlns:diag-pssp='urn:huawei:yang:huawei-diagnose-wlan-pssp'>"
                        + "    <diag-pssp:pssp>" + "      <diag-pssp:run-mode>"
                        + "        <diag-pssp:set-run-mode>" + "          <diag-pssp:run-mode>" + runMode
                        + "</diag-pssp:run-mode>" + "        </diag-pssp:set-run-mode>"
                        + "      </diag-pssp:run-mode>" + "    </diag-pssp:pssp>" + "  </diagnose>");

        // The caller's listener receives only onResult, on both paths.
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dt), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                ls.onResult(status, message);
            }

            @Override
            public void onError(int status, Exception e) {
                // A transport error reaches ls as onResult with the status and an empty message,
                // so callers detect failure by the empty message rather than an onError call.
                ls.onResult(status, "");
            }
        });
    }

    /**
     * Sends the deployment as a single RPC named setLeaderAPConfig with the four values escaped.
     * The listener gets the raw reply; this path does not go through applyDeployment.
     */
    @Override
    public void deployLeaderAp(LeaderApBean bean, ResultListener ls) {
        String rpcBody = new RPCDto(RPCTable.DEPLOYMENT.name,
                LeaderApHelper.escapeHtml(bean.getBusinessSsid()),
                LeaderApHelper.escapeHtml(bean.getWifiPwd()),
                LeaderApHelper.escapeHtml(bean.getPppoeUserName()),
                LeaderApHelper.escapeHtml(bean.getPppoePwd())).getRPCBodyStr();

        httpUtil.sendRequest(baseUrl, rpcBody, "xml", ls);
    }

    /**
     * Runs in two stages: the uplink query must finish first, because applyDeployment needs a port
     * name to build the uplink and port steps.
     */
    @Override
    public void prepareAndDeploy(final LeaderApBean bean, final ResultListener2 callBack) {
        queryDefaultUplinkPort(new ResultListener2() {
            @Override
            public void onMessage(String msg) {
                // An empty reply means sortInterfaces found no port with a known prefix, so
                // deployment stops with an IllegalStateException.
                if (StringUtils.isEmpty(msg)) {
                    callBack.onError(new IllegalStateException("No uplink port found"));
                    return;
                }
                // The chosen port is passed on as is.
                applyDeployment(bean, msg, callBack);
            }

            @Override
            public void onError(Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Reads the PPPoE session state on Vlanif2, the interface pppoeClientConfig configures.
     */
    @Override
    public void queryPppoeStatus(final ResultListener2 callBack) {
        NetConfDto dto = new NetConfDto("",
                NetconfXmlUtil.buildGetWithDefaults("<ifm xmlns='urn:huawei:yang:huawei-ifm'>"
                        + "  <interfaces>" + "    <interface>" + "      <name>Vlanif2</name>"
                        + "      <pppoe-client-session-summarys "
                        + "           xmlns='urn:huawei:yang:huawei-pppoe-client'>"
                        + "        <pppoe-client-session-summary>" + "          <state />"
                        + "        </pppoe-client-session-summary>" + "      </pppoe-client-session-summarys>"
                        + "    </interface>" + "  </interfaces>" + "</ifm>"));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(dto), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                String state = NetconfXmlUtil.extractDataValue(message,
                        Arrays.asList("ifm", "interfaces", "interface",
                        "pppoe-client-session-summarys",
                        "pppoe-client-session-summary",
                        "state"));
                // Only the exact string "up" counts as connected; any other state or a missing
                // value gives false.
                callBack.onFinished("up".equals(state));
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Replaces the AP login for user admin with the bean's escaped admin password, using
     * xc:operation='replace'.
     */
    @Override
    public void setApAccount(final LeaderApBean bean, final ResultListener listener) {
        String body = JsonUtils.toJson(new NetConfDto("setAPAccount",
                NetconfXmlUtil.buildEditConfig("<wlan-management xmlns='urn:huawei:yang:huawei-wlan-management'>"
                        + "  <ap-user-password xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0'"
                        + "        xc:operation='replace'>"
                        + "    <user-name>admin</user-name>" + "    <password>"
                        + LeaderApHelper.escapeHtml(bean.getAdminPwd())
                        + "</password>" + "  </ap-user-password>"
                        + "</wlan-management>")));
        httpUtil.sendRequest(baseUrl, body, "xml", listener);
    }

    /**
     * Sets the country code CN on the default regulatory domain profile, and passes the reply
     * straight to the caller's listener.
     */
    @Override
    public void setRegulatoryDomain(final ResultListener listener) {
        String body = JsonUtils.toJson(new NetConfDto("",
                NetconfXmlUtil.buildEditConfig("<wlan-reg-dom-profile xmlns='urn:huawei:yang:huawei-wlan-reg-dom-profile'>"
                        + "  <regulatory-domain-profiles>" + "    <regulatory-domain-profile>"
                        + "      <profile-name>default</profile-name>"
                        + "      <country-code>CN</country-code>"
                        + "    </regulatory-domain-profile>"
                        + "  </regulatory-domain-profiles>"
                        + "</wlan-reg-dom-profile>")));

        httpUtil.sendRequest(baseUrl, body, "xml", listener);
    }

    /**
     * Asks whether the mode switch will reset the device, and reports a wait value through
     * onProgress.
     */
    @Override
    public void queryRebootTime(final ResultListener2 callBack) {
        String rpcBody = new RPCDto(RPCTable.CHECK_WHETHER_REBOOT.name, QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBody, "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                // 150 is also the fallback when the reply cannot be parsed.
                int rebootTime = 150;
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // optString returns "" when the key is missing, and new JSONObject("") throws
                    // JSONException, so a missing key ends in the catch and reports 150.
                    JSONObject resetJson = new JSONObject(jsonObject.optString("getSwitchModeReset"));
                    boolean reset = resetJson.optBoolean("switchModeReset");
                    // A parsed reply gives 150 when switchModeReset is true and 50 when it is
                    // false or absent.
                    rebootTime = reset ? 150 : 50;
                } catch (JSONException e) {
                    logger.log("error", "getRebootTime fail");
                }
                // onProgress is called on every successful transport path, whether parsing failed
                // or not.
                callBack.onProgress(rebootTime);
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * Unlike the other requests, this one posts JSON, not XML, to the REGISTER URL, with the fixed
     * user name admin and the given password.
     */
    @Override
    public void registerUser(String pwd, ResultListener listener) {
        String url = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.REGISTER.getUrl(), serverAddress);
        String json = JsonUtils.toJson(new UserDto("admin", pwd));
        httpUtil.sendRequest(url, json, "json", listener);
    }

    /**
     * Sends five radio and profile defaults in one request; as in applyDeployment, any reply
     * counts as onStart.
     */
    @Override
    public void configureDefaults(final ResultListener2 callBack) {
        NetConfDto nc = new NetConfDto(Arrays.asList(
                rrmConfig(),
                airScanConfig(),
                defaultTrafficConfig(),
                apGroupConfig(),
                radioCalibrateConfig()));
        httpUtil.sendRequest(baseUrl, JsonUtils.toJson(nc), "xml", new ResultListener() {
            @Override
            public void onResult(int status, String message) {
                callBack.onStart();
            }

            @Override
            public void onError(int status, Exception e) {
                callBack.onError(e);
            }
        });
    }

    /**
     * The name strings are RPC identifiers placed in RPCDto bodies and also used as JSON keys, as
     * getAPMACList does with AP.
     */
    public enum RPCTable {
        AP("getApTable"),
        DEPLOYMENT("setLeaderAPConfig"),
        GET_INIT_FROM_WEB("getHasInitFromWeb"),
        SET_INIT_FROM_WEB("setHasInitFromWeb"),
        COUNTRY_CODE("WM_getCountryCodeChannel"),
        STA_ASSOC("MM_StaAssoc"),
        LEADER_CHECK("CM_GetNonFitAPList"),
        RADIO_INFO("WM_getRadioInfoTable"),
        SSID_STATISTIC("CM_SsidStatisticTable"),
        CHECK_WHETHER_REBOOT("getSwitchModeReset");
        public final String name;

        RPCTable(String name) {
            this.name = name;
        }
    }

    /**
     * reqCode is the query code passed to RPCDto next to an RPCTable name; ALL (1) is the only one
     * used in this class.
     */
    public enum QueryCode {
        ALL(1),
        SIGNAL(2),
        QUERY_WITH_FILTER(6);
        public final int reqCode;

        QueryCode(int code) {
            this.reqCode = code;
        }
    }

    /**
     * Port name prefixes used by sortInterfaces, which also fix the priority order MultiGE, GE,
     * XGE.
     */
    private enum GePrefixType {
        //多GE
        MULTI_GE("MultiGE"),
        //千兆口
        GE("GE"),
        //万兆口
        X_GE("XGE");

        private final String prefix;

        GePrefixType(String prefix) {
            this.prefix = prefix;
        }

        /**
         * A static accessor keeps prefix private to the enum.
         */
        static String prefixOf(GePrefixType type) {
            return type.prefix;
        }
    }

    /**
     * Service VLAN per work mode, read by vapConfig.
     */
    private enum ServiceVlanType {
        //网关模式的业务VLAN， 桥接模式的业务VLAN
        GATEWAY(101),
        /**
         * Bridge mode uses VLAN 1, which sits on Vlanif1, the CAPWAP source interface.
         */
        BRIDGE(1);

        private final int vlan;

        ServiceVlanType(int vlan) {
            this.vlan = vlan;
        }

        /**
         * Returns the VLAN number only; callers pick the entry from the PPPoE flag.
         */
        static int vlanOf(ServiceVlanType type) {
            return type.vlan;
        }
    }
}
