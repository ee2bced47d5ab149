/*
 * Turns raw WiFi monitor test results into database row objects, stores them through the DAO
 * classes, and schedules or cancels timing-test alarms. processFrequencyResults is the main
 * multi-step path: it saves the same-frequency result, then the adjacent-frequency result, SINR
 * and interference rows. Those steps share one scratch list of signal rows that is refilled and
 * linked to whichever frequency row was just inserted. Each build*Result method reads one
 * sub-result of the WifiMonitor, fills a row with success false when that sub-result is missing or
 * failed, and links the row to the given WifiMonitorTitle. Most of them insert only when their
 * boolean flag is set; buildSafetyResult always inserts.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.huawei.acceptance.database.searchap.FactoryInfoDB;
import com.huawei.acceptance.database.searchap.FactoryInfoAppleDB;
import com.huawei.acceptance.database.searchap.FactoryInfoIntersectionDB;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfo;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoApple;
import com.huawei.acceptance.datacommon.database.bean.FactoryInfoIntersection;
import com.huawei.acceptance.datacommon.database.bean.TimingTestBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorApRelate;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequency;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorFrequencySignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInfo;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterference;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInterior;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorInternet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorIntranet;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorPing;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSINR;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSafety;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorSignal;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.libcommon.util.wifiutil.Signal;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.APConnectTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.WebTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.CapabilitiesTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;
import com.huawei.acceptance.modulewifitool.receiver.TimingTestReceiver;
import com.huawei.acceptance.util.sortutil.SortBySignal;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

/**
 * Helper class that processes WiFi test results and builds persistent data
 * objects.
 */
public final class MonitorResultBuilder {

    // ------------------------------------------------------------------ //
    //  Numeric helpers
    // ------------------------------------------------------------------ //

    /** Convert a dB value to a linear ratio: 10^(db / 10). */
    public static float dbToLinear(int db) {
        // Raises 10 to db/10, so 20 gives 100.0f, 3 gives about 1.995f, and -10 gives 0.1f.
        return MathUtils.toFloat(Math.pow(10.0, MathUtils.divide2(db, 10.0)));
    }

    /** Multiply by ten and truncate to an int. */
    public static int toTenths(float value) {
        // The cast truncates toward zero, so 3.57f gives 35 and -3.57f gives -35, not -36.
        return (int) (MathUtils.floatToDouble(value) * 10.0);
    }

    public static float divide(float dividend, int divisor) {
        // Float division by an int never throws: a zero divisor gives Infinity, or NaN when the
        // dividend is also zero.
        return dividend / divisor;
    }

    // ------------------------------------------------------------------ //
    //  Factory lookup
    // ------------------------------------------------------------------ //

    /**
     * Look up the factory (vendor) info for a MAC address by its first 8 characters.
     *
     * @param context the application context
     * @param mac     the MAC address
     * @return the matching factory info, or null if none found or input is invalid
     */
    public static FactoryInfo getFactoryInfo(Context context, String mac) {
        // Null context, an empty MAC or a MAC shorter than 8 characters skips every lookup and
        // returns null.
        if (context != null && !TextUtils.isEmpty(mac) && mac.length() >= 8) {
            // Takes the first three octets and switches the separator, so "AA:BB:CC:DD:EE:FF"
            // becomes "AA-BB-CC", the form the factory tables are queried with.
            String prefix = mac.substring(0, 8).replace(':', '-');
            FactoryInfoDB factoryInfoDao = new FactoryInfoDB(context);
            // The exact prefix match in the main factory table is tried first; both fallbacks
            // below run only when it finds nothing or only a generic logo.
            FactoryInfo factoryInfo = factoryInfoDao.queryByMac(prefix);
            if (factoryInfo == null) {
                List<FactoryInfoApple> appleList =
                        new FactoryInfoAppleDB(context).queryByLastMac(prefix.substring(2));
                if (appleList != null && !appleList.isEmpty()) {
                    List<FactoryInfoIntersection> intersectionList =
                            new FactoryInfoIntersectionDB(context).queryByLastMac(prefix.substring(2));
                    // An Apple-table match is used only when the intersection table has no row for
                    // the same tail; when both tables match, factoryInfo stays null here.
                    if (intersectionList == null || intersectionList.isEmpty()) {
                        factoryInfo = appleList.get(0);
                    }
                }
            }
            // && binds tighter than ||, so this reads: no match yet, or a match whose logo is
            // exactly "logo_other".
            if (factoryInfo == null || factoryInfo.getLogo() != null
                    && factoryInfo.getLogo().equals("logo_other")) {
                // Candidates sharing the same tail are fetched from the main table; a null list
                // keeps the current result, which may still be null or the generic-logo row.
                List<FactoryInfo> candidates = factoryInfoDao.queryByLastMac(prefix.substring(2));
                if (candidates != null) {
                    // The current result, which is null or a "logo_other" row, becomes the
                    // fallback when the candidates disagree.
                    factoryInfo = pickConsistentFactory(factoryInfo, candidates);
                }
            }
            // May still be null when no table had a usable match.
            return factoryInfo;
        }
        return null;
    }

