/*
 * Keeps the network busy as an Android started service. onCreate launches two download threads and
 * two upload threads against a built-in speed-test address, and they loop until the service is
 * destroyed. Download threads fetch an image URL derived from that address again and again,
 * reading each body only to discard it; upload threads POST one generated payload over and over.
 * All four threads share the volatile stopFlag, which onDestroy sets and each loop polls, so
 * destroying the service or an I/O error are the only ways they end.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import unnamed.FileUtils2;
import unnamed.FileLogger;
import unnamed.NetworkStrings;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.SocketException;
import java.net.URL;
import java.security.SecureRandom;
import com.huawei.acceptance.module.speed.manager.ExternalNetService;

/**
 * 功能描述：网络打流服务
 *
 */
public class UpDownTestService extends Service
{
    /**
     * Path and query prefix that startDownloadThread puts after the directory part of the server
     * address; random() supplies the query value.
     */
    private static final String URL_RANDOM_JPG_2500 = "/random4000x4000.jpg?x=";

    /**
     * Written by onDestroy on the main thread and read by every worker loop, hence volatile; it
     * starts false and is never cleared, because each service instance starts its threads only
     * once, in onCreate.
     */
    private volatile boolean stopFlag;

    /**
     * The only source of the target address: onCreate reads this field, not an Intent extra, since
     * onCreate receives no Intent. The value must contain a '/' for the substring in
     * startDownloadThread.
     */
    private String serverAddress = "http://speedtest1.online.sh.cn/speedtest/upload.php";

    @Override
    public IBinder onBind(Intent intent)
    {
        // Returning null makes this a start-only service that cannot be bound.
        return null;
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        // Android calls onCreate once per service instance, so a repeated startService while the
        // service runs does not add more threads.
        if (!NetworkStrings.isNullOrEmpty(serverAddress))
        {
            startDownloadThread(serverAddress);
            startUploadThread(serverAddress);
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Setting the flag does not interrupt anything: a download thread notices it between
        // reads, an upload thread only before its next POST, so traffic can continue briefly after
        // the service is gone.
        stopFlag = true;
    }

    /**
     * Each instance runs a GET loop against one fixed URL until stopFlag is set or an I/O
     * exception ends it.
     */
    private class Download implements Runnable
    {
        private String addr;

        public Download(final String addr)
        {
            this.addr = addr;
        }

        @Override
        public void run()
        {
            HttpURLConnection conn = null;
            BufferedReader br = null;
            try
            {
                // The characters read are discarded; the buffer only lets each read consume up to
                // 10240 chars of the body.
                char[] buffer = new char[1024 * 10];
                int size;
                while (!stopFlag)
                {
                    URL url = new URL(addr);
                    conn = (HttpURLConnection)url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setConnectTimeout(2 * 1000);
                    conn.setUseCaches(false);
                    conn.connect();
                    br = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream(),
                        1024 * 10)));
                    
                    // The body is decoded with the platform default charset, but its content is
                    // never used; it is only pulled through so the bytes cross the network.
                    size = br.read(buffer);
                    
                    // Reading stops at end of stream or as soon as stopFlag is set; then the
                    // connection is closed and a new request for the same URL begins.
                    while (size != -1 && !stopFlag)
                    {
                        size = br.read(buffer);
                    }
                    FileUtils2.closeQuietly(br);
                    conn.disconnect();
                    
                    if (!stopFlag)
                    {
                        try
                        {
                            // A 1 ms pause between requests; an interrupt is printed and the loop
                            // carries on.
                            Thread.sleep(1);
                        }
                        catch (InterruptedException e)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
            catch (SocketException e)
            {
                // Any socket or I/O failure leaves the while loop for good, so the thread ends and
                // the load drops by one thread, since nothing restarts it.
                FileLogger.getInstance().log("debug", "SocketException");
            }
            catch (IOException e)
            {
                FileLogger.getInstance().log("debug", "Download IOException");
            }
            finally
            {
                // Needed on the exception path, where the current reader and connection were not
                // closed inside the loop.
                FileUtils2.closeQuietly(br);
                if (conn != null)
                {
                    conn.disconnect();
                }
            }
        }
    }

    /**
     * Each instance repeatedly POSTs the same payload to one address until stopFlag is set or an
     * IOException ends it.
     */
    private class UploadThread implements Runnable
    {
        private String addr;

        public UploadThread(final String addr)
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
                // The payload is generated once per thread and sent unchanged with every request.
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
                    // The payload is encoded as UTF-8 and written into the request body through
                    // the connection's output stream.
                    OutputStreamWriter outputStreanm = new OutputStreamWriter(out, "UTF-8");
                    writer = new BufferedWriter(outputStreanm);
                    writer.write(send);
                    writer.flush();
                    writer.close();
                    out.close();
                    // Opening the input stream waits for the server's response, so each POST
                    // completes before the next one starts; the response body itself is not read.
                    br = new BufferedReader(new InputStreamReader(new BufferedInputStream(conn.getInputStream())));
                    
                    if (conn != null)
                    {
                        conn.disconnect();
                    }
                    FileUtils2.closeQuietly(writer);
                    FileUtils2.closeQuietly(out);
                    FileUtils2.closeQuietly(br);
                    try
                    {
                        Thread.sleep(1);
                    }
                    catch (InterruptedException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            catch (IOException e)
            {
                // An IOException from any step, including the 2 s connect or 10 s read timeout,
                // ends this thread's loop.
                FileLogger.getInstance().log("debug", "Exception");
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

    private int random()
    {
        SecureRandom ram = new SecureRandom();
        // nextInt(99999999) yields 0 to 99999998, so the result lies between 111111111 and
        // 211111109 and always has nine digits.
        return 111111111 + ram.nextInt(99999999);
    }

    public void startDownloadThread(String serverAddress)
    {
        String downloadAddress = 
            serverAddress.substring(0,serverAddress.lastIndexOf('/'))
            + URL_RANDOM_JPG_2500 + random();
        for (int i = 0; i < 2; i++)
        {
            new Thread(new Download(downloadAddress)).start();
        }
    }
    
    public void startUploadThread(String serverAddress)
    {
        // Unlike the download side, the upload threads POST to the full address unchanged.
        for (int i = 0; i < 2; i++)
        {
            new Thread(new UploadThread(serverAddress)).start();
        }
    }
}
