/*
 * Turns a list of history entries into rows of a CSV spreadsheet and then opens the written file.
 * exportExcel builds the file name from the test type and the current time and initialises
 * ExportHelper with the matching directory. writeRecords then builds a WifiMonitorResult for each
 * entry and passes it to fillRow. fillRow sets the device cells and calls one fill method per
 * check section; the last of these, fillIntranet, appends the finished row to ExportHelper. A
 * single WiFiTestData object is reused for every row, which is why the section methods blank their
 * cells instead of leaving them untouched. Once all rows are appended, ExportHelper.export runs,
 * and if it succeeds the file is opened from the directory that matches the test type.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.util.sortutil.SortByWifiMonotorFreSignal;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class WifiMonitorExcelExporter {
    /**
     * Target directory under the external root for test type 1; writeRecords reopens the file from
     * here, so it must match the directory given to ExportHelper.init.
     */
    private static final String wifiExportDir = FileUtils2.getExternalRootPath() + File.separator + "CloudCampusAPP"
            + "/WiFiTest/XLS/";

    /**
     * Target directory for test type 2, the timing test; used in the same two places as the WiFi
     * directory.
     */
    private static final String timingExportDir = FileUtils2.getExternalRootPath() + File.separator + "CloudCampusAPP"
            + "/TimingTest/XLS/";

    /**
     * Used to resolve every localized cell text and to open the finished file.
     */
    private Context context;

    /**
     * Localized "export failed" text, loaded once in the constructor and reused as the placeholder
     * for cells whose check produced no usable result.
     */
    private String failText = "";

    /**
     * Replaced on each exportExcel call and used only to make the file name unique per second.
     */
    private String timeStamp = "";

    /**
     * Null until exportExcel sets it. writeRecords appends it to the directory when it opens the
     * file, so writeRecords depends on exportExcel having run first.
     */
    private String fileName;

    /**
     * 1 selects the WiFi directory and name prefix, 2 selects the timing ones; it is also passed
     * to ExportHelper so the helper can pick its layout.
     */
    private int testType;

    /**
     * Reads failText once at construction, so every row of every export shares the same
     * placeholder string.
     */
    public WifiMonitorExcelExporter(Context context, int testType) {
        this.context = context;
        failText = context.getString(R.string.acceptance_export_project_failed);
        this.testType = testType;
    }

    /**
     * Blanks the six same-channel cells when that check is disabled or its result failed.
     */
    private void clearSameFrequencyColumns(WiFiTestData rowObj) {
        rowObj.setSameFreCount("");
        rowObj.setSameFreMax("");
        rowObj.setSameFreSsid("");
        rowObj.setSameFreBssid("");
        rowObj.setSameFreChannel("");
        rowObj.setSameFreBand("");
    }

    /**
     * Fills the adjacent-channel cells and appends the matching scan entries to the caller's list,
     * so the list arrives empty and leaves filled. Count and maximum come from the
     * adjacent-frequency result. The representative neighbour is the first entry after sorting the
     * signals that belong to this result and lie on a channel other than the connected one.
     */
    private void fillAdjustFrequency(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                     List<WifiMonitorFrequencySignal> frequencySignalList,
                                     List<WifiMonitorFrequencySignal> adjustFrequencySignalList) {
        int adjustFreCount = wifiMonitorResult.getAdjustanceFrequency().getNum();
        // A count of zero or less leaves the maximum blank while the count cell still shows the
        // number; for example, a count of 0 gives max "" and count "0".
        if (adjustFreCount <= 0) {
            rowObj.setAdjustFreMax("");
        } else {
            rowObj.setAdjustFreMax(String.valueOf(wifiMonitorResult.getAdjustanceFrequency().getMax()));
        }
        rowObj.setAdjustFreCount(String.valueOf(adjustFreCount));
        int adjustFreId = wifiMonitorResult.getAdjustanceFrequency().getId();
        // An empty scan list skips the loop, so the else branch below blanks the SSID, BSSID,
        // channel and band cells.
        if (!frequencySignalList.isEmpty()) {
            for (WifiMonitorFrequencySignal data : frequencySignalList) {
                // Entries on the connected AP's own channel are excluded even when their frequency
                // id matches. With the connected AP on channel 6, a matching entry on channel 6 is
                // skipped and one on channel 1 is kept.
                if (adjustFreId == data.getWifiMonitorFrequency().getId()
                        && data.getChannel() != wifiMonitorResult.getInfoBean().getChannel()) {
                    adjustFrequencySignalList.add(data);
                }
            }
        }
        if (!adjustFrequencySignalList.isEmpty()) {
            // Only the first entry after sorting with SortByWifiMonotorFreSignal fills the SSID, BSSID,
            // channel and band cells. For example, channel 6 becomes "CH6".
            Collections.sort(adjustFrequencySignalList, new SortByWifiMonotorFreSignal());
            rowObj.setAdjustFreSsid(adjustFrequencySignalList.get(0).getSsid());
            rowObj.setAdjustFreBssid(adjustFrequencySignalList.get(0).getBssid());
            rowObj.setAdjustFreChannel("CH" + adjustFrequencySignalList.get(0).getChannel());
            rowObj.setAdjustFreBand(adjustFrequencySignalList.get(0).getFreBand() + "MHz");
        } else {
            rowObj.setAdjustFreSsid("");
            rowObj.setAdjustFreBssid("");
            rowObj.setAdjustFreChannel("");
            rowObj.setAdjustFreBand("");
        }
    }

    /**
     * Writes the AP association time only when the check is enabled and its result exists and
     * succeeded. Otherwise the cell is blank.
     */
    private void fillApRelate(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                              WifiMonitorChecked checked) {
        if (!checked.isApRelate()) {
            rowObj.setApRelateTime("");
        } else {
            WifiMonitorApRelate monitorApRelate = wifiMonitorResult.getApRelate();
            if (monitorApRelate != null && monitorApRelate.isSuccess()) {
                // A time of zero or less counts as a failed measurement and shows the localized
                // "fail get" text instead of a number.
                if (monitorApRelate.getTime() <= 0) {
                    rowObj.setApRelateTime(context.getString(R.string.acceptance_fail_get));
                } else {
                    // The cast to long drops any fractional part before formatting, so a
                    // fractional time of 123.7 would appear as "123".
                    rowObj.setApRelateTime(String.valueOf((long) monitorApRelate.getTime()));
                }
            } else {
                rowObj.setApRelateTime("");
            }
        }
        // The association suggestion is written even when the check is disabled.
        rowObj.setApRelateSuggest(context.getString(R.string.acceptance_wifi_monitor_ap_relate_suggest));
    }

    /**
     * Handles the same-channel and adjacent-channel checks together and averages their scores over
     * the number of enabled checks. tmp counts the enabled checks, from 0 to 2. A check that is
     * enabled but failed leaves its scores at 0 yet is still counted, so it pulls the average
     * down.
     */
    private void fillFrequency(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                               WifiMonitorChecked checked) {
        List<WifiMonitorFrequencySignal> frequencySignalList = wifiMonitorResult.getFrequencySignalList();
        List<WifiMonitorFrequencySignal> adjustFrequencySignalList = new ArrayList<>();
        List<WifiMonitorFrequencySignal> sameFrequencySignalList = new ArrayList<>();
        int freScore = 0;
        int sameRecommendChScore = 0;
        int adjustRecommendChScore = 0;
        int sameFreScore = 0;
        int adjustFreScore = 0;
        // Tracks how many of the two frequency checks are enabled and serves as the divisor below.
        int tmp;
        if (checked.isSameFre()) {
            tmp = 1;
            WifiMonitorFrequency monitorFrequency = wifiMonitorResult.getSameFrequency();
            // When the result is missing or unsuccessful, the clear runs first and then the count
            // and max cells are overwritten with "Fail" and failText. Reversing the order would
            // blank those two cells again.
            if (monitorFrequency == null || !wifiMonitorResult.getSameFrequency().isSuccess()) {
                clearSameFrequencyColumns(rowObj);
                rowObj.setSameFreCount("Fail");
                rowObj.setSameFreMax(failText);
            } else {
                // Scores are taken only from a successful result; otherwise they keep their
                // initial 0.
                sameFreScore = wifiMonitorResult.getSameFrequency().getMaxScore();
                sameRecommendChScore = wifiMonitorResult.getSameFrequency().getRecommendChScore();
                fillSameFrequency(wifiMonitorResult, rowObj, frequencySignalList,
                        sameFrequencySignalList);
            }
        } else {
            tmp = 0;
            clearSameFrequencyColumns(rowObj);
        }
        if (checked.isAdjustFre()) {
            tmp += 1;
            WifiMonitorFrequency monitorFrequency = wifiMonitorResult.getAdjustanceFrequency();
            if (monitorFrequency == null || !wifiMonitorResult.getAdjustanceFrequency().isSuccess()) {
                // Same failure layout as the same-channel branch: count "Fail", max failText, the
                // remaining neighbour cells blank.
                fillAdjustFrequencyFailure(rowObj);
            } else {
                adjustFreScore = wifiMonitorResult.getAdjustanceFrequency().getMaxScore();
                adjustRecommendChScore = wifiMonitorResult.getAdjustanceFrequency().getRecommendChScore();
                fillAdjustFrequency(wifiMonitorResult, rowObj, frequencySignalList,
                        adjustFrequencySignalList);
            }
        } else {
            // A disabled adjacent check blanks every adjacent cell, the count included. A failed
            // check shows "Fail" in the count cell instead.
            clearAdjustFrequency(rowObj);
        }
        if (tmp > 0) {
            // Integer division truncates the average. If both checks are enabled, same-channel
            // scores 90 and adjacent failed, then freScore = (0 + 90) / 2 = 45.
            // Recommended-channel scores of 80 and 75 give (80 + 75) / 2 = 77.
            freScore = (adjustFreScore + sameFreScore) / tmp;
            rowObj.setRecommendScore(String.valueOf((adjustRecommendChScore + sameRecommendChScore) / tmp));
        } else {
            // With neither check enabled, freScore stays 0 and the recommend cell is blank.
            rowObj.setRecommendScore("");
        }
        // freScore only matters in the next method when no successful SINR result is available.
        fillSinrAndSuggestion(wifiMonitorResult, rowObj, checked, freScore);
    }

    /**
     * Writes the adjacent-channel failure cells: "Fail" in the count, failText in the max, and the
     * neighbour details blank.
     */
    private void fillAdjustFrequencyFailure(WiFiTestData rowObj) {
        rowObj.setAdjustFreCount("Fail");
        rowObj.setAdjustFreMax(failText);
        rowObj.setAdjustFreSsid("");
        rowObj.setAdjustFreBssid("");
        rowObj.setAdjustFreChannel("");
        rowObj.setAdjustFreBand("");
    }

    /**
     * Writes the SINR value and then picks one of three localized suggestions. A successful SINR
     * result takes priority; the combined frequency score is the fallback.
     */
    private void fillSinrAndSuggestion(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                       WifiMonitorChecked checked,
                                       int freScore) {
        fillSinr(wifiMonitorResult, rowObj, checked);
        String linuxSinrSuggest;
        // With a successful SINR result, 15 or more is excellent, 5 to 14.x is good and lower is
        // bad; an SINR of 10, for example, gives the good suggestion.
        if (wifiMonitorResult.getWifiMonitorSINR() != null && wifiMonitorResult.getWifiMonitorSINR().isSuccess()) {
            if (wifiMonitorResult.getSinr() >= 15) {
                linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
            } else if (wifiMonitorResult.getSinr() >= 5) {
                linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
            } else {
                linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
            }
        } else if (freScore >= 85) {
            linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_excellent_suggest);
        } else if (freScore >= 70) {
            linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_good_suggest);
        } else {
            linuxSinrSuggest = context.getString(R.string.acceptance_wifi_monitor_fre_bad_suggest);
        }
        rowObj.setSinrSuggest(linuxSinrSuggest);
        // The web suggest cell always receives the frequency-fail suggestion, whatever the outcome
        // above.
        rowObj.setWebSuggest(context.getString(R.string.acceptance_wifi_monitor_fre_fail_suggest));
    }

    /**
     * Fills the gateway ping cells and then the three target pings: main, other and another. When
     * the check is disabled, clearPing blanks every ping cell in one step.
     */
    private void fillPing(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                          WifiMonitorChecked checked) {
        if (!checked.isPing()) {
            clearPing(rowObj);
        } else {
            // A missing ping result puts failText into both address cells, and the null checks in
            // the helpers below route to their timeout branches.
            if (wifiMonitorResult.getPing() != null) {
                rowObj.setGatewayName(wifiMonitorResult.getPing().getGatewayAdd());
                rowObj.setWebTips(wifiMonitorResult.getPing().getPingAdd());
            } else {
                rowObj.setGatewayName(failText);
                rowObj.setWebTips(failText);
            }
            // A missing result or a failed gateway ping shows the timeout text for the delay and
            // failText for the loss; a loss of 2 would otherwise show as "2%".
            if (wifiMonitorResult.getPing() == null || !wifiMonitorResult.getPing().isGatewaySuccess()) {
                rowObj.setGatewayDelay(
                        context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setGatewayPingDnsLost(failText);
            } else {
                rowObj.setGatewayDelay(wifiMonitorResult.getPing().getGatewayAvg());
                rowObj.setGatewayPingDnsLost(wifiMonitorResult.getPing().getGatewayLostAvg() + "%");
            }
            fillPingDelay(wifiMonitorResult, rowObj);
            fillPingOther(wifiMonitorResult, rowObj);
            fillPingAnother(wifiMonitorResult, rowObj);
            // The detail suggestion is written on every enabled path, even when the ping failed.
            rowObj.setGatewayDnsDetail(context.getString(R.string.acceptance_wifi_monitor_ping_suggest));
        }
    }

    /**
     * Fills the interior speed cells: server URL, download average and upload average. A disabled
     * check blanks all three.
     */
    private void fillInterior(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                              WifiMonitorChecked checked) {
        if (!checked.isInterior()) {
            rowObj.setFreSuggest("");
            rowObj.setInteriorDown("");
            rowObj.setFreSameTips("");
        } else {
            if (wifiMonitorResult.getInterior() == null || !wifiMonitorResult.getInterior().isSuccess()) {
                // With no result at all the URL cell shows the "get fail" text. An unsuccessful
                // result that exists still shows its server URL, and only the speeds show the fail
                // title.
                rowObj.setFreSuggest(wifiMonitorResult.getInterior() == null
                        ? context.getString(R.string.acceptance_wifi_monitor_get_fail)
                        : "" + wifiMonitorResult.getInterior().getServerUrl());
                rowObj.setInteriorDown(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setFreSameTips(context.getString(R.string.acceptance_speed_fail_title));
            } else {
                // The string concatenation converts the numeric averages into their default text
                // form.
                rowObj.setFreSuggest("" + wifiMonitorResult.getInterior().getServerUrl());
                rowObj.setInteriorDown("" + wifiMonitorResult.getInterior().getDownAvg());
                rowObj.setFreSameTips("" + wifiMonitorResult.getInterior().getUpAvg());
            }
        }
    }

    /**
     * Fills the internet speed cells. The server sponsor is shown whenever it is non-empty, even
     * if the test itself failed.
     */
    private void fillInternet(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                              WifiMonitorChecked checked) {
        if (!checked.isInternet()) {
            rowObj.setInternetSponsor("");
            rowObj.setInternetDown("");
            rowObj.setInternetUp("");
            rowObj.setInternetDetail("");
        } else {
            String sponsor = "";
            if (wifiMonitorResult.getInternet() != null) {
                sponsor = wifiMonitorResult.getInternet().getServerSponsor();
            }
            // Covers both a missing result and an empty sponsor, since sponsor starts as "" and is
            // replaced only when a result exists.
            if (TextUtils.isEmpty(sponsor)) {
                rowObj.setInternetSponsor(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            } else {
                rowObj.setInternetSponsor(sponsor);
            }
            if (wifiMonitorResult.getInternet() == null || !wifiMonitorResult.getInternet().isSuccess()) {
                rowObj.setInternetDown(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setInternetUp(context.getString(R.string.acceptance_speed_fail_title));
            } else {
                int downAvgNum = wifiMonitorResult.getInternet().getDownloadScore();
                int upAvgNum = wifiMonitorResult.getInternet().getUploadScore();
                double downSpeed = wifiMonitorResult.getInternet().getDownAvg();
                double upSpeed = wifiMonitorResult.getInternet().getUpAvg();
                // Speeds are written as the default text of the double values, so 12.5 becomes
                // "12.5".
                rowObj.setInternetDown(String.valueOf(downSpeed));
                rowObj.setInternetUp(String.valueOf(upSpeed));
            }
        }
        // Written for both enabled and disabled checks.
        rowObj.setInternetSuggest(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
    }

    /**
     * Fills the intranet cells: server URL in the FreNeiMax cell, download speed in FreNeiCount,
     * and upload speed in IntranetUp. It then appends the completed row, so it must stay the last
     * section filled for each row.
     */
    private void fillIntranet(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                              WifiMonitorChecked checked) {
        if (!checked.isIntranet()) {
            rowObj.setFreNeiMax("");
            rowObj.setFreNeiCount("");
            rowObj.setIntranetUp("");
            rowObj.setSpeedTips("");
        } else {
            String sponsor = "";
            if (wifiMonitorResult.getIntranet() != null) {
                sponsor = wifiMonitorResult.getIntranet().getServerUrl();
            }
            // A missing result or an empty server URL shows the "get fail" text in the server
            // cell.
            if (TextUtils.isEmpty(sponsor)) {
                rowObj.setFreNeiMax(context.getString(R.string.acceptance_wifi_monitor_get_fail));
            } else {
                rowObj.setFreNeiMax(sponsor);
            }

            if (wifiMonitorResult.getIntranet() == null || !wifiMonitorResult.getIntranet().isSuccess()) {
                rowObj.setFreNeiCount(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setIntranetUp(context.getString(R.string.acceptance_speed_fail_title));
            } else {
                int downAvgNum = wifiMonitorResult.getIntranet().getDownloadScore();
                int upAvgNum = wifiMonitorResult.getIntranet().getUploadScore();
                int intranetAvg = (downAvgNum + upAvgNum) / 2;
                double downSpeed = wifiMonitorResult.getIntranet().getDownAvg();
                double upSpeed = wifiMonitorResult.getIntranet().getUpAvg();
                // A negative speed marks a failed direction and shows the test-fail text; -1 gives
                // the fail text, while 0 still shows "0.0".
                rowObj.setFreNeiCount(
                        downSpeed < 0 ? ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_fail, context)
                                : String.valueOf(downSpeed));
                rowObj.setIntranetUp(
                        upSpeed < 0 ? ResourceUtil.getString(R.string.acceptance_wifi_monitor_test_fail, context)
                                : String.valueOf(upSpeed));
            }

        }
        // The web latency cell receives the internet suggestion text on every path.
        rowObj.setWebLatency(context.getString(R.string.acceptance_wifi_monitor_internet_suggest));
        // Commits the row to ExportHelper. Any cell set after this point would not reach the
        // current row, which is why fillRow calls this method last.
        ExportHelper.appendRow(rowObj, testType);
    }

    /**
     * Fills the main ping target's average, loss and stability suggestion. Missing or unsuccessful
     * results get the timeout text and the ping-fail suggestion.
     */
    private void fillPingDelay(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj) {
        if (wifiMonitorResult.getPing() != null && wifiMonitorResult.getPing().isPingSuccessResult()) {
            int pingStability = wifiMonitorResult.getPing().getPingScroe();
            rowObj.setApAvg(wifiMonitorResult.getPing().getPingAvg());
            rowObj.setGatewayPingDnsLostDetail(
                    wifiMonitorResult.getPing().getPingLostAvg() + "%");
            String linuxPingSuggest;
            // Stability thresholds are 85 and 70; a stability score of 72 gives the good delay
            // suggestion.
            if (pingStability >= 85) {
                linuxPingSuggest
                        = context.getString(R.string.acceptance_wifi_monitor_ping_delay_excellent_suggest);
            } else if (pingStability >= 70) {
                linuxPingSuggest
                        = context.getString(R.string.acceptance_wifi_monitor_ping_delay_good_suggest);
            } else {
                linuxPingSuggest
                        = context.getString(R.string.acceptance_wifi_monitor_ping_delay_bad_suggest);
            }
            rowObj.setGatewayDns(linuxPingSuggest);
        } else {
            rowObj.setApAvg(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            rowObj.setGatewayPingDnsLostDetail(
                    context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            rowObj.setGatewayDns(context.getString(R.string.acceptance_wifi_monitor_ping_fail_suggest));
        }
    }

    /**
     * The "another" ping target is reported only when its address is non-empty. Otherwise all
     * three of its cells are blanked so the reused row does not carry over the previous entry's
     * values.
     */
    private void fillPingAnother(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj) {
        if (wifiMonitorResult.getPing() != null && wifiMonitorResult.getPing().getPingAddAnother() != null
                && !wifiMonitorResult.getPing().getPingAddAnother().isEmpty()) {
            rowObj.setPingAddAnother(wifiMonitorResult.getPing().getPingAddAnother());
            // The address is shown in both cases; only the average and loss switch to the timeout
            // text when that ping failed.
            if (wifiMonitorResult.getPing().isPingSuccessAnother()) {
                rowObj.setPingAvgAnother(wifiMonitorResult.getPing().getPingAvgAnother());
                rowObj.setPingLostAvgAnother(wifiMonitorResult.getPing().getPingLostAvgAnother() + "%");
            } else {
                rowObj.setPingAvgAnother(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setPingLostAvgAnother(
                        context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            }
        } else {
            rowObj.setPingAddAnother("");
            rowObj.setPingAvgAnother("");
            rowObj.setPingLostAvgAnother("");
        }
    }

    /**
     * Same layout as the "another" target but for the "other" ping address: a non-empty address
     * gets its result or timeout text, and no address blanks the cells.
     */
    private void fillPingOther(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj) {
        if (wifiMonitorResult.getPing() != null && wifiMonitorResult.getPing().getPingAddOther() != null
                && !wifiMonitorResult.getPing().getPingAddOther().isEmpty()) {
            rowObj.setPingAddOther(wifiMonitorResult.getPing().getPingAddOther());
            if (wifiMonitorResult.getPing().isPingSuccessOther()) {
                rowObj.setPingAvgOther(wifiMonitorResult.getPing().getPingAvgOther());
                rowObj.setPingLostAvgOther(wifiMonitorResult.getPing().getPingLostAvgOther() + "%");
            } else {
                rowObj.setPingAvgOther(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setPingLostAvgOther(
                        context.getString(R.string.acceptance_wifi_monitor_test_time_out));
            }
        } else {
            rowObj.setPingAddOther("");
            rowObj.setPingAvgOther("");
            rowObj.setPingLostAvgOther("");
        }
    }

    /**
     * The SINR value is shown only when the signal, same-channel and adjacent-channel checks are
     * all enabled; disabling any one of them leaves the cell blank.
     */
    private void fillSinr(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                          WifiMonitorChecked checked) {
        if (!checked.isSignal() || !checked.isSameFre() || !checked.isAdjustFre()) {
            rowObj.setSinrValue("");
        } else {
            // An SINR of exactly 0 is treated like a missing result and shows failText.
            if (wifiMonitorResult.getWifiMonitorSINR() == null || wifiMonitorResult.getSinr() == 0) {
                rowObj.setSinrValue(failText);
            } else {
                // The pattern rounds to a whole number with no decimals, so 17.6 is written as
                // "18".
                rowObj.setSinrValue(new DecimalFormat("######0").format(wifiMonitorResult.getSinr()));
            }
        }
    }

    /**
     * Fills the security cells and then the vMOS cells. Each block depends only on its own checked
     * flag.
     */
    private void fillSafety(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                            WifiMonitorChecked checked) {
        if (!checked.isSafety()) {
            rowObj.setSafetyResult("");
            rowObj.setSafetyCapabilities("");
        } else {
            if (wifiMonitorResult.getSafety() != null && wifiMonitorResult.getSafety().isSuccess()) {
                String capabilities = wifiMonitorResult.getSafety().getCapabilities();
                // A safety score below 85 is labelled not safe; 84 gives not safe and 85 gives
                // safe.
                if (wifiMonitorResult.getSafety().getScore() < 85) {
                    rowObj.setSafetyResult(context.getString(R.string.acceptance_ac_not_safe));
                } else {
                    rowObj.setSafetyResult(context.getString(R.string.acceptance_ac_safe));
                }
                rowObj.setSafetyCapabilities(capabilities);
            } else {
                // A failed or missing safety result shows the fail title together with the
                // check-connection hint instead of the capabilities.
                rowObj.setSafetyResult(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setSafetyCapabilities(
                        context.getString(R.string.acceptance_wifi_monitor_check_connect));
            }
        }

        if (!checked.isVmos()) {
            rowObj.setVmosScore("");
            rowObj.setVmosQuality("");
            rowObj.setVmosLoading("");
            rowObj.setVmosStalling("");
        } else {
            // A vMOS value of exactly 1.0 or 0.0 is treated the same as a missing result, and all
            // four vMOS cells show the fail title.
            if (wifiMonitorResult.getVmosHistoryInfoTitle() == null
                    || wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() == 1.0
                    || wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() == 0.0) {
                rowObj.setVmosScore(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setVmosQuality(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setVmosLoading(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setVmosStalling(context.getString(R.string.acceptance_speed_fail_title));
            } else {
                // Each value is converted through string concatenation, so a vMOS of 3.5 becomes
                // "3.5".
                String vmosStr = wifiMonitorResult.getVmosHistoryInfoTitle().getvMOS() + "";
                String qualityStr = wifiMonitorResult.getVmosHistoryInfoTitle().getmQuality() + "";
                String loadingStr = wifiMonitorResult.getVmosHistoryInfoTitle().getmLoading() + "";
                String stallingStr = wifiMonitorResult.getVmosHistoryInfoTitle().getmStalling() + "";
                rowObj.setVmosScore(vmosStr);
                rowObj.setVmosQuality(qualityStr);
                rowObj.setVmosLoading(loadingStr);
                rowObj.setVmosStalling(stallingStr);
            }
        }
    }

    /**
     * Fills the same-channel cells and appends the matching scan entries to the caller's list.
     * Unlike the adjacent version, it keeps every entry whose frequency id matches, with no
     * channel filter.
     */
    private void fillSameFrequency(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                   List<WifiMonitorFrequencySignal> frequencySignalList,
                                   List<WifiMonitorFrequencySignal> sameFrequencySignalList) {
        int sameFreCount = wifiMonitorResult.getSameFrequency().getNum();
        // Zero or fewer co-channel APs leaves the maximum blank while the count still shows the
        // number.
        if (sameFreCount <= 0) {
            rowObj.setSameFreMax("");
        } else {
            rowObj.setSameFreMax(String.valueOf(wifiMonitorResult.getSameFrequency().getMax()));
        }
        rowObj.setSameFreCount(String.valueOf(sameFreCount));
        int sameFreId = wifiMonitorResult.getSameFrequency().getId();
        if (!frequencySignalList.isEmpty()) {
            for (WifiMonitorFrequencySignal data : frequencySignalList) {
                if (sameFreId == data.getWifiMonitorFrequency().getId()) {
                    sameFrequencySignalList.add(data);
                }
            }
        }
        if (!sameFrequencySignalList.isEmpty()) {
            // Only the first entry after sorting supplies the SSID, BSSID, "CH"-prefixed channel
            // and "MHz"-suffixed band.
            Collections.sort(sameFrequencySignalList, new SortByWifiMonotorFreSignal());
            rowObj.setSameFreSsid(sameFrequencySignalList.get(0).getSsid());
            rowObj.setSameFreBssid(sameFrequencySignalList.get(0).getBssid());
            rowObj.setSameFreChannel("CH" + sameFrequencySignalList.get(0).getChannel());
            rowObj.setSameFreBand(sameFrequencySignalList.get(0).getFreBand() + "MHz");
        } else {
            rowObj.setSameFreSsid("");
            rowObj.setSameFreBssid("");
            rowObj.setSameFreChannel("");
            rowObj.setSameFreBand("");
        }
    }

    /**
     * Fills the signal cells. This section is not gated by a checked flag; it depends only on
     * whether a signal result exists: none gives blanks, unsuccessful gives failure text, and
     * successful gives values.
     */
    private void fillSignal(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj) {
        if (wifiMonitorResult.getSignal() != null) {
            if (wifiMonitorResult.getSignal().isSuccess()) {
                int resultScore = wifiMonitorResult.getSignal().getScore();
                String suggestion;
                // Score thresholds are 85 and 70, the same as the other sections.
                if (resultScore >= 85) {
                    suggestion = context.getString(R.string.acceptance_wifi_monitor_signal_excellent_suggest);
                } else if (resultScore >= 70) {
                    suggestion = context.getString(R.string.acceptance_wifi_monitor_signal_good_suggest);
                } else {
                    suggestion = context.getString(R.string.acceptance_wifi_monitor_signal_bad_suggest);
                }
                rowObj.setSignalRssi(String.valueOf(wifiMonitorResult.getSignal().getRssi()));
                // This channel cell puts a space after "CH" ("CH 36"), unlike the frequency cells,
                // which write "CH36".
                rowObj.setSignalChannelInfo("CH " + wifiMonitorResult.getInfoBean().getChannel());
                // A bandwidth of 0 is shown as "N/A"; 40 is shown as "40MHz".
                rowObj.setSignalBandWidth(
                        wifiMonitorResult.getInfoBean().getBandWidth() == 0
                                ? "N/A"
                                : wifiMonitorResult.getInfoBean().getBandWidth() + "MHz");
                rowObj.setSignalInfoSuggestion(suggestion);
            } else {
                rowObj.setSignalRssi(context.getString(R.string.acceptance_speed_fail_title));
                rowObj.setSignalChannelInfo(failText);
                rowObj.setSignalBandWidth(failText);
                rowObj.setSignalInfoSuggestion(
                        context.getString(R.string.acceptance_wifi_monitor_signal_fail_suggest));
            }
        } else {
            rowObj.setSignalRssi("");
            rowObj.setSignalChannelInfo("");
            rowObj.setSignalBandWidth("");
            rowObj.setSignalInfoSuggestion("");
        }
    }

    /**
     * Handles the web-connect check. It blanks every web cell first because the per-URL helpers
     * below write only some cells, depending on which URLs exist and how their timings came out.
     */
    private void fillWebConnect(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                WifiMonitorChecked checked) {
        clearWebConnect(rowObj);
        if (checked.isWebConnect()) {
            if (wifiMonitorResult.getWebConnect() != null) {
                rowObj.setSpeedBuffer(wifiMonitorResult.getWebConnect().getUrl());
                rowObj.setPingDetail(wifiMonitorResult.getWebConnect().getUrlOther());
                rowObj.setPingSummary(wifiMonitorResult.getWebConnect().getUrlAnother());
            } else {
                // Without a result, only the first URL cell gets failText; the other two URL cells
                // keep the blanks from the clear.
                rowObj.setSpeedBuffer(failText);
            }
            if (wifiMonitorResult.getWebConnect() != null) {
                WifiMonitorWeb firstWebConnect = wifiMonitorResult.getWebConnect();
                int resultScore = firstWebConnect.getScore();
                String suggestion;
                // Score thresholds are 85 and 70, as elsewhere.
                if (resultScore >= 85) {
                    suggestion =
                            context.getString(R.string.acceptance_wifi_monitor_web_connect_excellent_suggest);
                } else if (resultScore >= 70) {
                    suggestion = context.getString(R.string.acceptance_wifi_monitor_web_connect_good_suggest);
                } else {
                    suggestion = context.getString(R.string.acceptance_wifi_monitor_web_connect_bad_suggest);
                }
                // Each helper fills its own group of five timing cells for one URL and may leave
                // them blank when its URL is absent.
                fillWebUrl(wifiMonitorResult, rowObj, firstWebConnect);
                fillWebUrlOther(wifiMonitorResult, rowObj, firstWebConnect);
                fillWebUrlAnother(wifiMonitorResult, rowObj, firstWebConnect);
                rowObj.setFreSameSuggest(suggestion);
            } else {
                // Without a result, only the total-time cell of each of the three URLs gets the
                // timeout text, plus the fail suggestion.
                rowObj.setSignalTips(context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setSecurityDetail(
                        context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setSpeedUploadTips(
                        context.getString(R.string.acceptance_wifi_monitor_test_time_out));
                rowObj.setFreSameSuggest(
                        context.getString(R.string.acceptance_wifi_monitor_web_connect_fail_suggest));
            }

        }
        // Written even when the web-connect check is disabled.
        rowObj.setFreNeiSuggest(context.getString(R.string.acceptance_wifi_monitor_web_connect_suggest));

    }

    /**
     * Fills the first URL's total time and its four phase times. An empty URL writes nothing,
     * leaving the blanks from clearWebConnect.
     */
    private void fillWebUrl(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                            WifiMonitorWeb firstWebConnect) {
        String url = wifiMonitorResult.getWebConnect().getUrl();
        String timeOutText = context.getString(R.string.acceptance_wifi_monitor_test_time_out);

        if (!NetworkStrings.isNullOrEmpty(url)) {
            int time = firstWebConnect.getTime();
            // A total time of zero or less marks a timeout for all five cells.
            if (time <= 0) {
                rowObj.setSignalTips(timeOutText);
                rowObj.setWebDnsTime(timeOutText);
                rowObj.setWebTcpTime(timeOutText);
                rowObj.setApSuggest(timeOutText);
                rowObj.setApTips(timeOutText);
            } else if ((firstWebConnect.getTimeDns() + firstWebConnect.getTimeTcp()
                    + firstWebConnect.getTimeHttp() + firstWebConnect.getTimeWhite()) > 0) {
                rowObj.setSignalTips(time + "");
                rowObj.setWebDnsTime(firstWebConnect.getTimeDns() + "");
                rowObj.setWebTcpTime(firstWebConnect.getTimeTcp() + "");
                rowObj.setApSuggest(firstWebConnect.getTimeHttp() + "");
                rowObj.setApTips(firstWebConnect.getTimeWhite() + "");
            } else {
                rowObj.setSignalTips(time + "");
            }
        }
    }

    /**
     * Fills the third URL's total and phase cells. It is skipped for an empty URL or the dash
     * placeholder; a positive total writes all five values with no phase-sum check.
     */
    private void fillWebUrlAnother(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                   WifiMonitorWeb firstWebConnect) {
        String urlAnother = wifiMonitorResult.getWebConnect().getUrlAnother();
        String timeOutText = context.getString(R.string.acceptance_wifi_monitor_test_time_out);

        if (!NetworkStrings.isNullOrEmpty(urlAnother) && !"——".equals(urlAnother)) {
            int timeAnother = firstWebConnect.getTimeAnother();
            if (timeAnother <= 0) {
                rowObj.setSpeedUploadTips(timeOutText);
                rowObj.setFreRouteTips(timeOutText);
                rowObj.setWebStatus(timeOutText);
                rowObj.setSpeedDetail(timeOutText);
                rowObj.setVmosValue(timeOutText);
            } else {
                rowObj.setSpeedUploadTips(timeAnother + "");
                rowObj.setFreRouteTips(firstWebConnect.getTimeAnotherDns() + "");
                rowObj.setWebStatus(firstWebConnect.getTimeAnotherTcp() + "");
                rowObj.setSpeedDetail(firstWebConnect.getTimeAnotherHttp() + "");
                rowObj.setVmosValue(firstWebConnect.getTimeAnotherWhite() + "");
            }
        }
    }

    /**
     * Fills the second URL's total and phase cells under the same rules as the third URL.
     */
    private void fillWebUrlOther(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj,
                                 WifiMonitorWeb firstWebConnect) {
        String urlOther = wifiMonitorResult.getWebConnect().getUrlOther();
        String timeOutText = context.getString(R.string.acceptance_wifi_monitor_test_time_out);
        if (!NetworkStrings.isNullOrEmpty(urlOther) && !"——".equals(urlOther)) {
            int timeOther = firstWebConnect.getTimeOther();
            if (timeOther <= 0) {
                rowObj.setSecurityDetail(timeOutText);
                rowObj.setFreDetail(timeOutText);
                rowObj.setFreTips(timeOutText);
                rowObj.setFreNeiDetail(timeOutText);
                rowObj.setSpeedLatency(timeOutText);
            } else {
                rowObj.setSecurityDetail(timeOther + "");
                rowObj.setFreDetail(firstWebConnect.getTimeOtherDns() + "");
                rowObj.setFreTips(firstWebConnect.getTimeOtherTcp() + "");
                rowObj.setFreNeiDetail(firstWebConnect.getTimeOtherHttp() + "");
                rowObj.setSpeedLatency(firstWebConnect.getTimeOtherWhite() + "");
            }
        }
    }

    /**
     * 把检测项填入Excel的一个新行
     */
    private synchronized void fillRow(WifiMonitorResult wifiMonitorResult, WiFiTestData rowObj) {
        // The checked flags decide which sections show results and which are blanked. Every fill
        // method below reads them from this single object.
        WifiMonitorChecked checked = wifiMonitorResult.getChecked();
        // Device and title cells are written unconditionally for every row, before any section
        // logic runs.
        rowObj.setTitleAddress(wifiMonitorResult.getTitle().getAddress());
        rowObj.setFreSameCount(wifiMonitorResult.getTitle().getTime());
        rowObj.setSignalSuggest(wifiMonitorResult.getInfoBean().getModel());
        rowObj.setInfoKey(wifiMonitorResult.getInfoBean().getFactory());
        rowObj.setSignalBrand(wifiMonitorResult.getInfoBean().getMac());
        rowObj.setSignalStrength(wifiMonitorResult.getInfoBean().getIp());
        rowObj.setInfoMask(wifiMonitorResult.getInfoBean().getGateway());
        rowObj.setInfoDns(wifiMonitorResult.getInfoBean().getDns());
        rowObj.setFreRoute(wifiMonitorResult.getInfoBean().getSsid());
        rowObj.setSpeedUploadDetail(wifiMonitorResult.getInfoBean().getBssid());
        rowObj.setNegotiationSpeed(wifiMonitorResult.getInfoBean().getNegotiationSpeed() + "");
        rowObj.setTitleScore(String.valueOf(wifiMonitorResult.getTitle().getScore()));

        // fillFrequency already writes the SINR cells through fillSinrAndSuggestion, and
        // fillIntranet must run last because it appends the row.
        fillSignal(wifiMonitorResult, rowObj);
        fillFrequency(wifiMonitorResult, rowObj, checked);
        fillPing(wifiMonitorResult, rowObj, checked);
        fillInternet(wifiMonitorResult, rowObj, checked);
        fillInterior(wifiMonitorResult, rowObj, checked);
        fillWebConnect(wifiMonitorResult, rowObj, checked);
        fillApRelate(wifiMonitorResult, rowObj, checked);
        fillSafety(wifiMonitorResult, rowObj, checked);
        fillIntranet(wifiMonitorResult, rowObj, checked);
    }

    /**
     * Blanks every cell the web-connect helpers might write, including the suggestion. This gives
     * fillWebConnect a clean slate for each row of the reused row object.
     */
    private void clearWebConnect(WiFiTestData rowObj) {
        rowObj.setSpeedBuffer("");
        rowObj.setPingDetail("");
        rowObj.setPingSummary("");
        rowObj.setPingSummary("");
        rowObj.setSignalTips("");
        rowObj.setSecurityDetail("");
        rowObj.setSpeedUploadTips("");
        rowObj.setWebDnsTime("");
        rowObj.setFreDetail("");
        rowObj.setFreRouteTips("");
        rowObj.setWebTcpTime("");
        rowObj.setFreTips("");
        rowObj.setWebStatus("");
        rowObj.setApSuggest("");
        rowObj.setFreNeiDetail("");
        rowObj.setSpeedDetail("");
        rowObj.setApTips("");
        rowObj.setSpeedLatency("");
        rowObj.setVmosValue("");
        rowObj.setFreSameSuggest("");
    }

    /**
     * Used when the adjacent check is disabled; here the count cell is blanked as well, unlike the
     * failure layout, which shows "Fail".
     */
    private void clearAdjustFrequency(WiFiTestData rowObj) {
        rowObj.setAdjustFreMax("");
        rowObj.setAdjustFreCount("");
        rowObj.setAdjustFreSsid("");
        rowObj.setAdjustFreBssid("");
        rowObj.setAdjustFreChannel("");
        rowObj.setAdjustFreBand("");
    }

    /**
     * Blanks the gateway cells and all three ping-target groups when the ping check is disabled.
     */
    private void clearPing(WiFiTestData rowObj) {
        rowObj.setGatewayName("");
        rowObj.setWebTips("");
        rowObj.setGatewayDelay("");
        rowObj.setGatewayPingDnsLost("");
        rowObj.setApAvg("");
        rowObj.setGatewayPingDnsLostDetail("");
        rowObj.setGatewayDns("");
        rowObj.setPingAddOther("");
        rowObj.setPingAvgOther("");
        rowObj.setPingLostAvgOther("");
        rowObj.setPingAddAnother("");
        rowObj.setPingAvgAnother("");
        rowObj.setPingLostAvgAnother("");
    }

    /**
     * 把历史记录条目写入Excel
     */
    public void writeRecords(List<HistoryItem4> historyList) {

        // One row object serves every entry; only the row index changes, and the fill methods
        // overwrite its cells each time.
        WiFiTestData rowObj = new WiFiTestData();
        WifiMonitorResult wifiMonitorResult;
        int size = historyList.size();
        for (int i = 0; i < size; i++) {
            rowObj.setRowIndex(i);
            // A new builder is created per entry, so no builder state carries over between rows.
            WifiMonitorResultBuilder builder = new WifiMonitorResultBuilder();
            // Front tests (type 1) and timing tests both build the result from the row's title.
            if (testType == 1) {
                wifiMonitorResult = builder.build(context, historyList.get(i).getTitle());
            } else {
                wifiMonitorResult = builder.build(context, historyList.get(i).getTitle());
            }
            // Appending happens inside fillRow through fillIntranet, so each iteration adds
            // exactly one row.
            fillRow(wifiMonitorResult, rowObj);
        }
        // If the export fails, the method returns without trying to open a file.
        if (!ExportHelper.export()) {
            return;
        }
        // The path joins the type's directory with the fileName chosen in exportExcel; a type
        // other than 1 or 2 exports without opening anything.
        if (testType == 1) {
            FileOpenUtils.openFile(context, wifiExportDir + fileName);
        } else if (testType == 2) {
            FileOpenUtils.openFile(context, timingExportDir + fileName);
        }
    }

    /**
     * 创建Excel并写入历史记录
     */
    public void exportExcel(List<HistoryItem4> historyList) {
        // The name contains hours, minutes and seconds, then year, month and day in brackets, so
        // exports made in different seconds get different files.
        timeStamp = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        if (testType == 1) {
            // File name is the localized prefix, the timestamp, "@", the app name and ".csv". For
            // a test type other than 1 or 2, fileName is left as it was.
            fileName = context.getResources().getString(R.string.wifi_test_excel_front) + timeStamp + "@"
                    + context.getResources().getString(R.string.acceptance_app_name) + ".csv";
        } else if (testType == 2) {
            fileName = context.getResources().getString(R.string.acceptance_timing_test_by_time) + timeStamp + "@"
                    + context.getResources().getString(R.string.acceptance_app_name) + ".csv";
        }
        // Initialisation and writing share one try block, so a failed init skips writeRecords
        // entirely and only a log line remains.
        try {
            if (testType == 1) {
                ExportHelper.init(context, wifiExportDir, fileName, testType);
            } else if (testType == 2) {
                ExportHelper.init(context, timingExportDir, fileName, testType);
            }
            writeRecords(historyList);
        } catch (FileNotFoundException e) {
            FileLogger.getInstance().log("debug", "createExcel error");
        } catch (IOException e) {
            FileLogger.getInstance().log("debug", "createExcel error!");
        }
    }
}
