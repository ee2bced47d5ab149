/*
 * The tests cover the ping, traceroute, preset command and history screens. Before each test,
 * twoPingsPerRun stores 2 packets, a 200 ms interval and a 32-byte size, and any test may
 * overwrite these keys before it starts a run. After each test, the file provider roots are
 * forgotten. Most tests start a run with startPing, then use waitFor until the summary row shows.
 * They then read stored runs through the DAOs and open history screens with clickNewest. Tests
 * that check a toast touch ToastUtil2 first and wait 600 ms before acting.
 */
package com.huawei.acceptance.modulewifitool.module.pingandtracert.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.DataSetObserver;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.PingNewHistory;
import com.huawei.acceptance.datacommon.database.bean.TracertTitle;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import unnamed.PingHistoryDao;
import unnamed.SettingsStore;
import unnamed.ToastUtil2;
import unnamed.TracertDetailRepository;
import unnamed.TracertTitleManager;

/**
 * Ping and traceroute against this machine's loopback only, with the system's ping.
 */
@RunWith(RobolectricTestRunner.class)
public class PingAndTracertTest {
    private static final String LOOPBACK = "127.0.0.1";

    @Before
    public void twoPingsPerRun() {
        SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
        store.putInt("ping_test_time", 2);
        store.putInt("ping_test_interval", 200);
        store.putInt("ping_test_package_szie", 32);
    }

    @After
    public void forgetFileProviderRoots() throws Exception {
        // Runs after each test so file provider roots registered during one test aren't reused by
        // the next.
        Singletons.forgetFileProviderRoots();
    }

