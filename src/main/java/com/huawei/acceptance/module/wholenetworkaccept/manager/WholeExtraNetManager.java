/*
 * Runs repeated internet performance rounds against one server on a background single-thread
 * executor. Each round measures ping delay, download speed and upload speed, in that order. A
 * negative delay, or a negative or NaN speed, ends the test with an empty message 110. After all
 * rounds, a message 110 is sent carrying an InternetPerformanceTest with min, max, average and
 * per-round lists. Both outcomes use what 110, so the receiver tells them apart by whether obj is
 * set.
 */
package com.huawei.acceptance.module.wholenetworkaccept.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.datacommon.database.bean.ServerModel;
import com.huawei.acceptance.module.singaltest.manager.ExtraNetService;
import unnamed.FileLogger;
import unnamed.MathUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WholeExtraNetManager {

    /**
     * Decimal places kept in the average download and upload speeds.
     */
    public static final int KEEP_DECIMAL_TWO = 2;

    /**
     * Returns at once; the work runs on the executor thread and results arrive only through
     * mHandler. time is expected to be at least 1, since the average delay divides by it.
     */
    public void extraNetTest(final ServerModel currentServer,
                             final int time,
                             final Handler mHandler){
        // A new executor for each call; the shutdown below lets the submitted task finish, then
        // ends the thread and refuses new tasks.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
            long delayMin = Long.MAX_VALUE;
            // Maxima can start at 0 because any negative value ends the test before it is
            // compared.
            long delayMax = 0;
            double downMin = Double.MAX_VALUE;
            double downMax = 0;
            double upMin = Double.MAX_VALUE;
            double upMax = 0;

            long allDelay = 0;
            double allDownload = 0;
            double allUpload = 0;

            List<Long> delayList = new ArrayList<>(16);
            List<Double> downloadList = new ArrayList<>(16);
            List<Double> uoloadList = new ArrayList<>(16);

            for (int i = 0; i < time; i++) {
                //重新获取数据
                long resDelay = pingDelay(currentServer);
                // Once one measurement fails, the rest of the round is skipped and the data from
                // earlier rounds is discarded.
                if(resDelay < 0){
                    //解析异常，网络异常
                    mHandler.sendEmptyMessage(110);
                    return;
                }
                double resDownload = downloadCheck(currentServer);
                if((resDownload < 0) || Double.isNaN(resDownload)){
                    //解析异常，网络异常
                    mHandler.sendEmptyMessage(110);
                    return;
                }
                double resUpload = uploadCheck(currentServer);
                if((resUpload < 0) || Double.isNaN(resUpload)){
                    //解析异常，网络异常
                    mHandler.sendEmptyMessage(110);
                    return;
                }

                if(delayMin > resDelay){
                    delayMin = resDelay;
                }
                if(resDelay > delayMax){
                    delayMax = resDelay;
                }
                if(downMin > resDownload){
                    downMin = resDownload;
                }
                if(resDownload > downMax){
                    downMax = resDownload;
                }
                if(upMin > resUpload){
                    upMin = resUpload;
                }
                if(resUpload > upMax){
                    upMax = resUpload;
                }

                //均值计算用
                allDelay += resDelay;
                allDownload += resDownload;
                allUpload += resUpload;

                //设置list
                delayList.add(resDelay);
                downloadList.add(resDownload);
                uoloadList.add(resUpload);
            }

            InternetPerformanceTest speedRes = new InternetPerformanceTest();
            speedRes.setSuccess(true);
            // Long integer division: delays of 30 and 41 ms give 71 / 2 = 35.
            speedRes.setAvgDelayTime(allDelay / time);
            speedRes.setAvgDownloadSpeed(MathUtils.divideWithScale(allDownload,
                    MathUtils.intToDouble(time), KEEP_DECIMAL_TWO));
            speedRes.setAvgUploadSpeed(MathUtils.divideWithScale(allUpload,
                    MathUtils.intToDouble(time), KEEP_DECIMAL_TWO));
            speedRes.setMaxDelayTime(delayMax);
            speedRes.setMaxDownloadSpeed(downMax);
            speedRes.setMaxUploadSpeed(upMax);
            speedRes.setMinDelayTime(delayMin);
            speedRes.setMinDownloadSpeed(downMin);
            speedRes.setMinUploadSpeed(upMin);
            speedRes.setDelayTimeList(delayList);
            speedRes.setDownloadSpeedList(downloadList);
            speedRes.setUploadSpeedList(uoloadList);

            Message msg = new Message();
            msg.what = 110;
            msg.obj = speedRes;
            mHandler.sendMessage(msg);
            }
        });
        executor.shutdown();
    }

    /**
     * @return delayTime
     * 返回负值则存在异常
     */
    public long pingDelay(ServerModel currentServer){
        // A new WholeExtraNetService for each call, given the server URL; extraNetTest treats any
        // negative return as failure.
        WholeExtraNetService service = new WholeExtraNetService();
        return service.pingDelay(currentServer.getUrl());
    }

    /**
     * 文件上传速度
     */
    public double uploadCheck(ServerModel currentServer) {
        double parseDouble;
        try {
            ExtraNetService service = new ExtraNetService();
            // The rate is formatted with the pattern "0.00" and parsed back, leaving at most two
            // decimals; a parse failure yields -1, which extraNetTest treats as failure.
            double rate = service.fileUpload(currentServer.getUrl());
            String result = MathUtils.formatNumber(rate, "0.00");
            parseDouble = Double.parseDouble(result);
        } catch (NumberFormatException e) {
            FileLogger.getInstance().log("error", "InterruptedException");
            parseDouble = -1;
        }
        return parseDouble;
    }

    /**
     * 文件下载速度
     */
    public double downloadCheck(ServerModel currentServer) {
        ExtraNetService service = new ExtraNetService();
        // Same two-decimal round trip as uploadCheck; res stays -1 when the formatted text does
        // not parse.
        double rate = service.fileDownload(currentServer.getUrl());
        String formattedRate = MathUtils.formatNumber(rate, "0.00");
        double res = -1;
        try{
            res = Double.parseDouble(formattedRate);
        }catch (NumberFormatException e){
            //空处理
        }
        return res;
    }
}
