/*
 * Drives a leader access point's web management interface by building command strings, sending
 * them through the inherited HttpUtil, and turning each response into one ResultListener2
 * callback. configUrl takes XML bodies from buildConfigXml: true wraps tag-style commands and
 * false wraps table queries addressed by a "position" path. customizeUrl takes form-style
 * key/value requests whose answers are read as JSON. Some public methods chain private steps, for
 * example showLeaderDetail, fetchLeaderProfiles, pushLeaderProfiles, and configureLeader,
 * verifyAdminPassword, changeAdminPassword. The only instance state is the two URLs fixed in the
 * constructor. Parsed data goes into caller-owned lists and beans.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.OnlineApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.SignalModelEnum;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.FileLogger;
import unnamed.NetworkStrings;

import unnamed.ApDevice;
import unnamed.ResultInfo;
import unnamed.ResultListener;
import unnamed.LeaderApHelper;
import unnamed.StationInfo;
import unnamed.AppConstants;
import unnamed.ResultListener2;
import unnamed.XmlParser;
import unnamed.WebRequestHelper;
import unnamed.MathUtils;

/**
 * Leader AP配置业务服务类。
 * <p>负责可视化运维AP配置、设备刷新、状态查询和配置下发。</p>
 */
public class LeaderApConfigService extends LeaderApOperationService {
    /**
     * Group 1 captures the rest of the line after "vap-profile name ", because '.' stops at a line
     * break. The text may be empty. deleteMacs reads this group for every match in a configuration
     * dump.
     */
    private static final Pattern vapProfilePattern = Pattern.compile("vap-profile name (.*)?");

    /**
     * Both URLs are set once in the constructor, and every request in this class uses one of them.
     * configUrl carries XML command bodies and customizeUrl carries form-style queries.
     */
    private String configUrl = "";
    private String customizeUrl = "";

