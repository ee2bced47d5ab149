package com.huawei.acceptance.home.util;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import unnamed.FileLogger;

/**
 * The home's cache files (the banner's operation data): one serialized object a file.
 */
public final class FileCache {
    private FileCache() {
    }

    public static void write(Object data, String path) throws IOException {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(path))) {
            out.writeObject(data);
        }
    }

    /**
     * The object kept in the file, or null when there is none or it cannot be read.
     */
    public static Object read(String path) {
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(path))) {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e) {
            FileLogger.getInstance().log("error", "read home cache fail");
            return null;
        }
    }
}
