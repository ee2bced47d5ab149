package com.huawei.hms.scene.common.base.utils.file;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Checks on the files the kit loads: in the app's assets or on the file system.
 */
public final class FileUtils {
    private FileUtils() {
    }

    public static boolean checkAssetsFileExists(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            return in != null;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean checkFileSystemFileExists(String path) {
        return new File(path).isFile();
    }

    /**
     * The text after the last dot of the file name, as written; empty when there is none.
     */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }
}
