/*
 * Coordinates a WLAN check. Given a non-empty server address and a context, it starts a ping
 * thread through PingService and starts UpDownTestService to load the network, then lets the
 * caller open and close measurement windows on the ping, download and upload collectors. The
 * expected order is construction, which starts the load at once, then startSetList, then the three
 * stopGet methods for results, and finally stopThread. Each collector is a shared singleton, so
 * this class only forwards calls to it.
 */
package com.huawei.acceptance.module.wlanplanner.manager;

import android.content.Context;
import android.content.Intent;

import unnamed.NetworkStrings;

/**
 * 功能描述：WLAN体检服务类
 *
 */
public class WlanPlannerManager
{
    private static WlanPlannerManager instance = null;

    private static final Object LOCK = new Object();

    private Context context;

    private String serverAddress;

    /**
     * Set only when startThread actually launched the ping and the service; startSetList checks
     * it.
     */
    private boolean isStarted = false;

    public WlanPlannerManager(Context context, String serverAddress)
    {
        this.context = context;
        this.serverAddress = serverAddress;
        // Load starts inside the constructor, so creating an instance already begins network
        // traffic.
        startThread();
    }

    public void startThread()
    {
        if (!NetworkStrings.isNullOrEmpty(serverAddress) && context != null)
        {
            startPing(serverAddress);
            Intent intent = new Intent(context, UpDownTestService.class);
            // UpDownTestService takes its target from its own field, so this extra does not change
            // where its traffic goes.
            intent.putExtra("ServerAddress", serverAddress);
            context.startService(intent);
            isStarted = true;
        }
    }

    /**
     * Returns false and starts nothing when the load was never started.
     */
    public boolean startSetList()
    {
        if (isStarted)
        {
            startSetPingList();
            startSetDownList();
            startSetUploadList();
            return true;
        }
        else
        {
            return false;
        }
    }

    private void startPing(String serverAddress)
    {
        PingService.getInstance().startPingThread(serverAddress);
    }

    @SuppressWarnings("unused")
    private void startDownload(String serverAddress)
    {
        DownloadService.getInstance().startDownloadThread(serverAddress);
    }

    @SuppressWarnings("unused")
    private void startUpload(String serverAddress)
    {
        UploadService.getInstance().startUploadThread(serverAddress);
    }

    private void startSetPingList()
    {
        PingService.getInstance().startSetPingList();
    }

    public long stopGetPingList()
    {
        return PingService.getInstance().stopGetPingList();
    }

    private void startSetDownList()
    {
        DownloadService.getInstance().startSetDownList();
    }

    public double stopGetDownList()
    {
        return DownloadService.getInstance().stopGetDownList();
    }
    
    private void startSetUploadList()
    {
        UploadService.getInstance().startSetUpList();
    }
    
    public double stopGetUploadList()
    {
        // Returns the trimmed average in Mbit/s, or 0 when no samples were taken.
        return UploadService.getInstance().stopGetUpList();
    }

    /**
     * Stops the ping thread and the service that generates download and upload traffic;
     * UploadService sampling is not touched here, so call stopGetUploadList before this.
     */
    public void stopThread()
    {
        PingService.getInstance().stopTest();
        Intent intent = new Intent(context, UpDownTestService.class);
        context.stopService(intent);
    }

}
