/*
 * Robolectric tests that build the app's home screen and drive it by taps, checking which tab
 * fragment is shown and which screen the home screen starts next. Each test begins and ends with
 * Singletons.reset, so settings stores, the database helper and FileProvider roots are made again
 * for its own application. The visible and nextScreen helpers read the fragment manager and the
 * shadow's queue of started intents. The Wi-Fi connection, granted permissions and a local update
 * service are set on Android's shadows or started before the screen is built, so that the screen
 * reads them as it opens.
 */
package com.huawei.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.Manifest;
import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.net.wifi.WifiInfo;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.huawei.acceptance.home.MineFragment;
import com.huawei.acceptance.home.NetworkNewFragment;
import com.huawei.acceptance.home.activity.CustomerServiceActivity;
import com.huawei.acceptance.home.wiki.WikiFragment;
import com.huawei.acceptance.libcommon.commview.BssidView;
import com.huawei.acceptance.modulewifitool.home.ToolFragment;
import com.huawei.acceptance.standin.UpdateStandIn;
import com.huawei.acceptance.modulewifitool.module.pingandtracert.activity.PingActivity;
import com.huawei.acceptance.modulewifitool.module.wifistatus.WifiStatusActivity;
import com.huawei.acceptance.moduleoperation.opening.ui.view.WebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;