    /**
     * Return the last candidate if all candidates with a specific logo share the
     * same logo, otherwise the given fallback.
     */
    private static FactoryInfo pickConsistentFactory(FactoryInfo fallback, List<FactoryInfo> candidates) {
        int size = candidates.size();
        // An empty firstLogo means no specific logo has been seen yet; the first non-generic logo
        // found is stored here.
        String firstLogo = "";
        // Starts true, so a list with no specific logos at all counts as consistent.
        boolean sameLogo = true;
        // After the loop this holds the last element of the list, whatever its own logo is, or
        // null when the list is empty.
        FactoryInfo candidate = null;
        for (int i = 0; i < size; i++) {
            candidate = candidates.get(i);
            // Candidates with an empty or "logo_other" logo are left out of the comparison but are
            // still visited, so they can be the one returned.
            if (!TextUtils.isEmpty(candidate.getLogo()) && !candidate.getLogo().equals("logo_other")) {
                if (TextUtils.isEmpty(firstLogo)) {
                    firstLogo = candidate.getLogo();
                } else {
                    // Once one logo differs, &= keeps sameLogo false for the rest of the loop.
                    sameLogo &= firstLogo.equals(candidate.getLogo());
                }
            }
        }
        // For logos [A, logo_other, A] the third candidate is returned; for [A, B] the fallback is
        // returned; for an empty list candidate is null, so the fallback is returned.
        return sameLogo && candidate != null ? candidate : fallback;
    }

    // ------------------------------------------------------------------ //
    //  Frequency processing
    // ------------------------------------------------------------------ //

    /**
     * Process and persist all frequency-related test results.
     *
     * @param context      the application context
     * @param result       the raw test results
     * @param monitor      the title the saved rows belong to
     * @param signalResult the result object to update
     * @return the updated result object
     */
    public static WifiMonitorResult processFrequencyResults(Context context,
            WifiMonitor result, WifiMonitorTitle monitor, WifiMonitorResult signalResult) {
        // Scratch list shared by both frequency steps; 16 is only the initial capacity. It is
        // created empty here, so the same-frequency step starts from nothing.
        List<WifiMonitorFrequencySignal> signals_all = new ArrayList<>(16);

        // Same frequency test
        if (signalResult.getChecked() != null && signalResult.getChecked().isSameFre()) {
            // Runs before the adjacent step because the adjacent step clears and refills the same
            // list after the same-frequency rows have been inserted.
            saveSameFrequency(context, result, monitor, signalResult, signals_all);
        }

        // Adjust frequency test
        if (signalResult.getChecked() != null && signalResult.getChecked().isAdjustFre()) {
            // A null checked object skips both frequency steps, so neither a frequency row nor a
            // SINR row is saved.
            saveAdjustFrequency(context, result, monitor, signalResult, signals_all);
            // Save interference info when both frequency tests are active
            saveInterference(context, result, monitor, signalResult);
        }

        // Returns the same object it was given, which the save steps have updated.
        return signalResult;
    }

    /**
     * Persist same-frequency results.
     */
    private static void saveSameFrequency(Context context,
            WifiMonitor result, WifiMonitorTitle monitor,
            WifiMonitorResult globalResult, List<WifiMonitorFrequencySignal> signals_all) {
        // Built and inserted on every call, with success false when the test is missing or failed,
        // so each title always gets a same-frequency row.
        WifiMonitorFrequency wifiMonitorFrequencySame = new WifiMonitorFrequency();
        // Save type 1 marks the same-frequency row; buildFrequencyMonitor uses 2 for the adjacent
        // row in the same table.
        wifiMonitorFrequencySame.setSaveType(1);
        if (result.getFrequencySameResult() != null
                && result.getFrequencySameResult().isTestSuccess()) {
            wifiMonitorFrequencySame.setRecommendChScore(
                    result.getFrequencySameResult().getRecommendChannelScore());
            wifiMonitorFrequencySame.setSuccess(true);
            wifiMonitorFrequencySame.setScore(result.getFrequencySameResult().getScore());
            wifiMonitorFrequencySame.setMaxScore(result.getFrequencySameResult().getMaxScore());
            List<Signal> sameSignalList =
                    result.getFrequencySameResult().getmFrequencyList();
            // Hands the raw Signal list to the result before the sort below reorders that list in
            // place.
            globalResult.setSameList(sameSignalList);
            if (!sameSignalList.isEmpty()) {
                int signalsSize = sameSignalList.size();
                for (int i = 0; i < signalsSize; i++) {
                    // Each Signal is copied field by field into a new signal row; the link to the
                    // frequency row is set only after that row has been inserted.
                    WifiMonitorFrequencySignal wifiFrequencySignal = new WifiMonitorFrequencySignal();
                    wifiFrequencySignal.setSsid(sameSignalList.get(i).getSsid());
                    wifiFrequencySignal.setBssid(sameSignalList.get(i).getBssid());
                    wifiFrequencySignal.setChannel(sameSignalList.get(i).getChannel());
                    wifiFrequencySignal.setColor(sameSignalList.get(i).getColor());
                    wifiFrequencySignal.setFreBand(sameSignalList.get(i).getFreBand());
                    wifiFrequencySignal.setRssi(sameSignalList.get(i).getRssi());
                    wifiFrequencySignal.setSpectrum(sameSignalList.get(i).getSpectrum());
                    signals_all.add(wifiFrequencySignal);
                }
                if (!sameSignalList.isEmpty()) {
                    // Sorts the list in place with SortBySignal; the element at index 0 afterwards
                    // supplies the stored max RSSI, and the list size is stored as the count.
                    Collections.sort(sameSignalList, new SortBySignal());
                    wifiMonitorFrequencySame.setMax(sameSignalList.get(0).getRssi());
                    wifiMonitorFrequencySame.setNum(sameSignalList.size());
                }
            }
        } else {
            wifiMonitorFrequencySame.setSuccess(false);
        }
        wifiMonitorFrequencySame.setWifiMonitorTitle(monitor);
        // The frequency row is inserted before its signals so that the row each signal links to
        // has already been stored.
        new LeaderApDao<>(context, WifiMonitorFrequency.class).insert(wifiMonitorFrequencySame);
        globalResult.setSameFrequency(wifiMonitorFrequencySame);
        // A failed test or an empty signal list stores the frequency row alone, with no signal
        // rows.
        if (wifiMonitorFrequencySame.isSuccess() && !signals_all.isEmpty()) {
            WifiSignalDao2 wifiSignalStore2 = new WifiSignalDao2(context);
            int signalsSize = signals_all.size();
            for (int i = 0; i < signalsSize; i++) {
                // Each signal is linked to the row just inserted before it is stored itself.
                signals_all.get(i).setWifiMonitorFrequency(wifiMonitorFrequencySame);
                wifiSignalStore2.insertSignal(signals_all.get(i));
            }
        }
    }

