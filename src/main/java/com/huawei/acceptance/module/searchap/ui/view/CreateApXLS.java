/*
 * Exports grouped Wi-Fi scan results to a one-sheet Excel file with the jxl library and returns
 * the file's path. createExcelName builds a time-stamped name under a fixed folder on external
 * storage. createApXLS then writes a header row and one row per scan result, walking every list in
 * the map in the map's iteration order. Write and close failures are only logged, so the path is
 * returned whether or not the file was written.
 */
package com.huawei.acceptance.module.searchap.ui.view;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.searchap.WifiScanResult;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileUtils2;
import unnamed.FileLogger;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

@SuppressLint("SimpleDateFormat")
public class CreateApXLS {
    /**
     * Resolved once, when the single instance is created, so it reflects the external storage path
     * at that moment.
     */
    private String apExcelPath = Environment.getExternalStorageDirectory().getPath() + "/acceptance/apeacel/";
    /**
     * Created on the first getInstance call and reused for every later export.
     */
    private static CreateApXLS sInstance;

    public static CreateApXLS getInstance() {
        if (sInstance == null) {
            sInstance = new CreateApXLS();
        }
        return sInstance;
    }

    /**
     * 生成excel文件
     */
    public String createApXLS(Map<String, List<WifiScanResult>> scanResultMap) {
        // Each call gets a new time-stamped path; map keys are never read, only the lists, and an
        // empty map still yields a file holding just the header row.
        String path = createExcelName();
        WritableWorkbook book = null;
        try {
            if (!FileUtils2.fileExists(path)) {
                FileUtils2.createFile(path);
            }
            book = Workbook.createWorkbook(new File(path));
            WritableSheet sheet = book.createSheet("Data", 0);

            Label sSIDLabl = new Label(0, 0, "SSID");
            Label bSSIDLabel = new Label(1, 0, "BSSID");
            Label manifacLabel = new Label(2, 0, "Manufacturer");
            Label rSSILabel = new Label(3, 0, "RSSI");
            Label channelLabel = new Label(4, 0, "Channel");
            Label freBandLable = new Label(5, 0, "freBand");

            sheet.addCell(sSIDLabl);
            sheet.addCell(bSSIDLabel);
            sheet.addCell(manifacLabel);
            sheet.addCell(rSSILabel);
            sheet.addCell(channelLabel);
            sheet.addCell(freBandLable);

            // Widths in jxl character units, in the same order as the header columns above.
            sheet.setColumnView(0, 20);
            sheet.setColumnView(1, 35);
            sheet.setColumnView(2, 50);
            sheet.setColumnView(3, 5);
            sheet.setColumnView(4, 10);
            sheet.setColumnView(5, 10);

            // j is the running row index across all groups and is incremented before each write,
            // so data starts at row 1 under the header; for example, two lists of 3 and 2 results
            // fill rows 1 to 5.
            int j = 0;
            Iterator<Map.Entry<String, List<WifiScanResult>>> it = scanResultMap.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<String, List<WifiScanResult>> list = it.next();
                List<WifiScanResult> tempScanResult = list.getValue();

                int size = tempScanResult.size();
                for (int i = 0; i < size; i++) {
                    WifiScanResult scanResult = tempScanResult.get(i);
                    j++;
                    Label sSIDLabl1 = new Label(0, j, scanResult.getSsid());
                    sheet.addCell(sSIDLabl1);
                    Label bSSIDLabel1 = new Label(1, j, scanResult.getBssid());
                    sheet.addCell(bSSIDLabel1);
                    // Results without factory info leave the manufacturer cell empty; the trimmed
                    // vendor string is swapped for a fixed manufacturer name when it contains the
                    // matched substring.
                    if (null != scanResult.getFactoryInfo()) {
                        String factory = scanResult.getFactoryInfo().getFactoryInfo().trim();
                        if (factory.contains("Cambridge")) {
                            factory = "Huawei Technologies Co.,Ltd";
                        }
                        Label manifacLabel1 = new Label(2, j, factory);
                        sheet.addCell(manifacLabel1);
                    }
                    Label rSSILabel1 = new Label(3, j, "" + scanResult.getLevel());
                    sheet.addCell(rSSILabel1);
                    Label channelLabel1 = new Label(4, j, String.valueOf(scanResult.getChannel()));
                    sheet.addCell(channelLabel1);
                    Label freBandLable1 = new Label(5, j, String.valueOf(scanResult.getFreBand()));
                    sheet.addCell(freBandLable1);
                }
            }
            // Nothing reaches the file until write; the finally block closes the workbook even
            // after a failed write.
            book.write();
        } catch (IOException | RowsExceededException e) {
            FileLogger.getInstance().log("debug",
                "export error");
        } catch (WriteException e) {
            FileLogger.getInstance().log("debug",
                "export error");
        } finally {
            if (book != null) {
                try {
                    book.close();
                } catch (IOException | WriteException e) {
                    FileLogger.getInstance().log("debug",
                        "export error");
                }
            }
        }
        return path;
    }

    private String createExcelName() {
        // The name puts the time first and the date in brackets; the minutes pattern is a single
        // m, so 09:05:07 is written as 09-5-07.
        SimpleDateFormat df1  = new SimpleDateFormat("yyyyMMdd");
        SimpleDateFormat df2  = new SimpleDateFormat("HH-m-ss");
        String excelName = ResourceUtil.getString(R.string.acceptance_find_ap) + "_" + df2.format(new Date())
            + "(" + df1.format(new Date()) + ")" + "@" + ResourceUtil.getString(R.string.acceptance_app_name) + ".xls";

        return apExcelPath + excelName;
    }
}
