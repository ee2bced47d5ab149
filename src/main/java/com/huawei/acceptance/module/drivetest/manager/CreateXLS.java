/*
 * Writes a drive-test report into an Excel workbook through the jxl library, keeping the open
 * workbook, its first sheet and its cell formats in static fields shared by all callers. createXLS
 * must run first: it opens the file and lays out metadata labels in rows 0 to 3, a two-row column
 * header in rows 4 and 5, and a bold baseline row in row 6. Each addCell call then writes one
 * measurement row at its number plus 6 and rewrites the metadata values in column 1. closeBook
 * saves and releases the workbook, so only one report is open at a time.
 */
package com.huawei.acceptance.module.drivetest.manager;

import com.huawei.acceptance.R;
import com.huawei.acceptance.module.drivetest.bean.ExcelDataBean;
import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;
import unnamed.FileLogger;

import java.io.File;
import java.io.IOException;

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
 * 设置一张有格式的表格
 * 
 */
public final class CreateXLS {

    /**
     * All state and methods are static, so no instance is ever needed.
     */
    private CreateXLS() {
    }

    /**
     * Serialises the sheet writes in addCell with the write and close in closeBook.
     */
    private static final Object LOCK = new Object();

    /**
     * Workbook opened by createXLS and cleared by closeBook, which does nothing while it is null.
     */
    private static WritableWorkbook book = null;

    /**
     * The single sheet, at index 0, which receives both header and data cells.
     */
    private static WritableSheet sheetOne = null;

    /**
     * Format used for the next data row, switched between the black and blue formats by addCell.
     */
    private static WritableCellFormat wcfTable = null;

    /**
     * Plain black font, white fill, centred, with a thin black border.
     */
    private static WritableCellFormat wcfTableBlack = null;

    /**
     * Same as the black format but with a blue font, so groups of rows can alternate colour.
     */
    private static WritableCellFormat wcfTableBlue = null;

    /**
     * Bold black on white, used for the metadata labels and the baseline row.
     */
    private static WritableCellFormat wcfTableBold = null;