    /**
     * Persist adjusted-frequency results.
     */
    private static void saveAdjustFrequency(Context context,
            WifiMonitor result, WifiMonitorTitle monitor,
            WifiMonitorResult globalResult, List<WifiMonitorFrequencySignal> signals_all) {
        // buildFrequencyMonitor clears signals_all only when the adjacent test succeeded, so the
        // same-frequency rows already inserted are not linked or inserted again.
        WifiMonitorFrequency wifiMonitorFrequencySame = buildFrequencyMonitor(
                result, monitor, globalResult, signals_all);
        new LeaderApDao<>(context, WifiMonitorFrequency.class).insert(wifiMonitorFrequencySame);
        globalResult.setAdjustanceFrequency(wifiMonitorFrequencySame);
        // The SINR row is built and inserted whether or not the adjacent test succeeded; its own
        // success flag depends only on whether a current signal exists.
        WifiSinrDao wifiSinrStore = new WifiSinrDao(context);
        WifiMonitorSINR wifiMonitorSINR = buildSinr(monitor, globalResult);
        wifiSinrStore.insert(wifiMonitorSINR);
        globalResult.setWifiMonitorSINR(wifiMonitorSINR);
        // When the adjacent test failed the list may still hold same-frequency rows, but this
        // guard stops them from being stored again.
        if (wifiMonitorFrequencySame.isSuccess() && !signals_all.isEmpty()) {
            WifiSignalDao2 wifiSignalStore2 = new WifiSignalDao2(context);
            int signalsSize = signals_all.size();
            for (int i = 0; i < signalsSize; i++) {
                signals_all.get(i).setWifiMonitorFrequency(wifiMonitorFrequencySame);
                wifiSignalStore2.insertSignal(signals_all.get(i));
            }
        }
    }

    /**
     * Persist interference scan results when both frequency tests were checked.
     */
    private static void saveInterference(Context context,
            WifiMonitor result, WifiMonitorTitle monitor,
            WifiMonitorResult globalResult) {
        // getChecked is not null-checked here; the only caller runs this inside a branch that has
        // already read it.
        if (globalResult.getChecked().isSameFre()
                && globalResult.getChecked().isAdjustFre()
                && result.getInterferenceTestResult() != null) {
            List<Signal> scanResults =
                    result.getInterferenceTestResult().getScanResults();
            // The scan list is handed over even when it is null.
            globalResult.setAllList(scanResults);
            WifiMonitorInterferenceStore wifiMonitorInferenceStore =
                    new WifiMonitorInterferenceStore(context);
            WifiMonitorInfoDao wifiMonitorInfoStore = new WifiMonitorInfoDao(context);
            WifiMonitorInterference wifiMonitorInfer = new WifiMonitorInterference();
            wifiMonitorInfer.setWifiMonitorTitle(monitor);
            // The parent interference row is saved before its info rows, which reference it; it is
            // saved even when the scan list is null, so a title can have an interference row with
            // no entries.
            wifiMonitorInferenceStore.saveInterference(wifiMonitorInfer);
            if (scanResults != null) {
                for (Signal signal : scanResults) {
                    WifiMonitorInfo wifiMonitorInfo = new WifiMonitorInfo();
                    wifiMonitorInfo.setSsid(signal.getSsid());
                    wifiMonitorInfo.setBssid(signal.getBssid());
                    wifiMonitorInfo.setChannel(signal.getChannel());
                    wifiMonitorInfo.setFreBand(signal.getFreBand());
                    wifiMonitorInfo.setRssi(signal.getRssi());
                    wifiMonitorInfo.setSpectrum(signal.getSpectrum());
                    // Every scanned signal becomes one info row linked to the single interference
                    // row saved above.
                    wifiMonitorInfo.setWifiMonitorInterference(wifiMonitorInfer);
                    wifiMonitorInfoStore.addInfo(wifiMonitorInfo);
                }
            }
        }
    }

    // ------------------------------------------------------------------ //
    //  Frequency building
    // ------------------------------------------------------------------ //

