/*
 * Collects Wi-Fi test results as rows of string cells and writes them to one CSV file. init must
 * run first: it prepares the target directory and file, resets the shared row list and adds five
 * header rows. appendRow then adds one 61-cell data row per test record, and export hands every
 * collected row and the file to CsvUtils. The type argument, which must be the same in init and
 * appendRow, decides whether column 6 carries a score or the last three columns carry extra
 * values. Each value filler follows the same cell order as its title builder.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class ExportHelper {

    /**
     * Rows written by export, with header rows first and data rows after. Stays null until init
     * runs, so appendRow before init throws a NullPointerException.
     */
    private static List<String[]> resultRows;

    /**
     * Target CSV file, set by init and read only by export.
     */
    private static File outputFile;

    /**
     * Builds one data row by walking a running index through the cells in a fixed order, handing
     * the index to the two fill helpers and taking back the next free column. The layout must stay
     * aligned cell for cell with buildTitles and with the group positions set in init.
     */
    public static void appendRow(WiFiTestData wifiTestData, int type) {
        int index = 0;
        // Fixed width of 61 cells, indices 0 to 60, matching titleGroup and the titles row; cells
        // that are never assigned stay null.
        String[] strings = new String[61];
        // One-based row number, so a record with row index 0 shows as 1.
        strings[index++] = String.valueOf(wifiTestData.getRowIndex() + 1);
        strings[index++] = wifiTestData.getInfoTime();
        // Only the brand goes through CsvUtils.escapeCsvField here; every other value is stored as
        // the getter returns it.
        strings[index++] = CsvUtils.escapeCsvField(wifiTestData.getInfoBrand());
        strings[index++] = wifiTestData.getInfoSsid();
        strings[index++] = wifiTestData.getInfoBssid();
        strings[index++] = wifiTestData.getNegotiationSpeed();
        // With type 1, column 6 holds the title score. Any other type writes an empty string so
        // the following columns keep their places.
        if (type == 1) {
            strings[index++] = wifiTestData.getTitleScore();
        } else {
            strings[index++] = "";
        }
        strings[index++] = wifiTestData.getSignalRssi();
        strings[index++] = wifiTestData.getSignalChannelInfo();
        strings[index++] = wifiTestData.getSignalBandWidth();
        strings[index++] = wifiTestData.getRecommendScore();
        // Enters at column 11 and gets back 24, after 13 interference cells.
        index = fillWifiValues(wifiTestData, strings, index);
        strings[index++] = wifiTestData.getGatewayName();
        strings[index++] = wifiTestData.getGatewayDelay();
        strings[index++] = wifiTestData.getGatewayDnsAddress();
        strings[index++] = wifiTestData.getGatewayDnsDelay();
        strings[index++] = wifiTestData.getPingAddOther();
        strings[index++] = wifiTestData.getPingAvgOther();
        strings[index++] = wifiTestData.getPingAddAnother();
        strings[index++] = wifiTestData.getPingAvgAnother();
        strings[index++] = wifiTestData.getInternetSponsor();
        strings[index++] = wifiTestData.getInternetDown();
        strings[index++] = wifiTestData.getInternetUp();
        strings[index++] = wifiTestData.getSpeedJitter();
        strings[index++] = wifiTestData.getInteriorDown();
        strings[index++] = wifiTestData.getWebTimeout();
        // Enters at column 38 and gets back 56, after 18 web cells; columns 56 and 57 follow.
        index = fillWebValues(wifiTestData, strings, index);
        strings[index++] = wifiTestData.getApRelateTime();
        strings[index++] = wifiTestData.getSafetyResult();
        // For types other than 1, columns 58 to 60 are filled. With type 1 they stay null.
        if (type != 1) {
            strings[index++] = wifiTestData.getFreNeiMaxDetail();
            strings[index++] = wifiTestData.getSecurityDetail();
            // No increment, because column 60 is the last cell of the 61-cell array.
            strings[index] = wifiTestData.getIntranetUp();
        }
        // Data rows land after the five header rows that init added, in call order.
        resultRows.add(strings);
    }

    /**
     * Writes 13 interference values starting at index and returns the index after the last one;
     * from column 11 it returns 24. The same-frequency group puts band before channel, while the
     * adjacent group puts channel before band, matching fillWifiTitles.
     */
    private static int fillWifiValues(WiFiTestData wifiTestData, String[] strings, int index) {
        strings[index++] = wifiTestData.getSameFreCount();
        strings[index++] = wifiTestData.getSameFreMax();
        strings[index++] = wifiTestData.getSameFreSsid();
        strings[index++] = wifiTestData.getSameFreBssid();
        strings[index++] = wifiTestData.getSameFreBand();
        strings[index++] = wifiTestData.getSameFreChannel();
        strings[index++] = wifiTestData.getAdjustFreCount();
        strings[index++] = wifiTestData.getAdjustFreMax();
        strings[index++] = wifiTestData.getAdjustFreSsid();
        strings[index++] = wifiTestData.getAdjustFreBssid();
        strings[index++] = wifiTestData.getAdjustFreChannel();
        strings[index++] = wifiTestData.getAdjustFreBand();
        strings[index++] = wifiTestData.getSinrValue();
        return index;
    }

    /**
     * Writes 18 web-test values starting at index and returns the next index; from column 38 it
     * returns 56. The order must match fillWebTitles, which labels these columns as three blocks
     * of six.
     */
    private static int fillWebValues(WiFiTestData wifiTestData, String[] strings, int index) {
        strings[index++] = wifiTestData.getWebSite();
        strings[index++] = wifiTestData.getWebDnsTime();
        strings[index++] = wifiTestData.getWebTcpTime();
        strings[index++] = wifiTestData.getApSuggest();
        strings[index++] = wifiTestData.getWebTimeoutRaw();
        strings[index++] = wifiTestData.getWebLoadTime();
        strings[index++] = wifiTestData.getSpeedLatencyTips();
        strings[index++] = wifiTestData.getFreRouteTips();
        strings[index++] = wifiTestData.getSpeedLatency();
        strings[index++] = wifiTestData.getFreTipsExtra();
        strings[index++] = wifiTestData.getWebStatus();
        strings[index++] = wifiTestData.getWebLoss();
        strings[index++] = wifiTestData.getApTipsExtra();
        strings[index++] = wifiTestData.getSecurityTipsPlaceholder();
        strings[index++] = wifiTestData.getGatewayDnsTipsExtra();
        strings[index++] = wifiTestData.getSpeedDetail();
        strings[index++] = wifiTestData.getSecurityDetailRaw();
        strings[index++] = wifiTestData.getSQualityTips();
        return index;
    }

    /**
     * Must run before appendRow and export. It replaces any rows collected earlier, then adds
     * three two-cell info rows, the group row and the column titles row, in that order.
     * IOException from file creation is passed to the caller.
     */
    public static void init(Context context, String files, String stringsName, int type)
            throws IOException {
        // The directory is created only when the validated path is non-empty. A failed mkdirs is
        // only logged, and init carries on.
        String filePath = FileUtils2.validatePath(files);
        if (!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            if (!file.exists() || !file.isDirectory()) {
                if (!file.mkdirs()) {
                    FileLogger.getInstance().log("error", "Failed to mkdir");
                }
            }
        }
        // A new list is made on every call, so rows from an earlier export are dropped.
        resultRows = new ArrayList<>();
        // Path and name are joined as plain strings with no separator added, so the file lands
        // inside the directory only if filePath ends with one.
        outputFile = new File(filePath + stringsName);
        if (!outputFile.exists()) {
            // An existing file is kept as it is. Failure to create a new one is only logged; an
            // IOException still propagates.
            if (!outputFile.createNewFile()) {
                FileLogger.getInstance().log("error", "Failed to create file");
            }
        }
        // Model label and device model, with each hyphen turned into a space, for example "AB-12"
        // becomes "AB 12".
        String[] modelString = new String[]{
                context.getResources().getString(R.string.acceptance_drive_excel_model),
                DeviceInfoUtil.getModel().replace("-", " ")};
        String[] macString =
                new String[]{ResourceUtil.getString(R.string.acceptance_drive_excel_mac, context),
                        AppSettings.getInstance().getDeviceId()};
        String[] versionString =
                new String[]{ResourceUtil.getString(R.string.version_name, context),
                        ChannelUtils.getVersionName(context)};
        // Sparse group row: each label sits on the first column of its group. Base info covers 1
        // to 6, signal 7 to 9, interference 10 to 23, ping 24 to 31, speed 32 to 34, interior test
        // 35 to 37, web 38 to 55, station connect 56, and security from 57. All other cells,
        // including 0, are null.
        String[] titleGroup = new String[61];
        titleGroup[1] = ResourceUtil
                .getString(R.string.acceptance_wifi_monitor_base_info_result_title, context);
        titleGroup[7] = ResourceUtil.getString(R.string.acceptance_signal_strength_result, context);
        titleGroup[10] = ResourceUtil.getString(R.string.acceptance_wifi_inter, context);
        titleGroup[24] = ResourceUtil.getString(R.string.acceptance_delay_ping, context);
        titleGroup[32] = ResourceUtil.getString(R.string.acceptance_network_speed, context);
        titleGroup[35] = ResourceUtil.getString(R.string.acceptance_interior_test, context);
        titleGroup[38] = ResourceUtil.getString(R.string.acceptance_webpage_exeper, context);
        titleGroup[56] = ResourceUtil.getString(R.string.acceptance_station_connect, context);
        titleGroup[57] = ResourceUtil.getString(R.string.acceptance_network_security, context);
        String[] titles = buildTitles(type, context);
        // Header rows are added in this order: model, device id, version, group labels, column
        // titles.
        resultRows.add(modelString);
        resultRows.add(macString);
        resultRows.add(versionString);
        resultRows.add(titleGroup);
        resultRows.add(titles);
    }

    /**
     * Writes every collected row to the file chosen by init and returns CsvUtils' success flag.
     * Calling it before init passes null for both arguments.
     */
    public static boolean export() {
        return CsvUtils.exportEscapedCsv(resultRows, outputFile);
    }

    /**
     * Builds the column-title row with the same running index scheme and column positions as
     * appendRow, so title i labels data cell i.
     */
    private static String[] buildTitles(int type, Context context) {
        String[] titles = new String[61];
        int index = 0;
        titles[index++] = ResourceUtil.getString(R.string.acceptance_drive_excel_number, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_drive_excel_time, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_router_brandd, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_roam_ping_ssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_export_project_bssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_drive_excel_link_speed, context);
        // Column 6 gets a title only for type 1. Otherwise the index just skips ahead, leaving a
        // null cell, while appendRow puts an empty string there.
        if (type == 1) {
            titles[index++] = ResourceUtil.getString(R.string.acceptance_point_point, context);
        } else {
            // column 6 stays empty but keeps its place
            index++;
        }
        titles[index++] = ResourceUtil.getString(R.string.acceptance_signal_strength_result_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_drive_excel_channel, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_drive_excel_band_width, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_channel_score, context);
        // Titles for columns 11 to 23; returns 24.
        index = fillWifiTitles(context, titles, index);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_gateway, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_gateway_delay_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_dhs_address, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_ping_dns_delay_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_dhs_address_other, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_ping_dns_delay_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_dhs_address_another, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_ping_dns_delay_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_server, context);
        titles[index++] =
                ResourceUtil.getString(R.string.acceptance_download_speed_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_upload_speed_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_server, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_download_speed_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_upload_speed_unit, context);
        // Titles for columns 38 to 55; returns 56, the start of the station-connect column.
        index = fillWebTitles(context, titles, index);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_avg_connect_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_whether_safety, context);
        // Titles for columns 58 to 60 exist only for types other than 1, the same condition
        // appendRow uses.
        if (type != 1) {
            titles[index++] = ResourceUtil.getString(R.string.acceptance_server, context);
            titles[index++] = ResourceUtil.getString(R.string.acceptance_download_speed_unit, context);
            titles[index] = ResourceUtil.getString(R.string.acceptance_upload_speed_unit, context);
        }
        return titles;
    }

    /**
     * Titles for the 13 interference columns. The same-frequency and adjacent blocks list band and
     * channel in opposite order, which matches fillWifiValues.
     */
    private static int fillWifiTitles(Context context, String[] titles, int index) {
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_count, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_max_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_max_ssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_max_bssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_max_freband, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_samefrequence_max_channel, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_count, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_max_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_max_ssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_max_bssid, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_max_channel, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_neifrequence_max_freband, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_route_compare_unit, context);
        return index;
    }

    /**
     * Titles for 18 web columns as three site blocks. Each block is a site label followed by five
     * timing titles that repeat the same resources.
     */
    private static int fillWebTitles(Context context, String[] titles, int index) {
        titles[index++] = ResourceUtil.getString(R.string.acceptance_website, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_dns_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_tcp_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_http_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_white_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_website2, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_dns_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_tcp_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_http_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_white_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_website3, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_dns_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_tcp_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_http_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_white_time_unit, context);
        titles[index++] = ResourceUtil.getString(R.string.acceptance_load_time_unit, context);
        return index;
    }

}
