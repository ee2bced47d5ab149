/*
 * Downloads diagnostic log files from a device and shares them through the share helpers, showing
 * the downloaded files in a selectable list. The integer "type" extra picks the start: a one-key
 * request to /customize.cgi, an RUU config request to /config.cgi, or a download of the file
 * entries passed in the intent. Network work runs on a small thread pool and on plain threads.
 * Results return to the main thread through runOnUiThread or the Handler to close the loading
 * dialog, refresh the list and open sharing. The running flag lets queued tasks skip their work
 * once the page is closing, and resultFlag reports a logout back to the caller.
 */
package com.huawei.acceptance.modulewifitool.module.diagnosis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.acceptance.libcommon.LoginBaseActivity;
import com.huawei.acceptance.libcommon.commview.TitleBar;
import com.huawei.acceptance.libcommon.constant.DeviceConstants;
import com.huawei.acceptance.libcommon.controllerbean.device.DeviceQuitBean;
import com.huawei.acceptance.libcommon.tools.preference.PreferenceHelper;
import com.huawei.acceptance.libcommon.tools.log.AppLogger;
import com.huawei.acceptance.libcommon.util.wifiutil.WifiUtil;
import unnamed.ShareHelper2;
import unnamed.LoadingDialog;
import unnamed.NetworkUtil;
import unnamed.FileItem;
import unnamed.ToastUtil2;
import com.huawei.acceptance.libcommon.util.httpclient.DownloadParams;
import com.huawei.acceptance.libcommon.util.httpclient.HttpClientUtil;
import com.huawei.acceptance.libcommon.util.httpclient.RestClient;
import com.huawei.acceptance.libcommon.util.httpclient.RestType;
import com.huawei.acceptance.moduleoperation.localap.bean.DownloadFinishRequest;
import com.huawei.acceptance.moduleoperation.localap.bean.DownloadRequest;
import com.huawei.acceptance.moduleoperation.localap.bean.RequestBean;
import com.huawei.acceptance.moduleoperation.localap.bean.RuuAskRequestBean;
import com.huawei.acceptance.moduleoperation.localap.bean.RuuConfigBean;
import com.huawei.acceptance.moduleoperation.opening.service.TimeQueryService;
import com.huawei.acceptance.modulewifitool.R;
import com.huawei.acceptance.modulewifitool.module.diagnosis.bean.HuaweiFlhFileEntry;
import com.huawei.acceptance.modulewifitool.module.diagnosis.dialog.ShareDialog;
import com.huawei.secure.android.common.intent.SafeIntent;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 日志分享页面
 */
public class LogShareActivity extends LoginBaseActivity {

    private static final AppLogger LOGGER = AppLogger.getInstance();

    /**
     * Pool of 3 core and 5 maximum threads with a 100-slot queue: threads beyond the third start
     * only once the queue is full, and execute throws RejectedExecutionException when all 5 are
     * busy with 100 queued, or after shutdown.
     */
    private final ThreadPoolExecutor executor =
            new ThreadPoolExecutor(3,5,1, TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(100));
    /**
     * Replaced by every showLoading call, so each isShowing or dismiss check acts on the most
     * recently created dialog.
     */
    private LoadingDialog loadingDialog;
    private LogAdapter adapter;
    private ListView listView;
    private TitleBar titleBar;
    /**
     * Entries read from the "downloadfile" extra; downloadFiles fetches one file per entry, in
     * list order.
     */
    private List<HuaweiFlhFileEntry> fileEntries = new ArrayList<>();
    /**
     * Backs LogAdapter; each downloaded file is added already selected, and list taps toggle that
     * flag.
     */
    private List<FileItem> shareItems = new ArrayList<>();
    /**
     * Names handed to the share helpers after a download; while it is empty onKeyDown swallows the
     * back key.
     */
    private List<String> shareNames = new ArrayList<>();
    private String ssid;
    private Bitmap selectedBitmap;
    private Bitmap unselectedBitmap;
    private Handler handler;
    private String ssidSuffix;
    private String token;
    /**
     * Set by the download listeners while a file downloads, then read right after the download
     * returns to name the new FileItem.
     */
    String currentFileName;
    /**
     * Checked only at the start of each queued task, so a task already running is not stopped when
     * stopDownloads clears it.
     */
    private boolean running = true;
    /**
     * 0 by default; set to 1 after the logout dialog is confirmed and returned to the caller as
     * the "returnFlag" extra.
     */
    private int resultFlag = 0;