    /**
     * Build a WifiMonitorFrequency from raw test results.
     *
     * @param result  raw test results
     * @param monitor parent title
     * @return populated WifiMonitorFrequency
     */
    public static WifiMonitorFrequency buildFrequencyMonitor(
            WifiMonitor result, WifiMonitorTitle monitor,
            WifiMonitorResult globalResult, List<WifiMonitorFrequencySignal> signals_all) {
        WifiMonitorFrequency wifiMonitorFrequency = new WifiMonitorFrequency();
        // Save type 2 marks the adjacent-frequency row, telling it apart from the same-frequency
        // row in the same table.
        wifiMonitorFrequency.setSaveType(2);
        if (result.getFrequencyAdjustResult() != null
                && result.getFrequencyAdjustResult().isTestSuccess()) {
            // Clearing happens only on success, so after a failed adjacent test the list keeps
            // whatever the caller put in it; callers store its contents only when success is true.
            signals_all.clear();
            wifiMonitorFrequency.setRecommendChScore(
                    result.getFrequencyAdjustResult().getRecommendChannelScore());
            wifiMonitorFrequency.setSuccess(true);
            wifiMonitorFrequency.setScore(result.getFrequencyAdjustResult().getScore());
            wifiMonitorFrequency.setMaxScore(result.getFrequencyAdjustResult().getMaxScore());
            List<Signal> adjustSingnalList =
                    result.getFrequencyAdjustResult().getmFrequencyList();
            // Hands the raw list to the result before it is sorted below.
            globalResult.setFrequentList(adjustSingnalList);
            if (!adjustSingnalList.isEmpty()) {
                int signalsSize = adjustSingnalList.size();
                for (int i = 0; i < signalsSize; i++) {
                    WifiMonitorFrequencySignal wifiFrequencySignal = new WifiMonitorFrequencySignal();
                    wifiFrequencySignal.setSsid(adjustSingnalList.get(i).getSsid());
                    wifiFrequencySignal.setBssid(adjustSingnalList.get(i).getBssid());
                    wifiFrequencySignal.setChannel(adjustSingnalList.get(i).getChannel());
                    wifiFrequencySignal.setColor(adjustSingnalList.get(i).getColor());
                    wifiFrequencySignal.setFreBand(adjustSingnalList.get(i).getFreBand());
                    wifiFrequencySignal.setRssi(adjustSingnalList.get(i).getRssi());
                    wifiFrequencySignal.setSpectrum(adjustSingnalList.get(i).getSpectrum());
                    signals_all.add(wifiFrequencySignal);
                }
                if (!adjustSingnalList.isEmpty()) {
                    // As in the same-frequency step, the list is sorted in place, and index 0
                    // gives the stored max and the size gives the count.
                    Collections.sort(adjustSingnalList, new SortBySignal());
                    wifiMonitorFrequency.setMax(adjustSingnalList.get(0).getRssi());
                    wifiMonitorFrequency.setNum(adjustSingnalList.size());
                }
            }
        } else {
            // A failed row has no score, max or count set, and the caller's list is left
            // unchanged.
            wifiMonitorFrequency.setSuccess(false);
        }
        // Nothing is stored here; the caller inserts the returned row.
        wifiMonitorFrequency.setWifiMonitorTitle(monitor);
        return wifiMonitorFrequency;
    }

    /**
     * Build a WifiMonitorSINR from the current signal.
     *
     * @param monitor parent title
     * @return populated WifiMonitorSINR
     */
    public static WifiMonitorSINR buildSinr(WifiMonitorTitle monitor, WifiMonitorResult result) {
        WifiMonitorSINR wifiMonitorSINR = new WifiMonitorSINR();
        if (result.getSignal() != null) {
            // The value is the current RSSI plus 95 dB, so an RSSI of -60 gives 35.0 and -95 gives
            // 0.0.
            double sinr = MathUtils.intToDouble(result.getSignal().getRssi() + 95);
            wifiMonitorSINR.setSuccess(true);
            wifiMonitorSINR.setValue(sinr);
            // The same value is also written back onto the result object, besides the row.
            result.setSinr(sinr);
        } else {
            // With no current signal, the row is marked failed and no value is set on the row or
            // on the result.
            wifiMonitorSINR.setSuccess(false);
        }
        wifiMonitorSINR.setWifiMonitorTitle(monitor);
        return wifiMonitorSINR;
    }

    // ------------------------------------------------------------------ //
    //  Timing test
    // ------------------------------------------------------------------ //

