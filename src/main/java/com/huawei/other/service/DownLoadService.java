/*
 * Runs as a started service that, on creation, briefly shows a system-level waiting dialog and
 * queues an APK download with DownloadManager from the URL stored under "download_url". The queued
 * id is saved in SettingsStore, so the next run can remove the older task first. A receiver for
 * ACTION_DOWNLOAD_COMPLETE matches that id, opens the installer for the fixed file under WlanTest
 * and stops the service. With no stored URL, nothing is queued and no receiver is registered.
 */
package com.huawei.other.service;

import android.annotation.SuppressLint;
import android.app.DownloadManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import com.huawei.acceptance.R;
import unnamed.SettingsStore;
import com.huawei.boqcal.utils.StringUtil;
import com.huawei.other.dialog.DownLoadingDialog;

import java.io.File;

@SuppressLint("NewApi")
public class DownLoadService extends Service {
	
	private Context mContext = this;
	private DownloadManager downloadManager;
	private static String ADDSPSTR = "addspfile";
	private SettingsStore spUtils;
	private String DOWN_APK_URL = null;
	public static final String DOWNLOAD_FOLDER_NAME = "WlanTest";
	public static final String DOWNLOAD_FILE_NAME = "alading.apk";
	
	private DownloadFinish downloadFinish;
	private long downloadId;
	private DownLoadingDialog downdialog;
	
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		Log.e("sym", "进入Service");
		downdialog = new DownLoadingDialog(mContext,"后台正在更新中请等候",R.style.dialog);
		// A Service has no activity window, so the dialog is raised as a system alert window,
		// which Android allows only with the overlay permission.
		downdialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		downdialog.show();
		// The Handler is bound to the thread running onCreate, the main thread for a Service, and
		// hides the dialog after 5000 ms whether or not the download has finished.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {      
				downdialog.dismiss();
			}
		}, 5000);
		spUtils = SettingsStore.getInstance(mContext);
		// "wrong" is the default meaning no URL was saved; a stored value equal to "wrong" is
		// treated the same way.
		DOWN_APK_URL = spUtils.getString("download_url","wrong");
		if(!"wrong".equals(DOWN_APK_URL)) {
			Log.e("sym","DOWN_APK_URL:"+DOWN_APK_URL);
			downloadManager = (DownloadManager)this.getSystemService(DOWNLOAD_SERVICE);
			// 0 is returned when no earlier id was saved, so the removal is skipped on a first
			// run.
			long downid = spUtils.getLong("SPUtils.KEY", 0);
			if(downid != 0) {
				// 删除上次保存的下载任务
				downloadManager.remove(downid);
			}
			Log.e("sym", "beforeinitData");
			// initData enqueues the task and sets downloadId before the receiver is registered, so
			// the receiver compares against the current task.
			initData();
			downloadFinish = new DownloadFinish();
			registerReceiver(downloadFinish,
					new IntentFilter(
							DownloadManager.ACTION_DOWNLOAD_COMPLETE));
		} else {
			Log.e("sym","DOWN_APK_URL:wrong");
		}
	}
	
	@SuppressLint("NewApi")
	private void initData() {
		File folder = Environment.getExternalStoragePublicDirectory(DOWNLOAD_FOLDER_NAME);
		if (!(folder.exists() && folder.isDirectory())) {
			// Created ahead of the request so the public directory exists for
			// setDestinationInExternalPublicDir.
			folder.mkdirs();
		}
		DownloadManager.Request request = new DownloadManager.Request(
				Uri.parse(DOWN_APK_URL));
		request.setDestinationInExternalPublicDir(DOWNLOAD_FOLDER_NAME,
				DOWNLOAD_FILE_NAME);
		request.setTitle(StringUtil.getStr(mContext, R.string.boqdownload));
		request.setDescription("饿了吗？先去吃饭吧");
		// The receiver writes this switch as true after a completed download, so later runs notify
		// only on completion; before that, the notification shows while running and after
		// completion.
		boolean isOpen = spUtils.getBoolean("SPUtils.WIFI_DOWNLOAD_SWITCH",
                false);
		if (isOpen) {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_ONLY_COMPLETION);
		} else {
			request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		}
		request.setVisibleInDownloadsUi(false);
		// On mobile data, the task waits in the queue until WiFi is available.
		request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);// 设置下载网络为WiFi
		request.setMimeType("application/vnd.android.package-archive");// 设置文件类型
		// enqueue returns the id that the receiver matches and that the next onCreate removes.
		downloadId = downloadManager.enqueue(request);
		// 保存下载ID
		spUtils.putLong("SPUtils.KEY", downloadId);
	}
	
	private void install(Context context, String apkPath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		File file = new File(apkPath);
		// Installation is attempted only for an existing, non-empty regular file; either way, the
		// dialog is closed and the service stops itself.
		if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
			i.setDataAndType(Uri.parse("file://" + apkPath),
					"application/vnd.android.package-archive");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(i);
		}
		downdialog.dismiss();
		DownLoadService.this.stopSelf();
	}

	class DownloadFinish extends BroadcastReceiver {
		
		@Override
		public void onReceive(Context context, Intent intent) {
		    Log.e("sym", "DownloadFinish 广播接受完毕");
			long completeDownloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			// Broadcasts for other downloads carry other ids and are ignored.
			if (downloadId == completeDownloadId) {
				Log.e("sym", "下载完成");
				Log.e("sym", "DownloadFinish downloadId == completeDownloadId");
				// Rebuilds the destination from the external storage root plus the folder and file
				// names the request used, giving <root>/WlanTest/alading.apk.
				String apkFilePath = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(File.separator).append(DOWNLOAD_FOLDER_NAME).append(File.separator).append(DOWNLOAD_FILE_NAME).toString();//获取文件路径
				spUtils.putBoolean("SPUtils.WIFI_DOWNLOAD_SWITCH", true);
				install(context, apkFilePath);
			}
			
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(downdialog.isShowing())
			downdialog.dismiss();
		// The receiver exists only when a URL was found in onCreate, hence the null check.
		if(downloadFinish != null) {
			unregisterReceiver(downloadFinish);
		}
	}

}
