package com.huawei.wlanapp.util.codec;

import android.util.Base64;

import unnamed.FileLogger;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * A report file as an upload carries it: its name without the extension, and its content in
 * Base64.
 */
public final class FileCodec {
    private FileCodec() {
    }

    public static String getBaseName(String fileName) {
        if (fileName == null) {
            return "";
        }
        String name = new File(fileName).getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * @return the file's bytes in Base64 on one line, or "" when it cannot be read
     */
    public static String encodeFile(String path) {
        try {
            return Base64.encodeToString(Files.readAllBytes(new File(path).toPath()), Base64.NO_WRAP);
        } catch (IOException | RuntimeException e) {
            FileLogger.getInstance().log("error", "encodeFile failed");
            return "";
        }
    }
}
