package com.huawei.acceptance.moduleoperation.opening.ui.service;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.moduleoperation.opening.bean.OnlineApBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;

import org.json.JSONException;

import unnamed.ApDevice;
import unnamed.BaseOperation;
import unnamed.FileLogger;
import unnamed.StationInfo;

/**
 * Base for leader AP operation services. Most methods report through the BaseOperation passed in.
 * serverAddress is fixed at construction.
 */
public abstract class LeaderApOperationService {

    protected static final FileLogger helper = FileLogger.getInstance();

    protected HttpUtil httpUtil;

    protected String serverAddress;

    public LeaderApOperationService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        // The host is read once here, so later changes on httpUtil are not seen. A null httpUtil
        // fails with NullPointerException.
        this.serverAddress = httpUtil.getHost();
    }

    public abstract void openApDetail(Context context, StationInfo sta, BaseOperation operation);

    public abstract void queryLeaderInfo(BaseOperation operation);

    public abstract void refreshApList(BaseOperation operation);

    public abstract void configureLeader(LeaderApBean leaderAPBean, String country,
                                         BaseOperation operation);

    public abstract void queryApStatus(BaseOperation operation);

    public abstract void setApSwitches(BaseOperation operationAp, boolean dhcp, boolean multiCast,
                                       boolean igmp);

    public abstract void queryApConfig(ApDevice apDevice, BaseOperation operation);

    public abstract void queryApConfigs(List<ApDevice> apDevices, BaseOperation operation);

    public abstract void updateApName(ApDevice apDevice, String newName, BaseOperation operation);

    public abstract void queryApUpgradeStatus(BaseOperation operation);

    public abstract void setApsEnabled(List<String> apList, boolean enabled,
                                       BaseOperation operation);

    public abstract void queryVersion(BaseOperation operation);

    public abstract void queryPortInfo(BaseOperation operation);

    public abstract void renameAp(String mac, String name, BaseOperation operation);

    public abstract void showLeaderDetail(LeaderApBean leaderAPBean, Context context,
                                          BaseOperation operation);

    public abstract void queryTopology(BaseOperation operation);

    public abstract void modifyApConfig(String range, String dhcpEnable,
                                        BaseOperation operationAp);

    /**
     * This is the only method here that declares a checked exception, so callers must handle
     * JSONException. It returns nothing.
     */
    public abstract void buildLeaderConfigJson(LeaderApBean leaderAPBean, String country)
            throws JSONException;

    public abstract void queryDeviceList(BaseOperation operation);

    public abstract void queryLeaderConfig(BaseOperation operation);

    public abstract void queryHealth(BaseOperation operation);

    public abstract void queryClientInfo(BaseOperation operation);

    public abstract void queryApByMac(String mac, BaseOperation operation);

    public abstract void deleteAp(ApDevice apDevice, BaseOperation operation);

    public abstract void deleteAps(List<ApDevice> deleteApList,
                                   BaseOperation operation);

    public abstract void rebootAp(ApDevice apDevice, BaseOperation operationAp);

    public abstract void queryUpgradeInfo(BaseOperation operationAp);

    public abstract void rebootAps(List<ApDevice> aps, BaseOperation operationAp);

    public abstract void queryChannelInfo(BaseOperation operationAp);

    public abstract void queryRadioInfo(BaseOperation operationAp);

    public abstract void deleteMacs(List<String> selectedMac, BaseOperation operation);

    public abstract void queryOnlineAps(List<OnlineApBean> deleteApList, BaseOperation operation);

    public abstract void queryOnlineStatus(BaseOperation operation);

    public abstract void queryVlanInfo(BaseOperation operation);

    public abstract void queryWlanInfo(BaseOperation operation);

    public abstract void queryPage(int pageIndex, BaseOperation baseOperation);

    public abstract void queryStatistics(BaseOperation operation);

    public abstract void queryAlarm(BaseOperation apaOperation);

    public abstract void mergeApLists(List<ApDevice> aps, List<ApDevice> pubAps,
                                      List<StationInfo> sta, BaseOperation operation);

    public abstract void queryRouteInfo(BaseOperation operation);

    public abstract void queryFirmware(BaseOperation operation);

    public abstract void setMacList(String md5, List<String> macList, BaseOperation operation);

    public abstract void queryApsByMac(List<String> macList, BaseOperation operation);

    public abstract void showApList(List<StationInfo> pubAps, Context context, BaseOperation callback);
}
