/*
 * Uploads the app's log files one request per file and reports a single outcome for the whole
 * batch. upload() picks files from the MLog directory by date prefix or the .mlog extension, sends
 * each one with headers from buildHeader(), and routes every success or failure into
 * processResult(). processResult() shares fileCounts, uploadResults and isSuccess across all
 * callbacks and calls the LogUploadCallback once the count of pending files runs out. A file the
 * server accepts with errorCode 0 is copied into a "temp" subdirectory on a static thread pool and
 * then deleted from the log directory.
 */
package com.huawei.hae.mcloud.bundle.base.logupload;

import android.text.TextUtils;

import com.huawei.hae.mcloud.bundle.base.Lark;
import com.huawei.hae.mcloud.bundle.base.login.model.User;
import com.huawei.hae.mcloud.bundle.base.network.Network;
import com.huawei.hae.mcloud.bundle.base.network.NetworkConstants;
import com.huawei.hae.mcloud.bundle.base.network.callback.BeanCallback;
import com.huawei.hae.mcloud.bundle.base.util.AppUtils;
import com.huawei.hae.mcloud.bundle.base.util.DateUtils;
import com.huawei.hae.mcloud.bundle.base.util.IOUtils;
import com.huawei.hae.mcloud.bundle.base.util.NetUtils;
import com.huawei.hae.mcloud.bundle.base.util.StringUtils;
import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;

public class LogUpload {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    /**
     * Pool size scales with processor count: with 4 CPUs the pool keeps 5 core threads and can
     * grow to 9, and extra idle threads end after KEEP_ALIVE seconds.
     */
    private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
    private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;
    private static final int KEEP_ALIVE = 1;
    
