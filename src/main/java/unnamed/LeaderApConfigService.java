/*
 * Declares every Wi-Fi configuration operation that the settings screens call, leaving the device
 * protocol to subclasses. Subclasses share the HttpUtil and the host captured at construction.
 * Each operation except buildTimeRangeXml reports its outcome through a ResultListener2 instead of
 * returning it, so a caller that needs one step's result before the next must chain the second
 * call inside the listener.
 */
package unnamed;

import com.huawei.acceptance.datacommon.database.bean.LeaderApBean;
import com.huawei.acceptance.datacommon.database.bean.TimeManageRecordBean;
import com.huawei.acceptance.moduleoperation.opening.bean.SSIDConfigBean;
import com.huawei.acceptance.moduleoperation.utils.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * The leader AP's Wi-Fi settings as the Wi-Fi, guest Wi-Fi, signal and time plan screens change
 * them. Standard devices (unnamed.LeaderApWifiConfigurator, config.cgi) and Lite devices
 * (opening.ui.service.LeaderApWifiConfigurator, NETCONF in JSON) each implement it.
 */
public abstract class LeaderApConfigService {
    /**
     * Static, so one FileLogger instance serves every subclass and instance.
     */
    protected static final FileLogger logger = FileLogger.getInstance();

    /**
     * Kept for subclasses, which use it to reach the device.
     */
    protected final HttpUtil httpUtil;

    /**
     * The device address, read once from httpUtil.
     */
    protected final String host;

    /**
     * httpUtil must not be null, since getHost is called on it here; the host is copied now, so a
     * later change inside httpUtil does not reach this field.
     */
    public LeaderApConfigService(HttpUtil httpUtil) {
        this.httpUtil = httpUtil;
        this.host = httpUtil.getHost();
    }

    public abstract void setupBusinessVap(LeaderApBean leaderApBean, String vapName, boolean without24g,
        ResultListener2 listener);

    public abstract void applyCommand(String command, ResultListener2 listener);

    public abstract void queryLeaderApStatus(ResultListener2 listener);

    public abstract void queryGuestWifiFrequency(List<String> frequencyList, boolean is6glot,
        ResultListener2 listener);

    public abstract void queryBusinessSsid(LeaderApBean leaderApBean, Map<String, Boolean> ssidStatusMap,
        ResultListener2 listener);

    public abstract void configureDualBandVap(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean24g,
        SSIDConfigBean ssidConfigBean5g, String vapName, ResultListener2 listener);

    public abstract void configureSsid24G(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean24g,
        ResultListener2 listener);

    public abstract void configureSsid6G(LeaderApBean leaderApBean, SSIDConfigBean ssidConfigBean6g,
        ResultListener2 listener);

    public abstract void setRadioEirp(int eirp, ResultListener2 listener);

    public abstract void configureSsidList(LeaderApBean leaderApBean, List<SSIDConfigBean> ssidConfigBeans,
        ResultListener2 listener);

    public abstract void configureGuestWifi(LeaderApBean leaderApBean, GuestWifiConfig loginInfo,
        ResultListener2 listener);

    public abstract void configureLeaderSsids(LeaderApBean leaderApBean, List<SSIDConfigBean> configBeans,
        ResultListener2 listener);

    public abstract void configureVapSsid(LeaderApBean leaderApBean, SSIDConfigBean config24, String vapName,
        ResultListener2 listener);

    public abstract void queryDeviceClock(ResultListener2 listener);

    public abstract void queryBusinessVapNames(ResultListener2 listener);

    public abstract void queryGuestWifiVlan(GuestWifiConfig loginInfo, ResultListener2 listener);

    public abstract void queryServiceMode(ResultListener2 listener);

    public abstract void queryTimeRanges(List<TimeManageRecordBean> records, ResultListener2 listener);

    /**
     * The one operation that returns its value directly, given a single record.
     */
    public abstract String buildTimeRangeXml(TimeManageRecordBean record);

    public abstract void queryRadioEnabled(ResultListener2 listener);

    public abstract void configureSsidOptions(LeaderApBean leaderApBean, SsidOptions ssidOptions,
        ResultListener2 listener);

    public abstract void configureVapWithRadio(LeaderApBean leaderApBean, boolean is5gEnabled, String vapName,
        ResultListener2 listener);

    public abstract void configureNtpServer(String vapName, String dynamicIp, String staticIp,
        ResultListener2 listener);

    /**
     * Uses the same ResultListener2 reporting as the other operations.
     */
    public abstract void setTimeRange(boolean isDelete, TimeManageRecordBean record, ResultListener2 listener);
}
