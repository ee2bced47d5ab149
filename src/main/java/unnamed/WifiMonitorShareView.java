/*
 * Builds one Android view that shows a Wi‑Fi monitoring result as a shareable report, and copies
 * the same displayed strings into a WiFiTestData collector. The constructor loads fallback strings
 * and calls initView. initView inflates the root layout and fills the diagnosis banner. It then
 * either renders the full report, with base info, score and one section per checked test, or a
 * single section chosen by viewType. Most sections inflate a ViewStub from the root, write text
 * and colours, and mirror them into shareData. The AP‑relate timing fields and errorCount are
 * shared state: fillApRelateTimes and fillApRelateSummary set them, then showConnectErrors reads
 * them, so setupApRelate must run those calls in that order.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.location.LocationManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class WifiMonitorShareView {
    /**
     * Used for string lookups, layout inflation and the location service in fillSignalDetail.
     */
    private Context context;

    /**
     * Source of every value shown. When it is null, initView returns right after inflating the
     * root, so getView yields an unfilled layout.
     */
    private WifiMonitorResult wifiMonitorResult;

    /**
     * Inflated once in initView. Every section ViewStub and several recommendation labels are
     * looked up from it, and getView returns it.
     */
    private View rootView;

    /**
     * Receives the same addresses, results, tips and suggestions that are written to the screen.
     * It is created in the constructor and filled as sections run; this class never reads it back.
     */
    private WiFiTestData shareData;

    /**
     * A negative value renders the full report, with sections chosen by the checked flags. Any
     * other value picks one section in bindLegacyItems: 1 signal, 2 or 3 interference, 4 ping, 5
     * internet speed, 6 web, 7 AP relate, 8 safety, 10 intranet, 11 interior, 12 file download, 13
     * game speed. Values such as 0 or 9 render no section.
     */
    private int viewType;

    /**
     * The value -2 switches recommendation labels to generic strings instead of formatting
     * thresholds from getTimes(), and makes bindLegacyItems show base info. A positive value turns
     * on the connect‑error breakdown in setupApRelate.
     */
    private int displayMode;

    /**
     * The value 2 hides the score block and the station type, external IP and DNS rows. The value
     * 1 takes the score text from ScoreTextUtil. Any other value shows the title score as a
     * number.
     */
    private int shareType;

    /**
     * Replaced in the constructor by a resource string. It is written to shareData for channel,
     * bandwidth and SINR when those values are unavailable.
     */
    private String emptyText = "";
    /**
     * Replaced in the constructor. It is written to shareData for same‑ and adjacent‑frequency
     * counts and maxima when that check is not selected, or when no neighbour was found.
     */
    private String naText = "";
    /**
     * Output of fillFrequencySuggestion, consumed immediately afterwards by fillChannelRecommend
     * for the interference solution text.
     */
    private String suggestionText = "";
    /**
     * Colour chosen alongside suggestionText. It stays 0 only until fillFrequencySuggestion first
     * runs.
     */
    private int suggestionColor = 0;

    // 详细信息
    private RelativeLayout baseInfoLayout;

    /**
     * Share icon row. It is shown only in the full report.
     */
    private LinearLayout iconLayout;

    /**
     * Score row. It is hidden in single‑section mode and for shareType 2.
     */
    private LinearLayout scoreLayout;

    /**
     * Server address view of the interior section, bound in setupInterior.
     */
    TextView tvServerAddress;

    /**
     * Shared download result view. setupSpeed or setupInterior rebind it to their own section
     * before fillInternetSpeed, fillInteriorSpeed or fillInternetFailure write to it, so each
     * section is filled right after it binds.
     */
    TextView tvDownloadResult;

    /**
     * Upload counterpart of tvDownloadResult, with the same binding rule.
     */
    TextView tvUploadResult;

    /**
     * Solution view used by fillInternetFailure. It is rebound by setupSpeed and setupInterior;
     * setupInterior hides it.
     */
    TextView tvSolution;

    /**
     * Tip view bound by setupInterior. Other sections use local variables of the same name
     * instead.
     */
    TextView tvTipMessage;

    /**
     * Index 0 holds the total load time view of the default web row, and index 1 its gateway delay
     * view. Filled by initWebViews and read by fillWebTime and fillWebGatewayDelay.
     */
    private TextView[] tvTotalConnectTimes = new TextView[2];

    /**
     * Same two‑slot layout for the second (other) web row.
     */
    private TextView[] tvTotalConnectTimesOther = new TextView[2];

    /**
     * Same two‑slot layout for the third (another) web row.
     */
    private TextView[] tvTotalConnectTimesAnother = new TextView[2];

    /**
     * Gateway‑delay detail rows, indexed 0 default, 1 other, 2 another. This matches the index
     * argument passed to fillWebTime.
     */
    private LinearLayout[] llLoadDetailTimes = new LinearLayout[3];

    /**
     * Shows errorTime in showConnectErrors, or the fail‑get text when the value is outside
     * 0..15000 ms.
     */
    TextView tvErrorTotalTime;

    /**
     * Total association time, coloured by the AP‑relate score on success.
     */
    TextView tvRelateTime;

    /**
     * Segment time views and their rows below are all bound in initApRelateViews, which
     * setupApRelate calls before any fill step.
     */
    TextView tvScanTime;

    TextView tvAssociateTime;

    TextView tvAuthenTime;

    TextView tvGetkeyTime;

    TextView tvDhcpTime;

    TextView tvOtherTime;

    /**
     * Receives the deduplicated list of failure messages built in showConnectErrors.
     */
    TextView tvErrorTime;

    /**
     * Made visible when association succeeded or when no segment time was missing.
     */
    LinearLayout llTotalErrorTime;

    /**
     * Made visible only when the error list is non‑empty.
     */
    LinearLayout llErrorTime;

    /**
     * The six segment rows are shown or hidden together by fillApRelateSummary and
     * hideSegmentViews, so partial breakdowns never appear.
     */
    LinearLayout llScanTime;

    LinearLayout llAssociateTime;

    LinearLayout llAuthenTime;

    LinearLayout llGetkeyTime;

    LinearLayout llDhcpTime;

    LinearLayout llOtherTime;

    /**
     * Shown when three segment times are missing.
     */
    LinearLayout llNotify;

    /**
     * Total association time in ms. Stays 0 when the measurement is non‑positive, which also makes
     * the residual calculations below work from 0.
     */
    long totalTime = 0;

    /**
     * Segment times in ms. They are set from positive measurements in fillApRelateTimes, or
     * derived as a residual of totalTime by the update methods.
     */
    long scanTime = 0;

    long associateTime = 0;

    long authenTime = 0;

    long getkeyTime = 0;

    long dhcpTime = 0;

    /**
     * Measured other time, unless fillApRelateSummary overwrites it with the residual when nothing
     * is missing and no errors were listed.
     */
    long otherTime = 0;

    /**
     * Time attributed to errors. With no missing segments it is the residual of totalTime; with
     * exactly one missing segment it is read from the AP‑relate result. Otherwise it keeps its
     * previous value, 0 unless set earlier.
     */
    long errorTime = 0;

    /**
     * Count of segment names recorded as missing, 0 to 6. Set by fillApRelateSummary and read by
     * showConnectErrors.
     */
    int errorCount = 0;

    /**
     * Everything is rendered eagerly here, so callers only need getView afterwards.
     */
    public WifiMonitorShareView(Context context, WifiMonitorResult wifiMonitorResult, int viewType,
            int displayMode, int shareType) {
        this.context = context;
        this.wifiMonitorResult = wifiMonitorResult;
        shareData = new WiFiTestData();
        // Fallback strings are loaded before initView because section methods write emptyText and
        // naText into shareData while the view is built.
        emptyText = context.getString(R.string.acceptance_export_project_failed);
        naText = context.getString(R.string.acceptance_non);
        this.viewType = viewType;
        this.displayMode = displayMode;
        this.shareType = shareType;
        initView();
    }

    /**
     * score is the length of the raw error list, so any non‑empty list shows the error block. Each
     * '#'-separated token is mapped to a localized failure phrase by substring match; tokens
     * matching none are dropped. The phrases go into a HashSet, so duplicates such as the two
     * key‑phase markers collapse into one line, and output order follows the set rather than the
     * input.
     */
    private void showConnectErrors(int score, WifiMonitorApRelate apRelate, String errorList,
            List<String> names) {
        if (score <= 0)
            return;
        llErrorTime.setVisibility(View.VISIBLE);
        if (apRelate.isSuccess()) {
            llTotalErrorTime.setVisibility(View.VISIBLE);
        }
        String[] list = errorList.split("#");
        StringBuilder stringBuilder = new StringBuilder();
        Iterator<String> msgIterator;
        Set<String> messageSet = new HashSet<>(16);
        for (String message : list) {
            String errorMsg = NetworkUtil.normalize(message);
            if (errorMsg.contains("isFirstConnecting")) {
                messageSet.add(context.getString(R.string.acceptance_fail_associating));
            } else if (errorMsg.contains("isSecondConnecting")) {
                messageSet.add(context.getString(R.string.acceptance_fail_getkey));
            } else if (errorMsg.contains("isFirstAuthen")) {
                messageSet.add(context.getString(R.string.acceptance_fail_authen));
            } else if (errorMsg.contains("isSecondAuthen")) {
                messageSet.add(context.getString(R.string.acceptance_fail_getkey));
            } else if (errorMsg.contains("isFirstObtain")) {
                messageSet.add(context.getString(R.string.acceptance_fail_dhcp));
            } else if (errorMsg.contains("isSecondObtain")) {
                messageSet.add(context.getString(R.string.acceptance_fail_afterdhcp));
            }
        }
        msgIterator = messageSet.iterator();
        while (msgIterator.hasNext()) {
            stringBuilder.append(msgIterator.next());
            stringBuilder.append('\n');
        }
        // Worked example with no missing segments: total 3000, scan 800, associate 200, authen
        // 300, getkey 400, dhcp 700, other 500 gives errorTime 3000-2900 = 100 ms.
        if (errorCount == 0) {
            llTotalErrorTime.setVisibility(View.VISIBLE);
            errorTime = totalTime - scanTime - associateTime - authenTime - getkeyTime - dhcpTime
                    - otherTime;
        } else if (errorCount == 1) {
            errorTime = apRelate.getErrorTime();
            updateSegmentTimeWithError(names);
        }
        // Values below 0 or above 15000 ms are shown as the fail‑get text instead of a number.
        if (errorTime < 0 || errorTime > 15000) {
            tvErrorTotalTime.setText(context.getString(R.string.acceptance_fail_get));
        } else {
            tvErrorTotalTime.setText(errorTime + "ms");
        }
        tvErrorTime.setText(stringBuilder.toString());
    }

    /**
     * Inflates a nested stub inside the interference section. Two charts are built from the full
     * scan list and the info bean: an interference chart and a channel recommendation view. The
     * caller invokes this only when that list is non‑empty.
     */
    private void showInterference(View problem) {
        LinearLayout layout = (LinearLayout) ((ViewStub) problem.findViewById(R.id.ll_interference)).inflate();
        LinearLayout interferenceLayout = layout.findViewById(R.id.interference_chart);
        LinearLayout recommendChartLayout = layout.findViewById(R.id.recommend_chart);
        interferenceLayout.addView(new InterferenceChartView(context, wifiMonitorResult.getAllList(), wifiMonitorResult.getInfoBean()).getChartView());
        recommendChartLayout.addView(new ChannelInterferenceView(context, wifiMonitorResult.getAllList(), wifiMonitorResult.getInfoBean()).getView());
    }

    /**
     * Derives the single missing segment as totalTime minus the five known segments. The missing
     * segment's own field is still 0, so leaving it out of the subtraction changes nothing. Worked
     * example: missing scan, total 2000, associate 300, authen 200, getkey 400, dhcp 600, other
     * 100 gives scan 400 ms. namesContent.get(0) needs a non‑empty list; the only caller runs it
     * when exactly one name is present.
     */
    private void updateSegmentTime(List<String> namesContent) {
        if (NetworkStrings.equalsTrimmed(namesContent.get(0), "scan")) {
            scanTime = totalTime - associateTime - authenTime - getkeyTime - dhcpTime - otherTime;
            if (scanTime >= 0) {
                tvScanTime.setText(scanTime + "ms");
            } else {
                hideSegmentViews();
            }
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "associate")) {

            associateTime = totalTime - scanTime - authenTime - getkeyTime - dhcpTime - otherTime;
            if (associateTime >= 0) {
                tvAssociateTime.setText(associateTime + "ms");
            } else {
                hideSegmentViews();
            }
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "authen")) {
            authenTime = totalTime - scanTime - associateTime - getkeyTime - dhcpTime - otherTime;
            if (authenTime >= 0) {
                tvAuthenTime.setText(authenTime + "ms");
            } else {
                hideSegmentViews();
            }
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "getkey")) {
            getkeyTime = totalTime - scanTime - associateTime - authenTime - dhcpTime - otherTime;
            if (getkeyTime >= 0) {
                tvGetkeyTime.setText(getkeyTime + "ms");
            } else {
                hideSegmentViews();
            }
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "getdhcp")) {
            dhcpTime = totalTime - scanTime - associateTime - authenTime - getkeyTime - otherTime;
            if (dhcpTime >= 0) {
                tvDhcpTime.setText(dhcpTime + "ms");
            } else {
                hideSegmentViews();
            }
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "other")) {
            otherTime = totalTime - scanTime - associateTime - authenTime - getkeyTime - dhcpTime;
            if (otherTime < 0) {
                hideSegmentViews();
            } else {
                tvOtherTime.setText(otherTime + "ms");
            }
        }
    }

    /**
     * Hides all six segment rows together so no partial breakdown is shown.
     */
    private void hideSegmentViews() {
        llAssociateTime.setVisibility(View.GONE);
        llAuthenTime.setVisibility(View.GONE);
        llDhcpTime.setVisibility(View.GONE);
        llGetkeyTime.setVisibility(View.GONE);
        llOtherTime.setVisibility(View.GONE);
        llScanTime.setVisibility(View.GONE);
    }

    /**
     * Like updateSegmentTime, but errorTime is also subtracted, because showConnectErrors
     * attributes part of the total to errors. The result is written without a sign check. Example:
     * total 2500, errorTime 300, known segments summing to 1800 gives the missing segment 400 ms.
     */
    private void updateSegmentTimeWithError(List<String> namesContent) {
        if (NetworkStrings.equalsTrimmed(namesContent.get(0), "scan")) {
            scanTime = totalTime - associateTime - authenTime - getkeyTime - dhcpTime - otherTime
                    - errorTime;
            tvScanTime.setText(scanTime + "ms");
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "associate")) {
            associateTime = totalTime - scanTime - authenTime - getkeyTime - dhcpTime - otherTime
                    - errorTime;
            tvAssociateTime.setText(associateTime + "ms");
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "authen")) {
            authenTime = totalTime - scanTime - associateTime - getkeyTime - dhcpTime - otherTime
                    - errorTime;
            tvAuthenTime.setText(authenTime + "ms");
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "getkey")) {
            getkeyTime = totalTime - scanTime - associateTime - authenTime - dhcpTime - otherTime
                    - errorTime;
            tvGetkeyTime.setText(getkeyTime + "ms");
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "getdhcp")) {
            dhcpTime = totalTime - scanTime - associateTime - authenTime - getkeyTime - otherTime
                    - errorTime;
            tvDhcpTime.setText(dhcpTime + "ms");
        } else if (NetworkStrings.equalsTrimmed(namesContent.get(0), "other")) {
            otherTime = totalTime - scanTime - associateTime - authenTime - getkeyTime - dhcpTime
                    - errorTime;
            tvOtherTime.setText(otherTime + "ms");
        }
    }

    /**
     * Order matters here. initApRelateViews binds the views. fillApRelateTimes stores the positive
     * times and collects the missing names. A non‑positive other time adds the name "other".
     * fillApRelateSummary then sets errorCount, and showConnectErrors reads it. errorList must be
     * non‑null because its length is taken directly.
     */
    private void setupApRelate() {
        View interfereLayout = ((ViewStub) rootView.findViewById(R.id.ll_ap_relate)).inflate();

        initApRelateViews(interfereLayout);

        WifiMonitorApRelate apRelate = wifiMonitorResult.getApRelate();
        String errorList = apRelate.getErrorList();
        // A non‑zero length means the test recorded at least one failure marker.
        // fillApRelateSummary reconstructs missing segments only when this is 0.
        int score = errorList.length();
        List<String> names = new ArrayList<>(16);
        if (apRelate.isSuccess()) {
            int color = scoreColor(wifiMonitorResult.getApRelate().getScore());
            tvRelateTime.setTextColor(color);

            fillApRelateTimes(apRelate, names);
            // other is recorded as missing when non‑positive. This can raise errorCount up to 6
            // and lets updateSegmentTime solve it as a remainder.
            if (apRelate.getOtherTime() <= 0) {
                tvOtherTime.setText(context.getString(R.string.acceptance_fail_get));
                names.add("other");
            } else {
                otherTime = apRelate.getOtherTime();
                tvOtherTime.setText(otherTime + "ms");
            }

            fillApRelateSummary(score, names);
        } else {
            tvRelateTime.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            tvRelateTime.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        }
        if (displayMode > 0) {
            showConnectErrors(score, apRelate, errorList, names);
        }

        // This local view shadows the tvTipMessage field, which stays bound to the interior
        // section if one was set up.
        TextView tvTipMessage = interfereLayout.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_ap_relate_suggest));
        shareData.setApRelateSuggest(context.getString(R.string.acceptance_wifi_monitor_ap_relate_suggest));
    }

    /**
     * Fills the base‑info card and copies device and network identity into shareData. The gateway
     * and factory rows collapse when their values are empty. Location is filled between the DNS
     * and SSID rows. For shareType 2 the station type, external IP and DNS rows are hidden after
     * being filled.
     */
    private void fillBaseInfo() {
        ((TextView) baseInfoLayout.findViewById(R.id.tv_test_timeing)).setText(wifiMonitorResult.getTitle()
                .getTime());
        if (wifiMonitorResult.getInfoBean() != null) {
            ((TextView) baseInfoLayout.findViewById(R.id.tv_station_type)).setText(wifiMonitorResult.getInfoBean()
                    .getModel());
            ((TextView) baseInfoLayout.findViewById(R.id.tv_mac)).setText(wifiMonitorResult.getInfoBean()
                    .getMac());
            ((TextView) baseInfoLayout.findViewById(R.id.tv_external_ip)).setText(wifiMonitorResult.getInfoBean()
                    .getIp());
            ((TextView) baseInfoLayout.findViewById(R.id.tv_gateway)).setText(wifiMonitorResult.getInfoBean()
                    .getGateway());
            baseInfoLayout.findViewById(R.id.ll_gateway).setVisibility(
                    TextUtils.isEmpty(wifiMonitorResult.getInfoBean().getGateway()) ? View.GONE
                            : View.VISIBLE);
            ((TextView) baseInfoLayout.findViewById(R.id.tv_dns)).setText(wifiMonitorResult.getInfoBean()
                    .getDns());
            ((TextView) baseInfoLayout.findViewById(R.id.tv_factory)).setText(wifiMonitorResult.getInfoBean()
                    .getFactory());
            baseInfoLayout.findViewById(R.id.ll_factory).setVisibility(
                    TextUtils.isEmpty(wifiMonitorResult.getInfoBean().getFactory()) ? View.GONE
                            : View.VISIBLE);
            TextView tvSsid = baseInfoLayout.findViewById(R.id.tv_ssid);
            fillLocation();
            tvSsid.setText(wifiMonitorResult.getInfoBean().getSsid());
            ((TextView) baseInfoLayout.findViewById(R.id.tv_bssid)).setText(wifiMonitorResult.getInfoBean()
                    .getBssid());
            shareData.setMac(wifiMonitorResult.getInfoBean().getMac());
            shareData.setModel(wifiMonitorResult.getInfoBean().getModel());
            shareData.setGateway(wifiMonitorResult.getInfoBean().getGateway());
            shareData.setIp(wifiMonitorResult.getInfoBean().getIp());
            shareData.setFactory(wifiMonitorResult.getInfoBean().getFactory());
            shareData.setDns(wifiMonitorResult.getInfoBean().getDns());
            shareData.setBssid(wifiMonitorResult.getInfoBean().getBssid());
            shareData.setSsid(wifiMonitorResult.getInfoBean().getSsid());
        }
        // The share copy of test time and address is taken only when a title exists.
        if (wifiMonitorResult.getTitle() != null) {
            shareData.setTestTime(wifiMonitorResult.getTitle().getTime());
            shareData.setAddress(wifiMonitorResult.getTitle().getAddress());
        }
        if (shareType == 2) {
            ((LinearLayout) baseInfoLayout.findViewById(R.id.ll_station_type))
                    .setVisibility(View.GONE);
            ((LinearLayout) baseInfoLayout.findViewById(R.id.ll_external_ip))
                    .setVisibility(View.GONE);
            ((LinearLayout) baseInfoLayout.findViewById(R.id.ll_dns)).setVisibility(View.GONE);
        }
    }

    /**
     * Writes the safety verdict and per‑check results into views that setupSafety has already
     * shown or hidden. A score below 85 counts as a failed verdict, so 84 is shown in the fail
     * colour and 85 in green. The DNS and fishing checks are tri‑state: 0 is good, -1 means no
     * data, any other value is bad. Their colours come from safetyDnsColor and safetyFishingColor,
     * which fall back to the overall verdict colour for -1.
     */
    private void fillSafetyDetail(View interfereLayout) {
        TextView safetyResult = interfereLayout.findViewById(R.id.tv_safety_message);
        TextView arpResult = interfereLayout.findViewById(R.id.tv_arp);
        TextView dnsResult = interfereLayout.findViewById(R.id.tv_dns);
        TextView fishingWifiResult = interfereLayout.findViewById(R.id.tv_fishing);
        TextView solution = interfereLayout.findViewById(R.id.tv_solution);
        TextView encryption = interfereLayout.findViewById(R.id.tv_Encryption);

        if (wifiMonitorResult.getSafety().isSuccess()) {
            String encryptionType =
                    wifiMonitorResult.getSafety().getCapabilities();
            shareData.setEncryption(encryptionType);
            boolean isNotSafe = wifiMonitorResult.getSafety().getScore() < 85;
            int color = ResourceUtil.getColor(
                    isNotSafe ? R.color.check_fail_text_color : R.color.green_accept);
            safetyResult.setText(context.getString(
                    isNotSafe ? R.string.acceptance_ac_not_safe : R.string.acceptance_ac_safe));
            shareData.setSafetyResult(context.getString(
                    isNotSafe ? R.string.acceptance_ac_not_safe : R.string.acceptance_ac_safe));
            safetyResult.setTextColor(color);
            encryptionType =
                    wifiMonitorResult.getSafety().getCapabilities();
            encryption.setText(encryptionType);
            shareData.setEncryption(encryptionType);

            if (wifiMonitorResult.getSafety().getIsDns() == 0) {
                dnsResult.setText(context.getString(R.string.acceptance_ac_safe));
            } else if (wifiMonitorResult.getSafety().getIsDns() == -1) {
                arpResult.setText(context.getString(R.string.wifimonitor_compare_no_data));
            } else {
                dnsResult.setText(context.getString(R.string.acceptance_ac_not_safe));
            }
            color = safetyDnsColor(color);
            dnsResult.setTextColor(color);
            if (wifiMonitorResult.getSafety().getIsFishingWiFi() == 0) {
                fishingWifiResult.setText(context.getString(R.string.acceptance_ac_safe));
            } else if (wifiMonitorResult.getSafety().getIsFishingWiFi() == -1) {
                arpResult.setText(context.getString(R.string.wifimonitor_compare_no_data));
            } else {
                fishingWifiResult.setText(context.getString(R.string.acceptance_ac_not_safe));
            }
            color = safetyFishingColor(color);
            fishingWifiResult.setTextColor(color);
        } else {
            safetyResult.setText(context.getString(R.string.acceptance_speed_fail_title));
            safetyResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            solution.setText(context.getString(R.string.acceptance_wifi_monitor_check_connect));
        }

    }

    /**
     * Decides row visibility first, then delegates texts and colours to fillSafetyDetail. The ARP
     * row is hidden in both branches. The DNS and fishing rows are hidden only when their result
     * is -1.
     */
    private void setupSafety() {
        View interfereLayout = ((ViewStub) rootView.findViewById(R.id.ll_safety)).inflate();

        LinearLayout layoutEncryption = (LinearLayout) interfereLayout.findViewById(R.id.layout_Encryption);
        LinearLayout layoutArp = (LinearLayout) interfereLayout.findViewById(R.id.layout_arp);
        LinearLayout layoutDns = (LinearLayout) interfereLayout.findViewById(R.id.layout_dns);
        LinearLayout layoutFishingWifi =
                (LinearLayout) interfereLayout.findViewById(R.id.layout_fishing);
        LinearLayout layoutSolution = (LinearLayout) interfereLayout.findViewById(R.id.layout_solution);
        if (wifiMonitorResult.getSafety().isSuccess()) {
            layoutSolution.setVisibility(View.GONE);
            String encryptionType = wifiMonitorResult.getSafety().getCapabilities();
            shareData.setEncryption(encryptionType);
            // Same 85 threshold as fillSafetyDetail, so the shared verdict matches the on‑screen
            // one.
            boolean isNotSafe = wifiMonitorResult.getSafety().getScore() < 85;
            shareData.setSafetyResult(context.getString(
                    isNotSafe ? R.string.acceptance_ac_not_safe : R.string.acceptance_ac_safe));
            layoutArp.setVisibility(View.GONE);
            if (wifiMonitorResult.getSafety().getIsDns() == -1) {
                layoutDns.setVisibility(View.GONE);
            }
            if (wifiMonitorResult.getSafety().getIsFishingWiFi() == -1) {
                layoutFishingWifi.setVisibility(View.GONE);
            }
        } else {
            layoutArp.setVisibility(View.GONE);
            layoutDns.setVisibility(View.GONE);
            layoutFishingWifi.setVisibility(View.GONE);
            layoutEncryption.setVisibility(View.GONE);
            shareData.setSafetyResult(context.getString(R.string.acceptance_speed_fail_title));
            // On failure the shared encryption field carries the check‑connection advice instead
            // of an encryption type.
            shareData.setEncryption(context.getString(R.string.acceptance_wifi_monitor_check_connect));
        }
        fillSafetyDetail(interfereLayout);
    }

    /**
     * index selects the web row: 0 reads getTime, 1 getTimeOther, 2 getTimeAnother. A positive
     * score shows that time in ms, coloured by scoreColor; a score of 0 or less shows the time‑out
     * text in the fail colour. The gateway delay for the same row is then filled with the same
     * index and score.
     */
    private void fillWebTime(TextView[] websiteTimes, int score, int index) {
        WifiMonitorWeb web = wifiMonitorResult.getWebConnect();
        if (score > 0) {
            int time = index == 0 ? web.getTime()
                    : index == 1
                            ? web.getTimeOther()
                            : web.getTimeAnother();
            websiteTimes[0].setText(time + "ms");
            websiteTimes[0].setTextColor(scoreColor(score));
        } else {
            websiteTimes[0]
                    .setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            websiteTimes[0].setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        }
        fillWebGatewayDelay(websiteTimes, score, index, web);
    }

    /**
     * Builds the banner from two chains of scores. Signal text may be replaced by interference
     * text when interference scores lower. Ping text feeds the internet step, whose result feeds
     * the web step; each step replaces the text only when its score is below the running one.
     * Example: ping 90 gives the excellent ping text; internet (60+80)/2 = 70 is below 90 and in
     * 70..84, giving the good internet text; web 75 is not below 70, so the internet text stays.
     */
    private void fillDiagnosis(WifiMonitorChecked checked) {
        StringBuilder diagnosis = new StringBuilder();
        StringBuilder solution = new StringBuilder();

        String[] result = computeSignalText(checked);
        String signalMessage = result[0];
        String signalSolution = result[1];
        result = computeSignalSuggestion(checked, signalMessage, signalSolution);
        String signalMessageSug = result[0];
        String signalSolutionSug = result[1];
        // Only the final signal‑side and web‑chain results reach the banner; intermediate texts
        // are overwritten along the chain.
        if (!TextUtils.isEmpty(signalMessageSug)) {
            diagnosis.append(signalMessageSug);
            if (!NetworkStrings.isNullOrEmpty(signalSolutionSug)) {
                solution.append(signalSolutionSug);
            }
        }

        result = computePingSuggestion(checked);
        String pingDelayMessage = result[0];
        String pingDelaySolution = result[1];
        result = computeInternetSuggestion(checked, pingDelayMessage, pingDelaySolution);
        String internetMessage = result[0];
        String internetSolution = result[1];
        result = computeWebSuggestion(checked, internetMessage, internetSolution);
        String WebConnectMessage = result[0];
        String WebConnectSolution = result[1];

        // Parts are joined with a comma only when both exist, so a single result has no leading
        // separator.
        if (!TextUtils.isEmpty(WebConnectMessage)) {
            if (!TextUtils.isEmpty(signalMessageSug)) {
                diagnosis.append(',');
            }
            diagnosis.append(WebConnectMessage);
            if (!NetworkStrings.isNullOrEmpty(WebConnectSolution)) {
                if (!NetworkStrings.isNullOrEmpty(solution.toString())) {
                    solution.append(',');
                }
                solution.append(WebConnectSolution);
            }
        }

        // With no suggestion at all, the good‑result text is shown as the solution.
        if (NetworkStrings.isNullOrEmpty(solution.toString())) {
            solution.append(context.getString(R.string.acceptance_wifi_monitor_good_result));
        }
        // The banner counts as good only when no diagnosis text was produced and the safety check
        // was selected. When good, the diagnosis block is hidden; otherwise the over layout is
        // hidden and the texts are written.
        boolean isGood =
                TextUtils.isEmpty(diagnosis.toString()) && checked.isSafety();
        rootView.findViewById(isGood ? R.id.ll_diagnosis : R.id.layout_over).setVisibility(View.GONE);
        if (!isGood) {
            ((TextView) rootView.findViewById(R.id.tv_diagnosis_message)).setText(diagnosis.toString());
            ((TextView) rootView.findViewById(R.id.tv_solution)).setText(solution.toString());
        }
    }

    /**
     * Writes failure texts into whichever speed section last bound the shared result fields, and
     * mirrors them into shareData.
     */
    private void fillInternetFailure() {
        tvDownloadResult.setText(context.getString(R.string.acceptance_speed_fail_title));
        tvUploadResult.setText(context.getString(R.string.acceptance_speed_fail_title));
        tvDownloadResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        tvUploadResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        tvSolution.setText(context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
        shareData.setDownloadResult(context.getString(R.string.acceptance_speed_fail_title));
        shareData.setUploadResult(context.getString(R.string.acceptance_speed_fail_title));
        shareData.setSpeedSolution(context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
    }

    /**
     * The file‑download section uses its own local views. When the result is null it writes
     * failure texts and returns before any shareData update, including the tip. An empty server
     * URL shows the get‑fail text in both the view and shareData.
     */
    private void setupFileDownload() {
        View fileDownload = ((ViewStub) rootView.findViewById(R.id.ll_file_download)).inflate();

        (fileDownload.findViewById(R.id.layout_over)).setVisibility(View.GONE);
        TextView fileDownloadServerAddress =
                (TextView) fileDownload.findViewById(R.id.tv_server_address);
        TextView fileDownloadResult = (TextView) fileDownload.findViewById(R.id.tv_download_result);
        TextView fileDownloadSolution = (TextView) fileDownload.findViewById(R.id.tv_solution);
        TextView tvTipMessage = (TextView) fileDownload.findViewById(R.id.tv_tip_message);

        if (wifiMonitorResult.getFileDownload() == null) {
            fileDownloadServerAddress
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            fileDownloadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            fileDownloadResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            fileDownloadSolution.setText(
                    context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
            tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
            return;
        }

        String serverUrl = wifiMonitorResult.getFileDownload().getServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            fileDownloadServerAddress
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            shareData.setServerAddress(context.getString(R.string.acceptance_wifi_monitor_get_fail));
        } else {
            fileDownloadServerAddress.setText(serverUrl);
            shareData.setServerAddress(serverUrl);
        }
        // On success fillDownloadSpeed fills the result; the solution view is not written in that
        // branch.
        if (wifiMonitorResult.getFileDownload().isSuccess()) {
            fillDownloadSpeed(fileDownloadResult, fileDownloadSolution);
        } else {
            fileDownloadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            fileDownloadResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            fileDownloadSolution.setText(
                    context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
            shareData.setDownloadResult(
                    context.getString(R.string.acceptance_speed_fail_title));
            shareData.setSpeedSolution(
                    context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
        }

        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
        shareData.setSpeedTip(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
    }

    private void setupGameSpeed() {
        View gameSpeedPingView =
                ((ViewStub) rootView.findViewById(R.id.ll_game_speed)).inflate();
        TextView gameDelay = gameSpeedPingView.findViewById(R.id.tv_game_delay);
        TextView upPackets = gameSpeedPingView.findViewById(R.id.tv_up_num);
        TextView upLosts = gameSpeedPingView.findViewById(R.id.tv_up_lost_count);
        TextView upLossRate = gameSpeedPingView.findViewById(R.id.tv_up_lost_rate);
        TextView downPackets = gameSpeedPingView.findViewById(R.id.tv_down_num);
        TextView downLosts = gameSpeedPingView.findViewById(R.id.tv_down_lost_count);
        TextView downLossRate = gameSpeedPingView.findViewById(R.id.tv_down_lost_rate);

        wifiMonitorResult.getGameSpeedResult();
        throw new NullPointerException();
    }

    /**
     * Binds the shared speed fields to the interior section, so fillInteriorSpeed and
     * fillInternetFailure write here. The solution row and text are hidden, so failure suggestions
     * do not appear on screen but still reach shareData. A null result writes failure texts and
     * returns without touching shareData.
     */
    private void setupInterior() {
        View interior = ((ViewStub) rootView.findViewById(R.id.ll_interior)).inflate();

        (interior.findViewById(R.id.layout_over)).setVisibility(View.GONE);
        interior.findViewById(R.id.layout_solution).setVisibility(View.GONE);
        tvServerAddress = (TextView) interior.findViewById(R.id.tv_server_address);
        tvDownloadResult = (TextView) interior.findViewById(R.id.tv_download_result);
        tvUploadResult = (TextView) interior.findViewById(R.id.tv_upload_result);
        tvSolution = (TextView) interior.findViewById(R.id.tv_solution);
        tvSolution.setVisibility(View.GONE);
        tvTipMessage = (TextView) interior.findViewById(R.id.tv_tip_message);

        if (wifiMonitorResult.getInterior() == null) {
            tvServerAddress
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            tvDownloadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            tvUploadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            tvUploadResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            tvSolution.setText(
                    context.getString(R.string.acceptance_wifi_monitor_internet_fail_suggest));
            tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
            return;
        }

        String serverUrl = wifiMonitorResult.getInterior().getServerUrl();
        if (TextUtils.isEmpty(serverUrl)) {
            tvServerAddress
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            shareData.setServerAddress(context.getString(R.string.acceptance_wifi_monitor_get_fail));
        } else {
            tvServerAddress.setText(serverUrl);
            shareData.setServerAddress(serverUrl);
        }
        if (wifiMonitorResult.getInterior().isSuccess()) {
            fillInteriorSpeed();
        } else {
            fillInternetFailure();
        }

        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
        shareData.setSpeedTip(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
    }

    /**
     * Binds the shared download, upload and solution fields to this section and then calls
     * fillInternetSpeed; the binding must come first. The server address comes from
     * getServerSponsor, with the get‑fail text when empty.
     */
    private void setupSpeed() {
        View interfereLayout = ((ViewStub) rootView.findViewById(R.id.ll_speed)).inflate();

        (interfereLayout.findViewById(R.id.layout_solution)).setVisibility(View.GONE);
        TextView title = (TextView) interfereLayout.findViewById(R.id.tv_speed_title);
        TextView connectedServer = (TextView) interfereLayout.findViewById(R.id.tv_server_address);
        LinearLayout itemsOver = (LinearLayout) interfereLayout.findViewById(R.id.layout_over);
        itemsOver.setVisibility(View.GONE);
        title.setText(ResourceUtil.getString(R.string.acceptance_ac_internet_quality, context));

        String serverAddress = wifiMonitorResult.getInternet().getServerSponsor();
        if (TextUtils.isEmpty(serverAddress)) {
            connectedServer
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            shareData.setServerAddress(context.getString(R.string.acceptance_wifi_monitor_get_fail));
        } else {
            connectedServer.setText(serverAddress);
            shareData.setServerAddress(serverAddress);
        }
        // The server row is hidden only when the address is empty and the test succeeded. A failed
        // test keeps the row so the get‑fail text stays visible.
        if (TextUtils.isEmpty(serverAddress) && wifiMonitorResult.getInternet() != null
                && wifiMonitorResult.getInternet().isSuccess()) {
            interfereLayout.findViewById(R.id.ll_server_address).setVisibility(View.GONE);
        }

        tvDownloadResult = (TextView) interfereLayout.findViewById(R.id.tv_download_result);
        tvUploadResult = (TextView) interfereLayout.findViewById(R.id.tv_upload_result);
        tvSolution = (TextView) interfereLayout.findViewById(R.id.tv_solution);
        fillInternetSpeed();
        TextView tvTipMessage = (TextView) interfereLayout.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
        shareData.setSpeedTip(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
    }

    /**
     * Uses local views that shadow the shared fields, and writes nothing to shareData. On success
     * a negative average is treated as a failed measurement and shown as test‑fail text.
     * Non‑negative speeds go through formatSpeed; for example 0.0 still formats as a number.
     */
    private void setupIntranet() {
        View intranetLayout = ((ViewStub) rootView.findViewById(R.id.ll_intranet)).inflate();

        LinearLayout itemsOver = (LinearLayout) intranetLayout.findViewById(R.id.layout_over);
        (intranetLayout.findViewById(R.id.layout_solution)).setVisibility(View.GONE);
        itemsOver.setVisibility(View.GONE);
        TextView connectedServer = (TextView) intranetLayout.findViewById(R.id.tv_server_address);
        String address = wifiMonitorResult.getIntranet().getServerUrl();
        if (TextUtils.isEmpty(address)) {
            connectedServer
                    .setText(context.getString(R.string.acceptance_wifi_monitor_get_fail));
        } else {
            connectedServer.setText(address);
        }
        TextView tvDownloadResult =
                (TextView) intranetLayout.findViewById(R.id.tv_download_result);
        TextView tvUploadResult =
                (TextView) intranetLayout.findViewById(R.id.tv_upload_result);
        if (wifiMonitorResult.getIntranet().isSuccess()) {
            double speed = wifiMonitorResult.getIntranet().getDownAvg();
            if (speed < 0) {
                tvDownloadResult.setText(
                        ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_fail, context));
            } else {
                tvDownloadResult.setText(formatSpeed(speed));
            }
            speed = wifiMonitorResult.getIntranet().getUpAvg();
            if (speed < 0) {
                tvUploadResult.setText(
                        ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_fail, context));
            } else {
                tvUploadResult.setText(formatSpeed(speed));
            }
        } else {
            tvDownloadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            tvUploadResult
                    .setText(context.getString(R.string.acceptance_speed_fail_title));
            tvDownloadResult
                    .setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            tvUploadResult
                    .setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        }
        TextView tvTipMessage = (TextView) intranetLayout.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
    }

    /**
     * The location row is shown only for a map mark on an outdoor map. The resource pattern
     * receives Y first and then X. Otherwise the row is hidden and its text set to a single space.
     */
    private void fillLocation() {
        View infoLocation = baseInfoLayout.findViewById(R.id.ll_location_result);
        TextView infoLocationSsid = baseInfoLayout.findViewById(R.id.tv_location);
        if (wifiMonitorResult.getHotMapMark() != null && wifiMonitorResult.getHotMapMark()
                .getIsOutdoorMap()) {
            infoLocation.setVisibility(View.VISIBLE);
            String meterInfo = context.getString(R.string.acceptance_export_project_location_detail);
            infoLocationSsid.setText(String.format(meterInfo,
                    wifiMonitorResult.getHotMapMark().getPointY(),
                    wifiMonitorResult.getHotMapMark().getPointX()));
        } else {
            infoLocation.setVisibility(View.GONE);
            infoLocationSsid.setText(" ");
        }
    }

    /**
     * Fills the ping section. When the gateway address text is empty, both the gateway delay and
     * the ping delay rows are hidden. The fill helpers run in order for gateway plus primary
     * target, second target, and third target, followed by the solution.
     */
    private void setupPing() {
        View pingView = ((ViewStub) rootView.findViewById(R.id.ll_ping)).inflate();

        ((LinearLayout) pingView.findViewById(R.id.layout_over)).setVisibility(View.GONE);
        TextView tvGgwayAdd = (TextView) pingView.findViewById(R.id.tv_gateway_add);
        TextView tvGgwayResult = (TextView) pingView.findViewById(R.id.tv_gateway_result);
        TextView tvPingAdd = (TextView) pingView.findViewById(R.id.tv_ping_add);
        TextView tvPingResult = (TextView) pingView.findViewById(R.id.tv_ping_result);
        TextView tvOtherPingAdd = (TextView) pingView.findViewById(R.id.tv_ping_add_other);
        TextView tvOtherPingResult = (TextView) pingView.findViewById(R.id.tv_ping_result_other);

        TextView tvAnotherPingAdd =
                (TextView) pingView.findViewById(R.id.tv_ping_add_another);
        TextView tvAnotherPingResult =
                (TextView) pingView.findViewById(R.id.tv_ping_result_another);

        tvGgwayAdd.setText(wifiMonitorResult.getPing().getGatewayAdd());
        shareData.setPingGatewayAddress(wifiMonitorResult.getPing().getGatewayAdd());

        if (TextUtils.isEmpty(tvGgwayAdd.getText())) {
            pingView.findViewById(R.id.ll_delay_gateway).setVisibility(View.GONE);
            pingView.findViewById(R.id.ll_ping_delay).setVisibility(View.GONE);
        }

        // The primary ping result view is passed as the third argument, which fillPingGateway
        // calls pingOtherResult.
        fillPingGateway(tvGgwayResult, tvPingAdd, tvPingResult);
        fillPingOther(tvOtherPingAdd, tvOtherPingResult);
        fillPingAnother(tvAnotherPingAdd, tvAnotherPingResult);

        fillPingSolution(pingView);

        TextView tvTipMessage = (TextView) pingView.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_ping_suggest));
        shareData.setPingTip(context.getString(R.string.acceptance_wifi_monitor_ping_suggest));
    }

    /**
     * The recommendation row appears when either frequency check ran or the result carries a
     * channel recommendation of 0 or more. The default label is formatted with 40, which matches
     * the excellent threshold in fillFrequencySuggestion. computeChannelScore writes the score
     * text; fillFrequencySuggestion then sets suggestionText and suggestionColor, which are
     * applied last, so that order must be kept.
     */
    private void fillChannelRecommend(WifiMonitorChecked checked, View interfereLayout,
            int interfereScore) {
        View recommmendChannelScore =
                interfereLayout.findViewById(R.id.layout_recommend_channel_score);
        TextView recommendChannelScore =
                (TextView) interfereLayout.findViewById(R.id.tv_recommend_channel_score);
        TextView tvRecommendChDefault = (TextView) interfereLayout.findViewById(R.id.tv_recommended_ch_default);

        boolean isCompare = wifiMonitorResult != null && wifiMonitorResult.getChrecommmend() >= 0;

        if (!(checked.isSameFre() || checked.isAdjustFre() || isCompare)) {
            recommmendChannelScore.setVisibility(View.GONE);
        } else {
            recommmendChannelScore.setVisibility(View.VISIBLE);
            tvRecommendChDefault.setText(String.format(Locale.ROOT, ResourceUtil.getString(R.string.acceptance_samefrequence_sup_value, context),
                    String.valueOf(40)));
            int intScore = computeChannelScore(checked, recommendChannelScore);
            fillFrequencySuggestion(interfereScore, intScore);

            ((LinearLayout) interfereLayout.findViewById(R.id.layout_over)).setVisibility(View.GONE);
            ((TextView) interfereLayout.findViewById(R.id.tv_solution)).setText(suggestionText);
            recommendChannelScore.setTextColor(suggestionColor);
        }
    }

    /**
     * Adjacent‑channel rows. When the check is not selected, both rows are hidden and shareData
     * gets naText. On success the count is shown, and the maximum row is hidden when the count is
     * 0 or less.
     */
    private void fillAdjustFrequency(View interfereLayout, WifiMonitorChecked checked) {
        LinearLayout llNeiFrequenceCount =
                (LinearLayout) interfereLayout.findViewById(R.id.ll_nei_frequence_count);
        LinearLayout llAdjuestFrequenceMax =
                (LinearLayout) interfereLayout.findViewById(R.id.ll_adjuest_frequence_max);
        if (!checked.isAdjustFre()) {
            llNeiFrequenceCount.setVisibility(View.GONE);
            llAdjuestFrequenceMax.setVisibility(View.GONE);
            shareData.setAdjacentMax(naText);
            shareData.setAdjacentCount(naText);
        } else {
            TextView adjustNum = (TextView) interfereLayout.findViewById(R.id.tv_adjustance_num);
            TextView adjustMax = (TextView) interfereLayout.findViewById(R.id.tv_adjustance_max);
            if (wifiMonitorResult.getAdjustanceFrequency().isSuccess()) {
                int adjustanceNum = wifiMonitorResult.getAdjustanceFrequency().getNum();
                adjustNum.setText(String.valueOf(adjustanceNum));
                if (adjustanceNum <= 0) {
                    llAdjuestFrequenceMax.setVisibility(View.GONE);
                    shareData.setAdjacentMax(naText);
                } else {
                    adjustMax.setText(wifiMonitorResult.getAdjustanceFrequency().getMax()
                            + "dBm");
                    shareData.setAdjacentMax(wifiMonitorResult.getAdjustanceFrequency().getMax()
                            + "dBm");
                }
                shareData.setAdjacentCount(String.valueOf(adjustanceNum));
            } else {
                llAdjuestFrequenceMax.setVisibility(View.GONE);
                String location = context.getString(R.string.libcom_wifi_check_location);
                boolean bool = LocationSettings.isLocationEnabled(context);
                String test = context.getString(R.string.acceptance_wifi_monitor_test_fail);
                test = test + "," + location;
                String suggest = context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest);
                adjustNum.setText(bool ? suggest : test);
            }
        }

    }

    /**
     * Co‑channel counterpart of fillAdjustFrequency, with the same visibility, naText and
     * location‑dependent failure rules.
     */
    private void fillSameFrequency(View interfereLayout, WifiMonitorChecked checked) {
        LinearLayout llCoFrequenceCount =
                (LinearLayout) interfereLayout.findViewById(R.id.ll_co_frequence_count);
        LinearLayout llSameFrequenceMax =
                (LinearLayout) interfereLayout.findViewById(R.id.ll_same_frequence_count_max);
        if (!checked.isSameFre()) {
            llCoFrequenceCount.setVisibility(View.GONE);
            llSameFrequenceMax.setVisibility(View.GONE);
            shareData.setSameCount(naText);
            shareData.setSameMax(naText);
        } else {
            TextView sameNum = (TextView) interfereLayout.findViewById(R.id.tv_same_num);
            TextView sameMax = (TextView) interfereLayout.findViewById(R.id.tv_same_max);
            if (wifiMonitorResult.getSameFrequency().isSuccess()) {
                int sameNumTemp = wifiMonitorResult.getSameFrequency().getNum();
                sameNum.setText(String.valueOf(sameNumTemp));
                if (sameNumTemp <= 0) {
                    llSameFrequenceMax.setVisibility(View.GONE);
                    shareData.setSameMax(naText);
                } else {
                    sameMax.setText(wifiMonitorResult.getSameFrequency().getMax() + "dBm");
                    shareData.setSameMax(
                            wifiMonitorResult.getSameFrequency().getMax() + "dBm");
                }
                shareData.setSameCount(String.valueOf(sameNumTemp));
            } else {
                llSameFrequenceMax.setVisibility(View.GONE);
                String location = context.getString(R.string.libcom_wifi_check_location);
                boolean bool = LocationSettings.isLocationEnabled(context);
                String test = context.getString(R.string.acceptance_wifi_monitor_test_fail);
                test = test + "," + location;
                String suggest =
                        context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest);
                sameNum.setText(bool ? suggest : test);
            }
        }
    }

    /**
     * index counts the checked frequency tests. A failed test still increments it but contributes
     * 0, so a success with maxScore 80 plus a failure averages (80+0)/2 = 40. That integer average
     * is passed to fillChannelRecommend as the interference score.
     */
    private void setupWifiInterfere(WifiMonitorChecked checked) {
        int index = 0;
        int adjustCount = 0;
        int sameCount = 0;
        int intScore = 0;

        View interfereLayout = ((ViewStub) rootView.findViewById(R.id.ll_wifi_interfere)).inflate();

        fillInterfereRecommend(interfereLayout);
        fillSameFrequency(interfereLayout, checked);
        if (checked.isSameFre()) {
            index++;
            sameCount = wifiMonitorResult.getSameFrequency().isSuccess()
                    ? wifiMonitorResult.getSameFrequency().getMaxScore()
                    : 0;
        }

        fillAdjustFrequency(interfereLayout, checked);
        if (checked.isAdjustFre()) {
            index++;
            adjustCount = wifiMonitorResult.getAdjustanceFrequency().isSuccess()
                    ? wifiMonitorResult.getAdjustanceFrequency().getMaxScore()
                    : 0;
        }

        LinearLayout routCompare = (LinearLayout) interfereLayout.findViewById(R.id.ll_adjuest_route_conpare);
        TextView tvRouteCompare = (TextView) interfereLayout.findViewById(R.id.tv_route_compare);
        // The SINR row needs a successful SINR test and a non‑zero value. The pattern has no
        // fractional digits, and DecimalFormat rounds half‑even by default, so 12.5 shows as
        // "12dB" and 13.5 as "14dB".
        if (wifiMonitorResult.getWifiMonitorSINR() != null && wifiMonitorResult.getWifiMonitorSINR().isSuccess() && wifiMonitorResult.getSinr() != 0) {
            DecimalFormat df = new DecimalFormat("######0");
            String sinr = df.format(wifiMonitorResult.getSinr());
            routCompare.setVisibility(View.VISIBLE);
            tvRouteCompare.setText(sinr + "dB");
            shareData.setSinr(sinr + "dB");
        } else {
            routCompare.setVisibility(View.GONE);
            shareData.setSinr(emptyText);
        }
        if (index != 0) {
            intScore = (sameCount + adjustCount) / index;
        }
        fillChannelRecommend(checked, interfereLayout, intScore);

        TextView tvTipMessage = (TextView) interfereLayout.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_fre_fail_suggest));
        shareData.setInterfereTip(context.getString(R.string.acceptance_wifi_monitor_fre_fail_suggest));

        // Interference charts are added only when both frequency checks ran and the scan list has
        // entries.
        if (checked.isSameFre() && checked.isAdjustFre()) {
            if (wifiMonitorResult.getAllList() != null && !wifiMonitorResult.getAllList().isEmpty()) {
                showInterference(interfereLayout);
            }
        }
    }

    /**
     * The recommendation label is formatted from the excellent signal threshold unless displayMode
     * is -2. It is looked up on rootView, not inside the section. A null or failed signal result
     * hides the channel and bandwidth rows and writes failure texts; shareData gets emptyText for
     * channel and bandwidth.
     */
    private void setupSignal() {
        View signalLayout = ((ViewStub) rootView.findViewById(R.id.ll_signal)).inflate();
        LinearLayout channelLayout = (LinearLayout) signalLayout.findViewById(R.id.ll_channel);
        LinearLayout bandwithLayout = (LinearLayout) signalLayout.findViewById(R.id.ll_bandwith);
        (signalLayout.findViewById(R.id.layout_over)).setVisibility(View.GONE);
        TextView tvSignal = (TextView) rootView.findViewById(R.id.tv_signal_recommend);

        TextView tvTipMessage = (TextView) signalLayout.findViewById(R.id.tv_tip_message);
        String signalStrength = displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_signal_support, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_signal_support_value, context),
                        String.valueOf(
                                wifiMonitorResult.getTimes().getSignalStrengthExcellent()));
        tvSignal.setText(signalStrength);
        if (wifiMonitorResult.getSignal() != null && wifiMonitorResult.getSignal().isSuccess()) {
            fillSignalDetail(signalLayout);
        } else {
            channelLayout.setVisibility(View.GONE);
            bandwithLayout.setVisibility(View.GONE);
            TextView tvSignalContent = (TextView) signalLayout.findViewById(R.id.tv_signal_avg);
            tvSignalContent.setText(context.getString(R.string.acceptance_speed_fail_title));
            tvSignalContent.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            TextView tvSolution = (TextView) signalLayout.findViewById(R.id.tv_solution);
            tvSolution
                    .setText(context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
            shareData.setSignalStrength(context.getString(R.string.acceptance_speed_fail_title));
            shareData.setChannel(emptyText);
            shareData.setBandwidth(emptyText);
            shareData.setSignalSolution(context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
        }

        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_single_suggest));
    }

    /**
     * Fills four recommendation labels from thresholds in getTimes(), or uses generic strings when
     * displayMode is -2. It also hides the section's over layout. The route‑compare label is
     * always formatted with 25.
     */
    private void fillInterfereRecommend(View interfereLayout) {
        interfereLayout.findViewById(R.id.layout_over).setVisibility(View.GONE);
        TextView tvSameRecommend =
                (TextView) rootView.findViewById(R.id.tv_same_num_recommended);
        tvSameRecommend.setText(displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_samefrequence_sup, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_samefrequence_sup_value,
                                context),
                        String.valueOf(wifiMonitorResult.getTimes().getSameFrequencyCount())));

        TextView tvSameMaxRecommend =
                (TextView) rootView.findViewById(R.id.tv_same_max_recommended);
        tvSameMaxRecommend.setText(displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_samefrequence_max_sup, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_samefrequence_max_sup_value,
                                context),
                        String.valueOf(
                                wifiMonitorResult.getTimes().getSameFrequencyExcellent())));

        TextView tvAdjustRecommend =
                (TextView) rootView.findViewById(R.id.tv_adjustance_num_recommended);
        tvAdjustRecommend.setText(displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_neifrequence_count_sup, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_neifrequence_count_sup_value,
                                context),
                        String.valueOf(
                                wifiMonitorResult.getTimes().getAdjacentFrequencyCount())));

        TextView tvAdjustMaxRecommend =
                (TextView) rootView.findViewById(R.id.tv_adjustance_max_recommended);
        tvAdjustMaxRecommend.setText(displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_neifrequence_max_sup, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_neifrequence_max_sup_value,
                                context),
                        String.valueOf(
                                wifiMonitorResult.getTimes().getAdjacentFrequencyExcellent())));

        TextView tvRouteCompareRecommend =
                (TextView) rootView.findViewById(R.id.tv_route_compare_recommended);
        String routeCompare = String.format(Locale.ROOT,
                ResourceUtil.getString(R.string.acceptance_route_compare_recomend, context),
                String.valueOf(25));
        tvRouteCompareRecommend.setText(routeCompare);
    }

    /**
     * Formats both interior averages once and reuses the same strings for the view and shareData,
     * so the two always match.
     */
    private void fillInteriorSpeed() {
        double downAvg = wifiMonitorResult.getInterior().getDownAvg();
        double upAvg = wifiMonitorResult.getInterior().getUpAvg();
        String downAvgstr = formatSpeed(downAvg);
        String upAvgstr = formatSpeed(upAvg);
        tvDownloadResult.setText(downAvgstr);
        tvUploadResult.setText(upAvgstr);
        shareData.setDownloadResult(downAvgstr);
        shareData.setUploadResult(upAvgstr);
    }

    /**
     * Shows RSSI in dBm. fillSignalColor chooses the colour and the solution text. The channel is
     * prefixed with "CH ".
     */
    private void fillSignalDetail(View signalLayout) {
        TextView tvSignalContent = (TextView) signalLayout.findViewById(R.id.tv_signal_avg);
        tvSignalContent.setText(wifiMonitorResult.getSignal().getRssi() + "dBm");
        String solution = fillSignalColor(tvSignalContent);
        TextView tvChannelContent =
                (TextView) signalLayout.findViewById(R.id.tv_channel);
        tvChannelContent.setText("CH " + wifiMonitorResult.getInfoBean().getChannel());
        TextView tvBandwidth =
                (TextView) signalLayout.findViewById(R.id.tv_bandwith);
        int bandwidth = wifiMonitorResult.getInfoBean().getBandWidth();

        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        LinearLayout llBandwidth =
                (LinearLayout) signalLayout.findViewById(R.id.ll_bandwith);
        // The bandwidth row is hidden for values of 0 or less. Its text is still set so shareData
        // and the view stay consistent.
        llBandwidth.setVisibility(bandwidth <= 0 ? View.GONE : View.VISIBLE);

        // With zero bandwidth and both the GPS and network location providers off, the text blames
        // location; otherwise zero bandwidth reads "N/A". shareData always uses "N/A" for zero.
        if (!gps && !network) {
            String location = context.getString(R.string.libcom_wifi_check_location);
            String test = context.getString(R.string.acceptance_wifi_monitor_test_fail);
            test = test + "," + location;
            tvBandwidth.setText(bandwidth == 0 ? test : bandwidth + "MHz");
        } else {
            tvBandwidth
                    .setText(bandwidth == 0 ? "N/A" : bandwidth + "MHz");
        }
        if (bandwidth == 0) {
            tvBandwidth.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
        }
        TextView tvSolution = (TextView) signalLayout.findViewById(R.id.tv_solution);
        tvSolution.setText(solution);
        shareData.setSignalStrength(wifiMonitorResult.getSignal().getRssi() + "dBm");
        shareData.setChannel("CH " + wifiMonitorResult.getInfoBean().getChannel());
        shareData.setBandwidth(bandwidth == 0 ? "N/A" : bandwidth + "MHz");
        shareData.setSignalSolution(solution);
    }

    /**
     * Full‑report mode: each section runs only when its check flag is set. The interference
     * section also runs when no frequency check was selected but a channel recommendation of 0 or
     * more exists. Each section binds and fills its own views before the next starts, so the
     * reassigned shared speed fields never mix between sections.
     */
    private void bindCheckedItems(WifiMonitorChecked checked) {
        if (checked.isSignal()) {
            setupSignal();
        }

        if (checked.isSameFre() || checked.isAdjustFre()) {
            setupWifiInterfere(checked);
        } else {
            if (wifiMonitorResult != null && wifiMonitorResult.getChrecommmend() >= 0) {
                setupWifiInterfere(checked);
            }
        }

        if (checked.isPing()) {
            setupPing();
        }

        if (checked.isInternet()) {
            setupSpeed();
        }

        if (checked.isWebConnect()) {
            setupWebConnect();
        }

        if (checked.isApRelate()) {
            setupApRelate();
        }

        if (checked.isSafety()) {
            setupSafety();
        }

        if (checked.isIntranet()) {
            setupIntranet();
        }

        if (checked.isInterior()) {
            setupInterior();
        }

        if (checked.isFileDownload()) {
            setupFileDownload();
        }

        if (checked.isGameSpeed()) {
            setupGameSpeed();
        }
    }

    /**
     * The display divides the download average by 8 and rounds it through
     * MathUtils.roundTwoDecimals, with the suffix MBps. For example 80 becomes 10.0 MBps.
     * shareData stores the undivided average with the suffix Mbps. The colour comes from the
     * download score via scoreColor.
     */
    private void fillDownloadSpeed(TextView upSpeedView, TextView solutionView) {
        int intScore = scoreColor(wifiMonitorResult.getFileDownload().getDownloadScore());

        String spedd = MathUtils.roundTwoDecimals(
                wifiMonitorResult.getFileDownload().getDownAvg() / 8) + "MBps";
        upSpeedView.setText(spedd);
        upSpeedView.setTextColor(intScore);
        shareData.setDownloadResult(
                wifiMonitorResult.getFileDownload().getDownAvg() + "Mbps");
    }

    /**
     * Single‑section mode. initView hides the base‑info card, and displayMode -2 shows it again
     * and fills it. viewType 2 and 3 both open the interference section.
     */
    private void bindLegacyItems(WifiMonitorChecked checked) {
        if (displayMode == -2) {
            baseInfoLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
            fillBaseInfo();
        }
        if (viewType == 1) {
            setupSignal();
        }

        if (viewType == 2 || viewType == 3) {
            setupWifiInterfere(checked);
        }

        if (viewType == 4) {
            setupPing();
        }

        if (viewType == 5) {
            setupSpeed();
        }

        if (viewType == 6) {
            setupWebConnect();
        }

        if (viewType == 7) {
            setupApRelate();
        }

        if (viewType == 8) {
            setupSafety();
        }

        if (viewType == 10) {
            setupIntranet();
        }

        if (viewType == 11) {
            setupInterior();
        }

        if (viewType == 12) {
            setupFileDownload();
        }

        if (viewType == 13) {
            setupGameSpeed();
        }
    }

    /**
     * The root is inflated without a parent. fillDiagnosis runs before the layout fields are bound
     * because it reads only rootView. A negative viewType builds the full report. The score comes
     * from ScoreTextUtil for shareType 1, otherwise from the title score; shareType 2 shows no
     * score. Base info is filled before the checked sections.
     */
    private void initView() {
        rootView = LayoutInflater.from(context).inflate(
                R.layout.module_wifimonitor_detail_result_share_view, null);

        WifiMonitorChecked checked;
        if (wifiMonitorResult == null) {
            return;
        }
        checked = wifiMonitorResult.getChecked();
        fillDiagnosis(checked);

        baseInfoLayout = (RelativeLayout) rootView.findViewById(R.id.rl_base_info);
        iconLayout = (LinearLayout) rootView.findViewById(R.id.ll_icon);
        scoreLayout = (LinearLayout) rootView.findViewById(R.id.ll_wifi_test_score);
        if (viewType < 0) {
            baseInfoLayout.setVisibility(View.VISIBLE);
            iconLayout.setVisibility(View.VISIBLE);

            if (shareType == 2) {
                scoreLayout.setVisibility(View.GONE);
            } else {
                scoreLayout.setVisibility(View.VISIBLE);
                String scoreText = shareType == 1 ? ScoreTextUtil.getScoreText(wifiMonitorResult)
                        : String.valueOf(wifiMonitorResult.getTitle().getScore());
                TextView tvScore = rootView.findViewById(R.id.tv_wifi_score);
                tvScore.setText(scoreText);
            }
            ImageView shareIcon = (ImageView) rootView.findViewById(R.id.scan_iv);
            shareIcon.setImageResource(R.mipmap.share_apk);
            fillBaseInfo();
            bindCheckedItems(checked);
        } else {
            baseInfoLayout.setVisibility(View.GONE);
            iconLayout.setVisibility(View.GONE);
            scoreLayout.setVisibility(View.GONE);
            bindLegacyItems(checked);
        }
    }

    /**
     * One recommendation text is shared by all three web rows. initWebViews must run before
     * fillWebTime because fillWebTime reads the view arrays it fills. The default row uses
     * getScoreDefault with index 0; fillWebOther and fillWebAnother then handle rows 1 and 2.
     */
    private void setupWebConnect() {
        View webConnectLayout = ((ViewStub) rootView.findViewById(R.id.ll_web_connect)).inflate();
        (webConnectLayout.findViewById(R.id.layout_over)).setVisibility(View.GONE);
        String webRecommendTime;
        if (displayMode == -2) {
            webRecommendTime = ResourceUtil.getString(R.string.acceptance_load_recommend, context);
        } else {
            webRecommendTime = String.format(Locale.ROOT,
                    ResourceUtil.getString(R.string.acceptance_load_recommend_value, context),
                    String.valueOf(wifiMonitorResult.getTimes().getWebConnectExcellent()));
        }

        TextView tvWebRecommend =
                (TextView) rootView.findViewById(R.id.tv_connect_time_recommended);
        TextView tvOtherWebRecommend =
                (TextView) rootView.findViewById(R.id.tv_connect_time_other_recommended);
        TextView tvAnotherWebRecommend =
                (TextView) rootView.findViewById(R.id.tv_connect_time_another_recommended);
        tvWebRecommend.setText(webRecommendTime);
        tvOtherWebRecommend.setText(webRecommendTime);
        tvAnotherWebRecommend.setText(webRecommendTime);

        TextView tvWebsite = (TextView) webConnectLayout.findViewById(R.id.tv_website);
        tvWebsite.setText(wifiMonitorResult.getWebConnect().getUrl());
        shareData.setWebSite(wifiMonitorResult.getWebConnect().getUrl());

        initWebViews(webConnectLayout);

        fillWebSolution(webConnectLayout);
        int score = wifiMonitorResult.getWebConnect().getScoreDefault();
        fillWebTime(tvTotalConnectTimes, score, 0);

        TextView tvTipMessage = (TextView) webConnectLayout.findViewById(R.id.tv_tip_message);
        tvTipMessage.setText(context.getString(R.string.acceptance_wifi_monitor_web_connect_suggest));
        shareData.setWebTip(context.getString(R.string.acceptance_wifi_monitor_web_connect_suggest));

        fillWebOther(webConnectLayout);
        fillWebAnother(webConnectLayout);
    }

    /**
     * Returns green for 0 and the fail colour for other values. For -1 (no data) it returns the
     * colour passed in, which is the overall verdict colour.
     */
    private int safetyDnsColor(int color) {
        if (wifiMonitorResult.getSafety().getIsDns() == 0) {
            return ResourceUtil.getColor(R.color.green_accept);
        } else if (wifiMonitorResult.getSafety().getIsDns() == -1) {
            return color;
        } else {
            return ResourceUtil.getColor(R.color.check_fail_text_color);
        }
    }

    /**
     * First relabels the default row's address: it gets the default‑website label when neither
     * extra URL is present, or the generic website label otherwise. A URL counts as absent when
     * null, empty or equal to the placeholder literal.
     */
    private void fillWebAnother(View webConnectLayout) {
        TextView tvWebAddressAnother =
                (TextView) webConnectLayout.findViewById(R.id.tv_webpage_address);
        String url = wifiMonitorResult.getWebConnect().getUrlOther();
        String urlAnother = wifiMonitorResult.getWebConnect().getUrlAnother();

        if ((NetworkStrings.isNullOrEmpty(url) || "\u2014\u2014".equals(url))
                && (NetworkStrings.isNullOrEmpty(urlAnother)
                        || "\u2014\u2014".equals(urlAnother))) {
            tvWebAddressAnother
                    .setText(context.getString(R.string.acceptance_dafault_website));
        } else {
            tvWebAddressAnother.setText(context.getString(R.string.acceptance_website));
        }
        TextView tvWebsiteAnother =
                (TextView) webConnectLayout.findViewById(R.id.tv_website_another);
        TextView tvWebAddress = (TextView) webConnectLayout.findViewById(R.id.tv_webpage_address_another);
        LinearLayout llWebAddress =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_webpage_address_another);
        LinearLayout llWebResult =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_speed_another_total);
        LinearLayout llWebTime =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_detail_time_another);
        // The third row is shown only when its URL is present. Its label depends on whether the
        // second URL exists, so it reads as the second site when that row is hidden and as the
        // third otherwise.
        if (NetworkStrings.isNullOrEmpty(urlAnother)
                || "\u2014\u2014".equals(urlAnother)) {
            llWebAddress.setVisibility(View.GONE);
            llWebResult.setVisibility(View.GONE);
            llWebTime.setVisibility(View.GONE);
        } else {
            llWebAddress.setVisibility(View.VISIBLE);
            llWebResult.setVisibility(View.VISIBLE);
            tvWebsiteAnother.setText(urlAnother);
            if (NetworkStrings.isNullOrEmpty(url)
                    || "\u2014\u2014".equals(url)) {
                tvWebAddress.setText(context.getString(R.string.acceptance_website2));
            } else {
                tvWebAddress.setText(context.getString(R.string.acceptance_website3));
            }
            int score = wifiMonitorResult.getWebConnect().getScoreAnother();
            fillWebTime(tvTotalConnectTimesAnother, score, 2);
        }
    }

    /**
     * Same tri‑state mapping as safetyDnsColor, applied to the fishing Wi‑Fi result.
     */
    private int safetyFishingColor(int color) {
        if (wifiMonitorResult.getSafety().getIsFishingWiFi() == 0) {
            return ResourceUtil.getColor(R.color.green_accept);
        } else if (wifiMonitorResult.getSafety().getIsFishingWiFi() == -1) {
            return color;
        } else {
            return ResourceUtil.getColor(R.color.check_fail_text_color);
        }
    }

    /**
     * The second row is shown only when its URL is present and not the placeholder literal. Its
     * score and times come from the "other" getters through fillWebTime index 1.
     */
    private void fillWebOther(View webConnectLayout) {
        String urlOther = wifiMonitorResult.getWebConnect().getUrlOther();
        TextView tvWebAddressOther =
                (TextView) webConnectLayout.findViewById(R.id.tv_website_other);
        TextView tvWebAddress = (TextView) webConnectLayout.findViewById(R.id.tv_webpage_address_other);
        LinearLayout llWebAddress =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_webpage_address_other);
        LinearLayout llWebResult =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_speed_other_total);
        LinearLayout llWebTime =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_detail_time_other);
        if (NetworkStrings.isNullOrEmpty(urlOther)
                || "\u2014\u2014".equals(urlOther)) {
            llWebAddress.setVisibility(View.GONE);
            llWebResult.setVisibility(View.GONE);
            llWebTime.setVisibility(View.GONE);
        } else {
            llWebAddress.setVisibility(View.VISIBLE);
            llWebResult.setVisibility(View.VISIBLE);
            tvWebAddressOther.setText(urlOther);
            tvWebAddress.setText(context.getString(R.string.acceptance_website2));
            int score = wifiMonitorResult.getWebConnect().getScoreOther();
            fillWebTime(tvTotalConnectTimesOther, score, 1);
        }
    }

    /**
     * Averages the same‑ and adjacent‑frequency scores and replaces the signal text only when
     * there is no signal score or the average is lower. Example: signal 80, same 60, adjacent 70
     * gives average 65, which is below 80, so the bad interference text and its suggestion are
     * used. A replacement with excellent or good text keeps the incoming suggestion.
     */
    private String[] computeSignalSuggestion(WifiMonitorChecked checked, String signalText,
            String suggestion) {
        int index = 0;
        int tempScore = 0;
        int score = -1;

        if (checked.isSignal() && wifiMonitorResult.getSignal() != null) {
            score = wifiMonitorResult.getSignal().getScore();
        }

        if (checked.isSameFre()) {
            index++;
            tempScore += (wifiMonitorResult.getSameFrequency().getScore());
        }

        if (checked.isAdjustFre()) {
            index++;
            tempScore += (wifiMonitorResult.getAdjustanceFrequency().getScore());
        }

        if (index > 0) {
            int interfereScore = tempScore / index;
            if (score < 0 || interfereScore < score) {
                if (interfereScore >= 85) {
                    signalText = context
                            .getString(R.string.acceptance_wifi_monitor_signal_excellent_2);
                } else if (interfereScore >= 70) {
                    signalText = context.getString(R.string.acceptance_wifi_monitor_signal_good_2);
                } else {
                    signalText = context.getString(R.string.acceptance_wifi_monitor_signal_bad_2);
                    suggestion = context
                            .getString(R.string.acceptance_wifi_monitor_signal_result_suggest);
                }
            }
        }

        return new String[] { signalText, suggestion };
    }

    /**
     * The solution is chosen from the web score: 85 or more is excellent, 70 to 84 good, below 70
     * bad. A failed test shows the web failure suggestion instead.
     */
    private void fillWebSolution(View webConnectLayout) {
        TextView tvSolutionContent =
                (TextView) webConnectLayout.findViewById(R.id.tv_solution);
        if (wifiMonitorResult.getWebConnect().isSuccess()) {
            int score = wifiMonitorResult.getWebConnect().getScore();

            String solution;
            if (score >= 85) {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_web_connect_excellent_suggest);
            } else if (score >= 70) {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_web_connect_good_suggest);
            } else {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_web_connect_bad_suggest);
            }
            tvSolutionContent.setText(solution);
        } else {
            String web = context.getString(R.string.acceptance_wifi_monitor_web_connect_fail_suggest);
            tvSolutionContent.setText(web);
        }
    }

    /**
     * The internet score is the integer average of the download and upload scores; for example
     * (75+90)/2 = 82, which gives the good text. It replaces the ping text only when ping was not
     * checked or the internet score is lower. A suggestion is added only in the bad case.
     */
    private String[] computeInternetSuggestion(WifiMonitorChecked checked, String messageText,
            String suggestion) {
        int score = -1;
        if (checked.isPing()) {
            score = wifiMonitorResult.getPing().getPingScroe();
        }

        if (checked.isInternet()) {
            int internetScore = (wifiMonitorResult.getInternet().getDownloadScore() + wifiMonitorResult
                    .getInternet().getUploadScore()) / 2;
            if (score < 0 || internetScore < score) {
                if (internetScore < 70) {
                    messageText = context.getString(R.string.acceptance_wifi_monitor_internet_bad);
                    suggestion = context
                            .getString(R.string.acceptance_wifi_monitor_internet_result_suggest);
                } else if (internetScore < 85) {
                    messageText = context.getString(R.string.acceptance_wifi_monitor_internet_good);
                } else {
                    messageText = context
                            .getString(R.string.acceptance_wifi_monitor_internet_excellent);
                }
            }
        }

        return new String[] { messageText, suggestion };
    }

    /**
     * Ping below 70 yields the bad text plus a suggestion; 70 to 84 good; 85 or more excellent. An
     * unchecked ping returns two empty strings, so the later steps start with no text.
     */
    private String[] computePingSuggestion(WifiMonitorChecked checked) {
        String pingDelaySolution;
        String pingDelayMessage = "";
        if (checked.isPing()) {
            int score = wifiMonitorResult.getPing().getPingScroe();
            if (score < 70) {
                pingDelayMessage = context
                        .getString(R.string.acceptance_wifi_monitor_ping_delay_bad);
                pingDelaySolution = context
                        .getString(R.string.acceptance_wifi_monitor_ping_result_suggest);
            } else {
                if (score < 85) {
                    pingDelayMessage = context
                            .getString(R.string.acceptance_wifi_monitor_ping_delay_good);
                } else {
                    pingDelayMessage = context
                            .getString(R.string.acceptance_wifi_monitor_ping_delay_excellent);
                }
                pingDelaySolution = "";
            }
        } else {
            pingDelaySolution = "";
        }
        return new String[] { pingDelayMessage, pingDelaySolution };
    }

    /**
     * A channel recommendation of 0 or more is shown and returned as is. Otherwise the
     * recommend‑channel scores of the successful frequency tests are averaged; for example 30 and
     * 50 give 40. When no test succeeded, the view shows test‑fail text and 100 is returned, which
     * fillFrequencySuggestion maps to the bad suggestion.
     */
    private int computeChannelScore(WifiMonitorChecked checked, TextView score) {
        boolean hasChRecommend = wifiMonitorResult != null && wifiMonitorResult.getChrecommmend() >= 0;
        if (hasChRecommend) {
            score.setText(String.valueOf(wifiMonitorResult.getChrecommmend()));
            return wifiMonitorResult.getChrecommmend();
        }

        int checkNum = 0;
        int intScore = 0;
        if (checked.isSameFre()) {
            if (wifiMonitorResult.getSameFrequency().isSuccess()) {
                int propSameCh = wifiMonitorResult.getSameFrequency().getRecommendChScore();
                checkNum++;
                intScore += propSameCh;
            }
        }

        if (checked.isAdjustFre()) {
            if (wifiMonitorResult.getAdjustanceFrequency().isSuccess()) {
                int propAdjacentCh = wifiMonitorResult.getAdjustanceFrequency().getRecommendChScore();
                checkNum++;
                intScore += propAdjacentCh;
            }
        }
        int result = 0;

        if (checkNum != 0) {
            result = intScore / checkNum;
            String channelScore = String.valueOf(result);
            score.setText(channelScore);
        } else {
            String fail = ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_fail, context);
            score.setText(fail);
            result = 100;
        }
        return result;
    }

    /**
     * For intScore of 0 or more, lower is better: 40 or less is excellent, 41 to 69 good, 70 or
     * more bad. A negative intScore switches to SINR when that test succeeded (15 dB or more
     * excellent, 5 to under 15 good), or else to the interference score (85 or more excellent, 70
     * or more good).
     */
    private void fillFrequencySuggestion(int interfereScore, int intScore) {
        if (intScore < 0) {
            if (wifiMonitorResult.getWifiMonitorSINR() != null
                    && wifiMonitorResult.getWifiMonitorSINR().isSuccess()) {
                double sinr = wifiMonitorResult.getSinr();
                if (sinr >= 15.0) {
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
                    suggestionColor = ResourceUtil.getColor(R.color.green_accept);
                } else if (sinr >= 5.0
                        && sinr < 15.0) {
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
                    suggestionColor = ResourceUtil.getColor(R.color.yellow1);
                } else {
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
                    suggestionColor = ResourceUtil.getColor(R.color.check_fail_text_color);
                }
            } else {
                if (interfereScore >= 85) {
                    suggestionColor = ResourceUtil.getColor(R.color.green_accept);
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
                } else if (interfereScore >= 70) {
                    suggestionColor = ResourceUtil.getColor(R.color.yellow1);
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
                } else {
                    suggestionColor = ResourceUtil.getColor(R.color.check_fail_text_color);
                    suggestionText = context
                            .getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
                }
            }
        } else {
            if (intScore <= 40) {
                suggestionColor = ResourceUtil.getColor(R.color.green_accept);
                suggestionText = context
                        .getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
            } else if (intScore < 70) {
                suggestionColor = ResourceUtil.getColor(R.color.yellow1);
                suggestionText = context
                        .getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
            } else {
                suggestionColor = ResourceUtil.getColor(R.color.check_fail_text_color);
                suggestionText = context
                        .getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
            }
        }
    }

    /**
     * Shared traffic‑light mapping: 85 or more green, 70 to 84 yellow, otherwise the fail colour.
     * For example 84 gives yellow.
     */
    private int scoreColor(int score) {
        if (score >= 85) {
            return ResourceUtil.getColor(R.color.green_accept);
        } else {
            return (score >= 70) ? ResourceUtil.getColor(R.color.yellow1)
                    : ResourceUtil.getColor(R.color.check_fail_text_color);
        }
    }

    /**
     * Signal text from the signal score with the same 85/70 bands. Only the bad band adds a
     * suggestion. Empty strings are returned when the signal check is off or the result is null.
     */
    private String[] computeSignalText(WifiMonitorChecked checked) {
        String suggestion = "";
        String signalText = "";
        if (checked.isSignal() && wifiMonitorResult.getSignal() != null) {
            int score = wifiMonitorResult.getSignal().getScore();
            if (score >= 85) {
                signalText = context
                        .getString(R.string.acceptance_wifi_monitor_signal_excellent_1);
            } else {
                if (score < 70) {
                    signalText = context
                            .getString(R.string.acceptance_wifi_monitor_signal_bad_1);
                    suggestion = context
                            .getString(R.string.acceptance_wifi_monitor_signal_result_suggest);
                } else {
                    signalText = context.getString(R.string.acceptance_wifi_monitor_signal_good_1);
                }
            }

        }
        return new String[] { signalText, suggestion };
    }

    /**
     * Divides the input by 8 and passes it through MathUtils.roundTwoDecimals. The pattern
     * receives that value first and the original second, both via String.valueOf. For example
     * 100.0 yields "12.5" and "100.0".
     */
    private String formatSpeed(double speed) {
        double avgSize = MathUtils.roundTwoDecimals(speed / 8);
        String speedPattern = context.getString(R.string.acceptance_wifi_monitor_speed_value);
        return String.format(Locale.ROOT, speedPattern, String.valueOf(avgSize), String.valueOf(speed));
    }

    /**
     * The baseline is the lower of the ping score and the averaged internet score; -1 means
     * neither was checked. The web text replaces the incoming text only when its score is below
     * that baseline. The 70 and 85 bands mirror the other steps.
     */
    private String[] computeWebSuggestion(WifiMonitorChecked checked, String messageText,
            String suggestion) {
        int score = -1;
        if (checked.isPing()) {
            score = wifiMonitorResult.getPing().getPingScroe();
        }

        if (checked.isInternet()) {
            int internetScore = (wifiMonitorResult.getInternet().getDownloadScore() + wifiMonitorResult
                    .getInternet().getUploadScore()) / 2;

            if (score < 0 || internetScore < score) {
                score = internetScore;
            }
        }

        if (checked.isWebConnect()) {
            int webScore = wifiMonitorResult.getWebConnect().getScore();
            if (score < 0 || webScore < score) {
                if (webScore < 70) {
                    messageText = context.getString(R.string.acceptance_wifi_monitor_web_bad);
                    suggestion = context
                            .getString(R.string.acceptance_wifi_monitor_web_result_suggest);
                } else if (webScore < 85) {
                    messageText = context.getString(R.string.acceptance_wifi_monitor_web_good);
                } else {
                    messageText = context.getString(R.string.acceptance_wifi_monitor_web_excellent);
                }
            }
        }
        return new String[] { messageText, suggestion };
    }

    /**
     * A positive score picks the colour and solution through the 85/70 bands. Otherwise RSSI is
     * compared with the thresholds from getTimes(). For example RSSI -60 with excellent -55 and
     * good -65 gives yellow and the good suggestion.
     */
    private String fillSignalColor(TextView tvSignalContent) {
        String solution;
        int intScore;
        int signalLevel = wifiMonitorResult.getSignal().getRssi();
        int score = wifiMonitorResult.getSignal().getScore();
        if (score > 0) {
            if (score >= 85) {
                intScore = ResourceUtil.getColor(R.color.green_accept);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_excellent_suggest);
            } else if (score >= 70) {
                intScore = ResourceUtil.getColor(R.color.yellow1);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_good_suggest);
            } else {
                intScore = ResourceUtil.getColor(R.color.check_fail_text_color);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_bad_suggest);
            }
        } else {
            if (signalLevel >= wifiMonitorResult.getTimes().getSignalStrengthExcellent()) {
                intScore = ResourceUtil.getColor(R.color.green_accept);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_excellent_suggest);
            } else if (signalLevel >= wifiMonitorResult.getTimes().getSignalStrengthGood()) {
                intScore = ResourceUtil.getColor(R.color.yellow1);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_good_suggest);
            } else {
                intScore = ResourceUtil.getColor(R.color.check_fail_text_color);
                solution = context.getString(R.string.acceptance_wifi_monitor_signal_bad_suggest);
            }
        }
        tvSignalContent.setTextColor(intScore);
        return solution;
    }

    /**
     * Relies on setupSpeed having bound the shared result fields to its own section first.
     */
    private void fillInternetSpeed() {
        if (wifiMonitorResult.getInternet().isSuccess()) {
            tvDownloadResult.setText(formatSpeed(wifiMonitorResult.getInternet().getDownAvg()));
            tvUploadResult.setText(formatSpeed(wifiMonitorResult.getInternet().getUpAvg()));
            shareData.setDownloadResult(
                    formatSpeed(wifiMonitorResult.getInternet().getDownAvg()));
            shareData.setUploadResult(formatSpeed(wifiMonitorResult.getInternet().getUpAvg()));
        } else {
            fillInternetFailure();
        }
    }

    /**
     * The third ping row is found on rootView and hidden when its address is null or empty. The
     * fail colour is set only on time‑out; the success text keeps the default colour.
     */
    private void fillPingAnother(TextView pingContentAnother, TextView pingResultAnother) {
        if (wifiMonitorResult.getPing().getPingAddAnother() == null
                || wifiMonitorResult.getPing().getPingAddAnother().isEmpty()) {
            rootView.findViewById(R.id.ll_ping_another).setVisibility(View.GONE);
        } else {
            pingContentAnother.setText(wifiMonitorResult.getPing().getPingAddAnother());
            shareData.setPingAddressAnother(
                    wifiMonitorResult.getPing().getPingAddAnother());
            if (wifiMonitorResult.getPing().isPingSuccessAnother()) {
                pingResultAnother.setText(
                        wifiMonitorResult.getPing().getPingAvgAnother() + "ms");
                shareData.setPingResultAnother(
                        wifiMonitorResult.getPing().getPingAvgAnother() + "ms");
            } else {
                pingResultAnother
                        .setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
                pingResultAnother
                        .setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                shareData.setPingResultAnother(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            }
        }
    }

    /**
     * Gateway success shows the average in ms, coloured by the gateway score; otherwise the
     * time‑out text is shown in the fail colour. The primary target address is always written. Its
     * result is uncoloured on success and shows the time‑out text on failure.
     */
    private void fillPingGateway(TextView pingResult, TextView pingAdd, TextView pingOtherResult) {
        if (wifiMonitorResult.getPing().isGatewaySuccess()) {
            pingResult.setText(wifiMonitorResult.getPing().getGatewayAvg() + "ms");
            shareData.setPingGatewayResult(wifiMonitorResult.getPing().getGatewayAvg() + "ms");
            pingResult.setTextColor(scoreColor(wifiMonitorResult.getPing().getGatewayScroe()));
        } else {
            pingResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            pingResult.setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            shareData.setPingGatewayResult(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
        }
        pingAdd.setText(wifiMonitorResult.getPing().getPingAdd());
        shareData.setPingAddress(wifiMonitorResult.getPing().getPingAdd());
        if (wifiMonitorResult.getPing().isPingSuccessResult()) {
            pingOtherResult.setText(wifiMonitorResult.getPing().getPingAvg() + "ms");
            shareData.setPingResult(wifiMonitorResult.getPing().getPingAvg() + "ms");
        } else {
            pingOtherResult.setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
            pingOtherResult
                    .setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            shareData.setPingResult(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
        }
    }

    /**
     * Second‑target counterpart of fillPingAnother, with the same hide‑when‑empty and time‑out
     * rules.
     */
    private void fillPingOther(TextView pingContentOther, TextView pingResultOther) {
        if (wifiMonitorResult.getPing().getPingAddOther() == null || wifiMonitorResult.getPing()
                .getPingAddOther().isEmpty()) {
            rootView.findViewById(R.id.ll_ping_other).setVisibility(View.GONE);
        } else {
            pingContentOther.setText(wifiMonitorResult.getPing().getPingAddOther());
            shareData.setPingAddressOther(
                    wifiMonitorResult.getPing().getPingAddOther());
            if (wifiMonitorResult.getPing().isPingSuccessOther()) {
                pingResultOther.setText(
                        wifiMonitorResult.getPing().getPingAvgOther() + "ms");
                shareData.setPingResultOther(
                        wifiMonitorResult.getPing().getPingAvgOther() + "ms");
            } else {
                pingResultOther
                        .setTextColor(ResourceUtil.getColor(R.color.check_fail_text_color));
                pingResultOther
                        .setText(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                shareData.setPingResultOther(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            }
        }
    }

    /**
     * On success the solution uses the integer average of the gateway delay score and the gateway
     * loss score. For example (90+70)/2 = 80 gives the good suggestion. A failed ping shows the
     * ping failure suggestion.
     */
    private void fillPingSolution(View pingContentLayout) {
        String solution;
        if (wifiMonitorResult.getPing().isPingSuccess()) {
            WifiMonitorPing ping = wifiMonitorResult.getPing();
            int score = (ping.getGatewayScroe() + ping.getGatewayLostScroe()) / 2;
            if (score >= 85) {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_ping_delay_excellent_suggest);
            } else if (score < 70) {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_ping_delay_bad_suggest);
            } else {
                solution = context
                        .getString(R.string.acceptance_wifi_monitor_ping_delay_good_suggest);
            }
            ((TextView) pingContentLayout.findViewById(R.id.tv_solution)).setText(solution);
            shareData.setPingSolution(solution);
        } else {
            ((TextView) pingContentLayout.findViewById(R.id.tv_solution)).setText(context
                    .getString(R.string.acceptance_wifi_monitor_ping_fail_suggest));
            shareData.setPingSolution(
                    context.getString(R.string.acceptance_wifi_monitor_ping_fail_suggest));
        }
    }

    /**
     * errorCount is the number of missing segments. Four or more hide the whole breakdown. Fewer
     * show it, and three also show the notice row. With no recorded errors, exactly one missing
     * segment is solved as the remainder.
     */
    private void fillApRelateSummary(int score, List<String> namesContent) {
        errorCount = namesContent.size();
        if (errorCount >= 4) {
            llScanTime.setVisibility(View.GONE);
            llAssociateTime.setVisibility(View.GONE);
            llAuthenTime.setVisibility(View.GONE);
            llGetkeyTime.setVisibility(View.GONE);
            llDhcpTime.setVisibility(View.GONE);
            llOtherTime.setVisibility(View.GONE);
        } else {
            llScanTime.setVisibility(View.VISIBLE);
            llAssociateTime.setVisibility(View.VISIBLE);
            llAuthenTime.setVisibility(View.VISIBLE);
            llGetkeyTime.setVisibility(View.VISIBLE);
            llDhcpTime.setVisibility(View.VISIBLE);
            llOtherTime.setVisibility(View.VISIBLE);
            if (errorCount >= 3) {
                llNotify.setVisibility(View.VISIBLE);
            }
        }
        if ((errorCount == 1) && (score == 0)) {
            updateSegmentTime(namesContent);
        }
        // With nothing missing and no errors, other is recomputed as the remainder, replacing the
        // measured value. Example: total 1500, scan 400, associate 100, authen 200, getkey 300,
        // dhcp 300 gives other 200 ms. A negative remainder hides every row.
        if ((errorCount == 0) && (score == 0)) {
            otherTime = totalTime - scanTime - associateTime - authenTime - getkeyTime
                    - dhcpTime;
            if (otherTime >= 0) {
                tvOtherTime.setText(otherTime + "ms");
            } else {
                llScanTime.setVisibility(View.GONE);
                llAssociateTime.setVisibility(View.GONE);
                llAuthenTime.setVisibility(View.GONE);
                llGetkeyTime.setVisibility(View.GONE);
                llDhcpTime.setVisibility(View.GONE);
                llOtherTime.setVisibility(View.GONE);
            }
        }
    }

    /**
     * A null gateway delay, or the value -1, hides the detail row at the same index as the web
     * row. Otherwise the delay is shown in ms with the row's score colour.
     */
    private void fillWebGatewayDelay(TextView[] websiteTimes, int score, int index,
            WifiMonitorWeb web) {
        if (web.getGatewayDelay() == null || web.getGatewayDelay() == -1) {
            llLoadDetailTimes[index].setVisibility(View.GONE);
        } else {
            String gateway = web.getGatewayDelay() == -1 ? ">1000"
                    : String.valueOf(web.getGatewayDelay());
            websiteTimes[1].setText(gateway + "ms");
            websiteTimes[1].setTextColor(scoreColor(score));
        }
    }

    /**
     * Each non‑positive time shows the fail‑get text and appends its name in the fixed order scan,
     * associate, authen, getkey, getdhcp. Positive times are stored in the fields used by the
     * remainder calculations. A non‑positive total leaves totalTime at 0 and is not listed.
     */
    private void fillApRelateTimes(WifiMonitorApRelate appRelate, List<String> names) {
        if (appRelate.getTime() <= 0) {
            tvRelateTime.setText(context.getString(R.string.acceptance_fail_get));
            shareData.setApRelateTime(context.getString(R.string.acceptance_fail_get));
        } else {
            totalTime = appRelate.getTime();
            tvRelateTime.setText(totalTime + "ms");
            shareData.setApRelateTime(totalTime + "ms");
        }
        if (appRelate.getScanTime() <= 0) {
            tvScanTime.setText(context.getString(R.string.acceptance_fail_get));
            names.add("scan");
        } else {
            scanTime = appRelate.getScanTime();
            tvScanTime.setText(scanTime + "ms");
        }
        if (appRelate.getAssociateTime() <= 0) {
            tvAssociateTime.setText(context.getString(R.string.acceptance_fail_get));
            names.add("associate");
        } else {
            associateTime = appRelate.getAssociateTime();
            tvAssociateTime.setText(associateTime + "ms");
        }
        if (appRelate.getAuthenTime() <= 0) {
            tvAuthenTime.setText(context.getString(R.string.acceptance_fail_get));
            names.add("authen");
        } else {
            authenTime = appRelate.getAuthenTime();
            tvAuthenTime.setText(authenTime + "ms");
        }
        if (appRelate.getGetkeyTime() <= 0) {
            tvGetkeyTime.setText(context.getString(R.string.acceptance_fail_get));
            names.add("getkey");
        } else {
            getkeyTime = appRelate.getGetkeyTime();
            tvGetkeyTime.setText(getkeyTime + "ms");
        }
        if (appRelate.getDHCPTime() <= 0) {
            tvDhcpTime.setText(context.getString(R.string.acceptance_fail_get));
            names.add("getdhcp");
        } else {
            dhcpTime = appRelate.getDHCPTime();
            tvDhcpTime.setText(dhcpTime + "ms");
        }
    }

    /**
     * Sets the relate‑time recommendation label on rootView, then binds every AP‑relate view field
     * from the inflated section. Later AP‑relate methods write to these fields, so this must run
     * first.
     */
    private void initApRelateViews(View interfereLayout) {
        String apRelateRecommend = displayMode == -2
                ? ResourceUtil.getString(R.string.acceptance_avg_connect_recommend, context)
                : String.format(Locale.ROOT,
                        ResourceUtil.getString(R.string.acceptance_avg_connect_recommend_value,
                                context),
                        String.valueOf(wifiMonitorResult.getTimes().getApRelateExcellent()));

        TextView tvRelateTimeRecommended =
                (TextView) rootView.findViewById(R.id.tv_relate_time_recommended);
        tvRelateTimeRecommended.setText(apRelateRecommend);

        tvErrorTotalTime = (TextView) interfereLayout.findViewById(R.id.tv_errortotle_time);
        tvRelateTime = (TextView) interfereLayout.findViewById(R.id.tv_relate_time);
        tvScanTime = (TextView) interfereLayout.findViewById(R.id.tv_scan_time);
        tvAssociateTime = (TextView) interfereLayout.findViewById(R.id.tv_associate_time);
        tvAuthenTime = (TextView) interfereLayout.findViewById(R.id.tv_authen_time);
        tvGetkeyTime = (TextView) interfereLayout.findViewById(R.id.tv_getkey_time);
        tvDhcpTime = (TextView) interfereLayout.findViewById(R.id.tv_dhcp_time);
        tvOtherTime = (TextView) interfereLayout.findViewById(R.id.tv_other_time);
        tvErrorTime = (TextView) interfereLayout.findViewById(R.id.tv_error_time);
        llTotalErrorTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_totleerror_time);
        llErrorTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_error_time);
        llScanTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_scan_time);
        llAssociateTime =
                (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_associate_time);
        llAuthenTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_authen_time);
        llGetkeyTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_getkey_time);
        llDhcpTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_dhcp_time);
        llOtherTime = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_other_time);
        llNotify = (LinearLayout) interfereLayout.findViewById(R.id.ll_avg_notify);
    }

    /**
     * Binds the three web rows into parallel arrays, using slot 0 for the total time and slot 1
     * for the gateway delay. Row order is default, other, another, matching the index that
     * fillWebTime and fillWebGatewayDelay use.
     */
    private void initWebViews(View webConnectLayout) {
        tvTotalConnectTimes[0] =
                (TextView) webConnectLayout.findViewById(R.id.tv_total_connect_time);
        tvTotalConnectTimes[1] =
                (TextView) webConnectLayout.findViewById(R.id.tv_ping_delay_time);
        llLoadDetailTimes[0] =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_detail_time);
        tvTotalConnectTimesOther[0] =
                (TextView) webConnectLayout.findViewById(R.id.tv_total_connect_time_other);
        tvTotalConnectTimesOther[1] =
                (TextView) webConnectLayout.findViewById(R.id.tv_ping_delay_time_other);
        llLoadDetailTimes[1] =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_detail_time_other);
        tvTotalConnectTimesAnother[0] =
                (TextView) webConnectLayout.findViewById(R.id.tv_total_connect_time_another);
        tvTotalConnectTimesAnother[1] =
                (TextView) webConnectLayout.findViewById(R.id.tv_ping_delay_time_another);
        llLoadDetailTimes[2] =
                (LinearLayout) webConnectLayout.findViewById(R.id.ll_load_detail_time_another);
    }

    /**
     * The view has no parent, so the caller must attach or measure it. When the result was null it
     * is the bare inflated layout.
     */
    public View getView() {
        return rootView;
    }

}
