/*
 * Drives a quick acceptance end to end under Robolectric, from home's tile through the picture
 * upload and the point tests to the report and home's history. connectWifi fakes one connected
 * Wi-Fi network through the WifiManager and ConnectivityManager shadows, and must run before any
 * screen opens. openWithNewPicture walks home, the upload screen and a faked photo pick into the
 * acceptance screen. testPoint then taps the draw view, confirms the popup a drawn frame shows,
 * and polls until that point's check ends. nextStarted and idle pump the main looper while
 * background threads start screens or post results, and the first two tests delete the title they
 * saved because the database outlives each test.
 */
package com.huawei.acceptance.modulewifitool.module.quickacceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.huawei.acceptance.datacommon.database.bean.MarkerTitle;
import com.huawei.acceptance.datacommon.database.bean.ScenesBean;
import com.huawei.acceptance.datacommon.database.wifibean.WifiMonitorWeb;
import com.huawei.acceptance.home.activity.WholeQuickActivity;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.model.wholenetacceptance.Marker;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.AcceptanceReportActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.NewWholeNetAcceptanceActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.activity.UploadPicActivity;
import com.huawei.acceptance.modulewifitool.module.quickacceptance.view.AcceptanceNewDrawView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import unnamed.MarkerLastDao;
import unnamed.MarkerRecord;
import unnamed.MarkerState;
import unnamed.MarkerTitleManager;
import unnamed.PermissionHelper;
import unnamed.SceneConfigUtil;
import unnamed.ToastUtil2;
import unnamed.WifiMonitorCheckedDao;
import unnamed.WifiMonitorTimesDao;

/**
 * A quick acceptance from home's tile on a network given through the Wi-Fi shadow: a floor
 * picture is chosen, two points are placed and tested, and the report shows both.
 */
@RunWith(RobolectricTestRunner.class)
public class QuickAcceptanceTest {
    /**
     * The Robolectric application that every shadow, system service, file directory and database
     * here is reached through.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void twoPointsGiveAReportWithBoth() throws Exception {
        // The connection has to be in place first: the run reads it, and the RSSI checked below is
        // the -50 set there.
        connectWifi();
        // the quick scene: signal, interference and security items, one signal sample, no roam
        ScenesBean scene = SceneConfigUtil.getSelectTitleScene(app, true);
        scene.getWifiMonitorChecked().setPing(false);
        scene.getWifiMonitorChecked().setInternet(false);
        scene.getWifiMonitorChecked().setWebConnect(false);
        scene.getWifiMonitorChecked().setApRelate(false);
        scene.getWifiMonitorChecked().setRoam(false);
        // These switches are stored before the acceptance screen is opened, so the run that screen
        // starts sees them.
        new WifiMonitorCheckedDao(app).save(scene.getWifiMonitorChecked());
        scene.getWifiMonitorTimes().setSignalTime(1);
        new WifiMonitorTimesDao(app).update(scene.getWifiMonitorTimes());

        NewWholeNetAcceptanceActivity acceptance = openWithNewPicture("floor.png", "Hall");
        AcceptanceNewDrawView drawView = drawViewOf(acceptance);
        // Each call returns only once its point's check has ended, so the second point is tested
        // after the first.
        testPoint(drawView, 60, 80);
        testPoint(drawView, 160, 200);

        // Ending the acceptance starts the report screen; nextStarted waits for that start because
        // it may come from a worker thread.
        acceptance.findViewById(R.id.start_check).performClick();
        AcceptanceReportActivity report = Robolectric.buildActivity(AcceptanceReportActivity.class,
                nextStarted()).setup().get();
        // The app-wide marker state still holds this run's points after the acceptance screen has
        // gone.
        List<Marker> markers = MarkerState.getInstance().getMarkers();
        assertEquals(2, markers.size());
        int passed = 0;
        for (Marker marker : markers) {
            assertEquals(-50, marker.getWifiMonitorResult().getSignal().getRssi());
            // Status 2 counts as passed; testPoint accepts only 2 or 3 as a finished check.
            passed += marker.getStatus() == 2 ? 1 : 0;
        }
        // Each of the two points is worth 50%: one passed gives "50%", both give "100%", none
        // gives "0%".
        assertEquals(passed * 50 + "%", ((TextView) report.findViewById(R.id.tv_good_rate)).getText().toString());
        assertTrue(Integer.parseInt(((TextView) report.findViewById(R.id.score_tv)).getText().toString()) > 0);
        MarkerTitle title = (MarkerTitle) report.getIntent().getSerializableExtra("markerTitle");
        // The saved title identifies the run, and one stored row is expected for each tested
        // point.
        assertEquals(2, new MarkerLastDao(app).queryByTitle(title).size());
        // home's quick acceptance lists it first
        WholeQuickActivity home = Robolectric.buildActivity(WholeQuickActivity.class).setup().get();
        // Home fills its history through posts to the main looper, so the list is read only after
        // idling.
        idle();
        ListAdapter history = ((ListView) home.findViewById(R.id.lv_history)).getAdapter();
        // The newest run is at position 0, so it must be the picture saved under "Hall".
        assertEquals("Hall", ((MarkerRecord) history.getItem(0)).getMarkerTitle().getPicName());
        // the database outlives the test
        new MarkerTitleManager(app).deleteTitle(title);
    }

    /**
     * The phone's web engine: each page finishes at once, and its timing reports a DNS lookup of
     * 10 ms per letter of the site's host after "site-" (a 10, b 20), in a 600 ms load.
     */
    @Implements(WebView.class)
    public static class TimedWebView extends ShadowWebView {
        /**
         * The WebView this shadow stands for, which has to be handed to onPageFinished.
         */
        @RealObject
        private WebView view;