    /**
     * Schedule a timing test at its next "HH:mm": once for type 0, every day for types 1 and 2
     * (TimingTestReceiver skips the days a type 2 test is not set for). The intent and request code
     * are the ones cancelTimingTest matches.
     *
     * @param timingTestBean the stored timing test
     * @param context        the application context
     */
    public static void setTimingTest(TimingTestBean timingTestBean, Context context) {
        Intent intent = new Intent(context, TimingTestReceiver.class);
        intent.putExtra("timingTestId", timingTestBean.getId());
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, timingTestBean.getId(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // The stored time must be "HH:mm"; "08:30" gives hour 8 and minute 30, and a missing colon
        // makes time[1] throw.
        String[] time = timingTestBean.getTime().split(":");
        // Starts from the current date and time and then replaces only the time of day, so the
        // date is today's.
        Calendar next = Calendar.getInstance();
        next.set(Calendar.HOUR_OF_DAY, Integer.parseInt(time[0]));
        next.set(Calendar.MINUTE, Integer.parseInt(time[1]));
        next.set(Calendar.SECOND, 0);
        next.set(Calendar.MILLISECOND, 0);
        // A time equal to or before now moves to the next day: with "08:30" at 09:00, the alarm is
        // tomorrow at 08:30, and exactly at 08:30:00 it is also tomorrow.
        if (!next.after(Calendar.getInstance())) {
            next.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Type 0 fires once; every other type value repeats each day from the first trigger.
        if (timingTestBean.getType() == 0) {
            am.set(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), pendingIntent);
        } else {
            am.setRepeating(AlarmManager.RTC_WAKEUP, next.getTimeInMillis(), AlarmManager.INTERVAL_DAY,
                    pendingIntent);
        }
    }

    /**
     * Cancel a scheduled timing test alarm.
     *
     * @param timingTestBean the timing test
     * @param context        the application context
     */
    public static void cancelTimingTest(TimingTestBean timingTestBean, Context context) {
        Intent intent = new Intent(context, TimingTestReceiver.class);
        intent.putExtra("timingTestId", timingTestBean.getId());
        // The PendingIntent matches the one scheduled only when the receiver class and request
        // code (the test id) are the same, so the alarm must have been set from the same bean id.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, timingTestBean.getId(), intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // FLAG_CANCEL_CURRENT has already cancelled any existing PendingIntent; removing the alarm
        // is still needed so AlarmManager drops the scheduled trigger.
        am.cancel(pendingIntent);
    }

    // ------------------------------------------------------------------ //
    //  AP association
    // ------------------------------------------------------------------ //

    public static WifiMonitorApRelate buildApRelateResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        APConnectTestResult apConnectTestResult = result.getApConnectResult();
        WifiMonitorApRelate wifiMonitorApRelate = new WifiMonitorApRelate();
        // Without a result, or with a failed one, only the failure flag, the error string and the
        // title are set.
        if (apConnectTestResult != null && apConnectTestResult.isSuccess()) {
            wifiMonitorApRelate.setSuccess(true);
            // The average time is narrowed to float before MathUtils.roundToInt is applied.
            wifiMonitorApRelate.setTime(MathUtils.roundToInt(MathUtils.toFloat(apConnectTestResult.getAvgTime())));
            wifiMonitorApRelate.setScore(apConnectTestResult.getScore());
            wifiMonitorApRelate.setAssociateTime(apConnectTestResult.getAsociateTime());
            wifiMonitorApRelate.setScanTime(apConnectTestResult.getScanTime());
            wifiMonitorApRelate.setDHCPTime(apConnectTestResult.getDhcpTime());
            wifiMonitorApRelate.setAuthenTime(apConnectTestResult.getAuthenTime());
            wifiMonitorApRelate.setGetkeyTime(apConnectTestResult.getGetKeyTime());
            wifiMonitorApRelate.setOtherTime(apConnectTestResult.getOtherTime());
            wifiMonitorApRelate.setErrorTime(apConnectTestResult.getErrorTime());
        } else {
            wifiMonitorApRelate.setSuccess(false);
        }
        // A missing connect result leaves this empty list, so the error string becomes "".
        List<String> errorList = new ArrayList<>();
        if (apConnectTestResult != null) {
            errorList = apConnectTestResult.getErrorList();
        }
        // Errors are stored as a single '#'-separated string
        if (errorList.isEmpty()) {
            wifiMonitorApRelate.setErrorList("");
        } else if (errorList.size() == 1) {
            wifiMonitorApRelate.setErrorList(errorList.get(0));
        } else {
            // The first entry is appended bare and each later one gets a '#' in front, so ["scan",
            // "dhcp", "auth"] becomes "scan#dhcp#auth" with no trailing separator.
            StringBuilder errors = new StringBuilder();
            errors.append(errorList.get(0));
            int size = errorList.size();
            for (int i = 1; i < size; i++) {
                errors.append('#');
                errors.append(errorList.get(i));
            }
            wifiMonitorApRelate.setErrorList(errors.toString());
        }
        wifiMonitorApRelate.setWifiMonitorTitle(monitor);
        // When save is false the row is only built and returned, so the caller can use it without
        // storing it.
        if (save) {
            new LeaderApDao<>(context, WifiMonitorApRelate.class).insert(wifiMonitorApRelate);
        }
        return wifiMonitorApRelate;
    }

    // ------------------------------------------------------------------ //
    //  Interior performance
    // ------------------------------------------------------------------ //

