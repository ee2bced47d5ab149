/*
 * Runs the latency, download and upload tests over a server list on background threads and reports
 * to a Handler. pingDelay probes every server and keeps the index of the smallest positive delay
 * in currentTime. The download threads start from that index and move forward on failure, and the
 * upload uses the server at that index. Ping and download share one ExternalNetService instance,
 * while the upload uses a second instance. stopCheck drops the handler, sets isStopTest and stops
 * both instances, so a new round must begin with pingDelay, which clears the flag.
 */
package com.huawei.acceptance.module.speed.manager;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.HttpRequestManager;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外网测试入口管理类
 *
 */
public class NewExternalNetManager {
    /**
     * Index of the fastest server found by pingDelay; download threads also advance it when a
     * server fails, and upload threads read it when they start.
     */
    private int currentTime = 0;
    
    private ExternalNetService service = null;
    
    /**
     * Upload threads use their own instance, separate from the one used for ping and download, and
     * stopCheck stops each of them.
     */
    private ExternalNetService serviceUp = null;
    
    private Handler mHandler = null;
    
    /**
     * While this is true, downloadCheck and uploadCheck start nothing; only pingDelay clears it.
     */
    private boolean isStopTest;
    
    private Context context;
    
    /**
     * Number of download threads; the upload on API 21 and above starts twice as many.
     */
    private static final int THREAD_TIMES = 2;
    
    /**
     * Kept so the next uploadCheck, or stopCheck, can shut down the pool from the earlier pre-21
     * upload.
     */
    private ExecutorService executorService;
    
    /**
     * 访问延时值
     */
    private long endPingDelay = Long.MAX_VALUE;
    
    public NewExternalNetManager(Context context, Handler handler){
        this.context = context;
        service = new ExternalNetService();
        serviceUp = new ExternalNetService();
        mHandler = handler;
    }
    
    /**
     * 访问延时
     */
    public void pingDelay(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter){
        isStopTest = false;
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                // Both values are reset on each run, so an earlier round's best server does not
                // carry over.
                currentTime = 0;
                endPingDelay = Long.MAX_VALUE;
                if (service == null) {
                    service = new ExternalNetService();
                }
                long delayTime;
                int size = currentServer.size();
                for(int i = 0; i < size; i++){
                    delayTime = service.pingDelay(currentServer.get(i).getUrl());
                    // Only positive delays count, and a tie keeps the earlier server. For example,
                    // delays of -1, 80 and 45 leave currentTime at 2 and endPingDelay at 45.
                    if(delayTime > 0 && delayTime < endPingDelay){
                        endPingDelay = delayTime;
                        currentTime = i;
                    }
                }
                // No positive delay was found, so -1 is sent instead of Long.MAX_VALUE.
                if (endPingDelay >= Long.MAX_VALUE) {
                    endPingDelay = -1;
                }
                // A local copy, so stopCheck nulling the field between the check and the send
                // cannot cause a NullPointerException.
                Handler handler = mHandler;
                if(handler != null){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = endPingDelay;
                    handler.sendMessage(msg);
                }
            }
        });
        exec.shutdown();
    }
    
    /**
     * 下载检测
     */
    public void downloadCheck(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter){
        if (!isStopTest) {
            for (int i = 0; i < THREAD_TIMES; i++) {
                download(currentServer, velocimeter);
            }
        }
    }
    
    private void download(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter) {
        // 当前被选用的服务器响应速度，故从该服务器开始测试
        new Thread(new Runnable() {
            @Override
            public void run() {
                int size = currentServer.size();
                // Both download threads begin at the shared index and move forward only after a
                // negative result, writing the new index for the other thread and for uploads.
                for(int i = currentTime; i < size; i++){
                    currentTime = i;
                    if (service.fileDownload(currentServer.get(i).getUrl(), velocimeter, mHandler) >= 0) {
                        break;
                    }
                }
            }
        }).start();
    }
    
    /**
     * 上传检测
     */
    public void uploadCheck(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter){
        if (!isStopTest){
            HttpRequestManager manager = HttpRequestManager.getInstance(context);
            // Below API 21 a single Upload task runs on a new one-thread pool after any earlier
            // pool is shut down; shutdown does not interrupt a task that is already running.
            if (Build.VERSION.SDK_INT < 21) {
                if (executorService != null && !executorService.isShutdown()) {
                    executorService.shutdown();
                }
                executorService = Executors.newFixedThreadPool(1);
                executorService.execute(new Upload(manager, currentServer.get(currentTime).getUrl(), velocimeter));
            } else{
                // Four threads all call fileUpload on the same serviceUp for the server at
                // currentTime, with no fallback to another server.
                for (int i = 0; i < 2 * THREAD_TIMES; i++) {
                    upload(manager, currentServer, velocimeter);
                }
            }
        }
    }
    
    private void upload(final HttpRequestManager manager, final List<ServerModel> currentServer,
                final NewVelocimeterView velocimeter) {
        // 当前被选用的服务器响应速度，故从该服务器开始测试
        new Thread(new Runnable() {
            @Override
            public void run() {
                // currentTime is read when the thread runs, not when it is created.
                serviceUp.fileUpload(currentServer.get(currentTime).getUrl(), velocimeter, mHandler);
            }
        }).start();
    }

    /**
     * 停止外网测试
     */
    public void stopCheck(final ExternalNetService.StopNetCheck stopNetCheck){
        // Cleared first, so threads that read mHandler afterwards send nothing.
        mHandler = null;
        isStopTest = true;
        if (executorService != null && !executorService.isShutdown()) {
            executorService.shutdown();
        }
        if(service != null){
            service.stopTest(stopNetCheck);
        }
        if (serviceUp != null) {
            serviceUp.stopTest(stopNetCheck);
        }
    }
    
    /**
     * Task for the pre-21 upload path. The URL is fixed when the task is created, while mHandler
     * is read at run time.
     */
    private class Upload implements Runnable {
        
        private HttpRequestManager manager;
        
        private String url;
        
        private NewVelocimeterView velocimeter;
        
        public Upload(HttpRequestManager manager, String url, NewVelocimeterView velocimeter) {
            this.manager = manager;
            this.url = url;
            this.velocimeter = velocimeter;
        }
        
        @Override
        public void run() {
            serviceUp.upload(manager, url, velocimeter, mHandler);
        }
    }
}
