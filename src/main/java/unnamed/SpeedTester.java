package unnamed;

import android.content.Context;
import android.os.Handler;

import com.huawei.acceptance.modulewifitool.module.view.CustomCircleProgressBar;

/**
 * Runs one speed test against a server URL in three steps, each reported to the handler: the
 * delay as message 1 (a Long, -1 on failure), the download rate as message 388 and the upload rate
 * as message 288 (Mbit/s as text).
 */
public class SpeedTester {
    private final Context context;

    private final Handler handler;

    private final DownloadSpeedTester tester = new DownloadSpeedTester();

    public SpeedTester(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Measures the delay on a new thread.
     */
    public void startPing(String url, String testEnv) {
        new Thread(() -> handler.sendMessage(handler.obtainMessage(1, tester.measureLatency(url, testEnv)))).start();
    }

    public void startDownload(String url, CustomCircleProgressBar progressBar, String testEnv) {
        tester.startDownloadTest(context, url, progressBar, handler, testEnv);
    }

    public void startUpload(String url, CustomCircleProgressBar progressBar, String testEnv) {
        tester.startUploadTest(context, url, progressBar, handler, testEnv);
    }

    public void stop() {
        tester.stop(context);
    }
}
