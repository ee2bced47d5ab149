/*
 * Opens the older Wi-Fi monitor home under Robolectric, with and without a faked Wi-Fi connection.
 * joinOffice sets the shadow WifiManager's connection, which the home shows as SSID, signal and
 * channel, while stored preferences supply the last score and time. tap clears the click guard so
 * that repeated clicks in one test all reach the screen. The connected test also checks that the
 * test button's outcome depends on the stored MODULE_KEY.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.huawei.acceptance.LeaderApWifi;
import com.huawei.acceptance.R;
import com.huawei.acceptance.libcommon.tools.click.ClickGuard;
import com.huawei.acceptance.moduleu.OlderSettings;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.activity.WifiMonitorTestActivity;
import com.huawei.acceptance.view.ModuleTipDialog;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * The older Wi-Fi monitor's home: the connected network and the last check's score, the check
 * opened from its button unless the module is switched off, and the connect prompt off Wi-Fi.
 */
@RunWith(RobolectricTestRunner.class)
public class OldWifiMonitorHomeTest {
    /**
     * The application context, whose WifiManager and preferences the home reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /** The phone on the Wi-Fi "Office", channel 6 at -50 dBm. */
    private void joinOffice() {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("Office");
        shadowOf(info).setBSSID("a4:c6:4f:00:00:01");
        shadowOf(info).setRssi(-50);
        // 2437 MHz is the frequency the home should show as CH 6.
        shadowOf(info).setFrequency(2437);
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        // Gives the manager DHCP info, left empty, alongside the connection info.
        shadowOf(wifi).setDhcpInfo(new DhcpInfo());
        // Called once the connection info is in place.
        LeaderApWifi.onWifi(context);
    }

    /** A user's tap, after the pause the screen's fast-click guard asks for. */
    private static void tap(View view) {
        // Zeroing the static last-click time makes the previous click look long past, so two taps
        // in one test both pass the guard.
        ReflectionHelpers.setStaticField(ClickGuard.class, "lastClickTime", 0L);
        view.performClick();
    }

    @Test
    public void connectedHomeShowsTheNetworkAndLastScoreAndOpensTheCheck() throws Exception {
        joinOffice();
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(context);
        // Stored before setup so the home reads these values when it starts.
        prefs.saveBoolean("IsFirstWifiTest", false);
        // a stored score over 100 shows as 100
        prefs.saveInt("WifiMonitorScore", 120);
        prefs.saveString("WifiMonitorTime", "2026.12.16 09:00:00");
        ActivityController<WifiMonitorHomeActivity> controller =
                Robolectric.buildActivity(WifiMonitorHomeActivity.class).setup();
        try {
            WifiMonitorHomeActivity home = controller.get();
            TextView ssid = home.findViewById(R.id.tv_ssid);
            // The network name is filled in after setup, so it is polled for.
            OlderSettings.await(() -> "Office".equals(ssid.getText().toString()));
            // The RSSI of -50 is shown with its unit, and the channel is derived from the
            // frequency.
            assertEquals("-50dBm", ((TextView) home.findViewById(R.id.tv_signal_strength)).getText().toString());
            assertEquals("CH 6", ((TextView) home.findViewById(R.id.tv_channel)).getText().toString());
            assertEquals("100", ((TextView) home.findViewById(R.id.tv_test_score)).getText().toString());
            assertEquals("2026.12.16 09:00:00", ((TextView) home.findViewById(R.id.tv_test_time)).getText().toString());
            // Connected, so the connect prompt is hidden.
            assertEquals(View.GONE, home.findViewById(R.id.rl_connect_wifi).getVisibility());

            tap(home.findViewById(R.id.tv_test_button));
            // With the module not switched off, the tap opens the check screen.
            Intent check = shadowOf(home).getNextStartedActivity();
            assertEquals(WifiMonitorTestActivity.class.getName(), check.getComponent().getClassName());

            // with the monitor module switched off, the button tells so and opens nothing
            prefs.saveString("MODULE_KEY", "101,105");
            tap(home.findViewById(R.id.tv_test_button));
            // No activity is started; the tip dialog is shown instead.
            assertNull(shadowOf(home).getNextStartedActivity());
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip instanceof ModuleTipDialog && tip.isShowing());
        } finally {
            controller.pause().stop().destroy();
        }
    }

    /**
     * joinOffice is not called, so the shadow WifiManager has no connection set.
     */
    @Test
    public void offWifiHomeAsksToConnect() {
        // the phone's Wi-Fi is not connected
        ActivityController<WifiMonitorHomeActivity> controller =
                Robolectric.buildActivity(WifiMonitorHomeActivity.class).setup();
        try {
            WifiMonitorHomeActivity home = controller.get();
            assertEquals(View.VISIBLE, home.findViewById(R.id.rl_connect_wifi).getVisibility());
            // Off Wi-Fi the score block is hidden while the connect prompt is shown.
            assertEquals(View.GONE, home.findViewById(R.id.ll_score).getVisibility());
        } finally {
            controller.pause().stop().destroy();
        }
    }
}