        @Implementation
        protected void loadUrl(String url, Map<String, String> headers) {
            super.loadUrl(url, headers);
            // Finishing the page inside loadUrl lets the web test go on to read the timing without
            // a real load.
            getWebViewClient().onPageFinished(view, url);
        }

        @Implementation
        protected void evaluateJavascript(String script, ValueCallback<String> callback) {
            // The host "site-a" has 'a' at index 5, so (1) × 10 gives 10 ms; "site-b" gives 20 ms.
            int dns = (Uri.parse(getLastLoadedUrl()).getHost().charAt(5) - 'a' + 1) * 10;
            // Scripts that don't ask for performance.timing get "0"; in the timing only
            // domainLookupEnd varies, so the lookup lasts exactly dns ms.
            callback.onReceiveValue(!script.contains("performance.timing") ? "0"
                    : "{navigationStart:1000,fetchStart:1000,domainLookupStart:1000,domainLookupEnd:" + (1000 + dns)
                    + ",connectStart:1100,connectEnd:1150,requestStart:1150,responseStart:1200,responseEnd:1250,"
                    + "domLoading:1250,domInteractive:1300,domComplete:1500,loadEventStart:1500,loadEventEnd:1600}");
        }
    }

    /** A point tested against two sites keeps each site's DNS time. */
    @Test
    @Config(shadows = TimedWebView.class)
    public void aPointKeepsTheDnsTimeOfEachSite() throws Exception {
        connectWifi();
        ScenesBean scene = SceneConfigUtil.getSelectTitleScene(app, true);
        scene.getWifiMonitorChecked().setPing(false);
        scene.getWifiMonitorChecked().setInternet(false);
        // Only the web connect item is switched on, so the point's result carries web timings.
        scene.getWifiMonitorChecked().setWebConnect(true);
        scene.getWifiMonitorChecked().setApRelate(false);
        scene.getWifiMonitorChecked().setRoam(false);
        new WifiMonitorCheckedDao(app).save(scene.getWifiMonitorChecked());
        scene.getWifiMonitorTimes().setSignalTime(1);
        scene.getWifiMonitorTimes().setWebConnectTime(1);
        // The host names are chosen so the shadow yields 10 ms for the main site and 20 ms for the
        // other one.
        scene.getWifiMonitorTimes().setWebAddress("http://site-a/");
        scene.getWifiMonitorTimes().setWebAddressOther("http://site-b/");
        new WifiMonitorTimesDao(app).update(scene.getWifiMonitorTimes());

        NewWholeNetAcceptanceActivity acceptance = openWithNewPicture("hall.png", "Web");
        testPoint(drawViewOf(acceptance), 60, 80);
        acceptance.findViewById(R.id.start_check).performClick();
        // The report's intent is awaited so its saved title can be deleted at the end.
        Intent report = nextStarted();
        WifiMonitorWeb web = MarkerState.getInstance().getMarkers().get(0).getWifiMonitorResult().getWebConnect();
        // 10 ms comes from site-a and 20 ms from the other address, site-b, so the two values must
        // not be swapped.
        assertEquals(10, web.getTimeDns());
        assertEquals(20, web.getTimeOtherDns());
        new MarkerTitleManager(app).deleteTitle((MarkerTitle) report.getSerializableExtra("markerTitle"));
    }

