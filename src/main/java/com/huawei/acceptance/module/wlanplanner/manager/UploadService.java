/*
 * Measures upload throughput from the device's total transmitted-byte counter and can also
 * generate upload traffic itself. startSetUpList starts a thread that every 33 ms stores, in
 * everyUpList, the bytes sent since the previous sample. stopGetUpList ends the sampling and
 * reduces the samples to one speed: it splits them into 20 groups, sorts the group speeds and
 * averages the middle ones. startUploadThread and stopTest separately drive two POST loops
 * governed by stopFlag. Callers reach one shared instance through getInstance, so all of them
 * share this state.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.net.TrafficStats;

import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;

/**
 * 上传服务类
 *
 */
public class UploadService
{

    /**
     * Guards the lazy creation in getInstance.
     */
    private static final Object LOCK = new Object();

    /**
     * Number of POST threads each startUploadThread call adds; calling it again while threads are
     * still running adds two more.
     */
    private static final int HTTP_THREAD_TIMES = 2;

    private static UploadService instance = null;

    /**
     * Per-33 ms byte deltas; the list is synchronized because the recording thread appends while
     * stopGetUpList reads on the caller's thread.
     */
    private List<Long> everyUpList = Collections.synchronizedList(new ArrayList<Long>(16));

    /**
     * Set by stopTest and cleared by startUploadThread.
     */
    private volatile boolean stopFlag = false;

    /**
     * True while RecordUpThread should keep sampling; after stopGetUpList clears it, the sampler
     * may still append one more sample before it sees the change.
     */
    private volatile boolean recordFlag = false;


