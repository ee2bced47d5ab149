/*
 * Measures download throughput by keeping HTTP downloads of a test image running on background
 * threads while a sampler records how many bytes the device receives. startDownloadThread resets
 * the shared state and starts two Download workers and one RecordDownThread. Each worker that
 * finishes starts its replacement, so the downloads chain on until stopTest sets stopFlag.
 * getDownloadSpeed turns the recorded samples into a speed and may add a worker. The static LOCK
 * guards both singleton creation and the worker count.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.net.TrafficStats;
import android.util.Log;

import com.huawei.acceptance.libcommon.util.securerandomutil.SecureRandomUtil;
import unnamed.FileUtils2;
import unnamed.FileLogger;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DownloadManager
{

    private static final Object LOCK = new Object();

    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    private static DownloadManager instance = null;

    /**
     * Bytes received per sampling interval, newest last; RecordDownThread appends and trims it
     * while getDownloadSpeed copies it from another thread, hence the synchronized wrapper.
     */
    private List<Long> everyDownList = Collections.synchronizedList(new ArrayList<Long>(16));

    /**
     * Read by every worker and by the sampler without locking; volatile makes a stopTest call
     * visible to them.
     */
    private volatile boolean stopFlag = false;

    /**
     * Number of getDownloadSpeed calls that found samples since the last start; it drives the
     * periodic extra worker.
     */
    private int getTime = 0;

    /**
     * Workers currently running; changed only while holding LOCK.
     */
    private int threadNum = 0;

    /**
     * Address given to the last start; each worker derives its own URL from it.
     */
    private String oldAddress;

    public static DownloadManager getInstance()
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new DownloadManager();
            }
            return instance;
        }
    }

    public void startDownloadThread(String serverAddress)
    {
        // Clears the previous run so old samples and call counts don't feed the new speed.
        stopFlag = false;
        everyDownList.clear();
        getTime = 0;
        oldAddress = serverAddress;
        Log.e("lq", "down serverAddress --- " + serverAddress);
        // Two workers start at once; more are added only by getDownloadSpeed or by finishing
        // workers.
        for (int i = 0; i < 2; i++)
        {
            downloadThread();
        }
        getDownList();
    }


    private void downloadThread()
    {
        // Once stopped, finishing workers start no replacement, so the chain ends.
        if (!stopFlag)
        {
            new Thread(new Download()).start();
        }
    }

    private class Download implements Runnable
    {

        @Override
        public void run()
        {
            BufferedReader downloadIn = null;
            synchronized (LOCK)
            {
                // Counted before the download begins so getDownloadSpeed sees this worker while it
                // runs.
                threadNum += 1;
            }
            try
            {
                // Replaces the last path segment of the server address with the test image path
                // and adds SecureRandomUtil.getSecureRandom().nextInt(Integer.MAX_VALUE) as the x query value.
                String serverAddress = oldAddress.substring(0, oldAddress.lastIndexOf('/'))
                        + URL_RANDOM_JPG_2500 + SecureRandomUtil.getSecureRandom().nextInt(Integer.MAX_VALUE);

                URL url = new URL(serverAddress);
                char[] chars = new char[1024 * 10];
                int read;
                FileLogger.getInstance().log("debug", "serverAddress----" + serverAddress);
                HttpURLConnection downloadConn;
                downloadConn = (HttpURLConnection) url.openConnection();
                downloadConn.setRequestMethod("GET");
                downloadConn.setConnectTimeout(2000);
                downloadConn.setUseCaches(false);
                downloadConn.connect();
                downloadIn =  new BufferedReader(new InputStreamReader(new BufferedInputStream(downloadConn
                        .getInputStream(), 1024 * 10)));
                // The content is discarded because only the arriving bytes matter and TrafficStats
                // counts them; reading ends at end of stream or as soon as stopFlag is set.
                read = downloadIn.read(chars);
                while (read != -1 && !stopFlag)
                {
                    read = downloadIn.read(chars);
                }
                downloadConn.disconnect();


            }catch (SocketException e)
            {
                FileLogger.getInstance().log("debug", "SocketException --- " + e.toString());
            }    catch (IOException e)
            {
                FileLogger.getInstance().log("debug", "Download IOException---" + e.toString());
            }finally
            {
                // Whatever happened above, the worker is uncounted and a replacement is started
                // unless stopped, keeping the load steady; a failed connection is thus retried
                // after the 1 ms pause.
                FileUtils2.closeQuietly(downloadIn);
                synchronized (LOCK)
                {
                    threadNum -= 1;
                    try
                    {
                        Thread.sleep(1);
                    }catch (InterruptedException e)
                    {
                        FileLogger.getInstance().log("debug",
                                "export InterruptedException===" + e.toString());
                    }
                    downloadThread();
                }
            }

        }

    }

    private void getDownList()
    {
        new Thread(new RecordDownThread()).start();
    }

    public double getDownloadSpeed()
    {
        double groupSpeed = 0;
        if (!everyDownList.isEmpty())
        {
            // A copy is sorted so the list the sampler keeps appending to stays in arrival order.
            List<Long> tempList = new ArrayList<>(16);
            tempList.addAll(everyDownList);
            if (tempList != null && !tempList.isEmpty())
            {
                // Sorts largest first: lhs < rhs returns 1, so [3, 9, 5] becomes [9, 5, 3] before
                // SpeedManager.getGroupSpeed receives it.
                Collections.sort(tempList, new Comparator<Long>()
                {
                    @Override
                    public int compare(Long lhs, Long rhs)
                    {
                        // 逆序排序
                        return Long.compare(lhs, rhs) < 0 ? 1 :
                                Long.compare(lhs, rhs) > 0 ? -1 : 0;
                    }
                });
                groupSpeed = SpeedManager.getGroupSpeed(tempList);
                getTime += 1;
                // Adds a worker when fewer than two run, or a third on calls 10, 30, 50 and so on:
                // getTime 10 gives 10 % 20 == 10, while 20 gives 0.
                if (threadNum < 2 || (threadNum < 3 && getTime % 20 == 10))
                {
                    downloadThread();
                }
                Log.e("lq", "groupSpeed : " + groupSpeed);
            }
        }
        return groupSpeed;
    }

    private class RecordDownThread implements Runnable
    {

        @Override
        public void run()
        {
            // Samples are deltas of the device-wide receive counter, so traffic from anything else
            // on the device is counted too.
            long startSize = getDownloadBytes();
            try
            {
                while (!stopFlag)
                {
                    // Roughly 30 samples a second; with the cap of 330 the list spans about the
                    // last 11 seconds.
                    Thread.sleep(33);
                    long tempSize = getDownloadBytes();
                    everyDownList.add(tempSize - startSize);
                    Log.e("lq", "tempSize - startSize : " + (tempSize - startSize));
                    if (everyDownList.size() > 330)
                    {
                        // Drops the oldest sample so the list never exceeds 330 entries.
                        everyDownList.remove(0);
                    }
                    startSize = tempSize;
                }
            } catch (InterruptedException e)
            {
                FileLogger.getInstance().log("debug",
                        "Download InterruptedException----" + e.toString());
            }

        }
    }

    private long getDownloadBytes()
    {
        return TrafficStats.getTotalRxBytes();
    }

    public void stopTest()
    {
        stopFlag = true;
    }

}
