/*
 * One shared writer serves the whole app, so only one CSV file is open at a time, and every method
 * is synchronized on the single instance. open ends any earlier file before starting the new one,
 * and write adds rows only while a writer is open. close ignores any path other than the open one,
 * so a stale close cannot end a newer file.
 */
package com.huawei.acceptance.modulewifitool.data.highspeed.export;

import android.content.Context;

import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.data.highspeed.model.ApRecord;
import com.opencsv.CSVWriter;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

import unnamed.FileLogger;
import unnamed.FileUtils2;

/**
 * Writes the samples of a high-speed test run to its CSV file: open writes the column names,
 * each write one sample, close ends the file. The place column names the map whose coordinates
 * it holds (1 AMap, otherwise Baidu).
 */
public final class HighSpeedExporter {
    /**
     * Created lazily in getInstance; the context argument is not used there.
     */
    private static HighSpeedExporter instance;

    private CSVWriter writer;

    private String path;

    private HighSpeedExporter() {
    }

    public static synchronized HighSpeedExporter getInstance(Context context) {
        if (instance == null) {
            instance = new HighSpeedExporter();
        }
        return instance;
    }

    public synchronized void open(Context context, String path, int mapType) {
        // Ends the previous file first, so its stream is closed before the writer field is
        // replaced.
        close(this.path);
        FileOutputStream stream = null;
        try {
            // false truncates an existing file at this path instead of appending to it.
            stream = new FileOutputStream(path, false);
            writer = new CSVWriter(new OutputStreamWriter(stream, StandardCharsets.UTF_8));
            this.path = path;
            writer.writeNext(new String[] {"#", context.getString(R.string.high_speed_xls_time),
                context.getString(mapType == 1 ? R.string.high_speed_xls_location_amap
                    : R.string.high_speed_xls_location_baidu),
                "SSID", "BSSID", context.getString(R.string.high_speed_xls_channel), "RSSI(dBm)",
                context.getString(R.string.high_speed_xls_link_speed)});
            // Flushing here puts the header on disk even if no sample follows.
            writer.flush();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "high speed export open failed");
            // A null writer makes write and close do nothing until the next successful open.
            writer = null;
            FileUtils2.closeQuietly(stream);
        }
    }

    public synchronized void write(ApRecord record) {
        if (writer == null || record == null) {
            return;
        }
        // Values follow the header's column order. A null SSID or BSSID becomes an empty cell, and
        // a present SSID goes through WifiUtil.removeQuotes.
        writer.writeNext(new String[] {String.valueOf(record.getIndex()), record.getTime(), record.getLocation(),
            record.getSsid() == null ? "" : WifiUtil.removeQuotes(record.getSsid()), record.getBssid() == null ? "" : record.getBssid(),
            String.valueOf(WifiUtil.toChannel(record.getFrequency())), String.valueOf(record.getRssi()),
            String.valueOf(record.getLinkSpeed())});
        try {
            // Flushed after every row, so the samples written so far stay in the file even if
            // close is never reached.
            writer.flush();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "high speed export write failed");
        }
    }

    /**
     * Ends the file open at this path; nothing happens for another path or none.
     */
    public synchronized void close(String path) {
        if (writer == null || path == null || !path.equals(this.path)) {
            return;
        }
        try {
            writer.close();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "high speed export close failed");
        }
        // Clearing both lets a repeated close with the same path return early.
        writer = null;
        this.path = null;
    }
}
