/*
 * A bound service that downloads an APK from the URL saved under "download_url" when a client
 * binds, reports progress to a listener, and installs the file once DownloadManager reports
 * success. Binding calls downloadApk, which registers a ContentObserver on the downloads provider
 * and a completion receiver. Each observer change schedules a two-second poll that queries bytes
 * and status, and downLoadHandler turns each poll result into a fraction for OnProgressListener.
 * On completion, the poll and pending messages are stopped, the local file path is saved and
 * passed to APPUtil, and the listener receives UNBIND_SERVICE. Clients reach setOnProgressListener
 * through DownloadBinder.getService.
 */
package com.huawei.other.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.model.update.util.APPUtil;
import unnamed.SettingsStore;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadServiceNew extends Service {
    private static final String TAG = DownloadServiceNew.class.getSimpleName();
    private static String ADDSPSTR = "addspfile";
    /**
     * Static, so these hold the context and store of the most recently created instance.
     */
    private static Context mContext;
    private static SettingsStore spUtils;
    private DownloadBinder binder;
    private Activity activity;
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    /**
     * The message code for progress messages; the handler ignores any other what value.
     */
    public static final int HANDLE_DOWNLOAD = 1;
    /**
     * Sent through onProgress as 2.0 after completion, above the ratio of bytes to total that the
     * poll reports.
     */
    public static final float UNBIND_SERVICE = 2;
    private OnProgressListener onProgressListener;
    private BroadcastReceiver downLoadBroadcast;
    private DownloadManager downloadManager;
    private DownloadChangeObserver downloadObserver;
    private ScheduledExecutorService scheduledExecutorService;
    private String downloadUrl;
    private long downloadId;

    public interface OnProgressListener {
        void onProgress(float fraction);
    }

    public DownloadServiceNew() {
    }

    /**
     * Created on the thread that constructs the service. It also serves as the handler for the
     * content observer's callbacks.
     */
    public Handler downLoadHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what) {
                // Needs known bytes and a positive total: arg1 512 and arg2 2048 give 0.25, while
                // the {-1, -1, 0} default from an empty query is dropped.
                if (msg.arg1 >= 0 && msg.arg2 > 0) {
                    onProgressListener.onProgress((float) msg.arg1 / msg.arg2);
                }
            }
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("sym", "进入Service");
        initView();
        binder = new DownloadBinder();
    }

    private void initView() {
        mContext = this;
        spUtils = SettingsStore.getInstance(mContext);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // "WRONG" means no URL was saved; the binder is still returned so the client connects, but
        // no download starts.
        downloadUrl = spUtils.getString(BUNDLE_KEY_DOWNLOAD_URL, "WRONG");
        if ("WRONG".equals(downloadUrl)) {
            Log.e("sym", "Apk下载路径传递失败");
            return binder;
        }
        Log.e("sym", "Apk下载路径传递成功：" + downloadUrl);
        downloadApk(downloadUrl);
        return binder;
    }

    @SuppressLint("NewApi")
    private void downloadApk(String downloadUrl) {
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // The observer must exist before registerContentObserver, which skips a null observer; its
        // constructor also creates the scheduler that the poll and close use.
        downloadObserver = new DownloadChangeObserver();
        registerContentObserver();
        DownloadManager.Request request = new DownloadManager.Request(
                Uri.parse(downloadUrl));
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE
                | DownloadManager.Request.NETWORK_WIFI);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        request.setAllowedOverRoaming(false);
        request.setVisibleInDownloadsUi(true);
        // Saves into the app's own external files directory, under the given subfolder and file
        // name.
        request.setDestinationInExternalFilesDir(getApplicationContext(),
                "zlatan", "wifialading.apk");
        downloadId = downloadManager.enqueue(request);

        // Registered after enqueue, so downloadId is already set when a completion broadcast is
        // handled.
        registerBroadcast();
    }

    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        intentFilter
                .addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
    }

    private void unregisterBroadcast() {
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            // Cleared so that a later call, such as the one in onDestroy, does not unregister
            // twice.
            downLoadBroadcast = null;
        }
    }

    private void registerContentObserver() {
        if (downloadObserver != null) {
            // false limits notifications to this exact URI, not its descendants.
            getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false,
                    downloadObserver);
        }
    }

    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * Stops the poll scheduler and drops queued progress messages; it runs on completion and again
     * in onDestroy, and a repeat call skips shutdown once it is done.
     */
    private void close() {
        if (scheduledExecutorService != null
                && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (downLoadHandler != null) {
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    private class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver() {
            super(downLoadHandler);
            scheduledExecutorService = Executors
                    .newSingleThreadScheduledExecutor();
        }

        /**
         * 当所监听的Uri发生改变时，就会回调此方法
         *
         * @param selfChange
         */
        @Override
        public void onChange(boolean selfChange) {
            if (!scheduledExecutorService.isShutdown()) {
                // Each onChange adds another fixed-rate task on the single scheduler thread; each
                // task polls at once, then every 2 seconds until close shuts the scheduler down.
                scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0,
                        2, TimeUnit.SECONDS);
            }
        }
    }

    private Runnable progressRunnable = new Runnable() {

        @Override
        public void run() {
            updateProgress();
        }
    };

    private void updateProgress() {
        // The status in index 2 travels as msg.obj; the handler reads only arg1 and arg2.
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(
                HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1],
                bytesAndStatus[2]));
    }

    @SuppressLint("NewApi")
    private int[] getBytesAndStatus(long downloadId) {
        // Bytes -1, total -1 and status 0 remain when the query finds no row.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        DownloadManager.Query query = new DownloadManager.Query()
                .setFilterById(downloadId);
        Cursor c = null;
        try {
            c = downloadManager.query(query);
            if (c != null && c.moveToFirst()) {
                bytesAndStatus[0] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                bytesAndStatus[1] = c.getInt(c
                        .getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                bytesAndStatus[2] = c.getInt(c
                        .getColumnIndex(DownloadManager.COLUMN_STATUS));
            }
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bytesAndStatus;
    }

    public void setTargetActivity(Activity activity) {
        this.activity = activity;
    }

    public class DownloadBinder extends Binder {
        public DownloadServiceNew getService() {
            return DownloadServiceNew.this;
        }
    }

    public void setOnProgressListener(OnProgressListener onProgressListener) {
        this.onProgressListener = onProgressListener;
    }

    private class DownLoadBroadcast extends BroadcastReceiver {

        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            long downId = intent.getLongExtra(
                    DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            // Handles only this service's own completed download; notification clicks also arrive
            // here but fail the action check.
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent
                    .getAction()) && downloadId == downId && downId != -1
                    && downloadManager != null) {
                Cursor c = downloadManager.query(new DownloadManager.Query()
                        .setFilterById(downId));
                // Polling stops before the final row is read, so no further progress messages
                // follow the completion report.
                close();
                if (c != null) {
                    // Installs only on STATUS_SUCCESSFUL; a failed download still closes the
                    // cursor and notifies the listener.
                    if (c.moveToFirst() && c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                            == DownloadManager.STATUS_SUCCESSFUL) {
                    String fileName = c
                            .getString(c
                                    .getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
                    spUtils.putString("download.path", fileName);//保存下载Apk路径
                    APPUtil.installApknew(context, fileName);
                    }
                    c.close();
                }
                if (null != onProgressListener) {
                    onProgressListener.onProgress(UNBIND_SERVICE);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the receiver, the observer and the scheduler, so none outlive the service.
        unregisterBroadcast();
        unregisterContentObserver();
        close();
        Log.e(TAG, "下载任务服务销毁");
    }

}
