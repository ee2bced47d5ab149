/*
 * Checks that the Wi-Fi status screen shows the connection reported by the shadow WifiManager, and
 * that it logs a roam when the BSSID changes. connection() builds a WifiInfo with fixed SSID, link
 * speed, frequency and network id, so only the BSSID and RSSI differ between readings. Swapping
 * the connection info and then advancing the main looper lets the screen's refresh pick up the
 * change and add an event.
 */
package com.huawei.acceptance.modulewifitool.module.wifistatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WifiStatusActivityTest {
    /**
     * The frequency fixed here is what the channel, band and frequency labels are derived from in
     * the assertions below.
     */
    private static WifiInfo connection(String bssid, int rssi) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        ShadowWifiInfo shadow = shadowOf(info);
        shadow.setSSID("Office");
        shadow.setBSSID(bssid);
        shadow.setRssi(rssi);
        shadow.setLinkSpeed(866);
        shadow.setFrequency(5180);
        shadow.setNetworkId(1);
        return info;
    }

    private static String text(WifiStatusActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheConnectedNetworkAndItsEvents() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(connection("a4:c6:4f:00:00:01", -58));
        WifiStatusActivity activity = Robolectric.buildActivity(WifiStatusActivity.class).setup().get();
        // idle runs the work the activity posted while starting, so the labels are filled before
        // they are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Office", text(activity, R.id.tv_ssid));
        assertEquals("a4:c6:4f:00:00:01", text(activity, R.id.tv_bssid));
        assertEquals("-58dBm", text(activity, R.id.tv_signal_num));
        assertEquals("866Mbps", text(activity, R.id.tv_speed_num));
        // The channel follows from the frequency: (5180 - 5000) / 5 = 36, and 5180 MHz lies in the
        // 5 GHz band.
        assertEquals("CH36", text(activity, R.id.tv_channel_num));
        assertEquals("5GHz", text(activity, R.id.tv_frequence));
        assertEquals("5180MHz", text(activity, R.id.tv_fre_brand));

        // Another BSSID of the same network is a roam
        shadowOf(wifi).setConnectionInfo(connection("a4:c6:4f:00:00:02", -70));
        // One simulated second lets the screen's refresh notice the new BSSID and RSSI. The roam
        // must be the second event, after one that is already listed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ListView events = activity.findViewById(R.id.text_line_lv);
        assertEquals(2, events.getAdapter().getCount());
        assertTrue(((String) events.getAdapter().getItem(1)).contains("a4:c6:4f:00:00:01 -> a4:c6:4f:00:00:02"));
        assertEquals("-70dBm", text(activity, R.id.tv_signal_num));
    }
}
