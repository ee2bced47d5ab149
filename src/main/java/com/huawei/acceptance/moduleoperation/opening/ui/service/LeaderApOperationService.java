/*
 * Abstract base for operations on a running leader AP network: querying APs, ports, radios, alarms
 * and topology, and renaming, rebooting, deleting and reconfiguring APs. Nearly every method is
 * abstract and left to subclasses. Two concrete methods share one pattern. applyConfig and
 * sendModeSwitch each fill a URL template with serverAddress, post an XML body through
 * httpUtil.sendRequest, and turn the ResultListener callbacks into ResultListener2 calls.
 * applyConfig chooses its URL and body by httpUtil's Lite flag, while sendModeSwitch always uses
 * the standard config URL.
 */
package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.OnlineApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;
import java.util.Locale;

import org.json.JSONException;

import unnamed.ApDevice;
import unnamed.LeaderApHelper;
import unnamed.NetconfXmlUtil;
import unnamed.ResultListener;
import unnamed.ResultListener2;
import unnamed.FileLogger;
import unnamed.StationInfo;

/**
 * Base for leader AP operation services. Most methods report through the ResultListener2 passed in.
 * serverAddress is fixed at construction.
 */
public abstract class LeaderApOperationService {

    /**
     * One static logger shared by all subclasses.
     */
    protected static final FileLogger LOGGER = FileLogger.getInstance();

    protected HttpUtil httpUtil;

    protected String serverAddress;

