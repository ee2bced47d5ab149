/*
 * Builds an .xls import template with the jxl library and opens such files in an external viewer.
 * createExcel fills one sheet named "Data": row 0 holds nineteen column headers, rows 1 and 2 hold
 * fixed sample entries, scanned devices follow from row 3, and column 18 carries numbered filling
 * instructions from addIntroducetion. Write and close errors are logged rather than thrown, so
 * callers get no failure signal. openExcelFile resolves a name against the excel directory under
 * external storage and hands it to another app through a view intent.
 */
package com.huawei.wlanapp.util.exportexcelutil;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;

import com.huawei.acceptance.R;
import com.huawei.wlanapp.util.commonutil.EasyToast;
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

/**
 * @desc 导出excel工具类
 */
public final class ExportExcelUtil {
    /**
     * Lazily filled by getInstance; the class keeps no per-call state besides excelPath, so one
     * instance serves every caller.
     */
    private static ExportExcelUtil s_instance = null;

    /**
     * excel路径
     */
    private String excelPath = Environment.getExternalStorageDirectory().getPath() + "/operation/excel/";

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ExportExcelUtil getInstance() {
        if (s_instance == null) {
            s_instance = new ExportExcelUtil();
        }
        return s_instance;
    }

    /**
     * 生成包含表头、示例数据、扫描结果和填写说明的excel文件
     */
    public void createExcel(List<ScanResult2> scanList, String fileName) {
        // Declared outside the try so the finally block can close whatever workbook was created,
        // and left null when creation fails so close is skipped.
        WritableWorkbook book = null;
        try {
            // fileName is taken as the full path here, whereas openExcelFile prefixes excelPath;
            // the file is created first when absent.
            if (!FileUtils2.fileExists(fileName)) {
                FileUtils2.createFile(fileName);
            }
            book = Workbook.createWorkbook(new File(fileName));
            WritableSheet sheet = book.createSheet("Data", 0);

            // Column 3 is headed as the MAC address and column 4 as the SN, matching what the scan
            // loop writes there.
            Label numberLabl = new Label(0, 0, "AP ID");
            Label nameLabel = new Label(1, 0, "AP 名称");
            Label aptypeLabel = new Label(2, 0, "AP 类型");
            Label snLabel = new Label(3, 0, "AP MAC地址");
            Label macLabel = new Label(4, 0, "AP SN");
            Label apGroupLabel = new Label(5, 0, "AP组");
            Label apAddressGetTypeLabel = new Label(6, 0, "IP地址获取方式");
            Label apIPLabel = new Label(7, 0, "IP地址/掩码");
            Label acAddressLabel = new Label(8, 0, "AC地址列表");
            Label frequenceIdLabel = new Label(9, 0, "射频ID");
            Label chanelLabel = new Label(10, 0, "信道");
            Label freaquankLabel = new Label(11, 0, "频宽");
            Label powerLabel = new Label(12, 0, "功率");
            Label latLabel = new Label(13, 0, "经度");
            Label lonLabel = new Label(14, 0, "纬度");
            Label bandLable = new Label(15, 0, "频段");
            Label frequenceSwitchLabel = new Label(16, 0, "射频开关");
            Label antAddLabel = new Label(17, 0, "天线增益");
            Label indroudcion = new Label(18, 0, "填写说明");

            sheet.addCell(numberLabl);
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
            sheet.setColumnView(3, 35);
            sheet.setColumnView(4, 20);

            // Sample row 1: the eighteen values land in columns 0 to 17 by array index, leaving
            // column 18 free for the instructions.
            String[] valueSample1 =
                {"13", "2222-2222-2221", "AP4030TN","2222-2222-2221","apsn123456786","group1",
                 "DHCP", "", "10.10.10.1 10.10.10.2", "0", "1", "20M", "20", "132.1211E", "45.1211s", "2.4G","on","5"};
            for (int i = 0; i < valueSample1.length; i++) {
                addExcelCell(sheet, i, 1, valueSample1[i]);
            }
            // Sample row 2 shows the static-IP case, with address and mask separated by a space
            // and coordinates in degree-minute-second form.
            String[] valueSample2 = new String[]{"16","apName6", "AP4030TN","2222-2222-2229","apsn123456783","group2", "静态配置", "192.168.1.3 24",
                "10.10.10.1 10.10.10.2", "0", "60", "20M", "20", "122-12-12W", "45-11-11n", "5G", "off","24"};
            for (int i = 0; i < valueSample2.length; i++) {
                addExcelCell(sheet, i, 2, valueSample2[i]);
            }

            // scanList must not be null, since a NullPointerException is not caught; entry i goes
            // to row i + 3, so the first device lands on row 3, and an empty list adds no rows.
            for (int i = 0; i < scanList.size(); i++) {
                // Only ID, MAC and SN are filled per device; the other columns stay blank for the
                // user.
                Label number = new Label(0, i + 3, String.valueOf(scanList.get(i).getDeviceNumber()));
                sheet.addCell(number);
                String deviceMAC = scanList.get(i).getDeviceMac();
                Label snlabel = new Label(3, i + 3, deviceMAC);
                sheet.addCell(snlabel);
                // The SN is written with an "apsn" prefix, so an SN of 123 appears as apsn123.
                Label macLabel1 = new Label(4, i + 3, "apsn" + scanList.get(i).getDeviceSn());
                sheet.addCell(macLabel1);
            }
            // Instruction rows 1 to 17 share row numbers with the samples and early devices, but
            // sit only in column 18, which no data cell uses.
            addIntroducetion(sheet);

            // Must run before close; without it the cells added above never reach the file.
            book.write();
        } catch (IOException | RowsExceededException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
        } catch (WriteException e) {
            AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
        } finally {
            if (book != null) {
                try {
                    book.close();
                } catch (IOException | WriteException e) {
                    AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "close error");
                }
            }
        }
    }

    /**
     * 往导出的EXCEL中增加一个单元格
     *
     * @param sheet           参数
     * @param colIndex        要写入EXCEL中的列
     * @param rowIndex        要写入EXCEL中的行
     * @param stringValue     要写入的数据
     */
    private void addExcelCell(WritableSheet sheet, int colIndex, int rowIndex, String stringValue) throws WriteException {
        // Wraps a value as a text cell at the given column and row; a WriteException propagates to
        // createExcel's handler.
        Label lable = new Label(colIndex, rowIndex, stringValue);
        sheet.addCell(lable);
    }

    /**
     * Writes seventeen instruction lines down column 18, rows 1 to 17; a WriteException stops the
     * remaining lines but is caught here, so createExcel still writes the workbook.
     */
    private void addIntroducetion(WritableSheet sheet) {
        Label indrodction1 = new Label(18, 1, "1.AP MAC或AP ID至少输入一项；");
        Label indrodction2 = new Label(18, 2, "2.添加新AP时，不同认证模式还有如下要求");
        Label indrodction3 = new Label(18, 3, "  1）MAC认证时，必须输入AP MAC；");
        Label indrodction4 = new Label(18, 4, "  2）SN认证时，必须输入AP SN；");
        Label indrodction5 = new Label(18, 5, "  3）不认证时，不能只输入AP ID");
        Label indrodction6 = new Label(18, 6, "  3.AP ID、AP名称、AP类型、AP MAC、AP SN这些信息的组合不能冲突，例如导入了第一个设备MAC为A，SN为AA，又导入第二个设备MAC为B、SN为AA，第二个设备会因为冲突导致导入失败； ");
        Label indrodction7 = new Label(18, 7, "4.配置的AP组如当前设备上还没有，会自动创建；");
        Label indrodction8 = new Label(18, 8, "5.如果对同个AP的射频重复导入了信道、频宽、功率、经纬度参数，以最后导入的那条信息为准；如果是双信道导入，信道间用空格隔开(如：23  34)，且频宽必须为80+80M；");
        Label indrodction9 = new Label(18, 9, "6.全为数字的字符串如果被单元格转化为科学计数法展示，需要将单元格设置为文本格式,或者先输入单引号(')；");
        Label indrodction10 = new Label(18, 10, "7.经纬度格式");
        Label indrodction11 = new Label(18, 11, "经度：XXX-XX-XXY，XXX的取值范围为0~180，XX的取值范围为0~60，Y的取值为e或者w，不区分大小写;或XXX.XXXXXXXXXY，XXX的取值范围为0~180，XXXXXXXXX为小数，最多9位,Y的取值为e或者w，不区分大小写；");
        Label indrodction12 = new Label(18, 12, "纬度：XX-XX-XXY，第一个XX取值范围为0~90，第二个XX取值范围为0~60，Y的取值为s或者n，不区分大小写;或XX.XXXXXXXXXY，XX的取值范围为0~90，XXXXXXXXX为小数，最多9位，Y的取值为s或者n，不区分大小写；");
        Label indrodction13 = new Label(18, 13, " 8.频段为2.4G或5G；");
        Label indrodction14 = new Label(18, 14, " 9.射频开关为on或off；");
        Label indrodction15 = new Label(18, 15, "10.天线增益范围为0-30；");
        Label indrodction16 = new Label(18, 16, " 11.导入文件内容中不能包含英文逗号；");
        Label indrodction17 = new Label(18, 17, "12.IP地址、AC地址列表只支持配置IPv4；");
        try {
            sheet.addCell(indrodction1);
            sheet.addCell(indrodction2);
            sheet.addCell(indrodction3);
            sheet.addCell(indrodction4);
            sheet.addCell(indrodction5);
            sheet.addCell(indrodction6);
            sheet.addCell(indrodction7);
            sheet.addCell(indrodction8);
            sheet.addCell(indrodction9);
            sheet.addCell(indrodction10);
            sheet.addCell(indrodction11);
            sheet.addCell(indrodction12);
            sheet.addCell(indrodction13);
            sheet.addCell(indrodction14);
            sheet.addCell(indrodction15);
            sheet.addCell(indrodction16);
            sheet.addCell(indrodction17);
        } catch (WriteException e) {
        	AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "export error");
        }
    }

    /**
     *
     * 功能描述: 打开excel文件
     *
     * @param fileName excel目录下的文件名
     * @param context 上下文
     */
    public void openExcelFile(String fileName, Context context) {
        try {
            // fileName is relative to excelPath, which ends with a slash, so report.xls resolves
            // to .../operation/excel/report.xls.
            String filePath = excelPath + fileName;
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            // Needed when context is not an Activity, since starting an activity from other
            // contexts requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Uri.fromFile(new File(filePath));
            // 设置intent的data和Type
            intent.setDataAndType(uri, "application/vnd.ms-excel");
            // 跳转
            context.startActivity(intent);
        } catch (Exception e) {
        	// Any failure, such as no installed app handling the Excel MIME type, shows the
        	// resource toast and is logged instead of propagating.
        	EasyToast.getInstence().showShort(context, context.getResources().getString(R.string.aul_common_acceptance_whether_excel));
        	AcceptanceLogger.getInstence().log("debug", "ExportExcelUtil", "open excel failed");
        }
    }
}
