/*
 * Builds a roaming-test report as a JXL Excel workbook kept entirely in static fields. createXLS
 * must run first: it creates the file and its two sheets, builds the shared cell formats, and
 * writes the headers, a reference row and initial summary values. addCell then writes one sample
 * row to the second sheet, and addSheetOneCell writes one roam-event row to the first sheet and
 * rewrites that sheet's summary cells. closeBook writes everything to disk and closes the
 * workbook. The add methods and closeBook share the workbook, the sheets and the formats, and
 * their cell writes and the final write run under the LOCK monitor.
 */
package com.huawei.acceptance.module.roam.roamnew.excel;

import android.content.Context;
import android.util.Log;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.acceptance.module.drivetest.manager.LocalAddressManager;
import com.huawei.acceptance.module.roam.roamnew.databean.RoamRecordInfo1;
import unnamed.FileLogger;
import unnamed.DeviceInfoUtil;
import unnamed.NetworkUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import jxl.Workbook;
import jxl.format.Alignment;
import jxl.format.Border;
import jxl.format.BorderLineStyle;
import jxl.format.Colour;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

/**
 * 漫游测试结果excel生成类
 */
public final class CreateRoamXLS {

    /**
     * Set by createXLS and used there only, to look up the localized header strings.
     */
    private static Context mContext;

    /**
     * 工作簿
     */
    private static WritableWorkbook book = null;

    /**
     * sheet页1
     */
    private static WritableSheet sheetOne = null;

    /**
     * sheet页2
     */
    private static WritableSheet sheetTwo = null;

    /**
     * 格式化样式,表格内容(两行交替变色)
     */
    private static WritableCellFormat wcfTableBlack = null;

    /**
     * 格式化样式,表格内容(两行交替变色)
     */
    private static WritableCellFormat wcfTableBlue = null;

    /**
     * 格式化样式,表格表头
     */
    private static WritableCellFormat wcfTableBold = null;

    /**
     * Plain black, non-bold format with white background, centred text and thin borders; used for
     * every value on the first sheet, both the summary cells and the roam-event rows.
     */
    private static WritableCellFormat normal = null;

    /**
     * book对象锁
     */
    private static final Object LOCK = new Object();

    /**
     * 表格颜色切换
     */
    private static WritableCellFormat wcfTable = null;

    /**
     * 限制构造函数
     */
    private CreateRoamXLS() {
    };