    /**
     * 构造函数，初始化HTTP工具并设置请求地址。
     *
     * @param httpUtil HTTP工具实例
     */
    public LeaderApConfigService(HttpUtil httpUtil) {
        super(httpUtil);
        // serverAddress is read right after the parent constructor returns, so both URLs use the
        // address as it was at construction. Locale.ROOT keeps the formatting the same on every
        // device locale.
        configUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);
        customizeUrl = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CUSTOMIZE_URL.getUrl(), serverAddress);
        // The flag is set on the HttpUtil object the caller passed in. Anything else holding that
        // same instance sees the change too.
        httpUtil.setIsLite(false);
    }

    /**
     * 查询站点的信号强度，再获取其速率信息。
     *
     * @param context 上下文
     * @param station 站点信息对象
     * @param listener 结果监听器
     */
    @Override
    public void openApDetail(Context context, StationInfo station, ResultListener2 listener) {
        // The station MAC goes through formatMac with the same style argument used for every MAC
        // in this class before it is placed in the display command.
        String display = "<display> station sta-mac " + NetworkStrings.formatMac(station.getMac(), 1) + " </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, display);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // parseRssi returns the raw text after the first colon of the RSSI line, for
                // example " -62", which trims to -62. When no RSSI line is found it returns "-99".
                int rawRssi = Integer.parseInt(parseRssi(responseBody).trim());
                station.setRssi(LeaderApHelper.getSignalStrengthText(context, rawRssi));
                // The statistics request is sent only after the RSSI result has been stored. The
                // caller's onStart therefore fires once, after both the signal text and the speed
                // are set on the same StationInfo.
                fetchStationStatistics(station, listener);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                // A failed first request ends the chain here, and no statistics request is sent.
                listener.onError(exception);
            }
        });
    }

    /**
     * 为业务VAP配置开启IGMP Snooping的流量模板并保存配置。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryLeaderInfo(ResultListener2 listener) {
        // Inside the wlan view this enables IGMP snooping on the business traffic profile, binds
        // that traffic profile to the business VAP profile, then returns to the top view and
        // saves.
        String body = "<wlan/><traffic-profile> name huawei-leaderap-business </traffic-profile>" +
                "<igmp-snooping> enable </igmp-snooping><quit/><vap-profile> name huawei-leaderap-business </vap-profile>" +
                "<traffic-profile> huawei-leaderap-business </traffic-profile><return/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // The response body is not inspected. Any result is reported to the caller as
                // onStart.
                listener.onStart();
            }
        });
    }

    /**
     * 查询AP数据，判断是否存在记录。
     *
     * @param listener 结果监听器
     */
    @Override
    public void refreshApList(ResultListener2 listener) {
        // refreshApList and queryUpgradeInfo send this same query. This method reduces the answer
        // to a yes/no on whether any record exists.
        String request = "htmlID=1000&apMac=\"0000-0000-0000\"&num=100&CustomizeCode=246";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // A body containing ErrorMsg=NotDefined is reported as false before any JSON
                // parsing is tried.
                if (responseBody.contains("ErrorMsg=NotDefined")) {
                    listener.onFinished(false);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    int total = jsonObject.getInt("total");
                    // Only the count is used. For example, total 0 gives false and total 3 gives
                    // true, and the data rows are ignored.
                    listener.onFinished(total > 0);
                } catch (JSONException e) {
                    LOGGER.log("error", "JSONException");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 根据控制台密码模式修改管理员密码。
     *
     * @param bean Leader AP配置对象
     * @param adminPwd 新的管理员密码
     * @param listener 结果监听器
     */
    @Override
    public void configureLeader(LeaderApBean bean, String adminPwd, ResultListener2 listener) {
        // The first request only asks for the console password mode. The actual password change
        // happens in a second request chosen from the reply.
        String request = "htmlID=1000&CustomizeCode=231";
        httpUtil.sendRequest(customizeUrl, request, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    String mode = jsonObject.getString("mode");
                    // A mode containing "pwd" adds a verification step. In that branch the same
                    // adminPwd string is sent first as the password to verify and then as the new
                    // password. An empty or other mode goes straight to the change request.
                    if (!TextUtils.isEmpty(mode) && mode.contains("pwd")) {
                        verifyAdminPassword(httpUtil, bean, adminPwd, listener);
                    } else {
                        changeAdminPassword(httpUtil, bean, adminPwd, listener);
                    }
                } catch (JSONException e) {
                    // A reply without a string "mode" field lands here, so neither password
                    // request is sent.
                    FileLogger.getInstance().log("error", "get console pwd mode error");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询WLAN全局调优配置。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryApStatus(ResultListener2 listener) {
        // The raw calibration display text is passed through unparsed. Callers must pull out any
        // values themselves.
        String body = "<wlan/><display> wlan calibrate global configuration </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 配置默认AP组射频1的信道、自动信道选择和发射功率并保存。
     *
     * @param listener 结果监听器
     * @param huaweiAutoChannel 是否设置80MHz 149信道
     * @param huaweiPower 是否关闭自动功率选择并设置EIRP为127
     * @param huaweiMul 是否开启自动信道选择
     */
    @Override
    public void setApSwitches(ResultListener2 listener,
                              boolean huaweiAutoChannel, boolean huaweiPower, boolean huaweiMul) {
        // Every optional setting is applied to radio 1 of the default AP group. The fragments are
        // appended in a fixed order: channel, then auto-channel, then power.
        String body = "<wlan/><ap-group> name default </ap-group><radio> 1 </radio>";
        // With all three flags false, the body only enters the radio view, returns and saves, so
        // nothing changes but a save still runs.
        if (huaweiAutoChannel) {
            body = body + "<channel> 80mhz 149 </channel>";
        }
        if (huaweiMul) {
            body = body + "<calibrate> auto-channel-select enable </calibrate>";
        }
        if (huaweiPower) {
            // Auto power selection is disabled in the same request that sets the fixed EIRP value.
            body = body + "<calibrate> auto-txpower-select disable </calibrate><eirp> 127 </eirp>";
        }
        body = body + "<return/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // The parent listener's callbacks run first, and then the raw response is
                // forwarded.
                super.onResult(statusCode, responseBody);
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                super.onError(errorCode, exception);
                listener.onError(exception);
            }
        });
    }

    /**
     * 复位指定AP。
     *
     * @param device AP设备实体
     * @param listener 结果监听器
     */
    @Override
    public void queryApConfig(ApDevice device, ResultListener2 listener) {
        // The reset targets one AP by formatted MAC. No save follows, and success comes from
        // isOkResponse rather than from a save message.
        String body = "<wlan/><ap-reset>ap-mac " + NetworkStrings.formatMac(device.getMac(), 1) + "</ap-reset><quit/><quit/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 复位所有AP。
     *
     * @param deviceList AP设备列表
     * @param listener 结果监听器
     */
    @Override
    public void queryApConfigs(List<ApDevice> deviceList, ResultListener2 listener) {
        // A single ap-reset all command is sent instead of one command per device. The caller gets
        // one boolean for the whole operation.
        String body = "<wlan/><ap-reset>all</ap-reset><quit/><quit/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 重命名AP并保存配置。
     *
     * @param ap AP设备实体
     * @param newName 新的AP名称
     * @param listener 结果监听器
     */
    @Override
    public void updateApName(ApDevice ap, String newName, ResultListener2 listener) {
        // The new name goes through escapeHtml before it is placed in the command, and the MAC
        // uses formatMac. The body ends with a save.
        String body = "<wlan/><ap-rename> ap-mac " + NetworkStrings.formatMac(ap.getMac(), 1) +
                " new-name " + LeaderApHelper.escapeHtml(newName) + " </ap-rename><quit/><quit/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // Success means the save confirmation text appears, so a rename whose save does
                // not confirm reports false.
                listener.onFinished(responseBody.contains("Configuration file has been saved successfully"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 下发负载均衡、空口扫描、流量优化、信道和智能漫游配置并保存。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryApUpgradeStatus(ResultListener2 listener) {
        // In order, this disables dynamic station load balancing and quick kick-off in the default
        // RRM profile, sets the air-scan interval, and undoes BC/MC traffic optimisation. It then
        // fixes radio 1 of the default group to channel 160mhz 36 with auto-channel off, enables
        // smart roaming with an SNR threshold of 30, undoes calibration and saves. queryTopology
        // reverses parts of this with auto-channel on and a threshold of 20.
        String body = "<wlan/><rrm-profile> name default </rrm-profile><sta-load-balance> dynamic disable </sta-load-balance>" +
                "<sta-load-balance> dynamic deauth-fail-times 0 </sta-load-balance><smart-roam> quick-kickoff-th disable </smart-roam>" +
                "<q/><air-scan-profile> name default </air-scan-profile><scan-interval> 600000 </scan-interval>" +
                "<q/><traffic-profile> name default </traffic-profile><undo> traffic-optimize bcmc unicast-send arp dhcp </undo>" +
                "<q/><ap-group> name default </ap-group><radio> 1 </radio><calibrate> auto-channel-select disable </calibrate>" +
                "<channel> 160mhz 36 </channel><q/><q/><rrm-profile> name default </rrm-profile>" +
                "<smart-roam> enable </smart-roam><smart-roam> roam-threshold check-snr </smart-roam>" +
                "<smart-roam> roam-threshold snr 30 </smart-roam>" +
                "<q/><undo> calibrate enable </undo><return/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 设置内置网关及VAP模板的业务VLAN并保存配置。
     *
     * @param apNames VAP模板名称列表
     * @param enable 是否开启内置网关
     * @param listener 结果监听器
     */
    @Override
    public void setApsEnabled(List<String> apNames, boolean enable, ResultListener2 listener) {
        // Each VAP profile gets one block that sets its service VLAN. For example, apNames
        // ["a","b"] with enable true gives two blocks, each with vlan-id 101. An empty list leaves
        // only the gateway part of the request.
        StringBuilder body = new StringBuilder();
        for (String name : apNames) {
            body.append("<vap-profile>name ").append(name).append("</vap-profile>");
            // VLAN 101 here must match the VLAN and Vlanif 101 created in the enable branch below,
            // and changing one without the other breaks the match. When disabling, profiles return
            // to VLAN 1.
            body.append("<service-vlan>vlan-id ").append(enable ? 101 : 1).append("</service-vlan>");
            body.append("<q/>");
        }
        String xmlRequest;
        // When disabling, the inner gateway is undone first, and then the profile blocks move each
        // VAP back to VLAN 1.
        if (!enable) {
            String requestBody = "<wlan/><undo>inner-gateway enable</undo>" + body + "<return/><save/>";
            xmlRequest = httpUtil.buildConfigXml(true, requestBody);
        } else {
            // When enabling, this turns on the inner gateway, creates VLAN 101 and enables NAT
            // outbound on Vlanif 1. It then gives Vlanif 101 its address with the 24-bit mask from
            // AppConstants and makes it serve DHCP with itself as DNS, and finally re-enters wlan
            // to apply the profile blocks and save.
            String requestBody = "<wlan/><inner-gateway>enable</inner-gateway><q/><vlan> 101 </vlan>" +
                    "<quit/><interface> Vlanif 1 </interface><nat> outbound 2000 </nat><quit/>" +
                    "<interface> Vlanif 101</interface><ip> address 192.168.101.1 " + AppConstants.maskBit24 +
                    " </ip><dhcp> select interface </dhcp>" +
                    "<dhcp> server dns-list 192.168.101.1 </dhcp><q/><wlan/>" + body + "<return/><save/>";
            xmlRequest = httpUtil.buildConfigXml(true, requestBody);
        }
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 设置从Web初始化的标记。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryVersion(ResultListener2 listener) {
        // Sends one form request that sets the init-from-web flag. Its answer is only checked for
        // logging.
        String request = "htmlID=1000&CustomizeCode=251";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // onStart is called before the reply is checked, so a failed flag update is
                // visible only in the log, never to the caller.
                listener.onStart();
                if (!responseBody.contains("ErrorMsg=0")) {
                    LOGGER.log("info", "Set InitFromWeb Flag Error!");
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询AP列表，获取Leader AP的IP地址。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryPortInfo(ResultListener2 listener) {
        // queryPortInfo, rebootAps, queryChannelInfo, queryOnlineAps, queryVlanInfo and
        // mergeApLists all send this same list query for up to 100 rows starting at index 0. Each
        // parses the JSON rows differently.
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                // fetchLeaderMac reports column 4 of the first row marked as leader. It reports an
                // empty string when no row is marked.
                fetchLeaderMac(responseBody, listener);
            }
        });
    }

    /**
     * 将STA MAC加入黑名单模板，在默认AP系统模板中启用该黑名单并保存配置。
     *
     * @param modelName 黑名单模板名称
     * @param bssid STA MAC地址
     * @param listener 结果监听器
     */
    @Override
    public void renameAp(String modelName, String bssid, ResultListener2 listener) {
        // modelName appears twice: once to create or enter the blacklist profile and once to point
        // the default AP system profile's access mode at it. The two must stay equal. bssid is
        // inserted as given, without formatMac.
        String body = "<wlan/><sta-blacklist-profile> name " + modelName + "</sta-blacklist-profile>" +
                "<sta-mac> " + bssid + " </sta-mac><quit/><ap-system-profile> name default</ap-system-profile>" +
                "<sta-access-mode> blacklist " + modelName + " </sta-access-mode><quit/><quit/><quit/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // As in updateApName, success is judged by the save confirmation text.
                listener.onFinished(responseBody.contains("Configuration file has been saved successfully"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询所有VAP模板，访客VAP为当前连接的SSID时返回失败，否则继续查询VAP模板列表。
     *
     * @param deviceInfo Leader AP配置
     * @param context 上下文
     * @param listener 结果监听器
     */
    @Override
    public void showLeaderDetail(LeaderApBean deviceInfo, Context context, ResultListener2 listener) {
        // This first request only screens the VAP profiles. The two profile requests that fill
        // deviceInfo run only if the screen passes.
        String body = "<display> vap-profile all </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // An empty reply is reported as false, and the profile chain is not started.
                if (TextUtils.isEmpty(responseBody)) {
                    listener.onFinished(false);
                    return;
                }
                // The reply is unescaped before matching so that AppConstants.vlanPattern sees
                // plain text.
                String unescapedResponse = LeaderApHelper.unescapeHtml(responseBody);
                Matcher vlanMatcher = AppConstants.vlanPattern.matcher(unescapedResponse);
                while (vlanMatcher.find()) {
                    String vlanLine = vlanMatcher.group();
                    // Only matched lines starting with "guest-wifi " are checked against the
                    // phone's current connection. The first hit reports false and skips
                    // fetchLeaderProfiles.
                    if (vlanLine.startsWith("guest-wifi ")) {
                        if (LeaderApHelper.isConnectedSsid(context, vlanLine)) {
                            listener.onFinished(false);
                            return;
                        }
                    }
                }
                fetchLeaderProfiles(deviceInfo, listener);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 开启自动信道选择、智能漫游和调优并保存配置。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryTopology(ResultListener2 listener) {
        // This enables auto-channel on radio 1 of the default group and smart roaming with an SNR
        // threshold of 20, then turns calibration on in auto mode and starts a manual calibration
        // run before saving. The raw reply goes to onMessage.
        String body = "<wlan/><ap-group> name default </ap-group><radio> 1 </radio>" +
                "<calibrate> auto-channel-select enable </calibrate>" +
                "<q/><q/><rrm-profile> name default </rrm-profile><smart-roam> enable </smart-roam>" +
                "<smart-roam> roam-threshold check-snr </smart-roam><smart-roam> roam-threshold snr 20 </smart-roam>" +
                "<q/><calibrate> enable auto </calibrate><calibrate> manual startup </calibrate><return/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 从黑名单模板中删除STA MAC并保存配置。
     *
     * @param name 黑名单名称
     * @param mac MAC地址
     * @param listener 结果监听器
     */
    @Override
    public void modifyApConfig(String name, String mac, ResultListener2 listener) {
        // This is the reverse of renameAp. The MAC is undone inside the named blacklist profile,
        // but the AP system profile's access mode is left as it is. mac is inserted as given.
        String body = "<wlan/><sta-blacklist-profile> name " + name + " </sta-blacklist-profile>" +
                "<undo> sta-mac " + mac + " </undo><quit/><quit/><quit/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(responseBody.contains("Configuration file has been saved successfully"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 解析AP列表数据并填充Leader AP配置。
     *
     * @param deviceInfo Leader AP配置
     * @param psrDtata 设备数据字符串
     * @throws JSONException 解析异常
     */
    @Override
    public void buildLeaderConfigJson(LeaderApBean deviceInfo, String psrDtata) throws JSONException {
        // Reads the AP list JSON. total decides how many rows are read, so it must not exceed the
        // length of the data array. Column 2 is the MAC, 16 the run state, 36 the leader marker, 4
        // and 5 leader details.
        JSONObject jsonObject = new JSONObject(psrDtata);
        int total = jsonObject.getInt("total");
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        StringBuilder fitSsidBuilder = new StringBuilder();
        List<String> macList = new ArrayList<>();
        String mac = "";
        String name = "";
        for (int i = 0; i < total; i++) {
            // The colon rewrite turns colons at odd indices into '-' and drops the rest. For
            // example, "00:11:22:33:44:55" has colons at 2, 5, 8, 11 and 14, so 5 and 11 become
            // '-' and the result is "0011-2233-4455".
            char[] reg = jsonArray.getJSONArray(i).getString(2).toCharArray();
            for (int j = 0; j < reg.length; j++) {
                if (jsonArray.getJSONArray(i).getString(2).charAt(j) == ':' && j % 2 == 1) {
                    reg[j] = '-';
                }
            }
            String tempMac = String.valueOf(reg).replace(":", "");
            // Values shorter than four characters are skipped entirely, because the fit-SSID
            // suffix below takes the last four characters.
            if (tempMac.length() >= 4) {
                // Rows with run state 8 are collected into macList and handed to removeListedItems
                // below, together with the leader MAC.
                if (jsonArray.getJSONArray(i).getInt(16) == 8) {
                    macList.add(tempMac);
                }
                // For the leader row, column 4 is passed to WebRequestHelper with the bean's
                // business SSID, and its column 5 and MAC are kept. If several rows are marked,
                // the last one wins.
                if ("1".equals(jsonArray.getJSONArray(i).getString(36))) {
                    WebRequestHelper.putValue(jsonArray.getJSONArray(i).getString(4), deviceInfo.getBusinessSsid());
                    name = jsonArray.getJSONArray(i).getString(5);
                    mac = tempMac;
                } else {
                    // Every non-leader row adds its last four MAC characters and a semicolon. For
                    // example, "0011-2233-4455" adds "4455;".
                    fitSsidBuilder.append(tempMac.substring(tempMac.length() - 4));
                    fitSsidBuilder.append(";");
                }
            }
        }
        // The bean's previous leader MAC list is passed in and replaced by the result. If no
        // leader row was found, mac and name stay empty strings and overwrite the bean's values.
        String updatedMacs = LeaderApHelper.removeListedItems(deviceInfo.getLeaderApMacs(),
                mac, macList);
        deviceInfo.setFitSsid(fitSsidBuilder.toString());
        deviceInfo.setMac(mac);
        deviceInfo.setLeaderApMacs(updatedMacs);
        deviceInfo.setApName(name);
    }

    /**
     * 配置上行口、业务保持和CAPWAP心跳间隔并保存配置。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryDeviceList(ResultListener2 listener) {
        // This sets GigabitEthernet 0 as the uplink, enables keep-service with new access allowed
        // without authentication, and sets the CAPWAP echo interval before saving. queryStatistics
        // checks for the same keep-service line.
        String body = "<wlan/><uplink> GigabitEthernet 0 </uplink><ap-system-profile> name default </ap-system-profile>" +
                "<keep-service> enable allow new-access no-auth </keep-service><quit/><quit/>" +
                "<capwap> echo interval 2 </capwap><return/><save/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // As in queryLeaderInfo, any result is reported as onStart without reading the
                // body.
                listener.onStart();
            }
        });
    }

    /**
     * 配置自动创建所有AP类型。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryLeaderConfig(ResultListener2 listener) {
        // Turns on automatic creation of AP types. No save command follows in this body.
        String body = "<wlan/><auto> create ap-type all </auto>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询设备是否已从Web初始化。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryHealth(ResultListener2 listener) {
        // Reads the flag that queryVersion sets.
        String request = "htmlID=1000&CustomizeCode=252";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // A reply containing ErrorMsg=0 counts as initialised without parsing. Otherwise
                // the JSON field hasInitFromWeb decides, and a missing field is reported as an
                // error.
                if (responseBody.contains("ErrorMsg=0")) {
                    listener.onFinished(true);
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    boolean hasInitFromWeb = jsonObject.getBoolean("hasInitFromWeb");
                    listener.onFinished(hasInitFromWeb);
                } catch (JSONException jsonException) {
                    LOGGER.log("error", "getEntity fail");
                    listener.onError(jsonException);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询默认AP组射频1是否关闭了自动信道选择。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryClientInfo(ResultListener2 listener) {
        // "display this" inside the radio view lists that radio's own settings. The result is true
        // only when auto-channel is shown as disabled, which is what queryApUpgradeStatus
        // configures.
        String body = "<wlan/><ap-group> name default </ap-group><radio> 1 </radio><display>this</display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(responseBody.contains("calibrate auto-channel-select disable"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 设置默认域管理模板的国家码。
     *
     * @param countryCode 国家码
     * @param listener 结果监听器
     */
    @Override
    public void queryApByMac(String countryCode, ResultListener2 listener) {
        // The country code is inserted as given. No save follows, and the reply is not inspected.
        String body = "<wlan/><regulatory-domain-profile>name default</regulatory-domain-profile>" +
                "<country-code> " + countryCode + " </country-code>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onStart();
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 为指定AP下发配置命令。
     *
     * @param device AP设备实体
     * @param listener 结果监听器
     */
    @Override
    public void deleteAp(ApDevice device, ResultListener2 listener) {
        // The command text comes entirely from LeaderApHelper.buildApConfigCommand. deleteAps uses
        // the same builder for many APs in one request.
        String formattedMac = NetworkStrings.formatMac(device.getMac(), 1);
        String body = "<wlan/>" + LeaderApHelper.buildApConfigCommand(formattedMac);
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 为在线AP和Leader AP批量下发配置命令。
     *
     * @param deviceList AP设备列表
     * @param listener 结果监听器
     */
    @Override
    public void deleteAps(List<ApDevice> deviceList, ResultListener2 listener) {
        // buildApMacString decides which devices get a command and in what order. Success is one
        // boolean for the whole batch.
        String apMacString = buildApMacString(deviceList);
        String body = "<wlan/>" + apMacString;
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 删除指定AP。
     *
     * @param device AP设备实体
     * @param listener 结果监听器
     */
    @Override
    public void rebootAp(ApDevice device, ResultListener2 listener) {
        String formattedMac = NetworkStrings.formatMac(device.getMac(), 1);
        // Removes the AP entry by formatted MAC with an undo command. There is no save, and
        // success comes from isOkResponse.
        String body = "<wlan/><undo> ap ap-mac " + formattedMac + "</undo><quit/><quit/>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(LeaderApHelper.isOkResponse(responseBody));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询AP数据并原样返回。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryUpgradeInfo(ResultListener2 listener) {
        // Same query as refreshApList, but the raw JSON is handed to the caller unparsed.
        String request = "htmlID=1000&apMac=\"0000-0000-0000\"&num=100&CustomizeCode=246";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询AP列表并填充设备列表。
     *
     * @param deviceList AP设备列表
     * @param listener 结果监听器
     */
    @Override
    public void rebootAps(List<ApDevice> deviceList, ResultListener2 listener) {
        // Rows are appended to the caller's list without clearing it first. Calling this twice on
        // the same list repeats every device.
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    parseApEntries(deviceList, jsonArray);
                    // onStart signals that deviceList is filled. A parse error partway leaves the
                    // rows parsed so far in the list and reports onError.
                    listener.onStart();
                } catch (JSONException e) {
                    LOGGER.log("error", "JSONException");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询第一个AP的MAC地址和类型。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryChannelInfo(ResultListener2 listener) {
        // Only row 0 is read. An empty data array makes getJSONArray(0) throw JSONException, which
        // the catch below reports as onError.
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    String[] result = new String[2];
                    // result[0] is the first row's column-2 MAC in formatMac style, and result[1]
                    // is its column 5, which parseApEntries stores as the AP type.
                    result[0] = NetworkStrings.formatMac(jsonArray.getJSONArray(0).getString(2), 1);
                    result[1] = jsonArray.getJSONArray(0).getString(5);
                    listener.onFiles(result);
                } catch (JSONException e) {
                    LOGGER.log("error", "coverDataError");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询设备版本信息。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryRadioInfo(ResultListener2 listener) {
        // The device's version display is passed to onMessage unparsed.
        String body = "<display> version </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 收集除huawei-leaderap外的VAP模板名称，并返回是否开启了内置网关。
     *
     * @param macList VAP模板名称列表
     * @param listener 结果监听器
     */
    @Override
    public void deleteMacs(List<String> macList, ResultListener2 listener) {
        // "display this" in the wlan view dumps the whole wlan configuration. The VAP profile
        // names and the inner-gateway state are both read from that one text.
        String body = "<wlan/><display>this</display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                Matcher vapMatcher = vapProfilePattern.matcher(responseBody);
                while (vapMatcher.find()) {
                    String vapName = vapMatcher.group(1);
                    // Only an exact match is skipped. A longer name that merely starts with the
                    // same text, such as the business profile, is still added.
                    if ("huawei-leaderap".equals(vapName)) {
                        continue;
                    }
                    // Names are appended to the caller's list without clearing or de-duplicating,
                    // so repeated calls repeat names.
                    macList.add(vapName);
                }
                // The boolean reflects the inner-gateway state. setApsEnabled turns this on or off
                // for the collected names.
                listener.onFinished(responseBody.contains("inner-gateway enable"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询在线AP列表，Leader AP排在首位。
     *
     * @param list AP在线信息列表
     * @param listener 结果监听器
     */
    @Override
    public void queryOnlineAps(List<OnlineApBean> list, ResultListener2 listener) {
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // Parse errors are only logged inside parseOnlineApList, so the raw body still
                // reaches onMessage even when the list stayed empty or partial.
                parseOnlineApList(responseBody, list);
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询网关方式（DHCP、静态IP、PPPOE方式）。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryOnlineStatus(ResultListener2 listener) {
        // The filtered configuration shows whether the inner gateway is enabled. Only when it is
        // does the Vlanif 2 check decide the gateway type.
        String body = "<display> current-configuration | include inner-gateway</display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                // A failed request is reported as onStart, not onError, so callers cannot tell it
                // apart from an undetermined result.
                listener.onStart();
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                // A non-empty reply without "inner-gateway enable" gives "DHCP". An empty reply or
                // an enabled gateway falls through to detectGatewayType.
                if (!TextUtils.isEmpty(responseBody) && !responseBody.contains("inner-gateway enable")) {
                    listener.onMessage("DHCP");
                } else {
                    detectGatewayType(listener);
                }
            }
        });
    }

    /**
     * 查询Leader AP的信息。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryVlanInfo(ResultListener2 listener) {
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                try {
                    // parseLeaderInfo returns column 6 and column 1 of the first leader row, or
                    // two empty strings when none is marked.
                    String[] leaderInfo = parseLeaderInfo(responseBody);
                    listener.onFiles(leaderInfo);
                } catch (JSONException e) {
                    FileLogger.getInstance().log("error", "JSONException");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询域管理模板的国家码。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryWlanInfo(ResultListener2 listener) {
        // The table query asks only for the country code column of the regulatory-domain profile
        // table.
        String body = "<hwRegulatoryDomainProfileEntry  position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwRegulatoryDomainProfileTable\"><hwCountryCode/></hwRegulatoryDomainProfileEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                Iterator<Element> elementIterator = LeaderApHelper.getFeatureElements(responseBody);
                // parseCountryCode keeps the code from the last entry that has one, or an empty
                // string when none does.
                String countryCode = parseCountryCode(elementIterator);
                listener.onMessage(countryCode);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询指定接口的收发字节数。
     *
     * @param page 接口索引
     * @param listener 结果监听器
     */
    @Override
    public void queryPage(int page, ResultListener2 listener) {
        // page is inserted as the ifIndex. The standard IF-MIB 64-bit in and out octet counters
        // for that interface are requested, and the raw XML is returned for the caller to parse.
        String body = "<ifXEntry position=\"iso.org.dod.internet.mgmt.mib-2.ifMIB.ifMIBObjects.ifXTable\"><ifIndex>" + page + "</ifIndex><ifHCInOctets/><ifHCOutOctets/></ifXEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onMessage(responseBody);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询是否已配置业务保持。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryStatistics(ResultListener2 listener) {
        // True only when the exact keep-service line that queryDeviceList configures appears in
        // the filtered configuration.
        String get1 = "<wlan/><display> current-configuration | inc keep </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, get1);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                listener.onFinished(responseBody.contains("keep-service enable allow new-access no-auth"));
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询AP指示灯是否开启。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryAlarm(ResultListener2 listener) {
        // Only AP id 0 is queried.
        String get1 = "<display> ap led ap-id 0 </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, get1);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                LOGGER.log("info", "========== http getLedStatus");
                // Any reply without ":off" counts as on, so an empty reply also gives true.
                listener.onFinished(!responseBody.contains(":off"));
            }
        });
    }

    /**
     * 查询AP列表，按运行状态分组并关联各AP下的站点。
     *
     * @param listUp 在线设备列表
     * @param listDown 离线设备列表
     * @param staList 站点信息列表
     * @param listener 结果监听器
     */
    @Override
    public void mergeApLists(List<ApDevice> listUp, List<ApDevice> listDown,
                             List<StationInfo> staList, ResultListener2 listener) {
        String request = "htmlID=1000&ApGroupName=\"\"&ApGroupCount=100&ApGroupIndex=0&CustomizeCode=138";
        httpUtil.sendRequest(customizeUrl, request, "json", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                try {
                    JSONObject jsonObject = new JSONObject(responseBody);
                    // total is passed on as the row count, and data supplies the rows. staList
                    // must already hold the stations so they can be attached to their APs.
                    int total = jsonObject.getInt("total");
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    parseApGroupEntries(listUp, listDown, staList, total, jsonArray);
                    // onStart signals that listUp, listDown and the stations attached to them are
                    // ready. None of the lists are cleared first.
                    listener.onStart();
                } catch (JSONException e) {
                    LOGGER.log("error", "JSONException");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询Dialer接口配置的PPP CHAP用户名。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryRouteInfo(ResultListener2 listener) {
        // Enters the Dialer 1 interface and displays its configuration. parsePppChapUser then
        // extracts the CHAP user name or an empty string.
        String body = "<interface> Dialer 1 </interface><display> this </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                String pppUser = parsePppChapUser(responseBody);
                listener.onMessage(pppUser);
            }
        });
    }

    /**
     * 查询射频信息并解析出信号模式。
     *
     * @param listener 结果监听器
     */
    @Override
    public void queryFirmware(ResultListener2 listener) {
        // The radio table text is reduced to one SignalModelEnum value, sent as its decimal
        // string.
        String body = "<wlan/><display> radio all </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                int channel = parseRadioChannel(responseBody);
                listener.onMessage(String.valueOf(channel));
            }
        });
    }

    /**
     * 查询黑名单模板中的STA MAC列表。
     *
     * @param name 黑名单配置名
     * @param macs MAC地址列表
     * @param listener 结果监听器
     */
    @Override
    public void setMacList(String name, List<String> macs, ResultListener2 listener) {
        // name is inserted as the profile key, and the MAC and description columns are requested.
        // The number attribute is passed through as written.
        String body = "<hwWlanStaBlacklistProfileConfigEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwWlanStaBlacklistConfig.hwWlanStaBlacklistProfileConfigTable\" number=\"300\"  ><hwWlanStaBlacklistProfileName>"
                + name +
                "</hwWlanStaBlacklistProfileName><hwWlanStaBlacklistStaMac/><hwWlanStaBlacklistStaMacDescription/></hwWlanStaBlacklistProfileConfigEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // The MACs are added to the caller's list in formatMac style, skipping ones
                // already present. The list is not cleared first.
                parseBlacklistMacs(responseBody, macs);
                listener.onStart();
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询支持的国家码。
     *
     * @param countryCodeSet 国家码集合
     * @param listener 结果监听器
     */
    @Override
    public void queryApsByMac(List<String> countryCodeSet, ResultListener2 listener) {
        // All ISO country codes from the country-channel table are requested.
        String body = "<hwWlanCountryChannelEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwWlanCountryChannelTable\"><hwWlanCountryCodeIso/></hwWlanCountryChannelEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                Set<String> countries = parseCountryCodes(LeaderApHelper.getFeatureElements(responseBody));
                // The set removes duplicates within this reply only. Codes already in the caller's
                // list are added again.
                countryCodeSet.addAll(countries);
                listener.onStart();
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询在线站点列表。
     *
     * @param apList 站点信息列表
     * @param context 上下文
     * @param listener 结果监听器
     */
    @Override
    public void showApList(List<StationInfo> apList, Context context, ResultListener2 listener) {
        // Requests up to the stated number of station rows with the columns read by
        // parseStationEntry.
        String body = "<hwWlanStationEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanStation.hwWlanStationObjects.hwWlanStationTable\" number=\"300\" ><hwWlanStaSsid/><hwWlanStaMac/><hwWlanStaUsername/><hwWlanStaIP/><hwWlanStaApId/><hwWlanStaApName/><hwWlanStaWirelessTxRate/><hwWlanStaWirelessRxRate/><hwWlanStaOnlineTime/><hwWlanStaConnectTxRate/><hwWlanStaConnectRxRate/><hwWlanStaRssi/><hwWlanStaAccessChannel/><hwWlanStaAssocBand/></hwWlanStationEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // The list is cleared before parsing, so a reply that fails to parse leaves it
                // empty rather than stale. onStart is still called in that case.
                apList.clear();
                Element rootElement = XmlParser.parse(responseBody);
                if (rootElement == null) {
                    listener.onStart();
                    return;
                }
                collectStationElements(rootElement, context, apList);
                listener.onStart();
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 递归解析站点信息XML元素。
     *
     * @param rootElement 根元素
     * @param context 上下文
     * @param apList 站点信息列表
     */
    private void collectStationElements(Element rootElement, Context context, List<StationInfo> apList) {
        // Walks every descendant depth-first, so station entries are found at any nesting depth.
        // parseStationEntry ignores all other elements.
        @SuppressWarnings("unchecked")
        Iterator<Element> iterator = rootElement.elementIterator();
        while (iterator.hasNext()) {
            Element apElement = iterator.next();
            parseStationEntry(apElement, context, apList);
            collectStationElements(apElement, context, apList);
        }
    }

    /**
     * 解析单个站点信息元素。
     *
     * @param apElement AP元素
     * @param context 上下文
     * @param apList 站点信息列表
     */
    private void parseStationEntry(Element apElement, Context context, List<StationInfo> apList) {
        String apElementName = apElement.getName();
        // Only hwWlanStationEntry elements become stations, and all other element names pass
        // through untouched.
        if (!"hwWlanStationEntry".equals(apElementName)) {
            return;
        }
        @SuppressWarnings("unchecked")
        List<Element> elementList = apElement.elements();
        int elementSize = elementList.size();
        // An entry with fewer than seven child elements is skipped. Fuller entries may still lack
        // some columns.
        if (elementSize < 7) {
            return;
        }
        StationInfo stationInfo = new StationInfo();
        stationInfo.setUsername(apElement.elementText("hwWlanStaUsername"));
        stationInfo.setIp(apElement.elementText("hwWlanStaIP"));
        stationInfo.setSsid(apElement.elementText("hwWlanStaSsid"));
        stationInfo.setApName(apElement.elementText("hwWlanStaApName"));
        stationInfo.setBand(LeaderApHelper.getBandName(apElement.elementText("hwWlanStaAssocBand")));
        stationInfo.setRxRate(MathUtils.stringToInt(apElement.elementText("hwWlanStaWirelessRxRate")));
        stationInfo.setTxRate(MathUtils.stringToInt(apElement.elementText("hwWlanStaWirelessTxRate")));
        // The online time is read as a long through MathUtils and wrapped in a BigInteger.
        stationInfo.setOnlineTime(BigInteger.valueOf(MathUtils.stringToLong(apElement.elementText("hwWlanStaOnlineTime"))));
        stationInfo.setApId(MathUtils.stringToInt(apElement.elementText("hwWlanStaApId")));
        stationInfo.setMac(apElement.elementText("hwWlanStaMac"));
        // The MAC is set first because isSameDevice reads it back from the station together with
        // the username.
        stationInfo.setSameDevice(LeaderApHelper.isSameDevice(context, stationInfo.getMac(), stationInfo.getUsername()));
        stationInfo.setRssi(LeaderApHelper.getSignalStrengthFromRaw(context, apElement.elementText("hwWlanStaRssi")));
        // Speed is formatted from the wireless tx/rx rates. The connect speed is the two connect
        // rates joined as "tx/rx".
        stationInfo.setSpeed(LeaderApHelper.formatSpeed(apElement.elementText("hwWlanStaWirelessTxRate"),
                apElement.elementText("hwWlanStaWirelessRxRate")));
        stationInfo.setConnectSpeed(apElement.elementText("hwWlanStaConnectTxRate") + "/" +
                apElement.elementText("hwWlanStaConnectRxRate"));
        apList.add(stationInfo);
    }

    /**
     * 获取站点速率统计。
     *
     * @param station 站点信息
     * @param listener 结果监听器
     */
    private void fetchStationStatistics(StationInfo station, ResultListener2 listener) {
        // Second step of openApDetail. It queries the same formatted MAC and stores the rate text
        // from parseRates as the station's speed.
        String formattedMac = NetworkStrings.formatMac(station.getMac(), 1);
        String display = "<display> station statistics sta-mac " + formattedMac + " </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, display);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                station.setSpeed(parseRates(responseBody));
                // onStart ends the openApDetail chain after both the signal and the speed are set.
                listener.onStart();
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询VAP模板列表。
     *
     * @param deviceInfo Leader AP配置对象
     * @param listener 结果监听器
     */
    private void fetchLeaderProfiles(LeaderApBean deviceInfo, ResultListener2 listener) {
        // Requests every VAP profile's name and type from the VAP profile table. The parsed list
        // decides which profiles pushLeaderProfiles asks about in detail.
        String body = "<hwVapProfileEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwVapProfileTable\"><hwVapProfileName/><hwVapType/></hwVapProfileEntry>";
        String xmlRequest = httpUtil.buildConfigXml(false, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                Iterator<Element> elementIterator = LeaderApHelper.getFeatureElements(responseBody);
                List<ResultInfo> vapProfileList = LeaderApHelper.parseVapList(elementIterator);
                // The second request is sent only after this one has been parsed, because it needs
                // the profile names.
                pushLeaderProfiles(deviceInfo, vapProfileList, listener);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 查询各VAP模板的安全模板和SSID模板，并据此更新Leader AP配置。
     *
     * @param deviceInfo Leader AP配置对象
     * @param vapProfileList VAP配置名称列表
     * @param listener 结果监听器
     */
    private void pushLeaderProfiles(LeaderApBean deviceInfo, List<ResultInfo> vapProfileList,
                                    ResultListener2 listener) {
        // All profiles go into one request, one entry per name, each asking for its security
        // profile, SSID profile and type. An empty list sends a request with an empty body.
        StringBuilder command = new StringBuilder();
        for (ResultInfo entry : vapProfileList) {
            command.append("<hwVapProfileEntry position=\"iso.org.dod.internet.private.enterprises.huawei.huaweiUtility.hwWlan.hwWlanConfig.hwWlanConfigObjects.hwVapProfileTable\">");
            command.append("<hwVapProfileName>").append(entry.getName()).append("</hwVapProfileName>");
            command.append("<hwVapSecurityProfile/>");
            command.append("<hwVapSsidProfile/>");
            command.append("<hwVapType/>");
            command.append("</hwVapProfileEntry>");
        }
        String xmlRequest = httpUtil.buildConfigXml(false, command.toString());
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                List<ResultInfo> vapList = LeaderApHelper.parseVapList(LeaderApHelper.getFeatureElements(responseBody));
                // applyBusinessProfile updates deviceInfo from the detailed list.
                LeaderApHelper.applyBusinessProfile(vapList, deviceInfo);
                // true is reported whatever the reply contains, once parsing and applying have
                // run.
                listener.onFinished(true);
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 根据Vlanif 2接口配置检测网关接入方式。
     *
     * @param listener 结果监听器
     */
    private void detectGatewayType(ResultListener2 listener) {
        // Second step of queryOnlineStatus, reached only when the inner gateway is enabled or the
        // first reply was empty.
        String body = "<interface> vlanif 2 </interface><display> this </display>";
        String xmlRequest = httpUtil.buildConfigXml(true, body);
        httpUtil.sendRequest(configUrl, xmlRequest, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                // As in queryOnlineStatus, a failure is reported as onStart.
                listener.onStart();
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                if (TextUtils.isEmpty(responseBody)) {
                    listener.onStart();
                } else if (responseBody.contains("pppoe-client dial-bundle-number")) {
                    listener.onMessage("GATEWAY_PPPOE");
                } else if (!responseBody.contains("ip address") || responseBody.contains("dhcp")) {
                    listener.onMessage("GATEWAY_DHCP");
                } else {
                    listener.onMessage("GATEWAY_STATIC");
                }
            }
        });
    }

    /**
     * 从响应数据中获取Leader AP的IP地址，未找到时返回空字符串。
     *
     * @param responseBody 响应数据
     * @param listener 结果监听器
     */
    private void fetchLeaderMac(String responseBody, ResultListener2 listener) {
        // Scans the first total rows for column 36 equal to "1" and reports that row's column 4.
        // parseApEntries stores column 4 as the IP.
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int total = jsonObject.getInt("total");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < total; i++) {
                if ("1".equals(jsonArray.getJSONArray(i).getString(36))) {
                    listener.onMessage(jsonArray.getJSONArray(i).getString(4));
                    return;
                }
            }
            // No leader row is reported as an empty message rather than an error.
            listener.onMessage("");
        } catch (JSONException e) {
            listener.onError(e);
        }
    }

    /**
     * 解析设备在线和离线数据列表。
     *
     * @param listUp 在线设备列表
     * @param listDown 离线设备列表
     * @param staList 站点信息列表
     * @param total 设备总数
     * @param jsonArray 设备数据
     * @throws JSONException 解析异常
     */
    private void parseApGroupEntries(List<ApDevice> listUp, List<ApDevice> listDown,
                                     List<StationInfo> staList, int total, JSONArray jsonArray) throws JSONException {
        // Each of the first total rows becomes one ApDevice. Names are unescaped, and the run
        // state is parsed from the column-16 string.
        for (int i = 0; i < total; i++) {
            ApDevice apDevice = new ApDevice();
            apDevice.setName(LeaderApHelper.unescapeHtml(jsonArray.getJSONArray(i).getString(1)));
            apDevice.setRunState(Integer.parseInt(jsonArray.getJSONArray(i).getString(16)));
            apDevice.setId(jsonArray.getJSONArray(i).getInt(10));
            apDevice.setMac(jsonArray.getJSONArray(i).getString(2));
            // Only a leader row sets the flag, and other rows keep the ApDevice default.
            boolean isLeader = "1".equals(jsonArray.getJSONArray(i).getString(36));
            if (isLeader) {
                apDevice.setLeader(true);
            }
            int staListSize = staList.size();
            for (int j = 0; j < staListSize; j++) {
                StationInfo stationInfo = staList.get(j);
                // Stations are tied to an AP by equal AP id. The contains check keeps a station
                // from being listed twice under the same AP.
                if (stationInfo.getApId() == apDevice.getApId()) {
                    if (!apDevice.getStationList().contains(stationInfo)) {
                        apDevice.getStationList().add(stationInfo);
                    }
                }
            }
            // Run state 8 goes to listUp, and every other state goes to listDown.
            // parseOnlineApList also accepts state 7 as online.
            if (apDevice.getRunState() == 8) {
                listUp.add(apDevice);
            } else {
                listDown.add(apDevice);
            }
        }
    }

    /**
     * 解析设备列表数据。
     *
     * @param apDeviceList 设备列表
     * @param furnitureJSON 设备数据
     * @throws JSONException 解析异常
     */
    private void parseApEntries(List<ApDevice> apDeviceList, JSONArray furnitureJSON) throws JSONException {
        // Unlike the other parsers, this one reads every element of the array instead of the
        // "total" field.
        int length = furnitureJSON.length();
        for (int i = 0; i < length; i++) {
            ApDevice device = new ApDevice();
            device.setName(LeaderApHelper.unescapeHtml(furnitureJSON.getJSONArray(i).getString(1)));
            device.setIp(furnitureJSON.getJSONArray(i).getString(4));
            device.setType(furnitureJSON.getJSONArray(i).getString(5));
            device.setRunState(Integer.parseInt(furnitureJSON.getJSONArray(i).getString(16)));
            device.setId(furnitureJSON.getJSONArray(i).getInt(10));
            device.setMac(furnitureJSON.getJSONArray(i).getString(2));
            if ("1".equals(furnitureJSON.getJSONArray(i).getString(36))) {
                device.setLeader(true);
            }
            apDeviceList.add(device);
        }
    }

    /**
     * 解析在线AP列表，运行状态为7或8的AP才加入，Leader AP插入首位。
     *
     * @param responseBody 响应数据
     * @param list AP在线信息列表
     */
    private void parseOnlineApList(String responseBody, List<OnlineApBean> list) {
        try {
            JSONObject jsonObject = new JSONObject(responseBody);
            int total = jsonObject.getInt("total");
            JSONArray jsonArray = jsonObject.getJSONArray("data");
            for (int i = 0; i < total; i++) {
                JSONArray apData = jsonArray.getJSONArray(i);
                int runState = apData.getInt(16);
                // Only rows with run state 7 or 8 are kept, and all others are skipped.
                if (runState == 7 || runState == 8) {
                    OnlineApBean bean = new OnlineApBean();
                    bean.setApType(apData.getString(5));
                    bean.setApName(apData.getString(1));
                    bean.setApMac(apData.getString(2));
                    bean.setApRunState(runState);
                    boolean isLeader = apData.getString(36).equals("1");
                    bean.setLeader(isLeader);
                    if (isLeader) {
                        // The leader is inserted at index 0. If several rows are marked, the last
                        // one read ends up first.
                        list.add(0, bean);
                    } else {
                        list.add(bean);
                    }
                }
            }
        } catch (JSONException e) {
            // The exception is only logged. Beans added before the failing row stay in the list.
            LOGGER.log("error", "Parse AP Data fail");
        }
    }

    /**
     * 解析Leader信息。
     *
     * @param psrDtata 设备数据字符串
     * @return Leader AP的第6列数据和名称，未找到时均为空字符串
     * @throws JSONException 解析异常
     */
    private String[] parseLeaderInfo(String psrDtata) throws JSONException {
        JSONObject jsonObject = new JSONObject(psrDtata);
        int total = jsonObject.getInt("total");
        JSONArray jsonArray = jsonObject.getJSONArray("data");
        String apPortIndex = "";
        String deployType = "";
        for (int i = 0; i < total; i++) {
            // The first leader row wins, and break stops the scan.
            if ("1".equals(jsonArray.getJSONArray(i).getString(36))) {
                apPortIndex = LeaderApHelper.unescapeHtml(jsonArray.getJSONArray(i).getString(6));
                deployType = LeaderApHelper.unescapeHtml(jsonArray.getJSONArray(i).getString(1));
                break;
            }
        }
        // Both values are unescaped. When no leader is found, both are empty strings.
        return new String[]{apPortIndex, deployType};
    }

    /**
     * 解析黑名单配置MAC列表。
     *
     * @param responseBody 响应数据
     * @param macList MAC地址列表
     */
    private void parseBlacklistMacs(String responseBody, List<String> macList) {
        Element rootElement = XmlParser.parse(responseBody);
        // An unparsable reply leaves the caller's list unchanged.
        if (rootElement == null) {
            return;
        }
        collectBlacklistMacs(rootElement, macList);
    }

    /**
     * 收集黑名单MAC元素。
     *
     * @param rootElement 根元素
     * @param macList MAC地址列表
     */
    private void collectBlacklistMacs(Element rootElement, List<String> macList) {
        // Depth-first over all descendants, the same walk as collectStationElements.
        @SuppressWarnings("unchecked")
        Iterator<Element> iterator = rootElement.elementIterator();
        while (iterator.hasNext()) {
            Element element = iterator.next();
            parseBlacklistEntry(element, macList);
            collectBlacklistMacs(element, macList);
        }
    }

    /**
     * 解析单个黑名单元素。
     *
     * @param element 黑名单元素
     * @param macList MAC地址列表
     */
    private void parseBlacklistEntry(Element element, List<String> macList) {
        String elementName = element.getName();
        if (!"hwWlanStaBlacklistStaMac".equals(elementName)) {
            return;
        }
        // The MAC is trimmed and put in formatMac style before the duplicate check, so the same
        // MAC written two ways counts once.
        String mac = element.getTextTrim();
        mac = NetworkStrings.formatMac(mac, 1);
        if (!macList.contains(mac)) {
            macList.add(mac);
        }
    }

    /**
     * 解析站点速率信息。
     *
     * @param displayInfo 显示信息
     * @return 解析后的速率字符串
     */
    private String parseRates(String displayInfo) {
        String txRate = "";
        String rxRate = "";
        // The display text is split on CRLF and matched against the still-escaped parentheses. The
        // value after the first colon is kept.
        String[] lineArr = displayInfo.split("\r\n");
        for (String line : lineArr) {
            if (line.contains("Wireless data rate sent to the station&#x28;kbps&#x29;")) {
                txRate = line.split(":")[1].trim();
            } else if (line.contains("Wireless data rate received from the station&#x28;kbps&#x29;")) {
                rxRate = line.split(":")[1].trim();
            }
        }
        // For example, tx "1200" and rx "300" give "1200K/300K". A missing line leaves its side
        // empty, as in "K/1200K".
        return String.format(Locale.ROOT, "%sK/%sK", txRate, rxRate);
    }

    /**
     * 解析站点信号强度。
     *
     * @param response 响应数据
     * @return 信号强度string
     */
    private String parseRssi(String response) {
        // The label is matched in its escaped form, apostrophe and parentheses included. The
        // untrimmed text after the first colon is returned, and the caller trims it.
        String[] infos = response.split("\r\n");
        for (String info : infos) {
            if (info.contains("Station&#x27;s RSSI&#x28;dBm&#x29;")) {
                String[] rssiInfo = info.split(":");
                return rssiInfo[1];
            }
        }
        // "-99" is the fallback when no RSSI line is present.
        return "-99";
    }

    /**
     * 根据射频信息中第一条射频的第8列解析信号模式。
     *
     * @param result 结果数据
     * @return 信号模式值
     */
    private static int parseRadioChannel(String result) {
        String[] channels = result.split("\r\n");
        int findIndex = 0;
        int num7 = 7;
        for (int i = 0; i < channels.length; i++) {
            // The header is found by removing spaces and matching its prefix. The data row used is
            // the one two lines below it.
            if (channels[i].replace(" ", "").startsWith("APIDNameRfIDBandTypeSTCH")) {
                findIndex = i + 2;
                break;
            }
        }
        // findIndex stays 0 only when no header was found, because a found header always gives at
        // least 2.
        if (findIndex == 0) {
            return SignalModelEnum.EXTRA.value();
        }
        String[] dataList = channels[findIndex].split("\\s+");
        String temp = dataList[num7];
        // Field 7 of the whitespace-split row is matched by prefix, and "5" is tested before "10".
        // For example, "5" gives SLEEP, "10" gives STANDARD, and "20" gives EXTRA.
        if (temp.startsWith("5")) {
            return SignalModelEnum.SLEEP.value();
        } else if (temp.startsWith("10")) {
            return SignalModelEnum.STANDARD.value();
        } else {
            return SignalModelEnum.EXTRA.value();
        }
    }

    /**
     * 解析国家码集合。
     *
     * @param elementIterator 元素迭代器
     * @return 国家码集合
     */
    private Set<String> parseCountryCodes(Iterator<Element> elementIterator) {
        // LinkedHashSet drops duplicate codes and keeps them in reply order. Only direct children
        // of each feature element are examined.
        Set<String> countryCodeSet = new LinkedHashSet<>();
        while (elementIterator.hasNext()) {
            Element node = elementIterator.next();
            @SuppressWarnings("unchecked")
            Iterator<Element> iterator = node.elementIterator();
            while (iterator.hasNext()) {
                Element element = iterator.next();
                String elementName = element.getName();
                if (elementName.equals("hwWlanCountryCodeIso")) {
                    countryCodeSet.add(element.getText());
                }
            }
        }
        return countryCodeSet;
    }

    /**
     * 为在线AP拼接配置命令，Leader AP的命令放在最后。
     *
     * @param devices AP设备列表
     * @return 拼接后的命令字符串
     */
    private String buildApMacString(List<ApDevice> devices) {
        // Leader MACs are held back and their commands appended after all others. Non-leader
        // devices are included only in run state 8, while leaders are included in any state.
        StringBuilder filtered = new StringBuilder();
        List<String> leaderMacs = new ArrayList<>();
        for (ApDevice device : devices) {
            if (device.isLeader()) {
                leaderMacs.add(device.getMac());
            } else if (device.getRunState() == 8) {
                filtered.append(LeaderApHelper.buildApConfigCommand(NetworkStrings.formatMac(device.getMac(), 1)));
            }
        }
        for (String leaderMac : leaderMacs) {
            filtered.append(LeaderApHelper.buildApConfigCommand(
                    NetworkStrings.formatMac(leaderMac, 1)));
        }
        return filtered.toString();
    }

    /**
     * 解析国家码。
     *
     * @param elementIterator 元素迭代器
     * @return 国家码
     */
    private String parseCountryCode(Iterator<Element> elementIterator) {
        // The inner break exits only the child loop, so each feature element is still visited and
        // the last code found is returned.
        String data = "";
        while (elementIterator.hasNext()) {
            Element node = elementIterator.next();
            @SuppressWarnings("unchecked")
            Iterator<Element> iterator = node.elementIterator();
            while (iterator.hasNext()) {
                Element element = iterator.next();
                String elementName = element.getName();
                if (elementName.equals("hwCountryCode")) {
                    data = element.getText();
                    break;
                }
            }
        }
        return data;
    }

    /**
     * 解析Dialer接口配置中的PPP CHAP用户名。
     *
     * @param responseBody 响应数据
     * @return PPP CHAP用户名，未配置时返回空字符串
     */
    public static String parsePppChapUser(String responseBody) {
        // Splits on "\n" and takes the first line containing "ppp chap user". The text from index
        // 15 on is trimmed, which also removes a trailing '\r'.
        String user = "";
        String[] displays = responseBody.split("\n");
        for (int i = 0; i < displays.length; i++) {
            String display = displays[i];
            if (display.contains("ppp chap user")) {
                // The offset expects one leading space before the 13-character label and the
                // following space. For example, " ppp chap user admin1" yields "admin1".
                user = display.substring(15, display.length()).trim();
                break;
            }
        }
        return user;
    }

    /**
     * 校验控制台密码，成功后修改管理员密码。
     *
     * @param httpUtil HTTP工具
     * @param devceInfo Leader AP配置
     * @param consolePwdMode 控制台密码
     * @param listener 结果监听器
     */
    private void verifyAdminPassword(HttpUtil httpUtil, LeaderApBean devceInfo,
                                     String consolePwdMode, ResultListener2 listener) {
        // The admin name from the bean and the given password are each passed through
        // escapeSpecialChars before being placed in the form string.
        String verify = String.format(Locale.ROOT, "htmlID=1000&mode=pwd&userName=%s&userPwd=%s&CustomizeCode=232",
                LeaderApHelper.escapeSpecialChars(devceInfo.getAdmin()),
                LeaderApHelper.escapeSpecialChars(consolePwdMode));
        httpUtil.sendRequest(customizeUrl, verify, "xml", new ResultListener() {
            @Override
            public void onResult(int statusCode, String responseBody) {
                // Only ErrorMsg=0 proceeds to the change request. Any other reply ends the chain
                // with false.
                if (responseBody.contains("ErrorMsg=0")) {
                    changeAdminPassword(httpUtil, devceInfo, consolePwdMode, listener);
                } else {
                    listener.onFinished(false);
                }
            }

            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }
        });
    }

    /**
     * 提交新的AP登录密码。
     *
     * @param httpUtil HTTP工具
     * @param deviceInfo Leader AP配置
     * @param consolePwd 控制台密码
     * @param listener 结果监听器
     */
    private void changeAdminPassword(HttpUtil httpUtil, LeaderApBean deviceInfo,
                                     String consolePwd, ResultListener2 listener) {
        // The current password comes from the bean's stored admin password and the new one from
        // consolePwd. The bean is not updated with the new password here.
        String verify = "htmlID=1000&UserName=" + LeaderApHelper.escapeSpecialChars(deviceInfo.getAdmin()) +
                "&Password=" + LeaderApHelper.escapeSpecialChars(deviceInfo.getAdminPwd()) +
                "&NewPassword=" + LeaderApHelper.escapeSpecialChars(consolePwd) +
                "&CustomizeCode=107";
        httpUtil.sendRequest(customizeUrl, verify, "xml", new ResultListener() {
            @Override
            public void onError(int errorCode, Exception exception) {
                listener.onError(exception);
            }

            @Override
            public void onResult(int statusCode, String responseBody) {
                // ErrorMsg=0 in the reply is the only success condition.
                listener.onFinished(responseBody.contains("ErrorMsg=0"));
            }
        });
    }
}