    public static WifiMonitorInterior buildInteriorResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        InternetPerformanceTest interiorTest = result.getInteriorPerformanceResult();
        WifiMonitorInterior wifiMonitorInterior = new WifiMonitorInterior();
        // On success delay, speeds and the upload and download scores are copied; this row gets no
        // delay score, unlike the internet row.
        if (interiorTest != null && interiorTest.isSuccess()) {
            wifiMonitorInterior.setSuccess(true);
            wifiMonitorInterior.setDalayAvg(interiorTest.getAvgDelayTime());
            wifiMonitorInterior.setUpAvg(interiorTest.getAvgUploadSpeed());
            wifiMonitorInterior.setDownAvg(interiorTest.getAvgDownloadSpeed());
            wifiMonitorInterior.setUploadScore(interiorTest.getUploadScore());
            wifiMonitorInterior.setDownloadScore(interiorTest.getDownloadScore());
        } else {
            wifiMonitorInterior.setSuccess(false);
        }
        // The server URL is recorded even for a failed test, as long as a test result exists.
        if (interiorTest != null) {
            wifiMonitorInterior.setServerUrl(interiorTest.getServerUrl());
        }
        wifiMonitorInterior.setWifiMonitorTitle(monitor);
        if (save) {
            // Stored only when save is true.
            new WifiMonitorInteriorDao(context).add(wifiMonitorInterior);
        }
        return wifiMonitorInterior;
    }

    // ------------------------------------------------------------------ //
    //  Internet performance
    // ------------------------------------------------------------------ //

    public static WifiMonitorInternet buildInternetResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        InternetPerformanceTest internetTest = result.getInternetPerformanceResult();
        WifiMonitorInternet wifiMonitorInternet = new WifiMonitorInternet();
        // Unlike the interior row, this row also carries a delay score.
        if (internetTest != null && internetTest.isSuccess()) {
            wifiMonitorInternet.setSuccess(true);
            wifiMonitorInternet.setDalayAvg(internetTest.getAvgDelayTime());
            wifiMonitorInternet.setDelayScore(internetTest.getDelayScore());
            wifiMonitorInternet.setUpAvg(internetTest.getAvgUploadSpeed());
            wifiMonitorInternet.setUploadScore(internetTest.getUploadScore());
            wifiMonitorInternet.setDownAvg(internetTest.getAvgDownloadSpeed());
            wifiMonitorInternet.setDownloadScore(internetTest.getDownloadScore());
        } else {
            wifiMonitorInternet.setSuccess(false);
        }
        if (internetTest != null) {
            // The row's server name comes from the test's file path; sponsor and URL are kept even
            // when the test failed.
            wifiMonitorInternet.setServerName(internetTest.getFilePath());
            wifiMonitorInternet.setServerSponsor(internetTest.getSponsor());
            wifiMonitorInternet.setServerUrl(internetTest.getServerUrl());
        }
        wifiMonitorInternet.setWifiMonitorTitle(monitor);
        if (save) {
            // Stored only when save is true.
            new WifiMonitorInternetStore(context).insert(wifiMonitorInternet);
        }
        return wifiMonitorInternet;
    }

    // ------------------------------------------------------------------ //
    //  Intranet performance
    // ------------------------------------------------------------------ //

    public static WifiMonitorIntranet buildIntranetResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        InternetPerformanceTest intranetTest = result.getIntranetResult();
        WifiMonitorIntranet wifiMonitorIntranet = new WifiMonitorIntranet();
        // The intranet row records speeds and scores but no delay.
        if (intranetTest != null && intranetTest.isSuccess()) {
            wifiMonitorIntranet.setSuccess(true);
            wifiMonitorIntranet.setServerUrl(intranetTest.getServerUrl());
            wifiMonitorIntranet.setUpAvg(intranetTest.getAvgUploadSpeed());
            wifiMonitorIntranet.setUploadScore(intranetTest.getUploadScore());
            wifiMonitorIntranet.setDownAvg(intranetTest.getAvgDownloadSpeed());
            wifiMonitorIntranet.setDownloadScore(intranetTest.getDownloadScore());
        } else {
            wifiMonitorIntranet.setSuccess(false);
            // A failed test still keeps its server URL when the test result exists.
            if (intranetTest != null) {
                wifiMonitorIntranet.setServerUrl(intranetTest.getServerUrl());
            }
        }
        wifiMonitorIntranet.setWifiMonitorTitle(monitor);
        if (save) {
            new WifiIntranetDao(context).add(wifiMonitorIntranet);
        }
        return wifiMonitorIntranet;
    }

    // ------------------------------------------------------------------ //
    //  Ping
    // ------------------------------------------------------------------ //

    public static WifiMonitorPing buildPingResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        PingTestResult pingTestResult = result.getPingResult();
        WifiMonitorPing wifiMonitorPing = new WifiMonitorPing();
        // Covers three ping targets, the default, "Other" and "Another", each with its own success
        // flag, average, loss and scores; all of them come from the one result object.
        if (pingTestResult != null && pingTestResult.isSuccess()) {
            wifiMonitorPing.setPingSuccess(true);
            wifiMonitorPing.setPingLostScroe(pingTestResult.getPingLostScore());
            wifiMonitorPing.setPingScroe(pingTestResult.getPingScore());
            wifiMonitorPing.setPingSuccessResult(pingTestResult.isSuccessPing());
            wifiMonitorPing.setPingAvg(pingTestResult.getPingAvg());
            wifiMonitorPing.setPingLostAvg(pingTestResult.getPingLost());
            wifiMonitorPing.setPingScoreResult(pingTestResult.getPingScoreResult());
            wifiMonitorPing.setPingLostScoreResult(pingTestResult.getPingLostScoreResult());
            wifiMonitorPing.setPingSuccessOther(pingTestResult.isSuccessPingOther());
            wifiMonitorPing.setPingAvgOther(pingTestResult.getPingAvgOther());
            wifiMonitorPing.setPingLostAvgOther(pingTestResult.getPingLostOther());
            wifiMonitorPing.setPingLostScroeOther(pingTestResult.getPingLostScoreOther());
            wifiMonitorPing.setPingScroeOther(pingTestResult.getPingScoreOther());
            wifiMonitorPing.setPingSuccessAnother(pingTestResult.isSuccessPingAnother());
            wifiMonitorPing.setPingAvgAnother(pingTestResult.getPingAvgAnother());
            wifiMonitorPing.setPingLostAvgAnother(pingTestResult.getPingLostAnother());
            wifiMonitorPing.setPingLostScroeAnother(pingTestResult.getPingLostScoreAnother());
            wifiMonitorPing.setPingScroeAnother(pingTestResult.getPingScoreAnother());
        } else {
            wifiMonitorPing.setPingSuccess(false);
        }
        // The target addresses are kept even when the ping test failed.
        if (pingTestResult != null) {
            wifiMonitorPing.setPingAdd(pingTestResult.getAddress());
            wifiMonitorPing.setPingAddOther(pingTestResult.getAddressOther());
            wifiMonitorPing.setPingAddAnother(pingTestResult.getAddressAnother());
        }
        // The gateway ping is read from a separate result and gets its own success flag, so the
        // row can show a failed site ping and a good gateway ping together.
        PingTestResult pingGetwayTestResult = result.getPingGatewayResult();
        if (pingGetwayTestResult != null && pingGetwayTestResult.isSuccess()) {
            wifiMonitorPing.setGatewaySuccess(true);
            wifiMonitorPing.setGatewayAvg(pingGetwayTestResult.getPingAvg());
            wifiMonitorPing.setGatewayScroe(pingGetwayTestResult.getPingScore());
            wifiMonitorPing.setGatewayLostAvg(pingGetwayTestResult.getPingLost());
            wifiMonitorPing.setGatewayLostScroe(pingGetwayTestResult.getPingLostScore());
        } else {
            wifiMonitorPing.setGatewaySuccess(false);
        }
        if (pingGetwayTestResult != null) {
            wifiMonitorPing.setGatewayAdd(pingGetwayTestResult.getAddress());
        }
        wifiMonitorPing.setWifiMonitorTitle(monitor);
        if (save) {
            // Stored only when save is true.
            new LeaderApDao<>(context, WifiMonitorPing.class).insert(wifiMonitorPing);
        }
        return wifiMonitorPing;
    }

    // ------------------------------------------------------------------ //
    //  Safety
    // ------------------------------------------------------------------ //

    public static WifiMonitorSafety buildSafetyResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor) {
        CapabilitiesTestResult capabilitiesTestResult = result.getCapabilitiesResult();
        WifiMonitorSafety wifiMonitorSafety = new WifiMonitorSafety();
        // On success the phishing, DNS and ARP checks, the score and the capabilities are copied;
        // otherwise only the failure flag is set.
        if (capabilitiesTestResult != null && capabilitiesTestResult.isSuccess()) {
            wifiMonitorSafety.setIsFishingWiFi(capabilitiesTestResult.getIsFishingWiFi());
            wifiMonitorSafety.setIsDns(capabilitiesTestResult.getIsDns());
            wifiMonitorSafety.setIsArpFraud(capabilitiesTestResult.getIsArp());
            wifiMonitorSafety.setSuccess(true);
            wifiMonitorSafety.setScore(capabilitiesTestResult.getScore());
            wifiMonitorSafety.setCapabilities(capabilitiesTestResult.getCapabilities());
        } else {
            wifiMonitorSafety.setSuccess(false);
        }
        wifiMonitorSafety.setWifiMonitorTitle(monitor);
        // Unlike the other build methods there is no save flag here: the safety row is inserted on
        // every call.
        new WifiMonitorSafetyDao(context).insert(wifiMonitorSafety);
        return wifiMonitorSafety;
    }

    // ------------------------------------------------------------------ //
    //  Signal
    // ------------------------------------------------------------------ //

    public static WifiMonitorSignal buildSignalResult(Context context, WifiMonitor result,
            WifiMonitorTitle monitor, boolean save) {
        WifiMonitorSignal wifiMonitorSignal = new WifiMonitorSignal();
        // The row keeps the average signal as its RSSI, together with the score.
        if (result.getSignalResult() != null && result.getSignalResult().ismSignalSuccess()) {
            wifiMonitorSignal.setSuccess(true);
            wifiMonitorSignal.setScore(result.getSignalResult().getScore());
            wifiMonitorSignal.setRssi(result.getSignalResult().getAvgSignal());
        } else {
            wifiMonitorSignal.setSuccess(false);
        }
        wifiMonitorSignal.setWifiMonitorTitle(monitor);
        if (save) {
            // Stored only when save is true.
            new LeaderApDao<>(context, WifiMonitorSignal.class).insert(wifiMonitorSignal);
        }
        return wifiMonitorSignal;
    }

    // ------------------------------------------------------------------ //
    //  Web
    // ------------------------------------------------------------------ //
    public static WifiMonitorWeb buildWebResult(Context context, WifiMonitor result, WifiMonitorTitle monitor,
            boolean autoRefreshAp) {
        WebTestResult webTestResult = result.getWebConnectResult();
        WifiMonitorWeb wifiMonitorWeb = new WifiMonitorWeb();
        // The web test counts as successful when any one of the three sites succeeded, so all
        // three sites' timings are copied even if one or two of them failed.
        if (webTestResult != null && (webTestResult.isSuccess() || webTestResult.isSuccessOther()
                || webTestResult.isSuccessAnother())) {
            wifiMonitorWeb.setSuccess(true);
            wifiMonitorWeb.setScore(webTestResult.getScore());
            wifiMonitorWeb.setScoreDefault(webTestResult.getScoreDeault());
            wifiMonitorWeb.setScoreOther(webTestResult.getScoreOther());
            wifiMonitorWeb.setScoreAnother(webTestResult.getScoreAnother());
            wifiMonitorWeb.setTimeDns(webTestResult.getAvgWebConnectDnsTime());
            wifiMonitorWeb.setTimeOtherDns(webTestResult.getAvgWebConnectDnsTimeOther());
            wifiMonitorWeb.setTimeAnotherDns(webTestResult.getAvgWebConnectDnsTimeAnother());
            wifiMonitorWeb.setTimeTcp(webTestResult.getAvgWebConnectTcpTime());
            wifiMonitorWeb.setTimeOtherTcp(webTestResult.getAvgWebConnectTcpTimeOther());
            wifiMonitorWeb.setTimeAnotherTcp(webTestResult.getAvgWebConnectTcpTimeAnother());
            wifiMonitorWeb.setTimeHttp(webTestResult.getAvgWebConnectHttpTime());
            wifiMonitorWeb.setTimeOtherHttp(webTestResult.getAvgWebConnectHttpTimeOther());
            wifiMonitorWeb.setTimeAnotherHttp(webTestResult.getAvgWebConnectHttpTimeAnother());
            wifiMonitorWeb.setTimeWhite(webTestResult.getAvgWebConnectWhiteTime());
            wifiMonitorWeb.setTimeOtherWhite(webTestResult.getAvgWebConnectWhiteTimeOther());
            wifiMonitorWeb.setTimeAnotherWhite(webTestResult.getAvgWebConnectWhiteTimeAnother());
            wifiMonitorWeb.setTime(webTestResult.getAvgWebConnectTime());
            wifiMonitorWeb.setTimeOther(webTestResult.getAvgWebConnectTimeOther());
            wifiMonitorWeb.setTimeAnother(webTestResult.getAvgWebConnectTimeAnother());
            // Extract gateway delay from PingTestResult
            fillGatewayDelay(result, wifiMonitorWeb);
        } else {
            // The failed case replaces the row with a zeroed one; its gateway delay is never
            // filled because the gateway fill runs only in the success branch.
            wifiMonitorWeb = createDefaultWebResult();
        }
        // Site URLs are set on either row, including the zeroed one, whenever a test result
        // exists.
        if (webTestResult != null) {
            wifiMonitorWeb.setUrl(webTestResult.getWebSite());
            wifiMonitorWeb.setUrlOther(webTestResult.getWebSiteOther());
            wifiMonitorWeb.setUrlAnother(webTestResult.getWebSiteAnother());
        }
        wifiMonitorWeb.setWifiMonitorTitle(monitor);
        // This flag decides whether the web row is stored, as the save flag does in the other
        // build methods.
        if (autoRefreshAp) {
            WifiMonitorWebDao wifiMonitorWebStore = new WifiMonitorWebDao(context);
            wifiMonitorWebStore.addWeb(wifiMonitorWeb);
        }
        return wifiMonitorWeb;
    }

    /**
     * Extract gateway average delay from ping result and set it on the web monitor.
     */
    private static void fillGatewayDelay(WifiMonitor result, WifiMonitorWeb wifiMonitorWeb) {
        PingTestResult pingGetwayTestResult = result.getPingGatewayResult();
        if (pingGetwayTestResult != null && pingGetwayTestResult.isSuccess()) {
            // intValue drops the fractional part, so an average of 12.9 ms gives a stored delay of
            // 12.
            BigDecimal bDecimal = new BigDecimal(pingGetwayTestResult.getPingAvg());
            // When the gateway ping failed or is missing, the gateway delay is left unset.
            wifiMonitorWeb.setGatewayDelay(bDecimal.intValue());
        }
    }

    /** Create a default (failed, zeroed) WifiMonitorWeb for when the web test did not succeed. */
    private static WifiMonitorWeb createDefaultWebResult() {
        WifiMonitorWeb wifiMonitorWeb = new WifiMonitorWeb();
        // Marks the row failed and zeroes its score and timing fields explicitly; the caller still
        // adds URLs and the title.
        wifiMonitorWeb.setSuccess(false);
        wifiMonitorWeb.setScore(0);
        wifiMonitorWeb.setScoreDefault(0);
        wifiMonitorWeb.setScoreOther(0);
        wifiMonitorWeb.setScoreAnother(0);
        wifiMonitorWeb.setFirstTime(0);
        wifiMonitorWeb.setTime(0);
        wifiMonitorWeb.setTimeOther(0);
        wifiMonitorWeb.setTimeAnother(0);
        wifiMonitorWeb.setTimeDns(0);
        wifiMonitorWeb.setTimeDns(0);
        wifiMonitorWeb.setTimeDns(0);
        wifiMonitorWeb.setTimeTcp(0);
        wifiMonitorWeb.setTimeOtherTcp(0);
        wifiMonitorWeb.setTimeAnotherTcp(0);
        wifiMonitorWeb.setTimeHttp(0);
        wifiMonitorWeb.setTimeOtherHttp(0);
        wifiMonitorWeb.setTimeAnotherHttp(0);
        wifiMonitorWeb.setTimeWhite(0);
        wifiMonitorWeb.setTimeOtherWhite(0);
        wifiMonitorWeb.setTimeAnotherWhite(0);
        return wifiMonitorWeb;
    }

    /**
     * Format a weekday string (digits 1-7) into localized day names separated by '、'.
     *
     * @param context  the application context
     * @param weekdays week days string ("1234567")
     * @return formatted day names
     */
    public static String formatWeekdays(Context context, String weekdays) {
        StringBuilder result = new StringBuilder();
        // The string needs at least one digit from 1 to 7, so that there is a trailing separator
        // for the final substring to drop.
        int length = weekdays.length();
        for (int i = 0; i < length; i++) {
            char daysOfWeek = weekdays.charAt(i);
            // Each digit maps to one localized day name followed by the '、' separator; a repeated
            // digit adds that day again.
            switch (daysOfWeek) {
                case '1':
                    result.append(ResourceUtil.getString(R.string.monday, context)).append('、');
                    break;
                case '2':
                    result.append(ResourceUtil.getString(R.string.tuesday, context)).append('、');
                    break;
                case '3':
                    result.append(ResourceUtil.getString(R.string.wednesday, context)).append('、');
                    break;
                case '4':
                    result.append(ResourceUtil.getString(R.string.thursday, context)).append('、');
                    break;
                case '5':
                    result.append(ResourceUtil.getString(R.string.friday, context)).append('、');
                    break;
                case '6':
                    result.append(ResourceUtil.getString(R.string.saturday, context)).append('、');
                    break;
                case '7':
                    result.append(ResourceUtil.getString(R.string.sunday, context)).append('、');
                    break;
                // Characters other than 1 to 7 add nothing.
                default:
            }
        }
        String dateStr = result.toString();
        // Drops the last separator, so "135" becomes the Monday, Wednesday and Friday names joined
        // by '、'.
        return dateStr.substring(0, dateStr.length() - 1);
    }
}