    /**
     * The executor is static, so this queue of up to 128 pending file moves is shared by every
     * LogUpload instance; ThreadPoolExecutor only adds threads beyond the core size once the queue
     * is full.
     */
    private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(128);
    private static Executor sExecutor = new ThreadPoolExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE, KEEP_ALIVE,
            TimeUnit.SECONDS, sPoolWorkQueue);
    
    private static final String FORMAT_DATE = "yyyy-MM-dd HH:mm:ss";
    private static final String TYPE_SYSTEM = "System";

    /**
     * Filename prefix that selects the logs to send; a null or empty value selects every .mlog
     * file instead.
     */
    private String date;
    private LogUploadCallback callback;

    /**
     * Number of uploads still waiting for a result; processResult decrements it and fires the
     * callback once it reaches zero or below.
     */
    private int fileCounts;
    private List<UploadResult> uploadResults;
    /**
     * Starts true and is cleared by any failed upload, so a single failure turns the whole batch
     * into onFailure.
     */
    private boolean isSuccess = true;

    public LogUpload(String date, LogUploadCallback callback) {
        this.date = date;
        this.callback = callback;
    }

    /**
     * 上传符合条件的日志文件 {@link #getLogFiles()}
     */
    public void upload() {
        File[] files = getLogFiles();
        fileCounts = 0;
        // With no files, fileCounts stays 0, so the single processResult call drops it to -1 and
        // reports onFailure 27003, with the 27001 result as its message.
        if (files == null || files.length == 0) {
            isSuccess = false;
            processResult(new UploadResult(27001,
                    "The log file does not exist"));
            return;
        }
        // The count is set to the full batch before any request starts, so a callback that arrives
        // early cannot bring it to zero while files are still being sent.
        fileCounts = files.length;
        for (final File file : files) {
            Network.upload(getUrl(), buildHeader(file.getName()), file,
                    new BeanCallback<UploadResult>(UploadResult.class) {

                        @Override
                        public void onSuccess(Map<String, String> headers, UploadResult bean) {
                            // A missing response body is recorded as failure 27002 under the
                            // file's name.
                            if (bean == null) {
                                isSuccess = false;
                                bean = new UploadResult(27002, "unknown error", file.getName());
                            } else {
                                bean.fileName = file.getName();
                                // Only errorCode 0 counts as success, and only then is the file
                                // moved out, so a later upload with the same filter no longer
                                // lists it.
                                if (bean.errorCode == 0) {
                                    moveLogFileToTemp(file);
                                } else {
                                    isSuccess = false;
                                }
                            }
                            processResult(bean);
                        }

                        @Override
                        public void onFailure(int code, String message) {
                            MLog.p("LogUpload", message);
                            isSuccess = false;
                            processResult(new UploadResult(code, message, file.getName()));
                        }
                    });
        }
    }

    /**
     * <ol>
     * <li>全部上传完成后,执行回调
     * <li>异常、失败日志包含在 {@link UploadResult}
     * </ol>
     * 
     * @param result 上传结果类 {@link UploadResult}
     */
    private synchronized void processResult(UploadResult result) {
        if (uploadResults == null) {
            uploadResults = new ArrayList<UploadResult>();
        }
        uploadResults.add(result);
        if ((--fileCounts) <= 0 && callback != null) {
            if (isSuccess) {
                MLog.p("LogUpload", "LogUpload.upload sucess.End time :" + DateUtils.getCurrentTime());
                callback.onSuccess("log files upload success");
            } else {
                // List.toString joins each element's JSON form from UploadResult.toString, so the
                // failure message lists every file's code and message.
                String msg = uploadResults.toString();
                MLog.p("LogUpload", StringUtils.formatWithDefault(
                        "LogUpload.upload failure.End time:%s, error message is: %s", DateUtils.getCurrentTime(), msg));
                callback.onFailure(27003, msg);
            }
        }
    }

    /**
     * 构建上传请求头,errorType必填
     * 
     * @param filename 日志文件名
     * @return 请求头
     */
    private Map<String, String> buildHeader(String filename) {
        // One header map is built per file, so only fileName differs between files, apart from
        // errorOccurDate and the network type.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("errorType", TYPE_SYSTEM);
        headers.put("networkType", NetUtils.getNetworkType());
        headers.put("packageName", AppUtils.getContext().getPackageName());
        headers.put(NetworkConstants.HEADER_LARK_ENCODING, "br");
        // errorOccurDate is the time the header is built, not the date of the log file.
        headers.put("errorOccurDate", new SimpleDateFormat(FORMAT_DATE).format(new Date()));
        User user = Lark.getUser();
        // userId is sent only when Lark.getUser returns a user.
        if (user != null) {
            headers.put("userId", user.getLoginName());
        }
        headers.put("fileName", filename);
        return headers;
    }

    /**
     * 获取日志目录中以指定日期开头的文件，未指定日期时获取全部.mlog文件
     * 
     * @return 文件列表
     */
    private File[] getLogFiles() {
        File dir = MLog.getLogDir();
        // A missing log directory yields null, which upload() handles like an empty list.
        if (!dir.exists()) {
            return null;
        }
        return dir.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                // When a date is given, the prefix match alone decides and the .mlog extension is
                // not checked.
                if (TextUtils.isEmpty(date)) {
                    return filename.endsWith(".mlog");
                } else {
                    return filename.startsWith(date);
                }
            }
        });
    }

    private String getUrl() {
        return AppUtils.getHostUrl() + "/fg/ClientLog";
    }

    /**
     * 上传成功后,把原文件移到temp
     * 
     * @param file 已上传的日志文件
     */
    private void moveLogFileToTemp(final File file) {
        if (file != null) {
            sExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // The temp directory sits beside the log file, so it is a subdirectory of the
                    // log directory.
                    File dir = new File(file.getParent() + File.separator + "temp");
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File temp = new File(dir, file.getName());
                    BufferedSink sink = null;
                    BufferedSource source = null;
                    try {
                        source = Okio.buffer(Okio.source(file));
                        // Opening a sink on an existing temp file truncates it, so an older copy
                        // with the same name is overwritten.
                        sink = Okio.buffer(Okio.sink(temp));
                        sink.writeAll(source);
                        sink.flush();
                        // The original is deleted only after the copy has been written and
                        // flushed; if any step throws first, the file stays in the log directory.
                        file.delete();
                    } catch (Exception e) {
                        MLog.w("LogUpload", "", e);
                    } finally {
                        // Both streams are closed whether or not the copy succeeded.
                        IOUtils.close(sink, source);
                    }
                }

            });
        }
    }
}
