// Stand-in for the vendor's document check (common.base.file.doc.check, not served by any
// registry): before a report is opened, a document that is a zip (xlsx, docx) must hold at most
// maxEntries entries, none expanding more than maxRatio times; other files pass.
package common.base.file.doc.check;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileChecker {
    private final int maxEntries;

    private final int maxRatio;

    public FileChecker(int maxEntries, int maxRatio) {
        this.maxEntries = maxEntries;
        this.maxRatio = maxRatio;
    }

    public boolean check(String path) throws IOException {
        long fileSize;
        try (InputStream in = new FileInputStream(path)) {
            fileSize = in.available();
        }
        int entries = 0;
        long expanded = 0;
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(path))) {
            byte[] buffer = new byte[8192];
            for (ZipEntry entry = zip.getNextEntry(); entry != null; entry = zip.getNextEntry()) {
                entries++;
                for (int read = zip.read(buffer); read > 0; read = zip.read(buffer)) {
                    expanded += read;
                }
                if (entries > maxEntries || expanded > Math.max(fileSize, 1) * maxRatio) {
                    return false;
                }
            }
        }
        return true;
    }
}
