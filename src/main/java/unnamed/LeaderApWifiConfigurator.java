/*
 * Builds device command scripts for an access point's WLAN settings (SSIDs, security, VAP radios,
 * a guest network, NTP and time ranges), sends each one through the shared HttpUtil, and reports
 * back through ResultListener2 callbacks. Each script usually opens the wlan view with <wlan/>,
 * enters named profiles, leaves them with <quit/>, and ends with <return/> and <save/> before
 * buildConfigXml wraps it. Most requests go to configUrl; setupBusinessVap and
 * queryGuestWifiFrequency instead build their URL from the stored DEVICE_FAT_IP value. Some reads
 * are chained: queryBusinessSsid walks 2.4G, 5G and 6G in turn through fetchWlanSsids, and
 * queryGuestWifiVlan fills one GuestWifiConfig step by step through queryRateLimit and
 * queryTimeRange.
 */
package unnamed;

import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.R;
import com.huawei.acceptance.moduleoperation.opening.bean.SSIDConfigBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;

/**
 * Leader AP WiFi configurator implementation
 * Contains the core implementation of LeaderAP-related commands
 */
public class LeaderApWifiConfigurator extends LeaderApConfigService {

    /**
     * Endpoint that every request uses except setupBusinessVap and queryGuestWifiFrequency, which
     * build their URL from the stored device IP.
     */
    private String configUrl;

    /**
     * The dot does not match line breaks, so "6G" and "on" have to appear on the same line of the
     * radio listing for a match.
     */
    private static final Pattern sixGPattern = Pattern.compile("6G.*on");
    /**
     * Group 1 holds the upstream limit and group 2 the downstream one; the \s+ between them can
     * cross the line break. For example, "Rate limit VAP up : 1024" followed by a line "Rate limit
     * VAP down : 2048" gives 1024 and 2048.
     */
    private static final Pattern rateLimitPattern = Pattern.compile(
            "Rate limit VAP up.*?:\\s+(\\d+).*\\s+.*Rate limit VAP down.*?:\\s+(\\d+)");
    /**
     * Captures everything from the first digit-dash-digit-dash-digit run to the end of that line;
     * parseDateMillis parses this text.
     */
    private static final Pattern dateRangePattern = Pattern.compile("(\\d+-\\d+-\\d+.*)");

