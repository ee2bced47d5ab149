/*
 * Writes a report for two scanned devices through ExportScanExcel into the app's external files
 * directory, then reads it back with jxl and checks cells of the sheet named Data. Row 0 is the
 * header and rows 1 and 2 are the template's sample rows. The scanned devices start at row 3 in
 * list order, with the device number in column 0, the MAC in column 3 and the serial in column 4.
 */
package com.huawei.scancode.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import jxl.Sheet;
import jxl.Workbook;
import unnamed.ScanResult2;

/**
 * The older code scanner's report: the Excel template (header, two sample rows, instructions)
 * with the scanned devices below it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScanReportTest {
    /**
     * Builds a ScanResult2 with only the three fields the report is checked for.
     */
    private static ScanResult2 device(int number, String mac, String sn) {
        ScanResult2 device = new ScanResult2();
        device.setDeviceNumber(number);
        device.setDeviceMac(mac);
        device.setDeviceSn(sn);
        return device;
    }

    @Test
    public void theReportHoldsTheTemplateAndTheScannedDevices() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File report = new File(app.getExternalFilesDir(null), "excel/scan.xls");
        ExportScanExcel.getInstance().createExcel(app, Arrays.asList(
            device(7, "00-11-22-AA-BB-CC", "2102351234567890ABCD"),
            device(8, "00-11-22-AA-BB-CD", "2102351234567890ABCE")), report.getPath());

        // jxl's getCell takes the column first and then the row, so (4, 0) is the fifth header
        // cell.
        Sheet sheet = Workbook.getWorkbook(report).getSheet("Data");
        assertEquals("AP SN", sheet.getCell(4, 0).getContents());
        assertEquals("2222-2222-2221", sheet.getCell(3, 1).getContents());
        assertEquals("Static", sheet.getCell(6, 2).getContents());
        assertEquals("7", sheet.getCell(0, 3).getContents());
        assertEquals("00-11-22-AA-BB-CC", sheet.getCell(3, 3).getContents());
        // The serial is written with an apsn prefix, so the cell does not hold the raw serial.
        assertEquals("apsn2102351234567890ABCD", sheet.getCell(4, 3).getContents());
        assertEquals("8", sheet.getCell(0, 4).getContents());
        assertEquals("00-11-22-AA-BB-CD", sheet.getCell(3, 4).getContents());
        // the instructions beside the table
        assertTrue(sheet.getCell(18, 1).getContents().startsWith("1."));
    }
}
