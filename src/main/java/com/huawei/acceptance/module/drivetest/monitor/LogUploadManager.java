package com.huawei.acceptance.module.drivetest.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the log lines that LogcatService writes on to the live log screen: while the screen runs,
 * the lines added since its last read are kept for it. Also keeps the Wi-Fi log files the
 * service wrote to in its last second.
 */
public class LogUploadManager {
    private static final LogUploadManager INSTANCE = new LogUploadManager();

    private final List<String> logs = new ArrayList<>(16);

    private final List<String> wifiLogs = new ArrayList<>(16);

    private boolean running;

    public static LogUploadManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setRunning(boolean running) {
        this.running = running;
        if (!running) {
            logs.clear();
        }
    }

    /**
     * Keeps the lines for the screen only while it runs.
     */
    public synchronized void addLogcat(List<String> lines) {
        if (running) {
            logs.addAll(lines);
        }
    }

    /**
     * The lines added since the last call.
     */
    public synchronized List<String> getLogs() {
        List<String> result = new ArrayList<>(logs);
        logs.clear();
        return result;
    }

    public synchronized void updateWifiLogs(List<String> files) {
        wifiLogs.clear();
        wifiLogs.addAll(files);
    }
}
