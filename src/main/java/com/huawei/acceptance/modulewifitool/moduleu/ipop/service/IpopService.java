package com.huawei.acceptance.modulewifitool.moduleu.ipop.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.jcraft.jsch.ChannelShell;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * Keeps the SSH shell that IpopActivity opened to the device, with its streams, for the
 * terminal screen to use after the login screen has handed it over. Both screens bind to it.
 */
public class IpopService extends Service {
    private final LocalBinder binder = new LocalBinder();

    private ChannelShell channelShell;

    private InputStream inputStream;

    private OutputStream outputStream;

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        if (channelShell != null) {
            channelShell.disconnect();
        }
        super.onDestroy();
    }

    public ChannelShell getShellChannel() {
        return channelShell;
    }

    public void setChannelShell(ChannelShell channelShell) {
        this.channelShell = channelShell;
    }

    public InputStream getInputStream() {
        return inputStream;
    }

    public void setInputStream(InputStream inputStream) {
        this.inputStream = inputStream;
    }

    public OutputStream getOutputStream() {
        return outputStream;
    }

    public void setOutputStream(OutputStream outputStream) {
        this.outputStream = outputStream;
    }

    /**
     * Hands the service itself to the screens bound to it.
     */
    public class LocalBinder extends Binder {
        public IpopService getService() {
            return IpopService.this;
        }
    }
}