    /**
     * From home's tile, saves a new floor picture under the given name and opens its acceptance.
     */
    private NewWholeNetAcceptanceActivity openWithNewPicture(String file, String name) throws Exception {
        WholeQuickActivity home = Robolectric.buildActivity(WholeQuickActivity.class).setup().get();
        // Home is idled first so the tile is clickable once home has loaded.
        idle();
        home.findViewById(R.id.tv_upload_pic).performClick();
        UploadPicActivity upload = Robolectric.buildActivity(UploadPicActivity.class, nextStarted()).setup().get();
        // Storage permissions are granted before the choose-photo click, so that click goes on to
        // start the picker whose result is fed back below.
        shadowOf(app).grantPermissions(PermissionHelper.getStoragePermissions());
        upload.findViewById(R.id.ll_choose_photo).performClick();
        File picture = new File(app.getFilesDir(), file);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A real 400 × 600 PNG is written so the screen can decode the picture from the
            // returned file Uri.
            Bitmap.createBitmap(400, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Hands the picker's own intent back with RESULT_OK and the file's Uri, as if the photo
        // had been picked.
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        ((EditText) upload.findViewById(R.id.et_input_picname)).setText(name);
        upload.findViewById(R.id.tv_save).performClick();
        // Saving starts the acceptance screen for this picture, which is built from that start
        // intent.
        return Robolectric.buildActivity(NewWholeNetAcceptanceActivity.class, nextStarted()).setup().get();
    }

    private static AcceptanceNewDrawView drawViewOf(NewWholeNetAcceptanceActivity acceptance) {
        // The draw view is the first child placed in the device map container.
        return (AcceptanceNewDrawView) ((ViewGroup) acceptance.findViewById(R.id.device_map)).getChildAt(0);
    }

    /**
     * Taps the point, confirms it in the popup the next frame shows, and waits for its test.
     */
    private void testPoint(AcceptanceNewDrawView drawView, float x, float y) throws Exception {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same spot, 50 ms apart, form a tap that places a new point.
        drawView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        drawView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The new point is the last in the list, and status -1 means it has not been tested yet.
        int count = drawView.getMarkers();
        Marker marker = drawView.getMarkerList().get(count - 1);
        assertEquals(-1, marker.getStatus());
        // the draw thread's frames: the new point asks for confirmation, the running test for its
        // cancel button
        drawFrame(drawView);
        // The confirmation popup only exists after the first frame has been drawn.
        PopupWindow confirm = shadowOf(app).getLatestPopupWindow();
        assertNotNull(confirm);
        // Confirming starts the point's check.
        confirm.getContentView().findViewById(R.id.iv_yes).performClick();
        drawFrame(drawView);
        // Polls at most 300 × 100 ms, that is 30 s, idling each time so results the check posts
        // are applied.
        for (int i = 0; i < 300 && drawView.isChecking(); i++) {
            Thread.sleep(100);
            idle();
        }
        assertTrue(marker.getStatus() == 2 || marker.getStatus() == 3);
    }

    private void drawFrame(AcceptanceNewDrawView drawView) {
        // Drawing the top layer onto an offscreen 480 × 800 canvas stands in for the draw thread's
        // frame; idling then runs what that frame posted.
        drawView.drawTopLayer(new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888)));
        idle();
    }

    private Intent nextStarted() throws Exception {
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Waits at most 100 × 50 ms, that is 5 s, for a start that a background thread may make,
        // and fails if none comes.
        for (int i = 0; i < 100 && intent == null; i++) {
            Thread.sleep(50);
            idle();
            intent = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(intent);
        return intent;
    }

    private void idle() {
        // Runs every task already due on the main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void connectWifi() {
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = ShadowWifiInfo.newInstance();
        // Connection info with SSID "Office", RSSI -50, 2437 MHz (channel 6) and a 144 Mbps link.
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("a4:c6:4f:00:00:01");
        shadowOf(info).setRssi(-50);
        shadowOf(info).setFrequency(2437);
        shadowOf(info).setLinkSpeed(144);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        // The gateway is also the ping target that a point's checks can reach.
        shadowOf(wifi).setDhcpInfo(dhcp);
        // A single scan result that matches the connected BSSID, with WPA2 capabilities.
        shadowOf(wifi).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("Office", "a4:c6:4f:00:00:01", "[WPA2-PSK-CCMP][ESS]", -50, 2437)));
        // The same connected Wi-Fi NetworkInfo is set both for TYPE_WIFI and as the active
        // network, so either lookup sees Wi-Fi.
        NetworkInfo wifiNetwork = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifiNetwork);
        shadowOf(connectivity).setActiveNetworkInfo(wifiNetwork);
    }

    @Test
    public void aPointConfirmedAfterTheWifiDroppedShowsTheReconnectHint() throws Exception {
        // Wi-Fi is still up while the picture is saved and the acceptance opens.
        connectWifi();
        AcceptanceNewDrawView drawView = drawViewOf(openWithNewPicture("lobby.png", "Lobby"));

        // the Wi-Fi drops before the point is placed
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(ShadowWifiInfo.newInstance());
        // Both the Wi-Fi type and the active network now report disconnected.
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED);
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, down);
        shadowOf(connectivity).setActiveNetworkInfo(down);
        // ToastUtil2 drops a toast within 500 ms of the previous one
        ToastUtil2.getInstance();
        // 600 ms outlasts the 500 ms window after any toast shown while opening, so the hint toast
        // is not dropped.
        Thread.sleep(600);
        long now = SystemClock.uptimeMillis();
        drawView.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 60, 80, 0));
        drawView.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 60, 80, 0));
        // One frame is needed for the confirmation popup to appear.
        drawFrame(drawView);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.iv_yes).performClick();
        // Confirming while disconnected must show the reconnect hint instead of starting a check.
        assertEquals(app.getString(R.string.acceptance_connectionchange_tip), ShadowToast.getTextOfLatestToast());
    }
}
