/*
 * Runs the older internet test on a fresh single-thread executor and posts the outcome to the
 * caller's handler. test picks the server address, then for each round measures delay, download
 * and upload in that order, each step only when the one before succeeded and no stop was asked. A
 * failure in any round throws away every round and yields null. Successful rounds are reduced to
 * average, minimum and maximum per measure. stopThread shares a volatile flag with the worker,
 * cancels the ping and interrupts the executor.
 */
package com.huawei.acceptance.module.singaltest.manager;

import android.os.Handler;
import android.os.Message;

import com.huawei.acceptance.model.singletest.InternetServer;
import com.huawei.acceptance.modulewifitool.moduleu.wifimonitor.bean.InternetPerformanceTest;
import com.huawei.acceptance.util.speedutil.OKHttpService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The internet test of the older acceptance screens: delay, download and upload against the
 * chosen server, time rounds in a row off the caller's thread. The result goes to the handler as
 * message 1, an InternetPerformanceTest, or null when a round failed; after stopThread() nothing
 * more is sent.
 */
public class ExtraNetManager {
    /**
     * Shared by every test of this manager so stopThread can cancel a ping in progress.
     */
    private final OKHttpService delayService = new OKHttpService();

    /**
     * Replaced by each extraNetTest call; stopThread reaches only the latest one.
     */
    private ExecutorService executor;

    /**
     * Volatile so a stop set on the caller's thread is seen by the worker between steps.
     */
    private volatile boolean isStop = false;

    public void extraNetTest(final InternetServer server, final int time, final Handler handler) {
        executor = Executors.newSingleThreadExecutor();
        executor.submit(new Runnable() {
            @Override
            public void run() {
                InternetPerformanceTest result = test(server, time);
                // Checked after the whole test, so a stop during the run means no message at all,
                // not even null.
                if (!isStop) {
                    Message msg = handler.obtainMessage(1, result);
                    handler.sendMessage(msg);
                }
            }
        });
        // Lets the submitted task run to its end but accepts no more, so the worker thread ends
        // with it.
        executor.shutdown();
    }

    private InternetPerformanceTest test(InternetServer server, int time) {
        // No server or no rounds gives null, which is posted as message 1 with a null object.
        if (server == null || time <= 0) {
            return null;
        }
        String url = server.getUrl();
        // When the main address is empty, the first entry of the server's address list is used.
        if ((url == null || url.isEmpty()) && server.getUrlList() != null && !server.getUrlList().isEmpty()) {
            url = server.getUrlList().get(0);
        }
        if (url == null || url.isEmpty()) {
            return null;
        }
        ExtraNetService service = new ExtraNetService();
        List<Long> delays = new ArrayList<>(time);
        List<Double> downloads = new ArrayList<>(time);
        List<Double> uploads = new ArrayList<>(time);
        // Example with time 3: a negative delay in round 2 turns download and upload into -1, so
        // the test returns null and the rounds gathered so far are dropped.
        for (int i = 0; i < time; i++) {
            long delay = pingDelay(url);
            double download = isStop || delay < 0 ? -1 : service.fileDownload(url);
            double upload = isStop || download < 0 ? -1 : service.fileUpload(url);
            if (upload < 0) {
                return null;
            }
            delays.add(delay);
            downloads.add(download);
            uploads.add(upload);
        }
        InternetPerformanceTest result = new InternetPerformanceTest();
        result.setSuccess(true);
        long delaySum = 0;
        for (long delay : delays) {
            delaySum += delay;
        }
        // Integer division: delays 10, 15 and 21 ms sum to 46, and 46 / 3 gives 15.
        result.setAvgDelayTime(delaySum / time);
        result.setMinDelayTime(Collections.min(delays));
        result.setMaxDelayTime(Collections.max(delays));
        result.setAvgDownloadSpeed(average(downloads));
        result.setMinDownloadSpeed(Collections.min(downloads));
        result.setMaxDownloadSpeed(Collections.max(downloads));
        result.setAvgUploadSpeed(average(uploads));
        result.setMinUploadSpeed(Collections.min(uploads));
        result.setMaxUploadSpeed(Collections.max(uploads));
        result.setDelayTimeList(delays);
        result.setDownloadSpeedList(downloads);
        result.setUploadSpeedList(uploads);
        return result;
    }

    /**
     * Callers only pass lists with one entry per round and at least one round, so the size is
     * never zero here.
     */
    private static double average(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.size();
    }

    /**
     * @return the delay to the server in ms, negative when it cannot be reached
     */
    public long pingDelay(String url) {
        return delayService.pingDelay(url);
    }

    /**
     * The flag is set first so the worker's next check fails; shutdownNow then interrupts the
     * running task. Before any test the executor is still null.
     */
    public void stopThread() {
        isStop = true;
        delayService.stopTest();
        if (executor != null) {
            executor.shutdownNow();
        }
    }
}