    /** Runs the main looper until the condition holds, for at most 20 s. */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Stops after 20 s of wall time, and the final assert then fails the test. Each round
        // moves the looper clock 50 ms and sleeps 20 ms so ping's worker can progress.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static String text(Activity activity, int rowId, int id) {
        // Reads the view id inside the row rowId; summary rows keep their value in tv_first, for
        // example the received count in ll_receive.
        return ((TextView) activity.findViewById(rowId).findViewById(id)).getText().toString();
    }

    private static PingActivity startPing(String address) throws InterruptedException {
        // The address is typed before the 3 s of looper time and start is tapped after it; the
        // method returns without waiting for the run to finish.
        PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
        ((EditText) ping.findViewById(R.id.ping_ip)).setText(address);
        // presses within 2 s of the screen's start are refused
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ping.findViewById(R.id.bt_ipstart).performClick();
        return ping;
    }

    private static <T> T last(List<T> rows) {
        // Throws on an empty list, which fails the test when no row was stored.
        return rows.get(rows.size() - 1);
    }

    /** Taps the first row of a history list, the newest record, and returns the screen it opens. */
    private static Intent clickNewest(Activity history) {
        ((ListView) history.findViewById(R.id.lv_ssid)).performItemClick(null, 0, 0);
        return shadowOf(history).getNextStartedActivity();
    }

    private static String lines(ListView list) {
        // Joins every adapter item's toString with newlines so one contains check can search all
        // reply lines.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            sb.append(list.getAdapter().getItem(i)).append('\n');
        }
        return sb.toString();
    }

    @Test
    public void settingsThenPingLoopbackShowsRepliesSummaryAndHistory() throws Exception {
        PingSettingActivity settings = Robolectric.buildActivity(PingSettingActivity.class).setup().get();
        ((EditText) settings.findViewById(R.id.et_ping_size)).setText("56");
        settings.findViewById(R.id.btn_confirm).performClick();
        // Confirming saves the settings and finishes the screen.
        assertTrue(settings.isFinishing());

        PingActivity ping = startPing(LOOPBACK);
        waitFor(() -> ping.findViewById(R.id.ll_summary).isShown());

        String replies = lines(ping.findViewById(R.id.lv_ip_record));
        assertTrue(replies, replies.contains("1.Reply from " + LOOPBACK + ":"));
        assertTrue(replies, replies.contains("bytes=56,"));
        assertTrue(replies, replies.contains("TTL=64"));
        // Two sent and two received give 0% in the ping text and "0.0%" in the summary row.
        assertTrue(replies, replies.contains("sent = 2, received = 2, lost = 0 (0% loss)"));
        assertEquals("2", text(ping, R.id.ll_receive, R.id.tv_first));
        assertEquals("0.0%", text(ping, R.id.ll_lost, R.id.tv_first));

        // The newest run is taken as the last one queryAll returns.
        PingNewHistory run = last(new PingHistoryDao(ping).queryAll());
        assertEquals(LOOPBACK, run.getWebSite());
        assertTrue(run.isSuccess());
        assertEquals(2, run.getReceiveNum());

        // the history list opens the run's summary
        Intent detail = clickNewest(Robolectric.buildActivity(PingHistoryTitleActivity.class).setup().get());
        PingHistoryDetailActivity summary =
            Robolectric.buildActivity(PingHistoryDetailActivity.class, detail).setup().get();
        assertEquals(LOOPBACK, ((TextView) summary.findViewById(R.id.tv_web_site)).getText().toString());
        assertEquals("2", text(summary, R.id.ll_receive, R.id.tv_first));
    }

    @Test
    public void sharingARunFromTheHistoryListMakesItsPictureWhileTheProgressShows() throws Exception {
        PingActivity ping = startPing(LOOPBACK);
        waitFor(() -> ping.findViewById(R.id.ll_summary).isShown());

        PingHistoryTitleActivity history = Robolectric.buildActivity(PingHistoryTitleActivity.class).setup().get();
        // The icon, the tap on row 0 and the option tap together pick the newest run and share it.
        history.findViewById(R.id.iv_second).performClick();
        ((ListView) history.findViewById(R.id.lv_ssid)).performItemClick(null, 0, 0);
        history.findViewById(R.id.tv_option).performClick();
        // the tap returns at once with the progress shown, and the picture is made after it
        assertNull(shadowOf(history).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        waitFor(() -> shadowOf(history).peekNextStartedActivity() != null);
        // the worker posts the dialog's closing just before it shares
        shadowOf(Looper.getMainLooper()).idle();
        // The share goes through a chooser intent.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(history).getNextStartedActivity().getAction());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noReplyCountsEveryPacketLostAndStoresAFailedRun() throws Exception {
        // ping refuses this size, so no reply can be read
        SettingsStore.getInstance(RuntimeEnvironment.getApplication()).putInt("ping_test_package_szie", 70000);
        PingActivity ping = startPing(LOOPBACK);
        waitFor(() -> ping.findViewById(R.id.ll_summary).isShown());

        // With no replies, 0 are received, 100.0% are lost, the average shows N/A and the score is
        // 0; the stored run is marked failed with average "-1".
        assertEquals("0", text(ping, R.id.ll_receive, R.id.tv_first));
        assertEquals("100.0%", text(ping, R.id.ll_lost, R.id.tv_first));
        assertEquals("N/A", text(ping, R.id.ll_avg, R.id.tv_first));
        assertEquals("0", text(ping, R.id.ll_score, R.id.tv_first));
        PingNewHistory run = last(new PingHistoryDao(ping).queryAll());
        assertFalse(run.isSuccess());
        assertEquals("-1", run.getAvgDuration());
    }

    @Test
    public void emptyAddressStartsNoRun() throws Exception {
        // Counts the stored runs first so the test can show that none was added.
        int runs = new PingHistoryDao(RuntimeEnvironment.getApplication()).queryAll().size();
        // ToastUtil2 drops a toast within 500 ms of the previous one
        ToastUtil2.getInstance();
        Thread.sleep(600);
        // An empty address is refused: the toast says the address is missing and the start button
        // keeps its start label.
        PingActivity ping = startPing("");
        assertEquals(ping.getString(R.string.acceptance_port_ip_not_null), ShadowToast.getTextOfLatestToast());
        assertEquals(ping.getString(R.string.acceptance_setting_ping),
            ((TextView) ping.findViewById(R.id.bt_ipstart)).getText().toString());
        assertEquals(runs, new PingHistoryDao(ping).queryAll().size());
    }

    /** Saves the ping command preset "loopback" on the preset editor. */
    private static CreateOrEditConmmandAvtivity saveLoopbackPreset() {
        // The editor and the list below are both opened with extra "type" set to 1, so the list
        // shows the preset saved here.
        Intent create = new Intent(RuntimeEnvironment.getApplication(), CreateOrEditConmmandAvtivity.class)
            .putExtra("type", 1);
        CreateOrEditConmmandAvtivity editor =
            Robolectric.buildActivity(CreateOrEditConmmandAvtivity.class, create).setup().get();
        ((EditText) editor.findViewById(R.id.function_name_edittext)).setText("loopback");
        ((EditText) editor.findViewById(R.id.conmmand_edittext)).setText(LOOPBACK);
        // Confirming saves the preset and finishes the editor.
        editor.findViewById(R.id.confirm_button).performClick();
        return editor;
    }

    private static ConmmandActivity openCommands() {
        Intent list = new Intent(RuntimeEnvironment.getApplication(), ConmmandActivity.class).putExtra("type", 1);
        return Robolectric.buildActivity(ConmmandActivity.class, list).setup().get();
    }

    @Test
    public void savedCommandPresetIsListedAndPinged() throws Exception {
        assertTrue(saveLoopbackPreset().isFinishing());

        ConmmandActivity commands = openCommands();
        ListView listView = commands.findViewById(R.id.conmmand_list);
        assertEquals(1, listView.getAdapter().getCount());
        listView.performItemClick(null, 0, 0);
        // The list returns the chosen command as the activity result under the key "conmmand".
        Intent picked = shadowOf(commands).getResultIntent();
        assertEquals(LOOPBACK, picked.getStringExtra("conmmand"));

        PingActivity ping = Robolectric.buildActivity(PingActivity.class).setup().get();
        // The result is handed to the ping screen with request code 1003, and the run starts from
        // it without a tap on start.
        ping.onActivityResult(1003, Activity.RESULT_OK, picked);
        waitFor(() -> ping.findViewById(R.id.ll_summary).isShown());
        assertEquals(LOOPBACK, last(new PingHistoryDao(ping).queryAll()).getWebSite());
    }

    @Test
    public void commandRowIsBuiltWithoutAskingTheListToRedraw() {
        saveLoopbackPreset();

        ListView listView = openCommands().findViewById(R.id.conmmand_list);
        // A one-element array lets the anonymous observer count its onChanged calls.
        int[] changes = new int[1];
        listView.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        // the list asks for the row as it draws it; a change notice from here would redraw it again
        View row = listView.getAdapter().getView(0, null, listView);
        assertEquals("loopback", ((TextView) row.findViewById(R.id.conmmand_name)).getText().toString());
        // Building the row must raise no change notice.
        assertEquals(0, changes[0]);
    }

    @Test
    public void tracerouteToLoopbackEndsAtTheFirstHopAndIsSaved() throws Exception {
        TraceRouteActivity trace = Robolectric.buildActivity(TraceRouteActivity.class).setup().get();
        // ToastUtil2 drops a toast within 500 ms of the previous one
        ToastUtil2.getInstance();
        Thread.sleep(600);
        // an address that is neither IPv4 nor a domain name gets the hint with the example address
        ((EditText) trace.findViewById(R.id.traceroute_address)).setText("10.0.0");
        trace.findViewById(R.id.bt_traceroutestart).performClick();
        // The toast text doubles as the failure message.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().contains("(for example 127.0.0.1)"));
        ((EditText) trace.findViewById(R.id.traceroute_address)).setText(LOOPBACK);
        trace.findViewById(R.id.bt_traceroutestart).performClick();
        // The trace is stored after the tap; the count read right away is the baseline waitFor
        // compares against.
        TracertTitleManager titles = new TracertTitleManager(trace);
        int traces = titles.queryAll().size();
        waitFor(() -> titles.queryAll().size() > traces);

        TracertTitle title = last(titles.queryAll());
        assertEquals(LOOPBACK, title.getAddress());
        // Loopback is reached at the first hop, so exactly one detail row is stored; the text
        // shows hop "  1  ", the address and the completion string.
        assertEquals(1, new TracertDetailRepository(trace).getDetailsByTitle(title).size());
        String shown = ((TextView) trace.findViewById(R.id.traceroute_view_layout)).getText().toString();
        assertTrue(shown, shown.contains("  1  ") && shown.contains(LOOPBACK));
        assertTrue(shown, shown.contains(trace.getString(R.string.acceptance_trace_complete)));

        // The saved trace, opened from the history list, must show the same first hop.
        Intent detail = clickNewest(Robolectric.buildActivity(TracertHistoryTitleActivity.class).setup().get());
        TracertHistoryDetailActivity saved =
            Robolectric.buildActivity(TracertHistoryDetailActivity.class, detail).setup().get();
        assertTrue(((TextView) saved.findViewById(R.id.traceroute_view_layout)).getText().toString()
            .contains("  1  "));
    }

    @Test
    public void endlessStaysEndlessWhenTheCountDialogIsConfirmedEmpty() {
        SettingsStore store = SettingsStore.getInstance(RuntimeEnvironment.getApplication());
        // -1 stored as the count means endless. The count dialog is opened and confirmed with its
        // field empty, and -1 must still be stored after the settings confirm.
        store.putInt("ping_test_time", -1);
        PingSettingActivity settings = Robolectric.buildActivity(PingSettingActivity.class).setup().get();
        settings.findViewById(R.id.rl_ping_time).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        settings.findViewById(R.id.btn_confirm).performClick();
        assertTrue(settings.isFinishing());
        // 1000 is only the default returned if the key were missing.
        assertEquals(-1, store.getInt("ping_test_time", 1000));
    }

    @Test
    public void gatewayOffWlanIsReportedMissingAndNotTraced() throws Exception {
        // off WLAN the system's DHCP info holds zero addresses
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // A default DhcpInfo has every address field set to zero.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        TraceRouteActivity trace = Robolectric.buildActivity(TraceRouteActivity.class).setup().get();
        // ToastUtil2 drops a toast within 500 ms of the previous one
        ToastUtil2.getInstance();
        Thread.sleep(600);
        // Tapping the gateway label must show the missing-gateway toast and leave the address
        // field empty.
        trace.findViewById(R.id.gateway_text).performClick();
        assertEquals(trace.getString(R.string.acceptance_gateway_null), ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) trace.findViewById(R.id.traceroute_address)).getText().toString());
    }
}