    /**
     * 设置Excel文件存储路径和文件名以及格式
     * 
     * @param path 路径
     * @param timeFile 文件名
     * @throws IOException IOException
     */
    public static void createXLS(String path, String timeFile) throws IOException {
        // Creates the folder, including any parents, before the workbook file is placed in it.
        File fileDir = new File(path);
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        } else if (!fileDir.isDirectory()) {
            fileDir.mkdirs();
        }
        try {
            // path and timeFile are joined with no separator, so path must end with one; for
            // example reports/ and run1.xls give reports/run1.xls.
            book = Workbook.createWorkbook(new File((path + timeFile)));
            // The sheet name comes from a string resource; index 0 makes it the first sheet.
            sheetOne = book.createSheet(ResourceUtil.getString(R.string.acceptance_drive_data_first_page_name),
                    0);
            // Three fonts, all Arial 11: bold black for headers, and plain black or plain blue for
            // data.
            WritableFont wfTitle = new WritableFont(WritableFont.ARIAL, 11, WritableFont.BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTable = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLACK);
            WritableFont wfTableBlue = new WritableFont(WritableFont.ARIAL, 11, WritableFont.NO_BOLD, false,
                    UnderlineStyle.NO_UNDERLINE, Colour.BLUE2);
            // Header format: yellow fill, centred, thin black border, and wrapping so longer
            // titles fit the fixed column widths.
            WritableCellFormat wcfTitle = new WritableCellFormat(wfTitle);
            wcfTitle.setBackground(Colour.YELLOW);
            wcfTitle.setAlignment(Alignment.CENTRE);
            wcfTitle.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTitle.setWrap(true);
            wcfTableBlack = new WritableCellFormat(wfTable);
            wcfTableBlack.setBackground(Colour.WHITE);
            wcfTableBlack.setAlignment(Alignment.CENTRE);
            wcfTableBlack.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTableBlue = new WritableCellFormat(wfTableBlue);
            wcfTableBlue.setBackground(Colour.WHITE);
            wcfTableBlue.setAlignment(Alignment.CENTRE);
            wcfTableBlue.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            wcfTableBold = new WritableCellFormat(wfTitle);
            wcfTableBold.setBackground(Colour.WHITE);
            wcfTableBold.setAlignment(Alignment.CENTRE);
            wcfTableBold.setBorder(Border.ALL, BorderLineStyle.THIN, Colour.BLACK);
            // Widths, in jxl character units, for the sixteen columns 0 to 15 used by the header
            // and by addCell.
            sheetOne.setColumnView(0, 10);
            sheetOne.setColumnView(1, 20);
            sheetOne.setColumnView(2, 15);
            sheetOne.setColumnView(3, 20);
            sheetOne.setColumnView(4, 20);
            sheetOne.setColumnView(5, 15);
            sheetOne.setColumnView(6, 15);
            sheetOne.setColumnView(7, 10);
            sheetOne.setColumnView(8, 10);
            sheetOne.setColumnView(9, 20);
            sheetOne.setColumnView(10, 20);
            sheetOne.setColumnView(11, 15);
            sheetOne.setColumnView(12, 15);
            sheetOne.setColumnView(13, 15);
            sheetOne.setColumnView(14, 15);
            sheetOne.setColumnView(15, 15);
            // jxl row heights are in twentieths of a point, so 500 makes row 5 25 points tall for
            // the wrapped sub-headers.
            sheetOne.setRowView(5, 500);
            // Rows 0 to 3 hold labels in column 0; addCell writes their values into column 1,
            // which is merged with column 2 below.
            Label date = new Label(0, 0, ResourceUtil.getString(R.string.acceptance_test_day), wcfTableBold);
            Label titleAdd = new Label(0, 1, ResourceUtil.getString(R.string.acceptance_drive_excel_address),
                    wcfTableBold);
            Label titleModel = new Label(0, 2, ResourceUtil.getString(R.string.acceptance_drive_excel_model),
                    wcfTableBold);
            Label titleMac = new Label(0, 3, ResourceUtil.getString(R.string.acceptance_drive_excel_mac),
                    wcfTableBold);
            // Row 4 is the upper header: number and time in columns 0 and 1, an AP group from
            // column 2, a link group from column 5, and single headers in columns 11 to 15.
            Label title = new Label(0, 4, ResourceUtil.getString(R.string.acceptance_drive_excel_number),
                    wcfTitle);
            Label titleTime = new Label(1, 4, ResourceUtil.getString(R.string.acceptance_drive_excel_time),
                    wcfTitle);
            Label titleAp = new Label(2, 4, ResourceUtil.getString(R.string.acceptance_drive_excel_ap), wcfTitle);
            Label titleLink = new Label(5, 4,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_link), wcfTitle);
            Label titlePing = new Label(11, 4,
                    ResourceUtil.getString(R.string.acceptance_ping_baidu_delay), wcfTitle);
            Label titleGatewayPing = new Label(12, 4,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_gateway_delay), wcfTitle);
            Label titleConnect = new Label(13, 4,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_connect), wcfTitle);
            Label titleUpload = new Label(14, 4,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_upload), wcfTitle);
            Label titleDownload = new Label(15, 4,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_download), wcfTitle);
            sheetOne.addCell(date);
            sheetOne.addCell(titleAdd);
            sheetOne.addCell(titleModel);
            sheetOne.addCell(titleMac);
            sheetOne.addCell(title);
            sheetOne.addCell(titleTime);
            sheetOne.addCell(titleAp);
            sheetOne.addCell(titleLink);
            sheetOne.addCell(titlePing);
            sheetOne.addCell(titleConnect);
            sheetOne.addCell(titleUpload);
            sheetOne.addCell(titleDownload);
            sheetOne.addCell(titleGatewayPing);
            sheetOne.mergeCells(1, 0, 2, 0);
            sheetOne.mergeCells(1, 1, 2, 1);
            sheetOne.mergeCells(1, 2, 2, 2);
            sheetOne.mergeCells(1, 3, 2, 3);
            // jxl merge arguments are first column, first row, last column, last row, so the AP
            // group spans columns 2 to 4 and the link group columns 5 to 10 on row 4.
            sheetOne.mergeCells(2, 4, 4, 4);
            sheetOne.mergeCells(5, 4, 10, 4);
            // Row 5 holds the sub-headers: vendor, SSID and BSSID under the AP group, then
            // channel, bandwidth, signal, link speed, IP and gateway under the link group.
            Label titleFactory = new Label(2, 5, ResourceUtil.getString(
                    R.string.acceptance_drive_excel_factory), wcfTitle);
            Label titleSSID = new Label(3, 5,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_ssid), wcfTitle);
            Label titleBSSID = new Label(4, 5,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_bssid), wcfTitle);
            Label titleChannel = new Label(5, 5, ResourceUtil.getString(
                    R.string.acceptance_drive_excel_channel), wcfTitle);
            Label titleBandWidth = new Label(6, 5, ResourceUtil.getString(
                    R.string.acceptance_drive_excel_band_width), wcfTitle);
            Label titleSignal = new Label(7, 5,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_signal), wcfTitle);
            Label titleLinkSpeed = new Label(8, 5, ResourceUtil.getString(
                    R.string.acceptance_drive_excel_link_speed), wcfTitle);
            Label titleIP = new Label(9, 5, ResourceUtil.getString(R.string.acceptance_drive_excel_ip),
                    wcfTitle);
            Label titleGateway = new Label(10, 5,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_gateway), wcfTitle);
            sheetOne.addCell(titleFactory);
            sheetOne.addCell(titleSSID);
            sheetOne.addCell(titleBSSID);
            sheetOne.addCell(titleChannel);
            sheetOne.addCell(titleBandWidth);
            sheetOne.addCell(titleSignal);
            sheetOne.addCell(titleLinkSpeed);
            sheetOne.addCell(titleIP);
            sheetOne.addCell(titleGateway);
            // Columns with no sub-header are merged across rows 4 and 5, so each shows one tall
            // header cell.
            sheetOne.mergeCells(0, 4, 0, 5);
            sheetOne.mergeCells(1, 4, 1, 5);
            sheetOne.mergeCells(11, 4, 11, 5);
            sheetOne.mergeCells(12, 4, 12, 5);
            sheetOne.mergeCells(13, 4, 13, 5);
            sheetOne.mergeCells(14, 4, 14, 5);
            sheetOne.mergeCells(15, 4, 15, 5);
            // 基准行
            Label numberCell1 = new Label(0, 6, "0",
                    wcfTableBold);
            Label timeCell1 = new Label(1, 6,
                    ResourceUtil.getString(R.string.acceptance_drive_excel_basic), wcfTableBold);
            Label apFactoryCell1 = new Label(2, 6, "N/A",
                    wcfTableBold);
            Label ssidCell1 = new Label(3, 6, "N/A",
                    wcfTableBold);
            Label bssidCell1 = new Label(4, 6, "N/A",
                    wcfTableBold);
            Label channelCell1 = new Label(5, 6, "N/A",
                    wcfTableBold);
            Label bandWidthCell1 = new Label(6, 6,
                    "N/A", wcfTableBold);
            // Fixed reference values go in the signal, ping, gateway ping, connect, upload and
            // download columns; the other baseline cells read N/A.
            Label signalCell1 = new Label(7, 6,
                    "-67", wcfTableBold);
            Label linkSpeedCell1 = new Label(8, 6, "N/A",
                    wcfTableBold);
            Label ipCell1 = new Label(9, 6, "N/A",
                    wcfTableBold);
            Label gatewayCell1 = new Label(10, 6, "N/A",
                    wcfTableBold);
            Label pingCell1 = new Label(11, 6,
                    "200", wcfTableBold);
            Label gatewayPingCell1 = new Label(12, 6,
                    "50", wcfTableBold);
            Label connectCell1 = new Label(13, 6,
                    "3000", wcfTableBold);
            Label uploadCell1 = new Label(14, 6,
                    "3", wcfTableBold);
            Label downloadCell1 = new Label(15, 6,
                    "6", wcfTableBold);
            sheetOne.addCell(numberCell1);
            sheetOne.addCell(timeCell1);
            sheetOne.addCell(apFactoryCell1);
            sheetOne.addCell(ssidCell1);
            sheetOne.addCell(bssidCell1);
            sheetOne.addCell(channelCell1);
            sheetOne.addCell(bandWidthCell1);
            sheetOne.addCell(signalCell1);
            sheetOne.addCell(linkSpeedCell1);
            sheetOne.addCell(ipCell1);
            sheetOne.addCell(gatewayCell1);
            sheetOne.addCell(pingCell1);
            sheetOne.addCell(connectCell1);
            sheetOne.addCell(uploadCell1);
            sheetOne.addCell(downloadCell1);
            sheetOne.addCell(gatewayPingCell1);
            // wcfTable is set only when the whole layout succeeded. Any failure above is logged
            // and not rethrown, and wcfTable is then cleared, so addCell writes no rows.
            wcfTable = wcfTableBlack;
        } catch (Exception Ex) {
            // When layout fails after the workbook is created, book stays set and closeBook will
            // still save whatever cells were added.
            FileLogger.getInstance().log("debug", "Exception");
            wcfTable = null;
        }
    }

    /**
     * 关闭
     */
    public static void closeBook() {
        // The null check is repeated only implicitly. book is always closed and cleared, even
        // when the write fails.
        if (book != null) {
            // Holding the lock keeps addCell from adding cells while the workbook is being saved
            // and closed.
            synchronized (LOCK) {
                try {
                    try {
                        // jxl saves the added cells to the file only on write; close then releases
                        // the file, and runs even if write throws.
                        book.write();
                    } finally {
                        book.close();
                    }
                } catch (WriteException Ex) {
                    FileLogger.getInstance().log("debug", "WriteException");
                } catch (IOException Ex) {
                    FileLogger.getInstance().log("debug", "IOException");
                } finally {
                    // Cleared in every case, so a second closeBook does nothing until createXLS
                    // opens a new workbook.
                    book = null;
                }
            }
        }
    }


    /**
     * 添加单元格
     * 
     * @param bean ExcelDataBean
     * @param isChagne 是否切换黑/蓝字体格式
     */
    public static void addCell(ExcelDataBean bean, boolean isChagne) {
        // No workbook was laid out by the last createXLS, so there is nothing to write to.
        if (wcfTable == null) {
            return;
        }
        // Toggling happens before the row is written: starting from black, calls with true, true,
        // false write blue, black and black rows.
        if (isChagne) {
            if (wcfTable.equals(wcfTableBlack)) {
                wcfTable = wcfTableBlue;
            } else {
                wcfTable = wcfTableBlack;
            }
        }
        synchronized (LOCK) {
            try {
                // Data rows start below the header and baseline: number 1 goes to row 7, number 5
                // to row 11.
                int i = (bean.getNumber() + 6);
                // getTime must hold a date part and a time part separated by whitespace; with a
                // single part, arr[1] throws ArrayIndexOutOfBoundsException, which the catches
                // below do not handle.
                String[] arr = bean.getTime().split("\\s+");
                // Rows 0 to 3 of column 1 are rewritten on every call, so the sheet keeps the
                // date, address, and the getEndInfo type and MAC of the last bean written.
                Label date = new Label(1, 0, arr[0], wcfTable);
                Label addressCell = new Label(1, 1, bean.getAddress(), wcfTable);
                Label endTypeCell = new Label(1, 2, bean.getEndInfo().getType(), wcfTable);
                Label endMacCell = new Label(1, 3, bean.getEndInfo().getMac(), wcfTable);
                Label numberCell = new Label(0, i, String.valueOf(bean.getNumber()), wcfTable);
                Label timeCell = new Label(1, i, arr[1], wcfTable);
                Label apFactoryCell = new Label(2, i, bean.getApInfo().getFactory(), wcfTable);
                Label ssidCell = new Label(3, i, bean.getApInfo().getSsid(), wcfTable);
                Label bssidCell = new Label(4, i, bean.getApInfo().getBssid(), wcfTable);
                String channel;
                // Channels of 0 or below, including the -1 not-connected marker, show N/A; channel
                // 36 shows CH36.
                if (bean.getConnInfo().getChannel() > 0) {
                    channel = "CH" + bean.getConnInfo().getChannel();
                } else {
                    channel = "N/A";
                }
                Label channelCell = new Label(5, i, channel, wcfTable);
                String bandWidth;
                // Unlike the channel, 0 is kept: width 40 shows HT40 and 0 shows HT0, while -1
                // shows N/A.
                if (bean.getConnInfo().getBandWidth() >= 0) {
                    bandWidth = "HT" + bean.getConnInfo().getBandWidth();
                } else {
                    bandWidth = "N/A";
                }
                Label bandWidthCell = new Label(6, i, bandWidth, wcfTable);
                String rssi;
                // Only values from -105 up to but not including -10 are printed: -70 is shown,
                // while -5 or -110 become N/A.
                if (bean.getConnInfo().getRssi() < -10
                        && bean.getConnInfo().getRssi() >= -105) {
                    rssi = String.valueOf(bean.getConnInfo().getRssi());
                } else {
                    rssi = "N/A";
                }
                Label signalCell = new Label(7, i, rssi, wcfTable);
                String linkSpeed;
                // A negative link speed, such as the -1 not-connected marker, shows N/A; 0 is
                // printed.
                if (bean.getConnInfo().getLinkSpeed() >= 0) {
                    linkSpeed = String.valueOf(bean.getConnInfo().getLinkSpeed());
                } else {
                    linkSpeed = "N/A";
                }
                Label linkSpeedCell = new Label(8, i, linkSpeed, wcfTable);
                Label ipCell = new Label(9, i, bean.getConnInfo().getIp(), wcfTable);
                Label gatewayCell = new Label(10, i, bean.getConnInfo().getGateway(), wcfTable);
                String ping;
                // Ping, connect, upload and download follow one rule: a negative value becomes
                // N/A, and zero or above is printed as is.
                if (bean.getMainBean().getPing() < 0) {
                    ping = "N/A";
                } else {
                    ping = String.valueOf(bean.getMainBean().getPing());
                }
                Label pingCell = new Label(11, i, ping, wcfTable);
                String gatewayPing;
                // The gateway ping comes from getSecondBean rather than getMainBean, under the
                // same negative-means-N/A rule.
                if (bean.getSecondBean().getPingGateway() < 0) {
                    gatewayPing = "N/A";
                } else {
                    gatewayPing = String.valueOf(bean.getSecondBean().getPingGateway());
                }
                Label pingGatewayCell = new Label(12, i, gatewayPing, wcfTable);
                String connect;
                if (bean.getMainBean().getConnect() < 0) {
                    connect = "N/A";
                } else {
                    connect = String.valueOf(bean.getMainBean().getConnect());
                }
                Label connectCell = new Label(13, i, connect, wcfTable);
                String upload;
                if (bean.getMainBean().getUpload() < 0.0) {
                    upload = "N/A";
                } else {
                    // String.valueOf on a floating value prints a decimal form, so 3 shows as 3.0.
                    upload = String.valueOf(bean.getMainBean().getUpload());
                }
                Label uploadCell = new Label(14, i, upload, wcfTable);
                String download;
                if (bean.getMainBean().getDownload() < 0.0) {
                    download = "N/A";
                } else {
                    download = String.valueOf(bean.getMainBean().getDownload());
                }
                Label downloadCell = new Label(15, i, download, wcfTable);
                // All cells are built before any is added, so an exception while building adds
                // nothing for this bean; a failure while adding can leave the row partly written.
                sheetOne.addCell(date);
                sheetOne.addCell(numberCell);
                sheetOne.addCell(timeCell);
                sheetOne.addCell(addressCell);
                sheetOne.addCell(endTypeCell);
                sheetOne.addCell(endMacCell);
                sheetOne.addCell(apFactoryCell);
                sheetOne.addCell(ssidCell);
                sheetOne.addCell(bssidCell);
                sheetOne.addCell(channelCell);
                sheetOne.addCell(bandWidthCell);
                sheetOne.addCell(signalCell);
                sheetOne.addCell(linkSpeedCell);
                sheetOne.addCell(ipCell);
                sheetOne.addCell(gatewayCell);
                sheetOne.addCell(pingCell);
                sheetOne.addCell(connectCell);
                sheetOne.addCell(uploadCell);
                sheetOne.addCell(downloadCell);
                sheetOne.addCell(pingGatewayCell);
            } catch (RowsExceededException Ex) {
                FileLogger.getInstance().log("debug", "RowsExceededException");
            } catch (WriteException ex) {
                FileLogger.getInstance().log("debug", "WriteException");
            }
        }

    }
}
