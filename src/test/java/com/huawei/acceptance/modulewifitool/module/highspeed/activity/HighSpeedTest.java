/*
 * A Robolectric test of the high-speed run screen simulates a Wi‑Fi link and a GPS fix. It starts
 * and ends a run with the screen's one button, then checks map markers, the start point's detail
 * screen, the CSV report and the history list. idle waits in real 100 ms steps and drains the main
 * looper after each. Separate idleFor calls move the looper clock forward so delayed main-thread
 * tasks fire. The marker count tracks progress: one for the phone's place, two after the first
 * sample, three after the run ends.
 */
package com.huawei.acceptance.modulewifitool.module.highspeed.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MapView;
import com.huawei.acceptance.modulewifitool.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import unnamed.FileUtils2;

@RunWith(RobolectricTestRunner.class)
public class HighSpeedTest {
    /**
     * Rounds up to whole 100 ms steps: idle(150) waits 200 ms, and idle(0) returns at once. idle()
     * runs only tasks already due and does not move the looper clock.
     */
    private static void idle(long millis) throws InterruptedException {
        // the samplers run on their own threads; their results come back through the main looper
        for (long waited = 0; waited < millis; waited += 100) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void aRunMarksItsStartAndEndOnTheMapAndInItsReport() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("Train");
        shadowOf(wifi).setBSSID("a4:c6:4f:00:00:01");
        // 5180 MHz is 5 GHz channel 36; the report row must show "36".
        shadowOf(wifi).setFrequency(5180);
        shadowOf(wifi).setRssi(-61);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // GPS is enabled so the screen's location requests can receive the fix simulateLocation
        // delivers.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        NewHighSpeedTestActivity test = Robolectric.buildActivity(NewHighSpeedTestActivity.class).setup().get();
        idle(500);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        // The fix at 31.2, 121.5 goes to listeners on the location manager; the report later
        // writes it as "31.2;121.5".
        shadowOf(locations).simulateLocation(fix);
        idle(200);
        BaiduMap map = ((MapView) test.findViewById(R.id.bmap)).getMap();
        // the phone's place is marked
        assertEquals(1, map.getMarkers().size());

        // the button takes no tap in the screen's first second, and one a second after that (by
        // the wall clock)
        idle(1100);
        // idle(1100) only passes wall time; idleFor adds 2 s of looper time so delayed main-thread
        // tasks run before the tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        test.findViewById(R.id.text_btn).performClick();
        // the first sample is marked
        for (int i = 0; i < 100 && map.getMarkers().size() < 2; i++) {
            idle(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
        idle(1100);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        test.findViewById(R.id.text_btn).performClick();
        // and the end of the run
        for (int i = 0; i < 100 && map.getMarkers().size() < 3; i++) {
            idle(100);
        }

        // the first sample and the end of the run are marked, titled by their point
        List<Marker> markers = map.getMarkers();
        assertEquals(3, markers.size());
        // Marker 0 is the phone's place; the others are titled by point index as a string, so the
        // first sample is "0" and the end is "1".
        assertEquals("0", markers.get(1).getTitle());
        assertEquals("1", markers.get(2).getTitle());
        // Tapping the first sample's marker starts the detail screen for that point, which must
        // show the start status and the link's SSID and BSSID.
        markers.get(1).performClick();
        Intent detail = shadowOf(test).getNextStartedActivity();
        NewHighSpeedDetailActivity point = Robolectric.buildActivity(NewHighSpeedDetailActivity.class, detail)
            .setup().get();
        assertEquals(test.getString(R.string.high_speed_detail_status_start),
            ((TextView) point.findViewById(R.id.point_status)).getText().toString());
        assertEquals("Train", ((TextView) point.findViewById(R.id.cur_ssid)).getText().toString());
        assertEquals("a4:c6:4f:00:00:01", ((TextView) point.findViewById(R.id.cur_bssid)).getText().toString());

        // the run's report holds the sample, with the place it was taken at
        File[] reports = new File(FileUtils2.getRootPath() + "HighSpeedTest/XLS").listFiles();
        assertEquals(1, reports.length);
        List<String> rows = Files.readAllLines(reports[0].toPath(), StandardCharsets.UTF_8);
        assertEquals(2, rows.size());
        // Fields are quoted, the place is written latitude;longitude, and the row itself is the
        // failure message.
        assertTrue(rows.get(1), rows.get(1).contains("\"31.2;121.5\",\"Train\",\"a4:c6:4f:00:00:01\",\"36\",\"-61\""));

        NewHighSpeedHistoryActivity history = Robolectric.buildActivity(NewHighSpeedHistoryActivity.class).setup().get();
        ListView list = history.findViewById(R.id.lv_ssid);
        assertEquals(1, list.getAdapter().getCount());
        // The history list's only row must name the report file.
        assertEquals(reports[0].getName(), ((TextView) list.getAdapter().getView(0, null, list)
            .findViewById(R.id.tv_filename)).getText().toString());
    }
}
