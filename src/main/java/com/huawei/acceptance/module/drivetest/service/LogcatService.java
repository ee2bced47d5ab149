/*
 * Runs a background service that, once a second on a single scheduled thread, takes buffered log
 * lines out of a shared list, hands them to the upload manager, and appends each one to a phone
 * log file. Lines that match Wi-Fi state, WPA handshake and DHCP markers are also copied to a
 * second Wi-Fi log file. Both paths share one time-stamped suffix, built at creation and rebuilt
 * when the phone log reaches 9 MB, so the two files rotate together. The pending list is guarded
 * by a static lock, and the files are written only after that lock is released.
 */
package com.huawei.acceptance.module.drivetest.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.monitor.LogUploadManager;
import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.DateUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class LogcatService extends Service {

    /**
     * Static, so every instance of the service locks on the same object.
     */
    private static final Object fileLock = new Object();

    private ScheduledExecutorService executor;

    // 最后写文件时间
    private long lastFlushTime;

    private String phoneLogPath;

    private String wifiLogPath;

    private File logDir;

    /**
     * Lines waiting to be written; the task reads and clears it only while holding fileLock.
     */
    private List<String> pendingLogs = new ArrayList<String>(16);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        lastFlushTime = -1;
        logDir = new File(FileUtils2.getLogDirPath());
        createLogFileNames();
        // Shuts down any earlier executor before a new one replaces it.
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
        executor = Executors.newScheduledThreadPool(1);
        // The first run comes after 1 second and then every second, and with one thread the runs
        // never overlap.
        executor.scheduleAtFixedRate(new LogWriteTask(), 1, 1, TimeUnit.SECONDS);
    }

    private void createLogFileNames() {
        // One timestamp feeds both names, so the phone and Wi-Fi logs started together carry the
        // same suffix.
        String timestamp = DateUtils.formatDate(new Date(), "HH-mm-ss(yyyyMMdd)");
        phoneLogPath = FileUtils2.getLogDirPath() + "/"
                + getResources().getString(R.string.acceptance_phone_logcat_start) + "_"
                + timestamp + "@" + getResources().getString(R.string.acceptance_app_name) + ".txt";
        wifiLogPath = FileUtils2.getLogDirPath() + "/"
                + getResources().getString(R.string.acceptance_wifi_logcat_start) + "_" + timestamp
                + "@" + getResources().getString(R.string.acceptance_app_name) + ".txt";
    }

    @Override
    public void onStart(Intent intent, int startId) {
        startLogTask();
    }

    @Override
    public void onDestroy() {
        if (executor != null && !executor.isShutdown()) {
            executor.shutdown();
        }
    }

    private void startLogTask() {
        Thread thread = new Thread(new IdleTask());
        thread.start();
    }

    private void rotateIfFull() {
        try {
            // 如果日志文件已经到了9M则切换日志文件
            if (FileUtils2.getFileSize(phoneLogPath) >= 9 * 1024 * 1024) {
                createLogFileNames();
            }
        }
        catch (Exception e) {
            FileLogger.getInstance().log("error", "Exception");
        }
    }

    private class LogWriteTask implements Runnable {
        @Override
        public void run() {
            // The directory is recreated if it has been removed, before any append.
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            rotateIfFull();
            try {
                List<String> wifiLog = new ArrayList<String>(16);
                // 获取当前时间戳
                long now = System.currentTimeMillis();
                // Ticks one second apart always pass; for example, with the last flush at 4000 and
                // now at 5000, 5000 >= 4001.
                if (now >= lastFlushTime + 1L) {
                    lastFlushTime = now;
                    if (!pendingLogs.isEmpty()) {
                        List<String> copy = new ArrayList<String>(16);
                        // The lines are copied and the list cleared under the lock, so the file
                        // writes below run without holding it.
                        synchronized (fileLock) {
                            copy.addAll(pendingLogs);
                            // The upload manager receives this batch before the list is cleared.
                            LogUploadManager.getInstance().addLogcat(copy);
                            pendingLogs.clear();
                        }
                        int size = copy.size();
                        for (int i = 0; i < size; i++) {
                            String perLogcat = copy.get(i);
                            FileUtils2.appendLogLine(perLogcat, phoneLogPath);
                            if (perLogcat.contains(": State:")
                                    || perLogcat.contains("Associated on")
                                    || perLogcat.contains("Associated with")
                                    || perLogcat.contains("EAP: EAP entering state")
                                    || perLogcat.contains("WPA: RX message 1 of 4-Way Handshake")
                                    || perLogcat.contains("WPA: Sending EAPOL-Key 2/4")
                                    || perLogcat.contains("WPA: RX message 3 of 4-Way Handshake")
                                    || perLogcat.contains("WPA: Sending EAPOL-Key 4/4")
                                    || perLogcat.contains("WPA: Installing PTK to the driver")
                                    || perLogcat.contains("WPA: RX message 1 of Group Key Handshake")
                                    || perLogcat.contains("WPA: Sending EAPOL-Key 2/2")
                                    || perLogcat.contains("WPA:Installing GTK to the driver")
                                    || perLogcat.contains("WPA:Installing GTK to the driver") || perLogcat
                                    .contains("DHCP renewal on") || perLogcat.contains("DHCP succeeded on")
                                    || perLogcat.contains("DHCP request on")
                                    || perLogcat.contains("/DHCPCD")
                                    || perLogcat.contains("D/HwWifiStateMachine")) {
                                FileUtils2.appendLogLine(perLogcat, wifiLogPath);
                                // The Wi-Fi path is added once per matching line, so the list's
                                // size equals the number of matched lines in this pass.
                                wifiLog.add(wifiLogPath);
                            }
                        }
                    }
                    // This is called on every pass that clears the time check, even when no lines
                    // matched and the list is empty.
                    LogUploadManager.getInstance().updateWifiLogs(wifiLog);
                }
            }
            catch (Exception e) {
                // Catching here keeps the task scheduled, since a scheduled executor stops
                // repeating a task that throws.
                FileLogger.getInstance().log("error", "Exception");
            }
        }
    }

    private class IdleTask implements Runnable {
        @Override
        public void run() {
            // 空任务
        }
    }

}
