/*
 * Repeatedly pings the Wi-Fi gateway and keeps the latest round-trip time in milliseconds, or -1,
 * for getPing. Each ping runs on a new thread that, when done, calls startPingThread to launch the
 * next, so the chain continues until stopTest. The running flag keeps startPing from starting a
 * second chain while one is alive.
 */
package com.huawei.acceptance.module.drivetest.manager;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiManager;
import android.text.format.Formatter;

import com.huawei.acceptance.libcommon.util.commonutil.SingleApplication;
import com.huawei.acceptance.util.pingutil.PingUtil;
import unnamed.FileLogger;
import unnamed.MathUtils;
import unnamed.NetworkStrings;

import java.util.List;

public class GatewayPingManager
{
    private static final Object LOCK = new Object();

    private static GatewayPingManager instance = null;

    private String serverAddress;

    /**
     * -1 means no gateway address or no parsable reply.
     */
    private int pingTime = -1;

    private volatile boolean stopFlag = false;

    private boolean running = false;

    public static GatewayPingManager getInstance()
    {
        synchronized (LOCK)
        {
            if (instance == null)
            {
                instance = new GatewayPingManager();
            }
            return instance;
        }
    }

    public void startPing()
    {
        synchronized (LOCK)
        {
            // Clearing stopFlag before the running check lets a restart revive a chain that was
            // stopped but whose current ping hasn't finished yet.
            stopFlag = false;
            if (running)
            {
                return;
            }
            running = true;
        }
        startPingThread();
    }

    private boolean continueChain()
    {
        synchronized (LOCK)
        {
            // The chain records its own end here: after a stop, the next link sets running to
            // false, so a later startPing can start afresh.
            running = !stopFlag;
            return running;
        }
    }

    private void startPingThread()
    {
        if (continueChain())
        {
            // The gateway is read again before every ping, so a change of network is picked up.
            WifiManager wifiService = (WifiManager) SingleApplication.getInstance().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            DhcpInfo dhcpInfo = wifiService.getDhcpInfo();
            if (dhcpInfo == null)
            {
                serverAddress = "";
            }
            else
            {
                // formatIpAddress turns the int gateway into dotted IPv4 text.
                serverAddress = Formatter.formatIpAddress(dhcpInfo.gateway);
            }
            new Thread(new PingThread()).start();
        }
    }

    private class PingThread implements Runnable
    {

        @Override
        public void run()
        {
            if (NetworkStrings.isNullOrEmpty(serverAddress))
            {
                // No gateway yet: report -1 and try again after 200 ms.
                pingTime = -1;
                try
                {
                    Thread.sleep(200);
                } catch (InterruptedException e)
                {
                    FileLogger.getInstance().log("error", "InterruptedException");
                }
                startPingThread();
            } else
            {
                List<String> list = PingUtil.ping("1", "32", "1", serverAddress);
                String pingLine = "";
                // Uses the second output line when there is more than one, otherwise the first.
                if (list.size() > 1)
                {
                    pingLine = list.get(1);
                } else
                {
                    pingLine = list.get(0);
                }
                try
                {
                    // Takes the text between "time=" and "ms": "...ttl=64 time=2.46 ms" gives
                    // "2.46 ", converted by MathUtils and rounded to an int; a line without "ms"
                    // throws and yields -1.
                    String pingStr = pingLine.substring(pingLine.indexOf("time=") + 5, pingLine.indexOf("ms"));
                    pingTime = MathUtils.roundToInt(MathUtils.stringToDouble(pingStr));
                } catch (StringIndexOutOfBoundsException e)
                {
                    pingTime = -1;
                    FileLogger.getInstance().log("error", "StringIndexOutOfBoundsException");
                }

                try
                {
                    Thread.sleep(1);
                } catch (InterruptedException e)
                {
                    FileLogger.getInstance().log("error", "InterruptedException");
                }
                startPingThread();
            }
        }
    }

    public void stopTest()
    {
        stopFlag = true;
    }

    public int getPing()
    {
        return pingTime;
    }
}
