/*
 * Builds NETCONF XML fragments for VAP, SSID, security, traffic, time-range, radio and NTP
 * settings. Each fragment is wrapped in a named NetConfDto or RPCDto, serialized to JSON and
 * posted through the shared HttpUtil to the one url fixed in the constructor. Private builders
 * return fragments that the public overrides join into a single edit-config or get-with-defaults
 * body, so each public write sends exactly one request that may touch several profiles. Reads
 * parse the reply either as JSON tables (SSID statistics, radio info) or as XML data paths through
 * NetconfXmlUtil, and answer through ResultListener2. The guest Wi-Fi read is a chain:
 * queryGuestWifiVlan, checkOpenPolicy, fetchSsidName, fetchSpeedLimit and, when loginInfo is
 * enabled, fetchTimeRange then queryDeviceClock, each filling the same GuestWifiConfig before
 * starting the next.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RPCDto;
import com.huawei.acceptance.moduleoperation.opening.bean.SSIDConfigBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.JsonUtils;
import unnamed.LeaderApConfigService;
import unnamed.LeaderApHelper;
import unnamed.GuestWifiConfig;
import unnamed.NetconfXmlUtil;
import unnamed.NetworkStrings;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.SsidOptions;

/**
 * Configures the leader AP's wireless profiles with NETCONF XML wrapped in JSON and posted to one
 * endpoint. Every call is asynchronous. Most writes report failure only when the reply contains
 * "<error-message>". A few writes, such as configureGuestWifi, setRadioEirp, configureLeaderSsids and
 * configureNtpServer, report onStart whatever the reply says.
 */
public class LeaderApWifiConfigurator extends LeaderApConfigService {
    /**
     * Endpoint for every request in this class, computed once in the constructor; no method
     * reassigns it.
     */
    private String url;