    public LeaderApOperationService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.serverAddress = httpUtil.getHost();
    }

    public abstract void openApDetail(Context context, StationInfo sta, ResultListener2 operation);

    public abstract void queryLeaderInfo(ResultListener2 operation);

    public abstract void refreshApList(ResultListener2 operation);

    public abstract void configureLeader(LeaderApBean leaderAPBean, String country,
                                         ResultListener2 operation);

    public abstract void queryApStatus(ResultListener2 operation);

    public abstract void setApSwitches(ResultListener2 operationAp, boolean dhcp, boolean multiCast,
                                       boolean igmp);

    public abstract void queryApConfig(ApDevice apDevice, ResultListener2 operation);

    public abstract void queryApConfigs(List<ApDevice> apDevices, ResultListener2 operation);

    public abstract void updateApName(ApDevice apDevice, String newName, ResultListener2 operation);

    public abstract void queryApUpgradeStatus(ResultListener2 operation);

    public abstract void setApsEnabled(List<String> apList, boolean enabled,
                                       ResultListener2 operation);

    public abstract void queryVersion(ResultListener2 operation);

    public abstract void queryPortInfo(ResultListener2 operation);

    public abstract void renameAp(String mac, String name, ResultListener2 operation);

    public abstract void showLeaderDetail(LeaderApBean leaderAPBean, Context context,
                                          ResultListener2 operation);

    public abstract void queryTopology(ResultListener2 operation);

    public abstract void modifyApConfig(String range, String dhcpEnable,
                                        ResultListener2 operationAp);

    /**
     * Declares JSONException, so callers must handle or rethrow it. This is unlike the
     * callback-based methods around it.
     */
    public abstract void buildLeaderConfigJson(LeaderApBean leaderAPBean, String message)
            throws JSONException;

    public abstract void queryDeviceList(ResultListener2 operation);

    public abstract void queryLeaderConfig(ResultListener2 operation);

    public abstract void queryHealth(ResultListener2 operation);

    public abstract void queryClientInfo(ResultListener2 operation);

    public abstract void queryApByMac(String mac, ResultListener2 operation);

    public abstract void deleteAp(ApDevice apDevice, ResultListener2 operation);

    public abstract void deleteAps(List<ApDevice> deleteApList,
                                   ResultListener2 operation);

    public abstract void rebootAp(ApDevice apDevice, ResultListener2 operationAp);

    public abstract void queryUpgradeInfo(ResultListener2 operationAp);

    public abstract void rebootAps(List<ApDevice> aps, ResultListener2 operationAp);

    public abstract void queryChannelInfo(ResultListener2 operationAp);

    public abstract void queryRadioInfo(ResultListener2 operationAp);

    public abstract void deleteMacs(List<String> selectedMac, ResultListener2 operation);

    public abstract void queryOnlineAps(List<OnlineApBean> deleteApList, ResultListener2 operation);

    public abstract void queryOnlineStatus(ResultListener2 operation);

    public abstract void queryVlanInfo(ResultListener2 operation);

    public abstract void queryWlanInfo(ResultListener2 operation);

    /**
     * pageIndex is passed through to the subclass, and its base, 0 or 1, is not fixed here.
     */
    public abstract void queryPage(int pageIndex, ResultListener2 baseOperation);

    public abstract void queryStatistics(ResultListener2 operation);

    public abstract void queryAlarm(ResultListener2 apaOperation);

    public abstract void mergeApLists(List<ApDevice> aps, List<ApDevice> pubAps,
                                      List<StationInfo> sta, ResultListener2 operation);

    public abstract void queryRouteInfo(ResultListener2 operation);

    public abstract void queryFirmware(ResultListener2 operation);

    public abstract void setMacList(String md5, List<String> macList, ResultListener2 operation);

    public abstract void queryApsByMac(List<String> macList, ResultListener2 operation);

    public abstract void showApList(List<StationInfo> pubAps, Context context, ResultListener2 callback);

    /**
     * Saves the running configuration: the save command on a standard AP, the saveConfig RPC on a
     * Lite AP. onStart reports the reply, onError a failed request.
     */
    public void applyConfig(ResultListener2 operation) {
        // Boolean.TRUE.equals treats a null result from getIsLite as false, so a missing flag
        // selects the standard path rather than failing on unboxing.
        boolean lite = Boolean.TRUE.equals(httpUtil.getIsLite());
        // The template is filled with serverAddress using Locale.ROOT, so the device locale cannot
        // change the URL text.
        String url = String.format(Locale.ROOT, lite ? HttpUtil.LiteLeaderAPURL.COMMON_URL.getUrl()
                : HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);
        // The Lite body comes from NetconfXmlUtil. The standard body wraps the command string
        // "<return/><save/>" through buildConfigXml with true as its first argument.
        String body = lite ? NetconfXmlUtil.buildSaveConfigRequest() : httpUtil.buildConfigXml(true, "<return/><save/>");
        httpUtil.sendRequest(url, body, "xml", new ResultListener() {
            @Override
            public void onResult(int requestId, String response) {
                // onStart fires for any reply, and the response text is not inspected, so a reply
                // reporting failure still reaches onStart.
                operation.onStart();
            }

            @Override
            public void onError(int requestId, Exception e) {
                // The request id is dropped, and only the exception is forwarded.
                operation.onError(e);
            }
        });
    }

    /**
     * Switches the listed APs, named by ESN, to Fit mode under this leader and saves; onFinished
     * tells whether the AP answered ok.
     */
    public void sendModeSwitch(List<ApDevice> aps, ResultListener2 operation) {
        // The body is built in order: "<wlan/>", then one mode-switch command per AP, then return
        // and save. For two APs with ESNs A and B it becomes "<wlan/><ap-mode-switch> fit ap-esn A
        // </ap-mode-switch><ap-mode-switch> fit ap-esn B </ap-mode-switch><return/><save/>".
        StringBuilder body = new StringBuilder("<wlan/>");
        // With an empty list no switch commands are added, but a request with only
        // "<wlan/><return/><save/>" is still sent.
        for (ApDevice ap : aps) {
            body.append("<ap-mode-switch> fit ap-esn ").append(ap.getEsn()).append(" </ap-mode-switch>");
        }
        // Appended after the loop, so the save comes after every switch command in the body.
        body.append("<return/><save/>");
        // Always the standard CONFIG_URL. Unlike applyConfig, there is no Lite branch here.
        String url = String.format(Locale.ROOT, HttpUtil.LeaderAPURL.CONFIG_URL.getUrl(), serverAddress);
        httpUtil.sendRequest(url, httpUtil.buildConfigXml(true, body.toString()), "xml", new ResultListener() {
            @Override
            public void onResult(int requestId, String response) {
                // Unlike applyConfig, this reports through onFinished with a boolean from
                // LeaderApHelper.isOkResponse, and onStart is not called.
                operation.onFinished(LeaderApHelper.isOkResponse(response));
            }

            @Override
            public void onError(int requestId, Exception e) {
                operation.onError(e);
            }
        });
    }
}
