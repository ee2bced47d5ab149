/*
 * Exports video MOS history rows to one Excel sheet through JExcelAPI, using a single shared
 * instance whose workbook and sheet fields carry state between calls. The calls must come in
 * order: createExcel makes the folder, workbook, sheet and header row, writeData may then run any
 * number of times, and close writes the file and releases it. Each method is synchronized on the
 * instance, so calls from different threads do not interleave.
 */
package com.huawei.acceptance.module.drivetest.excel;

import android.content.Context;

import com.huawei.acceptance.datacommon.database.bean.VmosHistoryInfoTitle;

import java.io.File;
import java.io.IOException;
import java.util.List;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.Number;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;

/**
 * Writes the chosen video MOS results to an Excel sheet: createExcel opens the workbook with its
 * header row, writeData adds one row a result, close writes the file.
 */
public final class ExcelWriter {
    /**
     * Sixteen titles, one per column; writeData fills columns in the same order, so both must
     * change together.
     */
    private static final String[] HEADER = {"Title", "Time", "SSID", "BSSID", "RSSI(dBm)", "Channel",
        "Link speed(Mbps)", "Video", "vMOS", "sQuality", "sLoading", "sStalling", "Initial buffering(ms)",
        "Stalling ratio", "Play duration(ms)", "Download speed(kbps)"};

    private static final ExcelWriter INSTANCE = new ExcelWriter();

    private WritableWorkbook book;

    private WritableSheet sheet;

    private ExcelWriter() {
    }

    public static ExcelWriter getInstance() {
        return INSTANCE;
    }

    public synchronized void createExcel(Context context, String dir, String fileName, String sheetName)
        throws IOException, WriteException {
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // Nothing reaches the disk yet; the content is written only by close.
        book = Workbook.createWorkbook(new File(folder, fileName));
        sheet = book.createSheet(sheetName, 0);
        for (int i = 0; i < HEADER.length; i++) {
            sheet.addCell(new Label(i, 0, HEADER[i]));
        }
    }

    public synchronized void writeData(List<VmosHistoryInfoTitle> results, Context context) throws WriteException {
        // Starts after the last used row, so repeated calls append: after the header getRows is 1,
        // two results fill rows 1 and 2, and the next call starts at 3. Calling before createExcel
        // throws NullPointerException, as sheet is null.
        int row = sheet.getRows();
        for (VmosHistoryInfoTitle result : results) {
            int col = 0;
            sheet.addCell(new Label(col++, row, result.getTitle()));
            sheet.addCell(new Label(col++, row, result.getTime()));
            sheet.addCell(new Label(col++, row, result.getSsid()));
            sheet.addCell(new Label(col++, row, result.getBssid()));
            sheet.addCell(new Number(col++, row, result.getRssi()));
            sheet.addCell(new Number(col++, row, result.getChannel()));
            sheet.addCell(new Number(col++, row, result.getLinkSpeed()));
            sheet.addCell(new Label(col++, row, result.getVideoQuality()));
            sheet.addCell(new Number(col++, row, result.getvMOS()));
            sheet.addCell(new Number(col++, row, result.getmQuality()));
            sheet.addCell(new Number(col++, row, result.getmLoading()));
            sheet.addCell(new Number(col++, row, result.getmStalling()));
            sheet.addCell(new Number(col++, row, result.getInitialBufferingDuration()));
            sheet.addCell(new Number(col++, row, result.getStallingRatio()));
            sheet.addCell(new Number(col++, row, result.getTotalPlayDuration()));
            // The last column, index 15, needs no increment.
            sheet.addCell(new Number(col, row, result.getDlSpeedForPlay()));
            row++;
        }
    }

    public synchronized void close() throws IOException, WriteException {
        if (book != null) {
            try {
                book.write();
            } finally {
                // The fields are cleared before closing, so even when write or close throws, the
                // instance is ready for a new createExcel and a second close does nothing.
                WritableWorkbook current = book;
                book = null;
                sheet = null;
                current.close();
            }
        }
    }
}
