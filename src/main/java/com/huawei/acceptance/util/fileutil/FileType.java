package com.huawei.acceptance.util.fileutil;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Tells a picture's type from the first bytes of its file, whatever its name says.
 */
public final class FileType {
    private FileType() {
    }

    /**
     * "jpg", "png", "gif" or "bmp"; "" for another type or a file that cannot be read.
     */
    public static String getFileType(String path) {
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(path)) {
            if (in.read(head) < head.length) {
                return "";
            }
        } catch (IOException | NullPointerException e) {
            return "";
        }
        if ((head[0] & 0xff) == 0xff && (head[1] & 0xff) == 0xd8 && (head[2] & 0xff) == 0xff) {
            return "jpg";
        }
        if ((head[0] & 0xff) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return "png";
        }
        if (head[0] == 'G' && head[1] == 'I' && head[2] == 'F') {
            return "gif";
        }
        return head[0] == 'B' && head[1] == 'M' ? "bmp" : "";
    }
}
