/*
 * A bound service that downloads an APK through the system DownloadManager and reports progress to
 * a listener. When bound, it reads the URL from shared preferences; if one is present, it enqueues
 * the download and registers both a content observer and a completion receiver. Each observer
 * callback schedules polling on a single-thread scheduler, and the progress Runnable passes bytes,
 * total and status through a Handler, which turns them into a fraction for the listener. On a
 * matching completion broadcast, polling stops and a successful download is installed, with its
 * path saved. The listener then receives UNBIND_SERVICE. onDestroy undoes the registrations and
 * stops polling.
 */
package com.huawei.acceptance.model.update.service;

import android.annotation.SuppressLint;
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
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.Log;

import com.huawei.acceptance.model.update.entity.UpdateConstant;
import com.huawei.acceptance.model.update.util.APPUtil;
import com.huawei.wlanapp.util.fileutil.SharedPreferencesUtil;
import unnamed.MathUtils;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class DownloadServiceNew extends Service {
    private static final String TAG = DownloadServiceNew.class.getSimpleName();
    /**
     * The Message.what code used for progress messages; the Handler ignores messages with any
     * other code.
     */
    public static final int HANDLE_DOWNLOAD = 1;
    /**
     * Passed to onProgress once a matching completion broadcast arrives. It is larger than any
     * fraction produced while downloaded bytes stay within the total, so a listener can tell
     * completion apart from progress.
     */
    public static final float UNBIND_SERVICE = 2.0f;
    /**
     * Preferences key for the download URL, which onBind reads.
     */
    public static final String BUNDLE_KEY_DOWNLOAD_URL = "download_url";
    /**
     * Static, and set in onCreate; the completion receiver reaches preferences and the package
     * manager through these static fields.
     */
    private static SharedPreferencesUtil spUtils;
    private DownloadManager downloadManager;
    private String downloadUrl;
    private DownloadChangeObserver downloadObserver;
    /**
     * The id returned by enqueue. Polling queries this id, and completion broadcasts for any other
     * id are ignored.
     */
    private long downloadId;
    private ScheduledExecutorService scheduledExecutorService;
    private OnProgressListener onProgressListener;
    private BroadcastReceiver downLoadBroadcast;
    private static Context mContext;
    /**
     * Built with no Looper argument, so it uses the Looper of the thread that constructs the
     * service. Progress posted from the scheduler thread therefore reaches the listener on that
     * thread.
     */
    private Handler downLoadHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Values from getBytesAndStatus default to -1 when no row is found, and arg2 > 0 also
            // rules out dividing by zero. For example, arg1 = 5000000 and arg2 = 20000000 give a
            // progress of 0.25.
            if (onProgressListener != null && HANDLE_DOWNLOAD == msg.what
                    && msg.arg1 >= 0 && msg.arg2 > 0) {
                onProgressListener.onProgress(msg.arg1 / MathUtils.toFloat(msg.arg2));
            }
        }
    };
    /**
     * Runs on the scheduler thread; it only queries and posts, and never touches the listener
     * directly.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
        }
    };
    private DownloadBinder binder;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e("sym", "进入Service");
        initView();
        // Created before any bind, so onBind always has a binder to return, even when no URL is
        // stored.
        binder = new DownloadBinder();
    }

    private void initView() {
        mContext = this;
        spUtils=SharedPreferencesUtil.getInstance(mContext);
    }

    /**
     * 下载任务
     *
     * @return 返回DownLoadBinder对象
     */
    @Override
    public IBinder onBind(Intent intent) {
        // "WRONG" is the fallback when the key is absent. In that case the binder is returned and
        // no download is started.
        downloadUrl=spUtils.getString(BUNDLE_KEY_DOWNLOAD_URL,"WRONG");
        if ("WRONG".equals(downloadUrl)) {
            return binder;
        }
        Log.e("sym","Apk下载路径传递成功："+downloadUrl);
        // The download is enqueued before the binder is handed back, so the client gets the binder
        // after the request is already queued.
        downloadApk(downloadUrl);
        return binder;
    }

    /**
     * 下载apk
     *
     * @param url 下载的url
     */
    @SuppressLint("NewApi")
    public void downloadApk(String url) {
        //获取到下载的manager
        downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        // Constructing the observer also creates the scheduler. This must happen before
        // registerContentObserver, which registers nothing when the observer is null.
        downloadObserver = new DownloadChangeObserver();
        // 注册监听内容的改变
        registerContentObserver();
        // 创建请求
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 设置下载网络
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE |
                DownloadManager.Request.NETWORK_WIFI);
        // 设置状态栏通知可见性
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);
        // 设置是否允许在漫游网络下载
        request.setAllowedOverRoaming(false);
        // 设置是否在下载列表中可见
        request.setVisibleInDownloadsUi(true);

        //设置apk的保存路径
        request.setDestinationInExternalFilesDir(getApplicationContext(), "zlatan", "wifialading.apk");
        //将下载请求放入队列
        downloadId = downloadManager.enqueue(request);

        // Registered after enqueue; the receiver matches broadcasts against the downloadId set
        // just above.
        registerBroadcast();
    }

    /**
     * 注册广播
     */
    private void registerBroadcast() {
        /**注册service 广播 1.任务完成时 2.进行中的任务被点击*/
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Notification clicks are received too, but onReceive acts only on
        // ACTION_DOWNLOAD_COMPLETE.
        intentFilter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        downLoadBroadcast = new DownLoadBroadcast();
        registerReceiver(downLoadBroadcast, intentFilter);
        Log.e("sym","注册广播");
    }


    /**
     * 注销广播
     */
    private void unregisterBroadcast() {
        // The receiver exists only after downloadApk has run. Nulling the field after
        // unregistering keeps a second call from unregistering a receiver that is no longer
        // registered, which would throw.
        if (downLoadBroadcast != null) {
            unregisterReceiver(downLoadBroadcast);
            downLoadBroadcast = null;
        }
    }

    /**
     * 注册监听下载内容的改变
     */
    private void registerContentObserver() {
        if (downloadObserver != null) {
            // The observer watches only this URI itself (notifyForDescendants is false), and its
            // callbacks run through downLoadHandler.
            getContentResolver().registerContentObserver(
                    Uri.parse("content://downloads/my_downloads"), false, downloadObserver);
        }
    }


    /**
     * 注销下载内容改变的监听
     */
    private void unregisterContentObserver() {
        if (downloadObserver != null) {
            getContentResolver().unregisterContentObserver(downloadObserver);
        }
    }

    /**
     * 下载完毕或者失败之后回收
     */
    private void close() {
        // With the default policy of the scheduled executor, shutdown cancels the periodic
        // progress tasks. onChange checks isShutdown, so later changes do not restart polling.
        if (scheduledExecutorService != null && !scheduledExecutorService.isShutdown()) {
            scheduledExecutorService.shutdown();
        }
        if (downLoadHandler != null) {
            // Drops queued progress messages so that none reach the listener after completion.
            downLoadHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * 更新progress的进度通过handler去发送消息
     * Handler线程安全
     */
    private void updateProgress() {
        int[] bytesAndStatus = getBytesAndStatus(downloadId);
        // Downloaded bytes go in arg1, the total in arg2, and the status as the boxed obj, which
        // the Handler does not read.
        downLoadHandler.sendMessage(downLoadHandler.obtainMessage(
                HANDLE_DOWNLOAD, bytesAndStatus[0], bytesAndStatus[1], bytesAndStatus[2]));
    }

    /**
     * 获取到下载arrays 下表0是下载的进度，下标1是下载的总大小，下标2是下载的状态
     *
     * @param downloadId id
     * @return 返回下载的进度、进度总数、状态的int数组
     */
    @SuppressLint("NewApi")
    private int[] getBytesAndStatus(long downloadId) {
        // Defaults for a missing row: -1 bytes and -1 total, so the Handler's arg2 > 0 check
        // discards the message.
        int[] bytesAndStatus = new int[]{-1, -1, 0};
        Cursor cursor = null;
        try {
            DownloadManager.Query query = new DownloadManager.Query()
                    .setFilterById(downloadId);
            cursor = downloadManager.query(query);
            if (cursor != null && cursor.moveToFirst()) {
                //已经下载文件大小
                bytesAndStatus[0] = cursor.getInt(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                //下载文件的总大小
                bytesAndStatus[1] = cursor.getInt(cursor.getColumnIndexOrThrow(
                        DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                //下载的状态
                bytesAndStatus[2] = cursor.getInt(cursor.getColumnIndex(
                        DownloadManager.COLUMN_STATUS));
            }
        } finally {
            // The cursor is closed even when getColumnIndexOrThrow throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return bytesAndStatus;
    }

    /**
     * 通过内部类和外部类进行通信，以及传递progress
     */
    public class DownloadBinder extends Binder {
        /**
         * Lets the bound client reach the service instance so it can call setOnProgressListener.
         */
        public DownloadServiceNew getService() {
            return DownloadServiceNew.this;
        }
    }

    /**
     * 设置接口监听
     */
    public void setOnProgressListener(OnProgressListener onProgressListener) {
        // Read by the Handler and by the completion receiver; both run on the service's main
        // thread.
        this.onProgressListener = onProgressListener;
    }

    /**
     * 接口监听
     */
    public interface OnProgressListener {
        /**
         * Receives bytes divided by total while downloading, then UNBIND_SERVICE once completion
         * is handled.
         */
        void onProgress(float progress);
    }

    private final class DownloadChangeObserver extends ContentObserver {
        private DownloadChangeObserver() {
            // Passing the Handler makes onChange run on the Handler's thread.
            super(downLoadHandler);
            // A fresh scheduler is made per observer, so each downloadApk call replaces the
            // previous one.
            scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        }

        @Override
        public void onChange(boolean selfChange) {
            if (!scheduledExecutorService.isShutdown()) {
                // Each call schedules another task that runs immediately and then every two
                // seconds.
                scheduledExecutorService.scheduleAtFixedRate(progressRunnable, 0, 2, TimeUnit.SECONDS);
            }
        }
    }

    private class DownLoadBroadcast extends BroadcastReceiver {
        @SuppressLint("NewApi")
        @Override
        public void onReceive(Context context, Intent intent) {
            // -1 is the fallback for a missing extra; the check below rejects it.
            long downLoadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                // Only the download this service enqueued is handled; other ids are ignored.
                if (downloadId == downLoadId && downLoadId != -1 && downloadManager != null) {
                    DownloadManager.Query query = new DownloadManager.Query()
                            .setFilterById(downloadId);
                    Cursor cursor = downloadManager.query(query);
                    // Polling stops here for every matching completion, whether the download
                    // succeeded or failed.
                    close();
                    if (cursor != null) {
                        // it shouldn't be more than one
                        if (cursor.moveToFirst() && cursor.getInt(cursor.getColumnIndex(
                                DownloadManager.COLUMN_STATUS)) == DownloadManager.STATUS_SUCCESSFUL) {
                        //apk保存完整路径
                        String apkPath =
                                cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
                        String apkFullPath = "";
                        // From Android O on, installation is attempted only when the app may
                        // request package installs; otherwise it is skipped with a log entry,
                        // though the path is still saved.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            if (apkPath != null) {
                                apkFullPath = Uri.parse(apkPath).getPath();
                            }
                            boolean haveInstallPermission = mContext.getPackageManager().canRequestPackageInstalls();
                            if(haveInstallPermission) {
                                APPUtil.installApknew(context,apkFullPath);
                            }else{
                                Log.e("sym","没权限");
                            }
                        } else {
                            if (apkPath != null) {
                                apkFullPath = Uri.parse(apkPath).getPath();
                            }
                            APPUtil.installApknew(context,apkFullPath);
                        }
                        // Saved after the install step on both branches, including the O+ case
                        // where no install took place.
                        spUtils.saveString(UpdateConstant.SP_DOWNLOAD_PATH,apkFullPath);
                        }
                        cursor.close();
                    }
                    // Sent for every matching completion, successful or not.
                    if (null != onProgressListener) {
                        onProgressListener.onProgress(UNBIND_SERVICE);
                    }
                }
            }
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown undoes downloadApk: the receiver, then the observer, then polling and pending
        // messages. The null checks make it harmless when no download was ever started.
        unregisterBroadcast();
        unregisterContentObserver();
        close();
        Log.e(TAG,"下载任务服务销毁");
    }


}
