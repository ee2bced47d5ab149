/*
 * Drives a leader AP and its member APs over NETCONF, with every request posted as XML-typed
 * content to one endpoint through the shared HttpUtil. Most methods build a YANG XML fragment by
 * string concatenation, wrap it with NetconfXmlUtil as an edit-config or an RPC, and serialize it
 * with an operation label into a NetConfDto JSON body. Table queries instead send an RPCDto, and
 * the reply is JSON whose value under the table name holds the rows. Results reach callers only
 * through ResultListener2 callbacks, so follow-up work belongs inside those callbacks. Several
 * methods reuse queryAllAps or queryStaAssoc and fill caller-supplied lists in place, while a few
 * answer at once with a fixed value or never call back.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.leaderap.commoneum.LiteAPStateEnum;
import com.huawei.acceptance.moduleoperation.leaderap.dto.APDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.CountryCodeDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.NetConfDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.RPCDto;
import com.huawei.acceptance.moduleoperation.leaderap.dto.STADto;
import com.huawei.acceptance.moduleoperation.opening.bean.APUpdate;
import com.huawei.acceptance.moduleoperation.opening.bean.OnlineApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.dom4j.Element;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ApDevice;
import unnamed.JsonUtils;
import unnamed.LeaderApHelper;
import unnamed.NetconfXmlUtil;
import unnamed.ResultInfo;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.StationInfo;
import unnamed.UpgradeCallback;
import unnamed.WebRequestHelper;

/**
 * Lite 主AP 通过 NETCONF 接口的操作实现
 */
public class LiteLeaderApClient extends LeaderApOperationService {

    /**
     * Endpoint for every request in this class. It is built once in the constructor from the
     * inherited serverAddress, so later changes to that field are not picked up.
     */
    private String baseUrl;

    public LiteLeaderApClient(HttpUtil httpUtil) {
        super(httpUtil);
        // Locale.ROOT keeps the formatted URL independent of the device locale.
        this.baseUrl = String.format(Locale.ROOT, HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl(), serverAddress);
        // The flag is set on the HttpUtil instance passed in, so it stays set for any other user
        // of that same object.
        httpUtil.setIsLite(true);
    }

