package com.huawei.acceptance.libcommon.tools.file;

import java.io.File;

/**
 * File helpers of the app's storage folders.
 */
public final class AppFileUtils {
    private AppFileUtils() {
    }

    /**
     * Deletes a file, or a folder with everything in it; null does nothing.
     */
    public static boolean deleteFile(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) {
        return path != null && deleteFile(new File(path));
    }
}