    /**
     * host is read right after super(httpUtil) returns, so whatever value it holds at that moment
     * is fixed into url; a later change to host does not alter the address used here.
     */
    public LeaderApWifiConfigurator(HttpUtil httpUtil) {
        super(httpUtil);
        // Locale.ROOT keeps the formatted address independent of the device locale.
        url = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), host);
        // This mutates the HttpUtil passed in, so any other holder of the same instance also sees
        // lite mode from this point on.
        httpUtil.setIsLite(true);
    }

    /**
     * Emits two vap-profile entries under one wlan-vap-profile root. The first is the 5G business
     * VAP, bound to the given radios through buildVapProfileBody. The second cuts the named
     * profile down to radio 0 by removing radios 1 and 2 with the NETCONF remove operation.
     * Example: setupBusinessVap with isChecked true passes {1, 2}, so the 5G business VAP takes
     * radios 1 and 2 and profile keeps only radio 0.
     */
    private String buildVapProfileXml(String profile, String zone, int[] radios) {
        return "<wlan-vap-profile "
                + "xmlns='urn:huawei:yang:huawei-wlan-vap-profile'  "
                + "xmlns:wlan-sec-prof='urn:huawei:yang:huawei-wlan-security-profile'  "
                + "xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "<vap-profiles>"
                + buildVapProfileBody(LeaderApHelper.getBusinessProfileName("5G"), zone, radios)
                + "<vap-profile><profile-name>" + profile + "</profile-name>"
                + "<ap-zone><name>default</name><radio>0</radio>"
                + "<radio  xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'>1</radio>"
                + "<radio  xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'>2</radio>"
                + "</ap-zone></vap-profile></vap-profiles></wlan-vap-profile>";
    }

    /**
     * For each frequency, the business profile name from LeaderApHelper is removed from all three
     * profile kinds. The removals are grouped per kind so that each wrapper appears once, with the
     * VAP removals placed ahead of the SSID and security profiles that a VAP binds. With ["5G",
     * "6G"] the result is three wrapped blocks of two remove entries each; an empty list still
     * yields the three wrappers around empty content.
     */
    private String buildDeleteProfilesXml(List<String> frequencies) {
        StringBuilder vapRemovals = new StringBuilder();
        StringBuilder ssidRemovals = new StringBuilder();
        StringBuilder securityRemovals = new StringBuilder();
        for (String frequency : frequencies) {
            String profile = LeaderApHelper.getBusinessProfileName(frequency);
            vapRemovals.append(buildRemoveProfileXml("vap", profile));
            ssidRemovals.append(buildRemoveProfileXml("ssid", profile));
            securityRemovals.append(buildRemoveProfileXml("security", profile));
        }
        return NetconfXmlUtil.wrapVapProfile(vapRemovals.toString())
                + NetconfXmlUtil.wrapSsidProfile(ssidRemovals.toString())
                + NetconfXmlUtil.wrapSecurityProfile(securityRemovals.toString());
    }

    /**
     * enabled is written as "true" or "false" into service-mode, which queryServiceMode reads
     * back. The VAP covers radios 0 to 2 and auto-off uses the guest-wifi time range. The
     * security, SSID and traffic profiles are all bound under the name guest-wifi.
     */
    private String buildGuestVapXml(boolean enabled, String zone) {
        return "<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile' "
                + "xmlns:wlan-sec-prof='urn:huawei:yang:huawei-wlan-security-profile' "
                + "xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile' "
                + "xmlns:traffic-prof='urn:huawei:yang:huawei-wlan-traffic-profile'>"
                + "<vap-profiles><vap-profile><profile-name>guest-wifi</profile-name>"
                + "<auto-off-by-time-range>guest-wifi</auto-off-by-time-range>"
                + "<service-vlan>" + zone + "</service-vlan>"
                + "<service-mode>" + enabled + "</service-mode>"
                + "<ap-zone><name>default</name><radio>0</radio><radio>1</radio><radio>2</radio></ap-zone>"
                + NetconfXmlUtil.buildBindingProfile("security", "guest-wifi")
                + NetconfXmlUtil.buildBindingProfile("ssid", "guest-wifi")
                + NetconfXmlUtil.buildBindingProfile("traffic", "guest-wifi")
                + "</vap-profile></vap-profiles></wlan-vap-profile>";
    }

    /**
     * type is spliced into both the opening and the closing tag, so "ssid" gives an ssid-profile
     * element. The xc prefix is declared on the element itself so that its operation attribute
     * resolves to the NETCONF base namespace.
     */
    private String buildRemoveProfileXml(String type, String profile) {
        return "<" + type
                + "-profile  xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'><profile-name>"
                + profile + "</profile-name></" + type + "-profile>";
    }

    /**
     * Removes the whole guest-wifi time-range instance. configureGuestWifi puts this first in its
     * payload, ahead of the VAP that names a range of the same name for auto-off.
     */
    private String buildTimeRangeDeleteXml() {
        return "<time-range xmlns='urn:huawei:yang:huawei-time-range'>"
                + "<time-range-instances>"
                + "  <time-range-instance xmlns:xc='urn:ietf:params:xml:ns:netconf:base:1.0' xc:operation='remove'>"
                + "    <name>guest-wifi</name>"
                + "  </time-range-instance>"
                + "</time-range-instances>"
                + "</time-range>";
    }

    /**
     * Only the SSID text passes through LeaderApHelper.escapeHtml; the profile name goes in as
     * given. The boolean concatenates to the literal text true or false.
     */
    private String buildSsidXml(String profile, String ssid, boolean hidden) {
        return NetconfXmlUtil.buildSsidProfile("<profile-name>" + profile + "</profile-name>"
                + "<ssid>" + LeaderApHelper.escapeHtml(ssid) + "</ssid>"
                + "<ssid-hide>" + hidden + "</ssid-hide>");
    }

    /**
     * Writes only the hide flag and leaves the SSID name untouched. The result has no wrapper, so
     * callers add wrapSsidProfile themselves, as configureSsidOptions, configureVapWithRadio and
     * configureLeaderSsids do.
     */
    private String buildSsidProfileXml(String profile, boolean hidden) {
        return "<ssid-profile><profile-name>" + profile + "</profile-name>"
                + "<ssid-hide>" + hidden + "</ssid-hide></ssid-profile>";
    }

    /**
     * When NetworkStrings.isNullOrEmpty reports the password empty, the profile gets an empty
     * open-policy element. Otherwise it gets mixed WPA2/WPA3 with a pass-phrase PSK and AES, the
     * PSK escaped like the SSID. The element name encrption-method must stay spelled the same as
     * in the checkOpenPolicy query.
     */
    private String buildSecurityXml(String profile, String password) {
        if (NetworkStrings.isNullOrEmpty(password)) {
            return NetconfXmlUtil.buildSecurityProfile("<profile-name>" + profile + "</profile-name>"
                    + "<open-policy></open-policy>");
        }
        return NetconfXmlUtil.buildSecurityProfile("<profile-name>" + profile + "</profile-name>"
                + "<wpa-parameter>"
                + "  <wpa-type>wpa2-wpa3</wpa-type>"
                + "  <pass-type>pass-phrase</pass-type>"
                + "  <psk>" + LeaderApHelper.escapeHtml(password) + "</psk>"
                + "  <encrption-method>aes</encrption-method>"
                + "</wpa-parameter>");
    }

    /**
     * The SSID goes into the profile that getBusinessProfile(bean, false) names, and the password
     * into the one that getBusinessProfile(bean, true) names. The two halves can therefore target
     * different profile names, unlike buildFrequencyXml, which uses one name for both.
     */
    private String buildBusinessXml(LeaderApBean bean, SSIDConfigBean config) {
        return buildSsidXml(LeaderApHelper.getBusinessProfile(bean, false), config.getSSIDName(), config.isHide())
                + buildSecurityXml(LeaderApHelper.getBusinessProfile(bean, true), config.getSSIDPwd());
    }

    /**
     * Callers pass a name obtained from getBusinessProfileName, so the SSID profile and the
     * security profile share that single name, and buildVapProfileBody binds both under it.
     */
    private String buildFrequencyXml(String profile, SSIDConfigBean config) {
        return buildSsidXml(profile, config.getSSIDName(), config.isHide())
                + buildSecurityXml(profile, config.getSSIDPwd());
    }

    /**
     * The auto-off time range is named LeaderApWifi, the same name queryTimeRanges reads. The VAP
     * binds the security and SSID profiles that carry its own name. With no radios, the ap-zone
     * element is sent with no radio children.
     */
    private String buildVapProfileBody(String profile, String zone, int... radios) {
        StringBuilder xml = new StringBuilder();
        xml.append("<vap-profile><profile-name>").append(profile).append("</profile-name>");
        xml.append("<auto-off-by-time-range>LeaderApWifi</auto-off-by-time-range>");
        xml.append("<service-vlan>").append(zone).append("</service-vlan>");
        xml.append("<ap-zone><name>default</name>");
        for (int radio : radios) {
            xml.append("<radio>").append(radio).append("</radio>");
        }
        xml.append("</ap-zone>");
        xml.append(NetconfXmlUtil.buildBindingProfile("security", profile));
        xml.append(NetconfXmlUtil.buildBindingProfile("ssid", profile));
        xml.append("</vap-profile>");
        return xml.toString();
    }

    /**
     * Puts one vap-profile entry under the same namespace header that buildVapProfileXml uses.
     * configureSsid6G and configureLeaderSsids call it with radio 2 only, after buildFrequencyXml
     * for the same profile, so the bound profiles come earlier in the same edit.
     */
    private String buildVapXmlWithRadios(String profile, String serviceVlan, int... radios) {
        return "<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile' "
                + "xmlns:wlan-sec-prof='urn:huawei:yang:huawei-wlan-security-profile' "
                + "xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "<vap-profiles>"
                + buildVapProfileBody(profile, serviceVlan, radios)
                + "</vap-profiles></wlan-vap-profile>";
    }

    /**
     * The value under the SSID_STATISTIC key is read as a string and parsed again as a JSON array.
     * Rows are scanned in reply order and the first row that matches any known SSID decides the
     * band; within a row, index 0 is tried before index 1 before index 2. Example with ssidArray
     * ["A", "B", "C"] and rows "C" then "A": with hasSixG the first row gives 6G; without it, row
     * one matches nothing and row two gives 2.4G. No match sends an empty message.
     */
    private void resolveSsidBand(String response, List<String> ssidArray, boolean hasSixG, ResultListener2 listener) {
        try {
            JSONObject data = new JSONObject(response);
            String rows = data.getString(LiteLeaderAPService.RPCTable.SSID_STATISTIC.name);
            JSONArray array = new JSONArray(rows);
            for (int i = 0; i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                String ssid = item.getString("ssid");
                // Indexes 0 and 1 are read for every row, and index 2 only when hasSixG, so
                // ssidArray must be at least that long once any row exists.
                if (ssidArray.get(0).equals(ssid)) {
                    listener.onMessage("2.4G");
                    return;
                }
                if (ssidArray.get(1).equals(ssid)) {
                    listener.onMessage("5G");
                    return;
                }
                if (hasSixG && ssidArray.get(2).equals(ssid)) {
                    listener.onMessage("6G");
                    return;
                }
            }
            listener.onMessage("");
        } catch (JSONException jSONException) {
            logger.log("error", "parse ssid fail");
            listener.onFinished(false);
        }
    }

    /**
     * Reports true when some row has frequency "2" and radioRunState "1". Rows with frequency "2"
     * in any other state are skipped rather than ending the scan, so rows "0" then "1" still give
     * true. An empty array gives false, and so does any parse failure, so a caller cannot tell an
     * inactive radio from an unreadable reply.
     */
    private void checkRadioActive(String response, ResultListener2 listener) {
        boolean active = false;
        try {
            JSONObject jsonObject = new JSONObject(response);
            String infoValue = jsonObject.getString(LiteLeaderAPService.RPCTable.RADIO_INFO.name);
            JSONArray jsonArray = new JSONArray(infoValue);
            for (int i = 0; i < jsonArray.length(); i++) {
                if ("2".equals(jsonArray.getJSONObject(i).getString("frequency"))) {
                    if ("1".equals(jsonArray.getJSONObject(i).getString("radioRunState"))) {
                        active = true;
                        break;
                    }
                }
            }
            listener.onFinished(active);
        } catch (JSONException e) {
            logger.log("error", "parse radio info fail");
            listener.onFinished(false);
        }
    }

    /**
     * Both limits start at 4294967295 and keep that value unless the reply carries vap-up or
     * vap-down under rate-limit. vap-up feeds minValue and vap-down feeds maxValue, the same
     * mapping that configureGuestWifi writes back.
     */
    private void parseRateLimit(String response, GuestWifiConfig loginInfo) {
        long tmpMin = 4294967295L;
        long tmpMax = 4294967295L;
        // A reply without the text rate-limit skips parsing entirely: editable becomes false and
        // both limits stay at their start value.
        if (response.contains("rate-limit")) {
            List<String> rateLimitPath = Arrays.asList(
                    "wlan-traffic-profile",
                    "traffic-profiles",
                    "traffic-profile",
                    "rate-limit");
            List<Element> rateLimitElements = NetconfXmlUtil.selectDataElements(response, rateLimitPath);
            for (Element node : rateLimitElements) {
                if ("vap-up".equals(node.getName())) {
                    // Long.parseLong throws NumberFormatException on non-numeric text. Nothing
                    // catches it here, so it leaves the onResult of fetchSpeedLimit.
                    tmpMin = Long.parseLong(node.getText());
                }
                if ("vap-down".equals(node.getName())) {
                    tmpMax = Long.parseLong(node.getText());
                }
            }
            // Editable means at least one limit moved off the start value. Example: vap-up 1024
            // with no vap-down gives min 1024, max 4294967295 and editable true.
            loginInfo.setEditable(tmpMin != 4294967295L || tmpMax != 4294967295L);
        } else {
            loginInfo.setEditable(false);
        }
        loginInfo.setMinValue(tmpMin);
        loginInfo.setMaxValue(tmpMax);
    }

    /**
     * Reads vap-type and profile-name from the children of each VAP profile; when a child tag
     * repeats, the later one wins. Sends a two-entry array through onFiles. The first entry is the
     * plain business name when a service VAP with exactly that name exists, otherwise default. The
     * second is "true" unless a service VAP with the 5g-suffixed business name appears, in which
     * case it is empty.
     */
    private void parseBusinessProfile(String response, ResultListener2 callback) {
        boolean exists = true;
        String businessName = "";
        List<String> vapProfilesPath = Arrays.asList("wlan-vap-profile", "vap-profiles");
        List<Element> vapProfiles = NetconfXmlUtil.selectDataElements(response, vapProfilesPath);
        for (Element element : vapProfiles) {
            String type = "";
            String name = "";
            Iterator<Element> children = element.elementIterator();
            while (children.hasNext()) {
                Element child = children.next();
                if (child.getName().equals("vap-type")) {
                    type = child.getText();
                }
                if (child.getName().equals("profile-name")) {
                    name = child.getText();
                }
            }
            // The 5g-suffixed profile is skipped by continue, so it never reaches the
            // business-name check below.
            if ("service".equals(type) && "huawei-leaderap-business_5g".equals(name)) {
                exists = false;
                continue;
            }
            if ("service".equals(type) && "huawei-leaderap-business".equals(name)) {
                businessName = name;
            }
        }
        callback.onFiles(new String[]{!TextUtils.isEmpty(businessName) ? businessName : "default",
                exists ? "true" : ""});
    }

    /**
     * Second step of the guest read chain. It queries the security profile bound to the guest VAP,
     * using a filter of empty elements for open-policy, the WPA parameters and the enhanced-open
     * flag, then passes control to fetchSsidName. A transport error at this step or any later one
     * goes straight to callback.onError and ends the chain.
     */
    private void checkOpenPolicy(String securityProfile, String ssidProfile, GuestWifiConfig loginInfo,
                                 ResultListener2 callback) {
        String secXml = "<profile-name>" + securityProfile + "</profile-name>"
                + "<open-policy /><wpa-parameter>"
                + "  <wpa-type />"
                + "  <encrption-method />"
                + "  <psk />"
                + "</wpa-parameter><enhanced-open-flag />";
        NetConfDto secDto = new NetConfDto("getEncryptMethod",
                NetconfXmlUtil.buildGetWithDefaults(NetconfXmlUtil.buildSecurityProfile(secXml)));
        String securityRequest = JsonUtils.toJson(secDto);
        this.httpUtil.sendRequest(url, securityRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                // A password is considered in use only when no open-policy appears in the reply.
                // configureGuestWifi sends getDisplayName as the password only while visible is true.
                boolean visible = !response.contains("open-policy");
                loginInfo.setVisible(visible);
                fetchSsidName(ssidProfile, loginInfo, callback);
            }

            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Reads the ssid leaf of the SSID profile found bound to the guest VAP, which is not
     * necessarily named guest-wifi, and stores it as the guest name. It then moves on to
     * fetchSpeedLimit whatever the reply held.
     */
    private void fetchSsidName(String ssidProfile, GuestWifiConfig loginInfo, ResultListener2 callback) {
        String ssidXml = "<profile-name>" + ssidProfile + "</profile-name><ssid />";
        NetConfDto dto = new NetConfDto("getSSIDName",
                NetconfXmlUtil.buildGetWithDefaults(NetconfXmlUtil.buildSsidProfile(ssidXml)));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                String ssidName = NetconfXmlUtil.extractDataValue(response, Arrays.asList(
                        "wlan-ssid-profile", "ssid-profiles", "ssid-profile", "ssid"));
                loginInfo.setGuestName(ssidName);
                fetchSpeedLimit(loginInfo, callback);
            }

            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Unlike the bound names used earlier in the chain, the traffic profile is queried by the
     * fixed name guest-wifi, the name that configureGuestWifi writes and buildGuestVapXml binds.
     */
    private void fetchSpeedLimit(GuestWifiConfig loginInfo, ResultListener2 callback) {
        String speedXml = "<profile-name>guest-wifi</profile-name>"
                + "<rate-limit>  <vap-up />  <vap-down /></rate-limit>";
        NetConfDto dto = new NetConfDto("getSpeedLimit",
                NetconfXmlUtil.buildGetWithDefaults(NetconfXmlUtil.buildTrafficProfile(speedXml)));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                parseRateLimit(response, loginInfo);
                // isEnabled is not set anywhere in this chain, so the value the caller put in
                // loginInfo decides whether the remaining time is fetched or the chain ends here
                // with onStart.
                if (!loginInfo.isEnabled()) {
                    callback.onStart();
                    return;
                } else {
                    fetchTimeRange(loginInfo, callback);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * Last step of the guest read chain. Without absolute-ranges in the reply, the secret is set
     * from R.string.permanent and onStart is sent, so no clock query happens. Otherwise the first
     * end-time element found is converted to milliseconds and compared with the device clock, and
     * the result comes back through onMessage rather than onStart.
     */
    private void fetchTimeRange(GuestWifiConfig loginInfo, ResultListener2 callback) {
        String timeXml = "<time-range xmlns='urn:huawei:yang:huawei-time-range'>"
                + "<time-range-instances>"
                + "  <time-range-instance>"
                + "    <name>guest-wifi</name>"
                + "    <absolute-ranges />"
                + "  </time-range-instance>"
                + "</time-range-instances>"
                + "</time-range>";
        NetConfDto dto = new NetConfDto("getTimeRange",
                NetconfXmlUtil.buildGetWithDefaults(timeXml));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                if (!response.contains("absolute-ranges")) {
                    loginInfo.setSecret(String.valueOf(R.string.permanent));
                    callback.onStart();
                    return;
                }
                // Stays 0 when no end-time element is found, and the subtraction below still runs
                // with that value.
                long endMillis = 0L;
                List<String> timePath = Arrays.asList(
                        "time-range", "time-range-instances", "time-range-instance",
                        "absolute-ranges", "absolute-range");
                List<Element> timeElements = NetconfXmlUtil.selectDataElements(response, timePath);
                for (Element element : timeElements) {
                    if ("end-time".equals(element.getName())) {
                        endMillis = LeaderApHelper.parseTimeMillis(element.getText());
                        break;
                    }
                }
                // A final copy is required because the anonymous listener below captures it.
                final long finalEndMillis = endMillis;
                queryDeviceClock(new ResultListener2() {
                    @Override
                    public void onError(Exception e) {
                        callback.onError(e);
                    }

                    @Override
                    public void onMessage(String message) {
                        long nowMillis = LeaderApHelper.parseTimeMillis(message);
                        // Whole seconds left. Example: an end of 10:00:00 against a device time of
                        // 09:58:30 gives 90000 ms, divided by 1000, which is 90. An end already
                        // past gives a negative count, and integer division truncates toward zero.
                        long remaining = (finalEndMillis - nowMillis) / 1000L;
                        callback.onMessage(String.valueOf(remaining));
                    }
                });
            }

            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }
        });
    }

    /**
     * profileMap keys are band labels. The key 2.4G maps to the bean's stored business SSID
     * profile, and every other key maps to getBusinessProfileName, all in one filter. profileNames
     * keeps the reverse mapping so that reply entries can be matched back to their band. Results
     * come back in place: profileMap receives each band's hide flag and the bean receives each
     * SSID name, so callers read both after onStart.
     */
    @Override
    public void queryBusinessSsid(LeaderApBean bean, final Map<String, Boolean> profileMap,
                              final ResultListener2 listener) {
        StringBuilder ssidXml = new StringBuilder();
        final Map<String, String> profileNames = new HashMap<>();
        for (Map.Entry<String, Boolean> entry : profileMap.entrySet()) {
            String profileName = "2.4G".equals(entry.getKey())
                    ? bean.getBusinessSsidProfile()
                    : LeaderApHelper.getBusinessProfileName(entry.getKey());
            // If two keys resolve to the same profile name, the later put wins and only that band
            // is updated from the reply.
            profileNames.put(profileName, entry.getKey());
            ssidXml.append("<ssid-profile><profile-name>").append(profileName).append("</profile-name>");
            ssidXml.append("<ssid-hide /><ssid /></ssid-profile>");
        }
        NetConfDto dto = new NetConfDto("queryBusinessSsid",
                NetconfXmlUtil.buildGetWithDefaults(NetconfXmlUtil.wrapSsidProfile(ssidXml.toString())));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                // A reply without ssid-profiles is treated as nothing to update. onStart is still
                // sent, and profileMap and bean keep their old values.
                if (!response.contains("ssid-profiles")) {
                    listener.onStart();
                    return;
                }
                List<String> ssidPath = Arrays.asList("wlan-ssid-profile", "ssid-profiles");
                List<Element> ssidProfiles = NetconfXmlUtil.selectDataElements(response, ssidPath);
                for (Element profile : ssidProfiles) {
                    // dom4j's element returns null for a missing child, so each returned profile
                    // must carry profile-name, ssid-hide and ssid, the three fields the filter
                    // asks for.
                    String profileName = profile.element("profile-name").getText();
                    String hidden = profile.element("ssid-hide").getText();
                    String ssid = profile.element("ssid").getText();
                    // Entries for profiles that were not requested are skipped.
                    if (NetworkStrings.isNullOrEmpty(profileNames.get(profileName))) {
                        continue;
                    }
                    // The hide flag is true only for the exact text true; an empty or any other
                    // value gives false.
                    profileMap.put(profileNames.get(profileName),
                            !NetworkStrings.isNullOrEmpty(hidden) && "true".equals(hidden));
                    if ("6G".equals(profileNames.get(profileName))) {
                        bean.setBusinessSsid6G(ssid);
                    } else if ("5G".equals(profileNames.get(profileName))) {
                        bean.setBusinessSsid5G(ssid);
                    } else {
                        bean.setBusinessSsid(ssid);
                    }
                }
                listener.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Sends no request and ignores response; it only reports onStart.
     */
    @Override
    public void applyCommand(String response, ResultListener2 listener) {
        listener.onStart();
    }

    /**
     * Uses the RPC table request instead of NETCONF: an RPCDto for SSID_STATISTIC with the ALL
     * query code. resolveSsidBand turns the reply into a band label.
     */
    @Override
    public void queryGuestWifiFrequency(List<String> ssidArray, boolean hasSixG, final ResultListener2 listener) {
        String xml = new RPCDto(LiteLeaderAPService.RPCTable.SSID_STATISTIC.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        this.httpUtil.sendRequest(url, xml, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                resolveSsidBand(response, ssidArray, hasSixG, listener);
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Asks only for each VAP profile's name and type; parseBusinessProfile turns the reply into
     * the two-entry onFiles array.
     */
    @Override
    public void queryLeaderApStatus(ResultListener2 listener2) {
        String dataXml = "<profile-name /><vap-type />";
        NetConfDto dto = new NetConfDto("queryLeaderApStatus",
                NetconfXmlUtil.buildGetWithDefaults(NetconfXmlUtil.buildVapProfile(dataXml)));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                parseBusinessProfile(response, listener2);
            }

            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }
        });
    }

    /**
     * isChecked adds radio 2 to the 5G business VAP, and either way businessProfile is cut back to
     * radio 0. Example: with isChecked false, the 5G VAP gets radio 1 only, and radio 2 is removed
     * from businessProfile without being added anywhere in this request.
     */
    @Override
    public void setupBusinessVap(LeaderApBean apBean, String businessProfile, boolean isChecked,
                          ResultListener2 callback) {
        int[] radios;
        if (isChecked) {
            radios = new int[]{1, 2};
        } else {
            radios = new int[]{1};
        }
        String body = buildVapProfileXml(businessProfile, LeaderApHelper.getLeaderApModeCode(apBean), radios);
        NetConfDto dto = new NetConfDto("setupBusinessVap", NetconfXmlUtil.buildEditConfig(body));
        String requestBody = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, requestBody, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    @Override
    public String buildTimeRangeXml(TimeManageRecordBean bean) {
        return null;
    }

    @Override
    public void setTimeRange(boolean isHide, TimeManageRecordBean bean, ResultListener2 callback) {
    }

    /**
     * One edit carries three parts in order. First, radios 1 and 2 are added to businessProfile's
     * ap-zone. Second, the 5G and 6G business VAP, SSID and security profiles are removed. Third,
     * the business SSID and security profiles are rewritten from config with its name, hide flag
     * and password.
     */
    @Override
    public void configureVapSsid(LeaderApBean leaderApBean, SSIDConfigBean config, String businessProfile,
                             ResultListener2 callback) {
        String vapXml = NetconfXmlUtil.buildVapProfile("<profile-name>"
                + businessProfile
                + "</profile-name><ap-zone><name>default</name><radio>1</radio><radio>2</radio></ap-zone>");
        String deleteXml = buildDeleteProfilesXml(Arrays.asList("5G", "6G"));
        String createXml = buildBusinessXml(leaderApBean, config);
        NetConfDto dto = new NetConfDto("configureVapSsid",
                NetconfXmlUtil.buildEditConfig(vapXml + deleteXml + createXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * Same RPC table request as queryGuestWifiFrequency, this time against RADIO_INFO.
     * checkRadioActive answers through onFinished only.
     */
    @Override
    public void queryRadioEnabled(final ResultListener2 listener) {
        String xml = new RPCDto(LiteLeaderAPService.RPCTable.RADIO_INFO.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        this.httpUtil.sendRequest(url, xml, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String response) {
                checkRadioActive(response, listener);
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Builds a map from SSID profile name to hide flag and writes only ssid-hide for each entry.
     * With isOnly2G true, only the business SSID profile is written. Otherwise the 5G and 6G
     * business profiles are written as well, each with its own flag from ssidOptions.
     */
    @Override
    public void configureSsidOptions(LeaderApBean leaderApBean, SsidOptions ssidOptions, ResultListener2 callback) {
        Map<String, Boolean> ssidProfiles = new HashMap<>();
        ssidProfiles.put(LeaderApHelper.getBusinessProfile(leaderApBean, false), ssidOptions.isHide2G());
        if (!ssidOptions.isOnly2G()) {
            ssidProfiles.put(LeaderApHelper.getBusinessProfile(leaderApBean, false), ssidOptions.isHide2G());
            ssidProfiles.put(LeaderApHelper.getBusinessProfileName("5G"), ssidOptions.isHide5G());
            ssidProfiles.put(LeaderApHelper.getBusinessProfileName("6G"), ssidOptions.isHide6G());
        }
        StringBuilder ssidXml = new StringBuilder();
        // HashMap iteration has no fixed order, so the order of the profiles in the XML is
        // unspecified.
        for (Map.Entry<String, Boolean> entry : ssidProfiles.entrySet()) {
            ssidXml.append(buildSsidProfileXml(entry.getKey(), entry.getValue()));
        }
        NetConfDto dto = new NetConfDto("configureSsidOptions",
                NetconfXmlUtil.buildEditConfig(NetconfXmlUtil.wrapSsidProfile(ssidXml.toString())));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * Like configureVapSsid, but the business SSID name and password are left alone. `b` becomes the
     * hide flag of the 2.4G business SSID profile. securityProfileXml holds the VAP, SSID and
     * security removals for both 5G and 6G.
     */
    @Override
    public void configureVapWithRadio(LeaderApBean bean, boolean b, String businessProfile, ResultListener2 listener2) {
        String vapProfileXml = NetconfXmlUtil.buildVapProfile("<profile-name>"
                + businessProfile
                + "</profile-name><ap-zone><name>default</name><radio>1</radio><radio>2</radio></ap-zone>");
        String ssidProfileXml = NetconfXmlUtil.wrapSsidProfile(
                buildSsidProfileXml(LeaderApHelper.getBusinessProfile(bean, false), b));
        String securityProfileXml = buildDeleteProfilesXml(Arrays.asList("5G", "6G"));
        NetConfDto dto = new NetConfDto("configureVapWithRadio",
                NetconfXmlUtil.buildEditConfig(vapProfileXml + ssidProfileXml + securityProfileXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                listener2.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * Reads the LeaderApWifi range that buildVapProfileBody names for auto-off, appending one
     * record per absolute range to the caller's list. Each record is marked active with an empty
     * date range and comes from LeaderApWifi. The list is not cleared first, so repeated calls add
     * duplicate records. A reply without absolute-range leaves the list as it was and still
     * reports onStart.
     */
    @Override
    public void queryTimeRanges(List<TimeManageRecordBean> timeRangeRecords, ResultListener2 listener2) {
        String timeRangeXml = "<time-range xmlns='urn:huawei:yang:huawei-time-range'>"
                + "<time-range-instances>"
                + "  <time-range-instance>"
                + "    <name>LeaderApWifi</name>"
                + "  </time-range-instance>"
                + "</time-range-instances>"
                + "</time-range>";
        NetConfDto dto = new NetConfDto("getTimeRange",
                NetconfXmlUtil.buildGetWithDefaults(timeRangeXml));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                if (!response.contains("absolute-range")) {
                    listener2.onStart();
                    return;
                }
                List<String> absolutePath = Arrays.asList(
                        "time-range", "time-range-instances", "time-range-instance", "absolute-ranges");
                List<Element> absoluteRanges = NetconfXmlUtil.selectDataElements(response, absolutePath);
                for (Element rangeElement : absoluteRanges) {
                    // Each returned element must have start-time and end-time children; otherwise
                    // dom4j's element returns null and getText throws inside the callback.
                    String startTime = rangeElement.element("start-time").getText();
                    String endTime = rangeElement.element("end-time").getText();
                    TimeManageRecordBean record = new TimeManageRecordBean();
                    record.setTimeBegin(startTime);
                    record.setTimeEnd(endTime);
                    record.setDateRange("");
                    record.setFrom("LeaderApWifi");
                    record.setActive(true);
                    timeRangeRecords.add(record);
                }
                listener2.onStart();
            }
        });
    }

    /**
     * Fetches the device's local current-time and sends it through onMessage. A reply lacking
     * current-time gives an empty message instead of onError, and fetchTimeRange parses either
     * value with LeaderApHelper.parseTimeMillis.
     */
    @Override
    public void queryDeviceClock(final ResultListener2 callback) {
        String timeXml = "<tm xmlns='urn:huawei:yang:huawei-tm'>"
                + "  <timezone-configuration />"
                + "  <local-time>"
                + "    <current-time />"
                + "  </local-time>"
                + "</tm>";
        NetConfDto dto = new NetConfDto("queryDeviceClock", NetconfXmlUtil.buildGetWithDefaults(timeXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                if (!response.contains("current-time")) {
                    callback.onMessage("");
                    return;
                }
                String value = NetconfXmlUtil.extractDataValue(response,
                        Arrays.asList("tm", "local-time", "current-time"));
                // replace acts on every T in the value, not only the first, and changes each one
                // into a space.
                callback.onMessage(value.replace("T", " "));
            }
        });
    }

    /**
     * Rewrites only the business SSID name, hide flag and security profile; no VAP or radio
     * binding is touched.
     */
    @Override
    public void configureSsid24G(LeaderApBean apBean, SSIDConfigBean ssidConfigBean, ResultListener2 callback) {
        String businessXml = buildBusinessXml(apBean, ssidConfigBean);
        NetConfDto dto = new NetConfDto("configureSsid24G", NetconfXmlUtil.buildEditConfig(businessXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    @Override
    public void configureSsid6G(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean, ResultListener2 listener2) {
        String frequency = LeaderApHelper.getBusinessProfileName("6G");
        // The zone is chosen inline here: DHCP mode gives "1" and every other mode gives "101",
        // whereas the other writers call getLeaderApModeCode.
        String zone = leaderApBean.getLeaderAPMode() == LeaderApBean.LeaderAPMode.DHCP ? "1" : "101";
        String frequencyXml = buildFrequencyXml(frequency, ssidConfigBean);
        // The 6G VAP is bound to radio 2 only, and it follows the SSID and security profiles it
        // binds in the same edit.
        String vapXml = buildVapXmlWithRadios(frequency, zone, 2);
        NetConfDto dto = new NetConfDto("configureSsid6G",
                NetconfXmlUtil.buildEditConfig(frequencyXml + vapXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                listener2.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * secondary becomes the 5G business SSID and security profiles, and primary becomes the
     * business pair through buildBusinessXml. buildVapProfileXml with {1} binds the 5G VAP to
     * radio 1 and cuts otherConfig down to radio 0. The request is named config2GAnd5GWiFi, not
     * after the method.
     */
    @Override
    public void configureDualBandVap(LeaderApBean leaderApBean, SSIDConfigBean primary,
                                   SSIDConfigBean secondary, String otherConfig, ResultListener2 callback) {
        String fiveGProfile = LeaderApHelper.getBusinessProfileName("5G");
        String zone = LeaderApHelper.getLeaderApModeCode(leaderApBean);
        String newXml = buildFrequencyXml(fiveGProfile, secondary)
                + buildVapProfileXml(otherConfig, zone, new int[]{1})
                + buildBusinessXml(leaderApBean, primary);
        NetConfDto dto = new NetConfDto("config2GAnd5GWiFi", NetconfXmlUtil.buildEditConfig(newXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * Each config is routed by frequency: 5G and 6G go to their business profiles, and anything
     * else, a null frequency included, goes to the business pair. Each assignment overwrites the
     * earlier one, so only the last config per bucket is sent. An empty list sends an edit-config
     * with empty content. No VAP is written here.
     */
    @Override
    public void configureSsidList(LeaderApBean bean, List<SSIDConfigBean> configBeans, ResultListener2 callback) {
        String businessXml = "";
        String sixGXml = "";
        String fiveGXml = "";
        for (SSIDConfigBean config : configBeans) {
            if ("5G".equals(config.getFrequency())) {
                fiveGXml = buildFrequencyXml(LeaderApHelper.getBusinessProfileName("5G"), config);
                continue;
            }
            if ("6G".equals(config.getFrequency())) {
                sixGXml = buildFrequencyXml(LeaderApHelper.getBusinessProfileName("6G"), config);
                continue;
            }
            businessXml = buildBusinessXml(bean, config);
        }
        NetConfDto dto = new NetConfDto("configureSsidList",
                NetconfXmlUtil.buildEditConfig(businessXml + sixGXml + fiveGXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onFinished(!response.contains("<error-message>"));
            }
        });
    }

    /**
     * Rewrites every guest-wifi piece in one edit, in this order: the guest-wifi time range is
     * deleted, the rate limits are set from min and max, the SSID is set unhidden with the guest
     * name, security is set with the display name as password only when visible, and the VAP comes
     * last. These are the fields the queryGuestWifiVlan chain reads back.
     */
    @Override
    public void configureGuestWifi(LeaderApBean bean, GuestWifiConfig loginInfo, ResultListener2 listener2) {
        String timeDelete = buildTimeRangeDeleteXml();
        String trafficXml = NetconfXmlUtil.buildTrafficProfile("<profile-name>guest-wifi</profile-name>"
                + "<rate-limit>  <vap-up>" + loginInfo.getMinValue() + "</vap-up>"
                + "  <vap-down>" + loginInfo.getMaxValue() + "</vap-down></rate-limit>");
        String ssidXml = buildSsidXml("guest-wifi", loginInfo.getGuestName(), false);
        // When visible is false, null is passed, and buildSecurityXml hands it to
        // NetworkStrings.isNullOrEmpty to pick the policy.
        String securityXml = buildSecurityXml("guest-wifi",
                loginInfo.isVisible() ? loginInfo.getDisplayName() : null);
        String vapXml = buildGuestVapXml(loginInfo.isEnabled(), LeaderApHelper.getLeaderApModeCode(bean));
        StringBuilder payload = new StringBuilder();
        payload.append(timeDelete).append(trafficXml).append(ssidXml).append(securityXml).append(vapXml);
        NetConfDto dto = new NetConfDto("configureGuestWifi", NetconfXmlUtil.buildEditConfig(payload.toString()));
        String requestBody = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, requestBody, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                listener2.onStart();
            }
        });
    }

    /**
     * Writes the same eirp to radio 0 and radio 1 of the default AP group and disables automatic
     * transmit power on radio 0 only. Radio 1 is also fixed to channel 149 at 80 MHz with
     * automatic channel selection off, whatever power is given. power goes in as a plain integer
     * with no range check.
     */
    @Override
    public void setRadioEirp(int power, final ResultListener2 callback) {
        StringBuilder sb = new StringBuilder();
        sb.append("<wlan-ap-group-profile xmlns='urn:huawei:yang:huawei-wlan-ap-group-profile' ");
        sb.append("xmlns:hw-ap-radio='urn:huawei:yang:huawei-wlan-group-radio'>");
        sb.append("<ap-group-profiles>");
        sb.append("  <ap-group-profile>");
        sb.append("    <ap-group-name>default</ap-group-name>");
        sb.append("    <hw-ap-radio:radio-instances>");
        sb.append("      <hw-ap-radio:radio-instance>");
        sb.append("        <hw-ap-radio:radio-id>0</hw-ap-radio:radio-id>");
        sb.append("        <hw-ap-radio:eirp>").append(power).append("</hw-ap-radio:eirp>");
        sb.append("        <hw-ap-radio:auto-txpower-select>disable</hw-ap-radio:auto-txpower-select>");
        sb.append("      </hw-ap-radio:radio-instance>");
        sb.append("      <hw-ap-radio:radio-instance>");
        sb.append("        <hw-ap-radio:radio-id>1</hw-ap-radio:radio-id>");
        sb.append("        <hw-ap-radio:eirp>").append(power).append("</hw-ap-radio:eirp>");
        sb.append("        <hw-ap-radio:channel-info>");
        sb.append("          <hw-ap-radio:bandwidth-80mhz />");
        sb.append("          <hw-ap-radio:channel>149</hw-ap-radio:channel>");
        sb.append("        </hw-ap-radio:channel-info>");
        sb.append("        <hw-ap-radio:auto-channel-select>disable</hw-ap-radio:auto-channel-select>");
        sb.append("      </hw-ap-radio:radio-instance>");
        sb.append("    </hw-ap-radio:radio-instances>");
        sb.append("  </ap-group-profile>");
        sb.append("</ap-group-profiles>");
        sb.append("</wlan-ap-group-profile>");
        NetConfDto dto = new NetConfDto("setRadioEirp", NetconfXmlUtil.buildEditConfig(sb.toString()));
        String requestBody = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, requestBody, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onStart();
            }
        });
    }

    /**
     * One get covers the VAP profiles with their SSID binding and all SSID profiles with their
     * names. onFiles receives the ssid text of every SSID profile except guest-wifi, in reply
     * order, and an empty array when there are none.
     */
    @Override
    public void queryBusinessVapNames(ResultListener2 listener2) {
        String vapFilter = "<wlan-vap-profile    xmlns='urn:huawei:yang:huawei-wlan-vap-profile'    "
                + "xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "    <vap-profiles>"
                + "        <vap-profile>"
                + "            <profile-name />"
                + "            <vap-type />"
                + "            <ssid-prof:binding-ssid-profile />"
                + "        </vap-profile>"
                + "    </vap-profiles>"
                + "</wlan-vap-profile>";
        String ssidFilter = NetconfXmlUtil.buildSsidProfile("<profile-name /><ssid />");
        NetConfDto dto = new NetConfDto("queryBusinessVapNames",
                NetconfXmlUtil.buildGetWithDefaults(vapFilter + ssidFilter));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                List<Element> vapProfiles = NetconfXmlUtil.selectDataElements(response,
                        Arrays.asList("wlan-vap-profile", "vap-profiles"));
                List<Element> ssidProfiles = NetconfXmlUtil.selectDataElements(response,
                        Arrays.asList("wlan-ssid-profile", "ssid-profiles"));
                List<String> boundNames = new ArrayList<>();
                List<String> businessNames = new ArrayList<>();
                for (Element vapProfile : vapProfiles) {
                    // Each VAP in the reply needs a nested binding-ssid-profile; otherwise the
                    // chained element calls reach null and throw.
                    String boundName = vapProfile.element("binding-ssid-profile").element("binding-ssid-profile")
                            .getText();
                    boundNames.add(boundName);
                }
                for (Element ssidProfile : ssidProfiles) {
                    String profileName = ssidProfile.element("profile-name").getText();
                    if (!"guest-wifi".equals(profileName)) {
                        businessNames.add(ssidProfile.element("ssid").getText());
                    }
                }
                listener2.onFiles(businessNames.toArray(new String[0]));
            }
        });
    }

    /**
     * First step of the guest read chain. It asks for the security and SSID profiles bound to the
     * guest-wifi VAP. A reply lacking binding-security-profile ends the chain with onStart and
     * leaves loginInfo untouched; otherwise both names are passed to checkOpenPolicy.
     */
    @Override
    public void queryGuestWifiVlan(GuestWifiConfig loginInfo, ResultListener2 callback) {
        String vapFilter = "<wlan-vap-profile    xmlns='urn:huawei:yang:huawei-wlan-vap-profile'    "
                + "xmlns:wlan-sec-prof='urn:huawei:yang:huawei-wlan-security-profile'    "
                + "xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "    <vap-profiles>"
                + "        <vap-profile>"
                + "            <profile-name>guest-wifi</profile-name>"
                + "            <wlan-sec-prof:binding-security-profile />"
                + "            <ssid-prof:binding-ssid-profile />"
                + "        </vap-profile>"
                + "    </vap-profiles>"
                + "</wlan-vap-profile>";
        NetConfDto dto = new NetConfDto("queryGuestWifiVlan",
                NetconfXmlUtil.buildGetWithDefaults(vapFilter));
        String request = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, request, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                if (!response.contains("binding-security-profile")) {
                    callback.onStart();
                    return;
                }
                // The name repeats in the path because the binding element holds a child of the
                // same name that carries the text.
                String securityProfile = NetconfXmlUtil.extractDataValue(response,
                        Arrays.asList("wlan-vap-profile", "vap-profiles", "vap-profile",
                                "binding-security-profile", "binding-security-profile"));
                String ssidProfile = NetconfXmlUtil.extractDataValue(response,
                        Arrays.asList("wlan-vap-profile", "vap-profiles", "vap-profile",
                                "binding-ssid-profile", "binding-ssid-profile"));
                checkOpenPolicy(securityProfile, ssidProfile, loginInfo, callback);
            }
        });
    }

    /**
     * Reads back the guest VAP's service-mode as written by buildGuestVapXml. An error reply or a
     * missing service-mode gives onStart, which signals that no value was read. Otherwise
     * onFinished is true only for the exact text true.
     */
    @Override
    public void queryServiceMode(ResultListener2 listener2) {
        String vapFilter = NetconfXmlUtil.buildVapProfile("<profile-name>guest-wifi</profile-name>"
                + "<service-mode />");
        NetConfDto dto = new NetConfDto("queryServiceMode",
                NetconfXmlUtil.buildGetWithDefaults(vapFilter));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener2.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                if (response.contains("<error-message>") || !response.contains("service-mode")) {
                    listener2.onStart();
                    return;
                }
                String value = NetconfXmlUtil.extractDataValue(response,
                        Arrays.asList("wlan-vap-profile", "vap-profiles", "vap-profile", "service-mode"));
                listener2.onFinished("true".equals(value));
            }
        });
    }

    /**
     * configBeans is read by position. Index 0 supplies only the hide flag for the business SSID
     * profile. Index 1 is written in full to the profile named by its own frequency. Index 2, when
     * present, is written the same way and also gets a VAP on radio 2. A list shorter than two
     * throws IndexOutOfBoundsException before any request is sent, and entries past index 2 are
     * ignored.
     */
    @Override
    public void configureLeaderSsids(LeaderApBean bean, List<SSIDConfigBean> configBeans, ResultListener2 callback) {
        StringBuilder xml = new StringBuilder();
        String ssidProfile = LeaderApHelper.getBusinessProfile(bean, false);
        xml.append(NetconfXmlUtil.wrapSsidProfile(
                buildSsidProfileXml(ssidProfile, configBeans.get(0).isHide())));
        SSIDConfigBean fiveGConfig = configBeans.get(1);
        String fiveGProfile = LeaderApHelper.getBusinessProfileName(fiveGConfig.getFrequency());
        xml.append(buildFrequencyXml(fiveGProfile, fiveGConfig));
        if (configBeans.size() > 2) {
            SSIDConfigBean sixGConfig = configBeans.get(2);
            String sixGProfile = LeaderApHelper.getBusinessProfileName(sixGConfig.getFrequency());
            xml.append(buildFrequencyXml(sixGProfile, sixGConfig));
            xml.append(buildVapXmlWithRadios(sixGProfile, LeaderApHelper.getLeaderApModeCode(bean), 2));
        }
        NetConfDto dto = new NetConfDto("configureLeaderSsids", NetconfXmlUtil.buildEditConfig(xml.toString()));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onStart();
            }
        });
    }

    /**
     * Adds serverIp as a unicast NTP server of type Server in the _public_ VPN instance; serverIp
     * is spliced into the XML unescaped.
     */
    @Override
    public void configureNtpServer(String deviceIp, String serverIp, String timeZone, ResultListener2 callback) {
        String ntpXml = "<ntp xmlns='urn:huawei:yang:huawei-ntp'>"
                + "  <unicasts>"
                + "    <unicast>"
                + "      <ip-address>" + serverIp + "</ip-address>"
                + "      <type>Server</type>"
                + "      <vpn-name>_public_</vpn-name>"
                + "    </unicast>"
                + "  </unicasts>"
                + "</ntp>";
        NetConfDto dto = new NetConfDto("configureNtpServer", NetconfXmlUtil.buildEditConfig(ntpXml));
        String rpcBodyXML = JsonUtils.toJson(dto);
        this.httpUtil.sendRequest(url, rpcBodyXML, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                callback.onError(e);
            }

            @Override
            public void onResult(int code, String response) {
                callback.onStart();
            }
        });
    }
}
