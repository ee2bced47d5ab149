/*
 * Keeps a single static writer shared by all callers, so only one drive test file is open at a
 * time. createExcel closes any earlier file, creates the folder, then writes an SSID line and the
 * column header. appendRecord turns each record into one comma-joined row and flushes it, and
 * closeFiles closes and clears the writer. Every method is synchronized on the class, so rows from
 * different threads never interleave.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;

/**
 * Writes a drive test's samples to its CSV file: createExcel opens the file with the header,
 * appendRecord adds one row per sample, closeFiles closes it.
 */
public final class DriveTestFileUtil {
    private static final String HEADER = "Index,Time,SSID,BSSID,RSSI(dBm),Channel,Link speed(Mbps),Ping(ms),"
            + "Download(Mbps),Upload(Mbps),Gateway ping(ms),Roam";

    private static Writer writer;

    private DriveTestFileUtil() {
    }

    public static synchronized void createExcel(Context context, String dir, String fileName, String ssid)
            throws IOException {
        // Closing first means a new test never leaves the previous file's writer open.
        closeFiles();
        File folder = new File(dir);
        // If the folder is missing and cannot be created, an IOException is thrown before any file
        // is opened.
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The stream is opened without append, so an existing file with this name is overwritten.
        writer = new OutputStreamWriter(new FileOutputStream(new File(folder, fileName)), StandardCharsets.UTF_8);
        writer.write("SSID," + ssid + "\n" + HEADER + "\n");
        writer.flush();
    }

    public static synchronized void appendRecord(DriveTestRecord record, Context context) {
        // Records that arrive before createExcel or after closeFiles are dropped without notice.
        if (writer == null) {
            return;
        }
        PingDetail detail = record.getPingDetail();
        RegionBounds region = record.getRegion();
        String row = record.getIndex() + "," + record.getTime() + "," + record.getSignal().getSsid() + ","
                + record.getSignal().getBssid() + "," + region.getBottom() + "," + region.getTop() + ","
                + region.getRight() + "," + detail.getPingValue() + "," + detail.getDownloadRate() + ","
                + detail.getUploadRate() + "," + record.getMetrics().getPingGateway() + ","
                + record.isBssidChanged() + "\n";
        try {
            writer.write(row);
            // Each row is flushed right away, so rows already written reach the file even if the
            // test stops without closeFiles.
            writer.flush();
        } catch (IOException e) {
            FileLogger.getInstance().log("error", "drive test row not written");
        }
    }

    public static synchronized void closeFiles() {
        if (writer != null) {
            try {
                // A failure to close is only logged; the writer is cleared anyway, so the next
                // createExcel starts fresh.
                writer.close();
            } catch (IOException e) {
                FileLogger.getInstance().log("error", "drive test file not closed");
            }
            writer = null;
        }
    }
}
