/*
 * Exports scanned device records to a CSV file in one of two layouts. A "WAC" type gets a
 * 20-column sheet with tip text in the last column; any other type gets a 9-column node sheet.
 * export creates the file when needed and decides whether earlier rows are kept. Each writer
 * builds the header, the kept rows from readExistingRows and the new rows, then writeRows rewrites
 * the whole file with a byte prefix ahead of the CSV. One shared instance is created lazily and
 * handed out by getInstance.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.libscan.R;
import com.opencsv.CSVWriter;
import com.opencsv.RFC4180Parser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * AP设备数据导出
 *
 */
public class WlanScanExporter {
    private static WlanScanExporter instance;

    public static WlanScanExporter getInstance() {
        // The instance is made on the first call and kept in the static field for later calls.
        if (instance == null) {
            instance = new WlanScanExporter();
        }
        return instance;
    }

    /**
     * 书写AP
     *
     * @param list     扫描的AP设备
     * @param fileName 文件地址
     */
    public void export(Context context, List<ScanResult2> list, String fileName, String type) {
        fileName = FileUtils2.validatePath(fileName);
        // A true flag means the file already existed and its rows are read back. A newly created
        // file has nothing to keep, so flag becomes false. An empty name skips creation and leaves
        // flag true.
        boolean flag = true;
        File patole;
        if (!FileUtils2.fileExists(fileName) && !TextUtils.isEmpty(fileName)) {
            FileUtils2.createFile(fileName);
            flag = false;
        }
        patole = new File(fileName);
        // Only the exact string "WAC" selects the 20-column layout; any other type, null included,
        // gets the node layout.
        if ("WAC".equals(type)) {
            writeWacRecords(context, list, patole, flag);
        } else {
            writeRtuRecords(context, list, patole, flag);
        }
    }

    private String[] getTipLabels(Context context) {
        // Seventeen entries, in the order they land in column 19 of successive rows; the two
        // unnumbered entries continue point 7.
        return new String[]{
                "1." + context.getString(R.string.wlan_scan_mac_or_id),
                "2." + context.getString(R.string.wlan_scan_when_add),
                "  1）" + context.getString(R.string.wlan_scan_when_mac_auth),
                "  2）" + context.getString(R.string.wlan_scan_when_sn_auth),
                "  3）" + context.getString(R.string.wlan_scan_when_not_auth),
                "3." + context.getString(R.string.wlan_scan_tip1),
                "4." + context.getString(R.string.wlan_scan_tip2),
                "5." + context.getString(R.string.wlan_scan_tip3),
                "6." + context.getString(R.string.wlan_scan_tip4),
                "7." + context.getString(R.string.wlan_scan_tip5),
                context.getString(R.string.wlan_scan_tip6),
                context.getString(R.string.wlan_scan_tip7),
                "8." + context.getString(R.string.wlan_scan_tip8),
                "9." + context.getString(R.string.wlan_scan_tip9),
                "10." + context.getString(R.string.wlan_scan_tip10),
                "11." + context.getString(R.string.wlan_scan_tip11),
                "12." + context.getString(R.string.wlan_scan_tip12),
        };
    }

    private void writeRtuRecords(Context context, List<ScanResult2> list, File patole, boolean flag) {
        final List<String[]> records = new ArrayList<>();
        records.add(getNodeHeaders(context));
        // Old rows go between the header and the new rows, so earlier results stay above the new
        // scan.
        if (flag) {
            records.addAll(readExistingRows(patole));
        }
        for (ScanResult2 scanResult : list) {
            // Size 9 matches getNodeHeaders; only name, serial and a fixed product name are set,
            // and the other fields are written empty.
            String[] file = new String[9];
            file[0] = scanResult.getApName();
            file[1] = scanResult.getDeviceSn();
            file[2] = "L-WiFi6-RTU";
            records.add(file);
        }
        writeRows(records, patole);
    }

    /**
     * 生成内容
     *
     * @param list      AP列表
     * @param patole    文件
     * @param isAppends 是否追加，true为追加
     */
    private void writeWacRecords(Context context, List<ScanResult2> list, File patole, boolean isAppends) {
        final List<String[]> records = new ArrayList<>();
        String[] tipLables = getTipLabels(context);
        records.add(getApHeaders(context));
        if (isAppends) {
            records.addAll(readExistingRows(patole));
        }
        for (int i = 0; i < list.size(); i++) {
            // Column 0 stays null, so AP ID is written empty; column 19 is left for the tips added
            // below.
            String[] file = new String[20];
            file[1] = list.get(i).getApName();
            file[2] = list.get(i).getApMac();
            file[3] = list.get(i).getDeviceMac();
            file[4] = list.get(i).getDeviceSn();
            records.add(file);
        }
        int count = records.size();
        int lable = tipLables.length;
        // Tips go into column 19, starting at the first row after the header; once the rows run
        // out, tip-only rows are appended. Example: a header plus 3 data rows gives count 4, so
        // tips 0 to 2 fill rows 1 to 3 and tips 3 to 16 become 14 new rows.
        for (int i = 0; i < lable; i++) {
            if (i < count - 1) {
                String[] arr = records.get(i + 1);
                // Rows kept from an earlier export already hold tips here; assigning again
                // replaces them in the current order.
                arr[19] = tipLables[i];
            } else {
                String[] arr = new String[20];
                arr[19] = tipLables[i];
                records.add(arr);
            }
        }
        writeRows(records, patole);
    }