    /**
     * 创建excel相关操作
     * 
     * @param context
     * @param path
     *            文件目录
     * @param timeFile
     *            文件名
     * @throws IOException
     */
    public static void createXLS(Context context, String path, String timeFile) throws IOException {

        // Stored in a static field, so a later createXLS call replaces it along with all other
        // shared state.
        mContext = context;

        // Creates the folder and any missing parents when the path is absent or is not a
        // directory. The file name is then appended to path by plain string concatenation, so path
        // must end with a separator for the file to land inside that folder.
        File file = new File(path);
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        try {
            // JXL only builds the workbook in memory here; nothing reaches the file until
            // closeBook calls write.
            book = Workbook.createWorkbook(new File(path + timeFile));

            // 创建Sheet表
            sheetOne = book.createSheet(mContext.getResources().
                    getString(R.string.acceptance_roam_execel_test_result), 0);
            sheetTwo = book.createSheet(mContext.getResources()
                    .getString(R.string.acceptance_roam_execel), 1);

            // All three fonts are Arial 11. Two are black, plain and bold, and one is blue; the
            // plain black and blue fonts give the alternating row colours on the second sheet.
            WritableFont wfTable = new WritableFont(WritableFont.ARIAL, 11,
                    WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTitle = new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD,
                    false, UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTableBlue = new WritableFont(WritableFont.ARIAL, 11,
                    WritableFont.NO_BOLD, false, UnderlineStyle.NO_UNDERLINE, Colour.BLUE2);
            // 设置表头
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle); // 标题单元格样式
            // Only the second sheet's header cells use this local format. Its yellow background
            // differs from the four shared formats, which setWritableFont sets to white.
            wcfTitle.setBackground(Colour.YELLOW);
            wcfTitle.setAlignment(Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK); // 线条
            wcfTitle.setWrap(true); // 自动换行

            // These four formats are kept in static fields because addCell and addSheetOneCell
            // reuse them after this method returns.
            wcfTableBlack = new WritableCellFormat(wfTable);
            setWritableFont(wcfTableBlack);

            wcfTableBlue = new WritableCellFormat(wfTableBlue);
            setWritableFont(wcfTableBlue);

            wcfTableBold = new WritableCellFormat(wfTitle);
            setWritableFont(wcfTableBold);

            normal = new WritableCellFormat(wfTable);
            setWritableFont(normal);

            // 设置列宽
            int widthTen = 10;
            int widthFifteen = 15;
            int widthTwenty = 20;

            // 设置列宽
            sheetTwo.setColumnView(0, widthTen);
            // Widths are in JXL character units. Columns 0 to 11 of the second sheet match its
            // twelve header columns.
            sheetTwo.setColumnView(1, widthTwenty);
            sheetTwo.setColumnView(2, widthTwenty);
            sheetTwo.setColumnView(3, widthTwenty);
            sheetTwo.setColumnView(4, widthTwenty);
            sheetTwo.setColumnView(5, widthFifteen);
            sheetTwo.setColumnView(6, widthFifteen);
            sheetTwo.setColumnView(7, widthTwenty);
            sheetTwo.setColumnView(8, widthTwenty);
            sheetTwo.setColumnView(9, widthTen);
            sheetTwo.setColumnView(10, widthTen);
            sheetTwo.setColumnView(11, widthFifteen);

            // The first sheet uses columns 0 to 8, matching the roam table header written below.
            sheetOne.setColumnView(0, widthTwenty);
            sheetOne.setColumnView(1, widthTwenty);
            sheetOne.setColumnView(2, widthFifteen);
            sheetOne.setColumnView(3, widthTwenty);
            sheetOne.setColumnView(4, widthTwenty);
            sheetOne.setColumnView(5, widthFifteen);
            sheetOne.setColumnView(6, widthTwenty);
            sheetOne.setColumnView(7, widthTwenty);
            sheetOne.setColumnView(8, widthTwenty);

            // 编辑第一个SHEET页
            Label date =
                    new Label(0, 0, mContext.getResources().
                            getString(R.string.acceptance_test_day), wcfTableBold);
            // Rows 0 to 4 of column 0 label the summary: date, address, model, MAC and roam count.
            // Their values go in column 1 of the same rows.
            Label address =
                    new Label(0, 1, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_address), wcfTableBold);
            Label model =
                    new Label(0, 2, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_model), wcfTableBold);
            Label mac =
                    new Label(0, 3, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_mac), wcfTableBold);
            Label roamCount =
                    new Label(0, 4, mContext.getResources().
                            getString(R.string.acceptance_roam_times), wcfTableBold);
            // Row 5 is the upper row of the roam table header. The serial number is in column 0,
            // the "before" group starts at column 1, the "after" group starts at column 4, the
            // time taken is in column 7 and the packet loss count is in column 8.
            Label titleNumber =
                    new Label(0, 5, mContext.getResources().
                            getString(R.string.acceptance_roam_serial_number), wcfTableBold);
            Label roamTimeDataBefor =
                    new Label(1, 5, mContext.getResources().
                            getString(R.string.acceptance_roam_test_before), wcfTableBold);
            Label roamTimeDataAfter =
                    new Label(4, 5, mContext.getResources().
                            getString(R.string.acceptance_roam_test_affer), wcfTableBold);
            Label roamTime =
                    new Label(7, 5, mContext.getResources().
                            getString(R.string.acceptance_roam_time_consume), wcfTableBold);
            Label packetLossCount =
                    new Label(8, 5, mContext.getResources().
                            getString(R.string.roam_packet_loss_count), wcfTableBold);

            sheetOne.addCell(date);
            sheetOne.addCell(address);
            sheetOne.addCell(model);
            sheetOne.addCell(mac);
            sheetOne.addCell(roamCount);
            sheetOne.addCell(titleNumber);
            sheetOne.addCell(roamTimeDataBefor);
            sheetOne.addCell(roamTimeDataAfter);
            sheetOne.addCell(roamTime);
            sheetOne.addCell(packetLossCount);

            // mergeCells takes the start column and row, then the end column and row. Columns 1 to
            // 3 and 4 to 6 of row 5 are merged so each group heading spans the three sub-headings
            // written into row 6.
            sheetOne.mergeCells(1, 5, 3, 5);
            sheetOne.mergeCells(4, 5, 6, 5);

            // Row 6 repeats BSSID, channel and signal: columns 1 to 3 describe the AP before the
            // roam and columns 4 to 6 the AP after it.
            Label bssIdBefor =
                    new Label(1, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_bssid), wcfTableBold);
            Label routeNumberBefor =
                    new Label(2, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_channel), wcfTableBold);
            Label radioBefor =
                    new Label(3, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_signal), wcfTableBold);
            Label bssIdAfter =
                    new Label(4, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_bssid), wcfTableBold);
            Label routeNumberAfter =
                    new Label(5, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_channel), wcfTableBold);
            Label radioAfter =
                    new Label(6, 6, mContext.getResources().
                            getString(R.string.acceptance_drive_excel_signal), wcfTableBold);
            sheetOne.addCell(bssIdBefor);
            sheetOne.addCell(routeNumberBefor);
            sheetOne.addCell(radioBefor);
            sheetOne.addCell(bssIdAfter);
            sheetOne.addCell(routeNumberAfter);
            sheetOne.addCell(radioAfter);

            // Columns 0, 7 and 8 have no sub-headings, so their row-5 labels are merged down
            // through row 6.
            sheetOne.mergeCells(0, 5, 0, 6);
            sheetOne.mergeCells(7, 5, 7, 6);
            sheetOne.mergeCells(8, 5, 8, 6);

            // 编辑第2个SHEET页
            Label title =
                    new Label(0, 0, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_no),
                            wcfTitle);
            // Row 0 of the second sheet groups the columns: number in 0, time in 1, AP info across
            // 2 to 4, connection info across 5 to 10, and ping delay in 11.
            Label time =
                    new Label(1, 0, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_testtime), wcfTitle);
            Label ap =
                    new Label(2, 0, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_apInfo), wcfTitle);
            Label connect =
                    new Label(5, 0, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_connectInfo), wcfTitle);
            Label pingdelay =
                    new Label(11, 0, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_pingdelay), wcfTitle);

            sheetTwo.addCell(title);
            sheetTwo.addCell(time);
            sheetTwo.addCell(ap);
            sheetTwo.addCell(connect);
            sheetTwo.addCell(pingdelay);

            // These merges make the AP-info and connection-info headings span their sub-columns in
            // row 1.
            sheetTwo.mergeCells(2, 0, 4, 0);
            sheetTwo.mergeCells(5, 0, 10, 0);

            // Row 1 holds the sub-headings under the merged group headings: factory, SSID and
            // BSSID, then channel, bandwidth, RSSI, link speed, IP and gateway.
            Label factory =
                    new Label(2, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_apfactory), wcfTitle);
            Label ssid = new Label(3, 1, "SSID", wcfTitle);
            Label bssid = new Label(4, 1, "BSSID", wcfTitle);
            Label number =
                    new Label(5, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_channel), wcfTitle);
            Label band =
                    new Label(6, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_bandwidth), wcfTitle);
            Label signal =
                    new Label(7, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_rssi), wcfTitle);
            Label speed =
                    new Label(8, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_linkspeed), wcfTitle);
            Label ip = new Label(9, 1, "IP", wcfTitle);
            Label gateway =
                    new Label(10, 1, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_gateway), wcfTitle);

            sheetTwo.addCell(factory);
            sheetTwo.addCell(ssid);
            sheetTwo.addCell(bssid);
            sheetTwo.addCell(number);
            sheetTwo.addCell(band);
            sheetTwo.addCell(signal);
            sheetTwo.addCell(speed);
            sheetTwo.addCell(ip);
            sheetTwo.addCell(gateway);

            // Number, time and ping delay have no sub-headings, so each is merged over rows 0 and
            // 1.
            sheetTwo.mergeCells(0, 0, 0, 1);
            sheetTwo.mergeCells(1, 0, 1, 1);
            sheetTwo.mergeCells(11, 0, 11, 1);

            // Row 2 is a reference row numbered 0, with a signal value of -67 and a ping value of
            // 200; all other value columns are N/A. addCell writes a sample to row number + 2, so
            // a sample numbered 1 lands on row 3, directly below this row.
            Label axis =
                    new Label(0, 2, "0", wcfTableBlack);
            Label time1 =
                    new Label(1, 2, mContext.getResources().
                            getString(R.string.acceptance_roam_execel_refrenceval),
                            wcfTableBlack);
            Label factory1 = new Label(2, 2, "N/A", wcfTableBlack);
            Label ssid1 = new Label(3, 2, "N/A", wcfTableBlack);
            Label bssid1 = new Label(4, 2, "N/A", wcfTableBlack);
            Label number1 = new Label(5, 2, "N/A", wcfTableBlack);
            Label band1 = new Label(6, 2, "N/A", wcfTableBlack);
            Label signal1 = new Label(7, 2, "-67", wcfTableBlack);
            Label speed1 = new Label(8, 2, "N/A", wcfTableBlack);
            Label ip1 = new Label(9, 2, "N/A", wcfTableBlack);
            Label gateway1 = new Label(10, 2, "N/A", wcfTableBlack);
            Label pingdelay1 = new Label(11, 2, "200", wcfTableBlack);

            sheetTwo.addCell(axis);
            sheetTwo.addCell(time1);
            sheetTwo.addCell(factory1);
            sheetTwo.addCell(ssid1);
            sheetTwo.addCell(bssid1);
            sheetTwo.addCell(number1);
            sheetTwo.addCell(band1);
            sheetTwo.addCell(signal1);
            sheetTwo.addCell(speed1);
            sheetTwo.addCell(ip1);
            sheetTwo.addCell(gateway1);
            sheetTwo.addCell(pingdelay1);

            // The alternating colour starts at black. Because addCell toggles before it writes,
            // the first row written with the flag set comes out blue.
            wcfTable = wcfTableBlack;

            // Formatted as year-month-day and placed in the date value cell of the summary.
            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
            String date1 = df.format(new Date());
            // 添加数据，第一列
            Label dateData =
                    new Label(1, 0, date1, normal);
            // 添加数据，第一列
            Label ips =
                    new Label(1, 1, LocalAddressManager.getInstance().getLocal(), normal);
            // 添加数据，第一列
            Label models =
                    new Label(1, 2, DeviceInfoUtil.getModel(), normal);
            // 添加数据，第一列
            Label macs =
                    new Label(1, 3, NetworkUtils.getWlanMacAddress(), normal);
            // 添加数据，第一列
            Label roamCounts =
                    new Label(1, 4, "0", normal);

            // Writes the first summary values into column 1, rows 0 to 4: today's date, the local
            // address, the device model, the WLAN MAC and a roam count of "0". addSheetOneCell
            // later overwrites these same five cells.
            sheetOne.addCell(dateData);
            sheetOne.addCell(ips);
            sheetOne.addCell(models);
            sheetOne.addCell(macs);
            sheetOne.addCell(roamCounts);

        } catch (WriteException e) {
            // A WriteException is logged and swallowed, and any cells added before it stay in the
            // workbook. An IOException from createWorkbook is not caught here and reaches the
            // caller.
            Log.e("sym", "Exception");
        }

    }

    /**
     * 设置字体
     * 
     * @param writableCellFormat
     * @throws WriteException
     */
    public static void setWritableFont(WritableCellFormat writableCellFormat) throws WriteException {
        // Gives every shared format a white background, centred text and thin black borders on all
        // sides. The font set when the format was created is left unchanged.
        writableCellFormat.setBackground(Colour.WHITE);
        writableCellFormat.setAlignment(Alignment.CENTRE);
        writableCellFormat.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
    }

    /**
     * 关闭，必须进行
     */
    public static void closeBook() {
        // After a successful write the workbook is cleared, so a second call does nothing. If
        // write or close throws, book is not cleared, and a later call repeats write and close.
        if (book != null) {
            synchronized (LOCK) {
                try {
                    book.write();
                    book.close();
                    book = null;
                } catch (WriteException e) {
                    // Errors are logged through FileLogger and not rethrown, so the caller cannot
                    // tell whether the file was written.
                    FileLogger.getInstance().log("error",
                            "WriteException");
                } catch (IOException e) {
                    FileLogger.getInstance().log("error",
                            "IOException");
                }
            }
        }

    }

    /**
     * Writes one sample as a twelve-column row on the second sheet. When alternateColor is false,
     * the row reuses the colour of the previous row, so consecutive rows keep one colour until a
     * caller passes true.
     */
    public static void addCell(ExcelDataBean resultData, boolean alternateColor) {

        Log.e("lq", "isChagne ---- " + alternateColor);

        // The colour toggle happens before the lock is taken, and it changes the shared wcfTable
        // that every later row also uses.
        if (alternateColor) {
            if (wcfTable.equals(wcfTableBlack)) {
                wcfTable = wcfTableBlue;
            } else {
                wcfTable = wcfTableBlack;
            }
        }

        synchronized (LOCK) {
            try {

                // 序号
                int number = resultData.getNumber() + 2;
                // The row index is the sample number plus 2, which skips the two header rows. For
                // example, number 5 goes to row 7, while column 0 still shows "5". A number of 0
                // maps to row 2, the reference row.
                Label label =
                        new Label(0, number, String.valueOf(resultData.getNumber()), wcfTable);

                // 时间
                Label time = new Label(1, number, resultData.getTime(), wcfTable);

                // 厂商
                Label factory = new Label(2, number, resultData.getApInfo()
                        .getFactory(), wcfTable);

                // SSID
                Label ssid = new Label(3, number, resultData.getApInfo()
                        .getSsid(), wcfTable);

                // BSSID
                Label bssid = new Label(4, number, resultData.getApInfo()
                        .getBssid(), wcfTable);

                // 信道
                String channel = "N/A";
                // A negative channel is shown as N/A; otherwise the value is prefixed, so 36
                // becomes "CH36".
                if (resultData.getConnInfo().getChannel() >= 0) {
                    channel = "CH" + resultData.getConnInfo().getChannel();
                }
                Label channel1 = new Label(5, number, channel, wcfTable);

                // 带宽
                String bandWidth = "N/A";
                // A negative bandwidth is shown as N/A; otherwise the value is prefixed, so 40
                // becomes "HT40".
                if (resultData.getConnInfo().getBandWidth() >= 0) {
                    bandWidth = "HT" + resultData.getConnInfo()
                            .getBandWidth();
                }
                Label bandWidth1 = new Label(6, number, bandWidth, wcfTable);

                // 信号强度
                String signal = "N/A";
                // RSSI is shown only when it is at least -105 and below -10. So -67 is written,
                // while -10, 0 or -106 all become N/A.
                if (resultData.getConnInfo().getRssi() < -10 && resultData
                        .getConnInfo().getRssi() >= -105) {
                    signal = String.valueOf(resultData.getConnInfo().getRssi());
                }
                Label signal1 = new Label(7, number, signal, wcfTable);

                // 速率
                String linkSpeed = "N/A";
                // Only a negative link speed becomes N/A; zero is written as "0".
                if (resultData.getConnInfo().getLinkSpeed() >= 0) {
                    linkSpeed = String.valueOf(resultData.getConnInfo().getLinkSpeed());
                }
                Label speed = new Label(8, number, linkSpeed, wcfTable);

                // ip
                Label ip = new Label(9, number, resultData.getConnInfo().getIp(),
                        wcfTable);

                // 网关
                Label gateway = new Label(10, number, resultData.getConnInfo()
                        .getGateway(), wcfTable);

                // ping时
                String ping;
                // A negative ping value becomes N/A; zero and positive values are written as
                // numbers.
                if (resultData.getPingValue() < 0) {
                    ping = "N/A";
                } else {
                    ping = String.valueOf(resultData.getPingValue());
                }
                Label ping1 = new Label(11, number, ping, wcfTable);

                // All labels are built first and added here, so an exception during these adds
                // leaves only the cells added before it on the row.
                sheetTwo.addCell(label);
                sheetTwo.addCell(time);
                sheetTwo.addCell(factory);
                sheetTwo.addCell(ssid);
                sheetTwo.addCell(bssid);
                sheetTwo.addCell(channel1);
                sheetTwo.addCell(bandWidth1);
                sheetTwo.addCell(signal1);
                sheetTwo.addCell(speed);
                sheetTwo.addCell(ip);
                sheetTwo.addCell(gateway);
                sheetTwo.addCell(ping1);

            } catch (RowsExceededException e) {
                // Both exceptions are logged and swallowed; the method gives the caller no sign
                // that the row failed.
                FileLogger.getInstance().log("error",
                        "RowsExceededException");
            } catch (WriteException e) {
                FileLogger.getInstance().log("error",
                        "WriteException");
            }

        }
    }

    /**
     * Writes one roam event on the first sheet at row id + 6, so id 1 lands on row 7, directly
     * under the two header rows 5 and 6. It also rewrites the five summary cells, setting the roam
     * count to this id, so the count shows the id of the most recent call.
     */
    public static void addSheetOneCell(RoamRecordInfo1 roamRecordInfo1) {

        synchronized (LOCK) {
            try {

                // 漫游时间
                int number = roamRecordInfo1.getId() + 6;
                Label time1 =
                        new Label(0, number, roamRecordInfo1.getRoamPointTime(), normal);

                // 漫游前BSSID
                Label bssid = new Label(1, number, roamRecordInfo1.getBssidBefor(), normal);

                // 漫游前信道
                String channelName = "N/A";
                // Channels arrive as strings here. The literal "N/A" is kept as is, and any other
                // value gets the "CH" prefix.
                if (!"N/A".equals(roamRecordInfo1.getRouteBefor())) {
                    channelName = "CH" + roamRecordInfo1.getRouteBefor();
                }
                Label channel = new Label(2, number, channelName, normal);

                // 漫游前信号强度
                String radioBefore = "N/A";
                // Applies the same RSSI window as addCell: values from -105 up to but not
                // including -10 are written, and all others become N/A.
                if (roamRecordInfo1.getRadioBefor() < -10 && roamRecordInfo1
                        .getRadioBefor() >= -105) {
                    radioBefore = String.valueOf(roamRecordInfo1.getRadioBefor());
                }

                Label radio = new Label(3, number, radioBefore, normal);

                // 漫游后BSSID
                Label bssidA = new Label(4, number, roamRecordInfo1.getBssidAfter(), normal);

                // 漫游后信道
                String channelNameA = "N/A";
                // The channel after the roam follows the same rule as the channel before it.
                if (!"N/A".equals(roamRecordInfo1.getRouteAfter())) {
                    channelNameA = "CH" + roamRecordInfo1.getRouteAfter();
                }
                Label channelA = new Label(5, number, channelNameA, normal);

                // 漫游后信号强度
                String radioAfter = "N/A";
                // The signal after the roam uses the same -105 to -10 window.
                if (roamRecordInfo1.getRadioAfter() < -10 && roamRecordInfo1
                        .getRadioAfter() >= -105) {
                    radioAfter = String.valueOf(roamRecordInfo1.getRadioAfter());
                }

                Label radioA = new Label(6, number, radioAfter, normal);

                // 漫游耗时
                Label switchTime = new Label(7, number, String.valueOf(roamRecordInfo1
                        .getSwitchTime()), normal);

                // 丢包数
                Label loss = new Label(8, number, String.valueOf(roamRecordInfo1
                        .getLossBagDuring()), normal);

                // 添加数据，第一列
                String[] date = roamRecordInfo1.getRoamDate().split("\\s+");
                // The roam date is split on runs of whitespace and only the first token is kept. A
                // value holding a date followed by a time therefore shows just the date part.
                Label dateData =
                        new Label(1, 0, date[0], normal);

                // 添加数据，第一列
                Label ips = new Label(1, 1, roamRecordInfo1.getAddress(), normal);

                // 添加数据，第一列
                Label models =
                        new Label(1, 2, roamRecordInfo1.getEndInfo().getType(), normal);

                // 添加数据，第一列
                Label macs =
                        new Label(1, 3, roamRecordInfo1.getEndInfo().getMac(), normal);

                // 添加数据，第一列
                Label roamTimes =
                        new Label(1, 4, String.valueOf(roamRecordInfo1.getId()), normal);

                // The summary cells are added before the event row, all while holding the lock, so
                // this call cannot interleave with addCell or closeBook.
                sheetOne.addCell(dateData);
                sheetOne.addCell(ips);
                sheetOne.addCell(models);
                sheetOne.addCell(macs);
                sheetOne.addCell(roamTimes);
                sheetOne.addCell(time1);
                sheetOne.addCell(bssid);
                sheetOne.addCell(channel);
                sheetOne.addCell(radio);
                sheetOne.addCell(bssidA);
                sheetOne.addCell(channelA);
                sheetOne.addCell(radioA);
                sheetOne.addCell(switchTime);
                sheetOne.addCell(loss);

            } catch (RowsExceededException e) {
                // Errors are logged and not rethrown, so a failure can leave the summary updated
                // while the event row is missing or only partly written.
                FileLogger.getInstance().log("error",
                        "RowsExceededException");
            } catch (WriteException e) {
                FileLogger.getInstance().log("error",
                        "WriteException");
            }

        }
    }

}
