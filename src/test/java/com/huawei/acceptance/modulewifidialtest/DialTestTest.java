package com.huawei.acceptance.modulewifidialtest;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import java.util.Collections;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.huawei.acceptance.CampusController;
import com.huawei.acceptance.Singletons;
import com.huawei.acceptance.datacommon.database.bean.DialTestInfoTitle;
import com.huawei.acceptance.datacommon.database.bean.DialTestResult;
import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.modulewifidialtest.activity.DialPingSetting;
import com.huawei.acceptance.modulewifidialtest.activity.DialWebConnectSetting;
import com.huawei.acceptance.modulewifidialtest.codec.DialTestDataHelper;
import com.huawei.acceptance.modulewifitool.database.dialtest.dao.DialTestInfoTitleLoader;
import com.huawei.his.idaas.sso.sdk.android.IdaasInitProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.controller.StandInController;
import unnamed.SceneConfigUtil;

/**
 * The dial test: its settings, a run at two locations with the ping and web items, the results,
 * the history and the upload of each round to the controller.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = DialTestTest.BrowserWebView.class)
public class DialTestTest {
    /**
     * The Robolectric application, used as the context for system services, screens and the data
     * helpers.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private StandInController controller;

    /**
     * A local HTTP server whose one page the web item loads; it is created and stopped around each
     * test.
     */
    private HttpServer site;

    /**
     * The phone's web engine: a page load fetches the page, then reports it finished, and the
     * page's navigation timing is the fetch's own.
     */
    @Implements(WebView.class)
    public static class BrowserWebView extends ShadowWebView {
        /**
         * Wall-clock times in ms around the last fetch; evaluateJavascript builds its answers from
         * them, so they are meaningful only after a loadUrl.
         */
        private long fetchStart;

        private long fetchEnd;

        @Implementation
        protected void loadUrl(String url) {
            // Calls the base shadow first, so it still records the loaded URL as usual.
            super.loadUrl(url);
            fetchStart = System.currentTimeMillis();
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                try (InputStream in = connection.getInputStream()) {
                    // Reads the whole body, so fetchEnd covers the full transfer and not just the
                    // headers.
                    in.readAllBytes();
                }
            } catch (Exception e) {
                // the engine reports the failed page, then shows its own error page, which finishes
                fetchEnd = System.currentTimeMillis() + 1;
                // The request and error are minimal anonymous implementations carrying what
                // onReceivedError may read: the URL, main frame true, ERROR_CONNECT and the
                // exception text.
                WebResourceRequest page = new WebResourceRequest() {
                    public Uri getUrl() { return Uri.parse(url); }
                    public boolean isForMainFrame() { return true; }
                    public boolean isRedirect() { return false; }
                    public boolean hasGesture() { return false; }
                    public String getMethod() { return "GET"; }
                    public Map<String, String> getRequestHeaders() { return Collections.emptyMap(); }
                };
                WebResourceError error = new WebResourceError() {
                    public int getErrorCode() { return WebViewClient.ERROR_CONNECT; }
                    public CharSequence getDescription() { return e.toString(); }
                };
                // The error reaches the app's WebViewClient at once with a null view.
                // onPageFinished is posted to the main looper, so it runs only when the looper
                // next idles, as a real engine's later callback would.
                getWebViewClient().onReceivedError(null, page, error);
                new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(null, url));
                return;
            }
            // The +1 keeps the measured time at least 1 ms. For example, a fetch that starts and
            // ends in the same millisecond gives 1, not 0, which the run test's > 0 checks depend
            // on.
            fetchEnd = System.currentTimeMillis() + 1;
            new Handler(Looper.getMainLooper()).post(() -> getWebViewClient().onPageFinished(null, url));
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // A script that mentions paint gets the fetch duration as a quoted JSON string. Any
            // other script gets a navigation timing object whose request-side fields equal
            // fetchStart and whose response-side fields equal fetchEnd; for example, a fetch from
            // 1000 to 1041 gives responseEnd minus requestStart = 41.
            String answer = script.contains("paint") ? "\"" + (fetchEnd - fetchStart) + "\""
                : "{\"navigationStart\":" + fetchStart + ",\"fetchStart\":" + fetchStart + ",\"domainLookupStart\":"
                    + fetchStart + ",\"domainLookupEnd\":" + fetchStart + ",\"connectStart\":" + fetchStart
                    + ",\"connectEnd\":" + fetchStart + ",\"requestStart\":" + fetchStart + ",\"responseStart\":"
                    + fetchEnd + ",\"responseEnd\":" + fetchEnd + ",\"domLoading\":" + fetchEnd + ",\"domInteractive\":"
                    + fetchEnd + ",\"domComplete\":" + fetchEnd + ",\"loadEventStart\":" + fetchEnd
                    + ",\"loadEventEnd\":" + fetchEnd + "}";
            // The answer is posted rather than delivered at once, so the app gets it on a later
            // idle of the main looper, as await performs.
            new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(answer));
        }
    }

    @Before
    public void setUp() throws Exception {
        // earlier tests may have left a controller session and the app's singletons behind
        SingleApplication.setLoginState(false);
        Singletons.reset();
        // Android creates the sign-in SDK's provider (it holds the app's context) before any screen
        Robolectric.setupContentProvider(IdaasInitProvider.class, "com.huawei.acceptance.idaasInitProvider");
        // Port 0 on loopback lets the system choose a free port, which the tests read back through
        // getAddress().getPort(); backlog 0 uses the system default.
        site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path gets the same 200 response with the small HTML page.
        site.createContext("/", exchange -> {
            byte[] page = "<html><body>dial test page</body></html>".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, page.length);
            exchange.getResponseBody().write(page);
            exchange.close();
        });
        site.start();
        controller = CampusController.start(app, 0, "alice", "Secret@123");
        // logged in through the login screen (on a busy machine its first HTTPS exchange can take
        // longer than CampusController.login waits)
        com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity login = Robolectric
            .buildActivity(com.huawei.modulelogincampus.controllerlogin.ui.activity.ControllerLoginActivity.class)
            .setup().get();
        CampusController.enter(login, controller, "alice", "Secret@123");
        // The login screen finishing is what marks a completed login.
        await("the controller login", login::isFinishing);
        // the phone is on the office Wi-Fi, its gateway on this machine
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("a4:c6:4f:00:00:01");
        shadowOf(info).setRssi(-55);
        shadowOf(info).setFrequency(5180);
        shadowOf(info).setLinkSpeed(866);
        shadowOf(info).setInetAddress(InetAddress.getLoopbackAddress());
        // 802.11ac
        org.robolectric.util.ReflectionHelpers.callInstanceMethod(info, "setWifiStandard",
            org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 5));
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The scan list holds the same SSID, BSSID, RSSI and frequency as the connection, so
        // lookups through either source agree.
        shadowOf(wifi).setScanResults(Collections.singletonList(
            ShadowScanResult.newInstance("Office", "a4:c6:4f:00:00:01", "[WPA2-PSK-CCMP][ESS]", -55, 5180)));
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The same connected Wi-Fi network info is set both for TYPE_WIFI and as the active
        // network.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        shadowOf(connectivity).setActiveNetworkInfo(wifiNetwork);
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp: closes the controller, stops the page server at once with no delay, and
        // clears the login state and singletons.
        controller.close();
        site.stop(0);
        SingleApplication.setLoginState(false);
        Singletons.reset();
    }

    /**
     * Tries up to 1200 times with 50 ms sleeps, about 60 s, and idles the main looper each time so
     * posted callbacks, such as the shadow's page-finished call, run. The final assertTrue names
     * what was awaited if it never came true.
     */
    private static void await(String what, BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(what, condition.getAsBoolean());
    }

    /**
     * Reads a TextView's current text under the given root view as a String.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void theDialTestNeedsTheCampusInsightLogin() {
        // Even after setUp's controller login, the info screen opens a prompt with the
        // not-logged-in message, and confirming it finishes the screen.
        DialTestInfoActivity info = Robolectric.buildActivity(DialTestInfoActivity.class).setup().get();
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals(info.getString(R.string.ci_not_login),
            ((TextView) prompt.findViewById(R.id.tv_alert_dialog_message)).getText().toString());
        prompt.findViewById(R.id.btn_confirm).performClick();
        assertTrue(info.isFinishing());
    }

    /** Adds a location on the location screen's dialog and starts the run there. */
    private DialTestingActivity runAt(DialTestSelectLocationActivity locations, String name) throws Exception {
        // runAt relies on the add-location dialog being the latest dialog when it is called.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.et_content)).setText(name);
        add.findViewById(R.id.btn_enter).performClick();
        // Waits until the SSID field, stripped of its trailing marker by shadowOfSsid, shows the
        // faked network.
        await("the connected network shows", () -> "Office".equals(shadowOfSsid(locations)));
        // the vendor of the AP, from the list: the second vendor, id 1
        ((Spinner) locations.findViewById(R.id.vendor_spinner)).setSelection(2);
        // The intent of the started run carries the project's location title, whose address must
        // be the name just entered.
        locations.findViewById(R.id.tv_start_test).performClick();
        Intent run = shadowOf(locations).getNextStartedActivity();
        assertEquals(name, ((com.huawei.acceptance.datacommon.database.bean.DialTestAddressTitle)
            run.getSerializableExtra("title")).getTestAddress());
        // Builds the running screen from that intent, so the run starts at the new location.
        return Robolectric.buildActivity(DialTestingActivity.class, run).setup().get();
    }

    /**
     * The info screen stores the dial items; the ping sends one packet, the web item opens page. The project, as
     * the info screen stores it when its check is confirmed, then opens its location screen.
     */
    private ActivityController<DialTestSelectLocationActivity> projectTesting(String page) {
        // Built only so the info screen stores the dial items, which the two settings screens
        // below then change.
        Robolectric.buildActivity(DialTestInfoActivity.class).setup();
        // The ping settings screen is given a scene bean extra, and leaving through onBackPressed
        // keeps the count of 1 entered in it.
        DialPingSetting ping = Robolectric.buildActivity(DialPingSetting.class,
            new Intent(app, DialPingSetting.class).putExtra("scenesBean", SceneConfigUtil.createSceneBean(101)))
            .setup().get();
        ((EditText) ping.findViewById(R.id.et_ping_num)).setText("1");
        ping.onBackPressed();
        DialWebConnectSetting web = Robolectric.buildActivity(DialWebConnectSetting.class).setup().get();
        ListView sites = web.findViewById(R.id.list_url);
        // The first URL row's view is created from the adapter and clicked directly. This opens
        // the edit dialog whose text becomes the web item's page.
        sites.getAdapter().getView(0, null, sites).performClick();
        Dialog edit = ShadowDialog.getLatestDialog();
        ((EditText) edit.findViewById(R.id.et_content)).setText(page);
        edit.findViewById(R.id.btn_enter).performClick();
        web.onBackPressed();

        // The project name is "Lab-" followed by the dial test string, which the run test checks
        // on the location screen.
        DialTestInfoTitle project = new DialTestInfoTitle();
        project.setProjectName("Lab-" + app.getString(R.string.galaxy_dial_test));
        project.setTime(DialTestDataHelper.now());
        new DialTestDataHelper(app).saveTitle(project);
        // The saved project goes to the location screen as the "title" extra; the cleanup in the
        // failure test reads its id back from there.
        return Robolectric.buildActivity(DialTestSelectLocationActivity.class,
            new Intent(app, DialTestSelectLocationActivity.class).putExtra("title", project)).setup();
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aSiteThatDoesNotAnswerFailsTheWebItem() throws Exception {
        // A port is bound and then closed at once, so a connection to it is expected to be refused
        // and the shadow's error path runs.
        int closedPort;
        try (java.net.ServerSocket free = new java.net.ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = free.getLocalPort();
        }
        ActivityController<DialTestSelectLocationActivity> screen = projectTesting("http://127.0.0.1:" + closedPort + "/");
        DialTestSelectLocationActivity locations = screen.get();

        // the browser's error page is no load of the site
        List<DialTestResult> rounds =
            (List<DialTestResult>) results(runAt(locations, "Room 1")).getIntent().getSerializableExtra("data");
        // Because the load failed, every round's web total time is 0.
        for (DialTestResult round : rounds) {
            assertEquals(0, round.getWebConnectTotalTime());
        }
        // its Wi-Fi refresh timer stops here, and its project goes as the history deletes it: a screen that an
        // earlier test left running can hand the next test this test's database
        screen.pause().stop().destroy();
        new DialTestInfoTitleLoader(app).deleteProject(((DialTestInfoTitle) locations.getIntent()
            .getSerializableExtra("title")).getId());
    }

    private static String shadowOfSsid(DialTestSelectLocationActivity locations) {
        // Drops a trailing " >" from the SSID field; for example, "Office >" gives "Office".
        String ssid = text(locations.getWindow().getDecorView(), R.id.tv_ssid);
        return ssid.endsWith(" >") ? ssid.substring(0, ssid.length() - 2) : ssid;
    }

    private DailTestResultAcvity results(DialTestingActivity testing) throws Exception {
        // A one-element array lets the lambda keep the intent it peeks; peeking leaves the intent
        // for getNextStartedActivity.
        Intent[] next = new Intent[1];
        await("the run ends on its results", () -> (next[0] = shadowOf(testing).peekNextStartedActivity()) != null);
        assertEquals(DailTestResultAcvity.class.getName(), next[0].getComponent().getClassName());
        DailTestResultAcvity screen = Robolectric.buildActivity(DailTestResultAcvity.class, next[0]).setup().get();
        RecyclerView list = screen.findViewById(R.id.rcy_dial_test_result);
        // Each location's run is expected to give three rounds, as listed on the results screen.
        assertEquals(3, list.getAdapter().getItemCount());
        return screen;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aRunAtTwoLocationsWithPingAndWeb() throws Exception {
        // the web item opens this machine's page
        DialTestSelectLocationActivity locations =
            projectTesting("http://127.0.0.1:" + site.getAddress().getPort() + "/").get();
        assertEquals("Lab-" + app.getString(R.string.galaxy_dial_test),
            text(locations.getWindow().getDecorView(), R.id.project_name));

        List<DialTestResult> first =
            (List<DialTestResult>) results(runAt(locations, "Room 1")).getIntent().getSerializableExtra("data");
        for (DialTestResult round : first) {
            assertEquals(-55, round.getRssi());
            assertEquals("a4:c6:4f:00:00:01", round.getBssid());
            // Channel 36 follows from the 5180 MHz frequency in the 5 GHz channel plan: (5180 −
            // 5000) / 5 = 36.
            assertEquals("36", round.getChannel());
            assertTrue("ping " + round.getPing(), round.getPing() > 0);
            // Both times must be above 0; the web time can be, because the shadow adds 1 ms to
            // each fetch.
            assertTrue("web " + round.getWebConnectTotalTime(), round.getWebConnectTotalTime() > 0);
        }
        // runAt reads the latest dialog, so this click is expected to open the add-location dialog
        // for Room 2.
        locations.findViewById(R.id.iv_second).performClick();
        DailTestResultAcvity second = results(runAt(locations, "Room 2"));
        // a roaming test from the results pings the gateway at the roaming test's interval
        second.findViewById(R.id.start_roaming).performClick();
        RoamDialActivity roam = Robolectric.buildActivity(RoamDialActivity.class,
            shadowOf(second).getNextStartedActivity()).setup().get();
        roam.findViewById(R.id.rl_roam_real_time).performClick();
        // The delay field must hold only digits and dots, for example "0.12", before the roaming
        // screen is left.
        await("the gateway's delay shows",
            () -> text(roam.getWindow().getDecorView(), R.id.tv_roam_ping).matches("[0-9.]+"));
        roam.findViewById(R.id.tv_title).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();

        // every round went up to the controller with its location and vendor
        List<JsonObject> rounds = controller.table("dialTestRounds");
        // Six rounds are two locations with three rounds each. The uploads are awaited because
        // they arrive asynchronously, and they are read in order: index 0 comes from Room 1 and
        // index 5 from Room 2.
        await("six rounds uploaded", () -> rounds.size() == 6);
        assertEquals("Room 1", rounds.get(0).get("diaAddress").getAsString());
        assertEquals("Room 2", rounds.get(5).get("diaAddress").getAsString());
        // Vendor id 1 is the value sent for the spinner position chosen in runAt.
        assertEquals(1, rounds.get(0).get("vendor").getAsInt());

        // the history: the project, its two measured locations, and a location's rounds
        DialTestHistoryActivity history = Robolectric.buildActivity(DialTestHistoryActivity.class).setup().get();
        RecyclerView projects = history.findViewById(R.id.projectList);
        // Measuring and laying out the list creates its view holders; without them
        // findViewHolderForAdapterPosition would return null.
        projects.measure(0, 0);
        projects.layout(0, 0, 1000, 2000);
        assertEquals(1, projects.getAdapter().getItemCount());
        projects.findViewHolderForAdapterPosition(0).itemView.performClick();
        RecyclerView addresses = history.findViewById(R.id.address_recycleview);
        assertEquals(2, addresses.getAdapter().getItemCount());
        addresses.measure(0, 0);
        addresses.layout(0, 0, 1000, 2000);
        // Position 1 is Room 1, so the location measured later, Room 2, is listed first.
        addresses.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(history).getNextStartedActivity();
        assertEquals("Room 1", detail.getStringExtra("name"));
        DialTestHisDetialActivity rounds1 = Robolectric.buildActivity(DialTestHisDetialActivity.class, detail)
            .setup().get();
        // Waits on the main looper until the detail screen's round list exists before its three
        // rounds are counted.
        await("the location's rounds show", () -> rounds1.findViewById(R.id.his_detail_rcy) != null);
        RecyclerView list = rounds1.findViewById(R.id.his_detail_rcy);
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
