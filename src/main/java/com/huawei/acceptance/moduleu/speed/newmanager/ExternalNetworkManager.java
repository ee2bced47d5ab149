/*
 * Runs the internet speed test steps through one OKHttpService and reports to the Handler given at
 * construction. pingDelay measures latency on a new background thread and posts a message with
 * what = 1 and the delay as a Long in obj. downloadCheck and uploadCheck call the service on the
 * caller's thread, handing it the context, dial view and handler. The isStopTest flag is set by
 * stopCheck and cleared only by pingDelay, so download and upload run only after pingDelay, or
 * before any stop.
 */
package com.huawei.acceptance.moduleu.speed.newmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import com.huawei.acceptance.util.speedutil.OKHttpService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 功能简述: 外网测速的后台，发起请求
 */

public class ExternalNetworkManager {
    private OKHttpService service = null;
    private Context context;
    private boolean isStopTest;
    private Handler mHandler = null;

    public ExternalNetworkManager(Context context, Handler mHandler) {
        this.context = context;
        service = new OKHttpService();
        this.mHandler = mHandler;
    }

    /**
     * ping时延
     *
     * @param url      目标url地址
     * @param velocity 仪表动画
     */
    public void pingDelay(final String url, NewVelocimeterView velocity) {
        // Starting a ping re-arms the test, so a later download or upload is no longer blocked by
        // an earlier stopCheck.
        isStopTest = false;
        // A new single-thread executor per call keeps the blocking ping off the caller's thread;
        // shutdown below lets the submitted task finish and then releases the thread.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                if (service == null) {
                    service = new OKHttpService();
                }
                long delayTime = service.pingDelay(url);
                if (mHandler != null) {
                    Log.e("lq","delayTime ---- "+delayTime);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = delayTime;
                    mHandler.sendMessage(msg);
                }
            }
        });
        executorService.shutdown();

    }

    /**
     * 下载
     *
     * @param url      下载文件地址
     * @param velocity 仪表动画
     */
    public void downloadCheck(String url, NewVelocimeterView velocity) {
        // Checked once, before the call starts; a stopCheck during a transfer reaches the service
        // only through stopTest.
        if (!isStopTest) {
            if (service == null) {
                service = new OKHttpService();
            }
            service.fileDownload(context, url, velocity, mHandler);
        }
    }

    /**
     * 上传
     *
     * @param url      上传url地址
     * @param velocity 仪表动画
     */
    public void uploadCheck(String url, NewVelocimeterView velocity) {
        if (!isStopTest) {
            if (service == null) {
                service = new OKHttpService();
            }
            service.fileUpload(context, url, velocity, mHandler);
        }
    }

    /**
     * 停止测速
     */
    public void stopCheck() {
        isStopTest = true;
        service.stopTest();
    }

}