    public LeaderApWifiConfigurator(HttpUtil httpUtil) {
        super(httpUtil);
        // The URL is built once from host, so later changes to the host do not reach configUrl.
        this.configUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), host);
        // Clears the lite flag on the HttpUtil that was passed in, so any other holder of the same
        // HttpUtil object sees the change too.
        httpUtil.setIsLite(false);
    }

    // Queries the SSID of the given band, then continues with 5G and 6G in turn
    private void fetchWlanSsids(Map<String, Boolean> map, LeaderApBean bean, String band, ResultListener2 listener) {
        // On 2.4G the profile name comes from the bean's stored business profile; on the other
        // bands it comes from the helper's fixed name for that band.
        String profileName = "2.4G".equals(band) ? bean.getBusinessSsidProfile() : LeaderApHelper.getBusinessProfileName(band);
        // Asks for the hide flag and SSID text of one SSID profile entry; parseSsidQuery reads
        // both fields from the reply.
        String content = "<hwSsidProfileEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwSsidProfileTable\"><hwSsidProfileName>" +
                profileName + "</hwSsidProfileName><hwSsidHide/><hwSsidText/></hwSsidProfileEntry>";
        String body = httpUtil.buildConfigXml(false, content);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String data) {
                // The chain runs 2.4G, then 5G, then 6G; the listener gets onStart only once the
                // 6G reply is stored, or earlier when the map held only the 2.4G entry.
                if ("5G".equals(band)) {
                    map.put(band, parseSsidQuery(bean, data, band));
                    fetchWlanSsids(map, bean, "6G", listener);
                } else if ("6G".equals(band)) {
                    map.put(band, parseSsidQuery(bean, data, band));
                    listener.onStart();
                } else {
                    // Any band other than 5G or 6G is stored under its own key but parsed as 2.4G,
                    // so the 2.4G branch of parseSsidElement runs.
                    map.put(band, parseSsidQuery(bean, data, "2.4G"));
                    // The map's contents before the call decide how far the chain goes. With an
                    // empty map this put leaves one key and the chain stops; if the caller seeded
                    // other keys, it goes on to 5G.
                    if (map.keySet().size() == 1) {
                        listener.onStart();
                    } else {
                        fetchWlanSsids(map, bean, "5G", listener);
                    }
                }
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Walks the parsed reply depth first and acts only on the first hwSsidText child of an SSID
     * profile entry; any other element just passes its children back into the walk.
     */
    private void parseSsidElement(LeaderApBean leaderApBean, Element element, String s) {
        if (!"hwSsidProfileEntry".equals(element.getName())) {
            parseElementChildren(leaderApBean, element, s);
            return;
        }
        List<Element> elements = element.elements();
        for (Element element1 : elements) {
            if (element1.getName().equals("hwSsidText") && "2.4G".equals(s)) {
                // When the 2.4G name read from the device differs from the bean's current business
                // SSID, the old value is copied into the 5G field before being replaced.
                if (!leaderApBean.getBusinessSsid().equals(element1.getStringValue())) {
                    leaderApBean.setBusinessSsid5G(leaderApBean.getBusinessSsid());
                }
                leaderApBean.setBusinessSsid(element1.getStringValue());
                return;
            }
            // Each branch returns after the first matching child, so later hwSsidText children of
            // the same entry are ignored.
            if (element1.getName().equals("hwSsidText") && "5G".equals(s)) {
                leaderApBean.setBusinessSsid5G(element1.getStringValue());
                return;
            }
            if (element1.getName().equals("hwSsidText") && "6G".equals(s)) {
                leaderApBean.setBusinessSsid6G(element1.getStringValue());
                return;
            }
        }
    }

    /**
     * The script defines the 5G SSID and security profiles, binds them to the business 5G VAP on
     * radio 1, then removes radios 1 and 2 from vapName so that VAP keeps only radio 0, and last
     * rewrites the 2.4G profiles.
     */
    private String buildBusinessConfig(LeaderApBean leaderApBean, String vapName, SSIDConfigBean ssidConfigBean24g, SSIDConfigBean ssidConfigBean5g) {
        String profileName5g = LeaderApHelper.getBusinessProfileName("5G");
        StringBuilder str = new StringBuilder();
        str.append("<wlan/>");
        str.append(buildSsidCommand(profileName5g, ssidConfigBean5g));
        // The VAP profile name is written here as a literal string, while the SSID and security
        // profiles use the helper's 5G name; buildServiceCommand binds those two profiles to this
        // VAP.
        str.append("<vap-profile>").append("name huawei-leaderap-business_5g </vap-profile> ");
        str.append(buildServiceCommand(profileName5g, LeaderApHelper.getLeaderApModeCode(leaderApBean)));
        str.append("<radio> 1 </radio>");
        str.append("<quit/>");
        // The quit before this line leaves the 5G VAP, so the undo commands that follow act on
        // vapName.
        str.append("<vap-profile> name ").append(vapName).append(" </vap-profile>");
        str.append("<undo> radio 1 </undo>");
        str.append("<undo> radio 2 </undo>");
        str.append("<quit/>");
        // Applied after the VAP changes, so the 2.4G SSID text and password are written to the
        // business profiles of this bean.
        str.append(buildSsidCommandForBean(leaderApBean,ssidConfigBean24g));
        str.append("<return/>");
        str.append("<save/>");
        str.append("<quit/>");
        return str.toString();
    }

    /**
     * Rebuilds the whole guest network: time range, traffic limits, SSID, security, and a VAP that
     * binds them all on radios 0, 1 and 2, then saves.
     */
    private String buildGuestWifiCommand(LeaderApBean leaderApBean, GuestWifiConfig loginInfo) {
        String guestWifiName = loginInfo.getGuestName();
        StringBuilder str = new StringBuilder();
        // The old guest time range is always undone first. If the secret is empty,
        // buildTimeRangeCommand adds nothing, so the guest range ends up removed instead of
        // replaced.
        str.append("<undo> time-range guest-wifi</undo>"
                + buildTimeRangeCommand(loginInfo.getSecret()));
        str.append("<wlan/>");
        str.append("<traffic-profile> name guest-wifi </traffic-profile>");
        // The min value becomes the upstream limit and the max value the downstream one, matching
        // how queryRateLimit reads groups 1 and 2 back into the config.
        str.append("<rate-limit> vap up ").append(loginInfo.getMinValue()).append(" </rate-limit>");
        str.append("<rate-limit> vap down ").append(loginInfo.getMaxValue()).append(" </rate-limit>");
        str.append("<quit/>");
        str.append("<ssid-profile> name guest-wifi </ssid-profile>");
        str.append("<ssid>").append(LeaderApHelper.escapeHtml(guestWifiName)).append("</ssid>");
        str.append("<quit/>");
        str.append("<security-profile> name guest-wifi </security-profile>");
        // When isVisible is true the network uses a WPA/WPA2 pre-shared key, with the display name
        // as the pass-phrase; queryGuestWifiVlan sets the flag from whether the security text says
        // "Open".
        if (loginInfo.isVisible()) {
            str.append("<security> wpa-wpa2 psk pass-phrase ")
                    .append(LeaderApHelper.escapeHtml(loginInfo.getDisplayName()))
                    .append(" aes </security>");
        } else {
            str.append("<security> open </security>");
        }
        str.append("<quit/>");
        str.append("<vap-profile> name guest-wifi </vap-profile>");
        str.append("<traffic-profile> guest-wifi </traffic-profile>");
        str.append("<undo> auto-off service </undo>");
        str.append("<auto-off> service time-range guest-wifi </auto-off>");

        // Enabled lifts the service-mode disable and disabled sets it. Either way the auto-off
        // time range above stays bound.
        if (loginInfo.isEnabled()) {
            str.append("<undo> service-mode disable </undo>");
        } else {
            str.append("<service-mode> disable </service-mode>");
        }

        // The guest VAP takes the same VLAN code that buildServiceCommand gives the business VAPs.
        str.append("<service-vlan> vlan-id ").append(LeaderApHelper.getLeaderApModeCode(leaderApBean)).append(" </service-vlan>")
                .append("<ap-zone> default </ap-zone>")
                .append("<security-profile>").append("guest-wifi ").append("</security-profile>")
                .append("<ssid-profile>").append(" guest-wifi ").append("</ssid-profile>")
                .append("<radio> 0 </radio>")
                .append("<radio> 1 </radio>")
                .append("<radio> 2 </radio>")
                .append("<return/>")
                .append("<save/>");
        return str.toString();
    }

    /**
     * Parses the first date-like run in s with the given format; used for the start time of the
     * guest time range.
     */
    private long parseDateMillis(String s, String format) {
        Matcher matcher = dateRangePattern.matcher(s);
        if (matcher.find()) {
            String dateText = matcher.group(1);
            return DateUtils.parseDate(dateText, format).getTime();
        }
        // With no date in the text the current time is used, so the computed remaining time is
        // measured from now.
        return new Date().getTime();
    }

    /**
     * Returns the start time of the first line that begins with " from" and contains 2099, or 0
     * when no line matches.
     */
    private long parseExpiryMillis(String s) {
        // Only CRLF separates lines here, and the leading space in " from" must be present for a
        // line to match.
        String[] lines = s.split("\r\n");
        for (String line : lines) {
            if (line.startsWith(" from") && line.contains("2099")) {
                // Takes the text between "from" and the first "to" on the same line; for example,
                // " from 08:00 <date> to ..." yields "08:00 <date>", which is parsed as HH:mm
                // yyyy/MM/dd.
                String fromDate = line.substring(line.indexOf("from") + 4, line.indexOf("to")).trim();
                return DateUtils.parseDate(fromDate, "HH:mm yyyy/MM/dd").getTime();
            }
        }
        // With 0 as the end value, the difference computed in queryTimeRange comes out negative.
        return 0;
    }

    /**
     * isHide chooses between enabling SSID hiding and undoing it, so every call sets the hide
     * state explicitly.
     */
    private String buildSsidProfileCommand(String profileName, String ssidName, boolean isHide) {
        return "<ssid-profile>" + " name " + profileName + " </ssid-profile>"
                + "<ssid> " + LeaderApHelper.escapeHtml(ssidName) + " </ssid>"
                + (isHide ? "<ssid-hide> enable </ssid-hide>" : "<undo> ssid-hide enable </undo>")
                + "<quit/>";
    }

    /**
     * The SSID profile and the security profile share one name here; the 6G flag goes into the
     * security string built by the helper.
     */
    private String buildSsidCommand(String profileName, SSIDConfigBean ssidConfigBean) {
        return buildSsidProfileCommand(profileName, ssidConfigBean.getSSIDName(), ssidConfigBean.isHide())
                + buildSecurityCommand(profileName,
                ssidConfigBean.getSSIDPwd(),
                "6G".equals(ssidConfigBean.getFrequency()));
    }

    /**
     * The SSID profile and the security profile may have different names here, because
     * getBusinessProfile is called with false for the SSID and with true for the security profile.
     */
    private String buildSsidCommandForBean(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean24g) {
        return buildSsidProfileCommand(
                LeaderApHelper.getBusinessProfile(leaderApBean, false),
                ssidConfigBean24g.getSSIDName(),
                ssidConfigBean24g.isHide())
                + buildSecurityCommand(LeaderApHelper.getBusinessProfile(leaderApBean, true),
                ssidConfigBean24g.getSSIDPwd(),
                "6G".equals(ssidConfigBean24g.getFrequency()));
    }

    /**
     * Fills the bean's SSID fields from the reply and returns whether the SSID is shown. It
     * returns true unless the raw text contains a hide flag of 1, even when the XML did not parse.
     */
    private boolean parseSsidQuery(LeaderApBean leaderApBean, String xml, String frequency) {
        Element e = XmlParser.parse(xml);
        if (e != null) {
            parseElementChildren(leaderApBean, e, frequency);
        }
        return !xml.contains("<hwSsidHide>1</hwSsidHide>");
    }

    /**
     * Unlike buildSsidProfileCommand, this leaves the SSID text unchanged and only sets the hide
     * flag of the named profile.
     */
    private String buildSsidHideCommand(String ssidText, boolean isHide) {
        return "<ssid-profile>" + " name " + ssidText + " </ssid-profile>"
                + (isHide ? "<ssid-hide> enable </ssid-hide>" : "<undo> ssid-hide enable </undo>")
                + "<quit/>";
    }

    /**
     * The helper builds the security text from the password and the 6G flag.
     */
    private String buildSecurityCommand(String profileName, String password, boolean is6G) {
        return "<security-profile>" + " name " + profileName + " </security-profile>"
                + "<security> " + LeaderApHelper.buildWifiConfigCommand(password, is6G) + " </security>"
                + "<quit/>";
    }

    /**
     * The second step of the guest read chain: it stores the rate limits, then ends with onStart
     * when the guest network is disabled, or goes on to queryTimeRange.
     */
    private void queryRateLimit(GuestWifiConfig config, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> traffic-profile name guest-wifi </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String data) {
                super.onResult(code, data);
                data = LeaderApHelper.unescapeHtml(data);
                // When the pattern does not match, the config's limits and editable flag stay as
                // they were and the chain still goes on.
                Matcher matcher = rateLimitPattern.matcher(data);
                if (matcher.find()) {
                    long minValue = Long.parseLong(matcher.group(1));
                    long maxValue = Long.parseLong(matcher.group(2));
                    // 4294967295 on both directions means no rate limit is set
                    boolean isDefaultValue = minValue == 4294967295L && maxValue == 4294967295L;
                    // The limits are editable only when at least one direction is not the no-limit
                    // value.
                    config.setEditable(!isDefaultValue);
                    config.setMaxValue(maxValue);
                    config.setMinValue(minValue);
                }
                // isEnabled was set by the caller or by earlier steps; a disabled guest network
                // skips the time-range read.
                if (!config.isEnabled()) {
                    listener.onStart();
                    return;
                }
                queryTimeRange(config, listener);
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Each child goes back through parseSsidElement, which recurses again for any element that is
     * not an SSID profile entry.
     */
    private void parseElementChildren(LeaderApBean leaderApBean, Element element, String s) {
        Iterator element2 = element.elementIterator();
        while (element2.hasNext()) {
            parseSsidElement(leaderApBean, (Element) element2.next(), s);
        }
    }

    /**
     * A null or empty range is returned as it is, so the caller adds no time-range command;
     * otherwise the range is placed after "guest-wifi from".
     */
    private String buildTimeRangeCommand(String timeRange) {
        if (StringUtils.isEmpty(timeRange)) {
            return timeRange;
        }
        return "<time-range> guest-wifi from " + timeRange + " </time-range>";
    }

    /**
     * The last step of the guest read chain: it reports the remaining validity in seconds through
     * onMessage, or ends with onStart when there is no limit.
     */
    private void queryTimeRange(GuestWifiConfig config, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> time-range guest-wifi </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                // An empty reply is treated as no data and the secret is left unchanged.
                if (TextUtils.isEmpty(data)) {
                    listener.onStart();
                    return;
                }
                data = LeaderApHelper.unescapeHtml(data);
                // The text between the first "from" and the first "to" only serves as an emptiness
                // check; the dates themselves are parsed from the full reply below.
                String rangeText = StringUtils.substring(data, data.indexOf("from") + 4, data.indexOf("to"));
                // A limit counts only when the range text is not empty, the reply has no "No
                // such", and both "from" and "to" appear in it.
                boolean hasLimit = !(TextUtils.isEmpty(rangeText) || data.contains("No such")) && data.contains("from") && data.contains("to");
                if (!hasLimit) {
                    // Stores the numeric identifier of the permanent string resource as text, not
                    // the resource's displayed string.
                    config.setSecret(String.valueOf(R.string.permanent));
                    listener.onStart();
                    return;
                }
                // Remaining validity in seconds
                long start = parseDateMillis(data, "yyyy-MM-dd/HH:mm:ss");
                // The end time comes from the " from" line containing 2099; for example, an end
                // 90,000 ms after the start makes diff 90.
                long end = parseExpiryMillis(data);
                // Integer division drops any part of a second.
                long diff = (end - start) / 1000;
                listener.onMessage(String.valueOf(diff));
            }
        });
    }

    /**
     * The business VAPs share the LeaderApWifi auto-off range, the default zone, and the given
     * VLAN, and each binds security and SSID profiles that have the same name.
     */
    private String buildServiceCommand(String profileName, String vlan) {
        return "<auto-off> service time-range LeaderApWifi</auto-off>"
                + "<ap-zone> default </ap-zone>"
                + "<service-vlan> vlan-id " + vlan + " </service-vlan>"
                + "<security-profile>" + " " + profileName + " " + "</security-profile>"
                + "<ssid-profile> " + profileName + " </ssid-profile>";
    }

    /**
     * Adds one active record for each "HH:MM to HH:MM" line that falls under a time-range header
     * naming LeaderApWifi; lines under other headers are skipped.
     */
    private void parseTimeRangeRecords(List<TimeManageRecordBean> records, String body) {
        String[] lines = body.split("\\n");
        boolean isLeaderAp = false;
        for (String line : lines) {
            line = line.trim();
            // Each header line resets the flag, so only the block that follows a LeaderApWifi
            // header is collected.
            if (line.contains("Time-range")) {
                isLeaderAp = line.contains("LeaderApWifi");
                continue;
            }
            // For example, "08:00 to 18:00 working-day" splits into begin "08:00" and end "18:00"
            // at indexes 0 and 2.
            if (isLeaderAp && line.matches("(\\d{2}:\\d{2}\\s+to\\s+\\d{2}:\\d{2}).*")) {
                String[] info = line.split("\\s+");
                TimeManageRecordBean record = new TimeManageRecordBean();
                record.setTimeBegin(info[0]);
                record.setTimeEnd(info[2]);
                // Index 14 is the length of "HH:MM to HH:MM" with single spaces, so the rest of
                // the line becomes the date range.
                record.setDateRange(line.substring(14).trim());
                record.setFrom("LeaderApWifi");
                record.setActive(true);
                records.add(record);
            }
        }
    }

    /**
     * For each band, the VAP profile is removed before the SSID and security profiles that the VAP
     * binds through buildServiceCommand.
     */
    private String buildUndoCommand(List<String> fList) {
        StringBuilder str = new StringBuilder();
        for (String frequency : fList) {
            str.append("<undo>vap-profile name ").append(LeaderApHelper.getBusinessProfileName(frequency)).append("</undo>");
            str.append("<undo>ssid-profile name ").append(LeaderApHelper.getBusinessProfileName(frequency)).append("</undo>");
            str.append("<undo>security-profile name ").append(LeaderApHelper.getBusinessProfileName(frequency)).append("</undo>");
        }
        return str.toString();
    }

    /**
     * Removes radios 1 and 2 from vapName and binds the business 5G VAP to radio 1, adding radio 2
     * unless without24g is set; onFinished reports whether the reply is an OK response.
     */
    @Override
    public void setupBusinessVap(LeaderApBean leaderApBean, String vapName, boolean without24g, ResultListener2 listener) {
        String command = "<wlan/>"
                + "<vap-profile> name " + vapName + " </vap-profile>"
                + "<undo> radio 1 </undo>"
                + "<undo> radio 2 </undo>"
                + "<quit/>"
                + "<vap-profile> name huawei-leaderap-business_5g </vap-profile>"
                + "<ap-zone> default </ap-zone>"
                + "<service-vlan> vlan-id " + LeaderApHelper.getLeaderApModeCode(leaderApBean) + " </service-vlan>"
                + "<security-profile> huawei-leaderap-business_5g </security-profile>"
                + "<ssid-profile> huawei-leaderap-business_5g </ssid-profile>"
                + "<radio> 1 </radio>" + (without24g ? "" : "<radio> 2 </radio>")
                + "<return/>"
                + "<save/>";

        String body = httpUtil.buildConfigXml(true, command);
        // This request goes to the address stored under DEVICE_FAT_IP, not to configUrl.
        String deviceIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        String url = "https://" + deviceIp + "/config.cgi";
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Sends the caller's command as is and reports onStart once any reply arrives, without
     * checking its content.
     */
    @Override
    public void applyCommand(String command, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }

    /**
     * Reads the VAP profile table and reports a two-element array: the business VAP name, or
     * empty, and either "true" or an empty string.
     */
    @Override
    public void queryLeaderApStatus(ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(false,
                "<hwVapProfileEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwVapProfileTable\"><hwVapProfileName/><hwVapType/></hwVapProfileEntry>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                // Stays true unless an entry with code 1 is the business 5G profile;
                // businessStatus is never changed, so the second element is "true" or "".
                boolean isLeaderApDefault = true;
                String businessStatus = "";
                String vapId = "";
                List<ResultInfo> fGroup = LeaderApHelper.parseVapList(LeaderApHelper.getFeatureElements(data));
                for (ResultInfo i : fGroup) {
                    // For example, code-1 entries for both business profiles give {business name,
                    // ""}, and no matching entries give {"", "true"}.
                    if (i.getCode() == 1 && "huawei-leaderap-business_5g".equals(i.getName())) {
                        isLeaderApDefault = false;
                    } else if (i.getCode() == 1 && "huawei-leaderap-business".equals(i.getName())) {
                        vapId = i.getName();
                    }
                }
                listener.onFiles(new String[]{vapId, isLeaderApDefault ? "true" : businessStatus});
            }
        });
    }

    /**
     * Reports the band whose entry in frequencyList matches the guest VAP line, or "" when none
     * does. The list needs at least two entries, and a third when is6glot is set.
     */
    @Override
    public void queryGuestWifiFrequency(List<String> frequencyList, boolean is6glot, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> vap-profile all </display>");
        String deviceIp = ConfigManager2.getInstance().getString("DEVICE_FAT_IP");
        String url = "https://" + deviceIp + "/config.cgi";
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String data) {
                // An empty or null reply becomes "", so the loop finds nothing and "" is reported.
                data = TextUtils.isEmpty(data) ? "" : LeaderApHelper.unescapeHtml(data);
                Matcher matcher = AppConstants.vlanPattern.matcher(data);
                while (matcher.find()) {
                    // The trailing space keeps out profile names that only begin with guest-wifi.
                    if (!matcher.group().startsWith("guest-wifi ")) {
                        continue;
                    }
                    // Indexes 0, 1 and 2 are checked in that order, so the first guest line that
                    // matches any of them decides the band.
                    if (frequencyList.get(0).equals(matcher.group(2))) {
                        listener.onMessage("2.4G");
                        return;
                    }
                    if (frequencyList.get(1).equals(matcher.group(2))) {
                        listener.onMessage("5G");
                        return;
                    }
                    if (is6glot && frequencyList.get(2).equals(matcher.group(2))) {
                        listener.onMessage("6G");
                        return;
                    }
                }
                // Also reached when a guest line exists but its value is not in the list.
                listener.onMessage("");
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Starts at 2.4G; the caller's map controls whether 5G and 6G follow.
     */
    @Override
    public void queryBusinessSsid(LeaderApBean leaderApBean, Map<String, Boolean> ssidStatusMap, ResultListener2 listener) {
        fetchWlanSsids(ssidStatusMap, leaderApBean, "2.4G", listener);
    }

    /**
     * Sends the full buildBusinessConfig script in a single request and reports onFinished with
     * the OK check of the reply.
     */
    @Override
    public void configureDualBandVap(LeaderApBean leaderApBean,
                                     SSIDConfigBean ssidConfigBean24g,
                                     SSIDConfigBean ssidConfigBean5g,
                                     String vapName,
                                     ResultListener2 listener) {
        String command = buildBusinessConfig(leaderApBean, vapName, ssidConfigBean24g, ssidConfigBean5g);
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Rewrites only the 2.4G business SSID and security profiles, then saves.
     */
    @Override
    public void configureSsid24G(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean24g, ResultListener2 listener) {
        String command = "<wlan/>"
                + buildSsidCommandForBean(leaderApBean, ssidConfigBean24g)
                + "<return/>"
                + "<save/>"
                + "<quit/>";

        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Creates or updates the 6G SSID and security profiles and binds them to a VAP of the same
     * name on radio 2.
     */
    @Override
    public void configureSsid6G(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean6g, ResultListener2 listener) {
        // The 6G name from the helper is used both for the profiles and for the VAP.
        String profileName = LeaderApHelper.getBusinessProfileName("6G");
        String command = "<wlan/>"
                + buildSsidCommand(profileName, ssidConfigBean6g)
                + "<vap-profile> name " + profileName + " </vap-profile>"
                + buildServiceCommand(profileName, LeaderApHelper.getLeaderApModeCode(leaderApBean))
                + "<radio> 2 </radio>"
                + "<quit/>"
                + "<return/>"
                + "<save/>"
                + "<quit/>";

        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Turns off automatic power on radio 0 and automatic channel on radio 1 of the default group,
     * sets both radios to the given EIRP, and fixes radio 1 to 80 MHz on channel 149; onStart
     * follows any reply.
     */
    @Override
    public void setRadioEirp(int eirp, ResultListener2 listener) {
        // Automatic power selection is disabled right before each EIRP value is written.
        String command = "<wlan/>"
                + "<ap-group> name default </ap-group>"
                + "<radio> 0 </radio>"
                + "<calibrate> auto-txpower-select disable </calibrate>"
                + "<eirp> " + eirp + " </eirp>"
                + "<quit/>"
                + "<radio> 1 </radio>"
                + "<channel> 80mhz 149 </channel>"
                + "<calibrate> auto-channel-select disable </calibrate>"
                + "<eirp> " + eirp + " </eirp>"
                + "<return/>"
                + "<save/>";
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }

    /**
     * Builds a single script from the beans. Each band holds one command, so for repeated
     * frequencies the last bean wins, and any value other than 5G or 6G is treated as 2.4G.
     */
    @Override
    public void configureSsidList(LeaderApBean leaderApBean, List<SSIDConfigBean> ssidConfigBeans, ResultListener2 listener) {
        String command = "";
        String command6g = "";
        String command5g = "";
        // A band with no bean keeps its empty string and adds nothing to the script.
        for (SSIDConfigBean config : ssidConfigBeans) {
            if ("5G".equals(config.getFrequency())) {
                command5g = buildSsidCommand(LeaderApHelper.getBusinessProfileName("5G"), config);
            } else if ("6G".equals(config.getFrequency())) {
                command6g = buildSsidCommand(LeaderApHelper.getBusinessProfileName("6G"), config);
            } else {
                command = buildSsidCommandForBean(leaderApBean, config);
            }
        }
        // The 2.4G command comes first, then 6G, then 5G.
        command = "<wlan/>" + command + command6g + command5g + "<quit/><quit/><save/><quit/>";
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Replaces the guest network with buildGuestWifiCommand and reports onStart for any reply.
     */
    @Override
    public void configureGuestWifi(LeaderApBean leaderApBean, GuestWifiConfig loginInfo, ResultListener2 listener) {
        String command = buildGuestWifiCommand(leaderApBean, loginInfo);
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }

    /**
     * Bean 1 sets the business 5G SSID, bean 0 only the hide flag of the 2.4G business profile,
     * and an optional bean 2 sets up 6G; the list needs at least two entries.
     */
    @Override
    public void configureLeaderSsids(LeaderApBean leaderApBean,
                                     List<SSIDConfigBean> configBeans,
                                     ResultListener2 listener) {
        // If bean 1 is not hidden, no hide command is sent, so the 5G profile keeps whatever hide
        // setting it already has.
        String s24Hide = configBeans.get(1).isHide() ? "<ssid-hide> enable </ssid-hide>" : "";
        // The 5G security profile copies its settings from the profile that getBusinessProfile
        // returns with false, instead of taking its own password.
        String command = "<wlan/>" +
                "<ssid-profile> name huawei-leaderap-business_5g </ssid-profile>" +
                "<ssid> " + LeaderApHelper.escapeHtml(configBeans.get(1).getSSIDName()) + " </ssid>" +
                s24Hide +
                "<quit/>" +
                "<security-profile> name huawei-leaderap-business_5g </security-profile>" +
                "<copy-from>" + LeaderApHelper.getBusinessProfile(leaderApBean, false) + "</copy-from>" +
                "<quit/>" +
                buildSsidHideCommand(LeaderApHelper.getBusinessProfile(leaderApBean, false), configBeans.get(0).isHide());
        // The 6G part starts again with <wlan/> and is only added when a third bean exists.
        if (configBeans.size() > 2) {
            String profileName = LeaderApHelper.getBusinessProfileName("6G");
            command += "<wlan/>" +
                    buildSsidCommand(profileName, configBeans.get(2)) +
                    "<vap-profile> name " + profileName + " </vap-profile>" +
                    buildServiceCommand(profileName, LeaderApHelper.getLeaderApModeCode(leaderApBean)) +
                    "<radio> 2 </radio>" +
                    "<quit/>" +
                    "<return/>" +
                    "<save/>" +
                    "<quit/>";
        }
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }

    /**
     * Puts vapName on radios 1 and 2, deletes the 5G and 6G business profiles, and rewrites the
     * 2.4G business SSID and security.
     */
    @Override
    public void configureVapSsid(LeaderApBean leaderApBean, SSIDConfigBean config24, String vapName, ResultListener2 listener) {
        // The radio commands come first, so vapName already covers those radios when the 5G and 6G
        // profiles are undone.
        String command = "<wlan/>"
                + "<vap-profile> name " + vapName + " </vap-profile>"
                + "<radio> 1 </radio>"
                + "<radio> 2 </radio>"
                + "<quit/>" + buildUndoCommand(Arrays.asList("5G", "6G"))
                + buildSsidCommandForBean(leaderApBean, config24)
                + "<return/>"
                + "<save/>"
                + "<quit/>";
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Reports the device time text pulled out by the helper, or "" for an empty reply.
     */
    @Override
    public void queryDeviceClock(ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> clock </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                super.onResult(code, data);
                if (TextUtils.isEmpty(data)) {
                    listener.onMessage("");
                    return;
                }
                String dateTime = LeaderApHelper.extractDateTime(data);
                listener.onMessage(dateTime);
            }
        });
    }

    /**
     * Reports the second capture group of every VAP line that starts with a business profile name;
     * with no match it reports an empty array.
     */
    @Override
    public void queryBusinessVapNames(ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> vap-profile all </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                data = TextUtils.isEmpty(data) ? "" : LeaderApHelper.unescapeHtml(data);
                Matcher matcher = AppConstants.vlanPattern.matcher(data);
                List<String> fileNames = new ArrayList<>();
                while (matcher.find()) {
                    // The trailing spaces mean other names that share these prefixes are not
                    // collected.
                    if (matcher.group().startsWith("huawei-leaderap-business ")
                            || matcher.group().startsWith("huawei-leaderap-business_5g ")) {
                        fileNames.add(matcher.group(2));
                    }
                }
                listener.onFiles(fileNames.toArray(new String[0]));
            }
        });
    }

    /**
     * The first step of the guest read chain: it reads the guest SSID and whether it uses a
     * password, then always goes on to queryRateLimit unless the reply is empty.
     */
    @Override
    public void queryGuestWifiVlan(GuestWifiConfig loginInfo, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> vap-profile all </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                if (TextUtils.isEmpty(data)) {
                    listener.onStart();
                    return;
                }
                // Group 1 is the security text after the VLAN column and group 2 the rest of the
                // line, which is used as the SSID name.
                String p = "guest-wifi.*?VLAN\\s\\d+\\s+(.*?)\\s+\\d+\\s+(.*)";
                Matcher matcher = Pattern.compile(p).matcher(LeaderApHelper.unescapeHtml(data));
                if (matcher.find()) {
                    boolean hasPassword = !matcher.group(1).contains("Open");
                    loginInfo.setVisible(hasPassword);
                    loginInfo.setGuestName(matcher.group(2));
                }
                // When the pattern fails, the config's fields stay unchanged and the rate-limit
                // read still runs.
                queryRateLimit(loginInfo, listener);
            }
        });
    }

    /**
     * Reports onFinished with true when the guest VAP's service mode is enable, and onStart when
     * the VAP is missing or has no status.
     */
    @Override
    public void queryServiceMode(ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display>  vap-profile name guest-wifi </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                if (TextUtils.isEmpty(data) || data.contains("not exist")) {
                    listener.onStart();
                    return;
                }
                // Takes the text after the first colon that follows "Service mode"; for example,
                // "Service mode : enable" gives " enable". If the label is absent, the search
                // starts from the beginning.
                String status = StringUtils.substring(data, data.indexOf(":", data.indexOf("Service mode")) + 1);
                if (TextUtils.isEmpty(status)) {
                    listener.onStart();
                    return;
                }
                // Any status that does not begin with "enable" after trimming, such as "disable",
                // counts as closed.
                boolean isOpen = status.trim().startsWith("enable");
                listener.onFinished(isOpen);
            }
        });
    }

    /**
     * Adds the LeaderApWifi entries to the caller's list and then signals onStart; the list is not
     * cleared first.
     */
    @Override
    public void queryTimeRanges(List<TimeManageRecordBean> records, ResultListener2 listener) {
        String body = httpUtil.buildConfigXml(true, "<display> time-range all </display>");
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String s) {
                parseTimeRangeRecords(records, s);
                listener.onStart();
            }
        });
    }

    /**
     * Only builds the XML fragment for a guest-wifi time range; nothing is sent.
     */
    @Override
    public String buildTimeRangeXml(TimeManageRecordBean record) {
        String formattedRecord = LeaderApHelper.formatTimeRecord(record, "guest-wifi");
        return "<time-range>" + formattedRecord + "</time-range>";
    }

    /**
     * Reports true when some line of the radio listing has 6G followed by "on".
     */
    @Override
    public void queryRadioEnabled(ResultListener2 listener) {
        String param = "<wlan/><display> radio all </display>";
        String body = httpUtil.buildConfigXml(true, param);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                // The reply goes straight to the matcher, so this callback expects non-null data.
                Matcher matcher = sixGPattern.matcher(data);
                listener.onFinished(matcher.find());
            }
        });
    }

    /**
     * In business-profile mode only the 2.4G business profile's hide flag is changed; otherwise
     * three profiles get their own flags.
     */
    @Override
    public void configureSsidOptions(LeaderApBean leaderApBean, SsidOptions ssidOptions, ResultListener2 listener) {
        String command = "";
        if (ssidOptions.isUseBusinessProfile()) {
            command = "<wlan/>"
                    + buildSsidHideCommand(LeaderApHelper.getBusinessProfile(leaderApBean, false), ssidOptions.isHide());
        } else {
            // In this branch the escaped SSID name itself is used as the profile name for the
            // first hide command.
            command = "<wlan/>"
                    + buildSsidHideCommand(LeaderApHelper.escapeHtml(ssidOptions.getSsidName()), ssidOptions.isHide())
                    + buildSsidHideCommand(LeaderApHelper.getBusinessProfileName("5G"), ssidOptions.isHide5G())
                    + buildSsidHideCommand(LeaderApHelper.getBusinessProfileName("6G"), ssidOptions.isHide6G());
        }
        command += "<return/><save/>";

        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    @Override
    public void configureVapWithRadio(LeaderApBean leaderApBean, boolean is5gEnabled, String vapName, ResultListener2 listener) {
        // is5gEnabled is passed as the hide flag, so true hides the 2.4G business SSID; the 5G and
        // 6G business profiles are deleted after that.
        String command = "<wlan/>"
                + "<vap-profile> name " + vapName + " </vap-profile>"
                + "<radio> 1 </radio>"
                + "<radio> 2 </radio>"
                + "<quit/>" + buildSsidHideCommand(LeaderApHelper.getBusinessProfile(leaderApBean, false), is5gEnabled)
                + buildUndoCommand(Arrays.asList("5G", "6G"))
                + "<return/>"
                + "<save/>";
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onFinished(LeaderApHelper.isOkResponse(data));
            }
        });
    }

    /**
     * Enables NTP with dynamicIp as the unicast server, binds vapName to the LeaderApWifi auto-off
     * range, then adds staticIp as a URL server.
     */
    @Override
    public void configureNtpServer(String vapName,
                                   String dynamicIp,
                                   String staticIp,
                                   ResultListener2 listener) {
        // The two quits leave the VAP and then the wlan view, so the second NTP command is given
        // outside the wlan view.
        String command = "<ntp-service> enable </ntp-service>" +
                "<ntp-service> unicast-server " + dynamicIp + "</ntp-service>" +
                "<wlan/>" +
                "<vap-profile> name " + vapName + "</vap-profile>" +
                "<auto-off> service time-range LeaderApWifi</auto-off>" +
                "<quit/>" +
                "<quit/>" +
                "<ntp-service> unicast-server url " + staticIp + "</ntp-service>" +
                "<return/>" +
                "<save/>";
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }

    /**
     * Adds or removes a LeaderApWifi time range; the same formatted text is used for both, so a
     * delete has to match the record that was added.
     */
    @Override
    public void setTimeRange(boolean isDelete, TimeManageRecordBean record, ResultListener2 listener) {
        String tr = LeaderApHelper.formatTimeRecord(record, "LeaderApWifi");
        String command = "<time-range>" + tr + "</time-range><return/><save/>";
        // A delete replaces the add command entirely rather than adding to it.
        if (isDelete) {
            command = "<undo> time-range " + tr + "</undo><return/><save/>";
        }
        String body = httpUtil.buildConfigXml(true, command);
        httpUtil.sendRequest(configUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String data) {
                listener.onStart();
            }
        });
    }
}