    /**
     * Closes the loading dialog, stops the pool and returns the result extra before the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        if(loadingDialog.isShowing()){
            loadingDialog.dismiss();
        }
        executor.shutdown();
        returnResult();
        super.onBackPressed();
    }

    /**
     * Builds the page in three steps: work out the SSID suffix, open the blocking loading dialog,
     * then start the flow chosen by the "type" extra before the views are bound in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_share);
        handler = new Handler();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifiManager.getConnectionInfo();
        // ssid and ssidSuffix stay null when Wi-Fi is not connected.
        if (WifiUtil.isWifiConnected(this)) {
            ssid = WifiUtil.removeQuotes(info.getSSID());
            // Suffix is whatever follows "age_": for "Test_age_01", indexOf gives 5, 5 + 4 = 9 <
            // 11, so the suffix is "01". With no match indexOf gives -1, so the cut starts at
            // index 3.
            int ssidIndex = TextUtils.indexOf(ssid, "age_");
            if (ssid.length() > ssidIndex + 4) {
                ssidSuffix = ssid.substring(ssidIndex + 4);
            }
        }
        // Type 1 starts the one-key download, type 3 the RUU config request, and any other value,
        // the default 0 included, the per-file download.
        int type = getIntent().getIntExtra("type", 0);
        // The one-key and file flows overwrite this with the "htmltoken" preference; setRuuLog
        // reads that token into a local, so in the type 3 flow this field keeps the login-device
        // token.
        token = PreferenceHelper.getInstance(this).getString("logindevicetoken", "");
        // The field is still null on first creation, so this dialog is the only one that gets
        // keyListener and ignores the back key.
        if (loadingDialog == null) {
            showLoading(keyListener);
        }
        if (type == 1) {
            startOneKeyDownload();
        } else if (type == 3) {
            setRuuLog();
        }else {
            startFileDownload();
        }
        init();
    }

    /**
     * Clears the running flag so queued tasks skip their work, then hands resultFlag back as
     * RESULT_OK and closes the page.
     */
    private void returnResult() {
        stopDownloads();
        Intent intent = new Intent();
        intent.putExtra("returnFlag", resultFlag);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Callback for the download-finish request: a reply containing "ErrorMsg=1" leads to sharing
     * the first downloaded file, any other reply warns and closes the page.
     */
    private HttpClientUtil.RequestCallback createDownloadCallback() {
        return new HttpClientUtil.RequestCallback() {
            @Override
            public void onSuccess(String successData) {
                // This runs off the main thread, so the toast and finish are posted to the main
                // thread.
                String decryptResult = NetworkUtil.normalize(successData);
                if (!decryptResult.contains("ErrorMsg=1")) {
                    runOnUiThread(() -> {
                        Toast.makeText(LogShareActivity.this, getString(R.string.download_warning),
                                Toast.LENGTH_SHORT).show();
                        finish();
                    });
                } else {
                    prepareShareResult();
                }
            }

            // The failure text is matched against known error phrases in showRequestError, which
            // also closes the page.
            @Override
            public void onFailure(String successData) {
                showRequestError(successData);
            }
        };
    }

    /**
     * Reads the file entries from the intent through SafeIntent and queues one task that downloads
     * them all in sequence.
     */
    private void startFileDownload() {
        token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        Intent intent = new SafeIntent(getIntent());
        List<HuaweiFlhFileEntry> entryList =
                (List<HuaweiFlhFileEntry>) intent.getSerializableExtra("downloadfile");
        // Without the extra nothing is queued.
        if (entryList == null) {
            return;
        }
        fileEntries = entryList;

        Runnable runnable = () -> {
            if (!running) {
                return;
            }
            downloadFiles();
        };

        executor.execute(runnable);
    }

    /**
     * Posts the RequestBean built from the intent extras to /customize.cgi with a 50-second
     * timeout; the reply goes to OneKeyDownloadCallback.
     */
    private void startOneKeyDownload() {
        token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        RequestBean bean = buildRequestBean();
        LOGGER.log("info", "getOneKeyDownload start. ");
        Runnable runnable = () -> {
            if (!running) {
                return;
            }
            try {
                HttpClientUtil.post("/customize.cgi", bean, 50 * 1000, token, new OneKeyDownloadCallback(this));
            } catch (IOException e) {
                // An IOException shows the generic error toast and closes the page through
                // showRequestError.
                AppLogger.getInstance().log("warm", "getOneKeyDownload error!");
                showRequestError("");
            }
        };
        executor.execute(runnable);
    }

    /**
     * Copies the flag and time-range extras into the request; missing flags become "0", and
     * missing time extras stay null.
     */
    private RequestBean buildRequestBean() {
        int diagFlag = getIntent().getIntExtra("diagFlag", 0);
        int debugFlag = getIntent().getIntExtra("debugFlag", 0);
        int logFlag = getIntent().getIntExtra("logFlag", 0);
        String timeBegin = getIntent().getStringExtra("TimeBegin");
        String timeEnd = getIntent().getStringExtra("TimeEnd");
        RequestBean bean = new RequestBean();
        bean.setDebugFlag(String.valueOf(debugFlag));
        bean.setDiagFlag(String.valueOf(diagFlag));
        bean.setTimeBegin(timeBegin);
        bean.setTimeEnd(timeEnd);
        bean.setLogFlag(String.valueOf(logFlag));
        bean.setCustomizeCode("105");
        return bean;
    }

    /**
     * Sends the selected AP name, default "central-ap", to /config.cgi with a 20-minute timeout;
     * the reply goes to RuuConfigCallback.
     */
    private void setRuuLog() {
        RuuConfigBean bean = new RuuConfigBean();
        String token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        bean.setApname(PreferenceHelper.getInstance(this).getString("choose_ap_name", "central-ap"));
        Runnable runnable = () -> {
            if (!running) {
                return;
            }
            try {
                HttpClientUtil.post("/config.cgi", bean, 20 * 60 * 1000, token,
                        new RuuConfigCallback(this));
            } catch (IOException e) {
                // Failure here is only logged, unlike the one-key path, which closes the page.
                AppLogger.getInstance().log("warm", "setRRuLog error!");
            }
        };

        executor.execute(runnable);
    }

    /**
     * Posts an RuuAskRequestBean to /config.cgi with a 50-second timeout and passes the reply to
     * RuuLogCallback.
     */
    private void requestRuuLog() {
        RuuAskRequestBean bean = new RuuAskRequestBean();
        String token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        Runnable runnable = () -> {
            if (!running) {
                return;
            }
            try {
                HttpClientUtil.post("/config.cgi", bean, 50 * 1000, token,
                        new RuuLogCallback(this));
            } catch (IOException e) {
                AppLogger.getInstance().log("warm", "getRuuLog error!");
            }
        };

        executor.execute(runnable);
    }

    /**
     * Binds the list, title bar actions and selection icons; the list has no adapter until
     * resetAdapter runs after a download.
     */
    private void init() {
        listView = (ListView) findViewById(R.id.listview_share);
        // A tap flips the selected flag of the tapped FileItem and redraws the list, which swaps
        // its check icon.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (shareItems.get(position).isSelected()) {
                    shareItems.get(position).setSelected(false);
                    adapter.notifyDataSetChanged();
                } else {
                    shareItems.get(position).setSelected(true);
                    adapter.notifyDataSetChanged();
                }
            }
        });

        titleBar = (TitleBar) findViewById(R.id.title);
        titleBar.setThirdIcon(R.mipmap.share, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShareClicked();
            }
        });
        titleBar.showThirdIcon();
        // The title back arrow follows the same path as onBackPressed: close the dialog, stop the
        // pool, return the result.
        titleBar.setBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                executor.shutdown();
                returnResult();
            }
        });
        titleBar.setTitle(getString(R.string.log_details));
        // Decoded once here and reused by every row in LogAdapter.getView.
        selectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.check_icon);
        unselectedBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.round_icon);
    }

    /**
     * Needs 1 to 10 selected files; with 0 or more than 10 a toast is shown, otherwise the share
     * check runs.
     */
    private void onShareClicked() {
        if (getSelectedItems().isEmpty()) {
            ToastUtil2.getInstance().showToast(LogShareActivity.this, getString(R.string.wlan_history_select_null_share_toast));
        } else {
            if (getSelectedItems().size() > 10) {
                ToastUtil2.getInstance().showToast(LogShareActivity.this, getString(R.string.toast_max_share_log_length));
            } else {
                showLoading(null);
                // WifiUtil.canShare runs on a new thread; when it passes, sharing goes back to the
                // main thread through the Handler, otherwise the logout dialog is offered.
                new Thread(() -> {
                    if (WifiUtil.canShare()) {
                        handler.post(() -> {
                            if (loadingDialog.isShowing()) {
                                loadingDialog.dismiss();
                            }
                            onShareSelected();
                        });
                    } else {
                        showLogoutDialog(LogShareActivity.this);
                    }
                }).start();
            }
        }
    }

    /**
     * Collects the selected FileItems in list order; returns an empty list when nothing is
     * selected.
     */
    private List<FileItem> getSelectedItems() {
        List<FileItem> selectedItems = new ArrayList<>(10);
        int fileEntrySize = shareItems.size();
        for (int i = 0; i < fileEntrySize; i++) {
            if (shareItems.get(i).isSelected()) {
                selectedItems.add(shareItems.get(i));
            }
        }

        return selectedItems;
    }

    /**
     * Downloads each entry in turn, with a 10-minute timeout per file, then opens sharing for
     * everything that succeeded.
     */
    private void downloadFiles() {
        // The query value is the URL-encoded form of the request body "tTag=<token>;htmlID=9999;",
        // with %3D for '=' and %3B for ';'.
        String htmpUrl =
                "https://" + DeviceConstants.HOST + "/view/main/download.cgi?download=tTag%3D"
                        + token + "%3BhtmlID%3D9999%3B";
        try {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setDownload("tTag=" + token + ";htmlID=9999;");
            for (int i = 0; i < fileEntries.size(); i++) {
                DownloadParams params = new DownloadParams();
                params.setUrl(htmpUrl);
                params.setRequest(downloadRequest);
                params.setToken(token);
                params.setFileName(fileEntries.get(i).getHwFlhFileName());
                params.setSsidSuffix(ssidSuffix);
                params.setTimeout(10 * 60 * 1000);
                String result = HttpClientUtil.download(params, new HttpClientUtil.DownloadListener() {
                    @Override
                    public void onFileInfo(String currentFile, long fileSize) {
                        currentFileName = currentFile;
                    }
                });
                // A file whose result text contains "Exception" is skipped, so list and share
                // names hold only the files that downloaded.
                if (!NetworkUtil.normalize(result).contains("Exception")) {
                    FileItem fileItem = new FileItem();
                    fileItem.setPath(result);
                    fileItem.setName(currentFileName);
                    fileItem.setSelected(true);
                    shareItems.add(fileItem);
                    shareNames.add(currentFileName);
                }
            }
            // Runs even when no file succeeded; prepareShareLogs then only closes its dialog.
            prepareShareLogs();
        } catch (IOException e) {
            AppLogger.getInstance().log("error", "error");
            // An IOException stops the remaining downloads and closes the page with an error
            // toast.
            showRequestError("");
        }
    }

    /**
     * Downloads the single file "web_diaginfo.txt" with the same URL and token scheme as
     * downloadFiles, then shares the first downloaded name.
     */
    final void downloadWebDiagInfo() {
        String url = "https://" + DeviceConstants.HOST + "/view/main/download.cgi?download=tTag%3D"
                + token + "%3BhtmlID%3D9999%3B";
        try {
            DownloadRequest downloadRequest = new DownloadRequest();
            downloadRequest.setDownload("tTag=" + token + ";htmlID=9999;");
            DownloadParams params = new DownloadParams();
            params.setUrl(url);
            params.setRequest(downloadRequest);
            params.setToken(token);
            params.setFileName("web_diaginfo.txt");
            params.setSsidSuffix(ssidSuffix);
            params.setTimeout(10 * 60 * 1000);
            String result = HttpClientUtil.download(params, new HttpClientUtil.DownloadListener() {
                @Override
                public void onFileInfo(String fileName, long fileLength) {
                    currentFileName = fileName;
                }
            });
            if (!NetworkUtil.normalize(result).contains("Exception")) {
                FileItem fileItem = new FileItem();
                fileItem.setPath(result);
                fileItem.setName(currentFileName);
                fileItem.setSelected(true);
                shareItems.add(fileItem);
                shareNames.add(currentFileName);
            }
            shareTxtLogs();
        } catch (IOException e) {
            // On IOException the failure is only logged and shareTxtLogs is not reached.
            AppLogger.getInstance().log("warm", "downloadTxt error!");
        }
    }

    /**
     * A new adapter makes the list show the current contents of shareItems.
     */
    private void resetAdapter() {
        adapter = new LogAdapter();
        listView.setAdapter(adapter);
    }

    /**
     * Called from background callbacks. The toasts and the close of the page are posted to the
     * main thread.
     */
    final void showRequestError(String response) {
        // The response is normalized once, then matched in order; the first matching phrase picks
        // the toast, so text containing both "Read timed out" and "timeout" gets the read-timeout
        // message.
        String exceptionData = NetworkUtil.normalize(response);
        runOnUiThread(() -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (exceptionData.contains("refused")) {
                Toast.makeText(LogShareActivity.this, getString(R.string.requeset_refuse_warning),
                        Toast.LENGTH_SHORT).show();
            } else if (exceptionData.contains("Read timed out")) {
                Toast
                        .makeText(LogShareActivity.this, getString(R.string.requeset_time_out_warning),
                                Toast.LENGTH_SHORT)
                        .show();
            } else if (exceptionData.contains("failed to respond")) {
                Toast.makeText(LogShareActivity.this, getString(R.string.target_server_failed), Toast.LENGTH_SHORT).show();
            } else if (exceptionData.contains("timeout")) {
                Toast.makeText(LogShareActivity.this, "timeout", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(LogShareActivity.this, getString(R.string.common_warning), Toast.LENGTH_SHORT).show();
            }
            finish();
        });
    }

    /**
     * A reply containing "error-info" ends with a toast; any other reply goes on to request the
     * RUU log.
     */
    final void handleDiagResponse(String response) {
        String exceptionData = NetworkUtil.normalize(response);
        if (exceptionData.contains("error-info")) {
            runOnUiThread(() -> Toast.makeText(LogShareActivity.this, getString(R.string.request_exception),
                    Toast.LENGTH_SHORT).show());
        } else {
            requestRuuLog();
        }
    }
    /**
     * Queues a download of the named file through downloadWithUrl, which reports progress to
     * LogFileDownloadListener, and adds the result to the list as a selected item.
     */
    final void downloadLogFile(String fileName) {
        SecureRandom randomNumber = new SecureRandom();
        // nextInt(100) puts a number from 0 to 99 as a path segment before download.cgi.
        String httpUrl = "https://" + DeviceConstants.HOST + "/view/main/"
            + randomNumber.nextInt(100) + "/download.cgi?download=tTag%3D" + token + "%3BhtmlID%3D9999%3B";
        Runnable urldownLoadTask = () -> {
            try {
                DownloadRequest downloadRequest = new DownloadRequest();
                downloadRequest.setDownload("tTag=" + token + ";htmlID=9999;");
                DownloadParams httpRequestParams = new DownloadParams();
                httpRequestParams.setUrl(httpUrl);
                httpRequestParams.setFileName(fileName);
                httpRequestParams.setToken(token);
                httpRequestParams.setSsidSuffix(ssidSuffix);
                httpRequestParams.setTimeout(10 * 60 * 1000);
                String result = HttpClientUtil.downloadWithUrl(httpRequestParams, new LogFileDownloadListener(this));
                // A result containing "Exception" adds nothing; this task does not check the
                // running flag.
                if (result != null && result.contains("Exception")) {
                    return;
                }
                FileItem fileItem = new FileItem();
                fileItem.setPath(result);
                fileItem.setSelected(true);
                fileItem.setName(currentFileName);
                shareItems.add(fileItem);
                shareNames.add(currentFileName);
            } catch (IOException e) {
                AppLogger.getInstance().log("warm", "dealSuccessResponse error!");
            }
        };
        executor.execute(urldownLoadTask);
    }
    /**
     * Stops TimeQueryService, then sends a device quit request with the login-device token on a
     * named thread and shows the outcome toast on the main thread.
     */
    private void logout() {
        getApplicationContext().stopService(new Intent(getApplicationContext(), TimeQueryService.class));
        String deviceToken = PreferenceHelper.getInstance(this).getString("logindevicetoken", "");
        DeviceQuitBean bean = new DeviceQuitBean();
        bean.setMessageIdRanNum(new SecureRandom().nextInt(100));
        Thread thread = new Thread(() -> {
            String result = RestClient
                    .request(RestType.DEVICEMODIFY, "/config.cgi",
                            bean, deviceToken);
            AppLogger.getInstance().log("error", "run: ");
            // The reply "Bad Request" or "Exception" counts as a failed logout; any other reply,
            // null included, counts as success.
            int messageId = TextUtils.equals(result, "Bad Request")
                    || TextUtils.equals(result, "Exception")
                    ? R.string.logout_failed : R.string.logout_successful;
            runOnUiThread(() -> {
                if(loadingDialog.isShowing()){
                    loadingDialog.dismiss();
                }
                Toast.makeText(LogShareActivity.this,
                        getString(messageId), Toast.LENGTH_SHORT).show();
            });
        });
        thread.setName("LogoutSuccessfulThread");
        // Exceptions thrown on this thread are logged instead of propagating.
        thread.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread arg0, Throwable arg1) {
                AppLogger.getInstance().log("error", "loginOut error!");
            }
        });
        thread.start();
    }

    /**
     * Draws one row per FileItem in shareItems, showing its selection icon and a display name
     * taken from its path.
     */
    private class LogAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shareItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shareItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through the ViewHolder stored in the view tag, so only new rows inflate
         * the layout and look up their views.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(LogShareActivity.this).inflate(R.layout.item_log_file, null);
                holder.nameView = (TextView) convertView.findViewById(R.id.tv_filename);
                holder.selectedView = (ImageView) convertView.findViewById(R.id.iv_selected);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (shareItems.get(position).isSelected()) {
                holder.selectedView.setImageBitmap(selectedBitmap);
            } else {
                holder.selectedView.setImageBitmap(unselectedBitmap);
            }
            // The shown name starts at "Huawei" when the path contains it:
            // "/data/x/Huawei_log.txt" shows as "Huawei_log.txt"; other paths are shown whole.
            String nameParse = NetworkUtil.normalize(shareItems.get(position).getPath());
            if (nameParse.contains("Huawei")) {
                int nameIndex = TextUtils.indexOf(nameParse, "Huawei");
                String fileName = nameParse.substring(nameIndex);
                holder.nameView.setText(fileName);
            } else {
                holder.nameView.setText(nameParse);
            }

            return convertView;
        }

        private class ViewHolder {
            TextView nameView;
            ImageView selectedView;
        }
    }

    /**
     * On the main thread: closes the download dialog, shows the downloaded files, then opens a new
     * dialog while a background thread checks whether sharing is allowed.
     */
    private void prepareShareLogs() {
        runOnUiThread(() -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            resetAdapter();
            String shareTitle = getResources().getString(R.string.log_download_share);
            String shareDetailInfo = getResources().getString(R.string.log_share_info);
            showLoading(null);
            new Thread(() -> {
                if (WifiUtil.canShare()) {
                    handler.post(() -> {
                        if (loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                        }
                        // Several names go to shareToApps, exactly one to share; with none only
                        // the dialog is closed.
                        if (shareNames.size() > 1) {
                            ShareHelper2.getInstance().shareToApps(this, shareNames, shareTitle, shareDetailInfo);
                        } else if (shareNames.size() == 1) {
                            ShareHelper2.getInstance().share(this, shareNames.get(0), shareTitle, shareDetailInfo);
                        }
                    });
                } else {
                    showLogoutDialog(LogShareActivity.this);
                }
            }).start();
        });
    }

    /**
     * Same steps as prepareShareLogs, but the check runs on the pool and only the first name is
     * shared.
     */
    private void shareTxtLogs() {
        runOnUiThread(() -> {
            resetAdapter();
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            String shareDetailInfo = getResources().getString(R.string.log_share_info);
            String shareTitle = getResources().getString(R.string.log_download_share);
            showLoading(null);
            Runnable runnable = () -> {
                if (!WifiUtil.canShare()) {
                    showLogoutDialog(LogShareActivity.this);
                } else {
                    shareSingle(shareTitle, shareDetailInfo);
                }
            };
            executor.execute(runnable);
        });
    }

    /**
     * Posts a DownloadFinishRequest to /customize.cgi with a 50-second timeout; the reply is
     * handled by createDownloadCallback.
     */
    final void requestDownloadFinish() {
        DownloadFinishRequest bean = new DownloadFinishRequest();
        String token = PreferenceHelper.getInstance(this).getString("htmltoken", "");
        Runnable runnable = () -> {
            if (!running) {
                return;
            }
            try {
                HttpClientUtil.post("/customize.cgi", bean, 50 * 1000, token,
                        createDownloadCallback());
            } catch (IOException e) {

                // An IOException is only logged; the loading dialog stays.
                AppLogger.getInstance().log("warm", "afterDownloadRequest error!");
            }
        };
        executor.execute(runnable);
    }

    /**
     * Shares the first entry of shareNames. With an empty list only the dialog is closed.
     */
    private void shareSingle(final String shareTitle, final String shareDetailInfo) {
        // Posting to the Handler lets this be called from pool and plain threads while the dialog
        // and share helper run on the main thread.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                if (!shareNames.isEmpty()) {
                    ShareHelper2.getInstance().share(LogShareActivity.this, shareNames.get(0), shareTitle,
                            shareDetailInfo);
                }
            }
        });
    }

    /**
     * On the main thread: closes the dialog, refreshes the list, then checks on a new thread
     * whether sharing is allowed before sharing the first name.
     */
    private void prepareShareResult() {
        runOnUiThread(() -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            resetAdapter();
            String shareTitle = getResources().getString(R.string.log_download_share);
            String shareDetailInfo = getResources().getString(R.string.log_share_info);
            showLoading(null);
            new Thread(() -> {
                if (WifiUtil.canShare()) {
                    shareSingle(shareTitle, shareDetailInfo);
                } else {
                    showLogoutDialog(LogShareActivity.this);
                }
            }).start();
        });
    }

    /**
     * 退出账号的弹框
     */
    public void showLogoutDialog(Context context) {
        // The ShareDialog runs on the main thread through the Handler, so callers on any thread
        // can use this method.
        handler.post(() -> {
            if (loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Confirming clears the stored login, logs out, marks resultFlag for the caller and
            // hides the share icon so no more shares start.
            Dialog logoutDialog = new ShareDialog(context, "6",
                    (view, dataResult) -> {
                        NetworkUtil.clearLoginInfo(context);
                        logout();
                        resultFlag = 1;
                        titleBar.hideThirdIcon();
                    });
            // The context must be an Activity for this cast; every caller here passes this page.
            if (!((Activity) context).isFinishing()) {
                logoutDialog.show();
            }
        });
    }

    /**
     * Creates a new modal dialog that ignores outside touches; the key listener, when given,
     * controls the back key while it shows.
     */
    private void showLoading(DialogInterface.OnKeyListener keyListener) {
        loadingDialog = new LoadingDialog(LogShareActivity.this, com.huawei.acceptance.moduleoperation.R.style.dialog);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (keyListener != null) {
            loadingDialog.setOnKeyListener(keyListener);
        }
        loadingDialog.show();
    }

    /**
     * Dropping the Handler queue keeps posted share and dialog work from running after destroy.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        stopDownloads();
        // shutdown still lets queued tasks run; the running flag cleared just above is what makes
        // them return early.
        executor.shutdown();
    }

    /**
     * Swallows the first back press while the download dialog shows and warns that a download is
     * in progress; repeat events and other keys fall through.
     */
    private DialogInterface.OnKeyListener keyListener = new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                Toast.makeText(LogShareActivity.this, getString(R.string.download_progressing_warning),
                        Toast.LENGTH_SHORT).show();
                return true;
            }
            return false;
        }
    };

    /**
     * The back key does nothing until at least one file has been downloaded into shareNames; other
     * keys use the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!shareNames.isEmpty()) {
                return super.onKeyDown(keyCode, event);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Shares the names of the selected rows in list order; one name uses share, more use
     * shareToApps.
     */
    private void onShareSelected() {
        List<String> selectedFiles = new ArrayList<>();
        int fileLength = shareItems.size();
        for (int i = 0; i < fileLength; i++) {
            if (shareItems.get(i).isSelected()) {
                selectedFiles.add(shareItems.get(i).getName());
            }
        }
        final String shareTitle = getResources().getString(R.string.log_download_share);
        final String shareDetailInfo = getResources().getString(R.string.log_share_info);
        if (selectedFiles.size() == 1) {
            ShareHelper2.getInstance().share(LogShareActivity.this, selectedFiles.get(0), shareTitle,
                    shareDetailInfo);
        } else if (selectedFiles.size() > 1) {
            ShareHelper2.getInstance().shareToApps(LogShareActivity.this, selectedFiles, shareTitle,
                    shareDetailInfo);
        }
    }

    /**
     * Only clears the flag; tasks already running finish normally.
     */
    public void stopDownloads() {
        if (running) {
            running = false;
        }
    }
}
