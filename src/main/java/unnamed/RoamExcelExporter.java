/*
 * Collects roaming results in static row lists and writes them as one CSV file. init must come
 * first: it resets all shared state, creates the target directory and file, builds six header rows
 * and sets initialized. appendRoamRow and appendPingRow then buffer one row per event. flush puts
 * header, roam rows, spacer rows, the ping section headers and ping rows into headerRows, exports
 * them and clears initialized, so each export needs a new init. Because all state is static, only
 * one export can be in progress at a time.
 */
package unnamed;

import com.huawei.acceptance.libcommon.util.commonutil.ResourceUtil;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.huawei.acceptance.modulewifitool.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 导出漫游轨迹到excel文件
 *
 */
public final class RoamExcelExporter {
    private static final FileLogger log = FileLogger.getInstance();
    /**
     * Guards only the assembly and export in flush; init and the append methods do not take it.
     */
    private static final Object lock = new Object();
    /**
     * Holds the header rows first; flush then appends every other row here, so after a flush this
     * list is the whole sheet.
     */
    private static List<String[]> headerRows;
    private static List<String[]> roamRows;
    private static List<String[]> pingRows;
    private static File excelFile;
    private static boolean initialized = false;
    private static String fileSuffix;
    /**
     * Index of the last roam row added, written into the roam-times header row at flush.
     */
    private static String roamCount = "";
    private static Context context;

