/*
 * Holds a ScanResult together with a double value mw and an int channel, each set and read through
 * a plain getter and setter pair with no checks or derived values.
 */
package com.huawei.acceptance.moduleu.wifimonitor.ui;

import android.net.wifi.ScanResult;

public class InterferenceChannel
{
    private ScanResult result;
    
    private double mw;
    
    private int channel;
    
    public ScanResult getResult()
    {
        return result;
    }
    
    public void setResult(ScanResult result)
    {
        this.result = result;
    }
    
    public double getMw()
    {
        return mw;
    }
    
    public void setMw(double mw)
    {
        this.mw = mw;
    }
    
    public int getChannel()
    {
        return channel;
    }
    
    public void setChannel(int channel)
    {
        this.channel = channel;
    }
}
