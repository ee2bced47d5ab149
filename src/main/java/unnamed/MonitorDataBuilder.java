/*
 * Converts one stored TestData record into the Wi-Fi monitor beans used for results, and orders
 * time-keyed maps of map marks and map points. buildNetResult is the entry point: it runs each
 * per-section builder on the same TestData and packs the results, a SINR number and a vMOS title
 * into a WifiMonitorResult inside a WifiNetResult. The ping and web-connection builders decode
 * JSON lists stored as strings on TestData and copy at most three entries into fixed first, Other
 * and Another slots. The two sort methods order map entries by the creation time of each list's
 * first element, parsed with one of two date patterns chosen by string length.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import com.huawei.acceptance.datacommon.database.bean.TestData;
import com.huawei.acceptance.datacommon.database.bean.TestPingData;
import com.huawei.acceptance.datacommon.database.bean.TestWebConnectData;
import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.moduleplanner.bean.MapPointData;
import com.huawei.acceptance.moduleplanner.bean.WifiNetResult;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.bean.HotMapMark;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MonitorDataBuilder {
    /**
     * Type code written to the vMOS history title built in buildNetResult.
     */
    private static final int TYPE_MONITOR_HIS = 2;
    private static final int RATHER_BAD_SIGNAL = 95;
    /**
     * Indexes of the second and third entries in the decoded ping and web lists; the first entry
     * is index 0.
     */
    private static final int OTHER = 1;
    private static final int TWO = 2;
    private static final String DATE_FORMAT_MINUTE = "yyyy-MM-dd HH:mm";
    private static final String DATE_FORMAT_SECOND = "yyyy-MM-dd HH:mm:ss";
    /**
     * Character counts of the minute and second patterns above; parseDateTime picks a pattern by
     * comparing the input length with these.
     */
    private static final int DATE_FORMAT_MINUTE_LENGTH = 16;
    private static final int DATE_FORMAT_SECOND_LENGTH = 19;

    /**
     * Used only by buildNetResult to load the monitor times configuration.
     */
    private Context context;

    public MonitorDataBuilder(Context context) {
        this.context = context;
    }

    /**
     * An empty BSSID becomes "", and bandwidth is part 1 of the bandwidth string split on "HT",
     * converted to int, or 0 when the bandwidth is empty. DNS, IP, MAC and model are always set
     * blank here.
     */
    public WifiInfoBean buildWifiInfo(TestData testData) {
        WifiInfoBean infoBean = new WifiInfoBean();
        infoBean.setBssid(NetworkStrings.isNotEmpty(testData.getBssid()) ? testData.getBssid() : "");
        infoBean.setChannel(testData.getChannel());
        infoBean.setBandWidth(NetworkStrings.isNotEmpty(testData.getBandwidth()) ?
                MathUtils.stringToInt(NetworkStrings.splitPart(testData.getBandwidth(), "HT", 1)) : 0);
        infoBean.setFactory(testData.getApVendor());
        infoBean.setGateway(testData.getGateway());
        infoBean.setSignal(testData.getRssi());
        infoBean.setSsid(testData.getSsid());
        infoBean.setDns("");
        infoBean.setIp("");
        infoBean.setMac("");
        infoBean.setModel("");
        return infoBean;
    }

    /**
     * AP relation and roaming are always false; internet counts as checked when either average
     * upload or download rate is above 0, ping when the raw ping JSON string is non-empty, and
     * signal when the signal flag is set or the signal RSSI is negative.
     */
    public WifiMonitorChecked buildChecked(TestData testData) {
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setAdjustFre(testData.getAdjustFre());
        checked.setSameFre(testData.getSameFre());
        checked.setApRelate(false);

        boolean hasInternet = MathUtils.compareDouble(testData.getUpAvg(), 0.0) > 0
                || MathUtils.compareDouble(testData.getDownAvg(), 0.0) > 0;
        checked.setInternet(hasInternet);
        checked.setPing(!TextUtils.isEmpty(testData.getPingData()));
        checked.setRoam(false);
        checked.setSafety(testData.getSafety());
        checked.setSignal(testData.getSignal() || testData.getSignalRssi() < 0);
        checked.setWebConnect(testData.getIsWebConnect());

        return checked;
    }

    /**
     * Count, maximum and channel scores are filled only when the adjacent-channel test succeeded;
     * the score is copied in every case, so a failed test still carries TestData's score while the
     * other fields keep the bean's defaults.
     */
    public WifiMonitorFrequency buildAdjustFrequency(TestData testData) {
        WifiMonitorFrequency frequency = new WifiMonitorFrequency();
        if (testData.getAdjustFreSuccess()) {
            frequency.setSuccess(testData.getAdjustFreSuccess());
            if (testData.getAdjustFreSuccess()) {
                frequency.setNum(testData.getAdjustFreNum());
                frequency.setMax(testData.getAdjustFreMax());
                frequency.setMaxScore(testData.getAdjustFreMaxScore());
                frequency.setRecommendChScore(testData.getAdjustFreRecommendChScore());
            }
        }
        frequency.setScore(testData.getAdjustFreScore());
        return frequency;
    }

    /**
     * Runs every section builder on the same TestData and wraps the combined WifiMonitorResult in
     * a WifiNetResult carrying the record's sequence and path id.
     */
    public WifiNetResult buildNetResult(TestData testData){
        WifiNetResult wifiNetResult = new WifiNetResult();
        wifiNetResult.setSeq(testData.getSeq());
        wifiNetResult.setPathId(testData.getPathId());

        VmosHistoryInfoTitle vmosHistoryInfoTitle = new VmosHistoryInfoTitle();
        vmosHistoryInfoTitle.setType(TYPE_MONITOR_HIS);
        vmosHistoryInfoTitle.setvMOS(testData.getVmos());

        // SINR stored on the result is the measured value when the SINR test succeeded, otherwise
        // 0.
        double sinr;
        if (testData.getSinrSuccess()) {
            sinr = testData.getSinrSuccess() ? testData.getSinrValue() :
                    MathUtils.intToDouble(testData.getRssi() + RATHER_BAD_SIGNAL).doubleValue();
        }else {
            sinr = 0;
        }

        // Monitor times come from scene configuration through the context, loaded at the time of
        // this call, not from TestData.
        final WifiMonitorTimes times = SceneConfigUtil.loadMonitorTimes(context, false);
        WifiMonitorResult wifiMonitorResult = new WifiMonitorResult();
        wifiMonitorResult.setTimes(times);
        wifiMonitorResult.setTitle(buildTitle(testData));
        wifiMonitorResult.setInfoBean(buildWifiInfo(testData));
        wifiMonitorResult.setChecked(buildChecked(testData));
        wifiMonitorResult.setSignal(buildSignal(testData));
        wifiMonitorResult.setSameFrequency(buildSameFrequency(testData));
        wifiMonitorResult.setAdjustanceFrequency(buildAdjustFrequency(testData));
        wifiMonitorResult.setWifiMonitorSINR(buildSinr(testData));
        wifiMonitorResult.setPing(buildPing(testData));
        wifiMonitorResult.setInternet(buildInternet(testData));
        wifiMonitorResult.setWebConnect(buildWebConnect(testData));
        wifiMonitorResult.setSafety(buildSafety(testData));
        wifiMonitorResult.setSinr(sinr);
        wifiMonitorResult.setVmosHistoryInfoTitle(vmosHistoryInfoTitle);
        // The recommended channel is held as a string on TestData and converted to int here.
        wifiMonitorResult.setChrecommmend(MathUtils.stringToInt(testData.getChrecommmend()));

        wifiNetResult.setWifiMonitorResult(wifiMonitorResult);

        return wifiNetResult;
    }

    /**
     * Success uses the same rule as buildChecked: either average above 0. Example: up 0.0 and down
     * 3.5 give true; both 0.0 give false. Averages and scores are copied either way.
     */
    public WifiMonitorInternet buildInternet(TestData testData) {
        WifiMonitorInternet wifiMonitorInternet = new WifiMonitorInternet();
        final String sponsor = NetworkStrings.isNotEmpty(testData.getServerSponsor()) ? testData.getServerSponsor() : "";
        wifiMonitorInternet.setServerSponsor(sponsor);
        boolean hasInternet = MathUtils.compareDouble(testData.getUpAvg(), 0.0) > 0
                || MathUtils.compareDouble(testData.getDownAvg(), 0.0) > 0;
        wifiMonitorInternet.setSuccess(hasInternet);
        wifiMonitorInternet.setDownloadScore(testData.getDownloadScore());
        wifiMonitorInternet.setDownAvg(testData.getDownAvg());
        wifiMonitorInternet.setUploadScore(testData.getUploadScore());
        wifiMonitorInternet.setUpAvg(testData.getUpAvg());
        return wifiMonitorInternet;
    }

    /**
     * Starts from the four address strings on TestData, blank when empty; if the stored ping JSON
     * decodes to a list, the ping is marked successful and fillPingData overwrites addresses and
     * fills statistics from the entries. A null ping string leaves success and statistics at the
     * bean's defaults.
     */
    public WifiMonitorPing buildPing(TestData testData) {
        WifiMonitorPing wifiMonitorPing = new WifiMonitorPing();
        final String gateway = NetworkStrings.isNotEmpty(testData.getGatewayAdd()) ? testData.getGatewayAdd() : "";
        final String pingAdd = NetworkStrings.isNotEmpty(testData.getPingAdd()) ? testData.getPingAdd() : "";
        final String pingAddOther = NetworkStrings.isNotEmpty(testData.getPingAddOther()) ? testData.getPingAddOther() : "";
        final String pingAddAnother = NetworkStrings.isNotEmpty(testData.getPingAddAnother()) ? testData.getPingAddAnother() : "";
        wifiMonitorPing.setGatewayAdd(gateway);
        wifiMonitorPing.setPingAdd(pingAdd);
        wifiMonitorPing.setPingAddOther(pingAddOther);
        wifiMonitorPing.setPingAddAnother(pingAddAnother);

        if (testData.getPingData() != null) {
            List<TestPingData> list = JsonFieldUtils.fromJson(testData.getPingData(),
                    new TypeToken<List<TestPingData>>() {
                    }.getType());
            // Success depends only on fromJson returning a list, so an empty decoded list still
            // sets success true.
            if (list != null) {
                wifiMonitorPing.setPingSuccess(true);
                fillPingData(wifiMonitorPing, list);
            }
        }
        return wifiMonitorPing;
    }

    /**
     * Entry 0 fills the main slots, entry 1 the Other slots and entry 2 the Another slots, each
     * only when the list is long enough; delay, max, min and loss are stored as strings by
     * appending "". URLs go through String.valueOf and replace the addresses set by buildPing.
     */
    private void fillPingData(WifiMonitorPing wifiMonitorPing, List<TestPingData> list) {
        int arraySize = list.size();
        if (arraySize > 0) {
            wifiMonitorPing.setPingAdd(String.valueOf(list.get(0).getPingUrl()));
            wifiMonitorPing.setPingAvg(list.get(0).getPingDelay() + "");
            wifiMonitorPing.setPingMax(list.get(0).getPingMax() + "");
            wifiMonitorPing.setPingMin(list.get(0).getPingMin() + "");
            wifiMonitorPing.setPingLostAvg(list.get(0).getPingLost() + "");
            wifiMonitorPing.setPingScoreResult(list.get(0).getScore());
            wifiMonitorPing.setPingSuccessResult(list.get(0).isSuccess());
        }
        if (arraySize > OTHER) {
            wifiMonitorPing.setPingAddOther(String.valueOf(list.get(OTHER).getPingUrl()));
            wifiMonitorPing.setPingAvgOther(list.get(OTHER).getPingDelay() + "");
            wifiMonitorPing.setPingMaxOther(list.get(OTHER).getPingMax() + "");
            wifiMonitorPing.setPingMinOther(list.get(OTHER).getPingMin() + "");
            wifiMonitorPing.setPingLostAvgOther(list.get(OTHER).getPingLost() + "");
            wifiMonitorPing.setPingScroeOther(list.get(OTHER).getScore());
            wifiMonitorPing.setPingSuccessOther(list.get(OTHER).isSuccess());
        }
        if (arraySize > TWO) {
            wifiMonitorPing.setPingAddAnother(String.valueOf(list.get(TWO).getPingUrl()));
            wifiMonitorPing.setPingAvgAnother(list.get(TWO).getPingDelay() + "");
            wifiMonitorPing.setPingMaxAnother(list.get(TWO).getPingMax() + "");
            wifiMonitorPing.setPingMinAnother(list.get(TWO).getPingMin() + "");
            wifiMonitorPing.setPingLostAvgAnother(list.get(TWO).getPingLost() + "");
            wifiMonitorPing.setPingScroeAnother(list.get(TWO).getScore());
            wifiMonitorPing.setPingSuccessAnother(list.get(TWO).isSuccess());
        }
        // Overall score is the sum of the three slot scores divided by the list size, floored at 1
        // so an empty list does not divide by zero. Example: entries scoring 90, 60 and 30 give
        // 180 / 3 = 60. Slots not filled from the list contribute whatever the bean already holds.
        wifiMonitorPing.setPingScroe((wifiMonitorPing.getPingScoreResult()
                + wifiMonitorPing.getPingScroeOther() + wifiMonitorPing.getPingScroeAnother())
                / Math.max(arraySize, 1));
    }

    /**
     * Sets the three target URLs from TestData, then overwrites timings, URLs and scores from up
     * to three entries of the stored web-connection JSON. Success reflects only that the raw JSON
     * string is non-empty, not whether it decodes, and the gateway delay is always null.
     */
    public WifiMonitorWeb buildWebConnect(TestData testData) {
        WifiMonitorWeb wifiMonitorWeb = new WifiMonitorWeb();
        wifiMonitorWeb.setUrl(NetworkStrings.isNotEmpty(testData.getUrl()) ? testData.getUrl() : "");
        wifiMonitorWeb.setUrlOther(NetworkStrings.isNotEmpty(testData.getUrlOther()) ? testData.getUrlOther() : "");
        wifiMonitorWeb.setUrlAnother(NetworkStrings.isNotEmpty(testData.getUrlAnother()) ? testData.getUrlAnother() : "");
        wifiMonitorWeb.setSuccess(!TextUtils.isEmpty(testData.getWebconnectData()));
        wifiMonitorWeb.setGatewayDelay(null);

        if (testData.getWebconnectData() != null) {

            List<TestWebConnectData> list = JsonFieldUtils.fromJson(testData.getWebconnectData(),
                    new TypeToken<List<TestWebConnectData>>() {
                    }.getType());
            int arraySize;
            // The assignment inside the condition caches the size; when the list is null or empty
            // only the URLs set above remain, and entries past the third are ignored.
            if (list != null && (arraySize = list.size()) > 0) {
                if (arraySize > 0) {
                    wifiMonitorWeb.setTimeDns(list.get(0).getDnsTime());
                    wifiMonitorWeb.setTimeTcp(list.get(0).getTcpTime());
                    wifiMonitorWeb.setTimeHttp(list.get(0).getHttpTime());
                    wifiMonitorWeb.setTimeWhite(list.get(0).getWhiteTime());
                    wifiMonitorWeb.setTime(list.get(0).getTotalTime());
                    wifiMonitorWeb.setUrl(list.get(0).getWebUrl());
                    // The first entry's score is written both as the default score and as the
                    // current score.
                    wifiMonitorWeb.setScoreDefault(list.get(0).getScore());
                    wifiMonitorWeb.setScore(list.get(0).getScore());
                }
                if (arraySize > OTHER) {
                    wifiMonitorWeb.setTimeOtherDns(list.get(1).getDnsTime());
                    wifiMonitorWeb.setTimeOtherTcp(list.get(1).getTcpTime());
                    wifiMonitorWeb.setTimeOtherHttp(list.get(1).getHttpTime());
                    wifiMonitorWeb.setTimeOtherWhite(list.get(1).getWhiteTime());
                    wifiMonitorWeb.setTimeOther(list.get(1).getTotalTime());
                    wifiMonitorWeb.setUrlOther(list.get(1).getWebUrl());
                    wifiMonitorWeb.setScoreOther(list.get(1).getScore());
                }
                if (arraySize > TWO) {
                    wifiMonitorWeb.setTimeAnotherDns(list.get(TWO).getDnsTime());
                    wifiMonitorWeb.setTimeAnotherTcp(list.get(TWO).getTcpTime());
                    wifiMonitorWeb.setTimeAnotherHttp(list.get(TWO).getHttpTime());
                    wifiMonitorWeb.setTimeAnotherWhite(list.get(TWO).getWhiteTime());
                    wifiMonitorWeb.setTimeAnother(list.get(TWO).getTotalTime());
                    wifiMonitorWeb.setUrlAnother(list.get(TWO).getWebUrl());
                    wifiMonitorWeb.setScoreAnother(list.get(TWO).getScore());
                }
            }
        }
        return wifiMonitorWeb;
    }

    /**
     * The signal section is always marked successful and carries only the signal RSSI from
     * TestData.
     */
    public WifiMonitorSignal buildSignal(TestData testData) {
        WifiMonitorSignal signal = new WifiMonitorSignal();
        signal.setSuccess(true);
        signal.setRssi(testData.getSignalRssi());
        return signal;
    }

    /**
     * Same rule as buildAdjustFrequency for the co-channel fields: details only on success, score
     * always copied.
     */
    public WifiMonitorFrequency buildSameFrequency(TestData testData) {
        WifiMonitorFrequency wifiMonitorFrequency = new WifiMonitorFrequency();
        if (testData.getSameFreSuccess()) {
            wifiMonitorFrequency.setSuccess(testData.getSameFreSuccess());
            if (testData.getSameFreSuccess()) {
                wifiMonitorFrequency.setMax(testData.getSameFreMax());
                wifiMonitorFrequency.setMaxScore(testData.getSameFreMaxScore());
                wifiMonitorFrequency.setNum(testData.getSameFreNum());
                wifiMonitorFrequency.setRecommendChScore(testData.getSameFreRecommendChScore());
            }
        }
        wifiMonitorFrequency.setScore(testData.getSameFreScore());
        return wifiMonitorFrequency;
    }

    /**
     * Details and score are set only when the safety test succeeded; otherwise the bean keeps its
     * default success flag and score.
     */
    public WifiMonitorSafety buildSafety(TestData testData) {
        WifiMonitorSafety wifiMonitorSafety = new WifiMonitorSafety();
        if (testData.getSafetySuccess()) {
            wifiMonitorSafety.setSuccess(testData.getSafetySuccess());
            if (testData.getSafetySuccess()) {
                wifiMonitorSafety.setIsDns(testData.getIsDns());
                wifiMonitorSafety.setIsArpFraud(testData.getIsArp());
                wifiMonitorSafety.setIsFishingWiFi(testData.getIsFishing());
                wifiMonitorSafety.setCapabilities(testData.getCapabilities());
                wifiMonitorSafety.setScore(testData.getIsSafetyScore());
            }
        }
        return wifiMonitorSafety;
    }

    /**
     * Address is always blank; country and time fall back to "" when empty.
     */
    public WifiMonitorTitle buildTitle(TestData testData) {
        WifiMonitorTitle wifiMonitorTitle = new WifiMonitorTitle();
        wifiMonitorTitle.setAddress("");
        wifiMonitorTitle.setCountry(NetworkStrings.isNotEmpty(testData.getCountry()) ? testData.getCountry() : "");
        wifiMonitorTitle.setTime(NetworkStrings.isNotEmpty(testData.getTime()) ? testData.getTime() : "");
        return wifiMonitorTitle;
    }

    /**
     * The bean gets its success flag and value only when the SINR test succeeded; buildNetResult
     * derives its separate sinr number with the same rule.
     */
    public WifiMonitorSINR buildSinr(TestData testData) {
        WifiMonitorSINR wifiMonitorSINR = new WifiMonitorSINR();
        if (testData.getSinrSuccess()) {
            wifiMonitorSINR.setSuccess(testData.getSinrSuccess());
            if (testData.getSinrSuccess()) {
                wifiMonitorSINR.setValue(testData.getSinrValue());
            }
        }
        return wifiMonitorSINR;
    }

    /**
     * Returns a new LinkedHashMap whose iteration order follows HotMapMarkTimeComparator; null or
     * empty input yields an empty map rather than null, unlike sortMapPoints.
     */
    public Map<String, List<HotMapMark>> sortHotMapMarks(Map<String, List<HotMapMark>> map) {
        if (map == null || map.isEmpty()) {
            return new LinkedHashMap<>();
        }
        Map<String, List<HotMapMark>> sortedMap = new LinkedHashMap<>();
        List<Map.Entry<String, List<HotMapMark>>> entryList = new ArrayList<>(map.entrySet());
        // Collections.sort is stable, so entries that compare equal, such as two with missing
        // first marks, keep the order in which the source map iterated them.
        Collections.sort(entryList, new HotMapMarkTimeComparator());
        Map.Entry<String, List<HotMapMark>> entry;
        // The put sits in the loop's update clause, so each entry is inserted right after the body
        // reads it; LinkedHashMap keeps insertion order, which is the sorted order, and keys are
        // unique because they come from a map.
        for (Iterator<Map.Entry<String, List<HotMapMark>>> iter = entryList.iterator(); iter.hasNext(); sortedMap.put(entry.getKey(), entry.getValue())) {
            entry = iter.next();
        }
        return sortedMap;
    }

    /**
     * Same ordering scheme for map points, but null or empty input returns null, so callers must
     * check for it. Every list must be non-empty, as the comparator reads element 0 unchecked.
     */
    public Map<String, List<MapPointData>> sortMapPoints(Map<String, List<MapPointData>> map) {
        if (map == null || map.isEmpty()) {
            return null;
        }
        Map<String, List<MapPointData>> sortedMap = new LinkedHashMap<>();
        List<Map.Entry<String, List<MapPointData>>> entryList = new ArrayList<>(map.entrySet());
        Collections.sort(entryList, new MapPointTimeComparator());
        Map.Entry<String, List<MapPointData>> entry;
        for (Iterator<Map.Entry<String, List<MapPointData>>> iter = entryList.iterator(); iter.hasNext(); sortedMap.put(entry.getKey(), entry.getValue())) {
            entry = iter.next();
        }
        return sortedMap;
    }

    /**
     * Orders entries by the parsed creation time of the first mark in each list. Entries with an
     * empty list or a null first mark sort after all others. Unparseable times count as 0 and sort first.
     */
    private class HotMapMarkTimeComparator implements Comparator<Map.Entry<String, List<HotMapMark>>> {
        @Override
        public int compare(Map.Entry<String, List<HotMapMark>> entry1, Map.Entry<String, List<HotMapMark>> entry2) {
            boolean missing1 = CollectionUtils2.isEmpty(entry1.getValue()) || entry1.getValue().get(0) == null;
            boolean missing2 = CollectionUtils2.isEmpty(entry2.getValue()) || entry2.getValue().get(0) == null;
            if (missing1 || missing2) {
                // Boolean.compare ranks false before true, so a present entry comes before a
                // missing one, and two missing entries compare equal.
                return Boolean.compare(missing1, missing2);
            }
            long timestamp1 = parseTimestamp(MonitorDataBuilder.this, entry1.getValue().get(0).getCreateTime());
            long timestamp2 = parseTimestamp(MonitorDataBuilder.this, entry2.getValue().get(0).getCreateTime());
            // Comparing the longs directly avoids the overflow that casting a difference of
            // millisecond timestamps to int could cause.
            return Long.valueOf(timestamp1).compareTo(timestamp2);
        }
    }

    /**
     * Lets the inner comparators reach the private parseDateTime of their enclosing instance;
     * callers unbox the Long, and parseDateTime always returns a boxed primitive, so it is never
     * null.
     */
    static Long parseTimestamp(MonitorDataBuilder monitorDataBuilder, String createTime) {
        return monitorDataBuilder.parseDateTime(createTime);
    }

    /**
     * Each list must be non-empty, because get(0) on an empty list throws
     * IndexOutOfBoundsException. An entry with a null first element sorts after the others.
     */
    private class MapPointTimeComparator implements Comparator<Map.Entry<String, List<MapPointData>>> {
        @Override
        public int compare(Map.Entry<String, List<MapPointData>> entry1, Map.Entry<String, List<MapPointData>> entry2) {
            if (entry1.getValue().get(0) == null || entry2.getValue().get(0) == null) {
                return Boolean.compare(entry1.getValue().get(0) == null, entry2.getValue().get(0) == null);
            }
            // As in the other comparator, a time that fails to parse counts as 0 and so sorts
            // before every parseable time.
            long timestamp1 = parseTimestamp(MonitorDataBuilder.this, entry1.getValue().get(0).getCreateTime());
            long timestamp2 = parseTimestamp(MonitorDataBuilder.this, entry2.getValue().get(0).getCreateTime());
            return Long.valueOf(timestamp1).compareTo(timestamp2);
        }
    }

    /**
     * A 16-character string uses the minute pattern, a 19-character one the pattern with seconds,
     * and any other length falls back to the minute pattern; the string must be non-null because
     * length() is read first. Returns epoch milliseconds in the default time zone, or 0 when
     * parsing fails. A new formatter is built per call, so no formatter state is shared between
     * callers.
     */
    private Long parseDateTime(String dateString) {
        DateFormat df = new SimpleDateFormat(DATE_FORMAT_MINUTE);
        if (dateString.length() == DATE_FORMAT_MINUTE_LENGTH) {
            df = new SimpleDateFormat(DATE_FORMAT_MINUTE);
        } else if (dateString.length() == DATE_FORMAT_SECOND_LENGTH) {
            df = new SimpleDateFormat(DATE_FORMAT_SECOND);
        }
        long time = 0;
        try {
            time = df.parse(dateString).getTime();
        } catch (ParseException e) {
            time = 0;
        }
        return time;
    }
}
