/*
 * Checks whether a directory and a file name may be combined without leaving the directory. Each
 * part is URL-decoded and rejected if it contains a traversal pattern. When both parts are given,
 * the canonical path of the combination must start with the canonical directory.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;

/**
 * path路径验证
 *
 */
public class PathValidator {
    /**
     * Plain substring checks, so any "./", including "a/./b", is treated as traversal, as is an
     * encoded null "%00".
     */
    private static boolean hasTraversal(String path) {
        return (path.contains("../")) || (path.contains("/..")) || (path.contains("..\\"))
            || (path.contains("\\..")) || (path.contains("./")) || (path.contains(".\\.\\"))
            || (path.contains("%00"));
    }

    public static boolean isSafePath(String baseDir, String fileName) throws IOException {
        if ((baseDir != null) && (!baseDir.equals(""))) {
            try {
                // Decoding first means encoded forms are caught as well; for example, "%2e%2e%2f"
                // decodes to "../" and is rejected. A malformed escape raises
                // IllegalArgumentException, which counts as unsafe.
                baseDir = URLDecoder.decode(baseDir, "utf-8");
            } catch (IllegalArgumentException e) {
                return false;
            }
            if (hasTraversal(baseDir)) {
                return false;
            }
        }
        if ((fileName != null) && (!fileName.equals(""))) {
            try {
                fileName = URLDecoder.decode(fileName, "utf-8");
            } catch (IllegalArgumentException e) {
                return false;
            }
            if (hasTraversal(fileName)) {
                return false;
            }
        }
        // The canonical comparison runs only when both parts are non-empty. If either part is null
        // or empty, passing the pattern checks is enough to return true.
        if ((baseDir != null) && (!baseDir.equals("")) && (fileName != null) && (!fileName.equals(""))) {
            return new File(baseDir, fileName).getCanonicalPath().startsWith(new File(baseDir).getCanonicalPath());
        }
        return true;
    }

    /**
     * Splits the path at the last occurrence of its final name. For "/sdcard/a/b.csv" the name is
     * "b.csv" and the directory is "/sdcard/a/". A null or empty path is unsafe.
     */
    public static boolean isSafeFilePath(String path) throws IOException {
        if ((path == null) || (path.equals(""))) {
            return false;
        }
        String name = new File(path.trim()).getName();
        return isSafePath(path.substring(0, path.lastIndexOf(name)), name);
    }
}