    private void writeRows(List<String[]> rows, File file) {
        CSVWriter writer = null;
        OutputStreamWriter osw = null;
        try {
            // FileOutputStream is opened without append and truncates the file. This is why the
            // callers read the old rows first and pass them back in.
            osw = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8);
            byte[] uft8bom = {(byte) 0xef, (byte) 0xbb, (byte) 0xbf};
            // The bytes in uft8bom go through the writer before any CSV row, so they open the file
            // ahead of the header.
            osw.write(new String(uft8bom, StandardCharsets.UTF_8));
            writer = new CSVWriter(osw);
            writer.writeAll(rows);
            writer.flush();
            writer.close();
        } catch (IOException e) {
            // Failures are only logged, and the caller gets no signal that the write did not
            // finish.
            FileLogger.getInstance().log("error", "error");
        } finally {
            // These run on both paths, covering the case where an exception skipped writer.close
            // above.
            FileUtils2.closeQuietly(writer);
            FileUtils2.closeQuietly(osw);
        }
    }

    private List<String[]> readExistingRows(File file) {
        List<String[]> list = new ArrayList<>();
        try (BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            RFC4180Parser parser = new RFC4180Parser();
            // The first line is the header written by the exporters, so it is discarded before
            // parsing.
            br.readLine();
//            去除标题
            while (null != (line = br.readLine())) {
                // Each line is parsed as the CSV that writeRows writes, so quoted fields keep their
                // commas, quotes and backslashes.
                String[] fields = parser.parseLine(line);
                // Reading stops at the first row with an empty second field, such as the tip-only
                // rows padded after the data, so those rows are not read back as records.
                if (TextUtils.isEmpty(fields[1])) {
                    break;
                }
                list.add(fields);
            }
        } catch (IOException e) {
            // On a read error the rows collected so far are still returned.
            FileLogger.getInstance().log("error", "getExitsData error");
        }
        return list;
    }

    /**
     * AP内容头
     *
     * @return 头
     */
    public String[] getApHeaders(Context context) {
        // Index 18 is never set and is written as an empty header; index 19 heads the tips column
        // filled by writeWacRecords.
        String[] headers = new String[20];
        headers[0] = "AP ID";
        headers[1] = "AP " + context.getString(R.string.wlan_inforenter_name);
        headers[2] = "AP " + context.getString(R.string.wlan_map_style);
        headers[3] = "AP " + context.getString(R.string.wlan_scan_macaddress);
        headers[4] = "AP SN";
        headers[5] = "AP" + context.getString(R.string.wlan_scan_group);
        headers[6] = context.getString(R.string.wlan_scan_ip_obtain_method);
        headers[7] = context.getString(R.string.wlan_scan_ip_ormask);
        headers[8] = context.getString(R.string.wlan_scan_aclist);
        headers[9] = context.getString(R.string.wlan_scan_rfid);
        headers[10] = context.getString(R.string.wlan_rf_channel);
        headers[11] = context.getString(R.string.wlan_scan_band_width);
        headers[12] = context.getString(R.string.wlan_scan_planner_power);
        headers[13] = context.getString(R.string.wlan_scan_longitude);
        headers[14] = context.getString(R.string.wlan_scan_latitude);
        headers[15] = context.getString(R.string.wlan_scan_band);
        headers[16] = context.getString(R.string.wlan_scan_rf_switch);
        headers[17] = context.getString(R.string.wlan_scan_rf_antenna_gain);
        headers[19] = context.getString(R.string.wlan_scan_instructions);

        return headers;
    }

    /**
     * AP列头
     *
     * @return 头
     */
    public String[] getNodeHeaders(Context context) {
        // Nine headers, one for each column of the rows built in writeRtuRecords.
        String[] headers = new String[9];
        headers[0] = "Node Name(*)";
        headers[1] = "ESN(*)";
        headers[2] = "Product Name(*)";
        headers[3] = "Product Version";
        headers[4] = "country";
        headers[5] = "state";
        headers[6] = "city";
        headers[7] = "site";
        headers[8] = "description";

        return headers;
    }
}