import unnamed.SettingsStore;
import unnamed.ToolMenuFactory;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    @Before
    public void freshStart() throws Exception {
        // Forget singletons made for an earlier test's application before this test touches any of
        // them.
        Singletons.reset();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Give each test an empty scan list in the shadow Wi-Fi manager.
        shadowOf(wifi).setScanResults(new ArrayList<>());
    }

    @After
    public void forget() throws Exception {
        // Forgetting again afterwards keeps this test's application out of whichever test runs
        // next.
        Singletons.reset();
    }

    /**
     * Returns the first fragment that is of the type and currently visible, or null; callers that
     * call getView on the result depend on that tab being shown.
     */
    private static <T> T visible(MainActivity home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * Each call takes one intent off the shadow's queue, so two calls in a row give two different
     * started screens; null when nothing more was started.
     */
    private static String nextScreen(MainActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void homeShowsItsTabsAndAToolTapOpensTheTool() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertNotNull(visible(home, NetworkNewFragment.class));
        home.findViewById(R.id.ll_bottom_bar_tool_2).performClick();
        // Run the posted fragment transaction before checking which tab is visible.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(visible(home, MineFragment.class));
        home.findViewById(R.id.ll_bottom_bar_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ToolFragment tools = visible(home, ToolFragment.class);
        // no favourites yet: the tip says so; the edit button shows Cancel and Finish, and
        // Finish keeps four picked tools
        View toolTab = tools.getView();
        assertTrue(((TextView) toolTab.findViewById(R.id.txt_tip)).getText().length() > 0);
        assertNotNull(((ImageView) toolTab.findViewById(R.id.imgEdit)).getDrawable());
        toolTab.findViewById(R.id.imgEdit).performClick();
        assertTrue(toolTab.findViewById(R.id.right_text).isShown());
        GridView wifiTools = toolTab.findViewById(R.id.cl_wifi_cover);
        // Tap the delete badge on each of the first four Wi-Fi tools; the adapter builds every
        // item view anew, as convertView is null.
        for (int i = 0; i < 4; i++) {
            wifiTools.getAdapter().getView(i, null, wifiTools).findViewById(R.id.delete_img).performClick();
        }
        toolTab.findViewById(R.id.right_text).performClick();
        // Finish stored the picked tools under the "Tool_Users" key, and four of them remain
        // there.
        assertEquals(4, ToolMenuFactory.loadMenus("Tool_Users", home).size());
        // a tool that needs no permission opens at once
        GridView business = tools.getView().findViewById(R.id.cl_business_test);
        // Position 0 of the business grid is the ping tool; the item click handler needs no item
        // view, so null is passed.
        business.performItemClick(null, 0, 0);
        assertEquals(PingActivity.class.getName(), nextScreen(home));
        // the Wi-Fi status tool asks for location first
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION);
        // Put a second on the clock between the previous tap and the next one.
        SystemClock.sleep(1000);
        GridView cover = tools.getView().findViewById(R.id.cl_wifi_cover);
        cover.performItemClick(null, 0, 0);
        // Run the work queued by the location check before reading the started screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(WifiStatusActivity.class.getName(), nextScreen(home));
    }

    @Test
    public void cancellingToolEditReturnsToTheNetworkPage() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        home.findViewById(R.id.ll_bottom_bar_tool).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View toolTab = visible(home, ToolFragment.class).getView();
        toolTab.findViewById(R.id.imgEdit).performClick();
        // left_text is the Cancel shown by the edit button.
        toolTab.findViewById(R.id.left_text).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(visible(home, NetworkNewFragment.class));
    }

    @Test
    public void networkTabShowsTheConnectedWifiAndItsVendor() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // the splash imports the vendor lists in the background
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        SettingsStore store = SettingsStore.getInstance(context);
        // Wait at most 250 rounds of 20 ms, five seconds, for the flag the import sets for its
        // last list; the next assertion then checks a further flag from that import.
        for (int i = 0; i < 250 && !store.getBoolean("finish_other_factory_info_7", false); i++) {
            Thread.sleep(20);
        }
        assertTrue(store.getBoolean("finish_new_factory_info", false));
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is given in double quotes, as Android reports it, and the tab must show it
        // without them.
        shadowOf(info).setSSID("\"office\"");
        shadowOf(info).setBSSID("00:e0:fc:12:34:56");
        shadowOf(info).setRssi(-48);
        // Set before the home screen is built, so the Network tab reads this connection when it is
        // created.
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);

        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = visible(home, NetworkNewFragment.class).getView();
        assertEquals("office", ((TextView) tab.findViewById(R.id.tv_ssid)).getText().toString());
        assertEquals("00:e0:fc:12:34:56", ((BssidView) tab.findViewById(R.id.bssidview)).getBssid());
        assertEquals("-48dBm", ((TextView) tab.findViewById(R.id.tv_rssi)).getText().toString());
        // The avatar must be the logo resource chosen for this BSSID's vendor, which only works
        // once the vendor lists above are imported.
        assertEquals(R.mipmap.logo_huawei, shadowOf(((ImageView) tab.findViewById(R.id.avatar)).getDrawable()).getCreatedFromResId());
    }

    /** Opens the page screen that home started and gives the address its web view loaded. */
    private static String loadedPage(MainActivity home) {
        // The page screen is built from the very intent home started, so its extras decide what
        // the web view loads.
        Intent page = shadowOf(home).getNextStartedActivity();
        WebViewActivity shown = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        return shadowOf((WebView) shown.findViewById(R.id.improve_web_view)).getLastLoadedUrl();
    }

    @Test
    public void helpPagesOpenFromHome() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        visible(home, NetworkNewFragment.class).getView().findViewById(R.id.sm_feedback_onclick).performClick();
        Intent service = shadowOf(home).getNextStartedActivity();
        assertEquals(CustomerServiceActivity.class.getName(), service.getComponent().getClassName());
        // Building the customer service screen checks that it starts from that intent without
        // failing.
        Robolectric.buildActivity(CustomerServiceActivity.class, service).setup();
        // the Network tab's manual and video pages, from its labelled shortcuts
        View tab = visible(home, NetworkNewFragment.class).getView();
        // Every labelled shortcut on the Network tab must show a non-empty text.
        for (int id : new int[] {R.id.tl_wifi_monitor, R.id.sm_feedback_onclick, R.id.ap_tool_parent, R.id.link_ble_ly,
            R.id.miniprogram_link_ly, R.id.contact_info_link_ly, R.id.app_install_ly}) {
            assertTrue(((TextView) tab.findViewById(id)).getText().length() > 0);
        }
        tab.findViewById(R.id.contact_info_link_ly).performClick();
        // The contact shortcut opens the guide page and the mini-program shortcut the video page,
        // each on the expected address.
        assertEquals("http://127.0.0.1:1/guide/en.html", loadedPage(home));
        tab.findViewById(R.id.miniprogram_link_ly).performClick();
        assertEquals("http://127.0.0.1:1/video/en.html", loadedPage(home));

        // The class named WikiFragment is started and built as an activity here.
        ToolMenuFactory.notifyTool(home, "TOOL_WIKI");
        Intent wiki = shadowOf(home).getNextStartedActivity();
        assertEquals(WikiFragment.class.getName(), wiki.getComponent().getClassName());
        Robolectric.buildActivity(WikiFragment.class, wiki).setup();
    }

    @Test
    public void customerServicePageClosesItsScreenThroughTheBridge() throws Exception {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        visible(home, NetworkNewFragment.class).getView().findViewById(R.id.sm_feedback_onclick).performClick();
        CustomerServiceActivity service = Robolectric.buildActivity(CustomerServiceActivity.class,
            shadowOf(home).getNextStartedActivity()).setup().get();
        // the page's close call, as its script makes it
        Object bridge = shadowOf((WebView) service.findViewById(R.id.wv_customer)).getJavascriptInterface("injectedObject");
        Method close = bridge.getClass().getMethod("close");
        // Allow the reflective call even when the bridge's class is not public.
        close.setAccessible(true);
        close.invoke(bridge);
        // Run what the close call posted to the main thread before checking the screen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isFinishing());
    }

    @Test
    public void updateCheckShowsTheNewerVersionOfTheUpdateService() throws Exception {
        // the test config points URL_API at this port
        UpdateStandIn service = new UpdateStandIn(47233, 99, "9.9.0", "Faster roaming test").start();
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            SettingsStore store = SettingsStore.getInstance(home);
            // Each round idles the main looper so the update check's posted result can run; at
            // most 250 rounds of 20 ms.
            for (int i = 0; i < 250 && store.getInt("need_update", -1) != 1; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(1, store.getInt("need_update", -1));
            AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
            assertEquals("Faster roaming test", shadowOf(dialog).getMessage().toString());
        } finally {
            // Stopping in finally frees the port even when an assertion fails, so a later run can
            // bind it.
            service.stop();
        }
    }
}
