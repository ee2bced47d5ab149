/*
 * Robolectric tests of the interference screen. The Before method puts six APs across 2.4 GHz and
 * 5 GHz into the Wi-Fi shadow, and some tests replace that list before they open the activity.
 * open builds the activity and idles the main looper so that its pages and texts are filled. The
 * "tag"/"isSeeInter" extras make the screen show its channel recommendation, and the page titles
 * give each part's AP count out of all the scanned APs.
 */
package com.huawei.acceptance.modulewifitool.module.seeinterference.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.huawei.acceptance.modulewifitool.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SeeInterferenceActivityTest {
    private static ScanResult ap(String ssid, String bssid, int frequency, int width) {
        ScanResult result = ShadowScanResult.newInstance(ssid, bssid, "[WPA2-PSK-CCMP]", -60, frequency);
        // channelWidth is a public field of ScanResult, so it is set directly after the shadow
        // builds the result.
        result.channelWidth = width;
        return result;
    }

    @Before
    public void scan() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // In channel terms these are 2.4 GHz channels 1, 3, 6 and 11 (channel = (MHz - 2407) / 5),
        // then 5 GHz channel 36 at 80 MHz and channel 52 at 20 MHz.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ap("Office", "00:00:00:00:00:01", 2412, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Office", "00:00:00:00:00:02", 2422, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Guest", "00:00:00:00:00:03", 2437, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Office", "00:00:00:00:00:04", 2462, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Office", "00:00:00:00:00:05", 5180, ScanResult.CHANNEL_WIDTH_80MHZ),
                ap("Lab", "00:00:00:00:00:06", 5260, ScanResult.CHANNEL_WIDTH_20MHZ)));
    }

    private static SeeInterferenceActivity open(Intent intent) {
        SeeInterferenceActivity activity = Robolectric.buildActivity(SeeInterferenceActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void countsTheApsPerPartAndPerSsid() {
        SeeInterferenceActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SeeInterferenceActivity.class));
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Four of the six APs are at 2.4 GHz, which gives "(4/6)".
        assertEquals("2.4G (4/6)", pager.getAdapter().getPageTitle(0).toString());
        // Channels 36 and 52 both fall within 36-64, so that part holds 2 of the 6 APs.
        assertEquals("5G 36-64 (2/6)", pager.getAdapter().getPageTitle(1).toString());
        // The 2.4 GHz part is shown first; its SSIDs by number of BSSIDs
        assertEquals("Office", ((TextView) activity.findViewById(R.id.ssid1)).getText().toString());
        // Three of the four 2.4 GHz BSSIDs belong to Office, so Office is listed before Guest,
        // which has one.
        assertEquals("3", ((TextView) activity.findViewById(R.id.count_bssid1)).getText().toString());
        assertEquals("Guest", ((TextView) activity.findViewById(R.id.ssid2)).getText().toString());
    }

    /** 2.4 GHz: channel 1 has APs on 1 and 3, channel 6 on 3 and 6, channel 11 only its own AP. */
    @Test
    public void recommendsTheLeastInterferedChannel() {
        // The "change" tag with isSeeInter false shows the recommendation text instead of the
        // interference view.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeInterferenceActivity.class)
                .putExtra("tag", "change").putExtra("isSeeInter", false);
        SeeInterferenceActivity activity = open(intent);
        assertEquals(activity.getString(R.string.seeinterference_recommend, "11"),
                ((TextView) activity.findViewById(R.id.recommandtv)).getText().toString());
    }

    /** A 6 GHz AP goes to the 6 GHz part holding its channel; channel 144 (5720 MHz) is in no part. */
    @Test
    public void groupsSixGigahertzByChannelRange() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // 5955 MHz is 6 GHz channel 1 and 6175 MHz is channel 45 (channel = (MHz - 5950) / 5);
        // 5720 MHz is the 5 GHz channel 144.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ap("Six", "00:00:00:00:01:01", 5955, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Six", "00:00:00:00:01:02", 6175, ScanResult.CHANNEL_WIDTH_20MHZ),
                ap("Edge", "00:00:00:00:01:03", 5720, ScanResult.CHANNEL_WIDTH_20MHZ)));
        SeeInterferenceActivity activity = open(new Intent(RuntimeEnvironment.getApplication(), SeeInterferenceActivity.class));
        ViewPager pager = activity.findViewById(R.id.mViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Each 6 GHz part holds one AP, and the count is out of all three scanned APs, including
        // the one that has no part.
        assertEquals("6G 1-29 (1/3)", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("6G 33-61 (1/3)", pager.getAdapter().getPageTitle(1).toString());
    }

    /** 5 GHz: an 80 MHz AP on 36 covers 36-48, a 20 MHz AP only its own channel 52. */
    @Test
    public void widthDecidesTheInterferedFiveGigahertzChannels() {
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Channel 36 at 80 MHz spans channels 36, 40, 44 and 48, and channel 52 at 20 MHz spans
        // only 52, so 56, 60 and 64 in the 36-64 part are left free.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ap("Office", "00:00:00:00:02:01", 5180, ScanResult.CHANNEL_WIDTH_80MHZ),
                ap("Lab", "00:00:00:00:02:02", 5260, ScanResult.CHANNEL_WIDTH_20MHZ)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeeInterferenceActivity.class)
                .putExtra("tag", "change").putExtra("isSeeInter", false);
        SeeInterferenceActivity activity = open(intent);
        assertEquals(activity.getString(R.string.seeinterference_recommend, "56, 60, 64"),
                ((TextView) activity.findViewById(R.id.recommandtv)).getText().toString());
    }
}
