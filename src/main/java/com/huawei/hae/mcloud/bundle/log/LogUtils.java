/*
 * Static helpers behind LogTools: locating the log directory, tracking the current file, appending
 * lines, pruning old files and gathering app and device details. The current file name is kept in
 * default SharedPreferences under "logFileName". openOrCreateLogFile gets the directory from
 * makeSystemLogDir. When the requested file is missing, it creates a new "yyyyMMdd HHmmss.mlog"
 * file, stores its name and logs environment lines through LogTools. It then starts a thread that
 * deletes files whose leading date is before midnight seven days ago. Log file names begin with an
 * eight-digit date, which isTodayLog and the pruning methods read back.
 */
package com.huawei.hae.mcloud.bundle.log;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hae.mcloud.bundle.base.util.IOUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LogUtils {
	
    /**
     * log标志
     */
    private static final String TAG = "log";

    /**
     * Read by getCpuInfo.
     */
    private static String CPU_FILE = "/proc/cpuinfo";
    
    /**
	 *  把日志名中的yyyyMMdd解析为日期
	 *
	 * @param pLogName 含有yyyyMMdd的日志名
	 * @return 
	 * @throws ParseException
	 */
	public static final Date fileName2Date(String pLogName) throws ParseException {
		
		// Throws ParseException when the text cannot be read as yyyyMMdd; pruning callers catch it
		// and delete the file.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd",Locale.ENGLISH);
		return formatter.parse(pLogName);
	}
    
    /**
     * 获取7天前的日期，用于判断日志是否过期
     *
     * @return
     */
    public static Date getDateBefore() {
        // The lenient Calendar rolls a day below 1 into the previous month. For example, setting
        // day 3 to -4 lands seven days earlier, and the time is then moved to midnight.
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DATE, now.get(Calendar.DATE) - 7);
        now.set(Calendar.HOUR_OF_DAY, 0);
        now.set(Calendar.MINUTE, 0);
        now.set(Calendar.SECOND, 0);
        return now.getTime();
    }

    /**
     * 获取软件的版本号
     *
     * @return
     */
    public static String getVersion(Context context) {
        // Returns "" if the package lookup fails.
        String version = "";
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            version = info.versionName;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return version;
    }

    /**
     * 获取软件的versioncode
     *
     * @return
     */
    public static int getVersionCode(Context context) {
    	// Returns 0 if the package lookup fails.
    	int code = 0;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS);
            code = info.versionCode;
        } catch (Exception e) {
            Log.e(TAG, "", e);
        }
        return code;
    }

    /**
     * 是否插入SD卡
     *
     * @return
     */
    public static boolean isExistSDCard() {

        // True only in the MEDIA_MOUNTED state; read-only or removed media count as absent.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    /**
     * 新日志文件的首行环境信息
     *
     * @param context
     */
    public static void getFirstLineInfo(Context context) {

        String tag = "PhoneState";
        LogTools.getInstance().i(tag, "env:" + getEnvironment(context));
        LogTools.getInstance().i(tag, "appName:" + context.getPackageName());
        LogTools.getInstance().i(tag, "appVersion:" + getVersion(context));
        LogTools.getInstance().i(tag, "appCode:" + getVersionCode(context));
        LogTools.getInstance().i(tag, "phoneType:" + getProductModel());
        LogTools.getInstance().i(tag, "osVersion:" + getSysReleaseVersion());
        LogTools.getInstance().i(tag, "cpuInfo:" + getCpuInfo());
        LogTools.getInstance().i(tag, "timeZone:" + getTimeZone());
    }

    public static String getTimeZone() {
        // Short, non-daylight display name of the default time zone.
        return TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT);
    }

    /**
     * 获取环境信息
     */
    public static String getEnvironment(Context context) {
        // Returns the "env" string from application meta-data. It returns "pro" when there is no
        // PackageManager, the package is not found or there is no meta-data bundle. If the bundle
        // exists but lacks the key, Bundle.getString returns null.
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            String meta_data_key = "env";
            String channel_pro = "pro";
            try {
                Bundle info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
                if (info != null) {
                    return info.getString(meta_data_key);

                }
                return channel_pro;
            } catch (PackageManager.NameNotFoundException e) {
                return channel_pro;
            }
        }
        return "pro";
    }

    /**
     * Splits the first line of the file on whitespace and joins the words from index 2 on, each
     * followed by a space; "a : b c" gives "b c ". Any exception, such as a short line or
     * unreadable file, is logged and whatever was gathered so far, possibly "", is returned.
     */
    public static String getCpuInfo() {
        String[] cpuInfos = { "", "" };
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(CPU_FILE);
            br = new BufferedReader(fr, 8192);
            String[] arrayOfString = br.readLine().split("\\s+");
            for (int i = 2; i < arrayOfString.length; i++)
                cpuInfos[0] = cpuInfos[0] + arrayOfString[i] + " ";
            arrayOfString = br.readLine().split("\\s+");
            cpuInfos[1] += arrayOfString[2];
            br.close();

        } catch (Exception e) {
            Log.w("", e);
        } finally {
            IOUtils.close(br);
        }
        return cpuInfos[0];
    }

	/**
	 * 处理null
	 *
	 * @param pInput
	 */
	public static String dealNull(String pInput) {

		String result = pInput;
		if (null == result) {
			result = "null";
		}
		return result;

	}

	/**
	 * 获取手机型号
	 *
	 * @return
	 */
	private static String getProductModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取手机Android版本号
	 *
	 * @return
	 */
	private static String getSysReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取日志文件名
	 *
	 * @return
	 */
	public static String getLogFileName(Context pContext) {

		// Returns "" when no name has been stored.
		SharedPreferences cache = PreferenceManager.getDefaultSharedPreferences(pContext);
		return cache.getString("logFileName", "");
	}

    public static void setLogFileName(Context pContext, String pLogFileName) {

        SharedPreferences cache = PreferenceManager.getDefaultSharedPreferences(pContext);
        cache.edit().putString("logFileName", pLogFileName).apply();
    }

	public static boolean isTodayLog(String logFileName) {

		// Needs more than eight characters. It compares the first eight with today's date in
		// yyyyMMdd, so a name stamped today followed by " 093000.mlog" matches, while "" or a name
		// from yesterday does not.
		if (!TextUtils.isEmpty(logFileName) && logFileName.length()>8) {
			Date date = new Date();
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd", Locale.ENGLISH);
			String today = dateFormat.format(date);
			if (logFileName.substring(0, 8).equals(today)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 写日志
	 *
	 * @param pFile
	 * @param pContent
	 */
	public static void writeLog(File pFile, String pContent) {

		FileWriter writer = null;
		BufferedWriter bw = null;
		try {
			// Opens in append mode; each call writes exactly one line ending in a newline, flushes
			// it and closes the file.
			writer = new FileWriter(pFile, true);
			bw = new BufferedWriter(writer);
			bw.write(pContent);
			bw.newLine();
			bw.flush();
			writer.flush();
		} catch (Exception e) {
			Log.e(TAG, "writeLog", e);
		} finally {
			IOUtils.close(writer);
			IOUtils.close(bw);
		}

	}

	/**
	 * 删除过期的日志
	 */
	public static void deleteOutDateLog(File logFile) {

		// Only .mlog and .bak files are considered. Each name has those suffixes removed and its
		// first eight characters parsed. A file dated before the cutoff from getDateBefore is
		// deleted, and so is any file whose name cannot be parsed or is shorter than eight
		// characters.
		if (logFile.exists()) {
			File[] fileList = logFile.listFiles(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					return name.endsWith(".mlog") || name.endsWith(".bak");
					
				}
			});
			for (File f : fileList) {
				try {
                    Date dateBefo = getDateBefore();
                    Date dateFile = fileName2Date(f.getName().replace(".bak", "").replace(".mlog","").substring(0, 8));
                    if (dateFile.before(dateBefo)) {
						f.delete();
					}
				} catch (Exception e) {
					f.delete();
				}

			}
		}
	}

	/**
	 * 获取日志存放文件的名字
	 *
	 * @param context
	 * @return
	 */
	public static String getDirName(Context context) {

		String pkgName = context.getPackageName();
		// Relative path: the default directory name, then the package name, then "Log".
		return Constants.DEFAULT_LOG_FILE_DIR_NAME + File.separator + pkgName + File.separator + "Log";
	}

	public static File getStorageDir(final Context context, final String name) {
		// Root fallback order: the external storage root when mounted, then the app's external
		// Documents directory, then the external cache, then the internal cache.
		File rootDir = null;
		if (isExistSDCard()) {
			rootDir = Environment.getExternalStorageDirectory();
		}
        if (rootDir == null) {
			rootDir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS);
		}
		if (rootDir == null) {
			rootDir = context.getExternalCacheDir();
		}
		if (rootDir == null) {
			rootDir = context.getCacheDir();
		}
		return new File(rootDir, name);
	}

	/**
	 * 保证返回前日志文件夹已创建,如创建失败则返回null.如果返回非null，文件夹一定存在。
	 *
	 * @return
	 */
	public synchronized static File makeSystemLogDir(Context context) {
		File logFiles = getStorageDir(context, getDirName(context));
		if (!logFiles.exists()) {
			// Returns null when mkdirs fails; an existing directory is returned as is.
			boolean result = logFiles.mkdirs();
			if (!result) {
				Log.e(TAG, "SystemLog folder create failed:" + logFiles.getAbsolutePath());
				logFiles = null;
			}
		}
		return logFiles;
	}

	/**
	 * 保证返回前日志文件夹已创建,如创建失败则返回null.如果返回非null，文件夹一定存在。</br> 如果parent为null则遵循makeSystemLogDir(Context)。
	 *
	 * @param pContext
	 * @param pParentPath
	 * @return
	 */
	public synchronized static File makeSystemLogDir(Context pContext, String pParentPath) {
		File logFiles = null;
		// A null or empty parent uses the default location; otherwise the path is used as given.
		if (TextUtils.isEmpty(pParentPath)) {
			logFiles = makeSystemLogDir(pContext);
		} else {
			logFiles = new File(pParentPath);
			if (!logFiles.exists()) {
				boolean result = logFiles.mkdirs();
				if (!result) {
					Log.e(TAG, "SystemLog folder create failed:" + logFiles.getAbsolutePath());
					logFiles = null;
				}
			}
		}
		return logFiles;
	}

	/**
	 * 删除缓存日志
	 *
	 * @param pContext
	 * @param pParentPath
	 */
	public static void deleteTempLog(Context pContext, String pParentPath) {

		File logPath = makeSystemLogDir(pContext, pParentPath);
		if (null == logPath || !logPath.isDirectory()) {
			return;
		}

		// Every file in the "temp" subdirectory, whatever its extension, is pruned by the same
		// date rule as deleteOutDateLog.
		File temp = new File(logPath, "temp");
		if (!temp.exists() || !temp.isDirectory()) {
			return;
		}

		File[] fileList = temp.listFiles();
		for (File f : fileList) {
			try {
                    Date date = fileName2Date(f.getName().replace(".bak", "").replace(".mlog","").substring(0,8));
                    Date now = getDateBefore();
                    if (date.before(now)) {
					f.delete();
				}
			} catch (Exception e) {
				f.delete();
			}
		}

	}

	/**
	 * 打开或创建日志文件
	 *
	 * @param pContext
	 * @return
	 */
	public static File openOrCreateLogFile(Context pContext, String pFileName, String pParentPath) {

		File log = null;
		try {
			final File fileDir = makeSystemLogDir(pContext, pParentPath);
			log = new File(fileDir, pFileName);
			// When the requested file is missing, a new name is built from the current time
			// regardless of pFileName. log then points at that file even if createNewFile returns
			// false, for example because a file with the same second's stamp already exists.
			if (!log.exists()) {
				// 创建文件
				String fileNew = getFormativeDateStr(new Date(), "yyyyMMdd HHmmss") + ".mlog";
                log = new File(fileDir, fileNew);
                if (log.createNewFile()) {
                    Log.i(TAG, "openOrCreateLogFile createNewFile : " + fileNew);
                    setLogFileName(pContext, fileNew);
                    // 新的文件初始化首次信息
                    getFirstLineInfo(pContext);
                }
				final Context context = pContext;
				final String parentPath = pParentPath;
				// Pruning runs on a new thread each time a new file is started, so the logging
				// caller does not wait for deletions.
				Thread thread = new Thread(new Runnable() {

					@Override
					public void run() {
						deleteOutDateLog(fileDir);
						deleteTempLog(context, parentPath);
					}
				});
				thread.start();
			}
		} catch (Exception e) {
			Log.e(TAG, "", e);
			// Any exception yields null, and LogTools then drops the entry.
			log = null;
		}
        return log;
	}

    private static String getFormativeDateStr(Date date, String formatterString) {
        // Locale.ENGLISH keeps the digits in the plain form that fileName2Date and isTodayLog
        // parse with the same locale.
        DateFormat formatter = new SimpleDateFormat(formatterString, Locale.ENGLISH);
        return formatter.format(date);
    }

}