    /**
     * Sends an edit-config that sets ap-name on the ap-instance keyed by the device's ap-id. Only
     * the name is escaped, so characters such as < or & in it cannot close the element early; the
     * ap-id is inserted as it is.
     */
    @Override
    public void updateApName(ApDevice ap, String name, ResultListener2 listener) {
        String body = "<wlan-ap xmlns='urn:huawei:yang:huawei-wlan-ap'>"
                + "  <ap-instances>"
                + "    <ap-instance >"
                + "      <ap-id>" + ap.getApId() + "</ap-id>"
                + "      <ap-name>" + escapeXml(name) + "</ap-name>"
                + "    </ap-instance>"
                + "  </ap-instances>"
                + "</wlan-ap>";
        // The fragment is first wrapped in an edit-config envelope, then paired with its operation
        // label and serialized to the JSON body that every request in this class uses.
        body = JsonUtils.toJson(new NetConfDto("setApName", NetconfXmlUtil.buildEditConfig(body)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // Success is judged only by the absence of an error-message tag in the reply text.
                // The HTTP code is not examined.
                listener.onFinished(!result.contains("<error-message>"));
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Sends one edit-config labelled setStaToBlackList that holds the station blacklist fragment
     * built from both names with the flag false, plus a binding of the default system profile to
     * the blacklist profile named oldName. modifyApConfig calls the same builder with the flag
     * true under an undo label.
     */
    @Override
    public void renameAp(String oldName, String newName, ResultListener2 listener) {
        // Both fragments go into a single edit-config, so the blacklist change and its binding
        // travel in one request.
        String config = NetconfXmlUtil.buildStaBlacklist(oldName, newName, false)
                + blacklistXml(oldName);
        String body = JsonUtils.toJson(new NetConfDto("setStaToBlackList", NetconfXmlUtil.buildEditConfig(config)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Edits radio 1 of the default AP group, adding children only for the flags that are set. For
     * example, channelSwitch true with the other two false yields a radio-instance holding just
     * radio-id and channel-info. With all three false, only radio-id is sent.
     */
    @Override
    public void setApSwitches(ResultListener2 listener, boolean channelSwitch, boolean powerSwitch,
                              boolean trafficSwitch) {
        // The opening tag and radio-id are written first, and each optional child is appended
        // after them in a fixed order: channel, then auto channel select, then transmit power.
        StringBuilder radioInstanceBuilder = new StringBuilder(
                "              <radio-instance>"
                        + "                <radio-id>1</radio-id>"
        );
        if (channelSwitch) {
            radioInstanceBuilder.append(
                    "<channel-info>"
                            + "                 <channel>149</channel>"
                            + "                 <bandwidth-80mhz/>"
                            + "               </channel-info>");
        }
        if (trafficSwitch) {
            radioInstanceBuilder.append("<auto-channel-select>enable</auto-channel-select>");
        }
        if (powerSwitch) {
            // The power flag adds two elements together, turning off automatic transmit power and
            // giving a fixed eirp value.
            radioInstanceBuilder.append("<auto-txpower-select>disable</auto-txpower-select>")
                    .append("<eirp> 127 </eirp>");
        }
        // Closed only after every optional child, so all selected settings land inside the same
        // radio-instance.
        radioInstanceBuilder.append("</radio-instance>");
        String config = "<wlan-ap-group-profile xmlns=\"urn:huawei:yang:huawei-wlan-ap-group-profile\">"
                + "        <ap-group-profiles>"
                + "          <ap-group-profile>"
                + "            <ap-group-name>default</ap-group-name>"
                + "            <radio-instances xmlns='urn:huawei:yang:huawei-wlan-group-radio'>"
                + radioInstanceBuilder.toString()
                + "            </radio-instances>"
                + "          </ap-group-profile>"
                + "        </ap-group-profiles>"
                + "</wlan-ap-group-profile>";
        String body = JsonUtils.toJson(new NetConfDto("quickRepair", NetconfXmlUtil.buildEditConfig(config)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // The raw reply goes to the caller unparsed. Spotting an error-message in it is
                // left to the caller.
                listener.onMessage(result);
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * The listener is never invoked, so a caller must not wait for a callback from this method.
     */
    @Override
    public void setApsEnabled(List<String> macList, boolean enabled, ResultListener2 listener) {
        // Lite版本无此功能
    }

    /**
     * Sends an edit-config that sets switch, allow-new-access and no-auth to true under
     * keep-service of the business vap profile. queryStatistics reads the same three elements
     * back.
     */
    @Override
    public void queryDeviceList(ResultListener2 listener) {
        String body = "<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile'>"
                + "    <vap-profiles>"
                + "        <vap-profile>"
                + "            <profile-name>huawei-leaderap-business</profile-name>"
                + "            <keep-service>"
                + "                <switch>true</switch>"
                + "                <allow-new-access>true</allow-new-access>"
                + "                <no-auth>true</no-auth>"
                + "            </keep-service>"
                + "        </vap-profile>"
                + "    </vap-profiles>"
                + "</wlan-vap-profile>";
        body = JsonUtils.toJson(new NetConfDto("setKeepAccessStatus", NetconfXmlUtil.buildEditConfig(body)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // onStart fires for any reply, including one that carries an error-message, so it
                // signals that the request completed rather than that it succeeded.
                listener.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    @Override
    public void queryLeaderConfig(ResultListener2 listener) {
        // Answers true at once without contacting the device.
        listener.onFinished(true);
    }

    /**
     * Fetches all station associations and copies signal strength and rate from the entry whose
     * MAC matches stationInfo into that same object. The caller sees the update when onStart
     * fires.
     */
    @Override
    public void openApDetail(Context context, final StationInfo stationInfo, ResultListener2 listener) {
        queryStaAssoc(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    // The reply is a JSON object keyed by the station table name. The text under
                    // that key is taken out and then parsed as a list of station rows.
                    message = jsonObject.getString(LiteLeaderAPService.RPCTable.STA_ASSOC.name);
                    List<STADto> list = JsonUtils.parseList(message, STADto.class);
                    // Mutates the caller's stationInfo in place. If no row matches its MAC, the
                    // object is left unchanged.
                    fillStaRssi(list, stationInfo, context);
                } catch (JSONException e) {
                    LOGGER.log("error", "parseSTAData error");
                    listener.onError(e);
                    return;
                }
                // Reached only when parsing succeeded. The return in the catch block keeps a
                // caller from getting both onError and onStart.
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Enables IGMP snooping in a traffic profile and sends it together with the business vap
     * profile's traffic binding from vapProfileXml. Both are wrapped with buildRpc rather than
     * buildEditConfig, under the label enableIgmp.
     */
    @Override
    public void queryLeaderInfo(ResultListener2 listener) {
        String leaderInfoCfg = "<traffic-profile><profile-name>huawei-leaderap-business</profile-name>"
                + "<igmp-mld-snooping><igmp-snooping>true</igmp-snooping></igmp-mld-snooping></traffic-profile>";
        String body = NetconfXmlUtil.wrapTrafficProfile(leaderInfoCfg)
                + vapProfileXml();
        body = JsonUtils.toJson(new NetConfDto("enableIgmp", NetconfXmlUtil.buildRpc(body)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                // Like queryDeviceList, any reply counts as completion, and the reply content is
                // not inspected.
                listener.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Runs a filtered query on the leader check table and reports whether it returned any rows.
     */
    @Override
    public void refreshApList(ResultListener2 listener) {
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.LEADER_CHECK.name,
                LiteLeaderAPService.QueryCode.QUERY_WITH_FILTER.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    result = jsonObject1.getString(LiteLeaderAPService.RPCTable.LEADER_CHECK.name);
                    JSONArray jsonArray = new JSONArray(result);
                    // For example, an unwrapped value of [] gives false, and an array with one
                    // entry gives true.
                    listener.onFinished(jsonArray.length() > 0);
                } catch (JSONException e) {
                    LOGGER.log("error", "leaderCheck fail");
                    // A malformed reply is reported as a plain false rather than an error, so the
                    // caller cannot tell it apart from an empty result.
                    listener.onFinished(false);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Reads the init-from-web table and reports its hasInitFromWeb flag. queryVersion sends the
     * matching set request for the same flag.
     */
    @Override
    public void queryHealth(ResultListener2 listener) {
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.GET_INIT_FROM_WEB.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    result = jsonObject1.getString(LiteLeaderAPService.RPCTable.GET_INIT_FROM_WEB.name);

                    // The table value is itself a JSON object. If the hasInitFromWeb key is
                    // missing or not a boolean, getBoolean throws and the caller gets onError
                    // instead of a result.
                    JSONObject jsonObject = new JSONObject(result);
                    listener.onFinished(jsonObject.getBoolean("hasInitFromWeb"));
                } catch (JSONException e) {
                    LOGGER.log("error", "checkHasInitFromWeb fail");
                    listener.onError(e);
                }
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Reuses queryApStatus and reports true when the calibrate-mode reply is non-empty and
     * contains the text disable anywhere. For example, a reply holding
     * <calibrate-mode>disable</calibrate-mode> gives true, and one holding auto gives false.
     */
    @Override
    public void queryClientInfo(ResultListener2 listener) {
        queryApStatus(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                super.onMessage(message);
                // TextUtils.isEmpty treats both null and "" as empty, so contains is called only
                // on a non-empty reply.
                listener.onFinished(!TextUtils.isEmpty(message) && message.contains("disable"));
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Sends the escaped mac argument as the country-code of the default regulatory domain profile
     * under the label getCountryCode. Any reply triggers onStart without being checked.
     */
    @Override
    public void queryApByMac(String mac, ResultListener2 listener) {
        String wlanRegDom = "<profile-name>default </profile-name>"
                + "<country-code>" + escapeXml(mac) + " </country-code>";
        String body = JsonUtils.toJson(new NetConfDto("getCountryCode",
                NetconfXmlUtil.buildRegDomainProfile(wlanRegDom)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                listener.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Public building block that queries the whole station association table and passes the raw
     * reply to onMessage. openApDetail and showApList unwrap that reply by the same table name.
     */
    public void queryStaAssoc(ResultListener2 listener) {
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.STA_ASSOC.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onMessage(result);
            }
        });
    }

    /**
     * Builds one item for a batched NetConfDto: a reset RPC for the AP's MAC with the flag true.
     * The label appends the AP id so each AP's item is labelled on its own; for example, id 5
     * gives defaultAllAp5.
     */
    private static NetConfDto.NetConfData defaultAllApData(ApDevice leaderBean) {
        return new NetConfDto.NetConfData(
                "defaultAllAp" + leaderBean.getApId(),
                NetconfXmlUtil.buildResetApRpc(leaderBean.getApMac(), true));
    }

    /**
     * Same shape as defaultAllApData, but the reset flag is false and the label prefix is
     * rebootAllAp. deleteAp and queryApConfig send the same two flag values for a single AP.
     */
    private static NetConfDto.NetConfData rebootAllApData(ApDevice leaderBean) {
        return new NetConfDto.NetConfData(
                "rebootAllAp" + leaderBean.getApId(),
                NetconfXmlUtil.buildResetApRpc(leaderBean.getApMac(), false));
    }

    /**
     * Turns each vap-profile element into a ResultInfo by scanning its direct children. A vap-type
     * of service sets code 1 and any other type sets 0; profile-name becomes the name, the bound
     * SSID profile becomes the title, and the bound security profile becomes the description. A
     * child that is absent leaves its field at the ResultInfo default.
     */
    private List<ResultInfo> parseVapProfiles(List<Element> result) {
        List<ResultInfo> resultInfos = new ArrayList<>();
        for (Element element : result) {
            ResultInfo info = new ResultInfo();
            Iterator<Element> it = element.elementIterator();
            while (it.hasNext()) {
                Element next = it.next();
                // dom4j getName returns the local name without prefix, so prefixed elements such
                // as the ssid-prof binding in vapQueryXml still match these plain names.
                if (next.getName().equals("vap-type")) {
                    info.setCode("service".equals(next.getText()) ? 1 : 0);
                }
                if (next.getName().equals("profile-name")) {
                    info.setName(next.getText());
                }
                if (next.getName().equals("binding-ssid-profile")) {
                    // The bound profile name is read from a nested child with the same name as the
                    // matched element, one level deeper.
                    info.setTitle(next.element("binding-ssid-profile").getText());
                }
                if (next.getName().equals("binding-security-profile")) {
                    info.setDescription(next.element("binding-security-profile").getText());
                }
            }
            resultInfos.add(info);
        }
        return resultInfos;
    }

    /**
     * Converts each parsed AP into an ApDevice, attaches the stations that report that AP's id,
     * and appends the device to the online or offline list. The caller's lists are appended to and
     * not cleared.
     */
    private void fillApLists(List<APDto> aps, List<ApDevice> onlineApList, List<ApDevice> offlineApList,
                             List<StationInfo> stations) {
        for (APDto e : aps) {
            ApDevice deviceBean = new ApDevice();
            deviceBean.setRunState(e.getAPRunState());
            deviceBean.setApName(NetconfXmlUtil.getApDisplayName(e));
            // Here apIndex holds the AP id, and the station match below relies on that. toApDevice
            // stores the online user count in this field instead.
            deviceBean.setApIndex(e.getApId());
            deviceBean.setApMac(e.getApMac());
            deviceBean.setLeader(e.isLeaderAp());

            for (StationInfo station : stations) {
                // 将属于该AP的关联站点添加到该AP
                if (station.getApId().equals(deviceBean.getApIndex()) && !deviceBean.getStations().contains(station)) {
                    deviceBean.getStations().add(station);
                }
            }

            // Only the NORMAL state counts as online here. queryOnlineAps also accepts DOWNLOAD,
            // so the two can classify a downloading AP differently.
            if (deviceBean.getRunState() == LiteAPStateEnum.NORMAL.getCode()) {
                onlineApList.add(deviceBean);
            } else {
                offlineApList.add(deviceBean);
            }
        }
    }

    /**
     * Every row whose MAC equals stationInfo's MAC overwrites the signal and rate, so with
     * duplicate rows the last one wins. The rate is raw tx/rx; for example, tx 300 and rx 150 give
     * 300/150, unlike the formatSpeed text that toStationInfo builds.
     */
    private void fillStaRssi(List<STADto> list, StationInfo stationInfo, Context context) {
        for (STADto staDto : list) {
            if (staDto.getStaMac().equals(stationInfo.getStaMac())) {
                stationInfo.setSignalStrength(LeaderApHelper.getSignalStrengthText(context, staDto.getStaRssi()));
                // 速率统计
                stationInfo.setRate(String.format(Locale.ROOT, "%s/%s", staDto.getStaWirelessTxRate(),
                        staDto.getStaWirelessRxRate()));
            }
        }
    }

    /**
     * Queries every AP, parses the reply, and splits the APs into the caller's online and offline
     * lists with their stations attached. Completion is signalled by onStart once the lists are
     * filled.
     */
    @Override
    public void mergeApLists(List<ApDevice> onlineAps, List<ApDevice> offlineAps, List<StationInfo> staList,
                             ResultListener2 listener) {
        queryAllAps(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                // 处理AP信息,并将属于该AP的关联站点添加到该AP
                List<APDto> aps = NetconfXmlUtil.parseApList(message);
                fillApLists(aps, onlineAps, offlineAps, staList);
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Public building block that queries the whole AP table and forwards the raw reply. Its
     * callers parse that reply with NetconfXmlUtil.parseApList.
     */
    public void queryAllAps(ResultListener2 listener) {
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.AP.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onMessage(result);
            }
        });
    }

    /**
     * Collects APs in NORMAL or DOWNLOAD state into onlineApList, keeping the leader first and the
     * others in reply order.
     */
    @Override
    public void queryOnlineAps(List<OnlineApBean> onlineApList, ResultListener2 listener) {
        queryAllAps(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                List<APDto> apDtoList = NetconfXmlUtil.parseApList(message);

                for (APDto apDto : apDtoList) {
                    if (apDto.getAPRunState() == LiteAPStateEnum.NORMAL.getCode()
                            || apDto.getAPRunState() == LiteAPStateEnum.DOWNLOAD.getCode()) {
                        OnlineApBean onlineApBean = new OnlineApBean();
                        onlineApBean.setApType(apDto.getApType());
                        onlineApBean.setApName(NetconfXmlUtil.getApDisplayName(apDto));
                        onlineApBean.setApMac(apDto.getApMac());
                        onlineApBean.setApRunState(apDto.getAPRunState());
                        onlineApBean.setLeader(apDto.isLeaderAp());
                        if (apDto.isLeaderAp()) {
                            // Leaders are inserted at index 0, and all other APs are appended in
                            // reply order. For example, the order A, L, B with L as leader gives
                            // L, A, B. If there are two leaders, the later one ends up in front.
                            onlineApList.add(0, onlineApBean);
                            continue;
                        }
                        onlineApList.add(onlineApBean);
                    }
                }

                // The raw reply is passed on after the list is filled, so inside onMessage the
                // caller can use onlineApList and still parse the full reply.
                listener.onMessage(message);
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Replaces the contents of stationInfoList with every associated station converted by
     * toStationInfo, then calls onStart.
     */
    @Override
    public void showApList(List<StationInfo> stationInfoList, Context context, ResultListener2 listener) {
        queryStaAssoc(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    message = jsonObject.getString(LiteLeaderAPService.RPCTable.STA_ASSOC.name);
                    List<STADto> list = JsonUtils.parseList(message, STADto.class);
                    // The list is cleared only after the reply has been unwrapped and parsed, so a
                    // reply that fails there leaves the caller's previous contents untouched.
                    stationInfoList.clear();
                    stationInfoList.addAll(list.stream()
                            .map(e -> toStationInfo(context, e))
                            .collect(Collectors.toList()));
                } catch (JSONException e) {
                    LOGGER.log("error", "getAPTableData fail");
                    listener.onError(e);
                    return;
                }
                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Maps one station row to a StationInfo. The signal text, band name, rate text and
     * current-device flag come from LeaderApHelper, and the flag is checked against the row's MAC
     * and IP.
     */
    private static StationInfo toStationInfo(Context context, STADto staDto) {
        StationInfo stationInfo = new StationInfo();
        stationInfo.setUserName(staDto.getStaUsername());
        stationInfo.setIp(staDto.getStaIp());
        stationInfo.setSsid(staDto.getStaSsid());
        // StringUtils.isEmpty covers both null and "", and in either case the AP's MAC is shown
        // instead of its name.
        stationInfo.setApName(StringUtils.isEmpty(staDto.getStaApName()) ? staDto.getStaApmac() : staDto.getStaApName());
        stationInfo.setBand(LeaderApHelper.getBandName(String.valueOf(staDto.getStaAssocBand())));
        stationInfo.setRxRate(staDto.getStaWirelessRxRate());
        stationInfo.setTxRate(staDto.getStaWirelessTxRate());
        stationInfo.setOnlineTime(BigInteger.valueOf(staDto.getStaOnlineTime()));
        stationInfo.setApId(staDto.getStaApid());
        stationInfo.setStaMac(staDto.getStaMac());
        stationInfo.setCurrentDevice(LeaderApHelper.isSameDevice(context, staDto.getStaMac(), staDto.getStaIp()));
        stationInfo.setSignalStrength(LeaderApHelper.getSignalStrengthText(context, staDto.getStaRssi()));
        stationInfo.setRate(LeaderApHelper.formatSpeed(String.valueOf(staDto.getStaWirelessTxRate()),
                String.valueOf(staDto.getStaWirelessRxRate())));
        // The connect rate is plain concatenation of the negotiated tx and rx values, for example
        // 866/433, while setRate above uses formatSpeed on the wireless rates.
        stationInfo.setConnectRate(staDto.getStaConnectTxRate() + "/" + staDto.getStaConnectRxRate());
        return stationInfo;
    }

    /**
     * Reports the IP address of the first leader AP through onMessage, or an empty string when no
     * AP is flagged as leader.
     */
    @Override
    public void queryPortInfo(ResultListener2 listener) {
        queryAllAps(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onMessage(String message) {
                List<APDto> apList = NetconfXmlUtil.parseApList(message);

                for (APDto apDto : apList) {
                    if (apDto.isLeaderAp()) {
                        listener.onMessage(apDto.getAPIPAddress());
                        return;
                    }
                }
                listener.onMessage("");
            }
        });
    }

    @Override
    public void queryAlarm(ResultListener2 listener) {
        // Answers false at once without contacting the device.
        listener.onFinished(false);
    }

    /**
     * Sends an RPC whose empty calibrate-mode element asks for that value, and forwards the raw
     * reply. queryClientInfo checks this reply for the text disable.
     */
    @Override
    public void queryApStatus(ResultListener2 listener) {
        String healthModeCfg = "<wlan-radio-calibrate xmlns=\"urn:huawei:yang:huawei-wlan-radio-calibrate\">"
                + "  <calibrate>"
                + "       <calibrate-mode></calibrate-mode>"
                + "    </calibrate>"
                + "  </wlan-radio-calibrate>"
                + "  ";
        String body = JsonUtils.toJson(new NetConfDto("queryFastMode", NetconfXmlUtil.buildRpc(healthModeCfg)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onMessage(result);
            }
        });
    }

    /**
     * Reports the MAC and type of the first leader AP as a two-element array through onFiles.
     */
    @Override
    public void queryChannelInfo(ResultListener2 listener) {
        queryAllAps(new ResultListener2() {
            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }

            @Override
            public void onMessage(String message) {
                List<APDto> apList = NetconfXmlUtil.parseApList(message);
                // CollectionUtils.isEmpty is also true for a null list, so both null and empty
                // parse results give two empty strings instead of reaching the loop.
                if (CollectionUtils.isEmpty(apList)) {
                    listener.onFiles(new String[]{"", ""});
                    return;
                }

                String mac = "";
                String type = "";
                for (APDto apDto : apList) {
                    if (apDto.isLeaderAp()) {
                        mac = apDto.getApMac();
                        type = apDto.getApType();
                        break;
                    }
                }
                // If APs exist but none is a leader, mac and type keep their empty defaults,
                // giving the same ["", ""] as an empty list.
                listener.onFiles(new String[]{mac, type});
            }
        });
    }

    /**
     * Sends one edit-config with two top-level elements: smart roaming enabled with a threshold in
     * the default rrm profile, and calibrate-mode set to auto. The label is configAPPower, and the
     * raw reply goes to onMessage.
     */
    @Override
    public void queryTopology(ResultListener2 listener) {
        String checkApValidity = "<wlan-rrm-profile xmlns=\"urn:huawei:yang:huawei-wlan-rrm-profile\"> "
                + "<rrm-profiles>"
                + "   <rrm-profile>"
                + "         <profile-name>default</profile-name>"
                + "         <smart-roam>"
                + "           <smart-roam-switch>enable</smart-roam-switch>"
                + "           <snr-smart-roam-threshold>20</snr-smart-roam-threshold>"
                + "         </smart-roam>"
                + "   </rrm-profile>"
                + " </rrm-profiles>"
                + "</wlan-rrm-profile>"
                + "<wlan-radio-calibrate xmlns=\"urn:huawei:yang:huawei-wlan-radio-calibrate\">"
                + "  <calibrate>"
                + "       <calibrate-mode>auto</calibrate-mode>"
                + "    </calibrate>"
                + "  </wlan-radio-calibrate>"
                + "  ";
        String body = JsonUtils.toJson(new NetConfDto("configAPPower", NetconfXmlUtil.buildEditConfig(checkApValidity)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onMessage(result);
            }
        });
    }

    /**
     * Sends one edit-config that combines the defaults from defaultProfilesXml, calibrate-mode
     * disable, and ARP and DHCP broadcast-to-unicast optimisation in the default traffic profile.
     * The label is sendFast.
     */
    @Override
    public void queryApUpgradeStatus(ResultListener2 listener) {
        String healthModeCfg = defaultProfilesXml()
                + "<wlan-radio-calibrate xmlns=\"urn:huawei:yang:huawei-wlan-radio-calibrate\">"
                + "  <calibrate>"
                + "       <calibrate-mode>disable</calibrate-mode>"
                + "    </calibrate>"
                + "  </wlan-radio-calibrate>"
                + "  <wlan-traffic-profile xmlns=\"urn:huawei:yang:huawei-wlan-traffic-profile\">"
                + "   <traffic-profiles>"
                + "    <traffic-profile>"
                + "      <profile-name>default</profile-name>"
                + "      <traffic-optimize>"
                + "         <bcmc-unicast-arp>true</bcmc-unicast-arp>"
                + "         <bcmc-unicast-dhcp>true</bcmc-unicast-dhcp>"
                + "      </traffic-optimize>"
                + "    </traffic-profile>"
                + "   </traffic-profiles>"
                + " </wlan-traffic-profile>";
        String body = JsonUtils.toJson(new NetConfDto("sendFast", NetconfXmlUtil.buildEditConfig(healthModeCfg)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                // Reports true for any reply, so an error-message from the device is not surfaced
                // here.
                listener.onFinished(true);
            }
        });
    }

    @Override
    public void queryVersion(ResultListener2 listener) {
        // Sends a set request with true for the init-from-web table. queryHealth reads the same
        // table back.
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.SET_INIT_FROM_WEB.name, true).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onStart();
            }
        });
    }

    /**
     * Reads the country code of the default regulatory domain profile and reports it through
     * onMessage.
     */
    @Override
    public void queryWlanInfo(ResultListener2 listener) {
        String wlanRegDom = "<profile-name>default</profile-name>"
                + "<country-code />";
        String body = JsonUtils.toJson(new NetConfDto("getCountryCode",
                NetconfXmlUtil.buildRegDomainProfile(wlanRegDom)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                // CN is the fallback when the reply does not mention country-code at all. If the
                // tag is present, the value extracted along the full element path replaces it.
                String reg = "CN";
                if (result.contains("country-code")) {
                    reg = NetconfXmlUtil.extractDataValue(result, Arrays.asList("wlan-reg-dom-profile",
                            "regulatory-domain-profiles",
                            "regulatory-domain-profile",
                            "country-code"));
                }
                listener.onMessage(reg);
            }
        });
    }

    @Override
    public void queryPage(int currentTab, ResultListener2 listener) {
    }

    /**
     * Reads the keep-service settings of the business vap profile that queryDeviceList writes.
     */
    @Override
    public void queryStatistics(ResultListener2 listener) {
        String healthModeCfg = "<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile'>"
                + "    <vap-profiles>"
                + "        <vap-profile>"
                + "            <profile-name>huawei-leaderap-business</profile-name>"
                + "            <keep-service>"
                + "                <switch />"
                + "                <allow-new-access />"
                + "                <no-auth />"
                + "            </keep-service>"
                + "        </vap-profile>"
                + "    </vap-profiles>"
                + "</wlan-vap-profile>";
        String body = JsonUtils.toJson(new NetConfDto("getKeepAccessStatus", NetconfXmlUtil.buildRpc(healthModeCfg)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                // True only when both element names appear somewhere in the reply. Their values
                // are not read.
                listener.onFinished(result.contains("allow-new-access") && result.contains("no-auth"));
            }
        });
    }

    /**
     * Sends a reset RPC for this one AP's MAC with the flag false, the same flag rebootAllApData
     * uses, under the label rebootAp.
     */
    @Override
    public void queryApConfig(ApDevice apDeviceBean, ResultListener2 listener) {
        String body = JsonUtils.toJson(new NetConfDto("rebootAp", NetconfXmlUtil.buildResetApRpc(apDeviceBean.getApMac(), false)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    /**
     * Batches one rebootAllApData item per AP, in list order, into a single NetConfDto. An empty
     * list still sends a request with no items.
     */
    @Override
    public void queryApConfigs(List<ApDevice> apDeviceBeans, ResultListener2 listener) {
        List<NetConfDto.NetConfData> dataList = apDeviceBeans.stream()
                .map(e -> rebootAllApData(e))
                .collect(Collectors.toList());

        String body = JsonUtils.toJson(new NetConfDto(dataList));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    /**
     * Sends a reset RPC with the flag true for this one AP's MAC, matching what defaultAllApData
     * builds for batches. No run-state check is made here.
     */
    @Override
    public void deleteAp(ApDevice leaderBean, ResultListener2 listener) {
        String body = JsonUtils.toJson(new NetConfDto("defaultAp", NetconfXmlUtil.buildResetApRpc(leaderBean.getApMac(), true)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    /**
     * Resets every AP in NORMAL state in one batched request. For example, with L (leader,
     * normal), A (normal) and B (offline), the batch holds A then L, and B is dropped.
     */
    @Override
    public void deleteAps(List<ApDevice> apBeanList, ResultListener2 listener) {
        List<ApDevice> unLeaderBeanList = new ArrayList<>();
        List<ApDevice> leaderBeanList = new ArrayList<>();
        for (ApDevice apDeviceBean : apBeanList) {
            // APs in any state other than NORMAL are skipped and get no item in the batch.
            if (apDeviceBean.getRunState() != LiteAPStateEnum.NORMAL.getCode()) {
                continue;
            }
            if (apDeviceBean.isLeader()) {
                leaderBeanList.add(apDeviceBean);
            } else {
                unLeaderBeanList.add(apDeviceBean);
            }
        }
        // 主AP放在最后恢复出厂
        unLeaderBeanList.addAll(leaderBeanList);
        List<NetConfDto.NetConfData> dataList = unLeaderBeanList.stream()
                .map(e -> defaultAllApData(e))
                .collect(Collectors.toList());

        String body = JsonUtils.toJson(new NetConfDto(dataList));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    /**
     * Sends an edit-config that marks the ap-instance with this ap-id for removal, under the label
     * deleteAp.
     */
    @Override
    public void rebootAp(ApDevice apDeviceBean, ResultListener2 listener) {
        String body = "<wlan-ap xmlns='urn:huawei:yang:huawei-wlan-ap'>"
                + "  <ap-instances>"
                + "    <ap-instance xc:operation='remove'>"
                + "      <ap-id>" + apDeviceBean.getApId() + "</ap-id>"
                + "    </ap-instance>"
                + "  </ap-instances>"
                + "</wlan-ap>";
        body = JsonUtils.toJson(new NetConfDto("deleteAp", NetconfXmlUtil.buildEditConfig(body)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    @Override
    public void queryUpgradeInfo(ResultListener2 listener) {
        // lite版本无此功能
    }

    /**
     * Queries every AP and appends each one, converted by toApDevice, to apBeans, which serves as
     * the output list. onStart fires after the list is filled.
     */
    @Override
    public void rebootAps(List<ApDevice> apBeans, ResultListener2 listener) {
        queryAllAps(new ResultListener2() {
            @Override
            public void onMessage(String message) {
                Collection<APDto> apDtoList = NetconfXmlUtil.parseApList(message);
                apBeans.addAll(apDtoList.stream().map(LiteLeaderApClient::toApDevice).collect(Collectors.toList()));

                listener.onStart();
            }

            @Override
            public void onError(Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Here apIndex receives the AP's online user count, unlike fillApLists, which stores the AP id
     * in that field. The leader flag is only ever set to true, so otherwise it keeps the ApDevice
     * default.
     */
    private static ApDevice toApDevice(APDto apDto) {
        ApDevice apBean = new ApDevice();
        apBean.setApId(apDto.getApId());
        apBean.setApName(NetconfXmlUtil.getApDisplayName(apDto));
        apBean.setApIp(apDto.getAPIPAddress());
        apBean.setRunState(apDto.getAPRunState());
        apBean.setApIndex(apDto.getAPOnlineUserNum());
        apBean.setApMac(apDto.getApMac());
        if (apDto.isLeaderAp()) {
            apBean.setLeader(true);
        }
        return apBean;
    }

    @Override
    public void queryRadioInfo(ResultListener2 listener) {
        // lite版本无此功能
    }

    /**
     * Reads all vap profiles and appends each profile name to macs, then chains into
     * queryLeaderWorkMode. The caller's onFinished therefore reports the work-mode check, and it
     * comes only after the list is filled.
     */
    @Override
    public void deleteMacs(List<String> macs, ResultListener2 listener) {
        String body = JsonUtils.toJson(new NetConfDto("getVapProfiles", NetconfXmlUtil.buildRpc(vapQueryXml())));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                List<Element> vapProfiles = NetconfXmlUtil.selectDataElements(result, Arrays.asList("wlan-vap-profile", "vap-profiles"));
                macs.addAll(vapProfiles.stream()
                        .map(e -> e.element("profile-name").getText())
                        .collect(Collectors.toList()));

                // Errors from the first request reach onError here, and errors from the chained
                // request reach onError inside queryLeaderWorkMode.
                queryLeaderWorkMode(listener);
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    /**
     * Reads the station MAC entries of the escaped blacklist profile name and appends each entry's
     * text to macs. If the reply has no sta-mac-list, the list is left unchanged, and onStart
     * fires either way.
     */
    @Override
    public void setMacList(String profileName, List<String> macs, ResultListener2 listener) {
        String sendBody = "<wlan-sta-access"
                + "    xmlns='urn:huawei:yang:huawei-wlan-sta-access'>"
                + "<sta-blacklist-profiles>"
                + "    <profile-lists>"
                + "        <profile-list>"
                + "            <profile-name>" + escapeXml(profileName) + "</profile-name>"
                + "            <sta-mac-lists />"
                + "        </profile-list>"
                + "    </profile-lists>"
                + "</sta-blacklist-profiles>"
                + "</wlan-sta-access>";
        String body = JsonUtils.toJson(new NetConfDto("getStaBlacklist",
                NetconfXmlUtil.buildRpc(sendBody)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                if (result.contains("sta-mac-list")) {
                    List<Element> staMacLists = NetconfXmlUtil.selectDataElements(result, Arrays.asList("wlan-sta-access",
                            "sta-blacklist-profiles",
                            "profile-lists",
                            "profile-list",
                            "sta-mac-lists",
                            "sta-mac-list"));
                    macs.addAll(staMacLists.stream()
                            .map(Element::getText)
                            .collect(Collectors.toList()));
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
     * Reads the supported country code table and appends each code to macList.
     */
    @Override
    public void queryApsByMac(List<String> macList, ResultListener2 listener) {
        String rpcBodyStr = new RPCDto(LiteLeaderAPService.RPCTable.COUNTRY_CODE.name,
                LiteLeaderAPService.QueryCode.ALL.reqCode).getRPCBodyStr();
        httpUtil.sendRequest(baseUrl, rpcBodyStr, "xml", new ResultListener() {
            @Override
            public void onResult(int code, String result) {
                try {
                    JSONObject jsonObject1 = new JSONObject(result);
                    result = jsonObject1.getString(LiteLeaderAPService.RPCTable.COUNTRY_CODE.name);
                    List<CountryCodeDto> codeList = JsonUtils.parseList(result, CountryCodeDto.class);
                    macList.addAll(codeList.stream()
                            .map(CountryCodeDto::getCountryCode)
                            .collect(Collectors.toList()));
                } catch (JSONException e) {
                    // A parse failure is only logged, and onStart below still fires, so the caller
                    // sees it as an empty result.
                    LOGGER.log("error", "getSupportCountry fail");
                }
                listener.onStart();
            }

            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }
        });
    }

    @Override
    public void queryOnlineStatus(ResultListener2 listener) {
        // Answers with the fixed text DHCP at once.
        listener.onMessage("DHCP");
    }

    /**
     * Creates a new UpgradeLiteService over the same httpUtil on each call and passes it a
     * callback. On success the callback reports the first entry's current version and name.
     */
    @Override
    public void queryVlanInfo(ResultListener2 listener) {
        UpgradeLiteService upgradeLiteService = new UpgradeLiteService(httpUtil);
        upgradeLiteService.onFailure(new UpgradeCallback() {
            @Override
            public void onSuccess(List<APUpdate> result) {
                super.onSuccess(result);
                String desc = "";
                String code = "";
                // An empty result gives ["", ""]. Entries after the first are ignored.
                if (result.size() > 0) {
                    desc = result.get(0).getCurVer();
                    code = result.get(0).getName();
                }
                listener.onFiles(new String[]{desc, code});
            }

            @Override
            public void onFailure(int code, Exception e) {
                super.onFailure(code, e);
                listener.onError(e);
            }
        });
    }

    /**
     * Reads the PAP user name configured under the interfaces' PPP settings and reports it through
     * onMessage, or an empty string when the reply has none.
     */
    @Override
    public void queryRouteInfo(ResultListener2 listener) {
        String pppoeUserCfg = "<ifm xmlns='urn:huawei:yang:huawei-ifm'>"
                + "  <interfaces>"
                + "    <interface>"
                + "      <ppp-net xmlns='urn:huawei:yang:huawei-ppp-net'>"
                + "        <ppp>"
                + "          <ppp-base>"
                + "            <pap-user-name />"
                + "          </ppp-base>"
                + "        </ppp>"
                + "      </ppp-net>"
                + "    </interface>"
                + "  </interfaces>"
                + "</ifm>";
        String body = JsonUtils.toJson(new NetConfDto("getPppoeUser", NetconfXmlUtil.buildRpc(pppoeUserCfg)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                // StringUtils.isEmpty guards against a null or empty reply before the substring
                // check. Either case falls through to the empty answer.
                if (!StringUtils.isEmpty(result) && result.contains("pap-user-name")) {
                    String text = NetconfXmlUtil.extractDataValue(result, Arrays.asList("ifm",
                            "interfaces",
                            "interface",
                            "ppp-net",
                            "ppp",
                            "ppp-base",
                            "pap-user-name"));
                    listener.onMessage(text);
                } else {
                    listener.onMessage("");
                }
            }
        });
    }

    @Override
    public void queryFirmware(ResultListener2 listener) {
        // Answers with the fixed text 3 at once.
        listener.onMessage("3");
    }

    /**
     * Reads the leader AP work mode and reports true only when it is exactly gateway. A reply
     * without the element, or with any other value, gives false.
     */
    private void queryLeaderWorkMode(ResultListener2 listener) {
        String healthModeCfg = "<wlan-ap xmlns='urn:huawei:yang:huawei-wlan-ap'><leader-ap-work-mode /></wlan-ap>";
        String body = JsonUtils.toJson(new NetConfDto("getAPWorkMode", NetconfXmlUtil.buildRpc(healthModeCfg)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                if (!result.contains("leader-ap-work-mode")) {
                    listener.onFinished(false);
                    return;
                }
                List<String> paths = Arrays.asList("wlan-ap", "leader-ap-work-mode");
                result = NetconfXmlUtil.extractDataValue(result, paths);
                // The literal goes first in equals, so a null from extractDataValue gives false
                // instead of throwing.
                listener.onFinished("gateway".equals(result));
            }
        });
    }

    /**
     * Sends the station blacklist fragment built with the flag true under the label
     * undoStaToBlackList. renameAp calls the same builder with false and adds a profile binding.
     */
    @Override
    public void modifyApConfig(String mac, String customConfig, ResultListener2 listener) {
        String config = NetconfXmlUtil.buildStaBlacklist(mac, customConfig, true);
        String body = JsonUtils.toJson(new NetConfDto("undoStaToBlackList",
                NetconfXmlUtil.buildEditConfig(config)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                listener.onFinished(!result.contains("<error-message>"));
            }
        });
    }

    /**
     * Changes the admin password and then saves the configuration, in that order. Both passwords
     * are escaped, so characters such as & or < in them cannot break the RPC.
     */
    @Override
    public void configureLeader(LeaderApBean targetBean, String newAdminPass, ResultListener2 listener) {
        String changePwd = "<change-current-password xmlns='urn:huawei:yang:huawei-aaa'>"
                + "<old-password>" + escapeXml(targetBean.getAdminPwd()) + "</old-password>"
                + "<new-password>" + escapeXml(newAdminPass) + "</new-password>"
                + "</change-current-password>";
        String body = JsonUtils.toJson(new NetConfDto("modifyAdminPWD", NetconfXmlUtil.buildRpc(changePwd)));
        httpUtil.sendRequest(baseUrl, body, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                if (result.contains("<error-message>")) {
                    // A rejected change is reported as the extracted error text through onMessage
                    // rather than onFinished(false). The return stops the save from being sent.
                    listener.onMessage(NetconfXmlUtil.extractRpcError(result));
                    return;
                }
                // The save request is sent only after a password change reply with no
                // error-message in it.
                httpUtil.sendRequest(baseUrl, NetconfXmlUtil.buildSaveConfigRequest(), "xml", new ResultListener() {
                    @Override
                    public void onError(int code, Exception e) {
                        listener.onError(e);
                    }

                    @Override
                    public void onResult(int code, String result) {
                        // The save reply content is not inspected, so any answer to it counts as
                        // success.
                        listener.onFinished(true);
                    }
                });

            }
        });
    }

    /**
     * Escapes all five XML predefined characters so a value can't end its element early, e.g.
     * "a<b&c" becomes "a&lt;b&amp;c". Both quote kinds are escaped, so the result also fits inside
     * either kind of quoted attribute.
     */
    private static String escapeXml(String value) {
        // String.valueOf turns a null argument into the four-letter text null instead of throwing,
        // so a null value is sent as that text.
        String text = String.valueOf(value);
        // The capacity is only a starting size. The builder grows when entities make the output
        // longer than the input.
        StringBuilder builder = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            switch (c) {
                case '&':
                    builder.append("&amp;");
                    break;
                case '<':
                    builder.append("&lt;");
                    break;
                case '>':
                    builder.append("&gt;");
                    break;
                case '"':
                    builder.append("&quot;");
                    break;
                case '\'':
                    builder.append("&apos;");
                    break;
                default:
                    // Every other character passes through unchanged, including non-ASCII text.
                    builder.append(c);
                    break;
            }
        }
        return builder.toString();
    }

    /**
     * Filter for a get RPC: the empty elements ask for each vap profile's name, type and two
     * bindings. The extra prefixes declared on the root give the two binding elements their own
     * namespaces.
     */
    private String vapQueryXml() {
        return "<wlan-vap-profile"
                + "    xmlns='urn:huawei:yang:huawei-wlan-vap-profile'"
                + "    xmlns:wlan-sec-prof='urn:huawei:yang:huawei-wlan-security-profile'"
                + "    xmlns:ssid-prof='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "    <vap-profiles>"
                + "        <vap-profile>"
                + "            <profile-name />"
                + "            <vap-type />"
                + "            <wlan-sec-prof:binding-security-profile />"
                + "            <ssid-prof:binding-ssid-profile />"
                + "        </vap-profile>"
                + "    </vap-profiles>"
                + "</wlan-vap-profile>";
    }

    /**
     * Binds the default system profile to the blacklist profile named oldName, escaped. renameAp
     * sends this in the same edit-config as the blacklist entries.
     */
    private String blacklistXml(String oldName) {
        return "<wlan-system-profile xmlns='urn:huawei:yang:huawei-wlan-system-profile'"
                + " xmlns:huawei-wlan-sta-access='urn:huawei:yang:huawei-wlan-sta-access'>"
                + "  <system-profiles>"
                + "    <system-profile>"
                + "      <profile-name>default</profile-name>"
                + "      <huawei-wlan-sta-access:binding-sta-white-black-list-profile>"
                + "        <huawei-wlan-sta-access:binding-sta-blacklist-profile>" + escapeXml(oldName)
                + "</huawei-wlan-sta-access:binding-sta-blacklist-profile>"
                + "      </huawei-wlan-sta-access:binding-sta-white-black-list-profile>"
                + "    </system-profile>"
                + "  </system-profiles>"
                + "</wlan-system-profile>";
    }

    /**
     * Fixed settings for the default rrm, airscan and AP group profiles, including radio 1's
     * channel and width with automatic channel selection off. Only queryApUpgradeStatus uses this.
     */
    private String defaultProfilesXml() {
        return "<wlan-rrm-profile xmlns=\"urn:huawei:yang:huawei-wlan-rrm-profile\">"
                + "<rrm-profiles>"
                + "<rrm-profile>"
                + "         <profile-name>default</profile-name>"
                + "         <load-balance>"
                + "           <load-balance-switch>disable</load-balance-switch>"
                + "           <deauth-fail-times>0</deauth-fail-times>"
                + "         </load-balance>"
                + "         <smart-roam>"
                + "           <smart-roam-switch>enable</smart-roam-switch>"
                + "           <quick-kickoff-threshold>disable</quick-kickoff-threshold>"
                + "           <snr-smart-roam-threshold>30</snr-smart-roam-threshold>"
                + "         </smart-roam>"
                + "</rrm-profile>"
                + "</rrm-profiles>"
                + "</wlan-rrm-profile>"

                + "<wlan-airscan-profile xmlns=\"urn:huawei:yang:huawei-wlan-airscan-profile\">"
                + "          <airscan-profiles>"
                + "            <airscan-profile>"
                + "              <profile-name>default</profile-name>"
                + "              <scan>enable</scan>"
                + "              <scan-interval>600000</scan-interval>"
                + "            </airscan-profile>"
                + "          </airscan-profiles>"
                + "</wlan-airscan-profile>"

                + "<wlan-ap-group-profile xmlns=\"urn:huawei:yang:huawei-wlan-ap-group-profile\">"
                + "        <ap-group-profiles>"
                + "          <ap-group-profile>"
                + "            <ap-group-name>default</ap-group-name>"
                + "            <radio-instances xmlns='urn:huawei:yang:huawei-wlan-group-radio'>"
                + "              <radio-instance>"
                + "                <radio-id>1</radio-id>"
                + "                <channel-info>"
                + "                  <channel>36</channel>"
                + "                  <bandwidth-160mhz></bandwidth-160mhz>"
                + "                </channel-info>"
                + "                <auto-channel-select>disable</auto-channel-select>"
                + "              </radio-instance>"
                + "            </radio-instances>"
                + "          </ap-group-profile>"
                + "        </ap-group-profiles>"
                + "</wlan-ap-group-profile>";
    }

    /**
     * Binds the traffic profile named guest-wifi to the business vap profile. The binding fragment
     * comes from LeaderApHelper's sibling NetconfXmlUtil.buildBindingProfile, and queryLeaderInfo
     * is the only caller.
     */
    private String vapProfileXml() {
        String vapProfileCfg = NetconfXmlUtil.buildBindingProfile("traffic", "guest-wifi");

        return "<wlan-vap-profile xmlns='urn:huawei:yang:huawei-wlan-vap-profile'"
                + " xmlns:traffic-prof='urn:huawei:yang:huawei-wlan-traffic-profile'>"
                + "<vap-profiles><vap-profile><profile-name>huawei-leaderap-business</profile-name>"
                + vapProfileCfg
                + "</vap-profile></vap-profiles></wlan-vap-profile>";
    }

    /**
     * Filter asking for the name and SSID of every SSID profile. showLeaderDetail sends it
     * together with vapQueryXml so that one RPC returns both tables.
     */
    private String ssidProfileXml() {
        return "<wlan-ssid-profile xmlns='urn:huawei:yang:huawei-wlan-ssid-profile'>"
                + "    <ssid-profiles>"
                + "        <ssid-profile>"
                + "            <profile-name />"
                + "            <ssid />"
                + "        </ssid-profile>"
                + "    </ssid-profiles>"
                + "</wlan-ssid-profile>";
    }

    /**
     * Reads vap and SSID profiles in one RPC. It reports false when the reply has an error, or
     * when a vap named guest-wifi is bound to an SSID that isConnectedSsid accepts. Otherwise it
     * applies the profiles to targetBean and reports true.
     */
    @Override
    public void showLeaderDetail(LeaderApBean targetBean, Context context, ResultListener2 listener) {
        String sendXml = JsonUtils.toJson(new NetConfDto("getVapAndSsid",
                NetconfXmlUtil.buildRpc(vapQueryXml() + ssidProfileXml())));
        httpUtil.sendRequest(baseUrl, sendXml, "xml", new ResultListener() {
            @Override
            public void onError(int code, Exception e) {
                listener.onError(e);
            }

            @Override
            public void onResult(int code, String result) {
                if (result.contains("<error-message>")) {
                    listener.onFinished(false);
                    return;
                }
                List<Element> vapProfiles = NetconfXmlUtil.selectDataElements(result,
                        Arrays.asList("wlan-vap-profile", "vap-profiles"));
                List<Element> ssidProfiles = NetconfXmlUtil.selectDataElements(result,
                        Arrays.asList("wlan-ssid-profile", "ssid-profiles"));

                // Maps each SSID profile name to its SSID; with duplicate names the later entry
                // wins. For example, profile p1 with SSID Net gives p1 → Net, so a vap whose title
                // is p1 is checked against Net.
                Map<String, String> ssidProfileMaps = new HashMap<>();
                for (Element element : ssidProfiles) {
                    ssidProfileMaps.put(element.element("profile-name").getText(),
                            element.element("ssid").getText());
                }
                List<ResultInfo> resultInfoList = parseVapProfiles(vapProfiles);
                Optional<ResultInfo> findFirst = resultInfoList.stream()
                        .filter(e -> isGuestWifiVap(context, ssidProfileMaps, e)).findFirst();
                // A matching guest vap ends the call before applyBusinessProfile, so targetBean is
                // left unchanged in that case.
                if (findFirst.isPresent()) {
                    listener.onFinished(false);
                    return;
                }
                LeaderApHelper.applyBusinessProfile(resultInfoList, targetBean);

                listener.onFinished(true);
            }

            // The title holds the bound SSID profile name from parseVapProfiles. If that name is
            // not in the map, get returns null, and null is what isConnectedSsid receives.
            private static boolean isGuestWifiVap(Context context, Map<String, String> ssidProfileMaps, ResultInfo it) {
                return "guest-wifi".equals(it.getName())
                        && LeaderApHelper.isConnectedSsid(context, ssidProfileMaps.get(it.getTitle()));
            }
        });
    }

    /**
     * Rebuilds targetBean's leader fields from an AP table reply. It records the leader's MAC and
     * type, a semicolon-separated list of member MAC suffixes, and the leader MAC list that
     * removeListedItems produces from the old value.
     */
    @Override
    public void buildLeaderConfigJson(LeaderApBean targetBean, String message) {
        List<APDto> apDtoList = NetconfXmlUtil.parseApList(message);

        List<String> apMacList = new ArrayList<>();
        String macUsingLeaderSsid = "";
        String tempApType = "";
        StringBuilder apSsidBuilder = new StringBuilder();
        // Each leader registers its IP with the business SSID through WebRequestHelper and
        // overwrites the recorded MAC and type, so the last leader wins. Non-leaders add their
        // last four MAC characters, for example aabb-ccdd-eeff gives eeff;, so each such MAC needs
        // at least four characters.
        for (APDto e : apDtoList) {
            String apMac = e.getApMac();
            apMacList.add(apMac);
            if (e.isLeaderAp()) {
                WebRequestHelper.putValue(e.getAPIPAddress(), targetBean.getBusinessSsid());
                macUsingLeaderSsid = apMac;
                tempApType = e.getApType();
                continue;
            }
            // 非主AP取MAC后4位
            apSsidBuilder.append(
                    apMac.substring(apMac.length() - 4)
            ).append(";");
        }
        // Every parsed MAC, leaders included, goes into apMacList, which removeListedItems
        // receives together with the leader MAC.
        String fitIf = LeaderApHelper.removeListedItems(targetBean.getLeaderApMacs(), macUsingLeaderSsid, apMacList);
        targetBean.setFitSsid(apSsidBuilder.toString());
        targetBean.setMac(macUsingLeaderSsid);
        targetBean.setLeaderApMacs(fitIf);
        // The AP type of the last leader is stored as the name. With no leader, both mac and
        // apName become empty strings.
        targetBean.setApName(tempApType);
    }
}
