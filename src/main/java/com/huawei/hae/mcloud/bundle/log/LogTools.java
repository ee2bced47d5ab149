/*
 * Routes log calls at several levels to Logcat and, on a background thread, to a log file named
 * after the day it was started. Each level method replaces a null message with "null" and prints
 * to Logcat when the console switch is on. It then appends any throwable's stack trace and passes
 * the text to writeLogToFile. Every level except e first checks the configured level. A file line
 * is queued only when the file switch is on, init has supplied a Context, and external storage has
 * more than 50 MB free. The current file is then resolved through LogUtils and a LogTask is posted
 * to the single "LOG" HandlerThread, so writes run in posting order away from the caller. The
 * singleton holds the Context, switches, level and optional parent directory that all callers
 * share.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.StatFs;
import android.util.Log;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 打印log的基类
 */
@SuppressLint("SimpleDateFormat")
class LogTools {

    /**
     * log标志
     */
    private static final String     TAG = "log";

    /**
     * 崩溃处理器
     */
    private volatile CrashHandler   mCrashHandler;

    /**
     * log开关
     */
    protected Boolean                  writeToFileSwitch = true;

    /**
     * Controls Logcat output only; file output is governed separately by writeToFileSwitch.
     */
    protected Boolean                  printConsoleSwitch = true;

    /**
     * Optional directory for log files. When null or empty, LogUtils falls back to its default
     * storage directory.
     */
    private String                  mParentPath;

    private static LogTools         instance = new LogTools();
    /**
     * One shared looper thread and its handler. Every LogTask is posted here, so file writes
     * happen one at a time in the order they were queued.
     */
    private static Handler          sLogHandler;
    private static HandlerThread    sLogThread;

    /**
     * 文件系统
     */
    private File                    mSystemFile;

    /**
     * 可用存储空间
     */
    private static StatFs           STAT_FS;

    /**
     * Application context stored by init. While it is null, file writing is skipped with a
     * warning.
     */
    private Context                 mContext;
    /**
     * Defaults to VERBOSE, so every level passes until setDebugLevel changes it.
     */
    private MLog.DebugLevel         mDebugLevel = MLog.DebugLevel.VERBOSE;

    static {
        try {
            sLogThread = new HandlerThread("LOG");
            sLogThread.start();
            sLogHandler = new Handler(sLogThread.getLooper());
        } catch (Exception e) {
            Log.w(TAG, "", e);
        }
        // Created once for the external storage root and refreshed with restat on every size
        // query.
        STAT_FS = new StatFs(Environment.getExternalStorageDirectory().getPath());
    }

    protected LogTools() {
    }

    public static LogTools getInstance() {
        return instance;
    }

