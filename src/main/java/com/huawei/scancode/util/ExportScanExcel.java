/*
 * Uses jxl to write an .xls sheet named Data. The sheet holds a header row, two example rows, one
 * row per scanned device and a column of numbered instructions. createExcel does everything in one
 * pass: it creates the file if needed, adds cells through the private helpers, then writes and
 * closes the workbook. File and jxl errors are logged and not passed to the caller. getInstance
 * returns a lazily created shared instance.
 */
package com.huawei.scancode.util;

import android.content.Context;
import android.os.Environment;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.logutil.AcceptanceLogger;
import unnamed.FileUtils2;
import unnamed.ScanResult2;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class ExportScanExcel {
    /**
     * Created on the first getInstance call; the public constructor still allows separate
     * instances.
     */
    private static ExportScanExcel s_instance = null;

    private String excelPath;

    public ExportScanExcel() {
        // Built from external storage at construction; createExcel writes to its path argument,
        // not to this field.
        excelPath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";
    }

    public static ExportScanExcel getInstance() {
        if (s_instance == null) {
            s_instance = new ExportScanExcel();
        }
        return s_instance;
    }

    /**
     * 创建excel固定表头
     *
     * @param context 上下文
     * @param scanList 待导出的扫描结果
     * @param path 导出excel的路径
     */
    public void createExcel(Context context, List<ScanResult2> scanList, String path) {
        // Declared outside the try so finally can close it. It stays null if createWorkbook
        // throws, and in that case nothing is closed.
        WritableWorkbook book = null;
        try {
            // A missing file is passed to FileUtils2.createFile before jxl opens the path.
            if (!FileUtils2.fileExists(path)) {
                FileUtils2.createFile(path);
            }
            // 创建工作薄
            book = Workbook.createWorkbook(new File(path));

            // 创建一个表格，设置sheet名称
            WritableSheet sheet = book.createSheet("Data", 0);

            // 创建要显示的内容
            Label numberLabl = new Label(0, 0, "AP ID");
            // jxl's Label takes the column first, then the row. All header cells sit in row 0, in
            // columns 0 to 18.
            Label nameLabel = new Label(1, 0, "AP " + context.getString(R.string.wlan_inforenter_name));
            Label aptypeLabel = new Label(2, 0, "AP " + context.getString(R.string.wlan_map_style));
            Label snLabel = new Label(3, 0, "AP " + context.getString(R.string.wlan_scan_macaddress));
            Label macLabel = new Label(4, 0, "AP SN");
            Label apGroupLabel = new Label(5, 0, "AP" + context.getString(R.string.wlan_scan_group));

            Label apAddressGetTypeLabel = new Label(6, 0, context.getString(R.string.wlan_scan_ip_obtain_method));
            Label apIPLabel = new Label(7, 0, context.getString(R.string.wlan_scan_ip_ormask));
            Label acAddressLabel = new Label(8, 0, context.getString(R.string.wlan_scan_aclist));
            Label frequenceIdLabel = new Label(9, 0, context.getString(R.string.wlan_scan_rfid));
            Label chanelLabel = new Label(10, 0, context.getString(R.string.wlan_rf_channel));
            Label freaquankLabel = new Label(11, 0, context.getString(R.string.wlan_scan_band_width));
            Label powerLabel = new Label(12, 0, context.getString(R.string.wlan_scan_planner_power));
            Label latLabel = new Label(13, 0, context.getString(R.string.wlan_scan_longitude));
            Label lonLabel = new Label(14, 0, context.getString(R.string.wlan_scan_latitude));
            Label bandLable = new Label(15, 0, context.getString(R.string.wlan_scan_band));
            Label frequenceSwitchLabel = new Label(16, 0, context.getString(R.string.wlan_scan_rf_switch));
            Label antAddLabel = new Label(17, 0, context.getString(R.string.wlan_scan_rf_antenna_gain));
            // The header goes in column 18, above the instruction lines in column 18, rows 1 to
            // 17.
            Label indroudcion = new Label(18, 0, context.getString(R.string.wlan_scan_instructions));

            // 将定义好的String添加到sheet中
            sheet.addCell(numberLabl);
            // The order of these calls does not affect layout, because each Label carries its own
            // column and row.
            sheet.addCell(aptypeLabel);
            sheet.addCell(nameLabel);
            sheet.addCell(snLabel);
            sheet.addCell(macLabel);
            sheet.addCell(apGroupLabel);
            sheet.addCell(apAddressGetTypeLabel);
            sheet.addCell(apIPLabel);
            sheet.addCell(acAddressLabel);
            sheet.addCell(frequenceIdLabel);
            sheet.addCell(chanelLabel);
            sheet.addCell(freaquankLabel);
            sheet.addCell(powerLabel);
            sheet.addCell(latLabel);
            sheet.addCell(lonLabel);
            sheet.addCell(bandLable);
            sheet.addCell(frequenceSwitchLabel);
            sheet.addCell(antAddLabel);
            sheet.addCell(indroudcion);

            // Sets widths, in jxl character units, for column 3 (MAC values) and column 4 (SN
            // values with the apsn prefix). Other columns keep the default width.
            sheet.setColumnView(3, 35);
            sheet.setColumnView(4, 20);
            
            // First example row, in row 1: eighteen values for columns 0 to 17 in header order. It
            // uses DHCP and leaves the IP column (7) empty.
            String[] valueSample1 = new String[18];
            valueSample1[0] = "13";
            valueSample1[1] = "2222-2222-2221";
            valueSample1[2] = "AP4030TN";
            valueSample1[3] = "2222-2222-2221";
            valueSample1[4] = "apsn" + "123456786";
            valueSample1[5] = "group1";
            valueSample1[6] = "DHCP";
            valueSample1[7] = "";
            valueSample1[8] = "10.10.10.1 10.10.10.2";
            valueSample1[9] = "0";
            valueSample1[10] = "1";
            valueSample1[11] = "20M";
            valueSample1[12] = "20";
            valueSample1[13] = "132.1211E";
            valueSample1[14] = "45.1211s";
            valueSample1[15] = "2.4G";
            valueSample1[16] = "on";
            valueSample1[17] = "5";
            // Index i becomes the column, so the values fill columns 0 to 17 of row 1.
            for (int i = 0; i < valueSample1.length; i++) {
                addExcelCell(sheet, i, 1, valueSample1[i]);
            }
            // Second example row, in row 2. Column 6 takes the localized static-configuration
            // label, and column 7 carries an address and a mask.
            String[] valueSample2 = new String[18];
            valueSample2[0] = "16";
            valueSample2[1] = "apName6";
            valueSample2[2] = "AP4030TN";
            valueSample2[3] = "2222-2222-2229";
            valueSample2[4] = "apsn" + "123456783";
            valueSample2[5] = "group2";
            valueSample2[6] = context.getString(R.string.wlan_scan_static_configuration);
            valueSample2[7] = "192.168.1.3 24";
            valueSample2[8] = "10.10.10.1 10.10.10.2";
            valueSample2[9] = "0";
            valueSample2[10] = "60";
            valueSample2[11] = "20M";
            valueSample2[12] = "20";
            valueSample2[13] = "122-12-12W";
            valueSample2[14] = "45-11-11n";
            valueSample2[15] = "5G";
            valueSample2[16] = "off";
            valueSample2[17] = "24";
            for (int i = 0; i < valueSample2.length; i++) {
                addExcelCell(sheet, i, 2, valueSample2[i]);
            }

            // Device rows start at row 3, below the two examples: item 0 goes to row 3 and item 4
            // to row 7. Only column 0 (number), column 3 (MAC) and column 4 (SN with the apsn
            // prefix) are filled, and the rest stay blank. An empty list adds no rows.
            for (int i = 0; i < scanList.size(); i++) {
                Label numberLabl1 = new Label(0, i + 3, String.valueOf(scanList.get(i).getDeviceNumber()));
                sheet.addCell(numberLabl1);
                Label snLabel1 = new Label(3, i + 3, scanList.get(i).getDeviceMac());
                sheet.addCell(snLabel1);
                Label macLabel1 = new Label(4, i + 3, "apsn" + scanList.get(i).getDeviceSn());
                sheet.addCell(macLabel1);
            }

            // The instructions go in column 18, which the example and device rows never reach.
            addIntroducetion(context, sheet);

            // 写入数据
            book.write();

        } catch (IOException | RowsExceededException e1) {
            // Failures are only logged, so the caller cannot tell whether the file was written.
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
        } catch (WriteException e2) {
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
        } finally {
            // 关闭文件
            if (book != null) {
                // Close runs whether or not writing succeeded, and a close failure is also only
                // logged.
                try {
                    book.close();
                } catch (IOException | WriteException e3) {
                    AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "close error");
                }
            }
        }
    }

    /**
     * Despite the parameter names, the first int goes to jxl as the column and the second as the
     * row, so callers pass (column, row).
     */
    private void addExcelCell(WritableSheet sheet, int row, int col, String value) throws WriteException {
        Label lable = new Label(row, col, value);
        sheet.addCell(lable);
    }

    /**
     * Each of the seventeen lines is a localized string with an optional numbering prefix. Rows 3
     * to 5 hold indented sub-items 1) to 3) under item 2.
     */
    private void addIntroducetion(Context context, WritableSheet sheet) throws WriteException {
        addExcelCell(sheet, 18, 1, "1." + context.getString(R.string.wlan_scan_mac_or_id));
        addExcelCell(sheet, 18, 2, "2." + context.getString(R.string.wlan_scan_when_add));
        addExcelCell(sheet, 18, 3, "  1）" + context.getString(R.string.wlan_scan_when_mac_auth));
        addExcelCell(sheet, 18, 4, "  2）" + context.getString(R.string.wlan_scan_when_sn_auth));
        addExcelCell(sheet, 18, 5, "  3）" + context.getString(R.string.wlan_scan_when_not_auth));
        addExcelCell(sheet, 18, 6, "3." + context.getString(R.string.wlan_scan_tip1));
        addExcelCell(sheet, 18, 7, "4." + context.getString(R.string.wlan_scan_tip2));
        addExcelCell(sheet, 18, 8, "5." + context.getString(R.string.wlan_scan_tip3));
        addExcelCell(sheet, 18, 9, "6." + context.getString(R.string.wlan_scan_tip4));
        addExcelCell(sheet, 18, 10, "7." + context.getString(R.string.wlan_scan_tip5));
        // Rows 11 and 12 have no prefix, and numbering resumes at 8 on row 13.
        addExcelCell(sheet, 18, 11, context.getString(R.string.wlan_scan_tip6));
        addExcelCell(sheet, 18, 12, context.getString(R.string.wlan_scan_tip7));
        addExcelCell(sheet, 18, 13, "8." + context.getString(R.string.wlan_scan_tip8));
        addExcelCell(sheet, 18, 14, "9." + context.getString(R.string.wlan_scan_tip9));
        addExcelCell(sheet, 18, 15, "10." + context.getString(R.string.wlan_scan_tip10));
        addExcelCell(sheet, 18, 16, "11." + context.getString(R.string.wlan_scan_tip11));
        addExcelCell(sheet, 18, 17, "12." + context.getString(R.string.wlan_scan_tip12));
    }
}
