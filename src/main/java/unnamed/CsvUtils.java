/*
 * Writes lists of string rows to a CSV file as UTF-8, starting with a byte order mark.
 * exportEscapedCsv first passes every cell through TextEncoder.encode via escapeRows, while
 * exportCsv writes the rows unchanged. Both delegate to writeCsvFile, which returns false on any
 * I/O failure. escapeCsvField is a separate single-field helper that neither export path calls.
 */
package unnamed;

import android.text.TextUtils;

import com.opencsv.CSVWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class CsvUtils {

    public static boolean exportEscapedCsv(List<String[]> data, File file) {
        return writeCsvFile(escapeRows(data), file);
    }

    public static boolean exportCsv(List<String[]> data, File file) {
        return writeCsvFile(data, file);
    }

    /**
     * Each row array is rewritten in place, so the caller's arrays are changed and the returned
     * list holds those same arrays. A cell whose encode throws keeps its old value, and the rest
     * of the row is still processed.
     */
    public static List<String[]> escapeRows(List<String[]> data) {
        List<String[]> newData = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {
            String[] item = data.get(i);
            for (int j = 0; j < item.length; j++) {
                try {
                    item[j] = TextEncoder.encode(item[j]);
                } catch (IOException e) {
                    FileLogger fileLogger = FileLogger.getInstance();
                    fileLogger.log("error", "fil error");
                }
            }
            newData.add(item);
        }
        return newData;
    }

    /**
     * Null or empty input returns "". After NetworkUtil.normalize, commas always become spaces. A
     * value with both a comma and a quote has its quotes doubled and is wrapped in quotes, so
     * a"b,c becomes "a""b c". A value with only a comma is not wrapped.
     */
    public static String escapeCsvField(String field) {
        if (TextUtils.isEmpty(field)) {
            return "";
        }
        String result = NetworkUtil.normalize(field);
        if (result.contains(",") && result.contains("\"")) {
            result = result.replaceAll(",", " ");
            result = result.replaceAll("\"", "\"\"");
            result = "\"" + result + "\"";
        } else if (result.contains(",")) {
            result = result.replaceAll(",", " ");
        } else {
            if (result.contains(",") && !result.contains("\"")) {
                result = result.replaceAll(",", " ");
                result = "\"" + result + "\"";
            }
            // A value with quotes but no comma has each quote doubled and is wrapped, so x"y
            // becomes "x""y".
            if (result.contains("\"") && !result.contains(",")) {
                result = result.replaceAll("\"", "\"\"");
                result = "\"" + result + "\"";
            }
        }
        return result;
    }

    /**
     * Both writers are closed in finally whether or not writing succeeded, the CSV writer first.
     */
    private static boolean writeCsvFile(List<String[]> data, File file) {
        OutputStreamWriter fileWriter = null;
        CSVWriter csvWriter = null;
        try {
            fileWriter = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            // These three bytes are the UTF-8 byte order mark. It is decoded to a string so the
            // UTF-8 writer re-encodes it to the same bytes at the very start of the file.
            byte[] uft8bom = {(byte) 0xEF, (byte) 0xBB, (byte) 0xBF};
            String uStr = new String(uft8bom, StandardCharsets.UTF_8);
            fileWriter.write(uStr);
            // The NUL quote and escape characters make CSVWriter write every cell exactly as
            // given, with comma separators and "\n" line ends. A comma left inside a cell
            // therefore reads back as two columns.
            csvWriter = new CSVWriter(fileWriter, ',', '\0', '\0', "\n");
            csvWriter.writeAll(data);
            csvWriter.flush();
            return true;
        } catch (IOException e) {
            FileLogger fileLogger = FileLogger.getInstance();
            fileLogger.log("error", "error");
            return false;
        } finally {
            FileUtils2.closeQuietly(csvWriter);
            FileUtils2.closeQuietly(fileWriter);
        }
    }
}
