package com.huawei.acceptance.module.highspeed;

import android.location.Location;
import android.os.Environment;

import com.huawei.acceptance.module.highspeed.activity.HighSpeedTestActivity;

import unnamed.FileLogger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Takes the samples of the high-speed test's tasks while it runs and writes them, each with the
 * phone's place and speed (km/h) at that moment, one file a task (connection, speed, channel,
 * signal), CSV, in the results folder on the SD card. It keeps the test's top and average speed.
 */
public class SpeedMonitorTask implements Runnable {
    /**
     * The results folder under the SD card's root.
     */
    public static final String RESULT_PATH = "/acceptance/apeacel/";

    private final String startTime;

    private final BlockingQueue<SampleItem>[] queues;

    private final String[] names = {"connection", "speed", "channel", "signal"};

    private final LocationHelper locationHelper;

    private long speedSamples = 0;

    @SuppressWarnings("unchecked")
    public SpeedMonitorTask(String startTime, BlockingQueue<SampleItem> connectQueue,
        BlockingQueue<SampleItem> speedQueue, BlockingQueue<SampleItem> channelQueue,
        BlockingQueue<SampleItem> signalQueue, LocationHelper locationHelper) {
        this.startTime = startTime;
        this.queues = new BlockingQueue[] {connectQueue, speedQueue, channelQueue, signalQueue};
        this.locationHelper = locationHelper;
    }

    @Override
    public void run() {
        HighSpeedTestActivity.peakSpeed = 0;
        HighSpeedTestActivity.averageSpeed = 0;
        while (HighSpeedTestActivity.testRunning) {
            boolean idle = true;
            for (int i = 0; i < queues.length; i++) {
                SampleItem item = queues[i].poll();
                if (item != null) {
                    idle = false;
                    write(names[i], item);
                }
            }
            if (idle) {
                try {
                    TimeUnit.MILLISECONDS.sleep(200);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    private void write(String name, SampleItem item) {
        Location location = locationHelper.getLastLocation();
        StringBuilder line = new StringBuilder(item.getTime());
        for (String value : item.getValues()) {
            line.append(',').append(value);
        }
        if (location == null) {
            line.append(",,,");
        } else {
            double speed = location.getSpeed() * 3.6;
            HighSpeedTestActivity.peakSpeed = Math.max(HighSpeedTestActivity.peakSpeed, speed);
            speedSamples++;
            HighSpeedTestActivity.averageSpeed += (speed - HighSpeedTestActivity.averageSpeed) / speedSamples;
            line.append(',').append(location.getLatitude()).append(',').append(location.getLongitude())
                .append(',').append(Math.round(speed));
        }
        append(name + "_" + startTime, line.toString());
    }

    /**
     * Adds a line to the results file of this name (its ':' and spaces made '-'), making the
     * folder when it is missing.
     */
    static void append(String name, String line) {
        File folder = new File(Environment.getExternalStorageDirectory(), RESULT_PATH);
        if (!folder.exists() && !folder.mkdirs() && !folder.isDirectory()) {
            FileLogger.getInstance().log("error", "no results folder");
            return;
        }
        File file = new File(folder, name.replaceAll("[: ]", "-") + ".csv");
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8)) {
            out.write(line);
            out.write('\n');
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "results not written");
        }
    }
}
