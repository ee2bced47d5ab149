/*
 * Runs its own scan loop instead of feeding a queue, and writes straight to its results file
 * through SpeedMonitorTask.append. The loop lasts while HighSpeedTestActivity.testRunning is true
 * and pauses scanTime seconds, at least one, between rounds.
 */
package com.huawei.acceptance.module.highspeed;

import android.content.Context;
import android.location.Location;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.huawei.acceptance.module.highspeed.activity.HighSpeedTestActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * During the stream test, writes every scan time the strongest signal (dBm) of the scanned
 * network (the SSID the signal scan setting names) with the phone's place, to its own file in the
 * results folder.
 */
public class SignalScanTask implements Runnable {
    private final WifiManager wifiManager;

    private final String ssid;

    private final LocationHelper locationHelper;

    private final String name;

    public SignalScanTask(Context context, String ssid, LocationHelper locationHelper) {
        this.wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        this.ssid = ssid;
        this.locationHelper = locationHelper;
        // Fixed at construction, so every round of one run goes to the same file; append turns the
        // colons and spaces of the time into dashes.
        this.name = "signal_scan_" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date());
    }

    @Override
    public void run() {
        while (HighSpeedTestActivity.testRunning) {
            wifiManager.startScan();
            Integer strongest = null;
            List<ScanResult> results = wifiManager.getScanResults();
            if (results != null) {
                for (ScanResult result : results) {
                    // Only exact SSID matches count; with no match, strongest stays null and the
                    // signal field is left empty.
                    if (ssid.equals(result.SSID) && (strongest == null || result.level > strongest)) {
                        strongest = result.level;
                    }
                }
            }
            Location location = locationHelper.getLastLocation();
            // With no location, two empty fields are written, so every line keeps five columns:
            // time,ssid,-52,lat,lon or time,ssid,,, for example.
            SpeedMonitorTask.append(name, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH).format(new Date())
                + "," + ssid + "," + (strongest == null ? "" : strongest) + ","
                + (location == null ? "," : location.getLatitude() + "," + location.getLongitude()));
            try {
                Thread.sleep(Math.max(1, HighSpeedTestActivity.scanTime) * 1000L);
            } catch (InterruptedException e) {
                // An interrupt during the pause ends the task even while the test is still
                // running.
                return;
            }
        }
    }
}