    /**
     * init.
     *
     * @param context    context
     * @param filePath   excel file path
     * @param fileName   excel file name
     * @throws IOException IOException
     */
    public static void init(Context context, String filePath, String fileName,
            String fileSuffix) throws IOException {
        RoamExcelExporter.context = context;
        // Cleared before any checks, so an early return below leaves flush doing nothing.
        initialized = false;
        headerRows = new ArrayList<>();
        roamRows = new ArrayList<>();
        pingRows = new ArrayList<>();
        roamCount = "";
        RoamExcelExporter.fileSuffix = fileSuffix;
        final String safePath = FileUtils2.validatePath(filePath);
        final String safeFileName = FileUtils2.validatePath(fileName);

        // An empty path or name after validatePath stops init here, with initialized still false
        // and no header rows.
        if (TextUtils.isEmpty(safePath) || TextUtils.isEmpty(safeFileName)) {
            return;
        }

        final File dir = new File(safePath);

        if (!dir.exists() || !dir.isDirectory()) {
            // A mkdirs failure is only logged; init goes on and tries to create the file anyway.
            final boolean created = dir.mkdirs();

            if (!created) {
                FileLogger.getInstance().log("error", "Failed to mkdir");
            }
        }

        // The parts are joined by plain concatenation with no separator: "dir/" and "a.csv" give
        // "dir/a.csv", while "dir" gives "dira.csv", so filePath must end in a separator.
        excelFile = new File(safePath + safeFileName);

        if (!excelFile.exists()) {
            final boolean created = excelFile.createNewFile();

            if (!created) {
                FileLogger.getInstance().log("error", "Failed to create file");
            }
        }

        final String timeStr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            .format(new Date());
        final String version = ChannelUtils.getVersionName(RoamExcelExporter.context);
        final String[] time = {ResourceUtil.getString(R.string.acceptance_test_day, context),
            timeStr};
        final String[] model = {ResourceUtil.getString(R.string.acceptance_drive_excel_model, context),
            DeviceInfoUtil.getModel()};
        // The second cell is left empty here; flush fills it with roamCount, reading the row as
        // headerRows.get(2).
        final String[] roamTimes = {ResourceUtil.getString(R.string.acceptance_roam_times, context), ""};
        final String[] verString = {ResourceUtil.getString(R.string.version_name, context), version };

        // Ten cells, matching updateRoamTest: the before label sits over columns 2 to 4 (BSSID,
        // channel and signal before roaming) and the after label over columns 5 to 7.
        String[] roamTest = new String[]{null, null, RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_roam_test_before), null, null,
            RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_roam_test_affer), null, null, null, null };
        final String roamNo =RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_roam_serial_number);
        final String roamTime=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_roam_execel_testtime);
        final String acceptBssid=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_bssid);
        final String acceptChannel=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_channel);
        final String acceptSignal=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_signal);
        final String excelBssid=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_bssid);
        String excelChannel=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_channel);
        String excelSignal=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_drive_excel_signal);
        final String roamConsume=RoamExcelExporter.context.getResources()
                .getString(R.string.acceptance_roam_time_consume);
        final String roamPacklossCount=RoamExcelExporter.context.getResources()
                .getString(R.string.roam_packet_loss_count);
        String[] updateRoamTest = new String[]{roamNo, roamTime, acceptBssid,
                acceptChannel, acceptSignal,
                excelBssid, excelChannel, excelSignal,
                roamConsume, roamPacklossCount };
        headerRows.add(time);
        headerRows.add(model);
        headerRows.add(roamTimes);
        headerRows.add(verString);
        headerRows.add(roamTest);
        headerRows.add(updateRoamTest);
        // Set only once all six header rows are in place; flush checks it before touching any
        // list.
        initialized = true;
    }

    /**
     * flush.
     */
    public static void flush() {
        // Without a completed init, or after a previous flush, nothing is written.
        if (!initialized) {
            return;
        }

        synchronized (lock) {
            // Twelve null cells; the same array is added four times as blank spacer rows.
            String[] brank = new String[12];
            // Twelve cells: AP info at column 2 heads columns 2 to 4, connection info at column 5
            // heads columns 5 to 8, and the ping delay label at column 9 includes fileSuffix and
            // the delay unit.
            String[] pingPhaseThree = new String[]{
                context.getResources().getString(R.string.acceptance_roam_execel_no),
                context.getResources().getString(R.string.acceptance_roam_execel_testtime),
                context.getResources().getString(R.string.acceptance_roam_execel_apInfo),
                null, null,
                context.getResources().getString(R.string.acceptance_roam_execel_connectInfo),
                null, null, null, context.getResources().getString(R.string.acceptance_roam_execel_pingdelay)
                        + " " + fileSuffix + " "
                        + context.getResources().getString(R.string.delay) + "(ms)", null, null };
            String[] pingThreeTitle = new String[]{null, null,
                context.getResources().getString(R.string.acceptance_roam_execel_apfactory), "SSID",
                "BSSID", context.getResources().getString(R.string.acceptance_roam_execel_channel),
                context.getResources().getString(R.string.acceptance_roam_execel_bandwidth),
                context.getResources().getString(R.string.acceptance_roam_execel_rssi),
                context.getResources().getString(R.string.acceptance_roam_execel_linkspeed),
                " ", null, null };
            // Fills the empty cell of the roam-times row: "3" if the last roam row added had index
            // 3, and "" when no roam row was added.
            headerRows.get(2)[1] = roamCount;
            headerRows.addAll(roamRows);
            headerRows.add(brank);
            headerRows.add(brank);
            headerRows.add(brank);
            headerRows.add(brank);
            headerRows.add(pingPhaseThree);
            headerRows.add(pingThreeTitle);
            headerRows.addAll(pingRows);
            // Cleared before export so a second flush cannot append the same rows again;
            // headerRows still holds them until the next init.
            initialized = false;
            CsvUtils.exportEscapedCsv(headerRows, excelFile);
        }
    }

    /**
     * appendRoamRow.
     *
     * @param info RoamInfo
     */
    public static void appendRoamRow(RoamInfo info) {
        final String channel1;
        final String channel2;
        String rssi1;
        String rssi2;

        // Channels other than "N/A" get a CH prefix, so "6" becomes "CH6".
        if ("N/A".equals(info.getBeforeChannel())) {
            channel1 = "N/A";
        } else {
            channel1 = "CH" + info.getBeforeChannel();
        }

        if ("N/A".equals(info.getAfterChannel())) {
            channel2 = "N/A";
        } else {
            channel2 = "CH" + info.getAfterChannel();
        }

        // An RSSI outside the open range -127 to -1 prints as "N/A", so -127 and -1 themselves are
        // both N/A.
        rssi1 = WifiDisplayUtils.isValidRssi(info.getBeforeRssi())
                ? String.valueOf(info.getBeforeRssi()) : "N/A";
        rssi2 = WifiDisplayUtils.isValidRssi(info.getAfterRssi())
                ? String.valueOf(info.getAfterRssi()) : "N/A";

        log.log("error", "XYQ CreateRoamXLS");
        // Ten cells in the order of the updateRoamTest header row; a null roam date becomes "".
        final String[] roamInfo = new String[] {
            String.valueOf(info.getRoamPointIndex()),
            info.getRoamDate() == null ? "" : info.getRoamDate(),
            info.getBeforeBssid(),
            channel1,
            rssi1,
            info.getAfterBssid(),
            channel2,
            rssi2,
            String.valueOf(info.getRoamTime()),
            String.valueOf(info.getLossCount()) };
        // roamCount takes this row's index, not the number of rows, so the last appended row
        // decides the header value.
        roamCount = String.valueOf(info.getRoamPointIndex());
        roamRows.add(roamInfo);
    }

    /**
     * Builds one twelve-cell row under the columns of pingThreeTitle and queues it for flush.
     */
    public static void appendPingRow(DriveTestRecord driveTestInfo, boolean roamingReset) {
        String[] phaseThreeInfo;
        // Keeps only the part after the first whitespace, so "DAY 12:30:05" gives "12:30:05", and
        // a value with no whitespace gives "". A channel of 0 or less shows "N/A". Link speed 0 is
        // kept and only a negative value shows "N/A".
        phaseThreeInfo = new String[]{String.valueOf(driveTestInfo.getIndex()),
            driveTestInfo.getTime().split("\\s+").length < 2
                    ? ""
                    : driveTestInfo.getTime().split("\\s+")[1],
            // A roam ping record holds neither the AP's maker nor the channel width.
            "N/A",
            driveTestInfo.getSignal().getSsid(),
            driveTestInfo.getSignal().getBssid(), driveTestInfo.getRegion().getTop() > 0
                ? "CH" + driveTestInfo.getRegion().getTop() : "N/A",
            "N/A",
            rssiText(driveTestInfo),
            driveTestInfo.getRegion().getRight() >= 0
                ? String.valueOf(driveTestInfo.getRegion().getRight())
                : "N/A",
            pingDelayText(driveTestInfo),
            null, null };
        pingRows.add(phaseThreeInfo);
    }

    /**
     * The time-out text replaces the delay when it is 1000.0 or more by compareDouble (result 0 or
     * 1), or when the BSSID is "N/A". Otherwise the double prints as it is, so 23.5 gives "23.5".
     */
    private static String pingDelayText(DriveTestRecord driveTestInfo) {
        double delay = driveTestInfo.getPingDetail().getPingValue();
        String delayText;
        if (0 == MathUtils.compareDouble(delay, 1000.0) || 1 == MathUtils.compareDouble(delay, 1000.0)) {
            delayText = context.getResources().getString(R.string.roam_ping_time_out);
        } else if ("N/A".equals(driveTestInfo.getSignal().getBssid())) {
            delayText = context.getResources().getString(R.string.roam_ping_time_out);
        } else {
            delayText = String.valueOf(delay);
        }
        return delayText;
    }

    /**
     * Returns the RSSI as text only when it lies in the valid range and neither SSID nor BSSID is
     * "N/A"; each failing case logs its own info line.
     */
    private static String rssiText(DriveTestRecord driveTestInfo) {
        String rssiText = "N/A";
        if (!WifiDisplayUtils.isValidRssi(driveTestInfo.getSignal().getRssi())) {
            log.log("info", "roam csv rssi NA =" + driveTestInfo.getSignal().getRssi());
        } else if ("N/A".equals(driveTestInfo.getSignal().getSsid())
            || "N/A".equals(driveTestInfo.getSignal().getBssid())) {
            log.log("info", "roam csv rssi NA");
        } else {
            rssiText = String.valueOf(driveTestInfo.getSignal().getRssi());
        }
        return rssiText;
    }
}
