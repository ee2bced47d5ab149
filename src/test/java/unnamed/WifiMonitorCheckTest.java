/*
 * Robolectric tests of the Wi-Fi monitor check, run against a connection that connect builds in
 * the shadow WifiManager. Signal, interference and ping testers report through callbacks, and the
 * helpers catch each result in a one-slot array. check runs the items and folds their scores into
 * a total with applyRetryPenalty. It then stores the run through the DAOs in dependency order:
 * checked flags and times first, then the title, then the network bean and the item results. The
 * tests read stored runs back through history and WifiMonitorResultBuilder.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.datacommon.database.wifibean.WifiInfoBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorChecked;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTimes;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorTitle;
import com.huawei.acceptance.modulewifitool.model.FrequencyTestResult;
import com.huawei.acceptance.modulewifitool.model.PingTestResult;
import com.huawei.acceptance.modulewifitool.model.SignalTestResult;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitor;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.WifiMonitorResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The Wi-Fi monitor's one-tap check on a network given through the Wi-Fi shadow: signal,
 * interference and ping items, the total as WifiMonitorTestActivity counts it, and the stored run
 * read back for the history and the compare view.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiMonitorCheckTest {
    /**
     * BSSID shared by the connection and its own scan entry; the interference test expects that
     * entry to be left out.
     */
    private static final String AP = "a4:c6:4f:00:00:01";

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * rssi sets both the connection and its own scan entry; neighbourRssi applies to both
     * neighbours, one on the same channel and one adjacent.
     */
    private void connect(int rssi, int neighbourRssi) {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID(AP);
        shadowOf(info).setRssi(rssi);
        shadowOf(info).setFrequency(2437);
        shadowOf(wifi).setConnectionInfo(info);
        // channel 6 (the connected one), the same channel and channel 8 (adjacent)
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Office", AP, "[WPA2-PSK-CCMP][ESS]", rssi, 2437),
                ShadowScanResult.newInstance("Next", "a4:c6:4f:00:00:02", "[ESS]", neighbourRssi, 2437),
                ShadowScanResult.newInstance("Side", "a4:c6:4f:00:00:03", "[ESS]", neighbourRssi, 2447)));
    }

    private SignalTestResult signal() {
        // The slot is read as soon as start returns, so the callback must have run by then;
        // otherwise the helper returns null.
        SignalTestResult[] result = new SignalTestResult[1];
        new SignalStrengthTester().start(context, 1, 7, new SignalStrengthTester.Callback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSignalResult(int id, SignalTestResult signal) {
                // 7 is the id passed to start and echoed back.
                assertEquals(7, id);
                result[0] = signal;
            }
        });
        return result[0];
    }

    private FrequencyTestResult[] interference(WifiMonitor monitor) {
        FrequencyTestResult[] result = new FrequencyTestResult[2];
        // Threshold order follows the test below: -75 for the same channel, -60 for the adjacent
        // one. Only neighbours louder than their threshold count.
        new FrequencyScanner().start(context, 7, new int[]{-75, -60}, new FrequencyScanner.Callback() {
            @Override
            public void onInterferenceResult(int id, com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean
                    .InterferenceTestResult interference) {
                // The interference result goes straight onto the caller's monitor; nothing else is
                // captured.
                monitor.setInterferenceTestResult(interference);
            }

            @Override
            public void onFrequencyResult(int id, FrequencyTestResult same, FrequencyTestResult adjacent,
                    String sameInfo, String adjacentInfo) {
                // Slot 0 is the same channel and slot 1 the adjacent one; check and the tests rely
                // on this order.
                result[0] = same;
                result[1] = adjacent;
            }
        });
        return result;
    }

    private PingTestResult ping(List<String> addresses) {
        // Two requests of size 32 per address.
        PingConfig config = new PingConfig();
        config.setCount(2);
        config.setSize(32);
        PingTestResult[] result = new PingTestResult[1];
        new PingTester().pingAll(config, addresses, 2000, pinged -> result[0] = pinged);
        return result[0];
    }

    /**
     * Runs the items, totals them as the test screen does (three scored items) and stores the run
     * in the order of its buildResult.
     */
    private WifiMonitorTitle check(int rssi, int neighbourRssi) {
        connect(rssi, neighbourRssi);
        WifiMonitor monitor = new WifiMonitor();
        monitor.setSignalResult(signal());
        FrequencyTestResult[] frequency = interference(monitor);
        monitor.setFrequencySameResult(frequency[0]);
        monitor.setFrequencyAdjustResult(frequency[1]);
        monitor.setPingResult(ping(Collections.singletonList("127.0.0.1")));
        // The total starts at 100 and folds in three scores: signal, then frequency, then ping.
        int score = WifiScoreCalculator.applyRetryPenalty(100, monitor.getSignalResult().getScore(), 3);
        // Frequency is the integer mean of the same- and adjacent-channel scores; 100 and 75 give
        // 175 / 2 = 87.
        score = WifiScoreCalculator.applyRetryPenalty(score, (frequency[0].getScore() + frequency[1].getScore()) / 2, 3);
        // Ping is the integer mean of its ping score and its lost-packet score.
        score = WifiScoreCalculator.applyRetryPenalty(score,
                (monitor.getPingResult().getPingScore() + monitor.getPingResult().getPingLostScore()) / 2, 3);

        // The internet flag is never set, so no internet result is read back (see the null
        // assertion below).
        WifiMonitorChecked checked = new WifiMonitorChecked();
        checked.setSignal(true);
        checked.setSameFre(true);
        checked.setAdjustFre(true);
        checked.setPing(true);
        // Flags and times are inserted before the title that refers to them.
        new WifiMonitorCheckedDao(context).insert(checked);
        WifiMonitorTimes times = new WifiMonitorTimes();
        // Type 1 here and titleType 1 below match the type that history queries.
        times.setType(1);
        new WifiMonitorTimesDao(context).insert(times);
        WifiMonitorTitle title = new WifiMonitorTitle();
        title.setAddress("Lab");
        // The seconds digit is the count of runs already stored, 0 for the first run and 1 for the
        // second, so the two runs get distinct times.
        title.setTime("2026.12.15 10:00:0" + history().size());
        title.setScore(score);
        title.setTitleType(1);
        title.setWifiMonitorChecked(checked);
        title.setWifiMonitorTimes(times);
        // The title must exist before the network bean and the item results that point at it.
        new WifiMonitorTitleDao(context).addTitle(title);
        WifiInfoBean bean = new WifiInfoBean();
        bean.setSsid("Office");
        bean.setWifiMonitorTitle(title);
        new WifiInfoDao(context).insert(bean);
        // The builder calls record each item's result against the title, so
        // WifiMonitorResultBuilder can rebuild the run from storage.
        WifiMonitorResult result = new WifiMonitorResult();
        result.setChecked(checked);
        result.setSignal(MonitorResultBuilder.buildSignalResult(context, monitor, title, true));
        MonitorResultBuilder.processFrequencyResults(context, monitor, title, result);
        MonitorResultBuilder.buildPingResult(context, monitor, title, true);
        return title;
    }

    /**
     * Stored runs of type 1, in the order the query returns them; the tests expect the first run
     * first.
     */
    private List<WifiMonitorTitle> history() {
        return new WifiMonitorTitleDao(context).queryTitlesByType(1);
    }

    @Test
    public void oneTapCheckScoresTheNetworkAndStoresRunsThatCompare() {
        // At -90, the neighbours stay below both thresholds. The weak run's -55 neighbours beat
        // both, so both neighbours count.
        WifiMonitorTitle strong = check(-45, -90);
        WifiMonitorTitle weak = check(-80, -55);
        assertTrue(strong.getScore() > weak.getScore());

        List<WifiMonitorTitle> history = history();
        assertEquals(2, history.size());
        WifiMonitorResultBuilder builder = new WifiMonitorResultBuilder();
        // Results are rebuilt from the stored titles, not from the in-memory monitors.
        WifiMonitorResult first = builder.build(context, history.get(0));
        WifiMonitorResult second = builder.build(context, history.get(1));
        assertEquals(-45, first.getSignal().getRssi());
        assertEquals(-80, second.getSignal().getRssi());
        assertTrue(first.getSignal().getScore() > second.getSignal().getScore());
        // the loopback answered both times
        assertTrue(first.getPing().isPingSuccess());
        // the strong run heard no interferer above the thresholds; the weak one heard both
        assertEquals(100, first.getSameFrequency().getScore());
        assertTrue(second.getSameFrequency().getScore() < 100);
        assertEquals(2, second.getFrequencySignalList().size());
        // the internet item was not checked, so nothing is read for it
        assertNull(second.getInternet());
    }

    @Test
    public void interferenceLeavesOutTheConnectedApAndQuietNeighbours() {
        // Sets neighbours at -70 with a strong -40 connection.
        connect(-40, -70);
        FrequencyTestResult[] result = interference(new WifiMonitor());
        // -70 is louder than the same-channel threshold (-75) but not the adjacent one (-60)
        assertEquals(1, result[0].getmFrequencyList().size());
        assertEquals("Next", result[0].getmFrequencyList().get(0).getSsid());
        // The average is taken only over counted neighbours, here the single one at -70.
        assertEquals(-70, result[0].getAvgRssi());
        assertEquals(0, result[1].getmFrequencyList().size());
        // No counted neighbour on the adjacent channel leaves that item at its full score of 100.
        assertEquals(100, result[1].getScore());
    }

    @Test
    public void webItemPingOfAHostWithAnUnderscoreFailsInsteadOfCrashing() {
        // the URI parser gives no host for "intranet_portal", so there is nothing to ping
        assertFalse(PingUtils.pingHost("http://intranet_portal/"));
    }

    @Test
    public void pingOfAnUnknownHostFailsAndOnlyAnsweringAddressesCount() {
        // The reserved .invalid name never resolves, and the loopback address answers.
        PingTestResult result = ping(Arrays.asList("no-such-host.invalid", "127.0.0.1"));
        // The unresolved address fails its own flag while the loopback sets the other flag;
        // overall success needs only one answer.
        assertFalse(result.isSuccessPing());
        assertTrue(result.isSuccessPingOther());
        assertTrue(result.isSuccess());
        // The final ping score is the score of the addresses that answered.
        assertEquals(result.getPingScoreOther(), result.getPingScoreResult());
    }
}