    /**
     * Only the first call does anything, because mContext is then non-null; later calls with
     * another Context are ignored. The directory created here uses mParentPath as it is at this
     * moment, so parentPath should be called before init if a custom directory is wanted from the
     * start.
     */
    public synchronized void init(Context pContext) {
        if (mContext == null) {
            mContext = pContext.getApplicationContext();
            if (null == mCrashHandler) {
                mCrashHandler = CrashHandler.getInstance();
                mCrashHandler.init();
            }

            LogUtils.makeSystemLogDir(mContext, mParentPath);
        }
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 开启日志文件写入功能
     */
    public synchronized void printFileOn() {
        if (!writeToFileSwitch) {
            writeToFileSwitch = true;
        }
    }

    /**
     * 关闭日志文件写入功能
     */
    public synchronized void printFileOff() {
        if (writeToFileSwitch) {
            writeToFileSwitch = false;
        }
    }

    /**
     * 开启日志打印功能
     */
    public synchronized void printConsoleOn() {
        if (!printConsoleSwitch) {
            printConsoleSwitch = true;
        }
    }

    /**
     * 关闭日志打印功能
     */
    public synchronized void printConsoleOff() {
        if (printConsoleSwitch) {
            printConsoleSwitch = false;
        }
    }

    public MLog.DebugLevel getDebugLevel() {
        return mDebugLevel;
    }

    /**
     * Null is rejected because every gated level method dereferences mDebugLevel.
     */
    public synchronized void setDebugLevel(MLog.DebugLevel pDebugLevel) {
        if (pDebugLevel == null) {
            throw new IllegalArgumentException("pDebugLevel must not be null!");
        }
        mDebugLevel = pDebugLevel;
    }

    public void v(String pTag, String pMessage) {
        v(pTag, pMessage, null);
    }

    public void v(String pTag, String pMessage, Throwable pTr) {
        // Gate: nothing is printed or written unless the configured level passes isSameOrLessThan
        // for VERBOSE. The d, i, w and p methods use the same gate with their own level.
        if (mDebugLevel.isSameOrLessThan(MLog.DebugLevel.VERBOSE)) {
            // 处理空指针
            pMessage = LogUtils.dealNull(pMessage);
            // 打印
            if (printConsoleSwitch) {
                if (null == pTr) {
                    Log.v(pTag, pMessage);
                } else {
                    Log.v(pTag, pMessage, pTr);
                }
            }
            // The trace is appended only after the console print. Logcat receives the message and
            // throwable separately, while the file receives one string, "message trace".
            if (pTr != null) {
                pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
            }
            writeLogToFile(LogType.SYSTEM, "V", pTag, pMessage);
        }
    }

    public void d(String pTag, String pMessage) {
        d(pTag, pMessage, null);
    }

    public void d(String pTag, String pMessage, Throwable pTr) {
        if (mDebugLevel.isSameOrLessThan(MLog.DebugLevel.DEBUG)) {
            // 处理空指针
            pMessage = LogUtils.dealNull(pMessage);
            // 打印
            if (printConsoleSwitch) {
                if (null == pTr) {
                    Log.d(pTag, pMessage);
                } else {
                    Log.d(pTag, pMessage, pTr);
                }
            }
            if (pTr != null) {
                pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
            }
            writeLogToFile(LogType.SYSTEM, "D", pTag, pMessage);
        }
    }

    public void i(String pTag, String pMessage) {
        i(pTag, pMessage, null);
    }

    public void i(String pTag, String pMessage, Throwable pTr) {
        if (mDebugLevel.isSameOrLessThan(MLog.DebugLevel.INFO)) {
            // 处理空指针
            pMessage = LogUtils.dealNull(pMessage);
            // 打印
            if (printConsoleSwitch) {
                if (null == pTr) {
                    Log.i(pTag, pMessage);
                } else {
                    Log.i(pTag, pMessage, pTr);
                }
            }
            if (pTr != null) {
                pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
            }
            writeLogToFile(LogType.SYSTEM, "I", pTag, pMessage);
        }
    }

    public void w(String pTag, String pMessage) {
        w(pTag, pMessage, null);
    }

    public void w(String pTag, String pMessage, Throwable pTr) {
        if (mDebugLevel.isSameOrLessThan(MLog.DebugLevel.WARNING)) {
            // 处理空指针
            pMessage = LogUtils.dealNull(pMessage);
            // 打印
            if (printConsoleSwitch) {
                if (null == pTr) {
                    Log.w(pTag, pMessage);
                } else {
                    Log.w(pTag, pMessage, pTr);
                }
            }
            if (pTr != null) {
                pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
            }
            writeLogToFile(LogType.SYSTEM, "W", pTag, pMessage);
        }
    }

    public void p(String pTag, String pMessage) {
        p(pTag, pMessage, null);
    }

    /**
     * Printed at Logcat info priority, but the file line is marked "P" so it can be told apart
     * from i.
     */
    public void p(String pTag, String pMessage, Throwable pTr) {
        if (mDebugLevel.isSameOrLessThan(MLog.DebugLevel.PROCESS)) {
            // 处理空指针
            pMessage = LogUtils.dealNull(pMessage);
            // 打印
            if (printConsoleSwitch) {
                if (null == pTr) {
                    Log.i(pTag, pMessage);
                } else {
                    Log.i(pTag, pMessage, pTr);
                }
            }
            if (pTr != null) {
                pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
            }
            writeLogToFile(LogType.SYSTEM, "P", pTag, pMessage);
        }
    }
    public void e(String pTag, String pMessage) {
        e(pTag, pMessage, null);
    }

    /**
     * No level gate: errors reach Logcat (if the console switch is on) and the file path whatever
     * setDebugLevel was given.
     */
    public void e(String pTag, String pMessage, Throwable pTr) {
            // 处理空指针
        pMessage = LogUtils.dealNull(pMessage);
        // 打印
        if (printConsoleSwitch) {
            if (null == pTr) {
                Log.e(pTag, pMessage);
            }
            else {
                Log.e(pTag, pMessage, pTr);
            }
        }
        if (pTr != null) {
            pMessage = new StringBuilder(pMessage).append(" ").append(Log.getStackTraceString(pTr)).toString();
        }
        writeLogToFile(LogType.SYSTEM, "E", pTag, pMessage);
    }

    /**
     * 把日志写入文件
     *
     * @param pType
     * @param pMessage
     */
    protected synchronized void writeLogToFile(LogType pType, String pLevel, String pTag, String pMessage) {
        // Synchronized on the instance, so callers on different threads resolve or create the
        // current file one at a time. getSystemLogFile takes the same lock reentrantly.
        if (writeToFileSwitch) {
            executeWriteLogTask(pType, pLevel, pTag, pMessage);
        }
    }
    /**
     * 50 × 1024 × 1024 = 52,428,800 bytes; file logging stops once free space is at or below this.
     */
    private final static long LEFT_MEMORY_SIZE = 50 * 1024 * 1024;
    /**
     * 获取剩余空间
     *
     * @return
     */
    public static long getAvailableSize() {
        // From API 18 the long getters are used. On older releases the int results are cast to
        // long before multiplying, because 4096-byte blocks × 1,000,000 free blocks =
        // 4,096,000,000 would overflow int.
        STAT_FS.restat(Environment.getExternalStorageDirectory().getPath());
        return Build.VERSION.SDK_INT>= Build.VERSION_CODES.JELLY_BEAN_MR2?STAT_FS.getBlockSizeLong() * STAT_FS.getAvailableBlocksLong():(long)STAT_FS.getBlockSize() * (long)STAT_FS.getAvailableBlocks();
    }

    /**
     * 判断是否有剩余空间
     *
     * @return
     */
    public static boolean isAvailableSpace(long pLeftMemorySize) {
        long avail = getAvailableSize();
        // Strictly greater, so free space exactly equal to the limit counts as insufficient.
        return avail > pLeftMemorySize;
    }

    /**
     * 执行日志写入
     *
     * @param pType
     * @param pMessage
     */
    private void executeWriteLogTask(LogType pType, String pLevel, String pTag, String pMessage) {
        // Space is checked before the context. When the context is missing, the context warning is
        // the one logged.
        if (isAvailableSpace(LEFT_MEMORY_SIZE) && null != mContext) {
            File log = getSystemLogFile();
            // A null file, from directory or file creation failing, silently drops this entry.
            if (null != log) {
                LogTask task = new LogTask(log, pType, pLevel, pTag, pMessage);
                sLogHandler.post(task);
            }
        } else {
            if (null == mContext) {
                Log.w(TAG, "context is null.please first init");
            } else {
                Log.w(TAG, "sd space isn't available");
            }
        }
    }

    /**
     * <p>
     *     把Date类型的时间对象转化一定格式的字符串
     * </p>
     * @param date
     * @param formatterString
     * @return
     */
    String getFormativeDateStr(Date date, String formatterString) {
        // A new formatter in the default locale is built per call, so the LOG thread and callers
        // never share one instance.
        DateFormat formatter = new SimpleDateFormat(formatterString);
        return formatter.format(date);
    }

    /**
     * 获取日志文件
     *
     * @return
     */
    private synchronized File getSystemLogFile() {
        return LogUtils.openOrCreateLogFile(mContext, getFileName(), mParentPath);
    }

    /**
     * 获取文件名
     *
     * @return 返回正确状态下不应该为空
     */
    private String getFileName() {
        // The name stored in preferences is kept if it starts with today's date.
        String fileName = LogUtils.getLogFileName(mContext);
        if (!LogUtils.isTodayLog(fileName)) {
            // A name built here does not exist yet. openOrCreateLogFile therefore creates its own
            // freshly stamped file and stores that name, so this value only triggers that path.
            fileName = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss") + ".mlog";
        }
        return fileName;
    }

    /**
     * <p>
     *     设置日志存放文件的父文件夹
     * </p>
     * @param parentPath
     */
    protected void parentPath(String parentPath) {
        // Affects later file lookups and directory creation; the directory made by init is not
        // moved.
        mParentPath = parentPath;
    }

    /**
     * 保证返回前日志文件夹已创建,如创建失败则返回null.如果返回非null，文件夹一定存在。
     *
     * @return
     */
    public File makeSystemLogDir() {
        // Returns null if the directory cannot be created.
        return LogUtils.makeSystemLogDir(mContext, mParentPath);
    }

    /**
     * One queued file entry. Time and thread id are captured in the constructor on the caller's
     * thread, so the file shows when and where the call was made, not when the LOG thread wrote
     * it.
     */
    protected class LogTask implements Runnable {

        private LogType mLogType;

        private String mLogLevel;

        private String mThreadId;

        private String mLogTag;

        private String mLogMessage;

        private Date mNowTime;

        private File mLogFile;

        public LogTask(File pFile, LogType pType, String pLevel, String pTag, String pMessage) {

            mLogType = pType;
            mLogLevel = pLevel;
            mLogTag = pTag;
            mLogMessage = pMessage;
            mThreadId = String.valueOf(Thread.currentThread().getId());
            mNowTime = new Date();
            mLogFile = pFile;
        }

        @Override
        public void run() {

            // A write failure is logged and dropped; later tasks still run.
            String message = formatMessage();
            try {
                LogUtils.writeLog(mLogFile, message);
            } catch (Exception e) {
                Log.e(TAG, "", e);
            }
        }

        /**
         * 根据日志类型将message格式化。
         *
         * @return
         */
        private String formatMessage() {

            // 获取时间戳并格式化
            String timeTag = getFormativeDateStr(mNowTime, "HHmmss.SSS");

            String message = mLogMessage;

            // Only SYSTEM entries get the prefix; any other type is written as the bare message.
            if (LogType.SYSTEM == mLogType) {
                message = buildSystemMessage(timeTag);
            }
            return message;

        }

        private String buildSystemMessage(String pTimeTag) {

            StringBuffer sb = new StringBuffer(pTimeTag);
            sb.append(" ").append(mLogLevel).append(" ").append("t").append(mThreadId).append(" ").append(mLogTag).append(" ").append(mLogMessage);
            return sb.toString();
        }

    }

}
