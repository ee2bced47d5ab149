/*
 * Checks the intranet speed test's settings screen. A shadow Wi-Fi connection with link speed 300
 * seeds the target bandwidth, and the mode choices show or hide that field. Saving is tried first
 * with a three-part address, which keeps the screen open, then with a padded valid one, which
 * finishes the screen and writes every value to the settings store. enterServer reaches the
 * address only through its edit dialog, the same path a user takes.
 */
package com.huawei.acceptance.moduleu.speed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.acceptance.R;
import com.huawei.acceptance.moduleu.OlderSettings;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;


import unnamed.SettingsStore;

/**
 * The older intranet speed test's settings: the target bandwidth starts at the link speed, a
 * server address that is no IPv4 address is refused, a valid one is kept with the other values.
 */
@RunWith(RobolectricTestRunner.class)
public class IntranetSettingTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final OlderSettings settings = new OlderSettings();

    /**
     * Opens the server dialog, types the address and confirms. The label takes the text as typed,
     * valid or not; the check happens only on save.
     */
    private static void enterServer(IntranetSettingActivity screen, String address) {
        screen.findViewById(R.id.ll_edit_server).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_content)).setText(address);
        dialog.findViewById(R.id.tv_confirm).performClick();
    }

    @Test
    public void serverAddressMustBeIpv4BeforeTheSettingsAreKept() {
        // The connection info is set before the screen is built, because the target bandwidth
        // field is filled from it during setup.
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setLinkSpeed(300);
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
        IntranetSettingActivity screen = Robolectric.buildActivity(IntranetSettingActivity.class).setup().get();
        // The link speed is shown as a whole number: 300 gives 300.
        assertEquals("300", ((EditText) screen.findViewById(R.id.et_target_bandwith)).getText().toString());
        // client mode asks for a target bandwidth, server mode does not
        screen.findViewById(R.id.server_type).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.ll_target_bandwith).getVisibility());
        screen.findViewById(R.id.client_type).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_target_bandwith).getVisibility());

        ((EditText) screen.findViewById(R.id.et_testing_time)).setText("20");
        // The three-part address is shown as typed, but save refuses it and the screen stays open.
        enterServer(screen, "192.168.1");
        assertEquals("192.168.1", ((TextView) screen.findViewById(R.id.tv_server)).getText().toString());
        screen.findViewById(R.id.rl_save).performClick();
        assertFalse(screen.isFinishing());

        enterServer(screen, " 192.168.1.10 ");
        screen.findViewById(R.id.rl_save).performClick();
        assertTrue(screen.isFinishing());
        SettingsStore settings = SettingsStore.getInstance(context);
        // The store's keys are read exactly as the screen writes them.
        assertEquals("192.168.1.10", settings.getString("intranal_server_address", ""));
        assertEquals("20", settings.getString("intranal_test_time", ""));
        assertEquals("300", settings.getString("intranal_traget_bandwith", ""));
        // Client mode was chosen last, and false is stored for it. The default of true would show
        // if nothing had been written.
        assertFalse(settings.getBoolean("intranal_test_mode", true));
    }
}
