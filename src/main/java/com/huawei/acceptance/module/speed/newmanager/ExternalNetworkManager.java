/*
 * Runs the latency, download and upload checks of a speed test against a ServerModel's URL through
 * one OKHttpService, and results go to the Handler given at construction. pingDelay measures
 * latency on a background thread and clears the stop flag. After stopCheck, downloadCheck and
 * uploadCheck do nothing until pingDelay runs again.
 */
package com.huawei.acceptance.module.speed.newmanager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import com.huawei.acceptance.util.speedutil.OKHttpService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExternalNetworkManager {

    private Context context;

    private static final int THREAD_TIMES = 2;

    private boolean isStopTest;

    private int currentTime = 0;

    private OKHttpService service = null;

    private Handler mHandler = null;

    public ExternalNetworkManager(Context context,Handler handler) {
        this.context = context;
        service = new OKHttpService();
        this.mHandler = handler;
    }

    public void pingDelay(final ServerModel currentServer,final NewVelocimeterView velocimeter) {
        isStopTest = false;
        // A new single-thread executor per call keeps the latency request off the caller's thread;
        // shutdown right after submit lets the queued task finish and then releases the thread.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                currentTime = 0;
                if (service == null) service = new OKHttpService();
                long delayTime = service.pingDelay(currentServer.getUrl());

                if (mHandler != null) {
                    Log.e("lq", "delayTime ---- " + delayTime);
                    // Results arrive with what = 1 and obj holding the delay boxed as a Long.
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = delayTime;
                    mHandler.sendMessage(msg);
                }
            }
        });
        executor.shutdown();
    }

    public void downloadCheck(ServerModel currentServer, NewVelocimeterView velocimeter) {
            // Runs on the caller's thread; once stopCheck has set isStopTest, it stays true until
            // pingDelay resets it, so this call is skipped until then.
            if (!isStopTest) {
                if (service == null) service = new OKHttpService();
                service.fileDownload(context, currentServer.getUrl(),velocimeter,mHandler);
            }
    }

    public void uploadCheck(ServerModel currentServer, NewVelocimeterView velocimeter) {
            if (!isStopTest) {
                if (service == null) service = new OKHttpService();
                service.fileUpload(context, currentServer.getUrl(),velocimeter,mHandler);
            }
    }

    public void stopCheck() {
        isStopTest = true;
        service.stopTest();
    }

}
