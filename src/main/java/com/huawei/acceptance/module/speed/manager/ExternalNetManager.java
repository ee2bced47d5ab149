/*
 * Runs a latency, upload or download test against a list of servers, each on its own one-thread
 * executor, and reports results to a Handler. The three tests share currentTime. pingDelay leaves
 * it at the first server that answered, and uploadCheck and downloadCheck start from that index
 * and only move forward, so pingDelay should run first. Latency is sent as message 1 and the
 * download text as message 388, while the upload result is posted by the service's own stop timer.
 * stopCheck drops the handler so that results arriving later are discarded.
 */
package com.huawei.acceptance.module.speed.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.modulewifitool.moduleu.speed.view.NewVelocimeterView;
import unnamed.MathUtils;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 外网测试入口管理类
 *
 */
public class ExternalNetManager {
    
    /**
     * Index of the server tried last; all three tests share it and write it from their worker
     * threads.
     */
    private int currentTime = 0;
    
    private Handler mHandler = null;
    
    /**
     * A single service is used by every test, so stopCheck can reach whichever transfer is
     * running.
     */
    private ExternalNetTestService service = new ExternalNetTestService();
    
    public ExternalNetManager(Handler handler){
        mHandler = handler;
    }
    
    /**
     * 访问延时
     */
    public void pingDelay(final List<ServerModel> currentServer, final int time){
        // shutdown() lets the submitted task finish and then releases the executor's thread.
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                if (service == null) {
                    service = new ExternalNetTestService();
                }
                long delayTime = -1;
                int size = currentServer.size();
                // Stops at the first non-negative delay. If server 0 returns -1 and server 1
                // returns 35, currentTime ends at 1 and 35 is sent. With an empty list, or when
                // every server fails, -1 is sent.
                for(int i = 0; i < size; i++){
                    currentTime = i;
                    delayTime = service.pingDelay(currentServer.get(i).getUrl(), time);
                    if(delayTime >= 0){
                        break;
                    }
                }
                if(mHandler != null){
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = delayTime;
                    mHandler.sendMessage(msg);
                }
            }
        });
        exec.shutdown();
    }
    
    /**
     * 上传检测
     */
    public void uploadCheck(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter, final int time){
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                if (service == null) {
                    service = new ExternalNetTestService();
                }
                double speeds = -1;
                // Begins at the server pingDelay settled on and never returns to earlier entries;
                // the speed found here is not posted by this class.
                int startTime = currentTime;
                // 当前被选用的服务器响应速度最快，故从该服务器开始测试
                for(int i = startTime, size = currentServer.size(); i < size; i++){
                    currentTime = i;
                    speeds = service.fileUpload(currentServer.get(i).getUrl(), velocimeter, mHandler, time);
                    if(speeds >= 0){
                        break;
                    }
                }
            }
        });
        exec.shutdown();
    }
    
    /**
     * 下载检测
     */
    public void downloadCheck(final List<ServerModel> currentServer, final NewVelocimeterView velocimeter, final int time){
        ExecutorService exec = Executors.newSingleThreadExecutor();
        exec.submit(new Runnable() {
            @Override
            public void run() {
                if (service == null) {
                    service = new ExternalNetTestService();
                }
                double speeds = -1;
                int startTime = currentTime;
                // 当前被选用的服务器响应速度，故从该服务器开始测试
                for(int i = startTime, size = currentServer.size(); i < size; i++){
                    currentTime = i;
                    speeds = service.fileDownload(currentServer.get(i).getUrl(), velocimeter, mHandler, time);
                    if(speeds >= 0){
                        break;
                    }
                }
                // This also runs when every server failed or when startTime is already past the
                // end, so -1 is formatted and sent with code 388.
                String text = MathUtils.formatNumber(speeds, "0.00");
                if(mHandler != null){
                    Message msg = new Message();
                    msg.what = 388;
                    msg.obj = text;
                    mHandler.sendMessage(msg);
                }
            }
        });
        exec.shutdown();
    }
    
    /**
     * 停止检测
     */
    public void stopCheck(Handler handler){
        // Cleared first, so tasks still running find no handler and skip their messages; the
        // handler passed in receives the service's stop message 5 instead.
        mHandler = null;
        if(service != null){
            service.stopTest(handler);
        }
    }
}