    public static UploadService getInstance()
    {
        // Both the check and the creation happen under LOCK, so concurrent first calls get the
        // same instance.
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new UploadService();
            }
            return instance;
        }
    }


    public void startUploadThread(String serverAddress)
    {
        // Clearing the flag here lets a stopped upload test be started again.
        stopFlag = false;
        for (int i = 0; i < HTTP_THREAD_TIMES; i++)
        {
            new Thread(new UploadThread(serverAddress)).start();
        }
    }

    public void stopTest()
    {
        stopFlag = true;
    }

    public void startSetUpList()
    {
        recordFlag = true;
        // The new thread clears everyUpList itself, so the previous run's samples are discarded
        // once it starts.
        new Thread(new RecordUpThread()).start();
    }

    public double stopGetUpList()
    {
        recordFlag = false;

        // With no samples, for example when called before the sampler's first 33 ms have passed,
        // the speed is 0.
        if (everyUpList.isEmpty())
        {
            return 0;
        }
        else
        {
            int size = everyUpList.size();
            // size / 20 is integer division before ceil, so 45 samples give eachLenght 2 and the
            // 20 groups cover indexes 0 to 39; below 40 samples eachLenght is 1.
            int eachLenght = Math.max(1, (int)Math.ceil(size / 20));
            List<Double> eachGroupSpeedList = new ArrayList<Double>(16);
            Double groupSpeed;
            long eachGroup;
            for (int m = 0; m < 20; m++)
            {
                eachGroup = 0;
                // Groups starting at or past size sum to 0, so with fewer than 20 samples the
                // trailing groups add speeds of zero.
                for (int i = m * eachLenght; i < (m + 1) * eachLenght && i < size; i++)
                {
                    eachGroup += everyUpList.get(i);
                }
                // 每组打流的网速
                groupSpeed =
                    MathUtils.divideWithScale(MathUtils.longToDouble((eachGroup / 1024) * 1000 / 1024
                        * 8L), eachLenght
                        * 33, 2);
                // The value added is in Mbit/s: bytes go to KiB, are scaled by 1000 over the
                // group's eachLenght*33 ms, then go to MiB and are multiplied by 8, all in long
                // arithmetic before the division. Example: 2097152 bytes in a one-sample group
                // give 2048, 2048000, 2000, then 16000, and 16000 over 33 is about 485.
                eachGroupSpeedList.add(groupSpeed);
            }
            // Ascending order, so the trimming below removes the slowest groups from the front and
            // the fastest from the back.
            Collections.sort(eachGroupSpeedList);
            // With 20 groups startIndex is ceil(7.0) = 7 and endIndex is floor(1.0) = 1, so the
            // seven slowest and the single fastest group are dropped.
            int startIndex = (int)Math.ceil(eachGroupSpeedList.size() * 0.35f);
            int endIndex = (int)Math.floor(eachGroupSpeedList.size() * 0.05f);
            if (startIndex + endIndex >= eachGroupSpeedList.size())
            {
                startIndex--;
                endIndex--;
            }
            // Turns the number of dropped top groups into an exclusive end: 20 - 1 = 19, so
            // indexes 7 to 18, twelve groups, are averaged.
            endIndex = eachGroupSpeedList.size() - endIndex;
            double allGroupSpeed = 0;
            for (int m = startIndex; m < endIndex; m++)
            {
                allGroupSpeed += eachGroupSpeedList.get(m);
            }
            // 取最稳定的60%的组的平均值为打流的网速
            return MathUtils.divideWithScale(allGroupSpeed, endIndex - startIndex, 2);
        }
    }

    public static long getUploadBytes()
    {
        // TrafficStats.getTotalTxBytes counts bytes sent by all apps on all interfaces since boot,
        // so any other traffic on the device also ends up in the samples.
        return TrafficStats.getTotalTxBytes();
    }

    private class RecordUpThread implements Runnable
    {

        @Override
        public void run()
        {
            // Each recording run starts from an empty list and a fresh baseline.
            everyUpList.clear();
            long startSize = getUploadBytes();
            while (recordFlag)
            {
                try
                {
                    // Each sample covers about 33 ms, the interval that stopGetUpList divides by
                    // as eachLenght*33.
                    Thread.sleep(33L);
                    long currentSize = getUploadBytes();
                    everyUpList.add(currentSize - startSize);
                    // Moving the baseline forward makes each entry a per-interval delta rather
                    // than a running total.
                    startSize = currentSize;
                }
                catch (InterruptedException e)
                {
                    // An interrupt is only logged; while recordFlag stays true, sampling
                    // continues.
                    FileLogger.getInstance().log(
                        "debug",
                        "Download InterruptedException");
                }
            }
        }

    }

    /**
     * The same POST loop as in UpDownTestService, but ended through this instance's stopFlag,
     * which stopTest sets.
     */
    private class UploadThread implements Runnable
    {
        private String addr;

        public UploadThread(String addr)
        {
            this.addr = addr;
        }

        @Override
        public void run()
        {
            HttpURLConnection conn = null;
            OutputStream out = null;
            BufferedWriter writer = null;
            BufferedReader br = null;
            String send;
            try
            {
                // Generated once per thread and resent unchanged on every iteration.
                send = ExternalNetService.generateDataForUpload();
                while (!stopFlag)
                {
                    URL url = new URL(addr);
                    conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setReadTimeout(10 * 1000);
                    conn.setConnectTimeout(2 * 1000);
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                    out = conn.getOutputStream();
                    OutputStreamWriter outputStreanm = new OutputStreamWriter(out, "UTF-8");
                    writer = new BufferedWriter(outputStreanm);
                    writer.write(send);
                    writer.flush();
                    writer.close();
                    out.close();
                    // Waiting for the response completes each request before the next starts; the
                    // body is not read.
                    br = new BufferedReader(new InputStreamReader(new BufferedInputStream(
                        conn.getInputStream())));
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                    FileUtils2.closeQuietly(writer);
                    FileUtils2.closeQuietly(out);
                    FileUtils2.closeQuietly(br);
                    try
                    {
                        Thread.sleep(1L);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (IOException e)
            {
                // Any IOException ends this thread's loop permanently.
                FileLogger.getInstance().log(
                    "debug",
                    "Exception");
            }
            finally
            {
                if (conn != null)
                {
                    conn.disconnect();
                }
                FileUtils2.closeQuietly(writer);
                FileUtils2.closeQuietly(out);
                FileUtils2.closeQuietly(br);
            }

        }
    }
}
