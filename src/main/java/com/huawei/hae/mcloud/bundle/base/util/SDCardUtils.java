/*
 * Locates external storage and measures its free space. It checks the mount state, finds the SD
 * card mount point in /proc/mounts with the standard external storage directory as a fallback,
 * picks an external or internal cache directory, and turns StatFs block counts into bytes.
 * getFreeSpace and isFreeSpaceEnough depend on getSDCardPath, which starts a shell process.
 */
package com.huawei.hae.mcloud.bundle.base.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import com.huawei.hae.mcloud.bundle.log.MLog;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * <ul>
 * <li>判断SDCard可用</li>
 * <li>获取SDCard路径</li>
 * <li>获取磁盘缓存目录</li>
 * </ul>
 */
public final class SDCardUtils {
    private static final String TAG = SDCardUtils.class.getSimpleName();
    private static final String CACHE_FILENAME = "lark";
    private static String CMD_GET_SD_CARD_PATH = "cat /proc/mounts";

    private SDCardUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 判断SDCard是否可用
     */
    public static boolean isSDCardEnable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SD卡路径
     */
    public static String getSDCardPath() {
        String path = null;
        if (isSDCardEnable()) {
            Runtime runtime = Runtime.getRuntime();
            BufferedReader bufReader = null;
            try {
                Process proc = runtime.exec(CMD_GET_SD_CARD_PATH);//运行命令
                bufReader = new BufferedReader(new InputStreamReader(new BufferedInputStream(proc.getInputStream())));
                String lineStr;
                while ((lineStr = bufReader.readLine()) != null) {
                    // A matching line is a mount entry such as "/dev/block/vold/179:1
                    // /mnt/sdcard/.android_secure vfat ro 0 0". Its second space-separated field,
                    // minus the suffix, gives "/mnt/sdcard/".
                    if (lineStr.contains("sdcard") && lineStr.contains(".android_secure")) {
                        String[] strArray = lineStr.split(" ");
                        if (strArray != null && strArray.length >= 5) {
                            path = strArray[1].replace("/.android_secure", "") + File.separator;
                            return path;
                        }
                    }
                    // After the first non-matching line this waits for the command to end. An exit
                    // code of 1 stops reading, and any other code lets the loop continue.
                    if (proc.waitFor() != 0 && proc.exitValue() == 1) {
                        break;
                    }
                }
            } catch (Exception e) {
                MLog.w(TAG, "", e);
            } finally {
                IOUtils.close(bufReader);
            }

            // Reached when no mount line matches or reading fails. The path always ends with a
            // separator.
            path = Environment.getExternalStorageDirectory().getPath() + File.separator;
        }
        return path;
    }

    /**
     * 获取磁盘缓存目录
     */
    public static File getDiskCacheDir(Context context, String uniqueName) {
        String cachePath;
        if (isSDCardEnable()) {
            // The directory is chosen only by mount state. The name is appended as a child path,
            // and no directory is created here.
            cachePath = context.getExternalCacheDir().getPath();
        } else {
            cachePath = context.getCacheDir().getPath();
        }
        return new File(cachePath + File.separator + uniqueName);
    }

    public static File getDiskCacheDirOfLark(Context context) {
        File file = SDCardUtils.getDiskCacheDir(context, CACHE_FILENAME);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 获取SD卡的剩余空间大小
     * @return Byte
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    public static long getFreeSpace() {
        if (!isSDCardEnable()) {
            return 0;
        }
        StatFs sf = new StatFs(getSDCardPath());
        long blockSize, availCount;
        // Block counts use the long getters on API 18 and up and the int getters before that. For
        // example, 1000 free blocks of 4096 bytes give 4096000.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            blockSize = sf.getBlockSizeLong();
            availCount = sf.getAvailableBlocksLong();
        } else {
            blockSize = sf.getBlockSize();
            availCount = sf.getAvailableBlocks();
        }
        return availCount * blockSize;
    }

    /**
     * 判断SD卡上的剩余空间是否大于指定大小
     * @param size 需要的字节数
     */
    public static boolean isFreeSpaceEnough(long size) {
        long result = getFreeSpace() - size;
        // The comparison is strict, so free space exactly equal to size returns false.
        return result > 0;
    }

}
